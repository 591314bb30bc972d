package com.google.android.gms.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Allows SafeParcels to define versionCode fields in such a way that it isn't
 * ever serialized during network path.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface VersionCode {
}
