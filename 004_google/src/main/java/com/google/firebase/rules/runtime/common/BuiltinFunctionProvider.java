/*
 * Narrows the inherited lookup so that any function found is a BuiltinFunction carrying
 * type-checker signatures; the result is null when none matches.
 */
package com.google.firebase.rules.runtime.common;

import com.google.firebase.rules.runtime.v1.ExpressionValue;

import javax.annotation.Nullable;

/** A provider of built-in functions. */
public interface BuiltinFunctionProvider extends FunctionProvider {
  @Nullable
  @Override
  BuiltinFunction getFunction(@Nullable ExpressionValue.KindCase operandType, String functionName);
}
