// Stand-in for a Google-internal annotation (not served by any registry): marks a type as meant for
// use inside its maker only. It only documents.
package com.google.common.annotations;

import java.lang.annotation.Documented;

@Documented
public @interface GoogleInternal {}
