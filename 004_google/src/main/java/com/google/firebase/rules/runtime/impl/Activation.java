/*
 * Defines one scope in the chain used during rule evaluation. Each activation holds an execution
 * context, may have a parent, and resolves functions as a FunctionProvider and variables by name.
 * New scopes come either from a full execution context or from a map of already computed variable
 * values.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.ExecutionContext;
import com.google.firebase.rules.runtime.common.FunctionProvider;
import com.google.firebase.rules.runtime.common.ParentPointer;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import javax.annotation.Nullable;

public interface Activation extends ParentPointer<ExecutionContext>, FunctionProvider {

  @Override
  @Nullable
  Activation parent();

  @Override
  Activation makeChild(ExecutionContext execContext);

  /**
   * Unlike makeChild, this takes only finished values to bind as variables in the new scope.
   */
  Activation makeNewScope(ImmutableMap<String, ExpressionValue> vars);

  @Nullable
  ListenableFuture<ExpressionValue> getVariable(String name);

  /**
   * Looks up the function by name for a user-function call (rather than an operation call expr).
   */
  @Nullable
  ExecutableExpression lookupLocalFunction(ExecutionRequest request) throws EvaluationException;
}
