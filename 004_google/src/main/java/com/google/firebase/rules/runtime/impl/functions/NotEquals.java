/*
 * Implements the built-in not-equals operator through three overloads for an int pair, a float
 * pair and an any pair, all sharing the body in NotEqualsObject. A pair of plain values is
 * answered by negating ExpressionValueUtils.equal. When exactly one side is a constraint,
 * constraintNotEqualsCheck builds an NEQ simple constraint from the other side and tests whether
 * the constraint implies it. Two constraints give a type error.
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

@FunctionExpects(arguments = {ExpectedExpressionKind.ANY,
    ExpectedExpressionKind.ANY}, output = ExpectedExpressionKind.BOOL)
public final class NotEquals extends OverloadedRuntimeFunction {

  public NotEquals() {
    super(
        FunctionTemplate.BuiltInBooleanOperator.NOT_EQUALS,
        new NotEqualsInteger(),
        new NotEqualsFloat(),
        new NotEqualsAny()
    );
  }

  // Shared body; because inequality is symmetric, a constraint on either side can be passed as the
  // first argument of constraintNotEqualsCheck without changing the meaning.
  private static class NotEqualsObject implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      ExpressionValue left = request.getArguments(0);
      ExpressionValue right = request.getArguments(1);

      // Two constraints are rejected with a type error naming CONSTRAINT_VALUE against the
      // comparable kinds; this check must come first, or the next branch would take the left
      // constraint and build an NEQ constraint from the right one.
      if (ExpressionValueUtils.isConstraint(left) && ExpressionValueUtils.isConstraint(right)) {
        throw EvaluationException.makeTypeError(request.getSourcePosition(),
            ExpressionValue.KindCase.CONSTRAINT_VALUE, KindCaseHelper.COMPARABLE_KIND_CASES);
      }
      if (ExpressionValueUtils.isConstraint(left)) {
        return constraintNotEqualsCheck(request, left.getConstraintValue(), right);
      } else if (ExpressionValueUtils.isConstraint(right)) {
        return constraintNotEqualsCheck(request, right.getConstraintValue(), left);
      }
      // Neither side is a constraint: for 3 and 4, equal returns false, so the response holds
      // true.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              !ExpressionValueUtils.equal(left, right, request.getSourcePosition())));
    }
  }

  @FunctionExpects(arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.BOOL)
  private static class NotEqualsInteger extends NotEqualsObject {

  }

  @FunctionExpects(arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT},
      output = ExpectedExpressionKind.BOOL)
  private static class NotEqualsFloat extends NotEqualsObject {

  }

  @FunctionExpects(arguments = {ExpectedExpressionKind.ANY, ExpectedExpressionKind.ANY},
      output = ExpectedExpressionKind.BOOL)
  private static class NotEqualsAny extends NotEqualsObject {

  }

  // Returns whether the constraint implies "NEQ right"; with right equal to 7, the answer is
  // whether the constraint implies the value differs from 7.
  private static ExecutionResponse constraintNotEqualsCheck(ExecutionRequest request,
      ConstraintValue left, ExpressionValue right) throws EvaluationException {
    SimpleConstraint rightConstraint = ExpressionValueUtils.makeSimpleConstraint(
        SimpleConstraint.Comparator.NEQ, right, request.getSourcePosition());
    return ExpressionValueUtils.createResponse(
        ConstraintValueUtils.implies(
            left, rightConstraint, request.getSourcePosition()));
  }
}
