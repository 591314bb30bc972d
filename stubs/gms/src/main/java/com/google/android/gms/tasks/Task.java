// Stand-in (not the services library): the result of an operation that finishes once, with a value
// or an exception. Only the members the parts call.
package com.google.android.gms.tasks;

public class Task<TResult> {
    boolean complete;
    TResult result;
    Exception exception;

    Task() {
    }

    /** The result; an operation that failed throws its exception wrapped. */
    public TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }
}
