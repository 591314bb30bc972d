// Stand-in (not the services library): a configured JSON converter, handing on to a Gson.
package com.google.android.gms.internal;

import com.google.gson.Gson;

public final class zzake {
    private final Gson gson;

    zzake(Gson gson) {
        this.gson = gson;
    }

    /** The converter for the class. */
    public <T> zzakw<T> zzk(Class<T> type) {
        return zzakw.of(gson.getAdapter(type));
    }
}
