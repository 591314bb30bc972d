/*
 * Supplies the rules runtime's built-in functions for values of constraint kind, registering a
 * hasAny and an in implementation under their template function names. Each implementation turns
 * its argument into LIST_CONTAINS simple constraints. It then asks ConstraintValueUtils.implies
 * whether the operand's query constraint guarantees that constraint. Nothing is shared between
 * calls: each request carries its own operand, argument and source position.
 */
package com.google.firebase.rules.runtime.impl.types;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.KindCaseHelper;
import com.google.firebase.rules.runtime.utils.ConstraintValueUtils;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ConstraintValue;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.SimpleConstraint;

public class ConstraintType extends AbstractTypeProvider {
  public ConstraintType() {
    super(ExpectedExpressionKind.CONSTRAINT);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> builder) {
    builder.put(FunctionTemplate.ListMembers.HAS_ANY.getFunctionName(), new HasAny());
    builder.put(FunctionTemplate.IN.getFunctionName(), new In());
  }

  /**
   * Treats the argument list as alternatives. The result is true as soon as the query constraint
   * implies a LIST_CONTAINS constraint built from any single item, so an empty argument list
   * yields false without calling implies at all.
   */
  @FunctionExpects(arguments = ExpectedExpressionKind.LIST, output = ExpectedExpressionKind.BOOL)
  private static class HasAny extends GuardedRuntimeFunction {
    public HasAny() {
      super(FunctionTemplate.ListMembers.HAS_ANY, ExpectedExpressionKind.CONSTRAINT);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionListValue argument = request.getArguments(0).getListValue();
      ConstraintValue queryConstraint = request.getOperand().getConstraintValue();
      for (ExpressionValue argumentItem : argument.getValuesList()) {
        SimpleConstraint simpleConstraint =
            ExpressionValueUtils.makeSimpleConstraint(SimpleConstraint.Comparator.LIST_CONTAINS,
                argumentItem, request.getSourcePosition());
        ExpressionValue implies =
            ConstraintValueUtils.implies(
                queryConstraint, simpleConstraint, request.getSourcePosition());

        // The first implication whose bool value is true is returned as is, and later items are
        // not examined; any other result moves on to the next item.
        if (implies.getBoolValue()) {
          return ExpressionValueUtils.createResponse(implies);
        }
      }
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.FALSE);
    }
  }

  /**
   * Unlike the list version, membership here is not a scan over elements: it is answered by one
   * implication test against a LIST_CONTAINS constraint built from the argument.
   */
  @FunctionExpects(arguments = ExpectedExpressionKind.ANY, output = ExpectedExpressionKind.BOOL)
  private static class In extends GuardedRuntimeFunction {
    public In() {
      super(FunctionTemplate.IN, ExpectedExpressionKind.CONSTRAINT);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request)
        throws EvaluationException {
      ExpressionValue argument = request.getArguments(0);
      ConstraintValue queryConstraint = request.getOperand().getConstraintValue();
      // A constraint argument is rejected before any constraint is built from it, with a type
      // error that gives the orderable kinds as the accepted ones.
      if (ExpressionValueUtils.isConstraint(argument)) {
        throw EvaluationException.makeTypeError(
            request.getSourcePosition(),
            ExpressionValue.KindCase.CONSTRAINT_VALUE, KindCaseHelper.ORDERABLE_KIND_CASES);
      }
      SimpleConstraint simpleConstraint =
          ExpressionValueUtils.makeSimpleConstraint(SimpleConstraint.Comparator.LIST_CONTAINS,
              argument, request.getSourcePosition());
      // The implies result is returned directly, whatever its value, instead of being reduced to
      // TRUE or FALSE as HasAny does.
      return ExpressionValueUtils.createResponse(ConstraintValueUtils.implies(
          queryConstraint, simpleConstraint, request.getSourcePosition()));
    }
  }
}
