package com.google.firebase.rules.runtime.auth;

import com.google.common.collect.ImmutableSet;
import com.google.security.credentials.Authenticator;

/** Object that is configured to return authenticators for a service account. */
public interface ServiceAccountAuthenticator {
  /**
   * The acceptedScopeIds set of each implementation becomes the validator's acceptable scopes when
   * a RulesSecurityValidator is built.
   */
  String NO_REMOTE_IP = "0.1.0.1";

  /** Returns an authenticator for the given service account email address. */
  Authenticator getAuthenticator(String serviceAccount) throws GetCredentialsException;

  /** The set of scopes required by this service account. */
  ImmutableSet<Integer> acceptedScopeIds();
}
