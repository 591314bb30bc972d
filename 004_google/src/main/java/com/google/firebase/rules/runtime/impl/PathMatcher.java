package com.google.firebase.rules.runtime.impl;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.collect.ImmutableList.copyOf;
import static com.google.firebase.rules.runtime.utils.ListView.empty;
import static com.google.firebase.rules.runtime.v1.Expression.ExpressionCase.LITERAL;
import static com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue.KindCase.SIMPLE;
import static com.google.firebase.rules.runtime.v1.Literal.KindCase.STRING_VALUE;
import static com.google.firebase.rules.runtime.v1.RulesetAst.Version.UNRECOGNIZED;
import static com.google.firebase.rules.runtime.v1.RulesetAst.Version.VERSION_2;

import com.google.common.base.Pair;
import com.google.common.base.Preconditions;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.common.ExecutionContext;
import com.google.firebase.rules.runtime.common.ParentPointer;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.ListView;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.runtime.v1.Path.PathSegment;
import com.google.firebase.rules.runtime.v1.RulesetAst;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Executes the path matching logic applied during rule evaluation.
 */
public class PathMatcher {

  private PathMatcher() {}

  /**
   * Returns one child activation per rule, nested rules included, whose path consumes the whole
   * resource path. UNRECOGNIZED is rejected here, so the later switches never see it.
   */
  public static <T extends ParentPointer<ExecutionContext>> List<T> matchRules(
      ExpressionPathValue resourcePath,
      List<MatchRule> rules,
      T parent,
      RulesetAst.Version version) {
    checkArgument(version != UNRECOGNIZED, "unknown rules version");

    ImmutableList.Builder<T> collector = ImmutableList.builder();
    ListView<ExpressionPathSegmentValue> segments =
        ListView.of(resourcePath.getSegmentsList());

    matchRules(
        segments,
        rules,
        parent,
        collector::add,
        version,
        /* globAlreadyMatched= */ false);
    // Entries follow a depth-first walk of the rules in declaration order.
    return collector.build();
  }

  private static <T extends ParentPointer<ExecutionContext>> void matchRules(
      ListView<ExpressionPathSegmentValue> resourcePath,
      List<MatchRule> rules,
      T parent,
      Consumer<T> collector,
      RulesetAst.Version version,
      boolean globAlreadyMatched) {
    // Each sibling rule is matched on its own against the same remaining path, so several siblings
    // can all contribute matches.
    for (MatchRule ast : rules) {
      matchRules(resourcePath, parent, collector, ast, version, globAlreadyMatched);
    }
  }

