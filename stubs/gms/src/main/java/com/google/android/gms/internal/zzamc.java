// Stand-in (not the services library): the JSON token kinds the parts compare with.
package com.google.android.gms.internal;

import com.google.gson.stream.JsonToken;

public final class zzamc {
    public static final JsonToken zzcdr = JsonToken.NULL;

    private zzamc() {
    }
}
