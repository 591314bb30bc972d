package com.google.firebase.rules.runtime.common;

import com.google.firebase.rules.runtime.v1.ExpressionValue;

import javax.annotation.Nullable;

/** Looks functions up by the kind of their operand (null: no operand) and name. */
public interface FunctionProvider {
  @Nullable
  BaseFunction getFunction(@Nullable ExpressionValue.KindCase operandType, String functionName);
}
