/*
 * Declares one callback that receives a zzep response together with the FirebaseUser it concerns.
 */
package com.google.firebase.auth.internal;

import android.support.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth.zzep;
import com.google.firebase.auth.FirebaseUser;

public interface zza {
    void zza(@NonNull zzep response, @NonNull FirebaseUser firebaseUser);
}
