package com.google.firebase.auth;

import android.support.annotation.Nullable;

/**
 * Result data holding a Firebase Auth token.
 */

public class GetTokenResult {
    private String token;

    public GetTokenResult(String token) {
        // No null check is made, so a null token is kept and getToken returns null.
        this.token = token;
    }

    /**
     * Returns the token this result was created with.
     *
     * @return the token, or {@code null} if none was given
     */
    @Nullable
    public String getToken() {
        return token;
    }
}
