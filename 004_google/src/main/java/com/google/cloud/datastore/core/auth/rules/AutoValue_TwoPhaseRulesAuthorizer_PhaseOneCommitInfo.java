/*
 * Pairs an overall RequestAuthorizationResponse with an immutable map from EntityRef to
 * SinglePhaseRulesAuthorizer.CommitAuthorizationInfo. Both values are required, and equals and
 * hashCode are defined over the two.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.collect.ImmutableMap;

final class AutoValue_TwoPhaseRulesAuthorizer_PhaseOneCommitInfo extends TwoPhaseRulesAuthorizer.PhaseOneCommitInfo {

  private final RequestAuthorizationResponse requestAuthorizationResponse;

  private final ImmutableMap<EntityRef, SinglePhaseRulesAuthorizer.CommitAuthorizationInfo> authorizationStates;

  /**
   * Package-private. Rejects a null argument before storing it, and keeps the given map reference,
   * which cannot change because ImmutableMap is immutable.
   */
  AutoValue_TwoPhaseRulesAuthorizer_PhaseOneCommitInfo(
      RequestAuthorizationResponse requestAuthorizationResponse,
      ImmutableMap<EntityRef, SinglePhaseRulesAuthorizer.CommitAuthorizationInfo> authorizationStates) {
    if (requestAuthorizationResponse == null) {
      throw new NullPointerException("Null requestAuthorizationResponse");
    }
    this.requestAuthorizationResponse = requestAuthorizationResponse;
    if (authorizationStates == null) {
      throw new NullPointerException("Null authorizationStates");
    }
    this.authorizationStates = authorizationStates;
  }

  @Override
  RequestAuthorizationResponse requestAuthorizationResponse() {
    return requestAuthorizationResponse;
  }

  @Override
  ImmutableMap<EntityRef, SinglePhaseRulesAuthorizer.CommitAuthorizationInfo> authorizationStates() {
    return authorizationStates;
  }

  @Override
  public String toString() {
    return "PhaseOneCommitInfo{"
        + "requestAuthorizationResponse=" + requestAuthorizationResponse + ", "
        + "authorizationStates=" + authorizationStates
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any PhaseOneCommitInfo subclass. Map equality ignores entry order, so two maps with
    // the same entries in a different order still match.
    if (o instanceof TwoPhaseRulesAuthorizer.PhaseOneCommitInfo) {
      TwoPhaseRulesAuthorizer.PhaseOneCommitInfo that = (TwoPhaseRulesAuthorizer.PhaseOneCommitInfo) o;
      return this.requestAuthorizationResponse.equals(that.requestAuthorizationResponse())
          && this.authorizationStates.equals(that.authorizationStates());
    }
    return false;
  }

  /**
   * Mixes in the two hashes with the same multiply-by-1000003-then-XOR steps, keeping equal
   * objects on equal hashes.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= requestAuthorizationResponse.hashCode();
    h$ *= 1000003;
    h$ ^= authorizationStates.hashCode();
    return h$;
  }

}
