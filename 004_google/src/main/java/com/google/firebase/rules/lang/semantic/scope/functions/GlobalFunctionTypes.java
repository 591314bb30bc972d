package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Streams;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.impl.BuiltinFunctions;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Optional;
import java.util.stream.Stream;

import javax.annotation.Nullable;

/**
 * A producer of global `FunctionResolver` instances.
 * Will provide resolvers that match the {@linkplain BuiltinFunctions built-in function}
 * descriptors.
 */
public class GlobalFunctionTypes implements FunctionResolverProvider {
  /**
   * Shared instance; the constructor is private.
   */
  public static final GlobalFunctionTypes GLOBAL_FUNCTIONS = new GlobalFunctionTypes();

  /** A list of all the kinds of runtime values, to allow iteration over kinds easily. */
  private static final ImmutableList<ExpressionValue.KindCase> ALL_OPERAND_KINDS = ImmutableList
      .copyOf(ExpressionValue.KindCase.values());

  /**
   * Fetch a resolver for the given name.
   *
   * <p>Will collect all (and, by definition, ONLY) FunctionDescriptor instances from the
   * {@link BuiltinFunctions} descriptors that match the function name.</p>
   */
  @Override
  public Optional<FunctionResolver> getFunctionResolver(String functionName) {
    // Collect all descriptors for all possible operands. That is, any built-in function is
    // declared with a single operand type. Therefore in this case (where we'd like to
    // resolve regardless of the receiver type) collect them all:
    ImmutableSet<FunctionDescriptor> descriptors = Streams
        // Each of the runtime value kinds is a potential function receiver:
        .concat(
            ALL_OPERAND_KINDS.stream().flatMap(operand -> lookup(operand, functionName)),
            // Also include functions without an operand
            lookup(null, functionName))
        .flatMap(f -> f.functionDescriptors().stream()).collect(ImmutableSet.toImmutableSet());
    // Empty when no built-in has this name for any operand kind or without an operand. Descriptors
    // gathered from several kinds collapse to one set, and fromDescriptors throws if any of them
    // carries a different name.
    if (descriptors.isEmpty()) {
      return Optional.empty();
    } else {
      // In this case, we've collected descriptors from a variety of operand kinds.
      // We therefore ignore the specified operand.
      // This allow partial resolution during typechecking (i.e. so long as any arguments
      // match some overload, we can continue to produce an output type).
      return Optional
          .of(DescriptorFunctionResolverProvider.DescriptorFunctionResolver.fromDescriptors(functionName, descriptors));
    }
  }

  /**
   * Locate a function descriptor from the BuiltinFunctions collection.
   */
  private static Stream<BuiltinFunction> lookup(@Nullable ExpressionValue.KindCase operand, String name) {
    // A null result means no built-in with this name for that operand. A null operand asks for
    // functions without an operand.
    BuiltinFunction found = BuiltinFunctions.BUILTIN.getFunction(operand, name);
    if (found == null) {
      return Stream.of();
    } else {
      return Stream.of(found);
    }
  }

  // A nullary constructor (prevents accidental instantiation of instances):
  private GlobalFunctionTypes() {
  };
}
