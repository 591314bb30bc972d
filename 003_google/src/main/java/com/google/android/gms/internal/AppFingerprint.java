/*
 * Computes, once at construction, a string from bytes looked up for a package, and keeps it with
 * that package name as two immutable values. The one-argument constructor uses the calling
 * context's own package.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.zza;

public class AppFingerprint {

    private final String packageName;
    private final String fingerprint;
    
    public AppFingerprint(Context context) {
        this(context, context.getPackageName());
    }
    
    public AppFingerprint(@NonNull Context context, @NonNull String packageName) {
        Preconditions.checkNotNull(context);
        // Rejects a null or empty package name before any lookup is attempted.
        this.packageName = Preconditions.checkNotEmpty(packageName);
        try {
            byte[] signature = zza.zzm(context, this.packageName);
            this.fingerprint = com.google.android.gms.common.util.zza.zzb(signature, false);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package becomes an unchecked exception, so no instance exists without a
            // fingerprint.
            throw new RuntimeException("Unable to determine app fingerprint", e);
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFingerprint() {
        return fingerprint;
    }
}
