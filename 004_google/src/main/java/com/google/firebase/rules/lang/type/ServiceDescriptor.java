/*
 * Immutable value naming a service and the permission descriptors it declares, used to look up
 * which fields and functions are available for a set of methods. Each lookup passes the
 * permissions through filterPermissions and flattens their fields or functions into one set. An
 * entry shared by several matching permissions therefore appears once. Protobuf conversion
 * delegates to PermissionDescriptor for each permission.
 */
package com.google.firebase.rules.lang.type;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableSet;

import java.util.stream.Stream;

/**
 * A set of metadata about a service for use in the type-checker
 */
@AutoValue
public abstract class ServiceDescriptor {
  public abstract String service();

  public abstract ImmutableSet<PermissionDescriptor> permissions();

  public static Builder builder() {
    return new AutoValue_ServiceDescriptor.Builder().permissions(ImmutableSet.of());
  }

  public com.google.firebase.rules.lang.DescriptorsProto.ServiceDescriptor toProto() {
    return com.google.firebase.rules.lang.DescriptorsProto.ServiceDescriptor
        .newBuilder()
        .setName(service())
        .addAllPermissions(permissions().stream().map(PermissionDescriptor::toProto)::iterator)
        .build();
  }

  public static ServiceDescriptor fromProto(
      com.google.firebase.rules.lang.DescriptorsProto.ServiceDescriptor proto) {
    return builder()
      .service(proto.getName())
      .permissions(
        proto
          .getPermissionsList()
          .stream()
          .map(PermissionDescriptor::fromProto)
          .collect(ImmutableSet.toImmutableSet()))
      .build();
  }

  /**
   * The methods used by the all* lookups. A permission is included there when its type applies to
   * at least one of them.
   */
  public static final ImmutableSet<Method.StandardMethods> ALL_METHODS =
      ImmutableSet.of(
          Method.StandardMethods.LIST,
          Method.StandardMethods.GET,
          Method.StandardMethods.CREATE,
          Method.StandardMethods.UPDATE,
          Method.StandardMethods.DELETE);

  public ImmutableSet<FunctionDescriptor> allFunctionDescriptors() {
    return functionDescriptorsFor(ALL_METHODS);
  }

  /**
   * An empty methods set matches no permission, so the result is an empty set.
   */
  public ImmutableSet<FunctionDescriptor> functionDescriptorsFor(
      ImmutableSet<Method.StandardMethods> methods) {
    return filterPermissions(methods)
        .flatMap(permissionDescriptor -> permissionDescriptor.functions().stream())
        .collect(ImmutableSet.toImmutableSet());
  }

  public ImmutableSet<FieldDescriptor> allFieldDescriptors() {
    return fieldDescriptorsFor(ALL_METHODS);
  }

  public ImmutableSet<FieldDescriptor> fieldDescriptorsFor(
      ImmutableSet<Method.StandardMethods> methods) {
    return filterPermissions(methods)
        .flatMap(permissionDescriptor -> permissionDescriptor.fields().stream())
        .collect(ImmutableSet.toImmutableSet());
  }

  private Stream<PermissionDescriptor> filterPermissions(
      ImmutableSet<Method.StandardMethods> methods) {
    // A permission is kept when permissionType().appliesTo returns true for the id of any
    // requested method. Matching goes through appliesTo rather than equality of the method
    // constants.
    return permissions()
      .stream()
      .filter(permissionDescriptor ->
          methods
              .stream()
              .anyMatch(method -> permissionDescriptor.permissionType().appliesTo(method.id())));
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder permissions(ImmutableSet<PermissionDescriptor> permissions);

    public abstract Builder service(String service);

    public abstract ServiceDescriptor build();
  }
}
