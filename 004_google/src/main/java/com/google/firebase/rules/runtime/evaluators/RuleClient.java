package com.google.firebase.rules.runtime.evaluators;

/** Hands out evaluators for the rules of a release. */
public interface RuleClient {
  AuthRuleEvaluator getEvaluator(AuthRuleEvaluator.AuthRuleEvaluatorRequest request);
}
