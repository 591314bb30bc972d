/*
 * Implements the built-in less-than operator as a set of overloads handed to
 * OverloadedRuntimeFunction, each tagged with a FunctionExpects annotation naming its two argument
 * kinds and a BOOL result. The six plain-value overloads share one body that compares the two
 * arguments with ExpressionValueUtils.lessThan and wraps the outcome in a response. The two
 * constraint overloads cover a constraint on either side. With the constraint on the left, an LT
 * simple constraint is built from the right value and implication is tested. With the value on the
 * left, GreaterThan's constraint-on-the-left overload runs on the swapped request, since a < c
 * holds exactly when c > a.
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

public final class LessThan extends OverloadedRuntimeFunction {

  public LessThan() {
    super(
        FunctionTemplate.BuiltInBooleanOperator.LESS_THAN,
        new LessThanString(),
        new LessThanBytes(),
        new LessThanInteger(),
        new LessThanFloat(),
        new LessThanDuration(),
        new LessThanTimestamp(),
        new LessThanConstraintAny(),
        new LessThanAnyConstraint(new GreaterThan.GreaterThanConstraintAny())
    );
  }

  /**
   * Shared body for the plain-value overloads; the subclasses below add nothing but a
   * FunctionExpects annotation, so every kind pair they declare runs this same comparison on
   * arguments 0 and 1.
   */
  private static class LessThanObject implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      ExpressionValue left = request.getArguments(0);
      ExpressionValue right = request.getArguments(1);
      // lessThan gives the comparison result, createValue turns it into an ExpressionValue, and
      // createResponse wraps that value as the call's result.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              ExpressionValueUtils.lessThan(left, right)));
    }
  }

  @FunctionExpects(arguments = {ExpectedExpressionKind.STRING, ExpectedExpressionKind.STRING},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanString extends LessThanObject {

  }

  @FunctionExpects(arguments = {ExpectedExpressionKind.BYTES, ExpectedExpressionKind.BYTES},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanBytes extends LessThanObject {

  }

  @FunctionExpects(arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanInteger extends LessThanObject {

  }

  @FunctionExpects(arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanFloat extends LessThanObject {

  }

  @FunctionExpects(arguments = {ExpectedExpressionKind.DURATION, ExpectedExpressionKind.DURATION},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanDuration extends LessThanObject {

  }

  @FunctionExpects(arguments = {ExpectedExpressionKind.TIMESTAMP,
      ExpectedExpressionKind.TIMESTAMP}, output = ExpectedExpressionKind.BOOL)
  private static class LessThanTimestamp extends LessThanObject {

  }

  /**
   * Overload for a constraint on the left and any value on the right: for a constraint c and the
   * value 5, it asks whether c implies the simple constraint "LT 5" and returns that answer as the
   * response.
   */
  @FunctionExpects(arguments = {ExpectedExpressionKind.CONSTRAINT,
      ExpectedExpressionKind.ANY}, output = ExpectedExpressionKind.BOOL)
  static class LessThanConstraintAny implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      ConstraintValue left = request.getArguments(0).getConstraintValue();
      ExpressionValue right = request.getArguments(1);
      SimpleConstraint simpleConstraint = ExpressionValueUtils.makeSimpleConstraint(
          SimpleConstraint.Comparator.LT, right, request.getSourcePosition());
      // A constraint on the right as well is rejected as a type error reporting CONSTRAINT_VALUE
      // against the orderable kinds, so only a constraint compared with a plain value reaches
      // implies.
      if (ExpressionValueUtils.isConstraint(right)) {
        throw EvaluationException.makeTypeError(request.getSourcePosition(),
            ExpressionValue.KindCase.CONSTRAINT_VALUE, KindCaseHelper.ORDERABLE_KIND_CASES);
      }
      return ExpressionValueUtils.createResponse(
          ConstraintValueUtils.implies(left, simpleConstraint, request.getSourcePosition()));
    }
  }

  /**
   * Overload for any value on the left and a constraint on the right; "x < c" is answered as "c >
   * x", so GreaterThan's constraint-first logic serves this order too.
   */
  @FunctionExpects(arguments = {ExpectedExpressionKind.ANY, ExpectedExpressionKind.CONSTRAINT},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanAnyConstraint implements RuntimeFunction {

    // Supplied by the LessThan constructor; every call on this overload is delegated to it.
    private final GreaterThan.GreaterThanConstraintAny greaterThanConstraintAny;

    public LessThanAnyConstraint(GreaterThan.GreaterThanConstraintAny greaterThanConstraintAny) {
      this.greaterThanConstraintAny = greaterThanConstraintAny;
    }

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // swapArguments puts the constraint first, matching the CONSTRAINT, ANY order that
      // GreaterThanConstraintAny reads, so any type error or implication result comes from that
      // overload.
      return greaterThanConstraintAny.execute(ExpressionValueUtils.swapArguments(request));
    }
  }
}
