/*
 * Holds the four PermissionTrace properties in immutable fields, and the constructor rejects null
 * for each of them. It also gives the type value-based equality, hashing and a readable string
 * form. The nested Builder gathers the properties through chained setters. Its build() checks that
 * method, expression and evaluationResults were all set, then passes them to the
 * AutoValue_PermissionTrace subclass. If error is never set, it defaults to an empty Optional.
 */
package com.google.firebase.rules.runtime.tracking;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Optional;

abstract class $AutoValue_PermissionTrace extends PermissionTrace {
  
  private final String method;
  
  private final Expression expression;
  
  private final ImmutableMap<Expression, ExpressionValue> evaluationResults;
  
  private final Optional<String> error;

  $AutoValue_PermissionTrace(
      String method,
      Expression expression,
      ImmutableMap<Expression, ExpressionValue> evaluationResults,
      Optional<String> error) {
    if (method == null) {
      throw new NullPointerException("Null method");
    }
    this.method = method;
    if (expression == null) {
      throw new NullPointerException("Null expression");
    }
    this.expression = expression;
    if (evaluationResults == null) {
      throw new NullPointerException("Null evaluationResults");
    }
    this.evaluationResults = evaluationResults;
    if (error == null) {
      throw new NullPointerException("Null error");
    }
    this.error = error;
  }

  @Override
  public String method() {
    return method;
  }

  @Override
  public Expression expression() {
    return expression;
  }

  @Override
  public ImmutableMap<Expression, ExpressionValue> evaluationResults() {
    return evaluationResults;
  }

  @Override
  public Optional<String> error() {
    return error;
  }

  @Override
  public String toString() {
    return "PermissionTrace{"
        + "method=" + method + ", "
        + "expression=" + expression + ", "
        + "evaluationResults=" + evaluationResults + ", "
        + "error=" + error
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors rather than its fields, so any PermissionTrace
    // subclass with equal properties counts as equal.
    if (o instanceof PermissionTrace) {
      PermissionTrace that = (PermissionTrace) o;
      return (this.method.equals(that.method()))
           && (this.expression.equals(that.expression()))
           && (this.evaluationResults.equals(that.evaluationResults()))
           && (this.error.equals(that.error()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Before each field's hash is XORed in, the running value is multiplied by 1000003, so the
    // hash depends on which field holds which value. It covers the same four fields as equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= method.hashCode();
    h$ *= 1000003;
    h$ ^= expression.hashCode();
    h$ *= 1000003;
    h$ ^= evaluationResults.hashCode();
    h$ *= 1000003;
    h$ ^= error.hashCode();
    return h$;
  }

  static class Builder extends PermissionTrace.Builder {
    private String method;
    private Expression expression;
    private ImmutableMap<Expression, ExpressionValue> evaluationResults;
    /**
     * error is the only optional property: it starts empty and build() does not check it.
     */
    private Optional<String> error = Optional.empty();
    Builder() {
    }
    @Override
    public PermissionTrace.Builder method(String method) {
      if (method == null) {
        throw new NullPointerException("Null method");
      }
      this.method = method;
      return this;
    }
    @Override
    public PermissionTrace.Builder expression(Expression expression) {
      if (expression == null) {
        throw new NullPointerException("Null expression");
      }
      this.expression = expression;
      return this;
    }
    @Override
    public PermissionTrace.Builder evaluationResults(
        ImmutableMap<Expression, ExpressionValue> evaluationResults) {
      if (evaluationResults == null) {
        throw new NullPointerException("Null evaluationResults");
      }
      this.evaluationResults = evaluationResults;
      return this;
    }
    @Override
    public PermissionTrace.Builder error(String error) {
      // Optional.of throws NullPointerException on null. To record no error, leave this setter
      // uncalled.
      this.error = Optional.of(error);
      return this;
    }
    @Override
    public PermissionTrace build() {
      // Collects the name of each unset required property. For example, with only method set,
      // build() throws "Missing required properties: expression evaluationResults".
      String missing = "";
      if (this.method == null) {
        missing = String.valueOf(missing).concat(" method");
      }
      if (this.expression == null) {
        missing = String.valueOf(missing).concat(" expression");
      }
      if (this.evaluationResults == null) {
        missing = String.valueOf(missing).concat(" evaluationResults");
      }
      if (!missing.isEmpty()) {
        String missingString = String.valueOf(missing);
        throw new IllegalStateException(missingString.length() != 0 ? "Missing required properties:".concat(missingString) : new String("Missing required properties:"));
      }
      // The subclass constructor passes these values up to the checked constructor above, which
      // repeats the null checks.
      return new AutoValue_PermissionTrace(
          this.method,
          this.expression,
          this.evaluationResults,
          this.error);
    }
  }

}
