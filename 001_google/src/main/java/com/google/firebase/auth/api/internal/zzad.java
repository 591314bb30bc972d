/*
 * Continues an email change once zza has resolved the access token. It builds a zzfd with the
 * token and the new email and sends it on through access$200.
 */
package com.google.firebase.auth.api.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzep;
import com.google.android.gms.internal.firebase_auth.zzfd;

final class zzad implements zzez {

	private final String email;
	private final zzdp callback;
	private final zza auth;

	zzad(zza auth, String email, zzdp callback) {
		this.auth = auth;
		this.email = email;
		this.callback = callback;
	}

    @Override
    public final void zzbs(@Nullable String error) {
        Status status = com.google.firebase.auth.internal.zzr.zzcx(error);
        this.callback.onFailure(status);
    }

    @Override
    public final void onSuccess(@NonNull Object object) {
        zzep idToken = (zzep) object;
        zzfd request = new zzfd();
        // The setters are chained, so zzcl returns the request itself. The email was checked as
        // non-empty in zza before this handler was made.
        request.zzcl(idToken.getAccessToken()).zzcm(this.email);
        // This handler is passed as the holder argument, as in zzac.
        zza.access$200(this.auth, this.callback, idToken, request, this);
    }
}
