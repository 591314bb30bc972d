/*
 * Pairs an overall RequestAuthorizationResponse with an immutable map from EntityRef to a
 * per-entity RequestAuthorizationResponse. Both values are required and fixed at construction.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.collect.ImmutableMap;

final class AutoValue_TwoPhaseRulesAuthorizer_PhaseOneLookupInfo extends TwoPhaseRulesAuthorizer.PhaseOneLookupInfo {

  private final RequestAuthorizationResponse requestAuthorizationResponse;

  private final ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates;

  /**
   * Package-private. Throws NullPointerException naming the first null argument, so an instance
   * never holds a null field.
   */
  AutoValue_TwoPhaseRulesAuthorizer_PhaseOneLookupInfo(
      RequestAuthorizationResponse requestAuthorizationResponse,
      ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates) {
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
  ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates() {
    return authorizationStates;
  }

  @Override
  public String toString() {
    return "PhaseOneLookupInfo{"
        + "requestAuthorizationResponse=" + requestAuthorizationResponse + ", "
        + "authorizationStates=" + authorizationStates
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any PhaseOneLookupInfo through its accessors. The map comparison is by
    // entries, not by entry order.
    if (o instanceof TwoPhaseRulesAuthorizer.PhaseOneLookupInfo) {
      TwoPhaseRulesAuthorizer.PhaseOneLookupInfo that = (TwoPhaseRulesAuthorizer.PhaseOneLookupInfo) o;
      return this.requestAuthorizationResponse.equals(that.requestAuthorizationResponse())
          && this.authorizationStates.equals(that.authorizationStates());
    }
    return false;
  }

  /**
   * Mixes in the two hashes in field order with the multiply-by-1000003-then-XOR pattern used by
   * equals-consistent hashing.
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
