package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.zzac;
import com.google.gson.annotations.SerializedName;

public class zzs {
    @SerializedName("displayName")
    private String zzabD;
    @SerializedName("email")
    private String zzabC;
    @SerializedName("password")
    private String zzaaM;

    /**
     * Email and password are stored from zzac.zzde's return value. The display name may be null
     * and is stored as given.
     */
    public zzs(@NonNull String email, @NonNull String password, @Nullable String displayName) {
        this.zzabC = zzac.zzde(email);
        this.zzaaM = zzac.zzde(password);
        this.zzabD = displayName;
    }

    /**
     * Leaves all three fields null.
     */
    public zzs() {
    }
}
