/*
 * Fails a pending task with the reported exception, then calls zzy.zzfd. If the task is already
 * complete, setException throws and the zzfd call is skipped.
 */
package com.google.firebase.auth.internal;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzab implements OnFailureListener {
    private final TaskCompletionSource taskCompletionSource;

    zzab(zzy federatedSignInHandler, TaskCompletionSource taskCompletionSource) {
        this.taskCompletionSource = taskCompletionSource;
    }

    public final void onFailure(@NonNull Exception exception) {
        this.taskCompletionSource.setException(exception);
        zzy.zzfd();
    }
}
