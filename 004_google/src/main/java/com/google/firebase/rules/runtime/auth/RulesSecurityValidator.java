package com.google.firebase.rules.runtime.auth;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.base.Suppliers;
import com.google.common.context.Context;
import com.google.common.flogger.GoogleLogger;
import com.google.common.time.SystemClock;
import com.google.firebase.firebear.client.ClockWithSkew;
import com.google.firebase.firebear.client.FirebearCertificateProvider;
import com.google.firebase.firebear.client.FirebearJwtVerifier;
import com.google.firebase.firebear.client.JwtToken;
import com.google.firebase.firebear.client.JwtVerificationException;
import com.google.firebase.firebear.client.JwtVerifier;
import com.google.gaia.auth.session.GaiaSession;
import com.google.gaia.mint.GaiaMintScopeCode;
import com.google.security.authentication.common.AuthenticationException;
import com.google.security.context.SecurityContext;
import com.google.security.context.ValidationOptions;
import com.google.security.context.validation.Environment;
import com.google.security.context.validation.GaiaSessionHelper;
import com.google.security.context.validation.GaiaValidatorFactoryBuilder;
import com.google.security.context.validation.IamSecurityContextWithGaiaSession;
import com.google.security.context.validation.ValidatedSecurityContext;
import com.google.security.context.validation.Validator;
import com.google.security.context.validation.ValidatorFactory;
import com.google.security.credentials.Authenticator;
import com.google.security.credentials.EndUserCreds;

import java.util.Arrays;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

import org.joda.time.Duration;

/**
 * Helper class used for validating authentication credentials attached during a request.
 *
 * <p>This class is threadsafe and immutable.
 */
@ThreadSafe
public class RulesSecurityValidator {
  /**
   * Clock skew allowed by the Firebear JWT verifier, so a token issued or expiring within 30
   * seconds of the local clock is still accepted.
   */
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private static final Duration DEFAULT_JWT_VERIFIER_CLOCK_SKEW = Duration.standardSeconds(30L);

  /** The streamz prefix used by the service account authenticator instance in this class. */
  public static final String CREDENTIAL_CACHE_STREAMZ_PREFIX =
      "/firebase/rules/client/auth/mint_cache";

  private final ServiceAccountAuthenticator serviceAccountAuthenticator;
  private final Validator validator;
  private final JwtVerifier jwtVerifier;
  private final Function<Long, String> rulesServiceAccountNamingStrategy;

  /**
   * Private so that instances come only from the builder. Every collaborator is checked for null
   * here, so a builder missing the JWT verifier or naming strategy fails at build time rather than
   * on the first request.
   */
  private RulesSecurityValidator(
      Function<Long, String> rulesServiceAccountNamingStrategy,
      Validator validator,
      JwtVerifier jwtVerifier,
      ServiceAccountAuthenticator serviceAccountAuthenticator) {
    this.rulesServiceAccountNamingStrategy = Preconditions.checkNotNull(rulesServiceAccountNamingStrategy);
    this.jwtVerifier = Preconditions.checkNotNull(jwtVerifier);
    this.validator = Preconditions.checkNotNull(validator);
    this.serviceAccountAuthenticator = Preconditions.checkNotNull(serviceAccountAuthenticator);
  }

  /**
   * Verifies that the Authorization header value contains a valid, signed JWT instance. Returns
   * null if the header is null or empty.
   */
  @Nullable
  public JwtToken validateJwtToken(String issuer, String authorizationHeader) throws JwtVerificationException {
    // A whitespace-only header is not empty, so it still goes to the verifier.
    if (!Strings.isNullOrEmpty(authorizationHeader)) {
      return jwtVerifier.verifyAuthorizationHeader(issuer, authorizationHeader);
    }
    return null;
  }

  /**
   * Exchanges the project's rules service account for a GAIA session. Credential lookup failures
   * surface as GetCredentialsException, while validation failures are logged and rethrown
   * unchecked.
   */
  public ValidatedSecurityContext serviceAccountCredentialExchange(long projectNumber)
      throws GetCredentialsException {
    // Get the account email associated with this project
    String accountEmail = rulesServiceAccountNamingStrategy.apply(projectNumber);
    // The naming strategy's result is used as given, so a null or unknown email is left to the
    // authenticator to reject.
    Authenticator authenticator = serviceAccountAuthenticator.getAuthenticator(accountEmail);
    // Starts from the caller's current security context and replaces only the end-user credentials
    // with the service account's.
    SecurityContext sc =
        SecurityContext.newBuilder(Context.getCurrentContext().getSecurityContext())
            .setEndUserCreds(EndUserCreds.fromAuthenticator(authenticator))
            .build();
    try {
      ValidatedSecurityContext validatedContext = validator.validate(sc);
      GaiaSession gaiaSession = GaiaSessionHelper.getDefault().getGaiaSession(validatedContext);
      return IamSecurityContextWithGaiaSession.create(gaiaSession, null);
    } catch (AuthenticationException e) {
      logger
          .atSevere()
          .log(
              "Unable to validate the mint %s for project number %d.",
              e.getMessage(), projectNumber);
      throw new RuntimeException(e);
    }
  }

  /**
   * The JWT is verified before the credential exchange, so a bad Authorization header throws
   * without minting service account credentials. A missing or empty header still proceeds and
   * yields a null token.
   */
  public RulesValidatedSecurityContext validate(
      String issuer,
      long projectNumber,
      String authorizationHeader) throws Exception {
    @Nullable JwtToken jwtToken = validateJwtToken(issuer, authorizationHeader);
    ValidatedSecurityContext validatedSecurityContext = serviceAccountCredentialExchange(projectNumber);
    return new RulesValidatedSecurityContext(validatedSecurityContext, jwtToken);
  }

