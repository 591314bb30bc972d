/*
 * Holds the scope used while checking a single function: the function itself plus optional
 * function and field resolvers, an optional multimap of permission methods, and the rules version.
 * The constructor and the Builder enforce one rule: function and rulesVersion must be non-null,
 * while the other three properties may be null. equals, hashCode and toString all read every
 * property in the same order. A null optional property is treated as a plain absent value in each
 * of them. The Builder collects values through chained setters and checks the required ones again
 * in build().
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.common.collect.ImmutableMultimap;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.lang.type.Method;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.RulesetAst;

import javax.annotation.Nullable;

abstract class $AutoValue_Scope_FunctionScope extends Scope.FunctionScope {

  private final Function function;
  private final @Nullable FunctionResolverProvider definedFunctions;
  private final @Nullable ImmutableMultimap<String, Method.StandardMethods> permissionMethods;
  private final RulesetAst.Version rulesVersion;
  private final @Nullable FieldResolver definedFields;

  $AutoValue_Scope_FunctionScope(
      Function function,
      @Nullable FunctionResolverProvider definedFunctions,
      @Nullable ImmutableMultimap<String, Method.StandardMethods> permissionMethods,
      RulesetAst.Version rulesVersion,
      @Nullable FieldResolver definedFields) {
    // Checks run in parameter order, so if both required values are null the exception names
    // function, not rulesVersion.
    if (function == null) {
      throw new NullPointerException("Null function");
    }
    this.function = function;
    this.definedFunctions = definedFunctions;
    this.permissionMethods = permissionMethods;
    if (rulesVersion == null) {
      throw new NullPointerException("Null rulesVersion");
    }
    this.rulesVersion = rulesVersion;
    this.definedFields = definedFields;
  }

  @Override
  public Function function() {
    return function;
  }

  @Nullable
  @Override
  public FunctionResolverProvider definedFunctions() {
    return definedFunctions;
  }

  @Nullable
  @Override
  public ImmutableMultimap<String, Method.StandardMethods> permissionMethods() {
    return permissionMethods;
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
    // Each property is converted to text once, and String.valueOf turns a null optional property
    // into the four characters "null".
    String functionString = String.valueOf(function);
    String definedFunctionsString = String.valueOf(definedFunctions);
    String permissionMethodsString = String.valueOf(permissionMethods);
    String rulesVersionString = String.valueOf(rulesVersion);
    String definedFieldsString = String.valueOf(definedFields);
    // The 94 is the length of all the fixed text appended below: "FunctionScope{" 14, the five
    // labels 9+17+18+13+14, four ", " separators 8, and "}" 1, so the buffer is sized exactly and
    // never grows.
    StringBuilder sb =
        new StringBuilder(94 + String.valueOf(functionString).length()
            + String.valueOf(definedFunctionsString).length()
            + String.valueOf(permissionMethodsString).length()
            + String.valueOf(rulesVersionString).length()
            + String.valueOf(definedFieldsString).length());
    sb.append("FunctionScope{");
    sb.append("function=").append(functionString);
    sb.append(", ");
    sb.append("definedFunctions=").append(definedFunctionsString);
    sb.append(", ");
    sb.append("permissionMethods=").append(permissionMethodsString);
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
    // Any Scope.FunctionScope is accepted and read through its accessors, so another
    // implementation with the same property values compares equal.
    if (o instanceof Scope.FunctionScope) {
      Scope.FunctionScope that = (Scope.FunctionScope) o;
      // Required properties are compared directly since they cannot be null; each optional one
      // counts as equal when both sides are null, otherwise equals decides.
      return function.equals(that.function())
          && (definedFunctions == null
            ? that.definedFunctions() == null
            : definedFunctions.equals(that.definedFunctions()))
          && (permissionMethods == null
            ? that.permissionMethods() == null
            : permissionMethods.equals(that.permissionMethods()))
          && rulesVersion.equals(that.rulesVersion())
          && (definedFields == null
            ? that.definedFields() == null
            : definedFields.equals(that.definedFields()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each step multiplies by 1000003 with int wraparound and then XORs in one
    // property's hash, with 0 for a null optional property. Property order therefore changes the
    // result, and objects that are equal by equals above get equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= function.hashCode();
    h *= 1000003;
    h ^= (definedFunctions == null) ? 0 : definedFunctions.hashCode();
    h *= 1000003;
    h ^= (permissionMethods == null) ? 0 : permissionMethods.hashCode();
    h *= 1000003;
    h ^= rulesVersion.hashCode();
    h *= 1000003;
    h ^= (definedFields == null) ? 0 : definedFields.hashCode();
    return h;
  }

  /**
   * Mutable and unchecked until build(): optional setters store whatever they get, and unset
   * properties stay null.
   */
  static class Builder extends Scope.FunctionScope.Builder {
    private Function function;
    private FunctionResolverProvider definedFunctions;
    private ImmutableMultimap<String, Method.StandardMethods> permissionMethods;
    private RulesetAst.Version rulesVersion;
    private FieldResolver definedFields;
    /**
     * A null function is rejected at the moment it is set rather than deferred to build(), so the
     * stored value is either unset or non-null.
     */
    @Override
    Scope.FunctionScope.Builder function(Function function) {
      if (function == null) {
        throw new NullPointerException("Null function");
      }
      this.function = function;
      return this;
    }
    @Override
    Scope.FunctionScope.Builder definedFunctions(@Nullable FunctionResolverProvider definedFunctions) {
      this.definedFunctions = definedFunctions;
      return this;
    }
    @Override
    Scope.FunctionScope.Builder permissionMethods(@Nullable ImmutableMultimap<String, Method.StandardMethods> permissionMethods) {
      this.permissionMethods = permissionMethods;
      return this;
    }
    @Override
    Scope.FunctionScope.Builder rulesVersion(RulesetAst.Version rulesVersion) {
      if (rulesVersion == null) {
        throw new NullPointerException("Null rulesVersion");
      }
      this.rulesVersion = rulesVersion;
      return this;
    }
    @Override
    Scope.FunctionScope.Builder definedFields(@Nullable FieldResolver definedFields) {
      this.definedFields = definedFields;
      return this;
    }
    @Override
    Scope.FunctionScope build() {
      // Names of unset required properties are joined with leading spaces. With both unset the
      // message is "Missing required properties: function rulesVersion".
      String missing = "";
      if (function == null) {
        missing += " function";
      }
      if (rulesVersion == null) {
        missing += " rulesVersion";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The builder's own fields are not cleared, so calling build() again without changes yields
      // an equal object.
      return new AutoValue_Scope_FunctionScope(
          function,
          definedFunctions,
          permissionMethods,
          rulesVersion,
          definedFields);
    }
  }

}
