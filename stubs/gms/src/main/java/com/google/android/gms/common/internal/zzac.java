// Stand-in (not the services library): argument checks the parts call by these names.
package com.google.android.gms.common.internal;

public final class zzac {
    private zzac() {
    }

    /** Returns the reference; null is refused with NullPointerException. */
    public static <T> T zzz(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Returns the string; null or "" is refused with IllegalArgumentException. */
    public static String zzde(String string) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }
}
