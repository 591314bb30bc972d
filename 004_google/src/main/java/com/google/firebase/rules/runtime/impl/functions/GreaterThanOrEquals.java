/*
 * Evaluates the ">=" operator through overloads registered with OverloadedRuntimeFunction under
 * the GREATER_THAN_OR_EQUALS template. Six overloads, one per orderable kind, inherit one body
 * that calls ExpressionValueUtils.greaterThanOrEquals on the two arguments and returns the
 * boolean. A constraint on the left is tested by turning the right operand into a GTE simple
 * constraint and asking ConstraintValueUtils.implies. A constraint on the right is handled by
 * swapping the arguments and delegating to LessThanOrEquals' constraint-first overload, since "x
 * >= c" means "c <= x".
 */
package com.google.firebase.rules.runtime.impl.functions;

import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.KindCaseHelper;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.utils.ConstraintValueUtils;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.OverloadedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.SimpleConstraint;

/**
 * Overloads of the ">=" operator, the mirror of LessThanOrEquals: plain kinds compare directly,
 * and a constraint operand asks whether every value it admits is >= the other operand.
 */
public final class GreaterThanOrEquals extends OverloadedRuntimeFunction {

  public GreaterThanOrEquals() {
    // The order of this list follows the typed overloads first and the two constraint overloads
    // last. GreaterThanOrEqualsObject is left out because it carries no @FunctionExpects and
    // serves only as a base class.
    super(
        FunctionTemplate.BuiltInBooleanOperator.GREATER_THAN_OR_EQUALS,
        new GreaterThanOrEqualsString(),
        new GreaterThanOrEqualsBytes(),
        new GreaterThanOrEqualsInteger(),
        new GreaterThanOrEqualsFloat(),
        new GreaterThanOrEqualsDuration(),
        new GreaterThanOrEqualsTimestamp(),
        new GreaterThanOrEqualsConstraintAny(),
        new GreaterThanOrEqualsAnyConstraint());
  }

  /**
   * This is the shared body of the six typed overloads. Argument 0 is the left side and argument 1
   * the right, so swapping them would change the result from ">=" to "<=".
   */
  private static class GreaterThanOrEqualsObject implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              ExpressionValueUtils.greaterThanOrEquals(
                  request.getArguments(0), request.getArguments(1))));
    }
  }

  @FunctionExpects(arguments = {ExpectedExpressionKind.STRING, ExpectedExpressionKind.STRING},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanOrEqualsString extends GreaterThanOrEqualsObject {}

  @FunctionExpects(arguments = {ExpectedExpressionKind.BYTES, ExpectedExpressionKind.BYTES},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanOrEqualsBytes extends GreaterThanOrEqualsObject {}

  @FunctionExpects(arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanOrEqualsInteger extends GreaterThanOrEqualsObject {}

  @FunctionExpects(arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanOrEqualsFloat extends GreaterThanOrEqualsObject {}

  @FunctionExpects(arguments = {ExpectedExpressionKind.DURATION, ExpectedExpressionKind.DURATION},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanOrEqualsDuration extends GreaterThanOrEqualsObject {}

  @FunctionExpects(arguments = {ExpectedExpressionKind.TIMESTAMP,
      ExpectedExpressionKind.TIMESTAMP}, output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanOrEqualsTimestamp extends GreaterThanOrEqualsObject {}

  /** Constraint on the left: "c >= x" holds when c implies "value >= x". */
  @FunctionExpects(arguments = {ExpectedExpressionKind.CONSTRAINT,
      ExpectedExpressionKind.ANY}, output = ExpectedExpressionKind.BOOL)
  static class GreaterThanOrEqualsConstraintAny implements RuntimeFunction {
    // This class is package-private, not private, so other classes in this package can instantiate
    // it as their mirror, just as GreaterThanOrEqualsAnyConstraint instantiates LessThanOrEquals'.
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      ExpressionValue right = request.getArguments(1);
      // Comparing two constraints is refused. The type error reports CONSTRAINT_VALUE as the kind
      // found and the orderable kinds as the acceptable ones.
      if (ExpressionValueUtils.isConstraint(right)) {
        throw EvaluationException.makeTypeError(request.getSourcePosition(),
            ExpressionValue.KindCase.CONSTRAINT_VALUE, KindCaseHelper.ORDERABLE_KIND_CASES);
      }
      // For example, if c admits only values of 10 or more, "c >= 10" holds. By contrast, "c >=
      // 11" does not, because c also admits 10.
      SimpleConstraint simpleConstraint = ExpressionValueUtils.makeSimpleConstraint(
          SimpleConstraint.Comparator.GTE, right, request.getSourcePosition());
      return ExpressionValueUtils.createResponse(ConstraintValueUtils.implies(
          request.getArguments(0).getConstraintValue(), simpleConstraint,
          request.getSourcePosition()));
    }
  }

  /** Constraint on the right: the operands swap and the mirrored operator decides. */
  @FunctionExpects(arguments = {ExpectedExpressionKind.ANY, ExpectedExpressionKind.CONSTRAINT},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanOrEqualsAnyConstraint implements RuntimeFunction {
    // The mirror is created once per overload instance and reused for every request. After the
    // swap, "5 >= c" is evaluated as "c <= 5", which asks whether every value c admits is at most
    // 5.
    private final LessThanOrEquals.LessThanOrEqualsConstraintAny mirror =
        new LessThanOrEquals.LessThanOrEqualsConstraintAny();

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      return mirror.execute(ExpressionValueUtils.swapArguments(request));
    }
  }
}
