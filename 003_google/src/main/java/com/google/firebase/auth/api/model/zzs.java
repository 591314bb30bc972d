package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.annotations.SerializedName;

public class zzs {
    @SerializedName("displayName")
    private String zzabD;
    @SerializedName("email")
    private String zzabC;
    @SerializedName("password")
    private String zzaaM;

    /**
     * Email and password are stored from Preconditions.checkNotEmpty's return value. The display
     * name may be null and is stored as given.
     */
    public zzs(@NonNull String email, @NonNull String password, @Nullable String displayName) {
        this.zzabC = Preconditions.checkNotEmpty(email);
        this.zzaaM = Preconditions.checkNotEmpty(password);
        this.zzabD = displayName;
    }

    /**
     * Leaves all three fields null.
     */
    public zzs() {
    }
}
