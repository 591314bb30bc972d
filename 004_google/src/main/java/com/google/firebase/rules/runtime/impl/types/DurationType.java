/*
 * Exposes a duration's two stored fields, seconds and nanos, as integer member functions
 * registered for the DURATION kind. Each function reads the receiver from the request's operand
 * and returns its field unchanged, so the two results together rebuild the duration.
 */
package com.google.firebase.rules.runtime.impl.types;

import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.DURATION;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.INT;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.common.FunctionTemplate.DurationMembers;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;

/** Supplies the functions callable on a duration: its whole seconds and its nanoseconds part. */
public class DurationType extends AbstractTypeProvider {

  public DurationType() {
    super(DURATION);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> builder) {
    builder.put(DurationMembers.SECONDS.getFunctionName(), new Seconds());
    builder.put(DurationMembers.NANOS.getFunctionName(), new Nanos());
  }

  @FunctionExpects(output = INT)
  private static class Seconds extends GuardedRuntimeFunction {
    Seconds() {
      super(DurationMembers.SECONDS, DURATION);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      // This returns whole seconds, truncated toward zero and keeping the sign of the duration, so
      // -1.5 seconds gives -1.
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(
          request.getOperand().getDurationValue().getSeconds()));
    }
  }

  @FunctionExpects(output = INT)
  private static class Nanos extends GuardedRuntimeFunction {
    Nanos() {
      super(DurationMembers.NANOS, DURATION);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      // The int field is widened to long so it is returned like the seconds value. It has the same
      // sign as seconds, so -1.5 seconds gives -500000000 and 1.5 seconds gives 500000000.
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(
          (long) request.getOperand().getDurationValue().getNanos()));
    }
  }
}
