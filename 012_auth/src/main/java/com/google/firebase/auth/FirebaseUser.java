package com.google.firebase.auth;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.List;

/**
 * A user's profile information and the operations on the user's account.
 */
public abstract class FirebaseUser implements UserInfo {

    /**
     * Returns the user ID.
     */
    @NonNull
    @Override
    public abstract String getUid();

    /**
     * Returns the provider id of this instance.
     */
    @NonNull
    @Override
    public abstract String getProviderId();

    /**
     * Returns {@code true} if the user is anonymous, {@code false} if otherwise.
     *
     * @return {@code true} if user is anonymous
     */
    public abstract boolean isAnonymous();

    /**
     * Returns the ids of the providers the user has linked the account with, or null.
     */
    @Nullable
    public abstract List<String> getProviders();

    /**
     * Returns the providers data of this user, e.g. display name, email, avatar.
     */
    @NonNull
    public abstract List<? extends UserInfo> getProviderData();

    /**
     * Get {@link FirebaseApp} corresponding to this user.
     */
    @NonNull
    public abstract FirebaseApp zzNW();

    /**
     * Sets the list of providers data which defines this user.
     *
     * @param providerData the list of providers data which defines this user
     */
    @NonNull
    public abstract FirebaseUser zzN(@NonNull List<? extends UserInfo> providerData);

    /**
     * Flag user's anonymity. If true, the user is anonymous; if false, the user is not anonymous.
     *
     * @param isAnonymous anonymity flag which is true if the user is anonymous, and false if it's not
     */
    public abstract FirebaseUser zzaG(boolean isAnonymous);

    /**
     * Returns the user's display name.
     */
    @Nullable
    @Override
    public abstract String getDisplayName();

    /**
     * Returns a URL pointing to the user's photo.
     */
    @Nullable
    @Override
    public abstract Uri getPhotoUrl();

    /**
     * Returns the user's email address.
     */
    @Nullable
    @Override
    public abstract String getEmail();

    /**
     * Fetches a token for this user.
     *
     * @param forceRefresh whether to force a refresh of the token
     * @return task that completes with the token result
     */
    @NonNull
    public Task<GetTokenResult> getToken(boolean forceRefresh) {
        // Every account operation delegates through zzNW(), which is declared non-null, so an
        // instance must always have a FirebaseApp. forceRefresh is passed along unchanged.
        return zzNW().zzND().zza(this, forceRefresh);
    }

    /**
     * Returns the user's refresh token.
     *
     * @return String that represents the refresh token
     */
    @NonNull
    public abstract String zzNX();

    /**
     * Sets the user's refresh token.
     *
     * @param refreshToken the refresh token
     */
    public abstract void zzhB(@NonNull String refreshToken);

    /**
     * Reloads the current user.
     *
     * @return task that completes when the user is reloaded
     */
    @NonNull
    public Task<Void> reload() {
        // Reload uses the same delegation as getToken, with no argument of its own to pass through
        // Preconditions first.
        return zzNW().zzND().zzb(this);
    }

    /**
     * Reauthenticates this user with a credential.
     *
     * @param credential the credential that will reauthenticate this user.
     * @return task that completes when the user has been reauthenticated.
     */
    public Task<Void> reauthenticate(@NonNull AuthCredential credential) {
        // The credential goes through Preconditions.checkNotNull before any call on the app, so
        // that step comes first.
        Preconditions.checkNotNull(credential);

        // This zza overload is picked by the AuthCredential argument. linkWithCredential uses zzb
        // with the same argument type, so the two calls must not be swapped.
        return zzNW().zzND().zza(this, credential);
    }

    /**
     * Links a credential from an identity provider with this user.
     *
     * @param credential a credential from an identity provider
     * @return task that completes when the provider is linked to the Firebase user
     */
    @NonNull
    public Task<AuthResult> linkWithCredential(@NonNull AuthCredential credential) {
        // The credential goes through Preconditions.checkNotNull before delegating, as in
        // reauthenticate.
        Preconditions.checkNotNull(credential);

        // Unlike reauthenticate, this yields an AuthResult rather than Void.
        return zzNW().zzND().zzb(this, credential);
    }

    /**
     * Unlinks an identity provider from this user.
     *
     * @param provider the identity provider id
     * @return task that completes when the provider is unlinked from the Firebase user
     */
    public Task<AuthResult> unlink(@NonNull String provider) {
        // The provider id goes through Preconditions.checkNotEmpty before it reaches the app.
        Preconditions.checkNotEmpty(provider);

        // The String overload of zza means unlink. updateEmail and updatePassword also pass a
        // String but use zzb and zzc, so the method name, not the argument type, selects the
        // operation.
        return zzNW().zzND().zza(this, provider);
    }

    /**
     * Updates the user profile information.
     *
     * @param request the update request which contains information that needs to be updated, e.g.
     *                display name and photo URI.
     * @return task that completes when the user profile is updated.
     */
    @NonNull
    public Task<Void> updateProfile(@NonNull UserProfileChangeRequest request) {
        // The request goes through Preconditions.checkNotNull before delegating.
        Preconditions.checkNotNull(request);

        return zzNW().zzND().zza(this, request);
    }

    /**
     * Updates the email address of the user.
     *
     * @param email the new email address
     * @return task that completes when the email is updated
     */
    @NonNull
    public Task<Void> updateEmail(@NonNull String email) {
        // The address goes through Preconditions.checkNotEmpty before delegating.
        Preconditions.checkNotEmpty(email);

        return zzNW().zzND().zzb(this, email);
    }

    /**
     * Updates the password of the user.
     *
     * @param password the new password
     * @return a task that completes when the password is updated
     */
    @NonNull
    public Task<Void> updatePassword(@NonNull String password) {
        // The password goes through Preconditions.checkNotEmpty before delegating.
        Preconditions.checkNotEmpty(password);

        return zzNW().zzND().zzc(this, password);
    }

    /**
     * Deletes the current user.
     *
     * @return task that completes when the account is deleted
     */
    @NonNull
    public Task<Void> delete() {
        // This is the single-argument zzc. The two-argument zzc updates the password.
        return zzNW().zzND().zzc(this);
    }
}
