package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.internal.zzakz;

public class CreateAuthUriRequest {
    @zzakz("identifier")
    private String identifier;
    @zzakz("continueUri")
    private String continueUri;

    public CreateAuthUriRequest(@NonNull String identifier) {
        this.identifier = zzac.zzde(identifier);
        this.continueUri = "http://localhost";
    }
}
