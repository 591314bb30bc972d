/*
 * Holds an ID token, a new email string and an ActionCodeSettings, returned by getIdToken, zzae
 * and zzdh. It writes them as SafeParcelable fields 1 to 3 through an Android Parcel. The settings
 * object is written as a nested Parcelable with its own header inside this object's header. The
 * field annotations and the writer calls use the same ids, and they must stay matched.
 */
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.firebase.auth.ActionCodeSettings;

@SafeParcelable.Class(creator = "VerifyBeforeUpdateEmailAidlRequestCreator")
public final class zzdu extends AbstractSafeParcelable {
    /**
     * The Parcel machinery finds this reader by the field name CREATOR when it rebuilds the
     * object.
     */
    public static final Parcelable.Creator<zzdu> CREATOR = new zzdv();
    @SafeParcelable.Field(getter = "getIdToken", id = 1)
    private final String idToken;
    @SafeParcelable.Field(getter = "getNewEmail", id = 2)
    private final String newEmail;
    @SafeParcelable.Field(getter = "getActionCodeSettings", id = 3)
    private final ActionCodeSettings actionCodeSettings;

    @SafeParcelable.Constructor
    public zzdu(
            @SafeParcelable.Param(id = 1) String idToken,
            @SafeParcelable.Param(id = 2) String newEmail,
            @SafeParcelable.Param(id = 3) ActionCodeSettings actionCodeSettings) {
        this.idToken = idToken;
        this.newEmail = newEmail;
        this.actionCodeSettings = actionCodeSettings;
    }

    public final String getIdToken() {
        return this.idToken;
    }

    public final String zzae() {
        return this.newEmail;
    }

    public final ActionCodeSettings zzdh() {
        return this.actionCodeSettings;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Opens the length slot, which finishObjectHeader backfills after all three fields are
        // written.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.idToken, false);
        SafeParcelWriter.writeString(parcel, 2, this.newEmail, false);
        // Flags pass through to the nested write. A null settings object, like a null string
        // above, is left out because writeNull is false.
        SafeParcelWriter.writeParcelable(parcel, 3, this.actionCodeSettings, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
