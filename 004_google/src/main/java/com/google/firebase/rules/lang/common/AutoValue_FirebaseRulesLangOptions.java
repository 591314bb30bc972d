/*
 * Immutable value holding eight boolean language options, with accessors, field-by-field equality
 * and hashing, and a Builder that collects each option before building. The Builder keeps every
 * option as a nullable Boolean, so an option never set can be told apart from false. build()
 * checks all eight and fails rather than filling in defaults. Instances come only from build(),
 * since the constructor is private.
 */
package com.google.firebase.rules.lang.common;

final class AutoValue_FirebaseRulesLangOptions extends FirebaseRulesLangOptions {
  private final boolean optimizeAst;
  private final boolean trySllFirst;
  private final boolean includeSourceOffset;
  private final boolean allowLetBindings;
  private final boolean allowImportStatements;
  private final boolean allowTernaryOperator;
  private final boolean legacyTypeCheck;
  private final boolean typeCheck;

  private AutoValue_FirebaseRulesLangOptions(
      final boolean optimizeAst,
      final boolean trySllFirst,
      final boolean includeSourceOffset,
      final boolean allowLetBindings,
      final boolean allowImportStatements,
      final boolean allowTernaryOperator,
      final boolean legacyTypeCheck,
      final boolean typeCheck) {
    this.optimizeAst = optimizeAst;
    this.trySllFirst = trySllFirst;
    this.includeSourceOffset = includeSourceOffset;
    this.allowLetBindings = allowLetBindings;
    this.allowImportStatements = allowImportStatements;
    this.allowTernaryOperator = allowTernaryOperator;
    this.legacyTypeCheck = legacyTypeCheck;
    this.typeCheck = typeCheck;
  }

  @Override
  public boolean optimizeAst() {
    return optimizeAst;
  }

  @Override
  public boolean trySllFirst() {
    return trySllFirst;
  }

  @Override
  public boolean includeSourceOffset() {
    return includeSourceOffset;
  }

  @Override
  public boolean allowLetBindings() {
    return allowLetBindings;
  }

  @Override
  public boolean allowImportStatements() {
    return allowImportStatements;
  }

  @Override
  public boolean allowTernaryOperator() {
    return allowTernaryOperator;
  }

  @Override
  public boolean legacyTypeCheck() {
    return legacyTypeCheck;
  }

  @Override
  public boolean typeCheck() {
    return typeCheck;
  }

  /**
   * Prints every option as name=value in declaration order inside braces, for example
   * FirebaseRulesLangOptions{optimizeAst=true, trySllFirst=true, and so on.
   */
  @Override
  public String toString() {
    return "FirebaseRulesLangOptions{"
        +"optimizeAst=" + optimizeAst() + ", "
        +"trySllFirst=" + trySllFirst() + ", "
        +"includeSourceOffset=" + includeSourceOffset() + ", "
        +"allowLetBindings=" + allowLetBindings() + ", "
        +"allowImportStatements=" + allowImportStatements() + ", "
        +"allowTernaryOperator=" + allowTernaryOperator() + ", "
        +"legacyTypeCheck=" + legacyTypeCheck() + ", "
        +"typeCheck=" + typeCheck()
        +"}";
  }

