package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Streams;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.lang.type.Method;
import com.google.firebase.rules.partners.services.Services;
import com.google.firebase.rules.runtime.v1.Permission;

/**
 * A factory for producing `FunctionResolverProvider` instances that extract
 * `FunctionDescriptor` instances from various ServiceDescriptor implementations.
 */
public class PartnerServiceFunctionTypes {
  /**
   * A collection of services to check for functions.
   */
  private final Services services;

  /**
   * The services collection is stored as given and consulted on every call.
   */
  public PartnerServiceFunctionTypes(Services services) {
    this.services = services;
  }

  /**
   * Get a provider for a `atPermission` operation - this finds the matching service (by name)
   * extracts all standard functions for that method, then creates a `FunctionResolverProvider`
   * based on those methods. It ignores any custom (user-defined) methods.
   */
  public FunctionResolverProvider atPermission(String serviceName, Permission permission) {
    // The requested methods come from the repeated ids field of the permission.
    return forPermissionsList(
        serviceName,
        permission
            .getIdsList()
            .stream()
            .flatMap(id -> Streams.stream(Method.StandardMethods.fromName(id.getName())))
            .collect(ImmutableSet.toImmutableSet()));
  }

  /**
   * Produce a `FunctionResolverProvider` based on the services' known methods for the named
   * service.
   *
   * <p>This will extract standard functions for the requested service (ignoring any custom
   * functions). The resulting function resolver will resolve ONLY functions matching methods in
   * `requestedMethods`.
   */
  public FunctionResolverProvider forPermissionsList(
      String serviceName, ImmutableSet<Method.StandardMethods> requestedMethods) {
    // An unknown service name yields an empty descriptor set, so the provider resolves no function
    // rather than failing. atPermission has already dropped permission ids that name no standard
    // method.
    return DescriptorFunctionResolverProvider.create(
        services
            .forService(serviceName)
            .map(
                serviceDescriptor ->
                    serviceDescriptor.functionDescriptorsFor(requestedMethods))
            .orElse(ImmutableSet.of()));
  }
}
