/*
 * Holds a resolver's function name and its descriptor set as an immutable value. The constructor
 * only rejects nulls; fromDescriptors in the parent checks beforehand that every descriptor
 * carries this name. Equality and hashing cover both fields.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.type.FunctionDescriptor;

final class AutoValue_DescriptorFunctionResolverProvider_DescriptorFunctionResolver
    extends DescriptorFunctionResolverProvider.DescriptorFunctionResolver {

  private final String name;
  private final ImmutableSet<FunctionDescriptor> descriptors;

  AutoValue_DescriptorFunctionResolverProvider_DescriptorFunctionResolver(
      String name,
      ImmutableSet<FunctionDescriptor> descriptors) {
    // The name is checked first, so if both arguments are null the error names the name.
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (descriptors == null) {
      throw new NullPointerException("Null descriptors");
    }
    this.descriptors = descriptors;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  protected ImmutableSet<FunctionDescriptor> descriptors() {
    return descriptors;
  }

  @Override
  public String toString() {
    return "DescriptorFunctionResolver{"
        + "name=" + name + ", "
        + "descriptors=" + descriptors
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Comparison goes through the other object's accessors, and the descriptor sets compare
    // without regard to order.
    if (o instanceof DescriptorFunctionResolverProvider.DescriptorFunctionResolver) {
      DescriptorFunctionResolverProvider.DescriptorFunctionResolver that = (DescriptorFunctionResolverProvider.DescriptorFunctionResolver) o;
      return this.name.equals(that.name())
          && this.descriptors.equals(that.descriptors());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // This is the same multiply-by-1000003-then-XOR chain used above, applied to the name and then
    // to the descriptors.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= descriptors.hashCode();
    return h$;
  }

}
