/*
 * Turns the functions defined in a program into loose signatures. Each function becomes a
 * descriptor with its name, one ANY argument per parameter and an ANY output. The descriptors are
 * then served through a descriptor-based provider.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.runtime.v1.Function;

import java.util.Collections;
import java.util.List;

/**
 * The Types producer which generates descriptors for all functions defined in the program.
 */
public final class UserDefinedFunctionTypes {
  // A private nullary constructor - this is a module of static functions.
  private UserDefinedFunctionTypes() {};

  /**
   * Functions that share a name become overloads of one resolver, distinguished by their argument
   * count, and identical descriptors collapse into one.
   */
  public static FunctionResolverProvider fromFunctionList(List<Function> functionsAtNode) {
    return DescriptorFunctionResolverProvider.create(
        functionsAtNode
            .stream()
            .map(UserDefinedFunctionTypes::descriptorFor)
            .collect(ImmutableSet.toImmutableSet()));
  }

  /**
   * For example, a function with two parameters yields the arguments [ANY, ANY] and the output
   * ANY. The descriptor sets no operand.
   */
  private static FunctionDescriptor descriptorFor(Function function) {
    return FunctionDescriptor.builder()
        .name(function.getId().getName())
        .arguments(
            ImmutableList.copyOf(
                Collections.nCopies(function.getParamsIdsCount(), ExpectedExpressionKind.ANY)))
        .output(ExpectedExpressionKind.ANY)
        .build();
  }
}
