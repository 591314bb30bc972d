/*
 * Turns account operations into request objects and sends each one through the client in zzkt,
 * together with a small handler that holds the caller's zzdp callback and reports the outcome.
 * Many operations first resolve an access token through the private zza(String, zzez) method: a
 * valid token is passed on directly, and an invalid one is refreshed first. The handler then
 * builds the real request from the resolved token. Sign-in responses become a bearer zzep token,
 * and the code then sends a zzeg lookup request before the caller hears the result. The handler
 * classes call back into private steps through the static access$ methods. The only shared state
 * is the two final fields.
 */
package com.google.firebase.auth.api.internal;

import static com.google.android.gms.common.internal.Preconditions.checkNotEmpty;
import static com.google.android.gms.common.internal.Preconditions.checkNotNull;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzdw;
import com.google.android.gms.internal.firebase_auth.zzdy;
import com.google.android.gms.internal.firebase_auth.zzec;
import com.google.android.gms.internal.firebase_auth.zzef;
import com.google.android.gms.internal.firebase_auth.zzeg;
import com.google.android.gms.internal.firebase_auth.zzej;
import com.google.android.gms.internal.firebase_auth.zzen;
import com.google.android.gms.internal.firebase_auth.zzep;
import com.google.android.gms.internal.firebase_auth.zzfd;
import com.google.android.gms.internal.firebase_auth.zzfe;
import com.google.android.gms.internal.firebase_auth.zzff;
import com.google.android.gms.internal.firebase_auth.zzfj;
import com.google.android.gms.internal.firebase_auth.zzfl;
import com.google.android.gms.internal.firebase_auth.zzfm;
import com.google.android.gms.internal.firebase_auth.zzfp;
import com.google.android.gms.internal.firebase_auth.zzfr;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.UserProfileChangeRequest;

/**
 * Handles account-related requests.
 */
public final class zza {
    /**
     * Every request in this class goes through this client's zza or zzb method, paired with a
     * handler that wraps the caller's zzdp.
     */
    final zzex zzkt;
    /**
     * Read only through zzdz(). It decides whether zzfj requests are flagged, and whether a failed
     * zzfl response goes to callback.zza or to onFailure.
     */
    final zzdu zzku;

    /**
     * Creates the client.
     *
     * @param client the client that sends the requests.
     */
    public zza(@NonNull zzex client, @NonNull zzdu settings) {
        // checkNotNull returns its argument, so a null client or null settings fails here at
        // construction instead of on the first request.
        this.zzkt = checkNotNull(client);
        this.zzku = checkNotNull(settings);
    }

    public final void zza(@NonNull String refreshToken, @NonNull final zzdp callback) {
        // An empty refresh token is rejected before any request is built. The zzef response is
        // handled by zzb.
        checkNotEmpty(refreshToken);
        checkNotNull(callback);
        zzef request = new zzef(refreshToken);
        this.zzkt.zza(request, new zzb(this, callback));
    }

    public final void zzb(@NonNull String accessToken, @NonNull final zzdp authResultCallback) {
        // Sends the access token straight away as a zzfm request with no validity check. The zzm
        // handler receives the result.
        checkNotEmpty(accessToken);
        checkNotNull(authResultCallback);
        zzfm request = new zzfm(accessToken);
        this.zzkt.zza(request, new zzm(this, authResultCallback));
    }

    public final void zza(@NonNull zzfj request, @NonNull final zzdp callback) {
        checkNotNull(request);
        checkNotNull(callback);
        // The flag is copied onto the request only when it is true. When it is false, the request
        // keeps whatever value it already had.
        if (this.zzku.zzdz()) {
            request.zzr(this.zzku.zzdz());
        }
        this.zzkt.zza(request, new zzu(this, callback));
    }

    /**
     * The verifier may be null. The zzab handler turns the response into a bearer token and then
     * runs the lookup stage with isNewUser set to true.
     */
    public final void zzc(@Nullable String recaptchaVerifier, @NonNull zzdp callback) {
        checkNotNull(callback);
        zzff request = new zzff(recaptchaVerifier);
        this.zzkt.zza(request, new zzab(this, callback));
    }

