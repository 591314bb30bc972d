/*
 * Returns a new GoogleApiAvailability on every getInstance call, so no instance is cached or
 * shared.
 */
package com.google.android.gms.common;

public class GoogleApiAvailability {
    public static GoogleApiAvailability getInstance(){
        return new GoogleApiAvailability();
    }

}
