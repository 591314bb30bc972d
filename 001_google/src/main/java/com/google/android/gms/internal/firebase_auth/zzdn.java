/*
 * Rebuilds a zzdm by reading field headers up to the end offset taken from the object header. It
 * assigns ids 1 and 2, skips any others, and checks the final position before constructing the
 * result.
 */
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzdn implements Parcelable.Creator<zzdm> {
    @Override
    public final zzdm[] newArray(int size) {
        return new zzdm[size];
    }

    @Override
    public final zzdm createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Both values stay null if their ids are absent, which is how a null written with
        // writeNull false comes back.
        String cachedTokenState = null;
        String uid = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    cachedTokenState = SafeParcelReader.createString(parcel, readHeader);
                    continue;
                case 2:
                    uid = SafeParcelReader.createString(parcel, readHeader);
                    continue;
                // Ids other than 1 and 2 are skipped by their recorded size, so extra fields do
                // not break parsing.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    continue;
            }
        }
        // Throws unless reading stopped exactly on the end bound.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzdm(cachedTokenState, uid);
    }
}
