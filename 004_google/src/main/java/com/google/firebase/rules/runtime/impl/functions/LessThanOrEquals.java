/*
 * Implements the built-in less-than-or-equals operator as overloads registered with
 * OverloadedRuntimeFunction, each described by a FunctionExpects annotation giving two argument
 * kinds and a BOOL output. The string, bytes, int, float, duration and timestamp overloads all
 * inherit one body that calls ExpressionValueUtils.lessThanOrEquals and wraps the outcome as a
 * response. A constraint on the left is handled by building an LTE simple constraint from the
 * right value and asking ConstraintValueUtils.implies about it. A constraint on the right is
 * handled by GreaterThanOrEquals's constraint-first overload on a swapped request, because a <= c
 * holds exactly when c >= a.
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
import com.google.firebase.rules.runtime.v1.ConstraintValue;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.SimpleConstraint;

public final class LessThanOrEquals extends OverloadedRuntimeFunction {

  public LessThanOrEquals() {
    super(
        FunctionTemplate.BuiltInBooleanOperator.LESS_THAN_OR_EQUALS,
        new LessThanOrEqualsString(),
        new LessThanOrEqualsBytes(),
        new LessThanOrEqualsInteger(),
        new LessThanOrEqualsFloat(),
        new LessThanOrEqualsDuration(),
        new LessThanOrEqualsTimestamp(),
        new LessThanOrEqualsConstraintAny(),
        new LessThanOrEqualsAnyConstraint(new GreaterThanOrEquals.GreaterThanOrEqualsConstraintAny())
    );
  }

  /**
   * Common body for the plain-value overloads; each subclass only carries a FunctionExpects
   * annotation, so all of them read arguments 0 and 1 and compare them the same way.
   */
  private static class LessThanOrEqualsObject implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      ExpressionValue left = request.getArguments(0);
      ExpressionValue right = request.getArguments(1);
      // The comparison result goes through createValue to become an ExpressionValue, then
      // createResponse makes it the returned ExecutionResponse.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              ExpressionValueUtils.lessThanOrEquals(left, right)));
    }
  }

  @FunctionExpects(arguments = {ExpectedExpressionKind.STRING, ExpectedExpressionKind.STRING},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanOrEqualsString extends LessThanOrEqualsObject {

  }

  @FunctionExpects(arguments = {ExpectedExpressionKind.BYTES, ExpectedExpressionKind.BYTES},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanOrEqualsBytes extends LessThanOrEqualsObject {

  }

  @FunctionExpects(arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanOrEqualsInteger extends LessThanOrEqualsObject {

  }

  @FunctionExpects(arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanOrEqualsFloat extends LessThanOrEqualsObject {

  }

  @FunctionExpects(arguments = {ExpectedExpressionKind.DURATION, ExpectedExpressionKind.DURATION},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanOrEqualsDuration extends LessThanOrEqualsObject {

  }

  @FunctionExpects(arguments = {ExpectedExpressionKind.TIMESTAMP,
      ExpectedExpressionKind.TIMESTAMP}, output = ExpectedExpressionKind.BOOL)
  private static class LessThanOrEqualsTimestamp extends LessThanOrEqualsObject {

  }

  /**
   * Constraint on the left, any value on the right: with the value 10, the result is whether the
   * left constraint implies "LTE 10". Unlike the plain overloads, equality to the bound counts as
   * satisfying the comparison.
   */
  @FunctionExpects(arguments = {ExpectedExpressionKind.CONSTRAINT,
      ExpectedExpressionKind.ANY}, output = ExpectedExpressionKind.BOOL)
  static class LessThanOrEqualsConstraintAny implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      ConstraintValue left = request.getArguments(0).getConstraintValue();
      ExpressionValue right = request.getArguments(1);
      SimpleConstraint simpleConstraint = ExpressionValueUtils.makeSimpleConstraint(
          SimpleConstraint.Comparator.LTE, right, request.getSourcePosition());
      // Two constraints are not orderable against each other, so this raises a type error naming
      // CONSTRAINT_VALUE and the orderable kinds instead of testing implication.
      if (ExpressionValueUtils.isConstraint(right)) {
        throw EvaluationException.makeTypeError(request.getSourcePosition(),
            ExpressionValue.KindCase.CONSTRAINT_VALUE, KindCaseHelper.ORDERABLE_KIND_CASES);
      }
      // Only a constraint on the left and a non-constraint on the right get here; the implication
      // result is passed straight back as the response.
      return ExpressionValueUtils.createResponse(
          ConstraintValueUtils.implies(left, simpleConstraint, request.getSourcePosition()));
    }
  }

  /**
   * Value on the left, constraint on the right; rewritten as "constraint >= value" so that
   * GreaterThanOrEquals's constraint-first overload can answer it.
   */
  @FunctionExpects(arguments = {ExpectedExpressionKind.ANY, ExpectedExpressionKind.CONSTRAINT},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanOrEqualsAnyConstraint implements RuntimeFunction {

    // Set once by the constructor with the instance the LessThanOrEquals constructor creates; all
    // work of this overload is delegated to it.
    private final GreaterThanOrEquals.GreaterThanOrEqualsConstraintAny
        greaterThanOrEqualsConstraintAny;

    public LessThanOrEqualsAnyConstraint(
        GreaterThanOrEquals.GreaterThanOrEqualsConstraintAny greaterThanOrEqualsConstraintAny) {
      this.greaterThanOrEqualsConstraintAny = greaterThanOrEqualsConstraintAny;
    }

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // swapArguments moves the constraint to argument 0, the position
      // GreaterThanOrEqualsConstraintAny reads it from, so for "5 <= c" that overload evaluates "c
      // >= 5".
      return greaterThanOrEqualsConstraintAny.execute(ExpressionValueUtils.swapArguments(request));
    }
  }
}
