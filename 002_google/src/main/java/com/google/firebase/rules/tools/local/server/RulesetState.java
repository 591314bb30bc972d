/*
 * Holds the outcome of loading one ruleset: either its compiled AST or its compile errors, never
 * both. getKind() tells which accessor may be called; the other throws.
 */
package com.google.firebase.rules.tools.local.server;

import com.google.auto.value.AutoOneOf;
import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.runtime.v1.RulesetAst;

@AutoOneOf(RulesetState.Kind.class)
abstract class RulesetState {
  public enum Kind { RULESET_AST, ERRORS }
  public abstract Kind getKind();
  public abstract RulesetAst rulesetAst();
  public abstract ImmutableList<String> errors();

  public static RulesetState ofRulesetAst(RulesetAst rulesetAst) {
    return AutoOneOf_RulesetState.rulesetAst(rulesetAst);
  }

  public static RulesetState ofErrors(ImmutableList<String> errors) {
    return AutoOneOf_RulesetState.errors(errors);
  }
}
