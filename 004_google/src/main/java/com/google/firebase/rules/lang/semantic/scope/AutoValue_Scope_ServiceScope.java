/*
 * Concrete service scope that passes service, definedFunctions, rulesVersion and definedFields to
 * its superclass, which checks them for null. It caches sourcePosition, computed by the superclass
 * on first request, in a transient volatile field.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.firebase.rules.v1.SourcePosition;

final class AutoValue_Scope_ServiceScope extends $AutoValue_Scope_ServiceScope {

  private transient volatile @LazyInit SourcePosition sourcePosition;

  AutoValue_Scope_ServiceScope(
      ServiceRule service,
      FunctionResolverProvider definedFunctions,
      RulesetAst.Version rulesVersion,
      FieldResolver definedFields) {
    super(
        service,
        definedFunctions,
        rulesVersion,
        definedFields);
  }

  @Override
  public SourcePosition sourcePosition() {
    // The outer check skips locking once a value is cached, the inner check stops a second
    // computation under contention, and a null result throws before any later call can return it.
    if (sourcePosition == null) {
      synchronized (this) {
        if (sourcePosition == null) {
          sourcePosition = super.sourcePosition();
          if (sourcePosition == null) {
            throw new NullPointerException("sourcePosition() cannot return null");
          }
        }
      }
    }
    return sourcePosition;
  }

}
