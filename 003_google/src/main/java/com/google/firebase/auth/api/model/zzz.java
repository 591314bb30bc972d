/*
 * Holds the request body for an email and password call, which Gson writes under the keys email,
 * password and returnSecureToken. The class has no setters, so its values are fixed when the
 * object is built.
 */
package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.annotations.SerializedName;

public class zzz {
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;
    @SerializedName("returnSecureToken")
    private boolean returnSecureToken;

    /**
     * Both arguments pass through Preconditions.checkNotEmpty, and returnSecureToken is true for
     * every instance.
     */
    public zzz(@NonNull String email, @NonNull String password) {
        this.email = Preconditions.checkNotEmpty(email);
        this.password = Preconditions.checkNotEmpty(password);
        this.returnSecureToken = true;
    }
}
