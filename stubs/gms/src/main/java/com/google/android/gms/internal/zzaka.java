// Stand-in (not the services library): decides which fields and classes stay out of the JSON.
package com.google.android.gms.internal;

public interface zzaka {
    boolean zza(zzakb field);

    boolean zzh(Class<?> clazz);
}
