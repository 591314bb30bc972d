/*
 * Pairs an expression with the Activation that supplies its variables and functions. StackMachine
 * builds one for each binding body, gets one from a local function lookup, and pushes it as a new
 * frame.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.firebase.rules.runtime.v1.Expression;

/** An expression together with the scope it is evaluated in. */
public final class ExecutableExpression {
  private final Expression expression;
  private final Activation activation;

  public ExecutableExpression(Expression expression, Activation activation) {
    this.expression = expression;
    this.activation = activation;
  }

  public Expression expression() {
    return expression;
  }

  public Activation activation() {
    return activation;
  }
}
