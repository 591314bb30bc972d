/*
 * Immutable AutoValue request naming a kind, a minimum start time in microseconds and an error
 * flag, assembled through its builder.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

/** A request to enqueue an index finalization task. */
@AutoValue
public abstract class IndexFinalizationRequest {
  public abstract String kind();

  public abstract long minStartTimeMicros();

  public abstract boolean isError();

  public static Builder builder() {
    // isError defaults to false here; kind and minStartTimeMicros have no default, so build()
    // fails unless both are set.
    return new AutoValue_IndexFinalizationRequest.Builder().isError(false);
  }

  /** Builder for {@link IndexFinalizationRequest}. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder kind(String kind);

    public abstract Builder minStartTimeMicros(long minStartTimeMicros);

    public abstract Builder isError(boolean isError);

    public abstract IndexFinalizationRequest build();
  }
}
