/*
 * Evaluates an executable expression by loading it into a new Program bound to the evaluation
 * manager and listener, then running that program on a StackMachine that yields the future value.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

public final class IterativeInterpreter extends Interpreter {
  private final EvaluationManager evaluationManager;

  IterativeInterpreter(EvaluationManager evaluationManager) {
    this.evaluationManager = evaluationManager;
  }

  @Override
  public final ListenableFuture<ExpressionValue> evaluate(
      ExecutableExpression executableExpression,
      EvaluationListener evaluationListener) {
    // Each call builds its own Program; only the manager is shared across calls, so its counts and
    // limits accumulate.
    Program program = new Program(evaluationManager, evaluationListener);
    program.pushExecution(executableExpression);
    return new StackMachine(program).evaluate();
  }
}
