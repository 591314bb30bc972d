/*
 * Decodes a zzdq. It reads the header to get the end offset, maps id 1 to provider and id 2 to
 * cached state, and skips unknown ids. It then confirms that it stopped at the end and constructs
 * the result.
 */
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzdr
        implements Parcelable.Creator<zzdq> {
    @Override
    public final zzdq[] newArray(int size) {
        return new zzdq[size];
    }

    @Override
    public final zzdq createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Each value stays null unless its id is read.
        String provider = null;
        String cachedState = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    provider = SafeParcelReader.createString(parcel, readHeader);
                    continue;
                case 2:
                    cachedState = SafeParcelReader.createString(parcel, readHeader);
                    continue;
                // Unknown ids are skipped by their recorded size, so extra fields do not break the
                // parse.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    continue;
            }
        }
        // Throws unless the read position is exactly on the end bound, as when a size header
        // disagrees with the data.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzdq(provider, cachedState);
    }
}
