package com.google.firebase.rules.runtime.impl;

import com.google.firebase.rules.runtime.common.ExecutionContext;

import javax.annotation.Nullable;

/** The value class of {@link ActivationImpl}, as AutoValue writes it: parent and value. */
final class AutoValue_ActivationImpl extends ActivationImpl {

  @Nullable private final Activation parent;

  private final ExecutionContext value;

  private AutoValue_ActivationImpl(@Nullable Activation parent, ExecutionContext value) {
    this.parent = parent;
    this.value = value;
  }

  @Nullable
  @Override
  public Activation parent() {
    return parent;
  }

  @Override
  public ExecutionContext value() {
    return value;
  }

  @Override
  public String toString() {
    return "ActivationImpl{parent=" + parent + ", value=" + value + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ActivationImpl) {
      ActivationImpl that = (ActivationImpl) o;
      return (parent == null ? that.parent() == null : parent.equals(that.parent()))
          && value.equals(that.value());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (parent == null) ? 0 : parent.hashCode();
    h$ *= 1000003;
    h$ ^= value.hashCode();
    return h$;
  }

  static final class Builder extends ActivationImpl.Builder {
    @Nullable private Activation parent;
    private ExecutionContext value;

    Builder() {}

    @Override
    public ActivationImpl.Builder value(ExecutionContext value) {
      if (value == null) {
        throw new NullPointerException("Null value");
      }
      this.value = value;
      return this;
    }

    @Override
    public ActivationImpl.Builder parent(@Nullable Activation parent) {
      this.parent = parent;
      return this;
    }

    @Override
    public ActivationImpl build() {
      if (value == null) {
        throw new IllegalStateException("Missing required properties: value");
      }
      return new AutoValue_ActivationImpl(parent, value);
    }
  }
}