  private static <T extends ParentPointer<ExecutionContext>> void matchRules(
      ListView<ExpressionPathSegmentValue> resourcePath,
      T parent,
      Consumer<T> collector,
      MatchRule ast,
      RulesetAst.Version version,
      boolean globAlreadyMatched) {

    Path rulePath = ast.getPath();

    // This only rules out paths that are too short. A path that passes can still fail segment by
    // segment below.
    if (canShortCircuitMatching(resourcePath.size(), rulePath.getSegmentsCount(), version)) {
      // If we are here, we know that the match will fail because there are more path elements
      // in the rules.
      return;
    }

    ImmutableMap.Builder<String, Supplier<ListenableFuture<ExpressionValue>>> variables =
        ImmutableMap.builder();
    List<PathSegment> ruleSegments = rulePath.getSegmentsList();

    for (int i = 0; i < ruleSegments.size(); i++) {
      PathSegment ruleSegment = ruleSegments.get(i);

      switch (ruleSegment.getKindCase()) {
        case CAPTURE:
          String variableName = ruleSegment.getCapture().getName();

          if (resourcePath.isEmpty()) {
            // If we are here, we know that that match will fail because there are more path elements
            // in the rules.
            return;
          }

          ExpressionPathSegmentValue resourcePathSegment = resourcePath.head();
          resourcePath = resourcePath.tail();

          switch (resourcePathSegment.getKindCase()) {
            case SIMPLE:
              // Create a variable binding.
              variables.put(
                  variableName,
                  Suppliers.ofInstance(
                      Futures.immediateFuture(
                          ExpressionValueUtils.createValue(resourcePathSegment.getSimple()))));
              break;

            // The continue goes on to the next rule segment. The resource segment is still
            // consumed, but this name gets no binding.
            case CAPTURE:
              // We cannot support a capture here because we do not have an value to bind to.
              continue;

            // A glob in the resource path ends this rule, so neither it nor its nested rules
            // produce any activation.
            case GLOB_CAPTURE:
              // Since a glob capture in the rules has to be the last piece of the path, the match
              // will be completed after this match rule.
              return;

            default:
              throw new IllegalArgumentException(
                  "Unsupported path kind: " + resourcePathSegment.getKindCase());
          }
          break;

        case EXPRESSION:
          // We assume that an expression at this stage of the rules evaluation has to be a string
          // literal, not any arbitrary expression (which is what it can be in many other cases).
          String matcherValue = literalSegmentValue(ruleSegment);

          if (resourcePath.isEmpty()) {
            // If we are here, we know that that match will fail because there are more path elements
            // in the rules.
            return;
          }

          resourcePathSegment = resourcePath.head();
          resourcePath = resourcePath.tail();

          // A non-simple resource segment never equals a literal, so the rule fails.
          if (resourcePathSegment.getKindCase() != SIMPLE
              || !matcherValue.equals(resourcePathSegment.getSimple())) {
            return;
          }
          break;

        case GLOB_CAPTURE:
          switch (version) {
            case VERSION_1:
            case VERSION_UNSPECIFIED:
              // In v1 rules, a glob capture binds the rest of the path only if it consists of
              // simple segments, and consumes the path up to the first non-simple segment.
              variableName = ruleSegment.getGlobCapture().getName();

              // In v1 a glob must take at least one segment. For example, /a/{rest=**} does not
              // match the path /a.
              if (resourcePath.isEmpty()) {
                return;
              }

              // A glob that is not the last rule segment throws IllegalArgumentException.
              checkArgument(i == ruleSegments.size() - 1);

              Pair<ListView<ExpressionPathSegmentValue>, ListView<ExpressionPathSegmentValue>>
                  splitPath = resourcePath.splitAt(segment -> segment.getKindCase() != SIMPLE);

              // The first half covers the whole path only when there is no non-simple segment.
              // Otherwise the glob variable stays unbound.
              if (splitPath.first.size() == resourcePath.size()) {
                ExpressionValue value =
                    ExpressionValueUtils.createValue(
                        ExpressionPathValue.newBuilder().addAllSegments(resourcePath).build());

                variables.put(variableName, Suppliers.ofInstance(Futures.immediateFuture(value)));
              }

              // The head of the second half is the first non-simple segment, and tail() drops it.
              // Segments after it are left for nested rules.
              resourcePath = splitPath.second.isEmpty() ? empty() : splitPath.second.tail();
              break;

            case VERSION_2:
              // globAlreadyMatched is true only for rules reached through matchAfterGlob, so a v2
              // glob nested under another glob throws IllegalStateException. Bindings made so far
              // in this rule are passed on through variables.build().
              Preconditions.checkState(
                  !globAlreadyMatched, "Nested glob rules are not allowed");
              // In v2 rules, we can have an arbitrarily long sequence of path wildcards matching
              // to a capture, which is bound to a list composed of a prefix of the matched path.
              matchAfterGlob(
                  resourcePath,
                  copyOf(ruleSegments.subList(i, ruleSegments.size())),
                  variables.build(),
                  parent,
                  collector,
                  ast);

              // The rest of the match, including nested rules, is handled by matchAfterGlob.
              return;

            case UNRECOGNIZED:
              throw new AssertionError("unreachable");
          }
          break;

        default:
          throw new IllegalArgumentException("Invalid type for path part " + ruleSegment);
      }
    }

    // Reached once every rule segment has matched, or after a v1 glob.
    ExecutionContext executionContext =
        ExecutionContext.builder()
            .scopeAstElement(ast)
            .variables(variables.build())
            .build();

    // The cast assumes makeChild returns the same concrete type as parent.
    T childActivation = (T) parent.makeChild(executionContext);

    // A rule that consumed only a prefix adds nothing itself, but its nested rules still get the
    // rest. With an empty path, nested rules are still tried, because a v2 trailing glob can match
    // zero segments.
    if (resourcePath.isEmpty()) {
      collector.accept(childActivation);
      if (globAlreadyMatched) {
        // return here otherwise we would consume one of the later paths spuriously
        return;
      }
    }

    matchRules(resourcePath, ast.getMatchRulesList(), childActivation, collector,
        version, globAlreadyMatched);
  }

  /**
   * Tries every split in which the glob takes 0, 1, ... segments. The rule segments after the glob
   * must match the segments that follow. Each split that matches yields its own child activation.
   */
  private static <T extends ParentPointer<ExecutionContext>> void matchAfterGlob(
      ListView<ExpressionPathSegmentValue> resourcePath,
      ImmutableList<PathSegment> globThenSegments,
      ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> currentVariables,
      T parent,
      Consumer<T> collector,
      MatchRule ruleWithGlob) {

    checkArgument(!globThenSegments.isEmpty() && globThenSegments.get(0).hasGlobCapture());

    String globName = globThenSegments.get(0).getGlobCapture().getName();
    ImmutableList<PathSegment> ruleSegments = globThenSegments.subList(1, globThenSegments.size());

    // For example, 5 resource segments with 2 rule segments after the glob let the glob take 0 to
    // 3 segments. If the value is negative, the loop does not run.
    int maxCaptureSize = resourcePath.size() - ruleSegments.size();
    // globSegmentsCaptured - the number of path segments the glob is consuming
    for (int globSegmentsCaptured = 0; globSegmentsCaptured <= maxCaptureSize; globSegmentsCaptured++) {
      ListView<ExpressionPathSegmentValue> globCapture =
          resourcePath.take(globSegmentsCaptured);
      // A fresh builder per split, because matchRuleSegments may add bindings before it fails. A
      // name bound twice makes build() throw, since ImmutableMap rejects duplicate keys.
      ImmutableMap.Builder<String, Supplier<ListenableFuture<ExpressionValue>>> variables =
          ImmutableMap.builder();
      variables.putAll(currentVariables);
      variables.put(globName, makeV2PathExpression(globCapture));
      ListView<ExpressionPathSegmentValue> suffix =
          resourcePath.drop(globSegmentsCaptured);
      if (matchRuleSegments(suffix, ruleSegments, variables)) {
        ExecutionContext executionContext =
            ExecutionContext.builder()
                .scopeAstElement(ruleWithGlob)
                .variables(variables.build())
                .build();

        T childActivation = (T) parent.makeChild(executionContext);
        // Equal sizes happen only when globSegmentsCaptured == maxCaptureSize, the last iteration,
        // so break skips nothing.
        if (suffix.size() == ruleSegments.size()) {
          collector.accept(childActivation);
          break;
        } else {
          // we need to execute the rules underneath this
          matchRules(suffix,
              ruleWithGlob.getMatchRulesList(),
              childActivation,
              collector,
              VERSION_2,
              true);
        }
      }
    }
  }

