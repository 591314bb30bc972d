/*
 * Fans each evaluation event out to a fixed list of listeners, so code that accepts one
 * EvaluationListener can serve several. The list is collected with the Builder and frozen at
 * build(). Each override then forwards its arguments unchanged to every listener in turn, on the
 * calling thread. A listener that throws stops delivery to the listeners after it, and its
 * exception reaches whoever raised the event.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.common.ExecutionContext;
import com.google.firebase.rules.runtime.common.ParentPointer;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import javax.annotation.Nullable;

/** Passes every event on to its listeners, in the order they were added. */
public final class CompositeListener implements EvaluationListener {
  private final ImmutableList<EvaluationListener> listeners;

  /**
   * Private, so instances come only from the Builder, whose list is already immutable.
   */
  private CompositeListener(ImmutableList<EvaluationListener> listeners) {
    this.listeners = listeners;
  }

  public static Builder builder() {
    return new Builder();
  }

  /** Collects the listeners. */
  public static final class Builder {
    /**
     * Listeners are called in the order addListener was called. A listener added twice is called
     * twice, and adding null throws at once.
     */
    private final ImmutableList.Builder<EvaluationListener> listeners = ImmutableList.builder();

    public Builder addListener(EvaluationListener listener) {
      listeners.add(listener);
      return this;
    }

    public CompositeListener build() {
      return new CompositeListener(listeners.build());
    }
  }

  @Override
  public void beforePermissionEvaluation(ImmutableList<? extends Evaluator.Context> contexts) {
    // Every listener sees the same contexts list; it is immutable, so no listener can alter what
    // the next one receives.
    listeners.forEach(l -> l.beforePermissionEvaluation(contexts));
  }

  @Override
  public void afterPermissionEvaluation(
      ImmutableList<? extends Evaluator.Context> contexts, boolean result) {
    listeners.forEach(l -> l.afterPermissionEvaluation(contexts, result));
  }

  @Override
  public void afterPermissionEvaluation(
      ImmutableList<? extends Evaluator.Context> contexts, Throwable error) {
    listeners.forEach(l -> l.afterPermissionEvaluation(contexts, error));
  }

  @Override
  public void afterSinglePermissionEvaluation(
      Evaluator.Context context, boolean result, Expression requestExpression) {
    listeners.forEach(l -> l.afterSinglePermissionEvaluation(context, result, requestExpression));
  }

  @Override
  public void afterSinglePermissionEvaluation(
      Evaluator.Context context, Throwable error, Expression requestExpression) {
    listeners.forEach(l -> l.afterSinglePermissionEvaluation(context, error, requestExpression));
  }

  @Override
  public void beforeExpression(
      Expression expression, ParentPointer<ExecutionContext> contextParentPointer) {
    listeners.forEach(l -> l.beforeExpression(expression, contextParentPointer));
  }

  @Override
  public void afterExpression(
      Expression expression,
      ParentPointer<ExecutionContext> contextParentPointer,
      @Nullable ExpressionValue expressionValue) {
    // The value is passed on even when it is null, which marks an expression skipped by a short
    // circuit.
    listeners.forEach(l -> l.afterExpression(expression, contextParentPointer, expressionValue));
  }
}
