/*
 * Immutable value grouping the fields and functions available under one standard method, with
 * conversion to and from protobuf. The builder defaults both sets to empty, so only permissionType
 * must be given. fromProto converts each nested field and function with its own fromProto and
 * collects them into sets, so descriptors that compare equal collapse into one entry.
 */
package com.google.firebase.rules.lang.type;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableSet;

/**
 * A set of metadata about the possible uses of a permission
 */
@AutoValue
public abstract class PermissionDescriptor {
  public abstract Method.StandardMethods permissionType();

  public abstract ImmutableSet<FieldDescriptor> fields();

  public abstract ImmutableSet<FunctionDescriptor> functions();

  public static Builder builder() {
    return new AutoValue_PermissionDescriptor.Builder()
        .fields(ImmutableSet.of())
        .functions(ImmutableSet.of());
  }

  public com.google.firebase.rules.lang.DescriptorsProto.PermissionDescriptor toProto() {
    return com.google.firebase.rules.lang.DescriptorsProto.PermissionDescriptor
        .newBuilder()
        .setMethod(permissionType().name())
        .addAllFields(fields().stream().map(FieldDescriptor::toProto)::iterator)
        .addAllFunctions(functions().stream().map(FunctionDescriptor::toProto)::iterator)
        .build();
  }

  public static PermissionDescriptor fromProto(
      com.google.firebase.rules.lang.DescriptorsProto.PermissionDescriptor proto) {
    return builder()
        .permissionType(Method.StandardMethods.valueOf(proto.getMethod()))
        .fields(
          proto
            .getFieldsList()
            .stream()
            .map(FieldDescriptor::fromProto)
            .collect(ImmutableSet.toImmutableSet()))
        .functions(
          proto
            .getFunctionsList()
            .stream()
            .map(FunctionDescriptor::fromProto)
            .collect(ImmutableSet.toImmutableSet()))
        .build();
  }


  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder fields(ImmutableSet<FieldDescriptor> fields);

    public abstract Builder functions(ImmutableSet<FunctionDescriptor> functions);

    public abstract Builder permissionType(Method.StandardMethods newPermissionType);

    public abstract PermissionDescriptor build();
  }
}
