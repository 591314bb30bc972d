/*
 * Builds function type resolvers from a fixed set of FunctionDescriptor signatures by grouping the
 * descriptors by name into one resolver per name. A lookup returns the resolver for that name, or
 * empty for an unknown name. Given sets of possible operand and argument kinds, a resolver tests
 * every descriptor with that name. It returns the union of the output kinds of all descriptors
 * that match, so overloads merge instead of one being chosen. An empty result means no signature
 * fits the call.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.auto.value.AutoValue;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Streams;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Optional;
import java.util.stream.Stream;

/**
 * A {@link FunctionResolverProvider} which is built to simply resolve to a fixed set of
 * signatures described by a collection of {@link FunctionDescriptor} instances.
 */
@AutoValue
public abstract class DescriptorFunctionResolverProvider implements FunctionResolverProvider {
  /**
   * Each key equals the name of the resolver it maps to; create sets up that pairing.
   */
  protected abstract ImmutableMap<String, DescriptorFunctionResolver> resolvers();

  /**
   * asMap groups the descriptors by name, and each group is copied into a set and wrapped in a
   * resolver. Multimap keys are unique, so toImmutableMap never meets a duplicate key.
   */
  private static DescriptorFunctionResolverProvider create(
      ImmutableSetMultimap<String, FunctionDescriptor> descriptors) {
    ImmutableMap<String, DescriptorFunctionResolver> resolvers = descriptors.asMap().entrySet().stream()
        .collect(
            ImmutableMap.toImmutableMap(
                entry -> entry.getKey(),
                entry -> DescriptorFunctionResolver.fromDescriptors(
                    entry.getKey(), ImmutableSet.copyOf(entry.getValue()))));
    return new AutoValue_DescriptorFunctionResolverProvider(resolvers);
  }

  /**
   * Descriptors are keyed by their name, and equal descriptors collapse into one set entry. An
   * empty input yields a provider that resolves no names.
   */
  static FunctionResolverProvider create(ImmutableSet<FunctionDescriptor> descriptors) {
    return create(descriptors
        .stream()
        .collect(ImmutableSetMultimap.toImmutableSetMultimap(descriptor -> descriptor.name(), descriptor -> descriptor)));
  }

  @Override
  public Optional<FunctionResolver> getFunctionResolver(String functionName) {
    // get returns null for a name absent from the map, which becomes an empty Optional.
    return Optional.ofNullable((FunctionResolver) resolvers().get(functionName));
  }

  /**
   * Resolves one function name against all of its descriptor overloads.
   */
  @AutoValue
  abstract static class DescriptorFunctionResolver implements FunctionResolver {
    /**
     * Our FunctionDescriptor instances.
     */
    protected abstract ImmutableSet<FunctionDescriptor> descriptors();

    static DescriptorFunctionResolver fromDescriptors(
        String name, ImmutableSet<FunctionDescriptor> descriptors) {
      // Throws IllegalArgumentException if any descriptor's name differs from name; an empty set
      // passes.
      Preconditions.checkArgument(
          descriptors.stream().allMatch(descriptor -> descriptor.name().equals(name)));
      return new AutoValue_DescriptorFunctionResolverProvider_DescriptorFunctionResolver(name, descriptors);
    }

    @VisibleForTesting
    static boolean argumentIsAssignable(
        ImmutableSet<ExpressionValue.KindCase> found, ExpectedExpressionKind expected) {
      // An argument matches when at least one possible found kind is assignable or coercible to
      // the expected kind. An empty found set never matches.
      return found
          .stream()
          .anyMatch(type -> expected.isAssignableFrom(type) || expected.isCoercibleFrom(type));
    }

    @VisibleForTesting
    static boolean operandIsAssignable(
        Optional<ImmutableSet<ExpressionValue.KindCase>> found,
        Optional<ExpectedExpressionKind> expected) {
      // Unlike the argument check, the operand check accepts only assignable kinds, not coercible
      // ones.
      if (found.isPresent() != expected.isPresent()) {
        // Both must be specified, or neither specified.
        return false;
      }
      if (!found.isPresent()) {
        // Both are "not present", its a trivial match.
        return true;
      }

      // OK: both are specified, we need to check.
      return found.get().stream().anyMatch(type -> expected.get().isAssignableFrom(type));
    }

    @VisibleForTesting
    static boolean argumentsAreAssignable(
        ImmutableList<ImmutableSet<ExpressionValue.KindCase>> found,
        ImmutableList<ExpectedExpressionKind> expected) {
      // Streams.zip stops at the shorter stream, so without this arity check any extra arguments
      // or expected parameters would go unchecked.
      if (found.size() != expected.size()) {
        return false;
      }
      return Streams.zip(
          found.stream(), expected.stream(), DescriptorFunctionResolver::argumentIsAssignable)
          .allMatch(assignable -> assignable);
    }

    @Override
    public ImmutableSet<ExpressionValue.KindCase> resolve(
        Optional<ImmutableSet<ExpressionValue.KindCase>> operand,
        ImmutableList<ImmutableSet<ExpressionValue.KindCase>> arguments) {
      // Each descriptor is judged on its own, and all matches contribute. For example, two
      // overloads that both accept the arguments add both of their output kind sets to the result.
      return descriptors()
          .stream()
          .flatMap(
              descriptor -> {
                if (operandIsAssignable(operand, descriptor.operand())
                    && argumentsAreAssignable(arguments, descriptor.arguments())) {
                  return descriptor.output().assignableKinds().stream();
                }
                // A descriptor that does not match adds no kinds to the union.
                return Stream.<ExpressionValue.KindCase>of();
              })
          .collect(ImmutableSet.toImmutableSet());
    }
  }
}
