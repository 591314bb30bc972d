/*
 * Reports the result of the display-name zzfd sent by zza.zzc(String, String, zzdp): failures go
 * to onFailure, and success goes to zzbv.
 */
package com.google.firebase.auth.api.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzfe;

final class zzaf implements zzez {
    private final zzdp callback;

    zzaf(zza auth, zzdp callback) {
        this.callback = callback;
    }

    @Override
    public final void zzbs(@Nullable String error) {
        Status status = com.google.firebase.auth.internal.zzr.zzcx(error);
        this.callback.onFailure(status);
    }

    @Override
    public final void onSuccess(@NonNull Object object) {
        // The caller receives only the email from the zzfd response, not the whole response.
        zzfe response = (zzfe)object;
        this.callback.zzbv(response.getEmail());
    }
}
