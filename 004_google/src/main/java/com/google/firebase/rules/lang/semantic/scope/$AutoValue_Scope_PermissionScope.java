/*
 * Holds the scope used while checking one permission: the permission, optional function and field
 * resolvers, an optional service name and the rules version. permission and rulesVersion must be
 * non-null. The constructor and the Builder's setters reject null for them, and build() reports
 * any that were never set. equals, hashCode and toString treat the optional properties as possibly
 * null and visit all five in declaration order.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAst;

import javax.annotation.Nullable;

abstract class $AutoValue_Scope_PermissionScope extends Scope.PermissionScope {

  /**
   * permission and rulesVersion are guaranteed non-null once an instance exists; the other three
   * fields may legitimately hold null.
   */
  private final Permission permission;
  private final @Nullable FunctionResolverProvider definedFunctions;
  private final @Nullable String serviceName;
  private final RulesetAst.Version rulesVersion;
  private final @Nullable FieldResolver definedFields;

  $AutoValue_Scope_PermissionScope(
      Permission permission,
      @Nullable FunctionResolverProvider definedFunctions,
      @Nullable String serviceName,
      RulesetAst.Version rulesVersion,
      @Nullable FieldResolver definedFields) {
    // Because permission is checked before rulesVersion, a call with both null fails with "Null
    // permission".
    if (permission == null) {
      throw new NullPointerException("Null permission");
    }
    this.permission = permission;
    this.definedFunctions = definedFunctions;
    this.serviceName = serviceName;
    if (rulesVersion == null) {
      throw new NullPointerException("Null rulesVersion");
    }
    this.rulesVersion = rulesVersion;
    this.definedFields = definedFields;
  }

  @Override
  public Permission permission() {
    return permission;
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
    String permissionString = String.valueOf(permission);
    String definedFunctionsString = String.valueOf(definedFunctions);
    // The service name needs no conversion; String.valueOf below and append both render a null
    // value as "null", so length and output agree.
    String serviceName = this.serviceName;
    String rulesVersionString = String.valueOf(rulesVersion);
    String definedFieldsString = String.valueOf(definedFields);
    // 92 is the exact length of the fixed text: "PermissionScope{" 16, "permission=" 11,
    // "definedFunctions=" 17, "serviceName=" 12, "rulesVersion=" 13, "definedFields=" 14, four ",
    // " 8, "}" 1.
    StringBuilder sb =
        new StringBuilder(92 + String.valueOf(permissionString).length()
            + String.valueOf(definedFunctionsString).length()
            + String.valueOf(serviceName).length()
            + String.valueOf(rulesVersionString).length()
            + String.valueOf(definedFieldsString).length());
    sb.append("PermissionScope{");
    sb.append("permission=").append(permissionString);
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
    // Accepts any Scope.PermissionScope and compares via its accessors, so instances of different
    // implementations with equal values are equal.
    if (o instanceof Scope.PermissionScope) {
      Scope.PermissionScope that = (Scope.PermissionScope) o;
      // Optional properties match when both are null or when equals holds; the required ones are
      // compared directly because they are never null here.
      return permission.equals(that.permission())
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
    // Each of the five properties is folded in order by multiplying by 1000003, wrapping on int
    // overflow, then XORing its hash, or 0 when null.
    int h = 1;
    h *= 1000003;
    h ^= permission.hashCode();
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
   * Values set here are not validated as a whole until build(), which is where a missing
   * permission or rulesVersion is reported.
   */
  static class Builder extends Scope.PermissionScope.Builder {
    private Permission permission;
    private FunctionResolverProvider definedFunctions;
    private String serviceName;
    private RulesetAst.Version rulesVersion;
    private FieldResolver definedFields;
    @Override
    Scope.PermissionScope.Builder permission(Permission permission) {
      if (permission == null) {
        throw new NullPointerException("Null permission");
      }
      this.permission = permission;
      return this;
    }
    @Override
    Scope.PermissionScope.Builder definedFunctions(@Nullable FunctionResolverProvider definedFunctions) {
      this.definedFunctions = definedFunctions;
      return this;
    }
    @Override
    Scope.PermissionScope.Builder serviceName(@Nullable String serviceName) {
      this.serviceName = serviceName;
      return this;
    }
    @Override
    Scope.PermissionScope.Builder rulesVersion(RulesetAst.Version rulesVersion) {
      if (rulesVersion == null) {
        throw new NullPointerException("Null rulesVersion");
      }
      this.rulesVersion = rulesVersion;
      return this;
    }
    @Override
    Scope.PermissionScope.Builder definedFields(@Nullable FieldResolver definedFields) {
      this.definedFields = definedFields;
      return this;
    }
    @Override
    Scope.PermissionScope build() {
      // All missing required names are collected first so one exception lists them together, e.g.
      // "Missing required properties: permission rulesVersion" when neither was set.
      String missing = "";
      if (permission == null) {
        missing += " permission";
      }
      if (rulesVersion == null) {
        missing += " rulesVersion";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Scope_PermissionScope(
          permission,
          definedFunctions,
          serviceName,
          rulesVersion,
          definedFields);
    }
  }

}
