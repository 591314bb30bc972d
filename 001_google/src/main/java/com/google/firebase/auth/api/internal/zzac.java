/*
 * Continues a profile change once zza has resolved the access token. It builds a zzfd with that
 * token and only the profile fields the change request selects. That zzfd then goes to zza's
 * private lookup step through access$200.
 */
package com.google.firebase.auth.api.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzep;
import com.google.android.gms.internal.firebase_auth.zzfd;
import com.google.firebase.auth.UserProfileChangeRequest;

final class zzac implements zzez {

	private final UserProfileChangeRequest request;
	private final zzdp callback;
	private final zza auth;

	zzac(zza auth, UserProfileChangeRequest request,
			zzdp callback) {
		this.auth = auth;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void zzbs(@Nullable String error) {
		Status status = com.google.firebase.auth.internal.zzr.zzcx(error);
		this.callback.onFailure(status);
	}

    @Override
    public final void onSuccess(@NonNull Object object) {

        zzfd finalReq;

        zzep idToken = (zzep) object;
        zzfd updateProfileRequest = new zzfd();
        // The resolved token, not the one the caller first passed, goes on the request, so a
        // refreshed token is used when one was needed.
        updateProfileRequest.zzcl(idToken.getAccessToken());

        // The display name is written when zzdc() holds or the name is non-null. So with zzdc()
        // true, a null name is still written.
        if (this.request.zzdc() || this.request.getDisplayName() != null) {
            updateProfileRequest.zzco(this.request.getDisplayName());
        }
        // The photo follows the same rule, but the value comes from zzam(), while the check is on
        // getPhotoUri().
        if (this.request.zzdd() || this.request.getPhotoUri() != null) {
            updateProfileRequest.zzcp(this.request.zzam());
        }
        finalReq = updateProfileRequest;
        // This handler passes itself as the holder argument.
        zza.access$200(this.auth, this.callback, idToken, finalReq, this);
    }
}
