package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.annotations.SerializedName;

public class zzx {
    @SerializedName("returnSecureToken")
    private boolean zzbHg;
    @SerializedName("token")
    private String zzaau;

    /**
     * The token is stored from Preconditions.checkNotEmpty's return value, and returnSecureToken is
     * always true.
     */
    public zzx(@NonNull String customToken) {
        this.zzaau = Preconditions.checkNotEmpty(customToken);
        this.zzbHg = true;
    }
}
