/*
 * Handles the response to the zzff request sent by zza.zzc. An error message is mapped to a Status
 * for the caller, and a successful response becomes a bearer token that starts the lookup stage.
 */
package com.google.firebase.auth.api.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzep;
import com.google.android.gms.internal.firebase_auth.zzfg;

final class zzab implements zzez {

    private final zzdp callback;
    private final zza auth;

    zzab(zza auth, zzdp callback) {
        this.auth = auth;
        this.callback = callback;
    }

    @Override
    public final void zzbs(@Nullable String error) {
        Status status = com.google.firebase.auth.internal.zzr.zzcx(error);
        this.callback.onFailure(status);
    }

    @Override
    public final void onSuccess(@NonNull Object response) {
        // The success object is cast to zzfg, which supplies the refresh token, id token and
        // expiry.
        zzfg result = (zzfg)response;
        zzep idToken = new zzep(result.zzs(), result.getIdToken(), result.zzt(), "Bearer");
        // Raw user info, provider and credential are null, isNewUser is always true, and this
        // handler passes itself as the holder argument.
        this.auth.zza(idToken, null, null, true, null, this.callback, this);
    }
}
