/*
 * Request body that Gson serializes with two string fields, requestType and email, both fixed at
 * construction. The class offers no setters or getters, so values can only be supplied through the
 * constructor.
 */
package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.annotations.SerializedName;

public class GetOobConfirmationCodeRequest {
    @SerializedName("requestType")
    private String requestType;
    @SerializedName("email")
    private String email;

    /**
     * Both values pass through Preconditions.checkNotEmpty, and no other fields are serialized.
     */
    public GetOobConfirmationCodeRequest(@NonNull String requestType, @NonNull String email) {
        this.requestType = Preconditions.checkNotEmpty(requestType);
        this.email = Preconditions.checkNotEmpty(email);
    }
}
