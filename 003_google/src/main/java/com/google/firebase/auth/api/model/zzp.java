/*
 * Reads and writes ProviderUserInfoList as a safe-parcel object, with a version code under id 1
 * and a typed list under id 2. zzjp decodes each list element through ProviderUserInfo.CREATOR,
 * and zza writes the list with writeTypedList, so the element format is the one that creator
 * defines.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

public class zzp implements Parcelable.Creator<ProviderUserInfoList> {
    public ProviderUserInfoList createFromParcel(Parcel in) {
        return zzjp(in);
    }

    public ProviderUserInfoList[] newArray(int size) {
        return zznq(size);
    }

    public ProviderUserInfoList zzjp(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        int versionCode = 0;
        // Stays null when the parcel carries no field 2, and the constructor then receives that
        // null.
        ArrayList<ProviderUserInfo> list = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    list = SafeParcelReader.createTypedList(in, header, ProviderUserInfo.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // The loop can stop past end when a field's size overruns the object, and only an exact
        // stop at end yields a result.
        if (in.dataPosition() == end) {
            return new ProviderUserInfoList(versionCode, list);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
    }

    public ProviderUserInfoList[] zznq(int size) {
        return new ProviderUserInfoList[size];
    }

    static void zza(ProviderUserInfoList list, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, list.mVersionCode);
        // With false, a null list is omitted rather than written, and zzjp reads that back as
        // null.
        SafeParcelWriter.writeTypedList(parcel, 2, list.getProviderUserInfo(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
