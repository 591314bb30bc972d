/*
 * Passes the result of a token refresh to the callback that the token-resolving step in zza was
 * given.
 */
package com.google.firebase.auth.api.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.internal.firebase_auth.zzep;

final class zzag implements zzez {
    private final zzez callback;

    zzag(zza auth, zzez callback) {
        this.callback = callback;
    }

    @Override
    public final void zzbs(@Nullable String error) {
        callback.zzbs(error);
    }

    @Override
    public final void onSuccess(@NonNull Object object) {
        // The cast means the refresh response must be a zzep, because it is handed on as the
        // resolved token.
        zzep idToken = (zzep) object;
        callback.onSuccess(idToken);
    }
}
