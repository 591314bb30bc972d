/*
 * Returns null from both string getters and 0 from zzOA on every call.
 */
package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;

public class zzt {
    public String getIdToken() {
        return null;
    }

    @NonNull
    public String zzOz() {
        return null;
    }

    public long zzOA() {
        return 0;
    }
}
