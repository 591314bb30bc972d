package com.google.firebase.rules.runtime.common;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import javax.annotation.Nullable;

/** Is told of each step of an evaluation. Every method does nothing unless overridden. */
public interface EvaluationListener {

  EvaluationListener NOOP = new EvaluationListener() {};

  default void beforePermissionEvaluation(ImmutableList<? extends Evaluator.Context> contexts) {}

  default void afterPermissionEvaluation(
      ImmutableList<? extends Evaluator.Context> contexts, boolean result) {}

  default void afterPermissionEvaluation(
      ImmutableList<? extends Evaluator.Context> contexts, Throwable error) {}

  default void afterSinglePermissionEvaluation(
      Evaluator.Context context, boolean result, Expression requestExpression) {}

  default void afterSinglePermissionEvaluation(
      Evaluator.Context context, Throwable error, Expression requestExpression) {}

  default void beforeExpression(
      Expression expression, ParentPointer<ExecutionContext> contextParentPointer) {}

  /** The value is null for an expression that a short circuit skipped. */
  default void afterExpression(
      Expression expression,
      ParentPointer<ExecutionContext> contextParentPointer,
      @Nullable ExpressionValue expressionValue) {}
}
