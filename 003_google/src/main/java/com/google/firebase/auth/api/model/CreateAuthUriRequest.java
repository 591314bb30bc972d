/*
 * Request body that Gson serializes under the names identifier and continueUri, built from one
 * identifier that must not be empty.
 */
package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.annotations.SerializedName;

public class CreateAuthUriRequest {
    @SerializedName("identifier")
    private String identifier;
    @SerializedName("continueUri")
    private String continueUri;

    public CreateAuthUriRequest(@NonNull String identifier) {
        this.identifier = Preconditions.checkNotEmpty(identifier);
        // continueUri is not a constructor argument, so every request carries this same fixed
        // value.
        this.continueUri = "http://localhost";
    }
}
