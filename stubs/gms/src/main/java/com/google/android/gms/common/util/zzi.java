// Stand-in (not the services library): the wall clock, reached through one shared instance.
package com.google.android.gms.common.util;

public final class zzi {
    private static final zzi INSTANCE = new zzi();

    private zzi() {
    }

    public static zzi zzuD() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
