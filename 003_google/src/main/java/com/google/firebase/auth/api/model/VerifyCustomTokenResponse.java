/*
 * Holds an ID token, a refresh token and an expiresIn count under the annotated names, and also
 * moves through parcels. The fields have no setters, so values arrive only through Gson's field
 * access or the package constructor.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.VersionCode;
import com.google.gson.annotations.SerializedName;

/**
 * Token response whose fields carry their quoted serialized names. The parcel layout is kept in
 * zzy.
 */
public class VerifyCustomTokenResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VerifyCustomTokenResponse> CREATOR = new zzy();
    @SerializedName("idToken")
    private String idToken;
    @SerializedName("refreshToken")
    private String refreshToken;
    @SerializedName("expiresIn")
    private long expiresIn;
    @VersionCode
    public final int mVersionCode;

    /**
     * Gson uses this no-argument constructor when deserializing and then sets fields directly;
     * until then the tokens are null and expiresIn is 0.
     */
    public VerifyCustomTokenResponse() {
        this.mVersionCode = 2;
    }

    /**
     * Copies values without checks, and mVersionCode comes from the caller instead of the fixed 2.
     */
    VerifyCustomTokenResponse(int versionCode, String idToken, String refreshToken, long expiresIn) {
        this.mVersionCode = versionCode;
        this.idToken = idToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
    }

    public String getIdToken() {
        return this.idToken;
    }

    @NonNull
    public String getRefreshToken() {
        return this.refreshToken;
    }

    /**
     * Returns 0 when no expiresIn was supplied, because the primitive field cannot hold null.
     */
    public long getExpiresIn() {
        return this.expiresIn;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        zzy.zza(this, parcel, flags);
    }
}
