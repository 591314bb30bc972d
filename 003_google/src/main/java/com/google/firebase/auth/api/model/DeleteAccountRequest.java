package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.internal.zzakz;

/**
 * The only serialized value is the caller's idToken, sent as "idToken".
 */
public class DeleteAccountRequest {
    @zzakz("idToken")
    private String idToken;

    public DeleteAccountRequest(@NonNull String idToken) {
        this.idToken = zzac.zzde(idToken);
    }
}