  /**
   * Compares rule and resource segments index by index. The caller guarantees at least
   * ruleSegments.size() resource segments. Bindings added before a mismatch stay in the builder.
   */
  private static boolean matchRuleSegments(
      ListView<ExpressionPathSegmentValue> resourceSegments,
      ImmutableList<PathSegment> ruleSegments,
      ImmutableMap.Builder<String, Supplier<ListenableFuture<ExpressionValue>>> variables) {
    for (int i = 0; i < ruleSegments.size(); i++) {
      PathSegment segment = ruleSegments.get(i);
      ExpressionPathSegmentValue resourceSegment = resourceSegments.get(i);
      switch (segment.getKindCase()) {
        case CAPTURE:
          String variableName = segment.getCapture().getName();

          switch (resourceSegment.getKindCase()) {
            case SIMPLE:
              // Create a variable binding.
              variables.put(
                  variableName,
                  Suppliers.ofInstance(
                      Futures.immediateFuture(
                          ExpressionValueUtils.createValue(resourceSegment.getSimple()))));
              break;

            // The continue goes on to the next segment and leaves the name unbound.
            case CAPTURE:
              // We cannot support a capture here because we do not have an value to bind to.
              continue;

            case GLOB_CAPTURE:
              // Since a glob capture in the rules has to be the last piece of the path, the match
              // will be completed after this match rule.
              return false;

            default:
              throw new IllegalArgumentException(
                  "Unsupported path kind: " + resourceSegment.getKindCase());
          }
          break;

        case EXPRESSION:
          // We assume that an expression at this stage of the rules evaluation has to be a string
          // literal, not any arbitrary expression (which is what it can be in many other cases).
          String matcherValue = literalSegmentValue(segment);
          if (resourceSegment.getKindCase() != SIMPLE
              || !matcherValue.equals(resourceSegment.getSimple())) {
            return false;
          }
          break;

        default:
          // A second glob after the first reaches this branch and throws.
          throw new IllegalArgumentException("Invalid type for path part " + segment);
      }
    }
    return true;
  }

  /**
   * A zero-length capture yields a path value with no segments.
   */
  private static Supplier<ListenableFuture<ExpressionValue>> makeV2PathExpression(
      Iterable<ExpressionPathSegmentValue> globPathSegments) {
    ExpressionPathValue value =
        ExpressionPathValue.newBuilder().addAllSegments(globPathSegments).build();
    return Suppliers.ofInstance(
        Futures.immediateFuture(ExpressionValueUtils.createValue(value)));
  }

  /**
   * Helper to turn a {@code segment} that is an expression into a String. Only literal string
   * expressions are supported in this scenario.
   *
   * @param segment the PathSegment which should represent an Expression with a literal string
   *     expression
   * @return the value that proto wrapped
   */
  private static String literalSegmentValue(PathSegment segment) {
    // Anything other than a string literal throws IllegalArgumentException.
    checkArgument(segment.hasExpression());
    Expression expr = segment.getExpression();
    checkArgument(
        expr.getExpressionCase() == LITERAL && expr.getLiteral().getKindCase() == STRING_VALUE,
        "Invalid type for path segment: %s",
        segment);
    return expr.getLiteral().getStringValue();
  }

  /**
   * Returns whether the rule path has more segments than the resource path can match, in which
   * case the match is guaranteed to fail. In v2 rules the last rule segment may be a glob that
   * matches no segments, so one fewer resource segment is allowed.
   */
  private static boolean canShortCircuitMatching(
      int remainingResourcePathSize,
      int remainingRulePathSize,
      RulesetAst.Version version) {
    switch (version) {
      case VERSION_UNSPECIFIED:
      case VERSION_1:
        return remainingRulePathSize > remainingResourcePathSize;
      case VERSION_2:
        // For example, 3 rule segments fit a resource path of 2 but not of 1. This holds even when
        // the last rule segment is not a glob; the segment loop then fails on the empty path.
        return remainingRulePathSize - 1 > remainingResourcePathSize;
      default:
        // This should be unreachable in practice.
        throw new IllegalArgumentException("Unknown rules version");
    }
  }
}
