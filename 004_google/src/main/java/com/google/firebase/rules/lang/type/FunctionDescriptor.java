/*
 * Immutable value describing a function's name, its ordered argument kinds, its output kind and an
 * optional operand kind, with conversion to and from its protobuf form. Kinds are written as enum
 * constant names and read back with valueOf, so an unrecognized name throws
 * IllegalArgumentException.
 */
package com.google.firebase.rules.lang.type;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.protobuf.StringValue;

import java.util.Optional;

/**
 * A set of metadata about a function
 */
@AutoValue
public abstract class FunctionDescriptor {
  public abstract String name();

  public abstract ImmutableList<ExpectedExpressionKind> arguments();

  public abstract ExpectedExpressionKind output();

  public abstract Optional<ExpectedExpressionKind> operand();

  /**
   * Arguments and operand default to empty, so a function with no arguments and no operand needs
   * only name and output. AutoValue's build fails if either of those is left unset.
   */
  public static Builder builder() {
    return new AutoValue_FunctionDescriptor.Builder()
        .arguments(ImmutableList.of())
        .operand(Optional.empty());
  }

  public com.google.firebase.rules.lang.DescriptorsProto.FunctionDescriptor toProto() {
    com.google.firebase.rules.lang.DescriptorsProto.FunctionDescriptor.Builder builder =
        com.google.firebase.rules.lang.DescriptorsProto.FunctionDescriptor
        .newBuilder()
        .setName(name())
        .addAllArgumentTypes(arguments().stream().map(Enum::name)::iterator)
        .setOutputType(output().name());
    // The operand goes into a StringValue wrapper only when present, which lets the proto tell a
    // missing operand apart from an empty string. getOperand relies on hasOperandType to reverse
    // this.
    operand().ifPresent(operand -> builder.setOperandType(StringValue.of(operand.name())));
    return builder.build();
  }

  public static FunctionDescriptor fromProto(
      com.google.firebase.rules.lang.DescriptorsProto.FunctionDescriptor proto) {
    return builder()
        .name(proto.getName())
        .arguments(
          proto
            .getArgumentTypesList()
            .stream()
            .map(ExpectedExpressionKind::valueOf)
            .collect(ImmutableList.toImmutableList()))
        .output(ExpectedExpressionKind.valueOf(proto.getOutputType()))
        .operand(getOperand(proto))
        .build();
  }

  private static Optional<ExpectedExpressionKind> getOperand(
      com.google.firebase.rules.lang.DescriptorsProto.FunctionDescriptor function) {
    if (function.hasOperandType()) {
      return Optional.of(ExpectedExpressionKind.valueOf(function.getOperandType().getValue()));
    }
    return Optional.empty();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder name(String name);

    public abstract Builder arguments(ImmutableList<ExpectedExpressionKind> arguments);

    public abstract Builder output(ExpectedExpressionKind output);

    public abstract Builder operand(Optional<ExpectedExpressionKind> newOperand);

    public abstract FunctionDescriptor build();
  }
}