    /**
     * Receives an update to the user's display name and\or profile photo and passes it along.
     *
     * @param request     the request carrying the update to the display name or profile
     *                    photo
     */
    public final void zza(@NonNull String accessToken, @NonNull UserProfileChangeRequest request, @NonNull zzdp callback) {
        // Nothing is sent yet: the token is resolved first, and zzac then builds a zzfd carrying
        // only the fields the change request marks or sets.
        checkNotEmpty(accessToken);
        checkNotNull(request);
        checkNotNull(callback);
        this.zza(accessToken, new zzac(this, request, callback));
    }

    /**
     * Receives a request to change a user's email address, and passes that through.
     */
    public final void zza(@NonNull String accessToken, @NonNull String email,
                                  @NonNull zzdp callback) {

        checkNotEmpty(accessToken);
        // Same token-first pattern as the profile change. zzad puts the new email on the zzfd once
        // the token is resolved.
        checkNotEmpty(email);
        checkNotNull(callback);
        this.zza(accessToken, new zzad(this, email, callback));
    }

    public final void zzb(@NonNull String accessToken, @NonNull String password,
                                     @NonNull zzdp callback) {

        checkNotEmpty(accessToken);
        // Same token-first pattern. zzae puts the new password on the zzfd.
        checkNotEmpty(password);
        checkNotNull(callback);
        this.zza(accessToken, new zzae(this, password, callback));
    }

    /**
     * Builds an account update request from the given token and value and passes it to the
     * client.
     */
    public final void zzc(@NonNull String idToken, @Nullable String displayName,
                                     @NonNull zzdp callback) {

        // Unlike the three update methods above, this one uses the token as given without
        // resolving it. The display name may be null, and zzaf reports the email from the
        // response.
        checkNotEmpty(idToken);
        checkNotNull(callback);
        zzfd request = new zzfd();
        request.zzcr(idToken);
        request.zzcs(displayName);
        this.zzkt.zza(request, new zzaf(this, callback));
    }

    /**
     * Validates an access token delegating the resolution of the token via a
     * callback
     *
     * @param accessToken The access token to validate
     * @param callback    the callback to receive the token upon resolution.
     */
    private void zza(@NonNull String accessToken, @NonNull zzez<zzep> callback) {
        // This is the gate for every token-first operation. The parsed token decides whether a
        // network refresh is needed before the callback runs.
        checkNotNull(callback);
        checkNotEmpty(accessToken);

        zzep token = zzep.zzci(accessToken);
        // For a valid token, the callback runs synchronously, before this method returns. For an
        // invalid one, the refresh is built from the parsed token's zzs(), and zzag passes the
        // refreshed zzep on to the same callback.
        if (!token.isValid()) {
            zzef request = new zzef(token.zzs());
            this.zzkt.zza(request, new zzag(this, callback));
        } else {
            callback.onSuccess(token);
        }
    }

