/*
 * Declares the parser and checker language options as an AutoValue type, with a builder whose
 * defaults come from builder().
 */
package com.google.firebase.rules.lang.common;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class FirebaseRulesLangOptions {
  public abstract boolean optimizeAst();
  public abstract boolean trySllFirst();
  public abstract boolean includeSourceOffset();
  public abstract boolean allowLetBindings();
  public abstract boolean allowImportStatements();
  public abstract boolean allowTernaryOperator();
  public abstract boolean legacyTypeCheck();
  public abstract boolean typeCheck();

  /** How a ruleset is type-checked: typeCheck() is true for ADVANCED. */
  public enum TypeCheckAlgorithm {
    NONE,
    ADVANCED
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder optimizeAst(boolean value);
    public abstract Builder trySllFirst(boolean value);
    public abstract Builder includeSourceOffset(boolean value);
    public abstract Builder legacyTypeCheck(boolean value);
    public abstract Builder typeCheck(boolean value);

    /**
     * Maps the enum onto the boolean flag: ADVANCED sets typeCheck to true, and NONE gives false.
     * Null also gives false, since null is not equal to ADVANCED.
     */
    public Builder typeCheck(TypeCheckAlgorithm algorithm) {
      return typeCheck(algorithm == TypeCheckAlgorithm.ADVANCED);
    }

    public abstract Builder allowLetBindings(boolean value);
    public abstract Builder allowImportStatements(boolean value);
    public abstract Builder allowTernaryOperator(boolean value);
    public abstract FirebaseRulesLangOptions build();
  }

  /**
   * Presets all eight options, so build() succeeds with no further calls. optimizeAst,
   * trySllFirst, includeSourceOffset and allowLetBindings are on, and the rest are off. Callers
   * override only the options they need.
   */
  public static Builder builder() {
    return new AutoValue_FirebaseRulesLangOptions.Builder()
        .optimizeAst(true)
        .trySllFirst(true)
        .includeSourceOffset(true)
        .legacyTypeCheck(false)
        .typeCheck(false)
        .allowLetBindings(true)
        .allowImportStatements(false)
        .allowTernaryOperator(false);
  }
}
