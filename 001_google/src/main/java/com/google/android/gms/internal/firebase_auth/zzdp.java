/*
 * Reads a zzdo from a Parcel. It finds the object's end from the header, takes field 1 as the
 * cached state and skips any other ids. It then checks that it ended exactly at the bound and
 * constructs the result.
 */
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzdp
        implements Parcelable.Creator<zzdo> {
    @Override
    public final zzdo[] newArray(int size) {
        return new zzdo[size];
    }

    @Override
    public final zzdo createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 1 is absent from the parcel.
        String cachedState = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    cachedState = SafeParcelReader.createString(parcel, readHeader);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    continue;
            }
        }
        // Throws if the read position is not exactly on the end bound.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzdo(cachedState);
    }
}
