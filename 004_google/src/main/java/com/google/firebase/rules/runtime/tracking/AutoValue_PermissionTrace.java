/*
 * Concrete, final PermissionTrace that caches values(). The first call walks the expression tree
 * through PermissionTrace.values() and stores the list in a transient volatile field. Later calls
 * return that same list.
 */
package com.google.firebase.rules.runtime.tracking;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Optional;

final class AutoValue_PermissionTrace extends $AutoValue_PermissionTrace {
  @LazyInit
  private transient volatile ImmutableList<ExpressionValue> values;
  AutoValue_PermissionTrace(
      String method,
      Expression expression,
      ImmutableMap<Expression, ExpressionValue> evaluationResults,
      Optional<String> error) {
    super(method, expression, evaluationResults, error);
  }
  @Override
  public ImmutableList<ExpressionValue> values() {
    // Double-checked locking: the unlocked read is the fast path. The recheck under the lock makes
    // sure the list is computed once, and volatile makes the stored list visible to other threads.
    if (values == null) {
      synchronized (this) {
        if (values == null) {
          values = super.values();
          if (values == null) {
            throw new NullPointerException("values() cannot return null");
          }
        }
      }
    }
    return values;
  }
}
