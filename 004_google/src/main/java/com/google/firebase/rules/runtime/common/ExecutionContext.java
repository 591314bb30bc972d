/*
 * Abstract value type whose builder() returns the concrete Builder with nothing preset, so callers
 * must set both the scope element and the variables map, or build throws IllegalStateException
 * naming what is missing.
 */
package com.google.firebase.rules.runtime.common;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.function.Supplier;

/**
 * Contains the context required for the expression evaluator, including the scope element and
 * variables in scope for a given evaluation.
 */
@AutoValue
public abstract class ExecutionContext {
  public abstract MessageLiteOrBuilder scopeAstElement();

  /**
   * Keys are variable names; each value yields a future for that variable's ExpressionValue.
   */
  public abstract ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables();

  public static Builder builder() {
    return new AutoValue_ExecutionContext.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder scopeAstElement(MessageLiteOrBuilder scopeAstElement);

    public abstract Builder variables(
        ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables);

    public abstract ExecutionContext build();
  }
}
