package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.zzac;
import com.google.gson.annotations.SerializedName;

public class zzx {
    @SerializedName("returnSecureToken")
    private boolean zzbHg;
    @SerializedName("token")
    private String zzaau;

    /**
     * The token is stored from zzac.zzde's return value, and returnSecureToken is always true.
     */
    public zzx(@NonNull String customToken) {
        this.zzaau = zzac.zzde(customToken);
        this.zzbHg = true;
    }
}
