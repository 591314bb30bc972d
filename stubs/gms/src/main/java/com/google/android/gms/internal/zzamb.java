// Stand-in (not the services library): a JSON reader, handing on to Gson's JsonReader.
package com.google.android.gms.internal;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class zzamb {
    final JsonReader in;

    public zzamb(JsonReader in) {
        this.in = in;
    }

    /** The kind of the next token, without reading it. */
    public JsonToken zzWS() throws IOException {
        return in.peek();
    }

    public void nextNull() throws IOException {
        in.nextNull();
    }

    public void beginArray() throws IOException {
        in.beginArray();
    }

    public boolean hasNext() throws IOException {
        return in.hasNext();
    }

    public void endArray() throws IOException {
        in.endArray();
    }
}
