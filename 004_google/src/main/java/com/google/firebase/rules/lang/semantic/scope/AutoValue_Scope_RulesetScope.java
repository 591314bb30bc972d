/*
 * Concrete ruleset scope that passes ruleset, definedFunctions and definedFields to its superclass
 * and derives rulesVersion from the superclass on the first call, caching it afterwards.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;

final class AutoValue_Scope_RulesetScope extends $AutoValue_Scope_RulesetScope {

  private transient volatile @LazyInit RulesetAst.Version rulesVersion;

  AutoValue_Scope_RulesetScope(
      RulesetAstOrBuilder ruleset,
      FunctionResolverProvider definedFunctions,
      FieldResolver definedFields) {
    super(
        ruleset,
        definedFunctions,
        definedFields);
  }

  @Override
  public RulesetAst.Version rulesVersion() {
    // The double-checked locking on this instance computes the version at most once per successful
    // call, with the volatile field giving visibility to threads that skip the lock; a null result
    // throws and is retried on the next call.
    if (rulesVersion == null) {
      synchronized (this) {
        if (rulesVersion == null) {
          rulesVersion = super.rulesVersion();
          if (rulesVersion == null) {
            throw new NullPointerException("rulesVersion() cannot return null");
          }
        }
      }
    }
    return rulesVersion;
  }

}
