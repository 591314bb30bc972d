/*
 * Holds the top-level scope for a whole ruleset: the ruleset, given as a message or its builder,
 * plus optional function and field resolvers. Unlike the narrower scopes it carries no rules
 * version, and ruleset is its only required property. The constructor and Builder enforce that
 * rule with a null check and a check in build(). equals, hashCode and toString cover all three
 * properties in order, and treat null resolvers as absent values.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverProvider;
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;

import javax.annotation.Nullable;

abstract class $AutoValue_Scope_RulesetScope extends Scope.RulesetScope {

  /**
   * ruleset is non-null after construction; definedFunctions and definedFields may each be null.
   */
  private final RulesetAstOrBuilder ruleset;
  private final @Nullable FunctionResolverProvider definedFunctions;
  private final @Nullable FieldResolver definedFields;

  $AutoValue_Scope_RulesetScope(
      RulesetAstOrBuilder ruleset,
      @Nullable FunctionResolverProvider definedFunctions,
      @Nullable FieldResolver definedFields) {
    // Only ruleset is checked here; the two resolvers are stored whether or not they are null.
    if (ruleset == null) {
      throw new NullPointerException("Null ruleset");
    }
    this.ruleset = ruleset;
    this.definedFunctions = definedFunctions;
    this.definedFields = definedFields;
  }

  @Override
  public RulesetAstOrBuilder ruleset() {
    return ruleset;
  }

  @Nullable
  @Override
  public FunctionResolverProvider definedFunctions() {
    return definedFunctions;
  }

  @Nullable
  @Override
  public FieldResolver definedFields() {
    return definedFields;
  }

  @Override
  public String toString() {
    String rulesetString = String.valueOf(ruleset);
    String definedFunctionsString = String.valueOf(definedFunctions);
    String definedFieldsString = String.valueOf(definedFields);
    // 57 counts the fixed text exactly: "RulesetScope{" 13, "ruleset=" 8, "definedFunctions=" 17,
    // "definedFields=" 14, two ", " 4, "}" 1.
    StringBuilder sb =
        new StringBuilder(57 + String.valueOf(rulesetString).length()
            + String.valueOf(definedFunctionsString).length()
            + String.valueOf(definedFieldsString).length());
    sb.append("RulesetScope{");
    sb.append("ruleset=").append(rulesetString);
    sb.append(", ");
    sb.append("definedFunctions=").append(definedFunctionsString);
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
    // Any Scope.RulesetScope is compared through its accessors, so equality is by value across
    // implementations.
    if (o instanceof Scope.RulesetScope) {
      Scope.RulesetScope that = (Scope.RulesetScope) o;
      // ruleset is compared with its own equals, and each resolver is equal when both are null or
      // when equals says so.
      return ruleset.equals(that.ruleset())
          && (definedFunctions == null
            ? that.definedFunctions() == null
            : definedFunctions.equals(that.definedFunctions()))
          && (definedFields == null
            ? that.definedFields() == null
            : definedFields.equals(that.definedFields()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Three rounds of multiply-by-1000003 then XOR, with 0 for a null resolver. If ruleset hashes
    // to 5 and both resolvers are null, the first round gives 1000003 ^ 5 = 1000006, then two more
    // multiplications wrap as int.
    int h = 1;
    h *= 1000003;
    h ^= ruleset.hashCode();
    h *= 1000003;
    h ^= (definedFunctions == null) ? 0 : definedFunctions.hashCode();
    h *= 1000003;
    h ^= (definedFields == null) ? 0 : definedFields.hashCode();
    return h;
  }

  /**
   * Only ruleset must be set before build(); both resolvers default to null if never set.
   */
  static class Builder extends Scope.RulesetScope.Builder {
    private RulesetAstOrBuilder ruleset;
    private FunctionResolverProvider definedFunctions;
    private FieldResolver definedFields;
    @Override
    Scope.RulesetScope.Builder ruleset(RulesetAstOrBuilder ruleset) {
      if (ruleset == null) {
        throw new NullPointerException("Null ruleset");
      }
      this.ruleset = ruleset;
      return this;
    }
    /**
     * No null check here, so passing null simply leaves definedFunctions null in the built scope.
     */
    @Override
    Scope.RulesetScope.Builder definedFunctions(FunctionResolverProvider definedFunctions) {
      this.definedFunctions = definedFunctions;
      return this;
    }
    @Override
    Scope.RulesetScope.Builder definedFields(@Nullable FieldResolver definedFields) {
      this.definedFields = definedFields;
      return this;
    }
    @Override
    Scope.RulesetScope build() {
      // With a single required property the only possible message is "Missing required properties:
      // ruleset".
      String missing = "";
      if (ruleset == null) {
        missing += " ruleset";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Builder state is left as is, so a second build() without changes returns an equal scope.
      return new AutoValue_Scope_RulesetScope(
          ruleset,
          definedFunctions,
          definedFields);
    }
  }

}
