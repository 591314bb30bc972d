/*
 * Decides whether a batch of request contexts is permitted by a ruleset AST. For each context,
 * evaluate finds the service rule named by the context, builds a root activation, matches the
 * request path against that service's match rules, and collects the allow expressions of each
 * permission that applies to the context method. Each expression is run through one iterative
 * interpreter and evaluation manager shared by the whole batch. Allow results are OR-combined per
 * context, and the contexts are then AND-combined. Listeners hear before the batch, after each
 * allow expression and after the batch, and evaluation errors are rethrown with file name and
 * position filled in.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.common.base.Preconditions;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.rules.lang.common.SourcePositionUtils;
import com.google.firebase.rules.lang.type.Method;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.common.EvaluationRestrictions;
import com.google.firebase.rules.runtime.common.EvaluationResult;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.MatchRuleOrBuilder;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.firebase.rules.runtime.v1.ServiceRuleOrBuilder;
import com.google.firebase.rules.utils.FutureUtils;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * An implementation of a rules evaluator.
 */
public class DefaultEvaluator implements Evaluator {
  /**
   * Shared constant results, so a permitted or denied outcome never allocates a new result object.
   */
  public static final EvaluationResult TRUE_RESULT = () -> true;
  public static final EvaluationResult FALSE_RESULT = () -> false;

  private final RulesetAst ruleset;
  /**
   * Suppliers are invoked each time a listener is assembled, so every evaluate call gets listener
   * instances from them anew.
   */
  private final ImmutableList<Supplier<EvaluationListener>> listeners;
  private final EvaluationRestrictions evaluationRestriction;
  /**
   * One walker per evaluator is handed to every evaluation manager, so whatever it caches lives
   * across all evaluate calls on this instance.
   */
  private final ExpressionStackWalker expressionStackWalker;

  /**
   * Default Constructor.
   */
  public DefaultEvaluator(RulesetAst ruleset) {
    // Uses no listeners and restrictions from an empty builder.
    this(ruleset, ImmutableList.of(), EvaluationRestrictions.builder().build());
  }

  /**
   * Main Constructor.
   */
  public DefaultEvaluator(
      RulesetAst ruleset,
      ImmutableList<Supplier<EvaluationListener>> listeners,
      EvaluationRestrictions evaluationRestrictions) {
    this.ruleset = ruleset;
    this.listeners = listeners;
    this.evaluationRestriction = evaluationRestrictions;
    this.expressionStackWalker = new ExpressionStackWalker();
  }

  @Override
  public ListenableFuture<EvaluationResult> evaluate(final Context request) {
    // A single context is handled as a one-element batch, so both entry points share the same
    // listener and restriction behaviour.
    return evaluate(ImmutableList.of(request));
  }

