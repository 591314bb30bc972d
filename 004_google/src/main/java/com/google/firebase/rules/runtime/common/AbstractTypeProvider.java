/*
 * Builds a fixed table from function name to function once, in the constructor, by handing a
 * builder to the subclass's register(). Lookups then ignore the operand kind and match on the name
 * alone, returning null for a name that was never registered.
 */
package com.google.firebase.rules.runtime.common;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import javax.annotation.Nullable;

/** A type provider whose functions are registered once, by name. */
public abstract class AbstractTypeProvider implements TypeProvider {
  private final ExpectedExpressionKind operandType;
  private final ImmutableMap<String, BuiltinFunction> functions;

  protected AbstractTypeProvider(ExpectedExpressionKind operandType) {
    this.operandType = operandType;
    ImmutableMap.Builder<String, BuiltinFunction> builder = ImmutableMap.builder();
    // register() runs inside the superclass constructor, before any subclass field initializer, so
    // an override must not read the subclass's own fields. Registering a name twice makes build()
    // throw.
    register(builder);
    this.functions = builder.build();
  }

  /** Adds this type's functions, keyed by function name. */
  protected abstract void register(ImmutableMap.Builder<String, BuiltinFunction> builder);

  @Override
  public ExpectedExpressionKind operandType() {
    return operandType;
  }

  @Nullable
  @Override
  public BuiltinFunction getFunction(
      @Nullable ExpressionValue.KindCase operandKind, String functionName) {
    return functions.get(functionName);
  }
}
