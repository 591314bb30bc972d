/*
 * Holds one eagerly created instance built from zzan.zzfi and zzy.zzfc. Every public method hands
 * its arguments unchanged to one of those two objects and returns that object's result as is.
 */
package com.google.firebase.auth.internal;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Singleton that forwards everything. federatedSignInClient handles the task and the FirebaseAuth
 * and Context setup. federatedSignInHandler handles the Activity-based flows.
 */
public final class zzai {
    /**
     * Created during class initialization, so zzff never returns null and all callers share the
     * same two collaborators.
     */
    private static final zzai zzue = new zzai();
    private final zzan federatedSignInClient;
    private final zzy federatedSignInHandler;

    private zzai() {
        // The collaborators come from zzan.zzfi and zzy.zzfc, and zzai keeps no state beyond these
        // two references.
        this(zzan.zzfi(), zzy.zzfc());
    }

    /**
     * This constructor lets both collaborators be supplied directly, but it is private, so only
     * this class can call it.
     */
    @VisibleForTesting
    private zzai(@NonNull zzan federatedSignInClient, @NonNull zzy federatedSignInHandler) {
        this.federatedSignInClient = federatedSignInClient;
        this.federatedSignInHandler = federatedSignInHandler;
    }

    public static zzai zzff() {
        return zzue;
    }

    /**
     * Returns zzan's Task without wrapping it, so callers see the same completion or failure.
     */
    public final Task<AuthResult> zzfg() {
        return this.federatedSignInClient.zzfg();
    }

    public final void zzg(@NonNull FirebaseAuth firebaseAuth) {
        this.federatedSignInClient.zzh(firebaseAuth);
    }

    public final void zza(@NonNull Context context) {
        this.federatedSignInClient.zza(context);
    }

    /**
     * federatedSignInHandler's boolean is returned unchanged.
     */
    public final boolean zza(Activity activity, TaskCompletionSource<AuthResult> taskCompletionSource, FirebaseAuth firebaseAuth) {
        return this.federatedSignInHandler.zza(activity, taskCompletionSource, firebaseAuth);
    }

    /**
     * Works like the three-argument overload but also passes firebaseUser, and zzy's boolean comes
     * back unchanged.
     */
    public final boolean zza(Activity activity, TaskCompletionSource<AuthResult> taskCompletionSource, FirebaseAuth firebaseAuth, FirebaseUser firebaseUser) {
        return this.federatedSignInHandler.zza(activity, taskCompletionSource, firebaseAuth, firebaseUser);
    }
}
