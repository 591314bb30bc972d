package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

/**
 * Parcels the user list as field 1, the version, and field 2, a list of GetAccountInfoUser.
 */
public class GetAccountInfoUserListCreator implements Parcelable.Creator<GetAccountInfoUserList> {
    public GetAccountInfoUserListCreator() {
    }

    /**
     * If field 2 is absent, users stays null rather than becoming an empty list. Unrecognised
     * fields are skipped.
     */
    public GetAccountInfoUserList read(Parcel parcel) {
        int end = zza.zzam(parcel);
        int versionCode = 0;
        ArrayList<GetAccountInfoUser> users = null;

        while (parcel.dataPosition() < end) {
            int header = zza.zzal(parcel);
            switch(zza.zzce(header)) {
                case 1:
                    versionCode = zza.zzg(parcel, header);
                    break;
                case 2:
                    users = zza.zzc(parcel, header, GetAccountInfoUser.CREATOR);
                    break;
                default:
                    zza.zzb(parcel, header);
            }
        }

        // Any position other than end means a field overran this object.
        if (parcel.dataPosition() != end) {
            throw new zza.zza_2("Overread allowed size end=" + end, parcel);
        } else {
            return new GetAccountInfoUserList(versionCode, users);
        }
    }

    @Override
    public GetAccountInfoUserList createFromParcel(Parcel parcel) {
        return read(parcel);
    }

    public GetAccountInfoUserList[] newArray(int size) {
        return new GetAccountInfoUserList[size];
    }

    static void writeFields(GetAccountInfoUserList list, Parcel parcel, int flags) {
        int headerPosition = zzb.zzan(parcel);
        zzb.zzc(parcel, 1, list.mVersionCode);
        zzb.zzc(parcel, 2, list.getUsers(), false);
        zzb.zzJ(parcel, headerPosition);
    }
}
