package com.google.firebase.auth.api.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzep;
import com.google.android.gms.internal.firebase_auth.zzfd;
import com.google.firebase.auth.UserProfileChangeRequest;

/**
 * Continues a profile update once a usable token has been resolved.
 */
final class zzac implements zzez {

	private final UserProfileChangeRequest zzlr;
	private final zzdp zzkv;
	private final zza zzkw;

	zzac(zza auth, UserProfileChangeRequest request,
			zzdp callback) {
		this.zzkw = auth;
		this.zzlr = request;
		this.zzkv = callback;
	}

	@Override
	public final void zzbs(@Nullable String error) {
		Status status = com.google.firebase.auth.internal.zzr.zzcx(error);
		this.zzkv.onFailure(status);
	}

    @Override
    public final void onSuccess(@NonNull Object object) {

        zzfd finalReq;

        zzep idToken = (zzep) object;
        zzfd updateProfileRequest = new zzfd();
        updateProfileRequest.zzcl(idToken.getAccessToken());

        // The name is sent when zzdc() holds or a name is present, so a null name is still sent
        // when the flag is set.
        if (this.zzlr.zzdc() || this.zzlr.getDisplayName() != null) {
            updateProfileRequest.zzco(this.zzlr.getDisplayName());
        }
        if (this.zzlr.zzdd() || this.zzlr.getPhotoUri() != null) {
            // The value sent comes from zzam(), not from getPhotoUri().
            updateProfileRequest.zzcp(this.zzlr.zzam());
        }
        finalReq = updateProfileRequest;
        // Hands off to the account update and the later lookup, with this object as the token
        // holder.
        zza.access$200(this.zzkw, this.zzkv, idToken, finalReq, this);
    }
}
