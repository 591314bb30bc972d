package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.internal.zzakz;

public class GetOobConfirmationCodeRequest {
    @zzakz("requestType")
    private String requestType;
    @zzakz("email")
    private String email;

    /**
     * Both values pass through zzac.zzde, and no other fields are serialized.
     */
    public GetOobConfirmationCodeRequest(@NonNull String requestType, @NonNull String email) {
        this.requestType = zzac.zzde(requestType);
        this.email = zzac.zzde(email);
    }
}
