/*
 * Bridges a zzez callback to a zzdp. A failure string is converted through zzr.zzcx before it
 * reaches onFailure, and a success calls zzdx without passing on the result object.
 */
package com.google.firebase.auth.api.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

final class zzz implements zzez {
    private final zzdp authResultCallback;

    zzz(zza accountApiClient, zzdp authResultCallback) {
        this.authResultCallback = authResultCallback;
    }

    @Override
    public final void zzbs(@Nullable String str) {
        this.authResultCallback.onFailure(com.google.firebase.auth.internal.zzr.zzcx(str));
    }

    @Override
    public final void onSuccess(@NonNull Object obj) {
        this.authResultCallback.zzdx();
    }
}
