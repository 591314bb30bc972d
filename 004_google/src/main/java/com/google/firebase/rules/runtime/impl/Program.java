package com.google.firebase.rules.runtime.impl;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInBooleanOperator;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.annotation.Nullable;

/**
 * Evaluation context and data structures containing all program data used during rule evaluation.
 */
public class Program {

  private final EvaluationManager evaluationManager;
  private final EvaluationListener evaluationListener;
  /**
   * The top frame is the current lexical scope. Frames are popped in getNextExpression once their
   * expressions run out.
   */
  private final Deque<ExecutionFrame> executionFrames = new ArrayDeque<>();
  /**
   * Value stack whose top is the latest result. ArrayDeque rejects null elements.
   */
  private final Deque<ExpressionValue> stack = new ArrayDeque<>();

  Program(
      EvaluationManager evaluationManager,
      EvaluationListener evaluationListener) {
    this.evaluationManager = evaluationManager;
    this.evaluationListener = evaluationListener;
  }

  /**
   * Push a new execution frame.
   */
  void pushExecution(ExecutableExpression executableExpression) {
    executionFrames.push(new ExecutionFrame(executableExpression));
  }

  /**
   * Get the next expression in the program. This gets the next expression from the current
   * ExecutionFrame.
   */
  @Nullable Expression getNextExpression() {
    // ArrayDeque.peek() returns null when empty, so no frames means evaluation is finished.
    ExecutionFrame executionFrame = executionFrames.peek();
    if (executionFrame == null) {
      // This is the terminating condition.
      return null;
    }

    // Handle the last expression to get evaluated.
    // Ideally this would go into a hook when we know that all the arguments to an expression
    // has been evaluated and we are going to call evaluate self on the expression.
    // i.e., this is where we want the call to beforeExpression to be.
    // Then, we want the call to afterExpression to happen when the evaluation is complete.
    // When that happens, there is no need to keep kicking it down the road.
    // However, that becomes more complicated with lazy expressions.
    //
    // TODO: Create those hooks. It is probably fine to place them in two very specific
    // places. One, is where the script handler decides that someone needs to call evaluateSelf.
    // That comes with a corresponding call to afterExpression hint that the value has been
    // calculated. For lazy expressions, we get the afterExpression call when it is evaluated.
    Expression previous = executionFrame.peekPreviousExpression();
    // Make sure that we are not at the beginning of the execution stack.
    if (!stack.isEmpty() && previous != null) {
      // Reports the expression handed out last time, using the value on top of the stack as its
      // result. This assumes that expression left its value there.
      afterExpression(previous, executionFrame.activation, stack.peek());
    }

    Expression next = executionFrame.getNextExpression();
    if (next == null) {
      // The exit condition. Pop the current frame and recursively figure out:
      // - follow up work
      // - whether we are done
      executionFrames.pop(); // Clear out the old frame.
      return getNextExpression();
    }

    // Handle calling evaluation listeners.
    beforeExpression(next, executionFrame.activation);
    return next;
  }

  /**
   * JUMP_IF calls are hidden from the listener in both beforeExpression and afterExpression.
   */
  private static boolean isJumpIf(Expression expression) {
    return expression.hasCall()
        && expression.getCall().getFunctionName().getName()
            .equals(BuiltInBooleanOperator.JUMP_IF.getFunctionName());
  }

  private void beforeExpression(Expression expression, Activation activation) {
    if (!isJumpIf(expression)) {
      // Special handling for short-circuit operators.
      evaluationListener.beforeExpression(expression, activation);
    }
  }

  private void afterExpression(
      Expression expression,
      Activation activation,
      @Nullable ExpressionValue returnValue) {
    if (!isJumpIf(expression)) {
      // Special handling for short-circuit operators.
      evaluationListener.afterExpression(expression, activation, returnValue);
    }
  }

  /**
   * Provide bindings for variables for the current state of the program.
   */
  public Activation activation() {
    // Valid only while a frame is active. With none, peek() returns null and this throws
    // NullPointerException.
    return executionFrames.peek().activation;
  }

  /**
   * Access to all the registries required for the program to evaluateSelf.
   * TODO: Make this more selective. Don't make every single registry.
   */
  EvaluationManager evaluationManager() {
    return evaluationManager;
  }

  /**
   * Provide access to evaluation listener registered in the program.
   */
  EvaluationListener evaluationListener() {
    return evaluationListener;
  }

  /**
   * Main stack used in this execution.
   */
  public Deque<ExpressionValue> stack() {
    return stack;
  }

  /**
   * Advances the current frame by {@code jumpCount} expressions. Skipped expressions still notify
   * the listener; the last one becomes the expression being evaluated.
   */
  void incrementProgramCounter(int jumpCount) {
    // For example, pc=2 and jumpCount=3 report expressions 2 and 3 with a null result, give
    // expression 4 only beforeExpression, and leave pc at 5. Expression 4's afterExpression comes
    // from the next getNextExpression.
    checkArgument(jumpCount > 0);

    ExecutionFrame currentExecution = executionFrames.peek();
    // This bound keeps the final getNextExpression call from returning null.
    checkArgument(currentExecution.pc + jumpCount <= currentExecution.source.size());

    // now the complicated bit.
    // We need to do a bunch of postprocessing because we are bypassing some of the body of an
    // expression.
    for (int i = 0; i < jumpCount - 1; i++) {
      Expression expression = currentExecution.getNextExpression();
      beforeExpression(expression, currentExecution.activation);
      afterExpression(expression, currentExecution.activation, /* returnValue= */ null);
    }
    beforeExpression(currentExecution.getNextExpression(), currentExecution.activation);
  }

  /**
   * Represents one snapshot in time of the program, corresponding to a single lexical scope.
   */
  private class ExecutionFrame {

    private final Activation activation;
    private final ImmutableList<Expression> source;

    /**
     * Cached because source never changes after construction.
     */
    private final int sourceSize;

    /**
     * Index of the next expression to hand out, always between 0 and sourceSize.
     */
    private int pc;

    /**
     * Create an evaluation frame for the given expression, along with bindings about variables.
     */
    ExecutionFrame(ExecutableExpression executableExpression) {
      this.source = evaluationManager.expressionStackWalker().walk(executableExpression.expression());
      this.activation = executableExpression.activation();
      this.pc = 0;
      this.sourceSize = source.size();
    }

    /**
     * Get the next expression in the program. If there is no such expression, return null.
     */
    @Nullable Expression getNextExpression() {
      checkState(pc <= sourceSize);
      if (sourceSize == pc) {
        return null;
      }

      return source.get(pc++);
    }

    /**
     * Return the expression prior to the current expression being evaluated in the current
     * execution frame.
     */
    @Nullable Expression peekPreviousExpression() {
      checkState(pc <= sourceSize);
      if (pc == 0) {
        return null;
      }

      return source.get(pc - 1);
    }
  }
}
