/*
 * Models one node of a ruleset's scope tree as a tagged union with exactly one of five variants
 * (ruleset, service, match, permission or function), chosen by level(). The public accessors
 * sourcePosition, expression, rulesVersion, definedFunctions and definedFields switch on level()
 * and delegate to the active variant, which implements the private ScopeBase contract. Instances
 * are created only through the static from* factories, each of which fills the variant's private
 * AutoValue builder and wraps the result with the generated AutoOneOf_Scope. The function and
 * field resolvers may be null, and SimpleScopeBuilder passes null for every resolver.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.common.collect.ImmutableMultimap;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.lang.type.Method;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.Optional;

import javax.annotation.Nullable;

/** Represents a piece of sourcecode that can reference other symbols */
@com.google.auto.value.AutoOneOf(Scope.Level.class)
public abstract class Scope {
  /** The various levels of ruleset nesting. */
  public enum Level {
    /**
     * AutoOneOf pairs each constant with the abstract accessor of the same name in lower camel
     * case, such as RULESET_SCOPE with rulesetScope(). Adding a level therefore needs a matching
     * accessor, a variant class and a new case in every dispatching switch below.
     */
    RULESET_SCOPE,
    SERVICE_SCOPE,
    MATCH_SCOPE,
    PERMISSION_SCOPE,
    FUNCTION_SCOPE,
  }

  /**
   * Tells which variant this instance holds; calling the accessor of any other variant throws.
   */
  public abstract Level level();

  public abstract RulesetScope rulesetScope();

  public abstract ServiceScope serviceScope();

  public abstract MatchScope matchScope();

  public abstract PermissionScope permissionScope();

  public abstract FunctionScope functionScope();

  /**
   * A ruleset scope has no source location and yields the default instance; each other variant
   * reports the position of its defining syntax element.
   */
  public SourcePosition sourcePosition() {
    switch (this.level()) {
      case RULESET_SCOPE:
        return rulesetScope().sourcePosition();
      case SERVICE_SCOPE:
        return serviceScope().sourcePosition();
      case MATCH_SCOPE:
        return matchScope().sourcePosition();
      case PERMISSION_SCOPE:
        return permissionScope().sourcePosition();
      case FUNCTION_SCOPE:
        return functionScope().sourcePosition();
    }
    // Reached only if a Level constant has no case in the switch above.
    throw new IllegalStateException("unreachable");
  }

  /** Returns an expression that will be resolved in the context of the current scope. */
  public Optional<Expression> expression() {
    switch (this.level()) {
      case RULESET_SCOPE:
        return rulesetScope().expression();
      case SERVICE_SCOPE:
        return serviceScope().expression();
      case MATCH_SCOPE:
        return matchScope().expression();
      case PERMISSION_SCOPE:
        return permissionScope().expression();
      case FUNCTION_SCOPE:
        return functionScope().expression();
    }
    throw new IllegalStateException("unreachable");
  }

  /**
   * The ruleset variant reads the version from its AST, while every other variant returns the
   * version that was passed to its factory.
   */
  public RulesetAst.Version rulesVersion() {
    switch (this.level()) {
      case RULESET_SCOPE:
        return rulesetScope().rulesVersion();
      case SERVICE_SCOPE:
        return serviceScope().rulesVersion();
      case MATCH_SCOPE:
        return matchScope().rulesVersion();
      case PERMISSION_SCOPE:
        return permissionScope().rulesVersion();
      case FUNCTION_SCOPE:
        return functionScope().rulesVersion();
    }
    throw new IllegalStateException("unreachable");
  }

  /**
   * May return null when the scope was created without a function resolver.
   */
  @Nullable
  public FunctionResolverProvider definedFunctions() {
    switch (this.level()) {
      case RULESET_SCOPE:
        return rulesetScope().definedFunctions();
      case SERVICE_SCOPE:
        return serviceScope().definedFunctions();
      case MATCH_SCOPE:
        return matchScope().definedFunctions();
      case PERMISSION_SCOPE:
        return permissionScope().definedFunctions();
      case FUNCTION_SCOPE:
        return functionScope().definedFunctions();
    }
    throw new IllegalStateException("unreachable");
  }

  /**
   * May return null when the scope was created without a field resolver.
   */
  @Nullable
  public FieldResolver definedFields() {
    switch (this.level()) {
      case RULESET_SCOPE:
        return rulesetScope().definedFields();
      case SERVICE_SCOPE:
        return serviceScope().definedFields();
      case MATCH_SCOPE:
        return matchScope().definedFields();
      case PERMISSION_SCOPE:
        return permissionScope().definedFields();
      case FUNCTION_SCOPE:
        return functionScope().definedFields();
    }
    throw new IllegalStateException("unreachable");
  }

  /**
   * Takes no version argument, because the ruleset scope derives its version from the AST itself.
   */
  public static Scope fromRulesetAst(
      RulesetAstOrBuilder rulesetAst,
      @Nullable FunctionResolverProvider definedFunctions,
      @Nullable FieldResolver definedFields) {
    return AutoOneOf_Scope.rulesetScope(
        RulesetScope.builder()
            .ruleset(rulesetAst)
            .definedFunctions(definedFunctions)
            .definedFields(definedFields)
            .build());
  }

