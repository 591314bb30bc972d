package com.google.firebase.rules.runtime.common;

import com.google.firebase.rules.lang.type.ExpectedExpressionKind;

/** The built-in functions called on operands of one kind. */
public interface TypeProvider extends BuiltinFunctionProvider {
  ExpectedExpressionKind operandType();
}