  /** Returns a builder instance for a {@link RulesSecurityValidator} with pre-populated default arguments. */
  public static RulesSecurityValidatorBuilder builder() {
    // Every builder starts with the PROD naming strategy, so callers override it only for other
    // environments.
    return new RulesSecurityValidatorBuilder()
        .rulesServiceAccountNamingStrategy(DefaultServiceAccountNamingStrategy.PROD);
  }

  /**
   * Builder for {@link RulesSecurityValidator}.
   *
   * <p>This class is <strong>NOT</strong> thread-safe.
   */
  public static class RulesSecurityValidatorBuilder {
    /**
     * Exactly one of gaiaEnvironment and clientProvidedValidatorFactory must be non-null by build
     * time. The service account authenticator and JWT verifier have no defaults.
     */
    @Nullable private Environment gaiaEnvironment;
    private Function<Long, String> rulesServiceAccountNamingStrategy;
    @Nullable private ValidatorFactory clientProvidedValidatorFactory;
    private ServiceAccountAuthenticator serviceAccountAuthenticator;
    @Nullable private JwtVerifier jwtVerifier;

    private RulesSecurityValidatorBuilder() {}

    /**
     * Sets a specific environment for the private {@link GaiaValidatorFactoryBuilder} used for GAIA
     * validation.
     *
     * <p>Either this function or {@link #validatorFactory} must be called to build the {@link
     * RulesSecurityValidator}, but not both.
     */
    public RulesSecurityValidatorBuilder gaiaEnvironment(Environment gaiaEnvironment) {
      this.gaiaEnvironment = gaiaEnvironment;
      return this;
    }

    /**
     * Sets an optional naming strategy. This function is implemented as a closure that returns the
     * GAIA email address associated with the given project number.
     */
    public RulesSecurityValidatorBuilder rulesServiceAccountNamingStrategy(
        Function<Long, String> rulesServiceAccountNamingStrategy) {
      this.rulesServiceAccountNamingStrategy = rulesServiceAccountNamingStrategy;
      return this;
    }

    /** Sets the service account authenticator used to obtain service account credentials. */
    public RulesSecurityValidatorBuilder serviceAccountAuthenticator(
        ServiceAccountAuthenticator serviceAccountAuthenticator) {
      this.serviceAccountAuthenticator = serviceAccountAuthenticator;
      return this;
    }

    /** The {@link JwtVerifier} instance to be used to verify authorization token headers. */
    public RulesSecurityValidatorBuilder jwtVerifier(JwtVerifier jwtVerifier) {
      this.jwtVerifier = jwtVerifier;
      return this;
    }

    /**
     * Sets a pre-existing {@link ValidatorFactory} instance to be used when building the validator.
     *
     * <p>Either this function or {@link #gaiaEnvironment} must be called, but not both.
     */
    public RulesSecurityValidatorBuilder validatorFactory(ValidatorFactory validatorFactory) {
      this.clientProvidedValidatorFactory = validatorFactory;
      return this;
    }

    /**
     * Builds the {@link RulesSecurityValidator} instance, throwing an exception if the validator
     * was misconfigured.
     */
    public RulesSecurityValidator build() {
      // The XOR rejects both the case where neither is set and the case where both are set.
      Preconditions.checkState(
          gaiaEnvironment != null ^ clientProvidedValidatorFactory != null,
          "Either the gaiaEnvironment or the validatorFactory may be set, but not both.");
      // Only initialize the factory once.
      ValidatorFactory validatorFactory =
          clientProvidedValidatorFactory != null
              ? clientProvidedValidatorFactory
              : Suppliers.<ValidatorFactory>memoize(
                      () -> new GaiaValidatorFactoryBuilder(gaiaEnvironment).build())
                  .get();
      // The validator accepts exactly the scopes the authenticator mints with. The authenticator
      // must already be set here, or build fails with a NullPointerException.
      Validator validator =
          validatorFactory.createValidator(
              ValidationOptions.newBuilder()
                  .addAllAcceptableScope(
                      serviceAccountAuthenticator.acceptedScopeIds())
                  .build());
      return new RulesSecurityValidator(
          rulesServiceAccountNamingStrategy, validator, jwtVerifier, serviceAccountAuthenticator);
    }
  }

  /** Returns a builder for a RulesSecurityValidator configured for use with Firebear. */
  public static RulesSecurityValidatorBuilder firebearJwtValidator(
      FirebearCertificateProvider firebearCertificateProvider,
      CredentialsClient credentialsClient,
      GaiaMintScopeCode.ScopeCode scopeCode,
      GaiaMintScopeCode.ScopeCode... additionalScopeCodes) {
    // Neither a GAIA environment nor a validator factory is set here, so the caller must add one
    // before build. At least one scope code is always required by the signature.
    return RulesSecurityValidator.builder()
        .jwtVerifier(
            new FirebearJwtVerifier(
                new ClockWithSkew(new SystemClock(), DEFAULT_JWT_VERIFIER_CLOCK_SKEW),
                Preconditions.checkNotNull(firebearCertificateProvider)))
        .serviceAccountAuthenticator(
            AuthenticatorCache.builder()
                .credentialsClient(Preconditions.checkNotNull(credentialsClient))
                .streamzPrefix(CREDENTIAL_CACHE_STREAMZ_PREFIX)
                .addScopeCode(scopeCode)
                .addAllScopeCodes(Arrays.asList(additionalScopeCodes))
                .build());
  }
}
