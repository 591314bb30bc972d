/*
 * Account calls that each return a new task at once; getToken ignores forceRefresh.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    public Task<GetTokenResult> getToken(boolean forceRefresh) { return new Task<GetTokenResult>(); }
    public Task<Void> reload() { return new Task<Void>(); }
}