  @Override
  public ListenableFuture<EvaluationResult> evaluate(
      final ImmutableList<? extends Context> contexts) {
    ImmutableList.Builder<ListenableFuture<Boolean>> futures = ImmutableList.builder();

    // One manager per call: expression counts and the stack and time limits accumulate over every
    // context in the batch, not per context.
    EvaluationManager evaluationManager = makeEvaluationManager();
    EvaluationListener evaluationListener = makeEvaluationListener();

    evaluationListener.beforePermissionEvaluation(contexts);

    Interpreter interpreter = Interpreter.iterative(evaluationManager);

    for (Context context : contexts) {
      // Find the service rule corresponding to the service under evaluation
      ServiceRule serviceRule = getServiceRule(context.service());
      // An unknown service adds an immediate false for this context and stops the loop, so later
      // contexts in the batch are not looked at.
      if (serviceRule == null) {
        futures.add(Futures.immediateFuture(false));
        break;
      }

      // Create a root level bindings for the ruleset request
      Activation requestActivation = ActivationImpl
          .requestActivation(context, ruleset, serviceRule);

      // The root activation must be scoped to a service rule, because its match rules are read
      // through the cast below.
      Preconditions.checkArgument(requestActivation.value().scopeAstElement()
          instanceof ServiceRuleOrBuilder);
      List<MatchRule> matchRules = ((ServiceRuleOrBuilder) requestActivation.value()
          .scopeAstElement())
          .getMatchRulesList();
      List<Activation> matchedActivations = PathMatcher
          .matchRules(context.path(), matchRules, requestActivation, ruleset.getVersion());
      final ImmutableList.Builder<ListenableFuture<Boolean>> allowValues = ImmutableList.builder();
      ImmutableList<Supplier<EvaluationListener>> scopedListenerSet = ImmutableList.of();
      // Context-supplied listeners are combined with the batch listener, so both hear each
      // single-permission event for this context.
      if (!context.listeners().isEmpty()) {
        ImmutableList.Builder<Supplier<EvaluationListener>> scopedListenerBuilder =
            ImmutableList.builder();
        scopedListenerSet = scopedListenerBuilder
            .addAll(context.listeners())
            .add(() -> evaluationListener).build();
      }
      for (Activation activation : matchedActivations) {
        for (Expression allowRule : findRules(activation, context.method())) {
          // A listener is assembled per allow expression, so the context's suppliers are called
          // again for each one.
          final EvaluationListener scopedEvaluationListener = scopedListenerSet.isEmpty()
              ? evaluationListener
              : makeEvaluationListener(scopedListenerSet);

          ListenableFuture<Boolean> asyncAllowValue =
              interpreter.interpret(
                  new ExecutableExpression(allowRule, activation),
                  scopedEvaluationListener);
          allowValues.add(asyncAllowValue);

          // With the direct executor the callback runs on the thread completing the future, or at
          // once if it is already done.
          Futures.addCallback(asyncAllowValue,
              new FutureCallback<Boolean>() {
                @Override
                public void onSuccess(@Nullable Boolean result) {
                  scopedEvaluationListener
                      .afterSinglePermissionEvaluation(context, result, allowRule);
                }
                @Override
                public void onFailure(Throwable throwable) {
                  scopedEvaluationListener
                      .afterSinglePermissionEvaluation(context, throwable, allowRule);
                }
              }, MoreExecutors.directExecutor());

          // An allow expression already resolved true, or cancelled, makes the remaining rules of
          // this activation pointless; break leaves only the inner loop, so other matched
          // activations are still interpreted.
          if (FutureUtils.isTrueOrCancelled(asyncAllowValue)) {
            break;
          }
        }
      }

      // Any allowing rule across all matched activations permits this context.
      ListenableFuture<Boolean> asyncRequestValue = FutureUtils.ternaryOr(allowValues.build());
      futures.add(asyncRequestValue);

      // A context already known to be false, failed or cancelled means the batch cannot be
      // permitted, so later contexts are skipped.
      if (FutureUtils.isFalseOrErrorOrCancelled(asyncRequestValue)) {
        break;
      }
    }

    // Every evaluated context must permit the request for the batch to be permitted.
    ListenableFuture<Boolean> response = FutureUtils.ternaryAnd(futures.build());
    Futures.addCallback(response,
        new FutureCallback<Boolean>() {
          @Override
          public void onSuccess(Boolean result) {
            evaluationListener.afterPermissionEvaluation(contexts, result);
          }
          @Override
          public void onFailure(Throwable throwable) {
            evaluationListener.afterPermissionEvaluation(contexts, throwable);
          }
        }, MoreExecutors.directExecutor());
    // Booleans map to the shared constant results; an EvaluationException failure goes to
    // TransformEvaluationException, which rethrows it with a fuller message, so the future still
    // fails while other exception types pass through untouched.
    ListenableFuture<EvaluationResult> result = Futures
        .catchingAsync(
            Futures.transform(
                response,
                permitted -> permitted ? TRUE_RESULT : FALSE_RESULT,
                MoreExecutors.directExecutor()),
            EvaluationException.class,
            new TransformEvaluationException(ruleset),
            MoreExecutors.directExecutor());

    return FutureUtils.cloneFuture(result);
  }

