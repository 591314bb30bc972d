/*
 * Defines a Boolean flag under the key firebase_auth_proactive_token_refresh_enabled with true as
 * its default. It also provides an initialize step that fetches the flag registry singleton before
 * initializing FlagRegistry with the given Context.
 */
package com.google.firebase.auth.internal;

import android.content.Context;

import com.google.android.gms.flags.Flag;
import com.google.android.gms.flags.FlagRegistry;
import com.google.android.gms.flags.Singletons;

public final class zzah {
    public static final Flag<Boolean> zzub = Flag.define(0, "firebase_auth_proactive_token_refresh_enabled", true);

    public static final void initialize(Context context) {
        Singletons.flagRegistry();
        FlagRegistry.initialize(context);
    }
}
