package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.annotations.SerializedName;

public class zzz {
    @SerializedName("email")
    private String zzabC;
    @SerializedName("password")
    private String zzaaM;
    @SerializedName("returnSecureToken")
    private boolean zzbHg;

    /**
     * Both arguments pass through Preconditions.checkNotEmpty, and returnSecureToken is true for
     * every instance.
     */
    public zzz(@NonNull String email, @NonNull String password) {
        this.zzabC = Preconditions.checkNotEmpty(email);
        this.zzaaM = Preconditions.checkNotEmpty(password);
        this.zzbHg = true;
    }
}
