// Stand-in (not the services library): the producer side of a Task; it completes the task once.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        complete();
        task.result = result;
    }

    public void setException(Exception e) {
        if (e == null) {
            throw new NullPointerException("exception");
        }
        complete();
        task.exception = e;
    }

    private void complete() {
        if (task.complete) {
            throw new IllegalStateException("Task is already complete");
        }
        task.complete = true;
    }
}
