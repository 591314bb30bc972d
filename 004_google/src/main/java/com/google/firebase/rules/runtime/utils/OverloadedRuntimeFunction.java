/*
 * Dispatches one built-in function call to the first of several overloads whose annotated argument
 * kinds accept the request, after checking the operand kind once for all of them. Each overload's
 * FunctionExpects is read at construction and kept at the same index as the overload. The static
 * helpers for the operand check, argument matching, errors and descriptors are also called by
 * GuardedRuntimeFunction for its single signature. When no overload matches, the failure becomes
 * either a count error or a type error on the first argument that no signature accepts.
 */
package com.google.firebase.rules.runtime.utils;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

/**
 * A built-in function with several signatures. Each overload is a {@link RuntimeFunction} whose
 * class carries a {@link FunctionExpects}; the first overload whose argument kinds accept the
 * arguments (an int is coerced where a float is expected) runs.
 */
public class OverloadedRuntimeFunction implements BuiltinFunction {
  private final FunctionTemplate template;
  /**
   * Null means the function takes no operand, and checkOperand then skips the check.
   */
  @Nullable private final ExpectedExpressionKind operandKind;
  private final ImmutableList<RuntimeFunction> overloads;
  /**
   * expects.get(i) describes overloads.get(i); both lists follow the constructor's argument order.
   */
  private final ImmutableList<FunctionExpects> expects;

  public OverloadedRuntimeFunction(FunctionTemplate template, RuntimeFunction... overloads) {
    this(template, null, overloads);
  }

  public OverloadedRuntimeFunction(
      FunctionTemplate template,
      @Nullable ExpectedExpressionKind operandKind,
      RuntimeFunction... overloads) {
    this.template = template;
    this.operandKind = operandKind;
    this.overloads = ImmutableList.copyOf(overloads);
    this.expects =
        Arrays.stream(overloads)
            .map(f -> f.getClass().getAnnotation(FunctionExpects.class))
            .collect(ImmutableList.toImmutableList());
  }

  @Override
  public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
    checkOperand(request, operandKind);
    // Overloads are tried in constructor order and the first match wins, so order matters. If a
    // float overload that coerces ints comes before an int overload, int arguments go to the float
    // overload and the int overload never runs.
    for (int i = 0; i < overloads.size(); i++) {
      ExecutionRequest matched = matchArguments(request, expects.get(i).arguments());
      if (matched != null) {
        return overloads.get(i).execute(matched);
      }
    }
    throw mismatch(request, expects);
  }

  @Override
  public ImmutableList<FunctionDescriptor> functionDescriptors() {
    return expects.stream()
        .map(e -> descriptor(template, operandKind, e))
        .collect(ImmutableList.toImmutableList());
  }

  static FunctionDescriptor descriptor(
      FunctionTemplate template,
      @Nullable ExpectedExpressionKind operandKind,
      FunctionExpects expects) {
    // One descriptor per signature; a null operand kind becomes an empty Optional.
    return FunctionDescriptor.builder()
        .name(template.getFunctionName())
        .arguments(ImmutableList.copyOf(expects.arguments()))
        .output(expects.output())
        .operand(Optional.ofNullable(operandKind))
        .build();
  }

  static void checkOperand(ExecutionRequest request, @Nullable ExpectedExpressionKind operandKind)
      throws EvaluationException {
    if (operandKind != null
        && !operandKind.isAssignableFrom(request.getOperand().getKindCase())) {
      throw EvaluationException.makeTypeError(
          request.getSourcePosition(),
          request.getOperand().getKindCase(),
          operandKind.assignableKinds());
    }
  }

  /**
   * The request with coerced arguments if the kinds accept them, else null.
   */
  @Nullable
  static ExecutionRequest matchArguments(ExecutionRequest request, ExpectedExpressionKind[] kinds) {
    // The argument count must match exactly; a list that is too short or too long is never padded
    // or cut.
    if (request.getArgumentsCount() != kinds.length) {
      return null;
    }
    // The builder is made only on the first coercion, so a request whose arguments all fit as they
    // are is returned as the same object, with no copy. Example: kinds (float, string) with
    // arguments (int 2, 'x') coerce argument 0 and return a rebuilt request.
    ExecutionRequest.Builder coerced = null;
    for (int i = 0; i < kinds.length; i++) {
      ExpressionValue argument = request.getArguments(i);
      if (kinds[i].isAssignableFrom(argument.getKindCase())) {
        continue;
      }
      if (!kinds[i].isCoercibleFrom(argument.getKindCase())) {
        return null;
      }
      if (coerced == null) {
        coerced = request.toBuilder();
      }
      coerced.setArguments(i, kinds[i].coerce(argument));
    }
    return coerced == null ? request : coerced.build();
  }

  /**
   * The error for arguments no signature accepts: a count error if no signature takes that many
   * arguments, else a type error on the first argument that no remaining signature accepts.
   */
  static EvaluationException mismatch(
      ExecutionRequest request, ImmutableList<FunctionExpects> signatures) {
    // Only signatures that take exactly this many arguments stay as candidates. From here on only
    // assignable kinds count, not coercible ones.
    List<FunctionExpects> candidates = new ArrayList<>();
    for (FunctionExpects signature : signatures) {
      if (signature.arguments().length == request.getArgumentsCount()) {
        candidates.add(signature);
      }
    }
    if (candidates.isEmpty()) {
      return EvaluationException.makeIncorrectArgumentCountError(
          request.getSourcePosition(), request.getArgumentsCount(), request.getFunctionName());
    }
    int position = 0;
    ImmutableSet<ExpressionValue.KindCase> accepted = ImmutableSet.of();
    // Walks the arguments left to right and keeps only the candidates that accept each one.
    // Example: signatures (int, string) and (string, string) with arguments (string, int). At
    // argument 0 the union of accepted kinds includes string, so (int, string) is dropped. At
    // argument 1 only string kinds remain, the int fails, and the error names argument 1 with
    // those kinds.
    for (int i = 0; i < request.getArgumentsCount(); i++) {
      ImmutableSet.Builder<ExpressionValue.KindCase> kinds = ImmutableSet.builder();
      for (FunctionExpects signature : candidates) {
        kinds.addAll(signature.arguments()[i].assignableKinds());
      }
      position = i;
      accepted = kinds.build();
      if (!accepted.contains(request.getArguments(i).getKindCase())) {
        break;
      }
      final int index = i;
      candidates.removeIf(
          s ->
              !s.arguments()[index]
                  .assignableKinds()
                  .contains(request.getArguments(index).getKindCase()));
    }
    return EvaluationException.makeTypeError(
        request.getSourcePosition(), request.getArguments(position).getKindCase(), accepted);
  }
}
