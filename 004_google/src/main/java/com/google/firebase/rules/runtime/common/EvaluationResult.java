package com.google.firebase.rules.runtime.common;

/** The outcome of an evaluation. */
@FunctionalInterface
public interface EvaluationResult {
  boolean permit();
}
