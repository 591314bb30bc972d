/*
 * Continues a password change once zza has resolved the access token. It builds a zzfd with the
 * token and the new password and hands it to zza's private lookup step.
 */
package com.google.firebase.auth.api.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzep;
import com.google.android.gms.internal.firebase_auth.zzfd;

final class zzae implements zzez {

	private final String password;
	private final zzdp callback;
	private final zza auth;

	zzae(zza auth, String password, zzdp callback) {
		this.auth = auth;
		this.password = password;
		this.callback = callback;
	}

	@Override
	public final void zzbs(@Nullable String error) {
		Status status = com.google.firebase.auth.internal.zzr.zzcx(error);
		this.callback.onFailure(status);
	}

    @Override
    public final void onSuccess(@NonNull Object object)
    {
        zzep idToken = (zzep) object;
        final String accessToken = idToken.getAccessToken();
        zzfd request = new zzfd();
        // The password was checked as non-empty in zza. It is placed on the request only now,
        // after any token refresh has finished.
        request.zzcl(accessToken).zzcn(this.password);
        // Passes itself as the holder, as the other update handlers do.
        zza.access$200(this.auth, this.callback, idToken, request,
                this
        );
    }
}
