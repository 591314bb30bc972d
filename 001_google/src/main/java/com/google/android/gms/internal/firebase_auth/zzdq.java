/*
 * Holds a provider string and a cached-state string, returned by getProvider and zzco, and writes
 * them as SafeParcelable fields 1 and 2. zzdr reads them back by the same ids and passes them to
 * the constructor, so the ids on both sides must agree.
 */
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "UnlinkFederatedCredentialAidlRequestCreator")
public final class zzdq extends AbstractSafeParcelable {
    /**
     * The Parcel machinery finds this reader by name; its ids must match those that writeToParcel
     * uses.
     */
    public static final Parcelable.Creator<zzdq> CREATOR = new zzdr();
    @SafeParcelable.Field(getter = "getProvider", id = 1)
    private final String provider;
    @SafeParcelable.Field(getter = "getCachedState", id = 2)
    private final String cachedState;

    /**
     * zzdr calls this with the values parsed for ids 1 and 2, or with null for any id not present.
     */
    @SafeParcelable.Constructor
    public zzdq(
            @SafeParcelable.Param(id = 1) @NonNull String provider,
            @SafeParcelable.Param(id = 2) @NonNull String cachedState) {
        this.provider = provider;
        this.cachedState = cachedState;
    }

    public final String getProvider() {
        return this.provider;
    }

    public final String zzco() {
        return this.cachedState;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Both fields go between beginObjectHeader and finishObjectHeader, so the backfilled
        // length covers them. A null string is left out because writeNull is false.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.provider, false);
        SafeParcelWriter.writeString(parcel, 2, this.cachedState, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
