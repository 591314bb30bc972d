/*
 * Pairs the validated service-account security context with the optional verified JWT;
 * RulesSecurityValidator.validate builds one per call, and the token is null whenever the
 * authorization header was null or empty.
 */
package com.google.firebase.rules.runtime.auth;

import com.google.firebase.firebear.client.JwtToken;
import com.google.security.context.validation.ValidatedSecurityContext;

import javax.annotation.Nullable;

/** A merged representation of GAIA session credentials and a Firebear JWT token. */
public class RulesValidatedSecurityContext {
  private final ValidatedSecurityContext validatedSecurityContext;
  @Nullable
  private final JwtToken validatedJwtToken;

  public RulesValidatedSecurityContext(ValidatedSecurityContext validatedSecurityContext, @Nullable JwtToken validatedJwtToken) {
    this.validatedSecurityContext = validatedSecurityContext;
    this.validatedJwtToken = validatedJwtToken;
  }

  public ValidatedSecurityContext validatedSecurityContext() {
    return validatedSecurityContext;
  }

  /**
   * Callers must check for null: null means no header was supplied, not a failed check, because a
   * bad token throws from validate before this object is constructed.
   */
  @Nullable
  public JwtToken validatedJwtToken() {
    return validatedJwtToken;
  }
}
