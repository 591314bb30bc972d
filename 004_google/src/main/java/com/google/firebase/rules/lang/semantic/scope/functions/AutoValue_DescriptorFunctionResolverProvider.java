/*
 * Wraps the map from function name to resolver that DescriptorFunctionResolverProvider consults on
 * each lookup. The constructor rejects a null map, and equality and hashing are defined over the
 * map alone.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.common.collect.ImmutableMap;

final class AutoValue_DescriptorFunctionResolverProvider extends DescriptorFunctionResolverProvider {

  private final ImmutableMap<String, DescriptorFunctionResolverProvider.DescriptorFunctionResolver> resolvers;

  AutoValue_DescriptorFunctionResolverProvider(
      ImmutableMap<String, DescriptorFunctionResolverProvider.DescriptorFunctionResolver> resolvers) {
    if (resolvers == null) {
      throw new NullPointerException("Null resolvers");
    }
    this.resolvers = resolvers;
  }

  @Override
  protected ImmutableMap<String, DescriptorFunctionResolverProvider.DescriptorFunctionResolver> resolvers() {
    return resolvers;
  }

  @Override
  public String toString() {
    return "DescriptorFunctionResolverProvider{"
        + "resolvers=" + resolvers
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DescriptorFunctionResolverProvider) {
      DescriptorFunctionResolverProvider that = (DescriptorFunctionResolverProvider) o;
      // Map equality ignores entry order, so two providers built from the same descriptors in
      // different orders compare equal.
      return this.resolvers.equals(that.resolvers());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result is (1 × 1000003) XOR the map's hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= resolvers.hashCode();
    return h$;
  }

}
