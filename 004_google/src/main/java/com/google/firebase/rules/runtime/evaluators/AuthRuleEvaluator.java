/*
 * Defines the entry point for checking requests against one release's ruleset, together with the
 * value types that feed it. A caller asks a RuleClient for an evaluator with an
 * AuthRuleEvaluatorRequest naming the release. It then builds one RuleContext per request with the
 * Builder; service, method and path are required, while variables and functions are optional.
 * Finally it passes the contexts to evaluate, which yields a RuleResult. RuleContext implements
 * Evaluator.Context, so the same object can be handed to the lower-level Evaluator.
 */
package com.google.firebase.rules.runtime.evaluators;

import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.common.AsyncRuntimeFunction;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.RulesetAst;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

/** Decides whether requests to a service are allowed by a ruleset. */
public interface AuthRuleEvaluator {

  ListenableFuture<RuleResult> evaluate(RuleContext... contexts);

  /** Allowed only if every context is allowed. */
  ListenableFuture<RuleResult> evaluate(List<RuleContext> contexts);

  String getRulesetName();

  RulesetAst getRulesetAst();

  /** The outcome of an evaluation. */
  interface RuleResult {
    boolean permit();
  }

  /** Asks for the evaluator of a release. */
  final class AuthRuleEvaluatorRequest extends BaseEvaluatorRequest {
    private final String releaseName;

    private AuthRuleEvaluatorRequest(String releaseName) {
      this.releaseName = releaseName;
    }

    public static AuthRuleEvaluatorRequest release(String releaseName) {
      // The name is checked for null here, so a missing release name fails when the request is
      // created rather than when an evaluator is looked up. The constructor is private, which
      // makes this the only way to create a request.
      return new AuthRuleEvaluatorRequest(Objects.requireNonNull(releaseName));
    }

    @Override
    public String releaseName() {
      return releaseName;
    }
  }

  /** One request: service, method, resource path, and the variables and functions it brings. */
  final class RuleContext implements Evaluator.Context {
    private final String service;
    private final String method;
    private final ExpressionPathValue path;
    private final ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables;
    private final ImmutableMap<String, AsyncRuntimeFunction> functions;
    private final ImmutableList<Supplier<EvaluationListener>> listeners;

    private RuleContext(Builder builder) {
      // A missing service, method or path makes build() throw a NullPointerException naming that
      // field. Variables and functions may be left empty.
      this.service = Objects.requireNonNull(builder.service, "service");
      this.method = Objects.requireNonNull(builder.method, "method");
      this.path = Objects.requireNonNull(builder.path, "path");
      // The builder's maps are copied, so later builder calls do not change a built context, and
      // the copy keeps the LinkedHashMap iteration order. A null name or value put into the
      // builder makes this copy throw.
      this.variables = ImmutableMap.copyOf(builder.variables);
      this.functions = ImmutableMap.copyOf(builder.functions);
      this.listeners = builder.listeners.build();
    }

    public static Builder builder() {
      return new Builder();
    }

    @Override
    public String service() {
      return service;
    }

    @Override
    public String method() {
      return method;
    }

    @Override
    public ExpressionPathValue path() {
      return path;
    }

    @Override
    public ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables() {
      return variables;
    }

    @Override
    public ImmutableMap<String, AsyncRuntimeFunction> functions() {
      return functions;
    }

    @Override
    public ImmutableList<Supplier<EvaluationListener>> listeners() {
      return listeners;
    }

    /** Builds a context; a variable or function supplied again replaces the earlier one. */
    public static final class Builder {
      private String service;
      private String method;
      private ExpressionPathValue path;
      /**
       * Keyed by variable name. A repeated name replaces the earlier supplier but keeps that
       * name's first position in iteration order.
       */
      private final Map<String, Supplier<ListenableFuture<ExpressionValue>>> variables =
          new LinkedHashMap<>();
      private final Map<String, AsyncRuntimeFunction> functions = new LinkedHashMap<>();
      private final ImmutableList.Builder<Supplier<EvaluationListener>> listeners =
          ImmutableList.builder();

      private Builder() {}

      public Builder service(String service) {
        this.service = service;
        return this;
      }

      public Builder method(String method) {
        this.method = method;
        return this;
      }

      public Builder path(ExpressionPathValue path) {
        this.path = path;
        return this;
      }

      public Builder supplyVariable(String name, ExpressionValue value) {
        // The value is wrapped as an already-completed future behind a supplier that always
        // returns that same future. This fits the context's shape for variables whose values could
        // otherwise arrive later.
        variables.put(name, Suppliers.ofInstance(Futures.immediateFuture(value)));
        return this;
      }

      public Builder supplyFunction(AsyncRuntimeFunction function) {
        // The key is the function's own name(), called here, so a null function fails at this
        // call. When two functions report the same name, only the later one is kept.
        functions.put(function.name(), function);
        return this;
      }

      public RuleContext build() {
        // All validation and copying happen in the RuleContext constructor, so the Builder can be
        // reused afterwards.
        return new RuleContext(this);
      }
    }
  }
}
