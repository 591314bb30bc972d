package com.google.firebase.rules.runtime.impl;

import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/** Evaluates expressions of a ruleset. */
public abstract class Interpreter {

  Interpreter() {}

  /** An interpreter that runs expressions on a stack machine, within the manager's limits. */
  public static Interpreter iterative(EvaluationManager evaluationManager) {
    return new IterativeInterpreter(evaluationManager);
  }

  public abstract ListenableFuture<ExpressionValue> evaluate(
      ExecutableExpression executableExpression, EvaluationListener evaluationListener);

  /**
   * Evaluates a condition: a bool value is its result; an undefined value (an error met during
   * evaluation) or a value of another kind fails the future with an {@link EvaluationException}.
   */
  public ListenableFuture<Boolean> interpret(
      ExecutableExpression executableExpression, EvaluationListener evaluationListener) {
    return Futures.transformAsync(
        evaluate(executableExpression, evaluationListener),
        value -> {
          if (ExpressionValueUtils.isBool(value)) {
            return Futures.immediateFuture(value.getBoolValue());
          }
          if (ExpressionValueUtils.isUndefined(value)) {
            throw ExpressionValueUtils.propagateUndefined(value);
          }
          throw EvaluationException.makeTypeError(
              executableExpression.expression().getSourcePosition(),
              value.getKindCase(),
              ImmutableSet.of(ExpressionValue.KindCase.BOOL_VALUE));
        },
        MoreExecutors.directExecutor());
  }
}
