package com.google.firebase.firebear.client;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.flogger.GoogleLogger;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.time.Instant;

/**
 * Generic Jwt verifier for certificates. The following fields are all mandatory in the jwt token.
 * 1. iat: the time when the JWT token is created. 2. exp: the time when the JWT token expires. 3.
 * kid: the key id, which could point to one of the certificates. 4. aud: the intended audience of
 * the JWT token. It should point to the current project. 5. iss: the issuer of the JWT token. 6.
 * sub: the subject of the JWT token. 7. the current time should be between iat and exp.
 *
 * <p>Note that JWT requires the "iss" claim for the issuer. The intended issuer for the current
 * project is "https://securetoken.google.com" + "/" + PROJECT_NAME
 */
public class FirebearJwtVerifier implements JwtVerifier {

  public static final long FIREBEAR_ROBOT_GAIA_ID = 556943840060L;

  private static final String STS_ISSUER_ENDPOINT = "https://securetoken.google.com";

  private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private final FirebearCertificateProviderInterface firebearCertificateProvider;
  private final ImmutableList<String> headerPrefixes;

  private final TimeSourceWithSkew timeSourceWithSkew;

  /** Creates a JWT verifier with built-in defaults. */
  @Deprecated
  public FirebearJwtVerifier(
      ClockWithSkew clockWithSkew,
      FirebearCertificateProviderInterface firebearCertificateProvider) {
    // The defaults are tried in this order by verifyAuthorizationHeader.
    this(
        clockWithSkew,
        firebearCertificateProvider,
        ImmutableList.of("Firebear ", "Firebase ", "Bearer "));
  }

  /** Creates a JWT verifier with built-in defaults. */
  public FirebearJwtVerifier(
      TimeSourceWithSkew timeSourceWithSkew,
      FirebearCertificateProviderInterface firebearCertificateProvider) {
    this(
        timeSourceWithSkew,
        firebearCertificateProvider,
        ImmutableList.of("Firebear ", "Firebase ", "Bearer "));
  }

  /**
   * Creates a JWT verifier.
   *
   * @param clockWithSkew The wrapped build-in clock.
   * @param firebearCertificateProvider The certificate provider.
   * @param headerPrefixes The Authorization header prefixes that are eligible for authentication.
   */
  @Deprecated
  public FirebearJwtVerifier(
      ClockWithSkew clockWithSkew,
      FirebearCertificateProviderInterface firebearCertificateProvider,
      ImmutableList<String> headerPrefixes) {

    // The clock is converted once, so both constructor families leave the verifier in the same
    // state.
    this.timeSourceWithSkew = clockWithSkew.asTimeSourceWithSkew();
    this.firebearCertificateProvider = firebearCertificateProvider;
    this.headerPrefixes = headerPrefixes;
  }

  /**
   * Creates a JWT verifier.
   *
   * @param timeSourceWithSkew The wrapped build-in clock.
   * @param firebearCertificateProvider The certificate provider.
   * @param headerPrefixes The Authorization header prefixes that are eligible for authentication.
   */
  public FirebearJwtVerifier(
      TimeSourceWithSkew timeSourceWithSkew,
      FirebearCertificateProviderInterface firebearCertificateProvider,
      ImmutableList<String> headerPrefixes) {

    this.timeSourceWithSkew = timeSourceWithSkew;
    this.firebearCertificateProvider = firebearCertificateProvider;
    this.headerPrefixes = headerPrefixes;
  }

