/*
 * Backs RulesetState with one concrete class per kind: a compiled ruleset AST or a list of compile
 * error messages. The two static factories reject null and wrap the value. A shared parent makes
 * the accessor of the other kind throw UnsupportedOperationException naming the actual kind, so
 * callers must check getKind() before reading. Equality and hashing use only the kind and the held
 * value.
 */
package com.google.firebase.rules.tools.local.server;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.runtime.v1.RulesetAst;

import org.jspecify.annotations.Nullable;

final class AutoOneOf_RulesetState {

  private AutoOneOf_RulesetState() {}

  /**
   * Reached through RulesetState.ofRulesetAst, so a null AST fails at load time rather than at a
   * later accessor call.
   */
  static RulesetState rulesetAst(RulesetAst x) {
    if (x == null) {
      throw new NullPointerException();
    }
    return new Impl_rulesetAst(x);
  }

  static RulesetState errors(ImmutableList<String> x) {
    if (x == null) {
      throw new NullPointerException();
    }
    return new Impl_errors(x);
  }

  /**
   * Default accessors for both kinds. Each subclass overrides only the one that matches its kind,
   * so calling errors() on a RULESET_AST state throws with the message RULESET_AST.
   */
  private abstract static class Parent_ extends RulesetState {

    @Override
    public RulesetAst rulesetAst() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public ImmutableList<String> errors() {
      throw new UnsupportedOperationException(getKind().toString());
    }
  }

  private static final class Impl_rulesetAst extends Parent_ {
    private final RulesetAst rulesetAst;

    Impl_rulesetAst(RulesetAst rulesetAst) {
      this.rulesetAst = rulesetAst;
    }

    @Override
    public RulesetAst rulesetAst() {
      return rulesetAst;
    }

    @Override
    public String toString() {
      return "RulesetState{"
          + "rulesetAst=" + rulesetAst
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof RulesetState) {
        RulesetState that = (RulesetState) x;
        // Kinds are compared first, and && short-circuits, so that.rulesetAst() is only called
        // when the other state is also RULESET_AST; otherwise it would throw.
        return this.getKind() == that.getKind()
            && this.rulesetAst.equals(that.rulesetAst());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Only the held value is hashed. An AST state and an errors state are never equal because
      // their kinds differ, so a shared hash does not matter.
      return rulesetAst.hashCode();
    }

    @Override
    public RulesetState.Kind getKind() {
      return RulesetState.Kind.RULESET_AST;
    }
  }

  private static final class Impl_errors extends Parent_ {
    private final ImmutableList<String> errors;

    Impl_errors(ImmutableList<String> errors) {
      this.errors = errors;
    }

    @Override
    public ImmutableList<String> errors() {
      return errors;
    }

    @Override
    public String toString() {
      return "RulesetState{"
          + "errors=" + errors
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof RulesetState) {
        RulesetState that = (RulesetState) x;
        return this.getKind() == that.getKind()
            && this.errors.equals(that.errors());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return errors.hashCode();
    }

    @Override
    public RulesetState.Kind getKind() {
      return RulesetState.Kind.ERRORS;
    }
  }

}
