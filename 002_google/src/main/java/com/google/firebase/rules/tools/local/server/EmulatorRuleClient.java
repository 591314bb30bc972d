package com.google.firebase.rules.tools.local.server;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.rules.runtime.common.EvaluationRestrictions;
import com.google.firebase.rules.runtime.common.EvaluationResult;
import com.google.firebase.rules.runtime.evaluators.AuthRuleEvaluator;
import com.google.firebase.rules.runtime.evaluators.RuleClient;
import com.google.firebase.rules.runtime.impl.DefaultEvaluator;
import com.google.firebase.rules.runtime.tracking.GranularExpressionListener;
import com.google.firebase.rules.runtime.tracking.PermissionTrace;
import com.google.firebase.rules.runtime.v1.RulesetAst;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * This class implements a rule client for the Firebase Local Emulator.
 *
 * <p>Its primary function is to supply an evaluator to the local API with the supplied rules AST
 * so that we can debug the rule.
 */
class EmulatorRuleClient implements RuleClient {
  private final RulesetAst rulesetAst;
  /**
   * Every evaluator handed out by getEvaluator shares this one queue, so traces from all of its
   * evaluations collect here. A concurrent queue lets those evaluators append at the same time.
   */
  private final ConcurrentLinkedQueue<PermissionTrace> traces = new ConcurrentLinkedQueue<>();

  /**
   * Constructs a new static client for the supplied rules.
   *
   * @param rulesetAst The AST of the supplied rules.
   */
  public EmulatorRuleClient(RulesetAst rulesetAst) {
    this.rulesetAst = rulesetAst;
  }

  /**
   * Returns the live queue, not a snapshot. Callers see traces added later.
   */
  public Collection<PermissionTrace> permissionTraces() {
    return traces;
  }

  /** This permits us to return debug information while running auth rules. */
  public static final class DebugRuleResult implements AuthRuleEvaluator.RuleResult {

    private final boolean underlying;
    final ImmutableList<PermissionTrace> debugMessages;

    /**
     * Traces are read from the listener when the result is built, which happens after the
     * evaluation has completed.
     */
    DebugRuleResult(boolean underlying, GranularExpressionListener debugger) {
      this.underlying = underlying;
      this.debugMessages = debugger.traces();
    }

    @Override
    public boolean permit() {
      return underlying;
    }
  }

  /**
   * Supplies an evaluator for the rules of this client.
   *
   * @param request A request naming the release to evaluate.
   * @return An evaluator recording permission traces for this client.
   */
  @Override
  public EmulatorRuleEvaluator getEvaluator(AuthRuleEvaluator.AuthRuleEvaluatorRequest request) {
    // The release name is only carried through to getRulesetName. The AST evaluated is always this
    // client's own.
    return new EmulatorRuleEvaluator(rulesetAst, request.releaseName(), this.traces);
  }

  /**
   * Implements an evaluator using the Local RT Rules Emulator.
   *
   * <p>This is used internally to interface with the local server and emulate rules evaluation.
   */
  @VisibleForTesting
  static final class EmulatorRuleEvaluator implements AuthRuleEvaluator {
    private final ConcurrentLinkedQueue<PermissionTrace> traces;

    private final RulesetAst rulesetAst;
    private final String releaseName;

    private EmulatorRuleEvaluator(
        RulesetAst rulesetAst,
        String releaseName,
        ConcurrentLinkedQueue<PermissionTrace> traces) {
      this.rulesetAst = rulesetAst;
      this.releaseName = releaseName;
      this.traces = traces;
    }

    @Override
    public ListenableFuture<RuleResult> evaluate(RuleContext... contexts) {
      return evaluate(ImmutableList.copyOf(contexts));
    }

    @Override
    public ListenableFuture<RuleResult> evaluate(List<RuleContext> contexts) {
      // A new listener and evaluator are built for each call, so debugMessages reflects only this
      // evaluation's listener. The listener is given the shared queue.
      GranularExpressionListener debugger = new GranularExpressionListener(traces);
      DefaultEvaluator evaluator =
          new DefaultEvaluator(
              rulesetAst,
              ImmutableList.of(Suppliers.ofInstance(debugger)),
              EvaluationRestrictions.builder().build());

      ListenableFuture<EvaluationResult> evaluationResultFuture =
          evaluator.evaluate(ImmutableList.copyOf(contexts));

      // directExecutor runs the mapping on the thread that completes the evaluation. The mapping
      // is light and only reads the result and the listener.
      return Futures.transform(
          evaluationResultFuture,
          evaluationResult ->
              new DebugRuleResult(Objects.requireNonNull(evaluationResult).permit(), debugger),
          MoreExecutors.directExecutor());
    }

    @Override
    public String getRulesetName() {
      return releaseName;
    }

    @Override
    public RulesetAst getRulesetAst() {
      return rulesetAst;
    }
  }
}
