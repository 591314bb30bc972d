/*
 * Makes Gson leave out every field or class that carries the VersionCode annotation, so such
 * values are neither written to nor read from JSON.
 */
package com.google.android.gms.internal;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class AnnotationExclusionStrategy implements ExclusionStrategy {

    public boolean shouldSkipField(FieldAttributes field) {
        return field.getAnnotation(VersionCode.class) != null;
    }

    public boolean shouldSkipClass(Class<?> clazz) {
        return clazz.getAnnotation(VersionCode.class) != null;
    }
}
