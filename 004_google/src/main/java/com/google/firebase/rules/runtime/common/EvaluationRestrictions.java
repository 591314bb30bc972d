package com.google.firebase.rules.runtime.common;

import com.google.auto.value.AutoValue;

import java.time.Duration;

/** Limits applied to the evaluator at runtime. */
@AutoValue
public abstract class EvaluationRestrictions {

  /**
   * The defaults are 1000 expressions, a stack size of 1048576 (1024 × 1024) and 10 seconds of
   * evaluation time.
   */
  private static final int DEFAULT_MAX_NUM_EXPRESSIONS = 1000;
  private static final int DEFAULT_MAX_STACK_SIZE = 1048576;
  private static final Duration DEFAULT_MAX_EVALUATION_TIME = Duration.ofSeconds(10L);

  /** The maximum number of expressions for an instance of the evaluator. */
  public abstract int maximumExpressionSize();

  /** The maximum stack size allowed by the evaluator. */
  public abstract int maximumStackSize();

  /** The maximum amount of time to allow the evaluation to take. */
  public abstract Duration maximumEvaluationTime();

  public static Builder builder() {
    // All three properties are pre-filled, so build from this builder never reports missing
    // properties.
    return new AutoValue_EvaluationRestrictions.Builder()
        .maximumExpressionSize(DEFAULT_MAX_NUM_EXPRESSIONS)
        .maximumStackSize(DEFAULT_MAX_STACK_SIZE)
        .maximumEvaluationTime(DEFAULT_MAX_EVALUATION_TIME);
  }

  public abstract Builder toBuilder();

  /** AutoValue builder for {@link EvaluationRestrictions} instances. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder maximumExpressionSize(int maximumExpressionSize);

    public abstract Builder maximumStackSize(int maximumStackSize);

    public abstract Builder maximumEvaluationTime(Duration maximumEvaluationTime);

    public abstract EvaluationRestrictions build();
  }
}
