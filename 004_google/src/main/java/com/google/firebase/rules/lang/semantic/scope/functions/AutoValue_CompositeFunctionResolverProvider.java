/*
 * Holds the two provider collections behind CompositeFunctionResolverProvider as an immutable
 * value: an unordered set of global providers and an ordered list of shadowed providers. The
 * constructor rejects null for either collection, and the parent's resolution logic reads both
 * back through the two accessors. Equality, hashing and the string form are all defined over
 * exactly these two fields.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;

final class AutoValue_CompositeFunctionResolverProvider extends CompositeFunctionResolverProvider {

  private final ImmutableSet<FunctionResolverProvider> globalProviders;
  private final ImmutableList<FunctionResolverProvider> shadowedProviders;

  AutoValue_CompositeFunctionResolverProvider(
      ImmutableSet<FunctionResolverProvider> globalProviders,
      ImmutableList<FunctionResolverProvider> shadowedProviders) {
    // The checks run in field order, so if both arguments are null the error names
    // globalProviders.
    if (globalProviders == null) {
      throw new NullPointerException("Null globalProviders");
    }
    this.globalProviders = globalProviders;
    if (shadowedProviders == null) {
      throw new NullPointerException("Null shadowedProviders");
    }
    this.shadowedProviders = shadowedProviders;
  }

  @Override
  protected ImmutableSet<FunctionResolverProvider> globalProviders() {
    return globalProviders;
  }

  @Override
  protected ImmutableList<FunctionResolverProvider> shadowedProviders() {
    return shadowedProviders;
  }

  @Override
  public String toString() {
    return "CompositeFunctionResolverProvider{"
        + "globalProviders=" + globalProviders + ", "
        + "shadowedProviders=" + shadowedProviders
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any CompositeFunctionResolverProvider matches, and its fields are read through its
    // accessors. The shadowed list compares by order, while the global set ignores insertion
    // order.
    if (o instanceof CompositeFunctionResolverProvider) {
      CompositeFunctionResolverProvider that = (CompositeFunctionResolverProvider) o;
      return this.globalProviders.equals(that.globalProviders())
          && this.shadowedProviders.equals(that.shadowedProviders());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1, then for each field in declaration order it multiplies by 1000003 and
    // XORs in that field's hash. Because equals compares the same two fields, equal values hash
    // alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= globalProviders.hashCode();
    h$ *= 1000003;
    h$ ^= shadowedProviders.hashCode();
    return h$;
  }

}
