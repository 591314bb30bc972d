/*
 * Rebuilds a zzdi from a Parcel by walking its tagged fields up to the end offset given by the
 * object header. It collects each value into a local and then passes all six to the zzdi
 * constructor. Fields may arrive in any order, and ids it does not know are skipped.
 */
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzdj
        implements Parcelable.Creator<zzdi> {
    @Override
    public final zzdi[] newArray(int size) {
        return new zzdi[size];
    }

    @Override
    public final zzdi createFromParcel(Parcel parcel) {
        // Reads the object header and returns the absolute parcel position where this object's
        // data ends; the loop stops there, so it never consumes data that follows the object.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults stand for any id absent from the parcel: null strings, a timeout of 0 and
        // false flags.
        String idToken = null;
        String phoneNumber = null;
        String localeHeader = null;
        long timeoutInSeconds = 0;
        boolean forceNewSmsVerificationSession = false;
        boolean requireSmsVerification = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            // Each field header packs a field id and a size. getFieldId extracts the id used for
            // dispatch, and the reader calls use the size.
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    idToken = SafeParcelReader.createString(parcel, readHeader);
                    continue;
                case 2:
                    phoneNumber = SafeParcelReader.createString(parcel, readHeader);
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
                // An unknown id is skipped by its recorded size, so a parcel written with extra
                // fields still parses.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    continue;
            }
        }
        // Throws a parse error unless the read position sits exactly on the end bound, which
        // catches a size header that disagrees with the bytes actually read.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // For example, a parcel holding only ids 1, 2 and 4 with a timeout of 60 yields
        // zzdi(token, number, null, 60, false, false).
        return new zzdi(idToken, phoneNumber, localeHeader, timeoutInSeconds,
                forceNewSmsVerificationSession, requireSmsVerification);
    }
}
