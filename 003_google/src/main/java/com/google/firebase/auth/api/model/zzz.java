package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.zzac;
import com.google.gson.annotations.SerializedName;

public class zzz {
    @SerializedName("email")
    private String zzabC;
    @SerializedName("password")
    private String zzaaM;
    @SerializedName("returnSecureToken")
    private boolean zzbHg;

    /**
     * Both arguments pass through zzac.zzde, and returnSecureToken is true for every instance.
     */
    public zzz(@NonNull String email, @NonNull String password) {
        this.zzabC = zzac.zzde(email);
        this.zzaaM = zzac.zzde(password);
        this.zzbHg = true;
    }
}
