/*
 * Immutable value holding the three evaluator limits, created only through its nested Builder,
 * which checks that every limit is set before calling the private constructor. equals and hashCode
 * cover all three fields, so instances with the same limits are interchangeable as map keys, and
 * toBuilder copies an instance so one limit can change while the others keep their values.
 */
package com.google.firebase.rules.runtime.common;

import java.time.Duration;

final class AutoValue_EvaluationRestrictions extends EvaluationRestrictions {

  private final int maximumExpressionSize;

  private final int maximumStackSize;

  private final Duration maximumEvaluationTime;

  private AutoValue_EvaluationRestrictions(
      int maximumExpressionSize,
      int maximumStackSize,
      Duration maximumEvaluationTime) {
    this.maximumExpressionSize = maximumExpressionSize;
    this.maximumStackSize = maximumStackSize;
    this.maximumEvaluationTime = maximumEvaluationTime;
  }

  @Override
  public int maximumExpressionSize() {
    return maximumExpressionSize;
  }

  @Override
  public int maximumStackSize() {
    return maximumStackSize;
  }

  @Override
  public Duration maximumEvaluationTime() {
    return maximumEvaluationTime;
  }

  @Override
  public String toString() {
    return "EvaluationRestrictions{"
        + "maximumExpressionSize=" + maximumExpressionSize + ", "
        + "maximumStackSize=" + maximumStackSize + ", "
        + "maximumEvaluationTime=" + maximumEvaluationTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any EvaluationRestrictions through its accessors rather than this class's
    // fields, so a different subclass carrying the same values compares equal.
    if (o instanceof EvaluationRestrictions) {
      EvaluationRestrictions that = (EvaluationRestrictions) o;
      return (this.maximumExpressionSize == that.maximumExpressionSize())
          && (this.maximumStackSize == that.maximumStackSize())
          && (this.maximumEvaluationTime.equals(that.maximumEvaluationTime()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field in a fixed order by multiplying the running value by 1000003 and XOR-ing in
    // the field; int overflow simply wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= maximumExpressionSize;
    h$ *= 1000003;
    h$ ^= maximumStackSize;
    h$ *= 1000003;
    h$ ^= maximumEvaluationTime.hashCode();
    return h$;
  }

  @Override
  public EvaluationRestrictions.Builder toBuilder() {
    return new AutoValue_EvaluationRestrictions.Builder(this);
  }

  static final class Builder extends EvaluationRestrictions.Builder {
    /**
     * Boxed Integer fields let null mean "not yet set", which build checks; a primitive would
     * default to zero and hide a missing limit.
     */
    private Integer maximumExpressionSize;
    private Integer maximumStackSize;
    private Duration maximumEvaluationTime;
    Builder() {
    }
    private Builder(EvaluationRestrictions source) {
      this.maximumExpressionSize = source.maximumExpressionSize();
      this.maximumStackSize = source.maximumStackSize();
      this.maximumEvaluationTime = source.maximumEvaluationTime();
    }
    @Override
    public EvaluationRestrictions.Builder maximumExpressionSize(int maximumExpressionSize) {
      this.maximumExpressionSize = maximumExpressionSize;
      return this;
    }
    @Override
    public EvaluationRestrictions.Builder maximumStackSize(int maximumStackSize) {
      this.maximumStackSize = maximumStackSize;
      return this;
    }
    @Override
    public EvaluationRestrictions.Builder maximumEvaluationTime(Duration maximumEvaluationTime) {
      // Rejects null right away, so the error points at the call that passed it rather than at
      // build.
      if (maximumEvaluationTime == null) {
        throw new NullPointerException("Null maximumEvaluationTime");
      }
      this.maximumEvaluationTime = maximumEvaluationTime;
      return this;
    }
    @Override
    public EvaluationRestrictions build() {
      // Collects every missing name before failing; a bare Builder given only
      // maximumExpressionSize fails with "Missing required properties: maximumStackSize
      // maximumEvaluationTime". EvaluationRestrictions.builder() presets all three, so only a bare
      // Builder reaches this.
      String missing = "";
      if (maximumExpressionSize == null) {
        missing += " maximumExpressionSize";
      }
      if (maximumStackSize == null) {
        missing += " maximumStackSize";
      }
      if (maximumEvaluationTime == null) {
        missing += " maximumEvaluationTime";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_EvaluationRestrictions(
          maximumExpressionSize,
          maximumStackSize,
          maximumEvaluationTime);
    }
  }

}
