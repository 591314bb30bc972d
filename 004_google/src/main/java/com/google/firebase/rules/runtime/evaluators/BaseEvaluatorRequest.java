package com.google.firebase.rules.runtime.evaluators;

/** A request for an evaluator of the rules of one release. */
public abstract class BaseEvaluatorRequest {
  public abstract String releaseName();
}
