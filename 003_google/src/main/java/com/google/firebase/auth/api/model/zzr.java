/*
 * Returns fixed values on every call: null from both string getters and 0 from zzOA.
 */
package com.google.firebase.auth.api.model;

import android.support.annotation.Nullable;

public class zzr {
    @Nullable
    public String getIdToken() {
        return null;
    }

    @Nullable
    public String zzOz() {
        return null;
    }

    public long zzOA() {
        return 0;
    }
}
