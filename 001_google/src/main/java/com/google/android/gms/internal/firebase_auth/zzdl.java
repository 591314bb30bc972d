/*
 * Decodes a zzdk from a Parcel in five steps. It reads the object header to find where the data
 * ends, and dispatches each field header by id into a local. It skips ids it does not recognise,
 * checks that it stopped exactly at the end, and hands the locals to the zzdk constructor. Missing
 * fields fall back to null, 0 or false.
 */
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzdl
        implements Parcelable.Creator<zzdk> {
    @Override
    public final zzdk[] newArray(int size) {
        return new zzdk[size];
    }

    @Override
    public final zzdk createFromParcel(Parcel parcel) {
        // This is the absolute end position of this object's data within the parcel; nothing past
        // it belongs to this object.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        com.google.firebase.auth.zzy phoneMultiFactorInfo = null;
        String pendingCredential = null;
        String localeHeader = null;
        long timeoutInSeconds = 0;
        boolean forceNewSmsVerificationSession = false;
        boolean requireSmsVerification = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    // Hands the nested object's bytes to zzy.CREATOR; the size carried in
                    // readHeader tells the reader where that nested data stops.
                    phoneMultiFactorInfo = SafeParcelReader.createParcelable(parcel, readHeader,
                            com.google.firebase.auth.zzy.CREATOR);
                    continue;
                case 2:
                    pendingCredential = SafeParcelReader.createString(parcel, readHeader);
                    continue;
                case 3:
                    localeHeader = SafeParcelReader.createString(parcel, readHeader);
                    continue;
                case 4:
                    timeoutInSeconds = SafeParcelReader.readLong(parcel, readHeader);
                    continue;
                case 5:
                    forceNewSmsVerificationSession = SafeParcelReader.readBoolean(parcel, readHeader);
                    continue;
                case 6:
                    requireSmsVerification = SafeParcelReader.readBoolean(parcel, readHeader);
                    continue;
                // Skipping by recorded size lets a sender add ids beyond 6 without breaking this
                // reader.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    continue;
            }
        }
        // Throws if the read position does not land exactly on the end bound, which catches a size
        // header that disagrees with the bytes consumed.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // For example, a parcel carrying only ids 1, 2 and 4 with a timeout of 30 gives zzdk(info,
        // credential, null, 30, false, false).
        return new zzdk(phoneMultiFactorInfo, pendingCredential, localeHeader, timeoutInSeconds,
                forceNewSmsVerificationSession, requireSmsVerification);
    }
}
