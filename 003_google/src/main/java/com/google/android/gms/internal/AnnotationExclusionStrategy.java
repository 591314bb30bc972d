package com.google.android.gms.internal;

public class AnnotationExclusionStrategy implements zzaka {

    public boolean zza(zzakb field) {
        return field.getAnnotation(VersionCode.class) != null;
    }

    public boolean zzh(Class<?> clazz) {
        return clazz.getAnnotation(VersionCode.class) != null;
    }
}
