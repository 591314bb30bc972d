/*
 * Writes a trace of an evaluation to this class's FluentLogger at level FINE. It logs one entry
 * for each finished expression and one for each overall permission outcome or failure. The other
 * EvaluationListener events keep their do-nothing defaults.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.common.collect.ImmutableList;
import com.google.common.flogger.FluentLogger;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.common.ExecutionContext;
import com.google.firebase.rules.runtime.common.ParentPointer;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import javax.annotation.Nullable;

/** Logs each evaluated expression and each permission result at level FINE. */
public class FineLoggingListener implements EvaluationListener {
  static final FluentLogger logger = FluentLogger.forEnclosingClass();

  @Override
  public void afterExpression(
      Expression expression,
      ParentPointer<ExecutionContext> contextParentPointer,
      @Nullable ExpressionValue expressionValue) {
    // Logs the expression's line and column, its expression case and its value. A value skipped by
    // a short circuit shows as null. Flogger formats the message only when FINE is enabled, but
    // the arguments are still computed on every call.
    logger.atFine().log(
        "L%d:%d %s => %s",
        expression.getSourcePosition().getLine(),
        expression.getSourcePosition().getColumn(),
        expression.getExpressionCase(),
        expressionValue);
  }

  @Override
  public void afterPermissionEvaluation(
      ImmutableList<? extends Evaluator.Context> contexts, boolean result) {
    logger.atFine().log("permission evaluated: %s", result);
  }

  @Override
  public void afterPermissionEvaluation(
      ImmutableList<? extends Evaluator.Context> contexts, Throwable error) {
    // The error is attached as the log entry's cause, so its stack trace goes with the message.
    logger.atFine().withCause(error).log("permission evaluation failed");
  }
}
