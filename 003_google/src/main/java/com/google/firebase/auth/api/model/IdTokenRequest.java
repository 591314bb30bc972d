/*
 * Gson request body with one idToken field; the constructor rejects an empty token through
 * Preconditions.checkNotEmpty.
 */
package com.google.firebase.auth.api.model;

import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.annotations.SerializedName;

public class IdTokenRequest {
    @SerializedName("idToken")
    private String idToken;

    public IdTokenRequest(String idToken) {
        this.idToken = Preconditions.checkNotEmpty(idToken);
    }
}
