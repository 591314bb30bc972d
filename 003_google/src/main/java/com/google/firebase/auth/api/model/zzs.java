package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.annotations.SerializedName;

public class zzs {
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;

    /**
     * Email and password are stored from Preconditions.checkNotEmpty's return value. The display
     * name may be null and is stored as given.
     */
    public zzs(@NonNull String email, @NonNull String password, @Nullable String displayName) {
        this.email = Preconditions.checkNotEmpty(email);
        this.password = Preconditions.checkNotEmpty(password);
        this.displayName = displayName;
    }

    /**
     * Leaves all three fields null.
     */
    public zzs() {
    }
}
