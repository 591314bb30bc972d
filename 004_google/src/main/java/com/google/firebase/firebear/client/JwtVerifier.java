package com.google.firebase.firebear.client;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Generic Interface for Jwt token verifier.
 *
 * <p>Users should be able to add new Jwt verifiers into Firebear.
 */
@ThreadSafe
public interface JwtVerifier {

  /**
   * Tries to verify a raw jwt token.
   *
   * @param audience The current project the request made to
   * @param jwtToken The given jwt token
   * @return JwtToken if verification was successful. Otherwise throws JwtVerificationException.
   * @throws JwtVerificationException If the jwt token is invalid.
   */
  JwtToken verifyJwt(String audience, CharSequence jwtToken) throws JwtVerificationException;

  /**
   * Tries to verify an authorization header value.
   *
   * @param audience The current project the request made to
   * @param authorizationHeader The authorization Header to verify
   * @return JwtToken if verification was successful. Otherwise throws JwtVerificationException.
   * @throws JwtVerificationException If the jwt token is invalid.
   */
  JwtToken verifyAuthorizationHeader(String audience, String authorizationHeader)
      throws JwtVerificationException;
}
