// Stand-in (not the services library): a field as seen by a zzaka, handing on to Gson's.
package com.google.android.gms.internal;

import com.google.gson.FieldAttributes;

import java.lang.annotation.Annotation;

public final class zzakb {
    private final FieldAttributes field;

    zzakb(FieldAttributes field) {
        this.field = field;
    }

    public <T extends Annotation> T getAnnotation(Class<T> annotation) {
        return field.getAnnotation(annotation);
    }
}
