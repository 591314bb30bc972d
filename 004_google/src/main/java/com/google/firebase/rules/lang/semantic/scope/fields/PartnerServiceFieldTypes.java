/*
 * Looks up, by service name, the field descriptors a partner service exposes for a set of standard
 * methods. The methods are either given directly or derived from a permission's ids.
 */
package com.google.firebase.rules.lang.semantic.scope.fields;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Streams;
import com.google.firebase.rules.lang.type.FieldDescriptor;
import com.google.firebase.rules.lang.type.Method.StandardMethods;
import com.google.firebase.rules.partners.services.Services;
import com.google.firebase.rules.runtime.v1.Permission;

/** Resolves fields provided by a partner service. */
public class PartnerServiceFieldTypes {

  private final Services services;

  public PartnerServiceFieldTypes(Services services) {
    this.services = services;
  }

  public ImmutableSet<FieldDescriptor> atPermission(String serviceName, Permission permission) {
    // Each id name goes through StandardMethods.fromName and whatever it yields is kept; the set
    // drops repeated methods.
    return forPermissionsList(
        serviceName,
        permission
            .getIdsList()
            .stream()
            .flatMap(id -> Streams.stream(StandardMethods.fromName(id.getName())))
            .collect(ImmutableSet.toImmutableSet()));
  }

  public ImmutableSet<FieldDescriptor> forPermissionsList(
      String serviceName, ImmutableSet<StandardMethods> requestedMethods) {
    // A service name that Services does not know gives an empty set instead of failing.
    return services
        .forService(serviceName)
        .map(serviceDescriptor -> serviceDescriptor.fieldDescriptorsFor(requestedMethods))
        .orElse(ImmutableSet.of());
  }
}
