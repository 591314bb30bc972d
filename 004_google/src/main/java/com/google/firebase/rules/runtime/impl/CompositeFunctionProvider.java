/*
 * Chains several function providers into one by asking them in constructor order and returning the
 * first non-null match. An earlier provider therefore shadows a later one that answers the same
 * operand kind and name, and the result is null only when none answers.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.runtime.common.BaseFunction;
import com.google.firebase.rules.runtime.common.FunctionProvider;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import javax.annotation.Nullable;

/** Asks its providers in order; the first that has the function wins. */
public class CompositeFunctionProvider implements FunctionProvider {
  private final ImmutableList<FunctionProvider> providers;

  public CompositeFunctionProvider(FunctionProvider... providers) {
    // The varargs array is copied, so changing it later has no effect; ImmutableList.copyOf
    // rejects null entries.
    this.providers = ImmutableList.copyOf(providers);
  }

  @Nullable
  @Override
  public BaseFunction getFunction(
      @Nullable ExpressionValue.KindCase operandType, String functionName) {
    for (FunctionProvider provider : providers) {
      BaseFunction function = provider.getFunction(operandType, functionName);
      if (function != null) {
        return function;
      }
    }
    return null;
  }
}
