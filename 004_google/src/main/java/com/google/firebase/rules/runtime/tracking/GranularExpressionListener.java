/*
 * Records one PermissionTrace per evaluated permission into a queue. afterExpression stores each
 * evaluated expression's value in a shared map, and beforePermissionEvaluation empties that map.
 * Each afterSinglePermissionEvaluation snapshots the map together with the request method and
 * expression, adds an error message in the failure variant, and appends the trace. The map is
 * cleared only before a batch, so a trace also carries values recorded for earlier permissions in
 * the same batch.
 */
package com.google.firebase.rules.runtime.tracking;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.common.ExecutionContext;
import com.google.firebase.rules.runtime.common.ParentPointer;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.annotation.Nullable;

/** EvaluationListener which records a trace of each permission evaluation into a queue. */
public final class GranularExpressionListener implements EvaluationListener {

  /**
   * Supplying this queue through the constructor lets a caller share it or drain it directly;
   * traces() only returns a copy.
   */
  private final ConcurrentLinkedQueue<PermissionTrace> traces;

  public GranularExpressionListener(ConcurrentLinkedQueue<PermissionTrace> traces) {
    this.traces = traces;
  }

  public GranularExpressionListener() {
    this(new ConcurrentLinkedQueue<>());
  }

  /**
   * Keyed by expression, so a later evaluation of the same expression overwrites the earlier
   * value.
   */
  private final Map<Expression, ExpressionValue> evaluationResults = new HashMap<>();

  public ImmutableList<PermissionTrace> traces() {
    return ImmutableList.copyOf(traces);
  }

  @Override
  public void afterExpression(
      Expression expression,
      ParentPointer<ExecutionContext> contextParentPointer,
      @Nullable ExpressionValue expressionValue) {

    if (expressionValue != null) {
      evaluationResults.put(expression, expressionValue);
    } else {
      // ImmutableMap.copyOf rejects null values, so a missing result is stored as the default
      // ExpressionValue instead.
      evaluationResults.put(expression, ExpressionValue.getDefaultInstance());
    }
  }

  @Override
  public void beforePermissionEvaluation(ImmutableList<? extends Evaluator.Context> contexts) {
    evaluationResults.clear();
  }

  @Override
  public void afterSinglePermissionEvaluation(
      Evaluator.Context context, boolean result, Expression requestExpression) {
    PermissionTrace.Builder permissionEvaluation = PermissionTrace.builder();
    permissionEvaluation.method(context.method());
    permissionEvaluation.expression(requestExpression);
    // Copies the map so that later put or clear calls cannot change a trace that has already been
    // built.
    permissionEvaluation.evaluationResults(ImmutableMap.copyOf(evaluationResults));

    traces.add(permissionEvaluation.build());
  }

  @Override
  public void afterSinglePermissionEvaluation(
      Evaluator.Context context, Throwable error, Expression requestExpression) {
    PermissionTrace.Builder permissionEvaluation = PermissionTrace.builder();
    permissionEvaluation.method(context.method());
    permissionEvaluation.expression(requestExpression);
    permissionEvaluation.evaluationResults(ImmutableMap.copyOf(evaluationResults));

    if (error.getMessage() == null || error.getMessage().isEmpty()) {
      permissionEvaluation.error(
          String.format(
              "evaluation error at L%d:%s",
              requestExpression.getSourcePosition().getLine(),
              requestExpression.getSourcePosition().getColumn()));
    } else {
      permissionEvaluation.error(error.getMessage());
    }

    traces.add(permissionEvaluation.build());
  }
}