  /**
   * Equal to any FirebaseRulesLangOptions, not only this class, when all eight options match.
   * Values are read through the accessors, so another implementation of the abstract type compares
   * by its own values.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FirebaseRulesLangOptions) {
      final FirebaseRulesLangOptions that = (FirebaseRulesLangOptions) o;
        return this.optimizeAst() == that.optimizeAst()
         && this.trySllFirst() == that.trySllFirst()
         && this.includeSourceOffset() == that.includeSourceOffset()
         && this.allowLetBindings() == that.allowLetBindings()
         && this.allowImportStatements() == that.allowImportStatements()
         && this.allowTernaryOperator() == that.allowTernaryOperator()
         && this.legacyTypeCheck() == that.legacyTypeCheck()
         && this.typeCheck() == that.typeCheck();
    }
    return false;
  }

  /**
   * Folds the options in declaration order: multiply by 1000003, then XOR the option's Boolean
   * hash value, 1231 for true and 1237 for false. Starting from 1, a true optimizeAst gives
   * 1000003 ^ 1231 after the first two steps. Int overflow in later multiplications just wraps.
   * Equal option sets hash alike, as equals requires.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= optimizeAst() ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= trySllFirst() ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= includeSourceOffset() ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= allowLetBindings() ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= allowImportStatements() ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= allowTernaryOperator() ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= legacyTypeCheck() ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= typeCheck() ? 1231 : 1237;
    return h$;
  }

  /**
   * Mutable collector for one options value. Each setter overwrites its field and returns the same
   * builder for chaining, and build() can be called again after further changes to make another
   * instance.
   */
  static final class Builder extends FirebaseRulesLangOptions.Builder {
    /**
     * Null means not yet set; the boxing is what lets build() name the options that were never
     * set.
     */
    private Boolean optimizeAst;
    private Boolean trySllFirst;
    private Boolean includeSourceOffset;
    private Boolean allowLetBindings;
    private Boolean allowImportStatements;
    private Boolean allowTernaryOperator;
    private Boolean legacyTypeCheck;
    private Boolean typeCheck;
    /**
     * Package-private, so code outside the package gets a builder only through
     * FirebaseRulesLangOptions.builder(), which presets every option.
     */
    Builder() {
    }
    @Override
    public FirebaseRulesLangOptions.Builder optimizeAst(final boolean optimizeAst) {
      this.optimizeAst = optimizeAst;
      return this;
    }
    @Override
    public FirebaseRulesLangOptions.Builder trySllFirst(final boolean trySllFirst) {
      this.trySllFirst = trySllFirst;
      return this;
    }
    @Override
    public FirebaseRulesLangOptions.Builder includeSourceOffset(final boolean includeSourceOffset) {
      this.includeSourceOffset = includeSourceOffset;
      return this;
    }
    @Override
    public FirebaseRulesLangOptions.Builder allowLetBindings(final boolean allowLetBindings) {
      this.allowLetBindings = allowLetBindings;
      return this;
    }
    @Override
    public FirebaseRulesLangOptions.Builder allowImportStatements(final boolean allowImportStatements) {
      this.allowImportStatements = allowImportStatements;
      return this;
    }
    @Override
    public FirebaseRulesLangOptions.Builder allowTernaryOperator(final boolean allowTernaryOperator) {
      this.allowTernaryOperator = allowTernaryOperator;
      return this;
    }
    @Override
    public FirebaseRulesLangOptions.Builder legacyTypeCheck(final boolean legacyTypeCheck) {
      this.legacyTypeCheck = legacyTypeCheck;
      return this;
    }
    @Override
    public FirebaseRulesLangOptions.Builder typeCheck(final boolean typeCheck) {
      this.typeCheck = typeCheck;
      return this;
    }
    @Override
    public FirebaseRulesLangOptions build() {
      // Adds a space and the name of each unset option in declaration order. With trySllFirst and
      // typeCheck unset, missing becomes " trySllFirst typeCheck" and the exception reads "Missing
      // required properties: trySllFirst typeCheck".
      String missing = "";
      if (this.optimizeAst == null) {
        missing = String.valueOf(missing).concat(" optimizeAst");
      }
      if (this.trySllFirst == null) {
        missing = String.valueOf(missing).concat(" trySllFirst");
      }
      if (this.includeSourceOffset == null) {
        missing = String.valueOf(missing).concat(" includeSourceOffset");
      }
      if (this.allowLetBindings == null) {
        missing = String.valueOf(missing).concat(" allowLetBindings");
      }
      if (this.allowImportStatements == null) {
        missing = String.valueOf(missing).concat(" allowImportStatements");
      }
      if (this.allowTernaryOperator == null) {
        missing = String.valueOf(missing).concat(" allowTernaryOperator");
      }
      if (this.legacyTypeCheck == null) {
        missing = String.valueOf(missing).concat(" legacyTypeCheck");
      }
      if (this.typeCheck == null) {
        missing = String.valueOf(missing).concat(" typeCheck");
      }
      // Any unset option fails the whole build with IllegalStateException.
      if (!missing.isEmpty()) {
        final String valueOf = String.valueOf(missing);
        throw new IllegalStateException(  valueOf.length() != 0 ? "Missing required properties:".concat(valueOf) : new String("Missing required properties:"));
      }
      // Every field is non-null at this point, so unboxing into the constructor's primitive
      // parameters cannot throw.
      return new AutoValue_FirebaseRulesLangOptions(
          this.optimizeAst,
          this.trySllFirst,
          this.includeSourceOffset,
          this.allowLetBindings,
          this.allowImportStatements,
          this.allowTernaryOperator,
          this.legacyTypeCheck,
          this.typeCheck);
    }
  }

}