  /**
   * Stores the given version on the scope, so callers pass the ruleset's version down to each
   * service scope.
   */
  public static Scope fromServiceRule(
      ServiceRule serviceRule,
      RulesetAst.Version rulesVersion,
      @Nullable FunctionResolverProvider definedFunctions,
      @Nullable FieldResolver definedFields) {
    return AutoOneOf_Scope.serviceScope(
        ServiceScope.builder()
            .service(serviceRule)
            .definedFunctions(definedFunctions)
            .definedFields(definedFields)
            .rulesVersion(rulesVersion)
            .build());
  }

  /**
   * The match rule is stored as the match() property, and serviceName may be null.
   */
  public static Scope fromMatchRule(
      MatchRule pathRule,
      RulesetAst.Version rulesVersion,
      @Nullable String serviceName,
      @Nullable FunctionResolverProvider definedFunctions,
      @Nullable FieldResolver definedFields) {
    return AutoOneOf_Scope.matchScope(
        MatchScope.builder()
            .match(pathRule)
            .serviceName(serviceName)
            .definedFunctions(definedFunctions)
            .definedFields(definedFields)
            .rulesVersion(rulesVersion)
            .build());
  }

  /**
   * The permission's allow expression becomes both this scope's expression and its source
   * position.
   */
  public static Scope fromPermission(
      Permission permission,
      RulesetAst.Version rulesVersion,
      @Nullable String serviceName,
      @Nullable FunctionResolverProvider definedFunctions,
      @Nullable FieldResolver definedFields) {
    return AutoOneOf_Scope.permissionScope(
        PermissionScope.builder()
            .permission(permission)
            .serviceName(serviceName)
            .definedFunctions(definedFunctions)
            .definedFields(definedFields)
            .rulesVersion(rulesVersion)
            .build());
  }

  /**
   * permissionMethods may be null; it is kept only on function scopes, as context for checking how
   * permissions are used.
   */
  public static Scope fromFunction(
      Function function,
      RulesetAst.Version rulesVersion,
      @Nullable ImmutableMultimap<String, Method.StandardMethods> permissionMethods,
      @Nullable FunctionResolverProvider definedFunctions,
      @Nullable FieldResolver definedFields) {
    return AutoOneOf_Scope.functionScope(
        FunctionScope.builder()
            .function(function)
            .permissionMethods(permissionMethods)
            .definedFunctions(definedFunctions)
            .definedFields(definedFields)
            .rulesVersion(rulesVersion)
            .build());
  }

  private interface ScopeBase {
    SourcePosition sourcePosition();

    Optional<Expression> expression();

    RulesetAst.Version rulesVersion();

    FunctionResolverProvider definedFunctions();

    FieldResolver definedFields();
  }

  /** Represents the root scope of a ruleset. */
  @com.google.auto.value.AutoValue
  public abstract static class RulesetScope implements ScopeBase {

    /**
     * Root of the tree; the rules version and the other scopes' inputs come from this AST.
     */
    public abstract RulesetAstOrBuilder ruleset();

    public abstract @Nullable FunctionResolverProvider definedFunctions();

    // Ruleset scope doesn't have an expression
    @Override
    public SourcePosition sourcePosition() {
      // Default instance, because the ruleset root has no single place in the source.
      return SourcePosition.getDefaultInstance();
    }

    @Override
    public Optional<Expression> expression() {
      return Optional.<Expression>empty();
    }

    /**
     * Memoized, so the version is read from the AST on the first call and the cached value is
     * returned afterwards.
     */
    @com.google.auto.value.extension.memoized.Memoized
    public RulesetAst.Version rulesVersion() {
      return ruleset().getVersion();
    }

    @Override
    public abstract @Nullable FieldResolver definedFields();

    /**
     * Private, so RulesetScope instances are created only through Scope.fromRulesetAst.
     */
    private static Builder builder() {
      return new $AutoValue_Scope_RulesetScope.Builder();
    }

    @com.google.auto.value.AutoValue.Builder
    abstract static class Builder {
      abstract Builder ruleset(RulesetAstOrBuilder ruleset);

      abstract Builder definedFunctions(FunctionResolverProvider definedFunctions);

      abstract Builder definedFields(@Nullable FieldResolver definedFields);

      abstract RulesetScope build();
    }
  }

  @com.google.auto.value.AutoValue
  public abstract static class ServiceScope implements ScopeBase {
    public abstract ServiceRule service();

    public abstract @Nullable FunctionResolverProvider definedFunctions();

    @Override
    @com.google.auto.value.extension.memoized.Memoized
    public SourcePosition sourcePosition() {
      // Uses the position of the service name token as the position of the whole service scope.
      return service().getServiceName().getSourcePosition();
    }

    @Override
    public Optional<Expression> expression() {
      return Optional.<Expression>empty();
    }

    @Override
    public abstract RulesetAst.Version rulesVersion();

