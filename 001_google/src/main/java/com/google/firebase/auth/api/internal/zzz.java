package com.google.firebase.auth.api.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

final class zzz implements zzez {
    private final zzdp zzkv;

    /**
     * accountApiClient is not stored; only the callback is kept.
     */
    zzz(zza accountApiClient, zzdp authResultCallback) {
        this.zzkv = authResultCallback;
    }

    @Override
    public final void zzbs(@Nullable String str) {
        // The failure string goes through zzr.zzcx before onFailure.
        this.zzkv.onFailure(com.google.firebase.auth.internal.zzr.zzcx(str));
    }

    @Override
    public final void onSuccess(@NonNull Object obj) {
        this.zzkv.zzdx();
    }
}
