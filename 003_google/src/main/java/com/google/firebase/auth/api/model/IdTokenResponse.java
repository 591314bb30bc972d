/*
 * Response type with accessors for an ID token, a refresh token and an expiresIn value.
 */
package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;

public class IdTokenResponse {
    public IdTokenResponse() {
    }

    @NonNull
    public String getIdToken() {
        return null;
    }

    @NonNull
    public String getRefreshToken() {
        return null;
    }

    public long getExpiresIn() {
        return 0L;
    }
}
