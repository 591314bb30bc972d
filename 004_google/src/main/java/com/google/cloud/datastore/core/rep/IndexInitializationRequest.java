package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;

/** A request to enqueue an index initialization task. */
@AutoValue
public abstract class IndexInitializationRequest {
  public abstract String kind();

  /** The minimum initialization time, in microseconds; always positive. */
  public abstract long minInitializeTimeMicros();

  public static IndexInitializationRequest create(String kind, long minInitializeTimeMicros) {
    // Zero and negative times are rejected with IllegalArgumentException. The generated
    // constructor rejects a null kind.
    Preconditions.checkArgument(minInitializeTimeMicros > 0, "invalid minInitializeTimeMicros");
    return new AutoValue_IndexInitializationRequest(kind, minInitializeTimeMicros);
  }
}
