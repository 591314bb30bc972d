package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Request holding the inputs for starting phone number sign-in. Ids 3 to 6 match zzdi, while id 1
 * holds a nested parcelable and id 2 a string. All ids must match the cases in zzdl.
 */
@SafeParcelable.Class(creator = "StartMfaPhoneNumberSignInAidlRequestCreator")
public final class zzdk extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzdk> CREATOR = new zzdl();
    @SafeParcelable.Field(getter = "getPhoneMultiFactorInfo", id = 1)
    private com.google.firebase.auth.zzy zzkm;
    @SafeParcelable.Field(getter = "getPendingCredential", id = 2)
    private final String zzkb;
    @SafeParcelable.Field(getter = "getLocaleHeader", id = 3)
    @Nullable
    private final String zzhm;
    @SafeParcelable.Field(getter = "getTimeoutInSeconds", id = 4)
    private final long zzkj;
    @SafeParcelable.Field(getter = "getForceNewSmsVerificationSession", id = 5)
    private final boolean zzkk;
    @SafeParcelable.Field(getter = "getRequireSmsVerification", id = 6)
    private final boolean zzkl;

    @SafeParcelable.Constructor
    public zzdk(
            @SafeParcelable.Param(id = 1) com.google.firebase.auth.zzy phoneMultiFactorInfo,
            @SafeParcelable.Param(id = 2) String pendingCredential,
            @SafeParcelable.Param(id = 3) @Nullable String localeHeader,
            @SafeParcelable.Param(id = 4) long timeoutInSeconds,
            @SafeParcelable.Param(id = 5) boolean forceNewSmsVerificationSession,
            @SafeParcelable.Param(id = 6) boolean requireSmsVerification) {
        this.zzkm = phoneMultiFactorInfo;
        this.zzkb = pendingCredential;
        this.zzhm = localeHeader;
        this.zzkj = timeoutInSeconds;
        this.zzkk = forceNewSmsVerificationSession;
        this.zzkl = requireSmsVerification;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header size is filled in by finishObjectHeader once all six fields are written. Any
        // field written after that call would fall outside the object.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // The nested object is written with the flags this call received. A null value is omitted,
        // so the reader keeps null.
        SafeParcelWriter.writeParcelable(parcel, 1, this.zzkm, flags, false);
        SafeParcelWriter.writeString(parcel, 2, this.zzkb, false);
        // Null strings are skipped rather than written, and the reader then leaves them null.
        SafeParcelWriter.writeString(parcel, 3, this.zzhm, false);
        SafeParcelWriter.writeLong(parcel, 4, this.zzkj);
        SafeParcelWriter.writeBoolean(parcel, 5, this.zzkk);
        SafeParcelWriter.writeBoolean(parcel, 6, this.zzkl);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
