// Stand-in (not the services library): builds a zzake over a GsonBuilder. Field names come from
// @zzakz; fields marked @zzacl stay out of the JSON.
package com.google.android.gms.internal;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public final class zzakf {
    private final GsonBuilder builder = new GsonBuilder()
            .setFieldNamingStrategy(f -> {
                zzakz name = f.getAnnotation(zzakz.class);
                return name != null ? name.value() : f.getName();
            })
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(zzacl.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            });

    /** Leaves out fields with any of these modifiers. */
    public zzakf zzc(int... modifiers) {
        builder.excludeFieldsWithModifiers(modifiers);
        return this;
    }

    /** Writes null fields as JSON nulls. */
    public zzakf zzWp() {
        builder.serializeNulls();
        return this;
    }

    public zzakf zza(zzaka[] strategies) {
        for (zzaka strategy : strategies) {
            builder.setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return strategy.zza(new zzakb(f));
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return strategy.zzh(clazz);
                }
            });
        }
        return this;
    }

    /** Registers a converter (a zzakw) for the type. */
    public zzakf zza(Type type, Object adapter) {
        builder.registerTypeAdapter(type, adapter instanceof zzakw ? ((zzakw<?>) adapter).toTypeAdapter() : adapter);
        return this;
    }

    public zzake zzWq() {
        return new zzake(builder.create());
    }
}
