/*
 * Defines fixed signatures for the boolean and and or operators, each taking two BOOL arguments
 * and producing BOOL. It publishes them as a shared descriptor-based provider that resolves just
 * those two names.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.FunctionDescriptor;

/**
 * A producer of global `FunctionResolver` instances.
 * Will provide resolvers that match the stack machine built-in function descriptors.
 */
public class StackMachineFunctionTypes {
  /**
   * Only static members are used, so instances are not needed.
   */
  private StackMachineFunctionTypes() {};

  /**
   * The arguments are matched through argumentIsAssignable, so a call needs at least one possible
   * kind per argument that BOOL accepts, either directly or by coercion.
   */
  private static final FunctionDescriptor AND_DESCRIPTOR =
      FunctionDescriptor.builder()
          .name(FunctionTemplate.BuiltInBooleanOperator.BOOLEAN_AND.getFunctionName())
          .output(ExpectedExpressionKind.BOOL)
          .arguments(ImmutableList.of(ExpectedExpressionKind.BOOL, ExpectedExpressionKind.BOOL))
          .build();

  private static final FunctionDescriptor OR_DESCRIPTOR =
      FunctionDescriptor.builder()
          .name(FunctionTemplate.BuiltInBooleanOperator.BOOLEAN_OR.getFunctionName())
          .output(ExpectedExpressionKind.BOOL)
          .arguments(ImmutableList.of(ExpectedExpressionKind.BOOL, ExpectedExpressionKind.BOOL))
          .build();

  /**
   * Static fields initialise in textual order, so this set must stay above GLOBAL_FUNCTIONS;
   * otherwise create would receive null.
   */
  private static final ImmutableSet<FunctionDescriptor> RESOLVERS =
      ImmutableSet
          .of(AND_DESCRIPTOR, OR_DESCRIPTOR);

  public static final FunctionResolverProvider GLOBAL_FUNCTIONS =
      DescriptorFunctionResolverProvider.create(RESOLVERS);
}
