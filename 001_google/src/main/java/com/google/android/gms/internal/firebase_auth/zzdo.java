/*
 * Carries one cached-state string, returned by zzco, written as SafeParcelable field 1 and read
 * back by zzdp.
 */
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "UnlinkEmailCredentialAidlRequestCreator")
public final class zzdo extends AbstractSafeParcelable {
    /**
     * The Parcel machinery finds this reader by the field name CREATOR.
     */
    public static final Parcelable.Creator<zzdo> CREATOR = new zzdp();
    @SafeParcelable.Field(getter = "getCachedState", id = 1)
    private final String cachedState;

    @SafeParcelable.Constructor
    public zzdo(@SafeParcelable.Param(id = 1) @NonNull String cachedState) {
        this.cachedState = cachedState;
    }

    public final String zzco() {
        return this.cachedState;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The recorded header position lets finishObjectHeader fill in the length that zzdp uses
        // to stop reading; a null string writes no field.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.cachedState, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
