// Stand-in (not the services library): marks a field that has no JSON name; zzakf's Gson leaves it
// out of the JSON (VerifyAssertionRequest's idToken field would clash with its "idToken" name).
package com.google.android.gms.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface zzacl {
}