  // Return the service related Ast node that matches the service under request. Return null if the
  // service is not found.
  @Nullable
  private ServiceRule getServiceRule(String serviceName) {
    // Linear scan in declaration order; with duplicate service names the first wins, and a null
    // serviceName throws NullPointerException.
    for (ServiceRule serviceRule : ruleset.getServiceRulesList()) {
      if (serviceName.equals(serviceRule.getServiceName().getName())) {
        return serviceRule;
      }
    }

    return null;
  }

  /**
   * Returns the allow expressions of matching permissions in declaration order, or an empty list
   * when none match; the activation must be scoped to a match rule.
   */
  private static List<Expression> findRules(Activation activation, String contextOperation) {
    Preconditions.checkArgument(activation.value().scopeAstElement() instanceof MatchRuleOrBuilder);

    List<Expression> matches = Lists.newArrayList();
    MatchRuleOrBuilder matchRule = ((MatchRuleOrBuilder) activation.value().scopeAstElement());
    for (Permission rule : matchRule.getPermissionsList()) {
      if (ruleMatchesOperation(rule, contextOperation)) {
        matches.add(rule.getAllow());
      }
    }
    return matches;
  }

  private static boolean ruleMatchesOperation(Permission rule, String contextOperation) {
    // One applying identifier is enough; a permission with no identifiers never matches.
    for (Identifier ruleOperationId : rule.getIdsList()) {
      String ruleOperation = ruleOperationId.getName();

      if (Method.StandardMethods.ruleAppliesToMethod(ruleOperation, contextOperation)) {
        return true;
      }
    }

    return false;
  }

  private EvaluationManager makeEvaluationManager() {
    return new EvaluationManager(evaluationRestriction, expressionStackWalker);
  }

  /**
   * When fine logging is enabled, a logging listener is appended after the configured listeners.
   */
  private EvaluationListener makeEvaluationListener() {
    ImmutableList<Supplier<EvaluationListener>> listenerSet = listeners;
    if (FineLoggingListener.logger.atFine().isEnabled()) {
      ImmutableList.Builder<Supplier<EvaluationListener>> listenersWithLogging =
          ImmutableList.builder();
      listenersWithLogging.addAll(listeners);
      listenersWithLogging.add(Suppliers.ofInstance((EvaluationListener) new FineLoggingListener()));
      listenerSet = listenersWithLogging.build();
    }
    return makeEvaluationListener(listenerSet);
  }

  private EvaluationListener makeEvaluationListener(
      Collection<Supplier<EvaluationListener>> listeners) {
    // A single supplier is used directly without a composite wrapper; any other count, including
    // zero, builds a composite.
    if (listeners.size() == 1) {
      return Iterables.getOnlyElement(listeners).get();
    }

    CompositeListener.Builder builder = CompositeListener.builder();
    for (Supplier<EvaluationListener> supplier : listeners) {
      builder.addListener(supplier.get());
    }

    return builder.build();
  }

  /**
   * Rewrites an evaluation failure so its position carries the file name from the ruleset's file
   * metadata and its message includes file, line and column.
   */
  private static class TransformEvaluationException
      implements AsyncFunction<EvaluationException, EvaluationResult> {
    private final RulesetAstOrBuilder ruleset;

    private TransformEvaluationException(RulesetAstOrBuilder ruleset) {
      this.ruleset = ruleset;
    }

    @Override
    public ListenableFuture<EvaluationResult> apply(EvaluationException e) throws Exception {
      SourcePosition sourcePosition = SourcePositionUtils.fillFileName(
          e.getSourcePosition(), ruleset.getFileMetadataList());
      String message = getFullMessage(sourcePosition, e.getMessage());
      // Throwing rather than returning a future makes catchingAsync produce a failed future with
      // this new exception, keeping the original cause.
      throw new EvaluationException(sourcePosition, message, e.getCause());
    }
  }

  /**
   * Formats the English evaluation error template with file name, line, column and the original
   * message, in that order.
   */
  private static String getFullMessage(SourcePosition sourcePosition, String message) {
    return FirebaseRulesMessages.EVALUATION_ERROR_MESSAGE
        .get(Locale.ENGLISH)
        .toString(
            sourcePosition.getFileName(),
            Integer.toString(sourcePosition.getLine()),
            Integer.toString(sourcePosition.getColumn()),
            message);
  }
}
