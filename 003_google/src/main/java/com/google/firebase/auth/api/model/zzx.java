package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.annotations.SerializedName;

public class zzx {
    @SerializedName("returnSecureToken")
    private boolean returnSecureToken;
    @SerializedName("token")
    private String customToken;

    /**
     * The token is stored from Preconditions.checkNotEmpty's return value, and returnSecureToken is
     * always true.
     */
    public zzx(@NonNull String customToken) {
        this.customToken = Preconditions.checkNotEmpty(customToken);
        this.returnSecureToken = true;
    }
}
