package com.google.firebase.auth.api.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

final class zzy implements zzez {
    private final zzez zzlk;
    private final zzx zzlq;

    zzy(zzx refreshCallbackHolder, zzez responseCallback) {
        this.zzlq = refreshCallbackHolder;
        this.zzlk = responseCallback;
    }

    /**
     * Failures pass to zzlk unchanged.
     */
    @Override
    public final void zzbs(@Nullable String str) {
        this.zzlk.zzbs(str);
    }

    /**
     * Success never reaches zzlk; only the holder's zzkv gets zzdv.
     */
    @Override
    public final void onSuccess(@NonNull Object obj) {
        this.zzlq.zzkv.zzdv();
    }
}
