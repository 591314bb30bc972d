/*
 * Sets the received AuthResult on the held task source and then calls zzy.zzfd. The task is
 * completed first, and a second completion makes setResult throw before zzfd runs.
 */
package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

final class zzac implements OnSuccessListener<AuthResult> {
    private final TaskCompletionSource taskCompletionSource;

    zzac(zzy federatedSignInHandler, TaskCompletionSource taskCompletionSource) {
        this.taskCompletionSource = taskCompletionSource;
    }

    public final void onSuccess(AuthResult authResult) {
        this.taskCompletionSource.setResult(authResult);
        zzy.zzfd();
    }
}
