package com.google.firebase.rules.partners.services;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.FieldDescriptor;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.lang.type.Method.StandardMethods;
import com.google.firebase.rules.lang.type.PermissionDescriptor;
import com.google.firebase.rules.lang.type.ServiceDescriptor;
import com.google.firebase.rules.partners.services.firestore.CloudFirestore;
import com.google.firebase.rules.partners.services.storage.FirebaseStorage;

import java.util.Arrays;
import java.util.Optional;

/**
 * The services a ruleset can name ({@code service cloud.firestore { ... }}), each described by the
 * variables and functions its rules can use.
 */
public final class Services {

  /**
   * Every service the rules tool knows. Built on first use, after the services' descriptions, so
   * that a service's class may be loaded before this one.
   */
  public static Services all() {
    return All.SERVICES;
  }

  private static final class All {
    static final Services SERVICES =
        new Services(ImmutableList.of(CloudFirestore.SERVICE, FirebaseStorage.SERVICE));
  }

  private final ImmutableMap<String, ServiceDescriptor> services;

  public Services(Iterable<ServiceDescriptor> services) {
    this.services = Maps.uniqueIndex(services, ServiceDescriptor::service);
  }

  /** Empty for a service name none of the descriptions has. */
  public Optional<ServiceDescriptor> forService(String serviceName) {
    return Optional.ofNullable(services.get(serviceName));
  }

  /**
   * A service whose rules see the same variables and functions whatever the method: one permission
   * per method, "read" and "write" included, so a rule naming any of them finds them.
   */
  public static ServiceDescriptor describe(
      String name, ImmutableSet<FieldDescriptor> fields, ImmutableSet<FunctionDescriptor> functions) {
    return ServiceDescriptor.builder()
        .service(name)
        .permissions(
            Arrays.stream(StandardMethods.values())
                .map(
                    method ->
                        PermissionDescriptor.builder()
                            .permissionType(method)
                            .fields(fields)
                            .functions(functions)
                            .build())
                .collect(ImmutableSet.toImmutableSet()))
        .build();
  }

  public static FieldDescriptor field(String name, ExpectedExpressionKind type) {
    return FieldDescriptor.builder().name(name).type(type).build();
  }

  public static FunctionDescriptor function(
      String name, ExpectedExpressionKind output, ExpectedExpressionKind... arguments) {
    return FunctionDescriptor.builder()
        .name(name)
        .output(output)
        .arguments(ImmutableList.copyOf(arguments))
        .build();
  }
}
