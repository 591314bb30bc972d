/*
 * Immutable value that pairs a service field's name with its expected kind, and converts it to and
 * from its protobuf form. toProto stores type().name() and fromProto reads it back with valueOf. A
 * round trip therefore restores the same constant, while an unknown string throws
 * IllegalArgumentException.
 */
package com.google.firebase.rules.lang.type;

import com.google.auto.value.AutoValue;

/**
 * A set of metadata about a field on a service
 */
@AutoValue
public abstract class FieldDescriptor {
  public abstract String name();

  public abstract ExpectedExpressionKind type();

  public static Builder builder() {
    return new AutoValue_FieldDescriptor.Builder();
  }

  public com.google.firebase.rules.lang.DescriptorsProto.FieldDescriptor toProto() {
    return com.google.firebase.rules.lang.DescriptorsProto.FieldDescriptor
        .newBuilder()
        .setName(name())
        .setOutputType(type().name())
        .build();
  }

  public static FieldDescriptor fromProto(
      com.google.firebase.rules.lang.DescriptorsProto.FieldDescriptor proto) {
    return builder()
        .name(proto.getName())
        .type(ExpectedExpressionKind.valueOf(proto.getOutputType()))
        .build();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder name(String name);

    public abstract Builder type(ExpectedExpressionKind type);

    public abstract FieldDescriptor build();
  }
}
