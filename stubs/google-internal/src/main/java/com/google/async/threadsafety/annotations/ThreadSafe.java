// Stand-in for a Google-internal annotation (not served by any registry): marks a type, or a type
// parameter through the nested TypeParameter, as safe to share between threads. It only documents.
package com.google.async.threadsafety.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ThreadSafe {

  /** The type argument bound to this type parameter must be thread-safe. */
  @Documented
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.TYPE_PARAMETER)
  @interface TypeParameter {}
}
