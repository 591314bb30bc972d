package com.google.firebase.rules.lang.common;

import com.google.firebase.rules.runtime.v1.CallExpression;

/**
 * Helpers for {@link CallExpression}s.
 */
public final class CallExpressionUtils {
  private CallExpressionUtils() {}

  /** The function name, qualified by its package when the call names one: "math.abs". */
  public static String functionNameWithPackage(CallExpression call) {
    String name = call.getFunctionName().getName();
    return call.hasPackageName() ? call.getPackageName().getName() + "." + name : name;
  }
}
