/*
 * Holds a value of type zzy, a pending credential string, an optional locale header, a timeout in
 * seconds and two flags, and writes them as SafeParcelable fields 1 to 6 through an Android
 * Parcel. Field 1 is a nested Parcelable written with its own header inside this object's header;
 * the other fields are strings, a long and booleans. zzdl reads the fields back by the same ids
 * and calls the constructor. The ids in the annotations, the writer and the creator have to match.
 */
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "StartMfaPhoneNumberSignInAidlRequestCreator")
public final class zzdk extends AbstractSafeParcelable {
    /**
     * The Parcel machinery looks up this reader by name, and zzdl decodes each id back into a
     * constructor argument.
     */
    public static final Parcelable.Creator<zzdk> CREATOR = new zzdl();
    /**
     * This field is a nested parcelable that zzdl rebuilds with zzy.CREATOR, so its own format
     * must stay readable by that creator.
     */
    @SafeParcelable.Field(getter = "getPhoneMultiFactorInfo", id = 1)
    private com.google.firebase.auth.zzy phoneMultiFactorInfo;
    @SafeParcelable.Field(getter = "getPendingCredential", id = 2)
    private final String pendingCredential;
    @SafeParcelable.Field(getter = "getLocaleHeader", id = 3)
    @Nullable
    private final String localeHeader;
    /**
     * Sent as a 64-bit long under id 4; the creator substitutes 0 when the id is missing.
     */
    @SafeParcelable.Field(getter = "getTimeoutInSeconds", id = 4)
    private final long timeoutInSeconds;
    @SafeParcelable.Field(getter = "getForceNewSmsVerificationSession", id = 5)
    private final boolean forceNewSmsVerificationSession;
    @SafeParcelable.Field(getter = "getRequireSmsVerification", id = 6)
    private final boolean requireSmsVerification;

    /**
     * The creator calls this constructor after parsing, passing its arguments in id order 1 to 6.
     */
    @SafeParcelable.Constructor
    public zzdk(
            @SafeParcelable.Param(id = 1) com.google.firebase.auth.zzy phoneMultiFactorInfo,
            @SafeParcelable.Param(id = 2) String pendingCredential,
            @SafeParcelable.Param(id = 3) @Nullable String localeHeader,
            @SafeParcelable.Param(id = 4) long timeoutInSeconds,
            @SafeParcelable.Param(id = 5) boolean forceNewSmsVerificationSession,
            @SafeParcelable.Param(id = 6) boolean requireSmsVerification) {
        this.phoneMultiFactorInfo = phoneMultiFactorInfo;
        this.pendingCredential = pendingCredential;
        this.localeHeader = localeHeader;
        this.timeoutInSeconds = timeoutInSeconds;
        this.forceNewSmsVerificationSession = forceNewSmsVerificationSession;
        this.requireSmsVerification = requireSmsVerification;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Reserves the length slot and records its position. finishObjectHeader backfills the slot
        // once all six fields are written, and the reader uses that length to know where to stop.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // The caller's flags pass through, so the nested object is written under the same
        // Parcelable write flags. With writeNull false, a null value is left out and read back as
        // null.
        SafeParcelWriter.writeParcelable(parcel, 1, this.phoneMultiFactorInfo, flags, false);
        SafeParcelWriter.writeString(parcel, 2, this.pendingCredential, false);
        // A null localeHeader is not written at all, because writeNull is false.
        SafeParcelWriter.writeString(parcel, 3, this.localeHeader, false);
        SafeParcelWriter.writeLong(parcel, 4, this.timeoutInSeconds);
        SafeParcelWriter.writeBoolean(parcel, 5, this.forceNewSmsVerificationSession);
        SafeParcelWriter.writeBoolean(parcel, 6, this.requireSmsVerification);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
