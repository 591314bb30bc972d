package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

/**
 * Reads and writes CreateAuthUriResponse as numbered fields 1 to 6. read and writeFields must keep
 * the same number and type for each value.
 */
public class CreateAuthUriResponseCreator implements Parcelable.Creator<CreateAuthUriResponse> {
    public CreateAuthUriResponseCreator() {
    }

    /**
     * Fields may arrive in any order, and unrecognised numbers are skipped. Absent fields keep
     * their defaults: version 0, null strings and list, false flags.
     */
    public CreateAuthUriResponse read(Parcel parcel) {
        int end = zza.zzam(parcel);
        int versionCode = 0;
        String authUri = null;
        StringList allProviders = null;
        String providerId = null;
        boolean forExistingProvider = false;
        boolean registered = false;
        while (parcel.dataPosition() < end) {
            int header = zza.zzal(parcel);
            switch (zza.zzce(header)) {
                case 1:
                    versionCode = zza.zzg(parcel, header);
                    break;
                case 2:
                    authUri = zza.zzq(parcel, header);
                    break;
                case 3:
                    registered = zza.zzc(parcel, header);
                    break;
                case 4:
                    providerId = zza.zzq(parcel, header);
                    break;
                case 5:
                    forExistingProvider = zza.zzc(parcel, header);
                    break;
                case 6:
                    allProviders = (StringList) zza.zza(parcel, header, StringList.CREATOR);
                    break;
                default:
                    zza.zzb(parcel, header);
            }
        }

        // The loop exits only at or past end, so any other position means the last field ran past
        // this object.
        if (parcel.dataPosition() != end) {
            throw new zza.zza_2("Overread allowed size end=" + end, parcel);
        } else {
            return new CreateAuthUriResponse(versionCode, authUri, registered, providerId, forExistingProvider, allProviders);
        }
    }

    @Override
    public CreateAuthUriResponse createFromParcel(Parcel parcel) {
        return read(parcel);
    }

    public CreateAuthUriResponse[] newArray(int size) {
        return new CreateAuthUriResponse[size];
    }

    static void writeFields(CreateAuthUriResponse response, Parcel parcel, int flags) {
        int headerPosition = zzb.zzan(parcel);
        zzb.zzc(parcel, 1, response.mVersionCode);
        zzb.zza(parcel, 2, response.getAuthUri(), false);
        zzb.zza(parcel, 3, response.isRegistered());
        zzb.zza(parcel, 4, response.getProviderId(), false);
        zzb.zza(parcel, 5, response.isForExistingProvider());
        zzb.zza(parcel, 6, response.getAllProvidersList(), flags, false);
        zzb.zzJ(parcel, headerPosition);
    }
}