    @Override
    public abstract @Nullable FieldResolver definedFields();

    private static Builder builder() {
      return new $AutoValue_Scope_ServiceScope.Builder();
    }

    @com.google.auto.value.AutoValue.Builder
    abstract static class Builder {
      abstract Builder service(ServiceRule service);

      abstract Builder definedFunctions(@Nullable FunctionResolverProvider definedFunctions);

      abstract Builder definedFields(@Nullable FieldResolver definedFields);

      abstract Builder rulesVersion(RulesetAst.Version rulesVersion);

      abstract ServiceScope build();
    }
  }

  @com.google.auto.value.AutoValue
  public abstract static class MatchScope implements ScopeBase {
    public abstract MatchRule match();

    public abstract @Nullable FunctionResolverProvider definedFunctions();

    public abstract @Nullable String serviceName();

    @Override
    @com.google.auto.value.extension.memoized.Memoized
    public SourcePosition sourcePosition() {
      // Position of the match rule node itself.
      return match().getSourcePosition();
    }

    @Override
    public Optional<Expression> expression() {
      return Optional.<Expression>empty();
    }

    @Override
    public abstract RulesetAst.Version rulesVersion();

    @Override
    public abstract @Nullable FieldResolver definedFields();

    private static Builder builder() {
      return new $AutoValue_Scope_MatchScope.Builder();
    }

    @com.google.auto.value.AutoValue.Builder
    abstract static class Builder {
      abstract Builder match(MatchRule match);

      abstract Builder definedFunctions(@Nullable FunctionResolverProvider definedFunctions);

      abstract Builder definedFields(@Nullable FieldResolver definedFields);

      abstract Builder serviceName(@Nullable String serviceName);

      abstract Builder rulesVersion(RulesetAst.Version rulesVersion);

      abstract MatchScope build();
    }
  }

  @com.google.auto.value.AutoValue
  public abstract static class PermissionScope implements ScopeBase {
    public abstract Permission permission();

    public abstract @Nullable FunctionResolverProvider definedFunctions();

    public abstract @Nullable String serviceName();

    @Override
    @com.google.auto.value.extension.memoized.Memoized
    public SourcePosition sourcePosition() {
      // Taken from the allow expression; when no allow is set, the protobuf getter returns its
      // default instance, so the position is also the default.
      return permission().getAllow().getSourcePosition();
    }

    @Override
    @com.google.auto.value.extension.memoized.Memoized
    public Optional<Expression> expression() {
      // hasAllow distinguishes an absent condition from a default message, so a permission without
      // allow yields empty rather than an empty Expression.
      return permission().hasAllow()
          ? Optional.<Expression>of(permission().getAllow())
          : Optional.<Expression>empty();
    }

    @Override
    public abstract RulesetAst.Version rulesVersion();

    @Override
    public abstract @Nullable FieldResolver definedFields();

    private static Builder builder() {
      return new $AutoValue_Scope_PermissionScope.Builder();
    }

    @com.google.auto.value.AutoValue.Builder
    abstract static class Builder {
      abstract Builder permission(Permission permission);

      abstract Builder definedFunctions(@Nullable FunctionResolverProvider definedFunctions);

      abstract Builder definedFields(@Nullable FieldResolver definedFields);

      abstract Builder serviceName(@Nullable String serviceName);

      abstract Builder rulesVersion(RulesetAst.Version rulesVersion);

      abstract PermissionScope build();
    }
  }

  @com.google.auto.value.AutoValue
  public abstract static class FunctionScope implements ScopeBase {
    public abstract Function function();

    public abstract @Nullable FunctionResolverProvider definedFunctions();

    // Context for verifying the use of permissions
    public abstract @Nullable ImmutableMultimap<String, Method.StandardMethods> permissionMethods();

    @Override
    @com.google.auto.value.extension.memoized.Memoized
    public SourcePosition sourcePosition() {
      // Position of the function's identifier, not of its body.
      return function().getId().getSourcePosition();
    }

    @Override
    @com.google.auto.value.extension.memoized.Memoized
    public Optional<Expression> expression() {
      // A function without a body yields empty rather than a default Expression.
      return function().hasBody()
          ? Optional.<Expression>of(function().getBody())
          : Optional.<Expression>empty();
    }

    @Override
    public abstract RulesetAst.Version rulesVersion();

    @Override
    public abstract @Nullable FieldResolver definedFields();

    private static Builder builder() {
      return new $AutoValue_Scope_FunctionScope.Builder();
    }

    @com.google.auto.value.AutoValue.Builder
    abstract static class Builder {
      abstract Builder function(Function function);

      abstract Builder definedFunctions(@Nullable FunctionResolverProvider definedFunctions);

      abstract Builder definedFields(@Nullable FieldResolver definedFields);

      abstract Builder permissionMethods(
          @Nullable ImmutableMultimap<String, Method.StandardMethods> permissionMethods);

      abstract Builder rulesVersion(RulesetAst.Version rulesVersion);

      abstract FunctionScope build();
    }
  }
}
