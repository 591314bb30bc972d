// Stand-in for a Google-internal functions library (not served by any registry): a function of
// three arguments. Only what the callers use: apply.
package com.google.corp.common.functions;

@FunctionalInterface
public interface TriFunction<A, B, C, R> {
  R apply(A a, B b, C c);
}
