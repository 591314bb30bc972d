/*
 * Holds a function name and the set of global resolvers merged under that name as an immutable
 * value. The parent's resolve method unions the output kinds returned by every resolver in this
 * set. The constructor rejects a null name or set, and equality and hashing use both fields.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;

final class AutoValue_CompositeFunctionResolverProvider_GlobalFunctionCombinedResolver
    extends CompositeFunctionResolverProvider.GlobalFunctionCombinedResolver {

  private final String name;
  private final ImmutableSet<FunctionResolver> resolvers;

  AutoValue_CompositeFunctionResolverProvider_GlobalFunctionCombinedResolver(
      String name,
      ImmutableSet<FunctionResolver> resolvers) {
    // The name is checked before the resolvers, so if both are null the error names the name.
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (resolvers == null) {
      throw new NullPointerException("Null resolvers");
    }
    this.resolvers = resolvers;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  protected ImmutableSet<FunctionResolver> resolvers() {
    return resolvers;
  }

  @Override
  public String toString() {
    return "GlobalFunctionCombinedResolver{"
        + "name=" + name + ", "
        + "resolvers=" + resolvers
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Comparison goes through the other object's accessors, and the resolver sets compare without
    // regard to order. Equality therefore depends on how each contained FunctionResolver defines
    // equals.
    if (o instanceof CompositeFunctionResolverProvider.GlobalFunctionCombinedResolver) {
      CompositeFunctionResolverProvider.GlobalFunctionCombinedResolver that = (CompositeFunctionResolverProvider.GlobalFunctionCombinedResolver) o;
      return this.name.equals(that.name())
          && this.resolvers.equals(that.resolvers());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // This uses the same scheme as the other value types: the running value 1 is multiplied by
    // 1000003, the name hash is XORed in, then the running value is multiplied again and the
    // resolver-set hash is XORed in.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= resolvers.hashCode();
    return h$;
  }

}
