package com.google.firebase.auth.api.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzep;
import com.google.android.gms.internal.firebase_auth.zzfd;

/**
 * Continues an email change once the token is resolved; the email was already checked as
 * non-empty.
 */
final class zzad implements zzez {

	private final String zzlh;
	private final zzdp zzkv;
	private final zza zzkw;

	zzad(zza auth, String email, zzdp callback) {
		this.zzkw = auth;
		this.zzlh = email;
		this.zzkv = callback;
	}

    @Override
    public final void zzbs(@Nullable String error) {
        Status status = com.google.firebase.auth.internal.zzr.zzcx(error);
        this.zzkv.onFailure(status);
    }

    @Override
    public final void onSuccess(@NonNull Object object) {
        zzep idToken = (zzep) object;
        zzfd request = new zzfd();
        // The refreshed access token is used, not the one the caller first passed.
        request.zzcl(idToken.getAccessToken()).zzcm(this.zzlh);
        zza.access$200(this.zzkw, this.zzkv, idToken, request, this);
    }
}
