// Stand-in (not the services library): converts one type to and from JSON (zza writes, zzb
// reads); a Gson TypeAdapter stands behind it.
package com.google.android.gms.internal;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class zzakw<T> {
    public abstract void zza(zzamd out, T value) throws IOException;

    public abstract T zzb(zzamb in) throws IOException;

    /** This converter as a Gson TypeAdapter. */
    TypeAdapter<T> toTypeAdapter() {
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                zza(new zzamd(out), value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                return zzb(new zzamb(in));
            }
        };
    }

    /** A Gson TypeAdapter as a converter. */
    static <T> zzakw<T> of(TypeAdapter<T> adapter) {
        return new zzakw<T>() {
            @Override
            public void zza(zzamd out, T value) throws IOException {
                adapter.write(out.out, value);
            }

            @Override
            public T zzb(zzamb in) throws IOException {
                return adapter.read(in.in);
            }
        };
    }
}
