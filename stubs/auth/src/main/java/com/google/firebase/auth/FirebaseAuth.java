// Stand-in (not the SDK): a plain sign-in service behind FirebaseApp.zzND(), so that FirebaseUser's
// calls run. Every call completes at once: a token request gets a fresh random token, the rest
// succeed with no result. It calls back into FirebaseUser and GetTokenResult, so the module of
// 012_auth compiles it with them (it has no module of its own).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseAuth {

    /** Gets the user's ID token. */
    public Task<GetTokenResult> zza(FirebaseUser user, boolean forceRefresh) {
        return done(new GetTokenResult(UUID.randomUUID().toString()));
    }

    /** Reload. */
    public Task<Void> zzb(FirebaseUser user) {
        return done(null);
    }

    /** Reauthenticate. */
    public Task<Void> zza(FirebaseUser user, AuthCredential credential) {
        return done(null);
    }

    /** Link a credential. */
    public Task<AuthResult> zzb(FirebaseUser user, AuthCredential credential) {
        return done(new AuthResult() { });
    }

    /** Unlink a provider. */
    public Task<AuthResult> zza(FirebaseUser user, String provider) {
        return done(new AuthResult() { });
    }

    /** Update profile. */
    public Task<Void> zza(FirebaseUser user, UserProfileChangeRequest request) {
        return done(null);
    }

    /** Update email. */
    public Task<Void> zzb(FirebaseUser user, String email) {
        return done(null);
    }

    /** Update password. */
    public Task<Void> zzc(FirebaseUser user, String password) {
        return done(null);
    }

    /** Delete. */
    public Task<Void> zzc(FirebaseUser user) {
        return done(null);
    }

    private static <T> Task<T> done(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }
}
