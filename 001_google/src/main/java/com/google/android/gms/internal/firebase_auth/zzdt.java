/*
 * Reads a zzds from a Parcel by walking field headers up to the end offset given by the object
 * header. It decodes id 1 as a nested UserProfileChangeRequest and id 2 as a string, then
 * constructs the result.
 */
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.UserProfileChangeRequest;

public final class zzdt implements Parcelable.Creator<zzds> {
    @Override
    public final zzds[] newArray(int size) {
        return new zzds[size];
    }

    @Override
    public final zzds createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // These null defaults stand for fields absent from the parcel.
        UserProfileChangeRequest userProfileChangeRequest = null;
        String cachedState = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    // Decoding goes to UserProfileChangeRequest.CREATOR; the field's size header
                    // bounds the nested bytes.
                    userProfileChangeRequest = SafeParcelReader.createParcelable(parcel, readHeader, UserProfileChangeRequest.CREATOR);
                    continue;
                case 2:
                    cachedState = SafeParcelReader.createString(parcel, readHeader);
                    continue;
                // Other ids are skipped by their recorded size.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    continue;
            }
        }
        // Throws unless the read position equals the end bound.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzds(userProfileChangeRequest, cachedState);
    }
}
