/*
 * Holds one status code, SUCCESS, a mutable static set to zero when the class loads.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static int SUCCESS;
    static {
        ConnectionResult.SUCCESS = 0;
    }

}
