package com.google.firebase.rules.runtime.utils;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;

import javax.annotation.Nullable;

/**
 * A built-in function with one signature, given by the {@link FunctionExpects} on its class. The
 * operand and the arguments are checked against it (an int argument is coerced where a float is
 * expected) before {@link #doExecute} runs. A null operand kind is a function without operand.
 */
public abstract class GuardedRuntimeFunction implements BuiltinFunction {
  private final FunctionTemplate template;
  @Nullable private final ExpectedExpressionKind operandKind;
  private final FunctionExpects expects;

  protected GuardedRuntimeFunction(
      FunctionTemplate template, @Nullable ExpectedExpressionKind operandKind) {
    this.template = template;
    this.operandKind = operandKind;
    this.expects = getClass().getAnnotation(FunctionExpects.class);
  }

  protected abstract ExecutionResponse doExecute(ExecutionRequest request)
      throws EvaluationException;

  @Override
  public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
    OverloadedRuntimeFunction.checkOperand(request, operandKind);
    ExecutionRequest checked =
        OverloadedRuntimeFunction.matchArguments(request, expects.arguments());
    if (checked == null) {
      throw OverloadedRuntimeFunction.mismatch(request, ImmutableList.of(expects));
    }
    return doExecute(checked);
  }

  @Override
  public ImmutableList<FunctionDescriptor> functionDescriptors() {
    return ImmutableList.of(
        OverloadedRuntimeFunction.descriptor(template, operandKind, expects));
  }
}
