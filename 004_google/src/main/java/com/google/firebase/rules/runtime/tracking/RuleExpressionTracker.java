package com.google.firebase.rules.runtime.tracking;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Table;
import com.google.firebase.rules.lang.common.AbstractAstVisitor;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Tracks the results of evaluating `.rules` files.
 *
 * <p>This expression tracker stores the result of every `.rules` evaluation against a list of given
 * expressions and provides utilities for working with aggregated report data and outputting that
 * data to external storage.
 *
 * <p>To make use of this tracker, you will need to instantiate it with an implementation of {@link
 * ReportNodeBuilder} providing the field for your externalized nodes. You may then feed the outputs
 * of {@link GranularExpressionListener traces} to the {@link #addResultsFrom(Iterable)} method as
 * you evaluate rules. Finally you may generate a report of evaluation results for that expression to
 * output to whatever external storage you have with {@link #expressionReports(RulesetAst)}.
 *
 * @param <Report> type of the report nodes produced by the {@link ReportNodeBuilder}
 */
@ThreadSafe
public final class RuleExpressionTracker<Report> {
  private final ReportNodeBuilder<Report> nodeBuilder;

  /** Creates a RuleExpression tracker from the provided node generator. */
  public RuleExpressionTracker(ReportNodeBuilder<Report> nodeBuilder) {
    this.nodeBuilder = nodeBuilder;
  }

  /**
   * Row is the expression, column a value it evaluated to, and cell the number of times that pair
   * was seen. HashBasedTable is not thread-safe, so every access locks on this table.
   */
  private final Table<Expression, ExpressionValue, Integer> underlying = HashBasedTable.create();

  /**
   * Adds one count per expression per trace. Each trace holds a map, so an expression evaluated
   * several times within one trace counts only once.
   */
  public void addResultsFrom(Iterable<PermissionTrace> traces) {
    for (PermissionTrace trace : traces) {
      addAll(trace.evaluationResults());
    }
  }

  private void addAll(Map<Expression, ExpressionValue> toAdd) {
    toAdd.forEach(this::add);
  }

  /** For internal use only. */
  @VisibleForTesting
  public void add(Expression expression, ExpressionValue expressionValue) {
    Preconditions.checkNotNull(expressionValue);
    synchronized (underlying) {
      // compute starts an absent cell at 1, so adding the same pair three times leaves a count of
      // 3.
      underlying
          .row(expression)
          .compute(expressionValue, (key, count) -> (count == null ? 0 : count) + 1);
    }
  }

  /** For internal use only. */
  @VisibleForTesting
  public int totalEvaluationCount() {
    synchronized (underlying) {
      // Sum of every cell, i.e. all recorded (expression, value) counts.
      return underlying.values().stream().mapToInt(Integer::intValue).sum();
    }
  }

  /** For internal use only. */
  @VisibleForTesting
  public ImmutableSet<ExpressionValue> allEvaluationResults() {
    synchronized (underlying) {
      return ImmutableSet.copyOf(underlying.columnKeySet());
    }
  }

  /**
   * Builds a collection of reports from the tracked AST which can be exported to a storage medium.
   * The collection returned has reporting entities for each top-level expression, and all nodes
   * under that, even if the node does not have any corresponding values for this tracker.
   *
   * <p>Should be done at the end of the set of operations for this tracker to gather all
   * evaluations.
   *
   * @see ReportNodeBuilder for how to export this data
   */
  public ImmutableCollection<Report> expressionReports(RulesetAst rules) {
    ImmutableSet<Expression> rootExpressions = ShallowExpressionCollector.collectExpressions(rules);
    ImmutableMap<Expression, SourcePosition> positionReplacements =
        ReplacementCollector.collectReplacements(rules);

    return buildExpressionReports(rootExpressions, positionReplacements);
  }

  /** Build a report of all the expressions nested beneath these. */
  private ImmutableSet<Report> buildExpressionReports(
      ImmutableSet<Expression> expressions,
      ImmutableMap<Expression, SourcePosition> positionReplacements) {
    // Literals are dropped together with their subtrees. The recursion goes one layer at a time.
    // Results are collected into a set, so Reports that are equal by equals collapse into one.
    return expressions
        .stream()
        .filter(child -> !child.hasLiteral())
        .map(
            expression -> {
              ImmutableSet<Report> children =
                  buildExpressionReports(
                      ShallowExpressionCollector.collectExpressions(expression),
                      positionReplacements);

              // The position is null when the expression had no source position, because only such
              // expressions get replacements. The values map is empty for expressions that were
              // never recorded.
              return nodeBuilder.create(
                  children,
                  positionReplacements.get(expression),
                  collectExpressionValues(expression));
            })
        .collect(ImmutableSet.toImmutableSet());
  }

  /** Collect a summary of all of the values that this expression was evaluated to. */
  private ImmutableMap<ExpressionValue, Integer> collectExpressionValues(Expression expression) {
    synchronized (underlying) {
      // row() is a live view, so it is copied while the lock is held.
      return ImmutableMap.copyOf(underlying.row(expression));
    }
  }

  /**
   * Maps each expression to a corrected {@link SourcePosition} which spans all of its nested
   * nodes.
   */
  static class ReplacementCollector extends PositionCollector {

    private final Map<Expression, SourcePosition> replacements = new HashMap<>();

    private ReplacementCollector() {}

    public static ImmutableMap<Expression, SourcePosition> collectReplacements(RulesetAst ast) {
      ReplacementCollector collector = new ReplacementCollector();
      collector.visitAst(ast);
      return ImmutableMap.copyOf(collector.replacements);
    }

    private static SourcePosition spanningPosition(ImmutableCollection<SourcePosition> allPositions) {
      // Start comes from the earliest start offset and end from the latest end offset. E.g. a node
      // at 12–18 with children at 10–14 and 20–30 gives 10–30, keeping the start's line and
      // column. get() cannot fail here, because visit always adds the node's own position.
      SourcePosition start = allPositions.stream().min(Comparator.comparing(SourcePosition::getCurrentOffset)).get();
      int end = allPositions.stream().max(Comparator.comparing(SourcePosition::getEndOffset)).get().getEndOffset();
      return start.toBuilder().setEndOffset(end).build();
    }

    @Override
    protected void visitExpression(Expression expression) {
      // Each node gets a fresh collector. Its positions hold this node's own position plus the
      // corrected positions of nested expressions, which that collector computes by the same
      // recursion.
      ReplacementCollector collector = new ReplacementCollector();
      collector.visit(expression);

      ImmutableSet<SourcePosition> positions = collector.positions.build();
      SourcePosition correctedPosition = spanningPosition(positions);

      // Whatever the recursive positions were, they get merged up to this level.
      replacements.putAll(collector.replacements);

      // Whatever the original derived position was, the new one replaces that.
      if (expression.hasSourcePosition()) {
        replacements.put(expression, correctedPosition);
      }

      // Since this node is a member of the parent, the parent uses this computed position
      // as well.
      this.positions.add(correctedPosition);
    }

    protected void visit(Expression expression) {
      super.visitExpression(expression);
    }
  }

  /** Collect the line/colum from every node reachable from this one. */
  static class PositionCollector extends AbstractAstVisitor {
    protected final ImmutableSet.Builder<SourcePosition> positions = ImmutableSet.builder();

    private PositionCollector() {}

    @Override
    protected void visitIdentifier(Identifier identifier) {
      // Identifiers and match rules also widen the span of the enclosing expression.
      positions.add(identifier.getSourcePosition());
      super.visitIdentifier(identifier);
    }

    @Override
    protected void visitMatchRule(MatchRule matchRule) {
      positions.add(matchRule.getSourcePosition());
      super.visitMatchRule(matchRule);
    }

    @Override
    protected void visitExpression(Expression expression) {
      positions.add(expression.getSourcePosition());
      super.visitExpression(expression);
    }
  }

  /** Immediate children of an expression. */
  private static final class ShallowExpressionCollector extends AbstractAstVisitor {
    private final ImmutableSet.Builder<Expression> expressions = ImmutableSet.builder();

    /**
     * Returns only the top-level expressions of the ruleset.
     */
    static ImmutableSet<Expression> collectExpressions(RulesetAst ast) {
      ShallowExpressionCollector collector = new ShallowExpressionCollector();
      collector.visitAst(ast);
      return collector.expressions.build();
    }

    static ImmutableSet<Expression> collectExpressions(Expression expression) {
      ShallowExpressionCollector collector = new ShallowExpressionCollector();
      // Visits the children, not the expression itself, so the argument is excluded from the
      // result.
      collector.visit(expression);
      return collector.expressions.build();
    }

    private void visit(Expression expression) {
      super.visitExpression(expression);
    }

    @Override
    protected void visitExpression(Expression expression) {
      // Do not allow this visitor to recurse past the current layer of expressions.
      expressions.add(expression);
    }
  }

  /**
   * Called once per non-literal expression, after its children's reports have been built.
   */
  public interface ReportNodeBuilder<Report> {
    /** Create a report node with the outgoing edge nodes given, and the incoming node weight given. */
    Report create(ImmutableSet<Report> children, @Nullable SourcePosition position, ImmutableMap<ExpressionValue, Integer> expressionValues);
  }
}
