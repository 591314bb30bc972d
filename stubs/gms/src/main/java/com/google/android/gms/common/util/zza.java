// Stand-in (not the services library): an app's signing-certificate digest and its hex form.
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class zza {
    private zza() {
    }

    /** SHA-1 digest of the first signing certificate of the package, or null if it has none. */
    public static byte[] zzm(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        if (info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Upper-case hex of the bytes, with ':' between bytes when separated is true; null for null. */
    public static String zzb(byte[] bytes, boolean separated) {
        if (bytes == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (separated && i > 0) {
                out.append(':');
            }
            out.append(String.format("%02X", bytes[i] & 0xff));
        }
        return out.toString();
    }
}
