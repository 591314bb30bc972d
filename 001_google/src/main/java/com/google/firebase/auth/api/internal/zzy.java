/*
 * Adapts one zzez callback into another: a failure string is handed to the wrapped
 * responseCallback untouched, while a success is turned into a zzdv call on the zzx holder's zzkv
 * field and the success payload is dropped.
 */
package com.google.firebase.auth.api.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

final class zzy implements zzez {
    private final zzez responseCallback;
    private final zzx refreshCallbackHolder;

    zzy(zzx refreshCallbackHolder, zzez responseCallback) {
        this.refreshCallbackHolder = refreshCallbackHolder;
        this.responseCallback = responseCallback;
    }

    /**
     * Failures pass to responseCallback unchanged.
     */
    @Override
    public final void zzbs(@Nullable String str) {
        this.responseCallback.zzbs(str);
    }

    /**
     * Success never reaches responseCallback; only the holder's zzkv gets zzdv.
     */
    @Override
    public final void onSuccess(@NonNull Object obj) {
        // zzkv is read from the holder when the success arrives, not when this adapter is built,
        // so it uses whatever the holder has at that moment.
        this.refreshCallbackHolder.zzkv.zzdv();
    }
}
