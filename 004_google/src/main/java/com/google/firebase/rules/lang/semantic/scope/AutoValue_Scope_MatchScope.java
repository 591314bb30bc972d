/*
 * Concrete match scope that passes match, definedFunctions, serviceName, rulesVersion and
 * definedFields to its superclass and caches sourcePosition after the first call. The cache is a
 * transient volatile field, filled under double-checked locking on this instance.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.SourcePosition;

final class AutoValue_Scope_MatchScope extends $AutoValue_Scope_MatchScope {

  private transient volatile @LazyInit SourcePosition sourcePosition;

  AutoValue_Scope_MatchScope(
      MatchRule match,
      FunctionResolverProvider definedFunctions,
      String serviceName,
      RulesetAst.Version rulesVersion,
      FieldResolver definedFields) {
    super(
        match,
        definedFunctions,
        serviceName,
        rulesVersion,
        definedFields);
  }

  @Override
  public SourcePosition sourcePosition() {
    // The unlocked check serves cached reads, and the locked re-check makes one thread compute the
    // value; a null from the superclass throws and is computed again on the next call.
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
