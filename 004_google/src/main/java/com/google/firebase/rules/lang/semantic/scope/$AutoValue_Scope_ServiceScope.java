/*
 * Immutable value for a service-level scope holding a service rule, an optional function resolver
 * provider, a rules version and an optional field resolver. The constructor rejects a null service
 * or rulesVersion and accepts null for the other two fields. Equality and hashing use all four
 * fields and treat null in the nullable ones as a value of its own. The nested Builder collects
 * the fields in any order, and build() reports every unset required field at once before creating
 * the concrete AutoValue_Scope_ServiceScope subclass, which adds a cached sourcePosition.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.ServiceRule;

import javax.annotation.Nullable;

abstract class $AutoValue_Scope_ServiceScope extends Scope.ServiceScope {

  $AutoValue_Scope_ServiceScope(
      ServiceRule service,
      @Nullable FunctionResolverProvider definedFunctions,
      RulesetAst.Version rulesVersion,
      @Nullable FieldResolver definedFields) {
    // service is checked before rulesVersion, so when both are null the exception names service.
    if (service == null) {
      throw new NullPointerException("Null service");
    }
    this.service = service;
    this.definedFunctions = definedFunctions;
    if (rulesVersion == null) {
      throw new NullPointerException("Null rulesVersion");
    }
    this.rulesVersion = rulesVersion;
    this.definedFields = definedFields;
  }

  private final ServiceRule service;

  @Override
  public ServiceRule service() {
    return service;
  }

  private final FunctionResolverProvider definedFunctions;

  @Override
  @Nullable
  public FunctionResolverProvider definedFunctions() {
    return definedFunctions;
  }

  private final RulesetAst.Version rulesVersion;

  @Override
  public RulesetAst.Version rulesVersion() {
    return rulesVersion;
  }

  private final FieldResolver definedFields;

  @Override
  @Nullable
  public FieldResolver definedFields() {
    return definedFields;
  }

  @Override
  public String toString() {
    return "ServiceScope{"
        + "service=" + service + ", "
        + "definedFunctions=" + definedFunctions + ", "
        + "rulesVersion=" + rulesVersion + ", "
        + "definedFields=" + definedFields
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Scope.ServiceScope counts as a match, and its fields are read through accessors rather
    // than fields, so another implementation with equal values compares equal.
    if (o instanceof Scope.ServiceScope) {
      Scope.ServiceScope that = (Scope.ServiceScope) o;
      // Required fields are compared directly because the constructor guarantees they are
      // non-null, while the nullable ones are equal only when both are null or both are equal.
      return this.service.equals(that.service())
          && (this.definedFunctions == null ? that.definedFunctions() == null : this.definedFunctions.equals(that.definedFunctions()))
          && this.rulesVersion.equals(that.rulesVersion())
          && (this.definedFields == null ? that.definedFields() == null : this.definedFields.equals(that.definedFields()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field folds in by multiplying by 1000003 and then XORing its hash, with 0 for a null
    // nullable field, so field order changes the result; for example the first step gives 1000003
    // ^ service.hashCode().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= service.hashCode();
    h$ *= 1000003;
    h$ ^= (definedFunctions == null) ? 0 : definedFunctions.hashCode();
    h$ *= 1000003;
    h$ ^= rulesVersion.hashCode();
    h$ *= 1000003;
    h$ ^= (definedFields == null) ? 0 : definedFields.hashCode();
    return h$;
  }

  /**
   * Setters for required fields throw at once on null, while setters for nullable fields accept
   * null; every setter returns this so calls can be chained.
   */
  static class Builder extends Scope.ServiceScope.Builder {
    private ServiceRule service;
    private FunctionResolverProvider definedFunctions;
    private RulesetAst.Version rulesVersion;
    private FieldResolver definedFields;
    Builder() {
    }
    @Override
    Scope.ServiceScope.Builder service(ServiceRule service) {
      if (service == null) {
        throw new NullPointerException("Null service");
      }
      this.service = service;
      return this;
    }
    @Override
    Scope.ServiceScope.Builder definedFunctions(@Nullable FunctionResolverProvider definedFunctions) {
      this.definedFunctions = definedFunctions;
      return this;
    }
    @Override
    Scope.ServiceScope.Builder rulesVersion(RulesetAst.Version rulesVersion) {
      if (rulesVersion == null) {
        throw new NullPointerException("Null rulesVersion");
      }
      this.rulesVersion = rulesVersion;
      return this;
    }
    @Override
    Scope.ServiceScope.Builder definedFields(@Nullable FieldResolver definedFields) {
      this.definedFields = definedFields;
      return this;
    }
    @Override
    Scope.ServiceScope build() {
      // Names of unset required fields are appended with a leading space; if neither was set,
      // missing becomes " service rulesVersion" and the message reads "Missing required
      // properties: service rulesVersion".
      String missing = "";
      if (this.service == null) {
        missing = String.valueOf(missing).concat(" service");
      }
      if (this.rulesVersion == null) {
        missing = String.valueOf(missing).concat(" rulesVersion");
      }
      if (!missing.isEmpty()) {
        String missingString = String.valueOf(missing);
        throw new IllegalStateException((missingString.length() != 0) ? "Missing required properties:".concat(missingString) : new String("Missing required properties:"));
      }
      // The concrete subclass is built here, so its constructor checks service and rulesVersion
      // again through this class's constructor.
      return new AutoValue_Scope_ServiceScope(
          this.service,
          this.definedFunctions,
          this.rulesVersion,
          this.definedFields);
    }
  }

}
