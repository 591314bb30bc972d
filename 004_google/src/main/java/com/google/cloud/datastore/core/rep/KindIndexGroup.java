package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.annotation.Nullable;

/**
 * Container types for the composite, single field, and Datastore builtin indexes of a single kind.
 */
@AutoValue
public abstract class KindIndexGroup {

  /** Identifies a subset of an ensemble of {@link Index}es. */
  public enum IndexSubsetSpec {
    /** Indexes to report: those not {@link WorkflowState#DELETED}. */
    REPORT,

    /**
     * Indexes to include in the write set.
     *
     * @see WorkflowState#write()
     */
    WRITE,

    /**
     * Indexes to return for queries.
     *
     * <p>Only {@link WorkflowState#SERVING} indexes.
     */
    READ,

    /**
     * Indexes that should contain data for all entities in the group.
     *
     * <p>Includes {@link WorkflowState#SERVING} and {@link WorkflowState#NON_SERVING}.
     */
    FULLY_APPLIED,

    /**
     * Indexes that may contain data for entities in the group.
     *
     * @see WorkflowState#write()
     * @see WorkflowState#finalizing()
     */
    PARTIALLY_OR_FULLY_APPLIED,
  }

  /** The empty group. */
  public static final KindIndexGroup EMPTY = KindIndexGroup.create(null, ImmutableMultiset.of());

  /** Returns the indexes that a scanner writes. */
  public static ImmutableMultiset<Index> extractScannerWriteIndexes(
      ImmutableCollection<Index> indexes) {
    // Builtin single property and STBTI indexes are not written by scanners.
    ImmutableMultiset.Builder<Index> scannerWriteIndexesBuilder = ImmutableMultiset.builder();
    // Only indexes with writing() set pass, and builtin single property and STBTI definitions are
    // dropped. The result is a multiset, so duplicate indexes keep their counts.
    for (Index index : indexes) {
      IndexDef definition = index.definition();
      if (index.writing()
          && !definition.isBuiltinSingleProperty()
          && !definition.isStbti()) {
        scannerWriteIndexesBuilder.add(index);
      }
    }
    return scannerWriteIndexesBuilder.build();
  }

  /** The kind of this group; may be null. */
  @Nullable
  public abstract String kind();

  /** All composite indexes for the kind. */
  public abstract ImmutableMultiset<Index> allCompositeIndexes();

  /** All builtin indexes for the kind. */
  public abstract ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltinIndexes();

  /** Single field indexing config. */
  public abstract SingleFieldIndexingConfiguration singleFieldIndexing();

  /**
   * Cache of subsets, one per {@link IndexSubsetSpec}. Consumers should prefer the methods for
   * accessing from this field.
   */
  protected abstract ImmutableMap<IndexSubsetSpec, KindIndexGroupSubset> subsets();

  /** Subset view of indexing for the kind given a {@link IndexSubsetSpec}. */
  public KindIndexGroupSubset subset(IndexSubsetSpec spec) {
    // create() precomputes an entry for every IndexSubsetSpec value, so any non-null spec finds
    // its subset here.
    return subsets().get(spec);
  }

  /** Returns the non-STBTI composite indexes of the subset with Firestore semantics. */
  public ImmutableMultiset<Index> firestoreScannerIndexes(IndexSubsetSpec spec) {
    return subset(spec).firestoreCompositeIndexes();
  }

  /** Returns the non-STBTI composite indexes of the subset with Datastore semantics. */
  public ImmutableMultiset<Index> datastoreScannerIndexes(IndexSubsetSpec spec) {
    return subset(spec).datastoreCompositeIndexes();
  }

  /** The composite indexes of the subset given by {@code subsetSpec}. */
  public ImmutableMultiset<Index> scannerIndexes(IndexSubsetSpec subsetSpec) {
    // An empty builtin set never contains KIND_SCATTER, so this returns the subset's composite
    // indexes unchanged.
    return scannerIndexes(subsetSpec, ImmutableSet.of());
  }

  private ImmutableMultiset<Index> scannerIndexes(
            IndexSubsetSpec subsetSpec, Set<DatastoreBuiltinIndex.Mode> builtinIndexes) {
    KindIndexGroupSubset subset = subset(subsetSpec);

    // KIND_SCATTER is the only builtin mode that changes the result; other modes are ignored.
    if (!builtinIndexes.contains(DatastoreBuiltinIndex.Mode.KIND_SCATTER)) {
      return subset.compositeIndexes();
    }

    ImmutableMultiset.Builder<Index> result = ImmutableMultiset.builder();
    result.addAll(subset.compositeIndexes());
    // A fresh scatter index is built on each call, using kind(), which may be null.
    result.add(makeMaterializedKindScatterIndex(kind()));
    return result.build();
  }

