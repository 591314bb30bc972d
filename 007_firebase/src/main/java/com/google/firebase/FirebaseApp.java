package com.google.firebase;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;

public class FirebaseApp {
    /**
     * Does nothing with the context, so repeated calls have no effect.
     */
    public static void initializeApp(Context context) {}

    private final FirebaseAuth zzbFv = new FirebaseAuth();

    /** The sign-in service of this app; FirebaseUser's account operations go through it. */
    public FirebaseAuth zzND() { return zzbFv; }
}
