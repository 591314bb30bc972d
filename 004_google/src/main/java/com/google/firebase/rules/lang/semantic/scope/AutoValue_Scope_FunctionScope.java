/*
 * Concrete function scope that passes function, definedFunctions, permissionMethods, rulesVersion
 * and definedFields to its superclass and caches two derived values, sourcePosition and
 * expression. Each is computed by the superclass on first request and then reused.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.common.collect.ImmutableMultimap;
import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.lang.type.Method;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.Optional;

final class AutoValue_Scope_FunctionScope extends $AutoValue_Scope_FunctionScope {

  /**
   * volatile is needed for the double-checked locking below, so a thread that skips the lock sees
   * a fully published value; transient leaves the cache out of serialized form.
   */
  private transient volatile @LazyInit SourcePosition sourcePosition;

  private transient volatile @LazyInit Optional<Expression> expression;

  AutoValue_Scope_FunctionScope(
      Function function,
      FunctionResolverProvider definedFunctions,
      ImmutableMultimap<String, Method.StandardMethods> permissionMethods,
      RulesetAst.Version rulesVersion,
      FieldResolver definedFields) {
    super(
        function,
        definedFunctions,
        permissionMethods,
        rulesVersion,
        definedFields);
  }

  @Override
  public SourcePosition sourcePosition() {
    // The outer check avoids locking once a value is cached, and the inner check under the lock
    // stops two threads from both computing it.
    if (sourcePosition == null) {
      synchronized (this) {
        if (sourcePosition == null) {
          sourcePosition = super.sourcePosition();
          // A null result throws without caching anything usable, so the next call computes it
          // again.
          if (sourcePosition == null) {
            throw new NullPointerException("sourcePosition() cannot return null");
          }
        }
      }
    }
    return sourcePosition;
  }

  @Override
  public Optional<Expression> expression() {
    if (expression == null) {
      synchronized (this) {
        // An empty Optional is a non-null value and is cached, and only a null result is rejected.
        if (expression == null) {
          expression = super.expression();
          if (expression == null) {
            throw new NullPointerException("expression() cannot return null");
          }
        }
      }
    }
    return expression;
  }

}
