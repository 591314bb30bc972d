/*
 * Wraps two strings, a cached token state and a uid, as SafeParcelable fields 1 and 2 so they can
 * cross a Parcel; zzdn reads them back by those ids and calls the constructor.
 */
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "UnenrollMfaAidlRequestCreator")
public final class zzdm extends AbstractSafeParcelable {
    /**
     * The Parcel machinery finds this reader by the field name; it maps id 1 to cachedTokenState
     * and id 2 to uid.
     */
    public static final Parcelable.Creator<zzdm> CREATOR = new zzdn();
    @SafeParcelable.Field(getter = "getCachedTokenState", id = 1)
    private final String cachedTokenState;
    @SafeParcelable.Field(getter = "getUid", id = 2)
    private final String uid;

    @SafeParcelable.Constructor
    public zzdm(
            @SafeParcelable.Param(id = 1) String cachedTokenState,
            @SafeParcelable.Param(id = 2) String uid) {
        this.cachedTokenState = cachedTokenState;
        this.uid = uid;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header position is kept so finishObjectHeader can backfill the object length that
        // zzdn uses as its end bound. A null string is left out because writeNull is false, and it
        // arrives as null.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.cachedTokenState, false);
        SafeParcelWriter.writeString(parcel, 2, this.uid, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
