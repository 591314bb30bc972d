/*
 * Concrete permission scope that passes permission, definedFunctions, serviceName, rulesVersion
 * and definedFields to its superclass and caches two derived values, sourcePosition and
 * expression. Both use double-checked locking on this instance, and the cached fields are
 * transient, so they are recomputed after deserialization.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.Optional;

final class AutoValue_Scope_PermissionScope extends $AutoValue_Scope_PermissionScope {

  private transient volatile @LazyInit SourcePosition sourcePosition;

  /**
   * An empty Optional is cached like any other value, and only null counts as not yet computed.
   */
  private transient volatile @LazyInit Optional<Expression> expression;

  AutoValue_Scope_PermissionScope(
      Permission permission,
      FunctionResolverProvider definedFunctions,
      String serviceName,
      RulesetAst.Version rulesVersion,
      FieldResolver definedFields) {
    super(
        permission,
        definedFunctions,
        serviceName,
        rulesVersion,
        definedFields);
  }

  @Override
  public SourcePosition sourcePosition() {
    // The first unlocked check skips the lock once a value is cached, and the check inside the
    // lock stops a second computation by a thread that was waiting.
    if (sourcePosition == null) {
      synchronized (this) {
        if (sourcePosition == null) {
          sourcePosition = super.sourcePosition();
          // Throwing on null keeps callers from getting a null position, and the following call
          // retries the computation.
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
