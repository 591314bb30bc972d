package com.google.firebase.auth.api.internal;

import com.google.android.gms.common.api.Status;

/**
 * Handles the outcome of a request where the caller is only interested in knowing if it
 * failed or succeeded.
 */
final class zzaa implements zzez<Object> {
    private final zzdp callback;

    /**
     * The client argument is ignored; only the callback is kept.
     */
    zzaa(zza auth, zzdp callback) {
        this.callback = callback;
    }

    @Override
    public final void zzbs(final String msg) {
        Status status = com.google.firebase.auth.internal.zzr.zzcx(msg);
        this.callback.onFailure(status);
    }

    @Override
    public final void onSuccess(Object object) {
        // The payload is ignored; success is reported without data.
        this.callback.zzdw();
    }
}