  @Override
  public JwtToken verifyJwt(String expectedAudience, CharSequence jwt)
      throws JwtVerificationException {
    // Deserialization runs first; anything it throws reaches the caller before any claim is read.
    JwtToken jwtToken = JwtToken.deserialize(jwt);

    // Step 0: Set up and check the kid.
    String keyId = jwtToken.getKeyId();
    // A null or empty kid is rejected before the certificate lookup, and this failure is not
    // logged.
    if (Strings.isNullOrEmpty(keyId)) {
      throw new JwtVerificationException(
          "Invalid 'kid' claim. 'kid' is not set.", JwtVerificationException.Reason.INVALID);
    }

    // The provider returns null for an unknown id. That is treated as an invalid token, with no
    // retry or fallback.
    X509Certificate certificate = firebearCertificateProvider.getCertificate(keyId);
    if (certificate == null) {
      // Either the certificate ID is bogus or the certificate does not exist yet. In either case,
      // we assume that the request failed to validate.
      throw new JwtVerificationException(
          "Invalid 'kid' claim. public key for 'kid' is not found.",
          JwtVerificationException.Reason.INVALID);
    }

    // Step 1: Verify signature.
    verifySignature(jwtToken, certificate);

    // Step 2: Verify Claims.
    Instant issuedAt = jwtToken.getIssuedAtInstant();
    // Claims are read only after the signature check, so the audience and issuer logged below come
    // from a validly signed token.
    Instant expiredAt = jwtToken.getExpiresAtInstant();

    if (issuedAt == null) {
      throw logAsSevereAndThrow(
          "Invalid 'iat' claim. 'iat' is not set.", JwtVerificationException.Reason.INVALID);
    }

    if (expiredAt == null) {
      throw logAsSevereAndThrow(
          "Invalid 'exp' claim. 'exp' is not set.", JwtVerificationException.Reason.INVALID);
    }

    // The check is strict, so iat equal to exp passes here. isNowBetween then decides whether that
    // zero-length window admits the current time.
    if (issuedAt.isAfter(expiredAt)) {
      throw logAsSevereAndThrow(
          "Invalid 'exp' claim. 'iat' is bigger than 'exp'.",
          JwtVerificationException.Reason.INVALID);
    }

    String tokenAudience = jwtToken.getAudience();
    String tokenIssuer = jwtToken.getIssuer();

    if (Strings.isNullOrEmpty(tokenAudience)) {
      throw logAsSevereAndThrow(
          "Invalid 'aud' claim. 'aud' is not set.", JwtVerificationException.Reason.INVALID);
    }

    if (Strings.isNullOrEmpty(tokenIssuer)) {
      throw logAsSevereAndThrow(
          "Invalid 'iss' claim. 'iss' is not set.", JwtVerificationException.Reason.INVALID);
    }

    // The issuer is bound to the token's own aud. For example, aud "my-project" requires iss to be
    // STS_ISSUER_ENDPOINT followed by "/my-project". This happens before aud is compared with
    // expectedAudience.
    String expectedIssuer = STS_ISSUER_ENDPOINT + "/" + tokenAudience;
    if (!tokenIssuer.equals(expectedIssuer)) {
      throw logAsSevereAndThrow(
          String.format(
              "Invalid 'iss' claim. The 'aud' is %s but the 'iss' is set to %s.",
              tokenAudience, tokenIssuer),
          JwtVerificationException.Reason.INVALID);
    }

    String subject = jwtToken.getSubject();
    if (Strings.isNullOrEmpty(subject)) {
      throw logAsSevereAndThrow(
          "Invalid 'sub' claim. 'sub' is not set.", JwtVerificationException.Reason.INVALID);
    }

    // Uses the skew-aware time source. A time failure gets INVALID_TIME_CLAIM rather than INVALID
    // and is not logged, so callers can tell it apart from a malformed token.
    if (!timeSourceWithSkew.isNowBetween(issuedAt, expiredAt)) {
      throw new JwtVerificationException(
          "Invalid 'exp' Claim. 'exp' is expired.",
          JwtVerificationException.Reason.INVALID_TIME_CLAIM);
    }

    // Step 3: Verify the audience, i.e. if the jwt is for the current project.
    if (!tokenAudience.equals(expectedAudience)) {
      // The audience is checked last, with a case-sensitive equals. A null expectedAudience never
      // matches, because tokenAudience is non-empty at this point.
      throw new JwtVerificationException(
          "Invalid 'aud' claim. 'aud' is not for the current project.",
          JwtVerificationException.Reason.INVALID);
    }

    return jwtToken;
  }

  /**
   * Verifies SHA256withRSA over the UTF-8 bytes of the base string with the certificate's public
   * key. A bad key, a malformed signature and a mismatch all end as BAD_SIGNATURE.
   */
  private void verifySignature(JwtToken jwtToken, X509Certificate certificate)
      throws JwtVerificationException {
    Signature signature;
    try {
      // A new Signature is created on every call because Signature objects hold state between
      // initVerify, update and verify. Sharing one would break concurrent use of this verifier.
      signature = Signature.getInstance(SIGNATURE_ALGORITHM);
    } catch (NoSuchAlgorithmException e) {
      // Java platforms are required to provide SHA256withRSA.
      throw new RuntimeException(e); // This should not happen.
    }
    try {
      signature.initVerify(certificate.getPublicKey());
      signature.update(jwtToken.getBaseString().getBytes(StandardCharsets.UTF_8));
      if (!signature.verify(jwtToken.getSignature())) {
        throw new JwtVerificationException(
            "Invalid signature", JwtVerificationException.Reason.BAD_SIGNATURE);
      }
    } catch (SignatureException | InvalidKeyException e) {
      throw new JwtVerificationException(
          "Invalid signature", JwtVerificationException.Reason.BAD_SIGNATURE);
    }
  }

  @Override
  public JwtToken verifyAuthorizationHeader(String expectedAudience, String authorizationHeader)
      throws JwtVerificationException {
    // Authorization Headers have prefixes.
    for (String prefix : headerPrefixes) {
      // Prefixes are tried in list order and the first match wins. Matching is case-sensitive and
      // includes the trailing space, so "bearer x" or "Bearerx" match none of the defaults.
      if (authorizationHeader.startsWith(prefix)) {
        // For example, "Bearer abc.def.ghi" with prefix "Bearer " yields "abc.def.ghi".
        CharSequence jwt =
            authorizationHeader.subSequence(prefix.length(), authorizationHeader.length());
        return verifyJwt(expectedAudience, jwt);
      }
    }
    // Reached when no prefix matches, and always reached when headerPrefixes is empty.
    throw new JwtVerificationException(
        String.format("Authorization Header should start with %s", Joiner.on("OR").join(headerPrefixes)),
        JwtVerificationException.Reason.INVALID);
  }

  /**
   * Returns the exception instead of throwing it, so each call site reads "throw
   * logAsSevereAndThrow(...)" and the branch visibly ends there.
   */
  private JwtVerificationException logAsSevereAndThrow(
      String message, JwtVerificationException.Reason reason) {
    logger.atSevere().log(message);
    return new JwtVerificationException(message, reason);
  }
}
