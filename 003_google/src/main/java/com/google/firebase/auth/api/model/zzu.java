/*
 * Reads and writes StringList as a safe-parcel object holding a version code under id 1 and a list
 * of strings under id 2. zzjq and zza use the same ids, so a list written by zza comes back from
 * zzjq with its entries in order.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

public class zzu implements Parcelable.Creator<StringList> {
    public StringList createFromParcel(Parcel in) {
        return zzjq(in);
    }

    public StringList[] newArray(int size) {
        return zznr(size);
    }

    public StringList zzjq(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        int versionCode = 0;
        // Remains null if id 2 is absent, which includes the case where zza left out a null value
        // list.
        ArrayList<String> list = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    list = SafeParcelReader.createStringList(in, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size so that later fields still
                    // line up.
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Any stop other than exactly at end means a field overran the object, and a
        // ParseException is thrown.
        if (in.dataPosition() == end) {
            return new StringList(versionCode, list);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
    }

    public StringList[] zznr(int size) {
        return new StringList[size];
    }

    static void zza(StringList list, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, list.mVersionCode);
        SafeParcelWriter.writeStringList(parcel, 2, list.getValues(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
