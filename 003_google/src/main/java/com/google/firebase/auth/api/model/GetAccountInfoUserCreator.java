package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

/**
 * Eight numbered fields, from 1 (version) to 8 (password). read and writeFields must keep the same
 * number for each value.
 */
public class GetAccountInfoUserCreator implements Parcelable.Creator<GetAccountInfoUser> {
    public GetAccountInfoUserCreator() {
    }

    /**
     * A field that is not present keeps its default: null strings and list, false emailVerified,
     * version 0. Unrecognised numbers are skipped, and arrival order does not matter.
     */
    public GetAccountInfoUser read(Parcel parcel) {
        int end = zza.zzam(parcel);
        int versionCode = 0;
        String localId = null;
        String email = null;
        boolean emailVerified = false;
        String displayName = null;
        String photoUrl = null;
        ProviderUserInfoList providerUserInfoList = null;
        String password = null;

        while (parcel.dataPosition() < end) {
            int header = zza.zzal(parcel);
            switch(zza.zzce(header)) {
                case 1:
                    versionCode = zza.zzg(parcel, header);
                    break;
                case 2:
                    localId = zza.zzq(parcel, header);
                    break;
                case 3:
                    email = zza.zzq(parcel, header);
                    break;
                case 4:
                    emailVerified = zza.zzc(parcel, header);
                    break;
                case 5:
                    displayName = zza.zzq(parcel, header);
                    break;
                case 6:
                    photoUrl = zza.zzq(parcel, header);
                    break;
                case 7:
                    // The nested list is built by ProviderUserInfoList.CREATOR.
                    providerUserInfoList = (ProviderUserInfoList)zza.zza(parcel, header, ProviderUserInfoList.CREATOR);
                    break;
                case 8:
                    password = zza.zzq(parcel, header);
                    break;
                default:
                    zza.zzb(parcel, header);
            }
        }

        // Stopping past end means a field read beyond this object's bounds.
        if (parcel.dataPosition() != end) {
            throw new zza.zza_2("Overread allowed size end=" + end, parcel);
        } else {
            return new GetAccountInfoUser(versionCode, localId, email, emailVerified, displayName, photoUrl, providerUserInfoList, password);
        }
    }

    @Override
    public GetAccountInfoUser createFromParcel(Parcel parcel) {
        return read(parcel);
    }

    public GetAccountInfoUser[] newArray(int size) {
        return new GetAccountInfoUser[size];
    }

    static void writeFields(GetAccountInfoUser user, Parcel parcel, int flags) {
        int headerPosition = zzb.zzan(parcel);
        zzb.zzc(parcel, 1, user.mVersionCode);
        zzb.zza(parcel, 2, user.getLocalId(), false);
        zzb.zza(parcel, 3, user.getEmail(), false);
        zzb.zza(parcel, 4, user.isEmailVerified());
        zzb.zza(parcel, 5, user.getDisplayName(), false);
        zzb.zza(parcel, 6, user.getPhotoUrl(), false);
        zzb.zza(parcel, 7, user.getProviderUserInfoList(), flags, false);
        zzb.zza(parcel, 8, user.getPassword(), false);
        zzb.zzJ(parcel, headerPosition);
    }
}