  /**
   * Like {@link #scannerIndexes}, but adds a materialized KIND_SCATTER index when the READ subset
   * has that builtin.
   */
  public ImmutableMultiset<Index> scannerIndexesWithScatter(IndexSubsetSpec subsetSpec) {
    // The builtins always come from the READ subset, whatever subsetSpec is. The scatter index is
    // added only when KIND_SCATTER is SERVING, even when the WRITE subset is asked for.
    return scannerIndexes(subsetSpec, datastoreBuiltins(IndexSubsetSpec.READ));
  }

  /** All STBTI indexes for the kind in the subset. */
  public ImmutableMultiset<Index> stbtiIndexes(IndexSubsetSpec subsetSpec) {
    return subset(subsetSpec).stbtiIndexes();
  }

  /**
   * Returns a set of builtin indexes used by this kind.
   */
  public ImmutableSet<DatastoreBuiltinIndex.Mode> datastoreBuiltins(IndexSubsetSpec spec) {
    return subset(spec).datastoreBuiltins();
  }

  /**
   * Time of the last index change affecting this group.
   *
   * <p>If the time is not present for any {@link DatastoreBuiltinIndex#updateTimeMicros()}
   * {@link Index#updateTimeMicros()}, or
   * {@link SingleFieldIndexingConfiguration#lastUpdated()}, returns null.
   *
   * <p>If all times are present, returns the maximum.
   */
  @Nullable
  @Memoized
  public Long lastUpdated() {
    // This check must come before the unboxing below, which would throw on null.
    if (singleFieldIndexing().lastUpdated() == null) {
      return null;
    }

    long maxUpdateTime = singleFieldIndexing().lastUpdated();
    // Example: single field time 100, composite times 150 and 120, builtin time 130 gives 150.
    // With no composites and no builtins, the single field time is returned alone.
    for (Index index : allCompositeIndexes()) {
      // One missing composite time makes the whole result null, whatever the other times are.
      if (index.updateTimeMicros() == null) {
        return null;
      }
      maxUpdateTime = Math.max(maxUpdateTime, index.updateTimeMicros());
    }
    for (DatastoreBuiltinIndex builtinIndex : datastoreBuiltinIndexes()) {
      if (builtinIndex.updateTimeMicros() == null) {
        return null;
      }
      maxUpdateTime = Math.max(maxUpdateTime, builtinIndex.updateTimeMicros());
    }

    return maxUpdateTime;
  }

  private static Index makeMaterializedKindScatterIndex(String kind) {
    // The definition is one ascending property on the scatter path, with Datastore semantics and
    // no ancestor.
    IndexDef indexDef =
        IndexDef.create(
            Query.Semantics.DATASTORE,
            kind,
            IndexDef.IndexAncestor.NONE,
            ImmutableList.of(IndexDef.PropertyDef.ascending(PropertyPath.SCATTER)));
    // Every materialized scatter index gets the same fixed id and the SERVING state.
    return Index.builder()
        .id(0L)
        .isKindScatter(true)
        .workflowState(WorkflowState.SERVING, false)
        .definition(indexDef)
        .storageVersion(Index.StorageVersion.V1)
        .build();
  }

  /** Returns an instance with the given composite indexes only. */
  public static KindIndexGroup create(
      @Nullable String kind, ImmutableMultiset<Index> compositeIndexes) {
    // No builtins and an empty single field configuration, so only composite indexes affect the
    // subsets.
    return create(
        kind,
        compositeIndexes,
        ImmutableMultiset.of(),
        SingleFieldIndexingConfiguration.EMPTY);
  }

  /** Returns an instance including the fields, with all subsets precomputed. */
  public static KindIndexGroup create(
      @Nullable String kind,
      ImmutableMultiset<Index> compositeIndexes,
      ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltins,
      SingleFieldIndexingConfiguration singleFieldIndexing) {
    ImmutableMap.Builder<IndexSubsetSpec, KindIndexGroupSubset> subspecViews = ImmutableMap.builder();
    // Subsets are computed eagerly, once for each spec value. Adding a spec value therefore adds
    // work to every group that is created.
    for (IndexSubsetSpec subsetSpec : IndexSubsetSpec.values()) {
      subspecViews.put(
          subsetSpec,
          KindIndexGroupSubset.precompute(
              kind, subsetSpec, singleFieldIndexing, datastoreBuiltins, compositeIndexes));
    }
    return new AutoValue_KindIndexGroup(
        kind, compositeIndexes, datastoreBuiltins, singleFieldIndexing, subspecViews.build());
  }
}
