package com.google.firebase.rules.runtime.tracking;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.common.AbstractAstVisitor;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.Undefined;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * Represents the evaluation of a single access request to the rules.
 *
 * <p>Contains essential information about the request (what top-level operation was being
 * evaluated), and evaluation (the evaluation results of all subexpressions).
 */
@AutoValue
public abstract class PermissionTrace {

  /** Request method evaluated by this rules run. */
  public abstract String method();

  /** Request expression evaluated by this rules run. */
  public abstract Expression expression();

  /** Result of all evaluated expressions. */
  public abstract ImmutableMap<Expression, ExpressionValue> evaluationResults();

  /** In case evaluation failed, this will store the error message. */
  public abstract Optional<String> error();

  /** All the {@link ExpressionValue}s reachable from the AST expression by traversing. */
  @Memoized
  public ImmutableList<ExpressionValue> values() {
    // One entry per Expression node under expression(), with each parent before its children.
    // @Memoized computes the list once per instance.
    ImmutableList.Builder<ExpressionValue> output = ImmutableList.builder();
    PreorderResults.traverse(output::add, evaluationResults(), expression());
    return output.build();
  }

  /**
   * Used for nodes missing from evaluationResults, so values() keeps exactly one entry per node in
   * traversal order.
   */
  private static final ExpressionValue PLACEHOLDER =
      ExpressionValue.newBuilder()
          .setUndefined(Undefined.newBuilder().setCauseMessage("unevaluated"))
          .build();

  /** Traverse an {@link Expression} using the given results valuation. */
  private static class PreorderResults extends AbstractAstVisitor {
    private final Consumer<ExpressionValue> consumer;
    private final ImmutableMap<Expression, ExpressionValue> results;

    private PreorderResults(
        Consumer<ExpressionValue> consumer, ImmutableMap<Expression, ExpressionValue> results) {
      this.consumer = consumer;
      this.results = results;
    }

    public static void traverse(
        Consumer<ExpressionValue> consumer,
        ImmutableMap<Expression, ExpressionValue> expressionResults,
        Expression e) {
      // Traversal starts at e itself, so the first value always belongs to the root expression.
      PreorderResults results = new PreorderResults(consumer, expressionResults);
      results.visitExpression(e);
    }

    @Override
    protected void visitExpression(Expression e) {
      // The node is reported before super recurses into its children, which makes the order
      // preorder.
      ExpressionValue value = results.getOrDefault(e, PLACEHOLDER);
      consumer.accept(value);
      super.visitExpression(e);
    }
  }

  /**
   * method, expression and evaluationResults must be set before build(). error may be left unset.
   */
  public static Builder builder() {
    return new $AutoValue_PermissionTrace.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder method(String method);

    public abstract Builder expression(Expression expression);

    public abstract Builder error(String error);

    public abstract Builder evaluationResults(
        ImmutableMap<Expression, ExpressionValue> evaluationResults);

    public abstract PermissionTrace build();
  }
}
