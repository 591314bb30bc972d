/*
 * Request body holding a single idToken, serialized by Gson under that name; the constructor
 * rejects an empty token through Preconditions.checkNotEmpty.
 */
package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.annotations.SerializedName;

public class DeleteAccountRequest {
    @SerializedName("idToken")
    private String idToken;

    public DeleteAccountRequest(@NonNull String idToken) {
        this.idToken = Preconditions.checkNotEmpty(idToken);
    }
}
