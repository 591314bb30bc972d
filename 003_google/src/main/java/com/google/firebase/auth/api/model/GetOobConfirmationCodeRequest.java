package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.zzac;
import com.google.gson.annotations.SerializedName;

public class GetOobConfirmationCodeRequest {
    @SerializedName("requestType")
    private String requestType;
    @SerializedName("email")
    private String email;

    /**
     * Both values pass through zzac.zzde, and no other fields are serialized.
     */
    public GetOobConfirmationCodeRequest(@NonNull String requestType, @NonNull String email) {
        this.requestType = zzac.zzde(requestType);
        this.email = zzac.zzde(email);
    }
}
