package com.google.firebase.rules.runtime.common;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.function.Supplier;

/** Evaluates a ruleset for requests. */
public interface Evaluator {

  ListenableFuture<EvaluationResult> evaluate(Context request);

  /** Permits only if every context is permitted. */
  ListenableFuture<EvaluationResult> evaluate(ImmutableList<? extends Context> contexts);

  /** One request: the service and method asked for, the resource path, variables and functions. */
  interface Context {
    String service();

    String method();

    ExpressionPathValue path();

    ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables();

    ImmutableMap<String, ? extends AsyncRuntimeFunction> functions();

    ImmutableList<Supplier<EvaluationListener>> listeners();
  }
}
