// Stand-in (not the SDK): the sign-in service FirebaseUser reaches through FirebaseApp.zzND().
// It keeps each user's account in memory and completes every task at once. It calls back into
// FirebaseUser and GetTokenResult, so the module of 012_auth compiles it with them (it has no
// module of its own).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final class Account {
        String idToken;
        String email;
        String password;
        String displayName;
        String photoUrl;
        boolean deleted;
    }

    private final Map<String, Account> accounts = new HashMap<>();

    /** Gets the user's ID token, issuing a new one when there is none or forceRefresh is set. */
    public Task<GetTokenResult> zza(FirebaseUser user, boolean forceRefresh) {
        return run(user, account -> {
            if (forceRefresh || account.idToken == null) {
                account.idToken = UUID.randomUUID().toString();
            }
            return new GetTokenResult(account.idToken);
        });
    }

    /** Reload. */
    public Task<Void> zzb(FirebaseUser user) {
        return run(user, account -> null);
    }

    /** Reauthenticate: a fresh sign-in, so a new ID token. */
    public Task<Void> zza(FirebaseUser user, AuthCredential credential) {
        return run(user, account -> {
            account.idToken = UUID.randomUUID().toString();
            return null;
        });
    }

    /** Link a credential: the user is no longer anonymous. */
    public Task<AuthResult> zzb(FirebaseUser user, AuthCredential credential) {
        return run(user, account -> {
            user.zzaG(false);
            return new AuthResult() { };
        });
    }

    /** Unlink a provider: drops its entries from the user's provider data. */
    public Task<AuthResult> zza(FirebaseUser user, String provider) {
        return run(user, account -> {
            List<UserInfo> kept = new ArrayList<>();
            for (UserInfo info : user.getProviderData()) {
                if (!provider.equals(info.getProviderId())) {
                    kept.add(info);
                }
            }
            if (kept.size() == user.getProviderData().size()) {
                throw new FirebaseAuthException("NO_SUCH_PROVIDER", "User was not linked to " + provider);
            }
            user.zzN(kept);
            return new AuthResult() { };
        });
    }

    /** Update profile: a set value replaces the stored one, a cleared one removes it. */
    public Task<Void> zza(FirebaseUser user, UserProfileChangeRequest request) {
        return run(user, account -> {
            if (request.zzNZ()) {
                account.displayName = null;
            } else if (request.getDisplayName() != null) {
                account.displayName = request.getDisplayName();
            }
            if (request.zzOa()) {
                account.photoUrl = null;
            } else if (request.zzNY() != null) {
                account.photoUrl = request.zzNY();
            }
            return null;
        });
    }

    /** Update email. */
    public Task<Void> zzb(FirebaseUser user, String email) {
        return run(user, account -> {
            account.email = email;
            return null;
        });
    }

    /** Update password. */
    public Task<Void> zzc(FirebaseUser user, String password) {
        return run(user, account -> {
            account.password = password;
            return null;
        });
    }

    /** Delete: later operations on the user fail with USER_NOT_FOUND. */
    public Task<Void> zzc(FirebaseUser user) {
        return run(user, account -> {
            account.deleted = true;
            return null;
        });
    }

    private interface Operation<T> {
        T apply(Account account) throws FirebaseAuthException;
    }

    private <T> Task<T> run(FirebaseUser user, Operation<T> operation) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        Account account = accounts.computeIfAbsent(user.getUid(), uid -> new Account());
        try {
            if (account.deleted) {
                throw new FirebaseAuthException("USER_NOT_FOUND", "There is no user record for " + user.getUid());
            }
            source.setResult(operation.apply(account));
        } catch (FirebaseAuthException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