    public final void zza(@NonNull String email, @NonNull String password,
                                         @Nullable String recaptchaVerifier, @NonNull zzdp callback) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        checkNotNull(callback);
        // The third constructor argument is always null here. The verifier may also be null. zzc
        // handles the response.
        zzff request = new zzff(email, password, null, recaptchaVerifier);
        this.zzkt.zza(request, new zzc(
                this, callback));
    }

    public final void zzb(@NonNull String email, @NonNull String password,
                                     @Nullable String recaptchaVerifier, @NonNull zzdp callback) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        checkNotNull(callback);
        // Builds a zzfp rather than a zzff from the same three inputs, and zzd handles it.
        zzfp request = new zzfp(email, password, recaptchaVerifier);
        this.zzkt.zza(request, new zzd(this, callback));
    }

    public final void zza(@NonNull EmailAuthCredential emailCredential,
                                                @NonNull zzdp callback) {
        checkNotNull(emailCredential);
        checkNotNull(callback);

        // When zzcp() holds, the token from zzco() is resolved first and zze continues. Otherwise
        // a zzec with a null second argument is sent straight away.
        if (emailCredential.zzcp()) {
            this.zza(emailCredential.zzco(), new zze(
                    this, emailCredential, callback));
        } else {
            this.zza(new zzec(emailCredential, null),
                    callback);
        }
    }

    private final void zza(@NonNull final zzec request,
                                                   @NonNull zzdp callback) {
        checkNotNull(request);
        checkNotNull(callback);
        // Also reached from handler classes through access$300 once they have the data for a zzec.
        zzkt.zza(request, new zzf(this, callback));
    }

    private final void zza(@NonNull zzdp callback,
                                        @NonNull final zzep idToken,
                                        @NonNull final zzfd request,
                                        @NonNull final zzey tokenHolder) {
        checkNotNull(callback);
        checkNotNull(idToken);
        checkNotNull(request);
        checkNotNull(tokenHolder);

        // The zzfd built by the handler is not sent here. It travels with the token and the holder
        // into zzg, which runs after this zzeg lookup.
        final String accessToken = idToken.getAccessToken();
        zzeg lookupRequest = new zzeg(accessToken);

        this.zzkt.zza(lookupRequest, new zzg(this, tokenHolder, callback, idToken, request));
    }

    final void zza(@NonNull zzdp callback,
                           @NonNull final zzep idToken,
                           @NonNull final zzej request,
                           @NonNull final zzfd accountRequest,
                           @NonNull final zzey tokenHolder) {

        checkNotNull(callback);
        checkNotNull(idToken);
        checkNotNull(request);
        checkNotNull(accountRequest);
        checkNotNull(tokenHolder);

        // Only accountRequest is sent. The zzej request goes to zzh along with it, unsent.
        this.zzkt.zza(accountRequest, new zzh(this, accountRequest, request, callback,
                idToken, tokenHolder));
    }

    private static zzep zza(
            @NonNull zzep idToken, @NonNull zzfe response) {
        checkNotNull(idToken);
        checkNotNull(response);

        String accessToken = response.getIdToken();
        String refreshToken = response.zzs();
        // A new token is built only when the response carries both a non-empty id token and a
        // non-empty refresh token. For example, an id token with an empty refresh token returns
        // the input token unchanged.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken)) {
            long expiresIn = response.zzt();
            // The expiry comes from the response, but zzen() is kept from the old token.
            return new zzep(refreshToken,
                    accessToken,
                    expiresIn,
                    idToken.zzen());
        }

        return idToken;
    }

    final void zza(@NonNull zzep idToken,
                              @Nullable String rawUserInfo,
                              @Nullable String providerId,
                              @Nullable Boolean isNewUser,
                              @Nullable com.google.firebase.auth.zze credential,
                              @NonNull final zzdp callback,
                              @NonNull zzey tokenHolder) {

        checkNotNull(idToken);
        checkNotNull(tokenHolder);
        checkNotNull(callback);

        // This is the last stage of sign-in: a zzeg lookup on the access token. Everything that
        // may be null here, such as raw user info, provider, isNewUser and credential, is handed
        // to zzi.
        final String accessToken = idToken.getAccessToken();
        zzeg lookupRequest = new zzeg(accessToken);

        this.zzkt.zza(lookupRequest, new zzi(this, tokenHolder, providerId,
                rawUserInfo, isNewUser, credential, callback, idToken));
    }

    public final void zzd(@NonNull String serviceAccountName, @Nullable String targetApiName, @NonNull zzdp callback) {
        // The target API name may be null. The zzdy response goes to zzj.
        checkNotEmpty(serviceAccountName);
        checkNotNull(callback);

        zzdy request = new zzdy(serviceAccountName, targetApiName);
        this.zzkt.zza(request, new zzj(this, callback));
    }

    public final void zza(@NonNull String email, @NonNull ActionCodeSettings settings, @Nullable String tenantId, @NonNull zzdp callback) {
        checkNotEmpty(email);
        checkNotNull(callback);
        zzen request;
        // settings is dereferenced here, so it must be non-null even though only email is checked.
        // If zzk finds no mapping, the request falls back to OOB_REQ_TYPE_UNSPECIFIED.
        zzfr requestType = zzfr.zzk(settings.getRequestType());
        if (requestType != null) {
            request = new zzen(requestType);
        } else {
            request = new zzen(zzfr.OOB_REQ_TYPE_UNSPECIFIED);
        }

        request.zzce(email);
        request.zza(settings);
        // The tenant id may be null. It is set after email and settings, on the same request
        // object.
        request.zzcg(tenantId);

        this.zzkt.zza(request, new zzk(this, callback));

    }

    public final void zza(@NonNull String accessToken, @Nullable ActionCodeSettings settings, @NonNull zzdp callback) {
        checkNotEmpty(accessToken);
        checkNotNull(callback);
        // The type is always VERIFY_EMAIL, and the settings are applied only when present. The
        // status-only path means success reaches the caller as zzdw().
        zzen request = new zzen
                (zzfr.VERIFY_EMAIL);
        request.zzcf(accessToken);
        if (settings != null) {
            request.zza(settings);
        }
        this.zzb(request, callback);
    }

    public final void zze(@NonNull String email, @Nullable String tenantId, @NonNull zzdp callback) {
        checkNotEmpty(email);
        checkNotNull(callback);
        // The type is written out in full because the zzex client type in this package has the
        // same simple name. This call passes null as the second argument.
        com.google.android.gms.internal.firebase_auth.zzex request =
                new com.google.android.gms.internal.firebase_auth.zzex(email, null, tenantId);

        this.zzkt.zza(request, new zzl(this, callback));
    }

    public final void zzc(@NonNull String oobCode, @NonNull String newPassword, @Nullable String tenantId, @NonNull zzdp callback) {
        checkNotEmpty(oobCode);
        checkNotEmpty(newPassword);
        checkNotNull(callback);
        // Uses the same request type as zze, but with the code and new password, and zzn handles
        // it instead of zzl.
        com.google.android.gms.internal.firebase_auth.zzex request =
                new com.google.android.gms.internal.firebase_auth.zzex(oobCode, newPassword, tenantId);
        this.zzkt.zza(request, new zzn(this, callback));
    }

    public final void zzd(@NonNull String oldPassword,
                                                 @NonNull String firebaseUid,
                                                 @NonNull String accessToken, @NonNull zzdp callback) {
        checkNotEmpty(oldPassword);
        checkNotEmpty(firebaseUid);
        checkNotEmpty(accessToken);
        checkNotNull(callback);

        // Only the access token is resolved. The old password and uid travel in zzo to the request
        // built afterwards.
        this.zza(accessToken, new zzo(
                this, oldPassword, firebaseUid, callback));
    }

    public final void zza(@NonNull String accessToken,
                                        @NonNull zzfj request,
                                        @NonNull zzdp callback) {

        checkNotEmpty(accessToken);
        checkNotNull(request);
        checkNotNull(callback);

        // The caller's zzfj is held by zzp until the token has been resolved or refreshed.
        this.zza(accessToken, new zzp(
                this, request, callback));
    }

    public final void zzd(@NonNull String idToken, @NonNull zzdp callback) {
        checkNotEmpty(idToken);
        checkNotNull(callback);
        // The token is resolved first, and zzr receives the resulting zzep.
        this.zza(idToken, new zzr(this, callback));
    }

    public final void zzf(@NonNull String userId, @NonNull String oldIdToken,
                                         @NonNull zzdp callback) {

        checkNotEmpty(userId);
        checkNotEmpty(oldIdToken);
        checkNotNull(callback);
        // The old token is the one resolved. The user id travels in zzs.
        this.zza(oldIdToken, new zzs(
                this, userId, callback));
    }

    public final void zza(final zzen request, final zzdp callback) {
        // This is the public entry to the status-only path for a prebuilt zzen.
        this.zzb(request, callback);
    }

    public final void zze(@NonNull String accessToken,
                                           @NonNull zzdp callback) {
        checkNotEmpty(accessToken);
        checkNotNull(callback);
        // Token-first as well, and zzv receives the resolved token.
        this.zza(accessToken, new zzv(this, callback));
    }

    public final void zzf(@NonNull String idToken, @NonNull zzdp callback) {
        checkNotEmpty(idToken);
        checkNotNull(callback);
        // Token-first, with zzx receiving the resolved token.
        this.zza(idToken, new zzx(this, callback));
    }

    public final void zzg(@Nullable String aPath, @NonNull final zzdp callback) {
        checkNotNull(callback);
        // This is the only call that uses the client's zzb method. The path may be null.
        this.zzkt.zzb(aPath, new zzz(this, callback));
    }

    /**
     * Handles requests where the caller is only interested in the status as a response.
     *
     * @param request  the request to send
     * @param callback the callback to receive success or failures
     */
    private void zzb(zzen request,
                                         zzdp callback) {

        checkNotNull(request);
        checkNotNull(callback);
        // zzaa turns any error message into a Status and reports success as zzdw(), so the
        // response body is ignored.
        this.zzkt.zza(request, new zzaa(this, callback));
    }

    private void zza(zzfl response, zzdp callback, zzey tokenHolder) {

        // When zzev() holds, this is the failure branch, and the return below keeps it from
        // reaching the token-building code.
        if (response.zzev()) {

            com.google.firebase.auth.zze credential = response.zzdm();

            Status errorStatus;
            String email = response.getEmail();
            String phoneNumber = response.zzba();
            // The fixed code 17012 is used when zzeu() holds. Otherwise the status is mapped from
            // the response's error message by zzr.zzcx.
            if (response.zzeu()) {
                errorStatus = new Status(17012);
            } else {
                errorStatus = com.google.firebase.auth.internal.zzr.zzcx(response.getErrorMessage());
            }
            // With the flag set, the caller gets a zzdw carrying the credential, email and phone
            // number along with the status. Without it, the caller gets only the status.
            if (this.zzku.zzdz()) {
                callback.zza(new zzdw(errorStatus, credential, email, phoneNumber));
            } else {
                callback.onFailure(errorStatus);
            }
            return;
        }

        // On success, the token type is always "Bearer", and the response's raw user info,
        // provider, new-user flag and credential all go on to the lookup stage.
        zzep idToken = new zzep(response.zzs(),
                response.getIdToken(), response.zzt(),
                "Bearer");

        this.zza(idToken,
                response.getRawUserInfo(),
                response.getProviderId(),
                response.isNewUser(),
                response.zzdm(),
                callback, tokenHolder);

    }

    // Accessors used by the callback classes of this package.
    static void access$000(zza client, zzep idToken, String rawUserInfo, String providerId,
                           Boolean isNewUser, com.google.firebase.auth.zze credential, zzdp callback,
                           zzey tokenHolder) {
        // Lets handler classes start the lookup stage for a token they built.
        client.zza(idToken, rawUserInfo, providerId, isNewUser, credential, callback, tokenHolder);
    }

    static void access$100(zza client, zzfl response, zzdp callback, zzey tokenHolder) {
        // Lets handler classes hand a zzfl response to the private success-or-failure handling.
        client.zza(response, callback, tokenHolder);
    }

    static void access$200(zza client, zzdp callback, zzep idToken, zzfd request,
                           zzey tokenHolder) {
        // This is how zzac, zzad and zzae pass their built zzfd on to the private lookup step.
        client.zza(callback, idToken, request, tokenHolder);
    }

    static void access$300(zza client, zzec request, zzdp callback) {
        // Forwards to the private zzec send.
        client.zza(request, callback);
    }

    static zzep access$500(zza client, zzep idToken, zzfe response) {
        // The client argument is unused, since the merge is static. This returns either a fresh
        // token or the given one.
        return zza(idToken, response);
    }
}
