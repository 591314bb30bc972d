// Stand-in (not the services library): a JSON writer, handing on to Gson's JsonWriter.
package com.google.android.gms.internal;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class zzamd {
    final JsonWriter out;

    public zzamd(JsonWriter out) {
        this.out = out;
    }

    public zzamd zzXc() throws IOException {
        out.nullValue();
        return this;
    }

    public zzamd zzWY() throws IOException {
        out.beginArray();
        return this;
    }

    public zzamd zzWZ() throws IOException {
        out.endArray();
        return this;
    }
}
