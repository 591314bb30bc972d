/*
 * Holds an ID token, a phone number, an optional locale header, a timeout in seconds and two
 * flags, and turns them into SafeParcelable fields with ids 1 to 6 so they can cross an Android
 * Parcel. writeToParcel writes the fields inside one object header. zzdj reads them back by the
 * same ids and calls the annotated constructor. The ids on the fields, the constructor parameters,
 * the writer calls and the creator's switch cases must therefore stay in step.
 */
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "StartMfaPhoneNumberEnrollmentAidlRequestCreator")
public final class zzdi extends AbstractSafeParcelable {
    /**
     * The Parcel machinery finds this reader by the field name CREATOR when it rebuilds the
     * object, and zzdj maps each field id back to a constructor argument.
     */
    public static final Parcelable.Creator<zzdi> CREATOR = new zzdj();
    @SafeParcelable.Field(getter = "getIdToken", id = 1)
    private final String idToken;
    @SafeParcelable.Field(getter = "getPhoneNumber", id = 2)
    private final String phoneNumber;
    @SafeParcelable.Field(getter = "getLocaleHeader", id = 3)
    @Nullable
    private final String localeHeader;
    /**
     * Written as a 64-bit long under id 4; if an incoming parcel lacks that id, the creator passes
     * 0.
     */
    @SafeParcelable.Field(getter = "getTimeoutInSeconds", id = 4)
    private final long timeoutInSeconds;
    /**
     * The creator defaults both flags to false when their ids are missing, so a sender that leaves
     * them out gets false rather than an error.
     */
    @SafeParcelable.Field(getter = "getForceNewSmsVerificationSession", id = 5)
    private final boolean forceNewSmsVerificationSession;
    @SafeParcelable.Field(getter = "getRequireSmsVerification", id = 6)
    private final boolean requireSmsVerification;

    /**
     * The creator calls this constructor with its parsed values in id order 1 to 6; each parameter
     * id must match its field id.
     */
    @SafeParcelable.Constructor
    public zzdi(
            @SafeParcelable.Param(id = 1) String idToken,
            @SafeParcelable.Param(id = 2) String phoneNumber,
            @SafeParcelable.Param(id = 3) @Nullable String localeHeader,
            @SafeParcelable.Param(id = 4) long timeoutInSeconds,
            @SafeParcelable.Param(id = 5) boolean forceNewSmsVerificationSession,
            @SafeParcelable.Param(id = 6) boolean requireSmsVerification) {
        this.idToken = idToken;
        this.phoneNumber = phoneNumber;
        this.localeHeader = localeHeader;
        this.timeoutInSeconds = timeoutInSeconds;
        this.forceNewSmsVerificationSession = forceNewSmsVerificationSession;
        this.requireSmsVerification = requireSmsVerification;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves a slot for the total length and returns its position.
        // finishObjectHeader backfills that slot below, so every field write must sit between the
        // two calls or the reader's end bound will be wrong.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.idToken, false);
        SafeParcelWriter.writeString(parcel, 2, this.phoneNumber, false);
        // Because the last argument is false, a null string writes no field at all, and a null
        // localeHeader reaches the other side as the creator's null default.
        SafeParcelWriter.writeString(parcel, 3, this.localeHeader, false);
        SafeParcelWriter.writeLong(parcel, 4, this.timeoutInSeconds);
        SafeParcelWriter.writeBoolean(parcel, 5, this.forceNewSmsVerificationSession);
        SafeParcelWriter.writeBoolean(parcel, 6, this.requireSmsVerification);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
