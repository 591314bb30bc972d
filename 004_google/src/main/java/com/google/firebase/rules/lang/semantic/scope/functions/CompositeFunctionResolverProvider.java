package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Streams;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Optional;
import java.util.stream.Stream;

/**
 * A {@link FunctionResolverProvider} which combines a set of global providers with a stack of
 * shadowed providers.
 *
 * <p>When a function is resolved, the upper-most entry in the stack that knows the function name
 * wins, shadowing lower entries in the stack as well as the global set. Only if no stack entry
 * matches are the global providers used; all matching global resolvers are combined and their
 * results contributed to the resultant function resolver.
 */
@AutoValue
public abstract class CompositeFunctionResolverProvider implements FunctionResolverProvider {
  /**
   * No globals and no shadows, so every lookup returns an empty Optional.
   */
  public static final CompositeFunctionResolverProvider EMPTY =
      create(ImmutableSet.of(), ImmutableList.of());

  /**
   * Kept private so callers start from a single shadowed provider or EMPTY and grow the stack
   * through shadow().
   */
  private static CompositeFunctionResolverProvider create(
      ImmutableSet<FunctionResolverProvider> globalProviders,
      ImmutableList<FunctionResolverProvider> shadowedProviders) {
    return new AutoValue_CompositeFunctionResolverProvider(globalProviders, shadowedProviders);
  }

  /**
   * Starts a stack holding exactly one shadowed provider; ImmutableList rejects a null provider.
   */
  public static CompositeFunctionResolverProvider create(
      ImmutableSet<FunctionResolverProvider> globalProviders,
      FunctionResolverProvider shadowedProvider) {
    return create(globalProviders, ImmutableList.of(shadowedProvider));
  }

  /**
   * Returns a new instance and leaves this one unchanged. The new provider goes on top of the
   * stack and wins over every earlier entry.
   */
  public CompositeFunctionResolverProvider shadow(FunctionResolverProvider provider) {
    return create(
        globalProviders(), ImmutableList.<FunctionResolverProvider>builder().addAll(shadowedProviders()).add(provider)
            .build());
  }

  /**
   * ImmutableSet drops a provider equal to one already present. The shadow stack is carried over
   * as is.
   */
  public CompositeFunctionResolverProvider addGlobal(FunctionResolverProvider provider) {
    return create(
        ImmutableSet.<FunctionResolverProvider>builder().addAll(globalProviders()).add(provider).build(),
        shadowedProviders());
  }

  public CompositeFunctionResolverProvider addGlobal(ImmutableSet<FunctionResolverProvider> providers) {
    return create(
        ImmutableSet.<FunctionResolverProvider>builder().addAll(globalProviders()).addAll(providers).build(),
        shadowedProviders());
  }

  protected abstract ImmutableSet<FunctionResolverProvider> globalProviders();

  protected abstract ImmutableList<FunctionResolverProvider> shadowedProviders();

  /**
   * Keeps each provider's resolver in iteration order; duplicates collapse to their first
   * occurrence, so the first element is the top-most match.
   */
  private static ImmutableSet<FunctionResolver> matchingResolvers(
      ImmutableCollection<FunctionResolverProvider> providers, String functionName) {
    return providers.stream()
        .flatMap(provider -> Streams.stream(provider.getFunctionResolver(functionName)))
        .collect(ImmutableSet.toImmutableSet());
  }

  @Override
  public Optional<FunctionResolver> getFunctionResolver(String functionName) {
    // Globals are looked up even when a shadowed entry will win.
    ImmutableSet<FunctionResolver> globalResolvers = matchingResolvers(globalProviders(), functionName);

    // If any global function resolvers match, wrap them up:
    Optional<FunctionResolver> globalResolver = globalResolvers.isEmpty() ? Optional.empty()
        : Optional.of(new AutoValue_CompositeFunctionResolverProvider_GlobalFunctionCombinedResolver(functionName, globalResolvers));

    // Search the stack in reverse order (upper things shadow lower things), taking the first
    // match in that order and falling back to the global resolver.
    ImmutableSet<FunctionResolver> shadowedResolvers = matchingResolvers(shadowedProviders().reverse(), functionName);
    // The first shadowed match in top-down order wins. The combined global resolver is used only
    // when no stack entry knows the name; if neither knows it, the result is empty.
    return Stream.concat(shadowedResolvers.stream(), Streams.stream(globalResolver)).findFirst();
  }

  @AutoValue
  abstract static class GlobalFunctionCombinedResolver implements FunctionResolver {
    protected abstract ImmutableSet<FunctionResolver> resolvers();

    @Override
    public ImmutableSet<ExpressionValue.KindCase> resolve(
        Optional<ImmutableSet<ExpressionValue.KindCase>> operand,
        ImmutableList<ImmutableSet<ExpressionValue.KindCase>> arguments) {
      // Union of the kinds from every global resolver. Resolvers that accept nothing contribute
      // nothing, and the result may be empty.
      return resolvers()
          .stream()
          .flatMap(resolver -> resolver.resolve(operand, arguments).stream())
          .collect(ImmutableSet.toImmutableSet());
    }
  }
}
