package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.storage.onestore.v3.OnestoreEntity;

/** Result of applying buffered writes. */
@AutoValue
public abstract class BufferedWriteResult {

  /** The keys created by the mutations, if any. */
  public abstract ImmutableList<OnestoreEntity.Reference> keys();

  /**
   * Returns the number of {@code ID_SEQ} updates represented by the generated keys.
   */
  public abstract int idSequenceUpdates();

  /**
   * Returns a BufferedWriteResult containing the specified keys and ID_SEQ update count.
   */
  public static BufferedWriteResult create(
      Iterable<OnestoreEntity.Reference> keys, int idSequenceUpdates) {
    // The keys are copied into an immutable list, so later changes to the caller's iterable do not
    // show here. Guava rejects null elements.
    return new AutoValue_BufferedWriteResult(ImmutableList.copyOf(keys), idSequenceUpdates);
  }

  /**
   * Result representing no keys and no idSequence updates, exactly as if no writes had taken place.
   */
  public static final BufferedWriteResult EMPTY =
      create(ImmutableList.<OnestoreEntity.Reference>of(), 0);
}
