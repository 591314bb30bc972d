/*
 * Holds the scope used while checking a match rule: the rule, an optional function resolver, an
 * optional service name, the rules version and an optional field resolver. match and rulesVersion
 * are required. The constructor and the Builder throw when either is null. The other three may
 * stay null. equals, hashCode and toString walk all five properties in declaration order.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.RulesetAst;

import javax.annotation.Nullable;

abstract class $AutoValue_Scope_MatchScope extends Scope.MatchScope {

  /**
   * match and rulesVersion are non-null after construction; serviceName and the two resolvers may
   * be null and are treated as absent wherever they are read.
   */
  private final MatchRule match;
  private final @Nullable FunctionResolverProvider definedFunctions;
  private final @Nullable String serviceName;
  private final RulesetAst.Version rulesVersion;
  private final @Nullable FieldResolver definedFields;

  $AutoValue_Scope_MatchScope(
      MatchRule match,
      @Nullable FunctionResolverProvider definedFunctions,
      @Nullable String serviceName,
      RulesetAst.Version rulesVersion,
      @Nullable FieldResolver definedFields) {
    // The match check comes first, so a call with both required values null reports "Null match".
    if (match == null) {
      throw new NullPointerException("Null match");
    }
    this.match = match;
    this.definedFunctions = definedFunctions;
    this.serviceName = serviceName;
    if (rulesVersion == null) {
      throw new NullPointerException("Null rulesVersion");
    }
    this.rulesVersion = rulesVersion;
    this.definedFields = definedFields;
  }

  @Override
  public MatchRule match() {
    return match;
  }

  @Nullable
  @Override
  public FunctionResolverProvider definedFunctions() {
    return definedFunctions;
  }

  @Nullable
  @Override
  public String serviceName() {
    return serviceName;
  }

  @Override
  public RulesetAst.Version rulesVersion() {
    return rulesVersion;
  }

  @Nullable
  @Override
  public FieldResolver definedFields() {
    return definedFields;
  }

  @Override
  public String toString() {
    String matchString = String.valueOf(match);
    String definedFunctionsString = String.valueOf(definedFunctions);
    // serviceName is already a String and is kept as is; a null value still prints as "null"
    // through String.valueOf and append.
    String serviceName = this.serviceName;
    String rulesVersionString = String.valueOf(rulesVersion);
    String definedFieldsString = String.valueOf(definedFields);
    // 82 counts the fixed text exactly: "MatchScope{" 11, labels "match=" 6, "definedFunctions="
    // 17, "serviceName=" 12, "rulesVersion=" 13, "definedFields=" 14, four separators 8, "}" 1.
    StringBuilder sb =
        new StringBuilder(82 + String.valueOf(matchString).length()
            + String.valueOf(definedFunctionsString).length()
            + String.valueOf(serviceName).length()
            + String.valueOf(rulesVersionString).length()
            + String.valueOf(definedFieldsString).length());
    sb.append("MatchScope{");
    sb.append("match=").append(matchString);
    sb.append(", ");
    sb.append("definedFunctions=").append(definedFunctionsString);
    sb.append(", ");
    sb.append("serviceName=").append(serviceName);
    sb.append(", ");
    sb.append("rulesVersion=").append(rulesVersionString);
    sb.append(", ");
    sb.append("definedFields=").append(definedFieldsString);
    sb.append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Comparison goes through the accessors of any Scope.MatchScope, so equality depends on
    // values, not on the concrete class.
    if (o instanceof Scope.MatchScope) {
      Scope.MatchScope that = (Scope.MatchScope) o;
      return match.equals(that.match())
          && (definedFunctions == null
            ? that.definedFunctions() == null
            : definedFunctions.equals(that.definedFunctions()))
          && (serviceName == null
            ? that.serviceName() == null
            : serviceName.equals(that.serviceName()))
          && rulesVersion.equals(that.rulesVersion())
          && (definedFields == null
            ? that.definedFields() == null
            : definedFields.equals(that.definedFields()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same multiply-by-1000003-then-XOR chain over the five properties in order, with null
    // optional values contributing 0, keeping hashes consistent with equals.
    int h = 1;
    h *= 1000003;
    h ^= match.hashCode();
    h *= 1000003;
    h ^= (definedFunctions == null) ? 0 : definedFunctions.hashCode();
    h *= 1000003;
    h ^= (serviceName == null) ? 0 : serviceName.hashCode();
    h *= 1000003;
    h ^= rulesVersion.hashCode();
    h *= 1000003;
    h ^= (definedFields == null) ? 0 : definedFields.hashCode();
    return h;
  }

  /**
   * Setters may be called in any order and repeatedly, and the last value wins; required values
   * are checked both when set and again in build().
   */
  static class Builder extends Scope.MatchScope.Builder {
    private MatchRule match;
    private FunctionResolverProvider definedFunctions;
    private String serviceName;
    private RulesetAst.Version rulesVersion;
    private FieldResolver definedFields;
    @Override
    Scope.MatchScope.Builder match(MatchRule match) {
      if (match == null) {
        throw new NullPointerException("Null match");
      }
      this.match = match;
      return this;
    }
    @Override
    Scope.MatchScope.Builder definedFunctions(@Nullable FunctionResolverProvider definedFunctions) {
      this.definedFunctions = definedFunctions;
      return this;
    }
    @Override
    Scope.MatchScope.Builder serviceName(@Nullable String serviceName) {
      this.serviceName = serviceName;
      return this;
    }
    @Override
    Scope.MatchScope.Builder rulesVersion(RulesetAst.Version rulesVersion) {
      if (rulesVersion == null) {
        throw new NullPointerException("Null rulesVersion");
      }
      this.rulesVersion = rulesVersion;
      return this;
    }
    @Override
    Scope.MatchScope.Builder definedFields(@Nullable FieldResolver definedFields) {
      this.definedFields = definedFields;
      return this;
    }
    @Override
    Scope.MatchScope build() {
      // Both required names are gathered before throwing. If only rulesVersion is unset, the
      // message reads "Missing required properties: rulesVersion".
      String missing = "";
      if (match == null) {
        missing += " match";
      }
      if (rulesVersion == null) {
        missing += " rulesVersion";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Scope_MatchScope(
          match,
          definedFunctions,
          serviceName,
          rulesVersion,
          definedFields);
    }
  }

}
