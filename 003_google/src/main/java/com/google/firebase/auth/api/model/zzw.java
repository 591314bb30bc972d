package com.google.firebase.auth.api.model;

import android.support.annotation.Nullable;

/**
 * Every call returns a constant: false, null, null and 0.
 */
public class zzw {
    public boolean zzOM() {
        return false;
    }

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
