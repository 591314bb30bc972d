package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    /**
     * Does nothing with the context, so repeated calls have no effect.
     */
    public static void initializeApp(Context context) {}
}
