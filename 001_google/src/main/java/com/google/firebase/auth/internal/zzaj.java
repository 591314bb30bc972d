/*
 * Builds a GetTokenResult from a token string, attaching the claims that zzak.zzcz parses from it.
 * If parsing throws zzbj, the error is logged and the result carries an empty claims map instead.
 */
package com.google.firebase.auth.internal;

import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.firebase_auth.zzbj;
import com.google.firebase.auth.GetTokenResult;

import java.util.Collections;
import java.util.Map;

public final class zzaj {
    private static final Logger zzjo = new Logger("GetTokenResultFactory", new String[0]);

    public static GetTokenResult zzcy(String str) {
        Map emptyMap;
        // Only zzbj is caught, so any other exception from zzcz propagates to the caller.
        try {
            emptyMap = zzak.zzcz(str);
        } catch (zzbj e) {
            zzjo.e("Error parsing token claims", e, new Object[0]);
            emptyMap = Collections.EMPTY_MAP;
        }
        return new GetTokenResult(str, emptyMap);
    }
}
