/*
 * Pairs an overall RequestAuthorizationResponse with an immutable list of
 * RuleContextBuilderAndResource held as needSecondPhase. Both values are required, and equality
 * and hashing cover both.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.common.collect.ImmutableList;

final class AutoValue_TwoPhaseRulesAuthorizer_PhaseOneQueryInfo extends TwoPhaseRulesAuthorizer.PhaseOneQueryInfo {

  private final RequestAuthorizationResponse requestAuthorizationResponse;

  private final ImmutableList<RuleContextBuilderAndResource> needSecondPhase;

  /**
   * Package-private. Each argument is null-checked before it is assigned, so the accessors never
   * return null.
   */
  AutoValue_TwoPhaseRulesAuthorizer_PhaseOneQueryInfo(
      RequestAuthorizationResponse requestAuthorizationResponse,
      ImmutableList<RuleContextBuilderAndResource> needSecondPhase) {
    if (requestAuthorizationResponse == null) {
      throw new NullPointerException("Null requestAuthorizationResponse");
    }
    this.requestAuthorizationResponse = requestAuthorizationResponse;
    if (needSecondPhase == null) {
      throw new NullPointerException("Null needSecondPhase");
    }
    this.needSecondPhase = needSecondPhase;
  }

  @Override
  RequestAuthorizationResponse requestAuthorizationResponse() {
    return requestAuthorizationResponse;
  }

  @Override
  ImmutableList<RuleContextBuilderAndResource> needSecondPhase() {
    return needSecondPhase;
  }

  @Override
  public String toString() {
    return "PhaseOneQueryInfo{"
        + "requestAuthorizationResponse=" + requestAuthorizationResponse + ", "
        + "needSecondPhase=" + needSecondPhase
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // List equality depends on order, so the same elements in a different order make two instances
    // unequal.
    if (o instanceof TwoPhaseRulesAuthorizer.PhaseOneQueryInfo) {
      TwoPhaseRulesAuthorizer.PhaseOneQueryInfo that = (TwoPhaseRulesAuthorizer.PhaseOneQueryInfo) o;
      return this.requestAuthorizationResponse.equals(that.requestAuthorizationResponse())
          && this.needSecondPhase.equals(that.needSecondPhase());
    }
    return false;
  }

  /**
   * The list's hash also depends on element order, which keeps it consistent with the
   * order-sensitive equals.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= requestAuthorizationResponse.hashCode();
    h$ *= 1000003;
    h$ ^= needSecondPhase.hashCode();
    return h$;
  }

}
