/*
 * Enforces resource limits on one evaluation: canEvaluate counts every expression checked,
 * compares the stack size tracked through push and pop notifications, and compares CPU time
 * recorded between start and stop calls, throwing RestrictionException once a limit is exceeded.
 * The stack and time checks are switched off when their limit is zero or below, while the
 * expression count always applies. Counter and stack updates are synchronized so the manager can
 * be shared across threads.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.firebase.rules.runtime.common.EvaluationRestrictions;
import com.google.firebase.rules.runtime.common.RestrictionException;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/** Takes care of resource constraints during evaluation. */
public class EvaluationManager {
  private final EvaluationRestrictions restrictions;
  private final boolean timeLimitEnabled;
  private final boolean stackLimitEnabled;
  /**
   * Counts every canEvaluate call over the manager's lifetime and is never reset.
   */
  private long totalEvaluatedExpressions = 0;
  private final ExpressionStackWalker expressionStackWalker;
  private final StackSizeMonitor stackSizeMonitor = new StackSizeMonitor();
  private final MultiThreadedCpuTimeMeasurer multiThreadedCpuTimeMeasurer =
      new MultiThreadedCpuTimeMeasurer();

  /**
   * Class Constructor.
   */
  public EvaluationManager(
      EvaluationRestrictions restrictions,
      ExpressionStackWalker expressionStackWalker) {
    this.restrictions = restrictions;
    this.expressionStackWalker = expressionStackWalker;
    // A zero or negative maximum time disables time tracking and the time check.
    this.timeLimitEnabled = !restrictions.maximumEvaluationTime().isZero()
        && !restrictions.maximumEvaluationTime().isNegative();
    this.stackLimitEnabled = restrictions.maximumStackSize() > 0;
  }

  /**
   * Validates whether we can keep evaluating the rules. If evaluation cannot continue we throw
   * a {@link RestrictionException}.
   */
  public synchronized void canEvaluate(Expression expression) throws RestrictionException {
    // Incremented before the comparison, so with a maximum of 3 the fourth call throws.
    totalEvaluatedExpressions++;
    if (totalEvaluatedExpressions > restrictions.maximumExpressionSize()) {
      throw RestrictionException.makeMaximumExpressionsError(
          expression.getSourcePosition(), restrictions.maximumExpressionSize());
    }

    if (stackLimitEnabled
        && stackSizeMonitor.getTotalStackSize() > restrictions.maximumStackSize()) {
      throw RestrictionException.makeMaximumStackSizeError(
          expression.getSourcePosition(), restrictions.maximumStackSize());
    }

    if (timeLimitEnabled
        && multiThreadedCpuTimeMeasurer.totalTime().compareTo(
            restrictions.maximumEvaluationTime()) > 0) {
      throw RestrictionException.makeMaxEvaluationTimeReached(expression.getSourcePosition());
    }
  }

  public ExpressionStackWalker expressionStackWalker() {
    return expressionStackWalker;
  }

  /**
   * Pushes and pops are ignored when the stack limit is off, so the monitor only tracks sizes when
   * they are checked.
   */
  synchronized void valuePopped(ExpressionValue expressionValue) {
    if (stackLimitEnabled) {
      stackSizeMonitor.valuePopped(expressionValue);
    }
  }

  synchronized void valuePushed(ExpressionValue expressionValue) {
    if (stackLimitEnabled) {
      stackSizeMonitor.valuePushed(expressionValue);
    }
  }

  /**
   * Measuring happens only when a time limit is set; canEvaluate's time check relies on these
   * start and stop calls.
   */
  public void startMeasuringThreadTime() {
    if (timeLimitEnabled) {
      multiThreadedCpuTimeMeasurer.start();
    }
  }

  public void stopMeasuringThreadTime() {
    if (timeLimitEnabled) {
      multiThreadedCpuTimeMeasurer.stop();
    }
  }
}
