/*
 * Pairs a UserProfileChangeRequest with a cached-state string, returned by zzdl and zzco, and
 * writes them as SafeParcelable fields 1 and 2. The request is written as a nested Parcelable with
 * its own header inside this object's header. zzdt rebuilds it through
 * UserProfileChangeRequest.CREATOR and then calls the constructor.
 */
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.firebase.auth.UserProfileChangeRequest;

@SafeParcelable.Class(creator = "UpdateProfileAidlRequestCreator")
public final class zzds extends AbstractSafeParcelable {
    /**
     * The Parcel machinery finds this reader by name; it pairs with the ids written below.
     */
    public static final Parcelable.Creator<zzds> CREATOR = new zzdt();
    @SafeParcelable.Field(getter = "getUserProfileChangeRequest", id = 1)
    private final UserProfileChangeRequest userProfileChangeRequest;
    @SafeParcelable.Field(getter = "getCachedState", id = 2)
    private final String cachedState;

    /**
     * zzdt calls this with whatever it parsed; an id missing from the parcel arrives as null.
     */
    @SafeParcelable.Constructor
    public zzds(
            @SafeParcelable.Param(id = 1) @NonNull UserProfileChangeRequest userProfileChangeRequest,
            @SafeParcelable.Param(id = 2) @NonNull String cachedState) {
        this.userProfileChangeRequest = userProfileChangeRequest;
        this.cachedState = cachedState;
    }

    public final UserProfileChangeRequest zzdl() {
        return this.userProfileChangeRequest;
    }

    public final String zzco() {
        return this.cachedState;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // The caller's flags are handed to the nested write. With writeNull false, a null request
        // writes no field, and a null string is treated the same way on the next line.
        SafeParcelWriter.writeParcelable(parcel, 1, this.userProfileChangeRequest, flags, false);
        SafeParcelWriter.writeString(parcel, 2, this.cachedState, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
