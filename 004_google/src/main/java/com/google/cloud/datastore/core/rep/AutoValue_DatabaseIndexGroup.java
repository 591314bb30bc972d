/*
 * Extends the index-group value built by its superclass and caches the result of
 * indexConfiguration(). The superclass computes it on the first call, and later calls return the
 * same object. Double-checked locking on a volatile field lets those later calls skip
 * synchronization.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.errorprone.annotations.concurrent.LazyInit;

final class AutoValue_DatabaseIndexGroup extends $AutoValue_DatabaseIndexGroup {

  /**
   * Transient, so the cached value is not serialized and is recomputed on the first call after
   * deserialization.
   */
  @LazyInit private transient volatile IndexConfiguration indexConfiguration;

  AutoValue_DatabaseIndexGroup(
      ImmutableMap<String, KindIndexGroup> kindToIndexGroupMap,
      ImmutableMap<Long, Index> allCompositeIndexesById,
      ImmutableMultiset<Index> allCompositeIndexes,
      ImmutableMultiset<DatastoreBuiltinIndex> allDatastoreBuiltins,
      SingleFieldIndexingConfiguration singleFieldIndexing) {
    super(
        kindToIndexGroupMap,
        allCompositeIndexesById,
        allCompositeIndexes,
        allDatastoreBuiltins,
        singleFieldIndexing);
  }

  @Override
  public IndexConfiguration indexConfiguration() {
    if (indexConfiguration == null) {
      synchronized (this) {
        if (indexConfiguration == null) {
          indexConfiguration = super.indexConfiguration();
          // A null result throws on every call, since the field stays null.
          if (indexConfiguration == null) {
            throw new NullPointerException("indexConfiguration() cannot return null");
          }
        }
      }
    }
    return indexConfiguration;
  }
}
