/*
 * Immutable pairing of the AST element that scopes an evaluation with the named variables visible
 * in it, built only through the nested Builder. Each variable maps to a supplier of a future, so
 * the context holds ways to obtain values asynchronously rather than the values themselves. equals
 * and hashCode cover both fields, and the builder presets nothing, so both must be set.
 */
package com.google.firebase.rules.runtime.common;

import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.function.Supplier;

final class AutoValue_ExecutionContext extends ExecutionContext {

  private final MessageLiteOrBuilder scopeAstElement;

  private final ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables;

  private AutoValue_ExecutionContext(
      MessageLiteOrBuilder scopeAstElement,
      ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables) {
    this.scopeAstElement = scopeAstElement;
    this.variables = variables;
  }

  @Override
  public MessageLiteOrBuilder scopeAstElement() {
    return scopeAstElement;
  }

  @Override
  public ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables() {
    return variables;
  }

  @Override
  public String toString() {
    return "ExecutionContext{"
        + "scopeAstElement=" + scopeAstElement + ", "
        + "variables=" + variables
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExecutionContext) {
      ExecutionContext that = (ExecutionContext) o;
      // Map equality compares each Supplier with its own equals; suppliers that don't override it,
      // such as lambdas, match only themselves, so contexts built with separate supplier instances
      // compare unequal.
      return (this.scopeAstElement.equals(that.scopeAstElement()))
          && (this.variables.equals(that.variables()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Same multiply-and-XOR folding as the other value types; hashing the map hashes every key and
    // supplier.
    h$ ^= scopeAstElement.hashCode();
    h$ *= 1000003;
    h$ ^= variables.hashCode();
    return h$;
  }

  static final class Builder extends ExecutionContext.Builder {
    private MessageLiteOrBuilder scopeAstElement;
    private ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables;
    Builder() {
    }
    @Override
    public ExecutionContext.Builder scopeAstElement(MessageLiteOrBuilder scopeAstElement) {
      // Both setters reject null at once, so a null field at build time can only mean its setter
      // was never called.
      if (scopeAstElement == null) {
        throw new NullPointerException("Null scopeAstElement");
      }
      this.scopeAstElement = scopeAstElement;
      return this;
    }
    @Override
    public ExecutionContext.Builder variables(
        ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables) {
      if (variables == null) {
        throw new NullPointerException("Null variables");
      }
      this.variables = variables;
      return this;
    }
    @Override
    public ExecutionContext build() {
      // The message lists every unset property, e.g. " scopeAstElement variables" when neither
      // setter ran.
      String missing = "";
      if (scopeAstElement == null) {
        missing += " scopeAstElement";
      }
      if (variables == null) {
        missing += " variables";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ExecutionContext(
          scopeAstElement,
          variables);
    }
  }

}
