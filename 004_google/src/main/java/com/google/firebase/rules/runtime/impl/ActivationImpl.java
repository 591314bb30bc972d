/*
 * Implements the scope chain as activations linked through parent(), with lookups walking from the
 * current scope up to the root. Builtin and context functions come from a provider that
 * requestActivation sets on the root. User-defined functions come from per-scope maps filled from
 * the function lists of the ruleset, the service rule and match rules, and variables come from
 * each scope's execution context. requestActivation builds the root and service scopes; makeChild
 * adds a scope when entering an AST element, and makeNewScope binds call arguments. The two
 * mutable fields are set after build and are not abstract value properties.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.auto.value.AutoValue;
import com.google.common.base.Joiner;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.common.AsyncRuntimeFunction;
import com.google.firebase.rules.runtime.common.BaseFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.common.ExecutionContext;
import com.google.firebase.rules.runtime.common.FunctionProvider;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.MatchRuleOrBuilder;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

@AutoValue
public abstract class ActivationImpl implements Activation {

  @Nullable
  @Override
  public abstract Activation parent();

  @Override
  public abstract ExecutionContext value();

  /**
   * In the shown code only the root activation built by requestActivation gets a provider; every
   * other scope leaves it null and defers to its parent.
   */
  private FunctionProvider functionProvider;
  /**
   * Maps a function name to its definition; it stays null for scopes that define none, such as
   * those made by makeNewScope.
   */
  private ImmutableMap<String, Function> localFunctions;

  @Nullable
  private FunctionProvider functions() {
    return functionProvider;
  }

  private ActivationImpl functions(FunctionProvider newFunctions) {
    functionProvider = newFunctions;
    return this;
  }

  /**
   * Replaces any map already set on this scope rather than merging. ImmutableMap.Builder.build
   * throws IllegalArgumentException if two functions in the list share a name.
   */
  private ActivationImpl localFunctions(List<Function> newLocalFunctions) {
    ImmutableMap.Builder<String, Function> funMap = ImmutableMap.builder();
    for (Function fun : newLocalFunctions) {
      funMap.put(fun.getId().getName(), fun);
    }
    localFunctions = funMap.build();
    return this;
  }

  @Nullable
  @Override
  public BaseFunction getFunction(
      @Nullable ExpressionValue.KindCase operandType, String functionName) {
    // This scope's provider first, then the parent chain.
    if (functions() != null) {
      // The nearest provider that knows the name wins; the operand kind, possibly null for global
      // calls, is passed through unchanged.
      BaseFunction function = functions().getFunction(operandType, functionName);
      if (function != null) {
        return function;
      }
    }
    if (parent() != null) {
      return parent().getFunction(operandType, functionName);
    }
    return null;
  }

  @Nullable
  @Override
  public ExecutableExpression lookupLocalFunction(ExecutionRequest request)
      throws EvaluationException {
    // The nearest scope defining the name shadows outer ones. The walk casts each parent to
    // ActivationImpl, so a parent of another Activation type would raise ClassCastException. The
    // body's scope hangs under a, not this, so the caller's deeper variables are not visible to
    // the body.
    for (ActivationImpl a = this; a != null; a = (ActivationImpl) a.parent()) {
      if (a.localFunctions != null) {
        Function f = a.localFunctions.get(request.getFunctionName());
        if (f != null) {
          // For example, a function f(x, y) called with one argument throws an error reporting the
          // count 1 and the signature "f(x, y)".
          if (f.getParamsIdsCount() != request.getArgumentsCount()) {
            throw EvaluationException.makeIncorrectArgumentCountError(
                request.getSourcePosition(),
                request.getArgumentsCount(),
                getParamNameSignature(f));
          }
          // Bind each parameter name to its argument value in a new scope of the defining activation.
          ImmutableMap.Builder<String, ExpressionValue> params = ImmutableMap.builder();
          for (int argumentIndex = 0; argumentIndex < f.getParamsIdsCount(); argumentIndex++) {
            ExpressionValue v = request.getArguments(argumentIndex);
            params.put(f.getParamsIds(argumentIndex).getName(), v);
          }
          return new ExecutableExpression(f.getBody(), a.makeNewScope(params.build()));
        }
      }
    }
    return null;
  }

  /**
   * Builds the text shown in arity errors, for example "f(a, b)" for parameters a and b, or "f()"
   * when there are none.
   */
  private String getParamNameSignature(Function function) {
    List<String> paramIdNames = Lists.newArrayList();
    paramIdNames.addAll(
        function.getParamsIdsList().stream()
            .map(Identifier::getName)
            .collect(Collectors.toList()));
    return String.format(
        "%s(%s)", function.getId().getName(), Joiner.on(", ").join(paramIdNames));
  }

  /* Looks up a variable in this scope, then in the parent scopes. */
  @Override
  @Nullable
  public ListenableFuture<ExpressionValue> getVariable(String name) {
    if (value() != null) {
      ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> vars = value().variables();
      // Only this scope's own map is checked here. The supplier is invoked on every lookup, and a
      // nearer scope's variable shadows one of the same name further up.
      if (vars.containsKey(name)) {
        return vars.get(name).get();
      }
    }
    if (parent() != null) {
      return parent().getVariable(name);
    }
    return null;
  }

  @Override
  public Activation makeChild(ExecutionContext execContext) {
    // The child has no function provider, so getFunction falls through to the parent chain. Local
    // functions are taken only when the scope element is a match rule.
    ActivationImpl a = new AutoValue_ActivationImpl.Builder().parent(this).value(execContext).build();
    if (execContext.scopeAstElement() instanceof MatchRuleOrBuilder) {
      a.localFunctions(((MatchRuleOrBuilder) execContext.scopeAstElement()).getFunctionsList());
    }
    return a;
  }

  @Override
  public Activation makeNewScope(ImmutableMap<String, ExpressionValue> vars) {
    // The new scope is a child of the current scope and shares its AST element.
    MessageLiteOrBuilder currentElement = value().scopeAstElement();
    return new AutoValue_ActivationImpl.Builder()
        .parent(this)
        .value(
            ExecutionContext.builder()
                .scopeAstElement(currentElement)
                .variables(
                    ImmutableMap.copyOf(
                        Maps.transformValues(
                            vars, v -> Suppliers.ofInstance(Futures.immediateFuture(v)))))
                .build())
        .build();
  }

  @AutoValue.Builder
  abstract static class Builder {

    public abstract Builder value(ExecutionContext value);

    public abstract Builder parent(@Nullable Activation parent);

    public abstract ActivationImpl build();
  }

  /**
   * Builds the activation for a request: a root scope for the ruleset and a child scope for the
   * service rule.
   */
  public static Activation requestActivation(
      Evaluator.Context context, RulesetAst rulesetAst, ServiceRule serviceRule) {
    // The evaluator context's variables live in the root scope, so every scope sees them unless a
    // nearer scope defines the same name.
    ExecutionContext rootContext =
        ExecutionContext.builder()
            .scopeAstElement(rulesetAst)
            .variables(context.variables())
            .build();
    // Builtin functions first, then the functions supplied by the evaluator context.
    CompositeFunctionProvider rootFunctionProvider =
        new CompositeFunctionProvider(
            BuiltinFunctions.BUILTIN, new AsyncFunctionProvider(context.functions()));

    // Having no parent makes this the root, where every chain walk stops.
    ActivationImpl initialActivation =
        new AutoValue_ActivationImpl.Builder().value(rootContext).build();
    // The provider and local functions are not builder properties, so they are set on the built
    // instance.
    initialActivation.functions(rootFunctionProvider)
        .localFunctions(rulesetAst.getFunctionsList());

    /* Add a new scope and have it point back to the root activation. */
    ActivationImpl serviceActivation =
        (ActivationImpl)
            initialActivation.makeChild(
                ExecutionContext.builder()
                    .scopeAstElement(serviceRule)
                    .variables(ImmutableMap.of())
                    .build());
    // Add any local functions defined in the service rule
    serviceActivation.localFunctions(serviceRule.getFunctionsList());

    // Callers get the service scope; ruleset functions and variables stay reachable through its
    // parent.
    return serviceActivation;
  }

  private static class AsyncFunctionProvider implements FunctionProvider {
    private final ImmutableMap<String, ? extends AsyncRuntimeFunction> functions;

    private AsyncFunctionProvider(
        ImmutableMap<String, ? extends AsyncRuntimeFunction> functions) {
      this.functions = functions;
    }

    @Nullable
    @Override
    public AsyncRuntimeFunction getFunction(
        @Nullable ExpressionValue.KindCase typeName, String functionName) {
      AsyncRuntimeFunction f = functions.get(functionName);
      // A name match alone is not enough: the function must also apply to the operand kind,
      // otherwise this provider reports nothing.
      return f != null && f.appliesToOperandKind(typeName) ? f : null;
    }
  }
}
