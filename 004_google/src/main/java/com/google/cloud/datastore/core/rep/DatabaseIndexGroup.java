/*
 * Holds an immutable snapshot of a database's secondary-index configuration and answers per-kind
 * lookups. create derives two lookup maps from the composite-index multiset: one grouped by kind
 * and one keyed by index id. kindIndexGroup serves a kind from the kind map; a kind with no
 * composite index instead gets a new group built from the database-wide builtins and single-field
 * settings. Every per-kind group passes through makeKindIndexGroup, which strips single-field
 * indexing from kinds whose names are reserved.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.cloud.datastore.core.names.Names;
import com.google.common.base.Preconditions;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ListMultimap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Metadata for the secondary indexes under a database.
 */
@AutoValue
public abstract class DatabaseIndexGroup {

  /**
   * Returns the index group used for kindless queries, which is always empty.
   */
  public KindIndexGroup kindlessIndexGroup() {
    // Returns the same empty group regardless of this instance's composite, builtin or
    // single-field configuration.
    return KindIndexGroup.EMPTY;
  }

  /**
   * A null kind throws. A kind absent from the map gets a newly built group on each call, and that
   * group is not cached.
   */
  public KindIndexGroup kindIndexGroup(String kind) {
    Preconditions.checkNotNull(kind);

    KindIndexGroup kindIndexGroup = kindToIndexGroupMap().get(kind);
    if (kindIndexGroup == null) {
      return makeKindIndexGroup(
          kind,
          /* compositeIndexes= */ ImmutableMultiset.<Index>of(),
          allDatastoreBuiltins(),
          singleFieldIndexing());
    }
    return kindIndexGroup;
  }

  /**
   * Contains only kinds that have at least one composite index.
   */
  abstract ImmutableMap<String, KindIndexGroup> kindToIndexGroupMap();

  /**
   * Keyed by index.id(); if two indexes share an id, only one of them is kept.
   */
  public abstract ImmutableMap<Long, Index> allCompositeIndexesById();

  /** Returns all composite indexes for the config state. */
  public abstract ImmutableMultiset<Index> allCompositeIndexes();

  /** Returns all Datastore builtin indexes for the config state. */
  public abstract ImmutableMultiset<DatastoreBuiltinIndex> allDatastoreBuiltins();

  /** Returns all single-field indexing. */
  public abstract SingleFieldIndexingConfiguration singleFieldIndexing();

  /**
   * Computed on first call and cached for the life of this instance.
   */
  @Memoized
  public IndexConfiguration indexConfiguration() {
    return IndexConfiguration.create(allDatastoreBuiltins(), singleFieldIndexing());
  }

  /** An index group with no indexes. */
  public static final DatabaseIndexGroup NO_INDEXES =
      create(
          ImmutableMultiset.<Index>of(),
          ImmutableMultiset.<DatastoreBuiltinIndex>of(),
          SingleFieldIndexingConfiguration.EMPTY);

  /**
   * Index group with no composite indexes, the serving KIND, ASC and DESC builtin indexes and no
   * single-field indexing.
   */
  public static final DatabaseIndexGroup METADATA_INDEXES =
      create(
          ImmutableMultiset.<Index>of(),
          ImmutableMultiset.of(
              DatastoreBuiltinIndex.serving(DatastoreBuiltinIndex.Mode.KIND),
              DatastoreBuiltinIndex.serving(DatastoreBuiltinIndex.Mode.ASC),
              DatastoreBuiltinIndex.serving(DatastoreBuiltinIndex.Mode.DESC)),
          SingleFieldIndexingConfiguration.EMPTY);

  /**
   * Both derived maps come from the same compositeIndexes argument, which keeps them consistent
   * with allCompositeIndexes.
   */
  public static DatabaseIndexGroup create(
      ImmutableMultiset<Index> compositeIndexes,
      ImmutableMultiset<DatastoreBuiltinIndex> allDatastoreBuiltins,
      SingleFieldIndexingConfiguration singleFieldIndexing) {
    return new AutoValue_DatabaseIndexGroup(
        makeKindToIndexGroupMap(compositeIndexes, allDatastoreBuiltins, singleFieldIndexing),
        makeCompositeIndexMap(compositeIndexes),
        compositeIndexes,
        allDatastoreBuiltins,
        singleFieldIndexing);
  }

  public static DatabaseIndexGroup create(
      ImmutableMultiset<Index> compositeIndexes, IndexConfiguration indexConfiguration) {
    return create(
        compositeIndexes,
        indexConfiguration.datastoreBuiltinIndexes(),
        indexConfiguration.singleFieldIndexing());
  }

  /**
   * Only the kind map is replaced; the id map and index multisets are carried over unchanged
   * rather than recomputed from value.
   */
  public DatabaseIndexGroup withKindToIndexGroupMap(
      ImmutableMap<String, KindIndexGroup> value) {
    return new AutoValue_DatabaseIndexGroup(
        value,
        allCompositeIndexesById(),
        allCompositeIndexes(),
        allDatastoreBuiltins(),
        singleFieldIndexing());
  }

  /** Groups the composite indexes by kind into a {@link KindIndexGroup} per kind. */
  private static ImmutableMap<String, KindIndexGroup> makeKindToIndexGroupMap(
      ImmutableMultiset<Index> compositeIndexes,
      ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltins,
      SingleFieldIndexingConfiguration singleFieldIndexing) {
    // ArrayListMultimap keeps duplicates and the order in which indexes were added; two indexes on
    // "Task" and one on "User" give a Task group of 2 and a User group of 1.
    ListMultimap<String, Index> kindToIndexMultimap = ArrayListMultimap.create();
    for (Index index : compositeIndexes) {
      kindToIndexMultimap.put(index.definition().kind(), index);
    }

    ImmutableMap.Builder<String, KindIndexGroup> kindToIndexGroupMapBuilder =
        ImmutableMap.builder();
    // asMap yields each kind once, so the builder never sees a duplicate key, which would make
    // build throw.
    for (Map.Entry<String, Collection<Index>> entry : kindToIndexMultimap.asMap().entrySet()) {
      String kind = entry.getKey();
      Collection<Index> kindIndexes = entry.getValue();

      KindIndexGroup kindIndexGroup =
          makeKindIndexGroup(
              kind, ImmutableMultiset.copyOf(kindIndexes), datastoreBuiltins, singleFieldIndexing);

      kindToIndexGroupMapBuilder.put(kind, kindIndexGroup);
    }

    return kindToIndexGroupMapBuilder.build();
  }

  private static ImmutableMap<Long, Index> makeCompositeIndexMap(
      ImmutableMultiset<Index> compositeIndexes) {
    // Collecting into a HashMap first lets a repeated id overwrite the earlier entry, where
    // ImmutableMap.Builder would throw on the duplicate.
    Map<Long, Index> results = new HashMap<>();
    for (Index index : compositeIndexes) {
      results.put(index.id(), index);
    }
    return ImmutableMap.copyOf(results);
  }

  private static KindIndexGroup makeKindIndexGroup(
      String kind,
      ImmutableMultiset<Index> compositeIndexes,
      ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltins,
      SingleFieldIndexingConfiguration singleFieldIndexing) {
    // Both the precomputed groups and the fallback groups reach this point, so a reserved kind
    // name never gets single-field indexing.
    return KindIndexGroup.create(
        kind,
        compositeIndexes,
        datastoreBuiltins,
        Names.isNameReserved(kind)
            ? SingleFieldIndexingConfiguration.EMPTY
            : singleFieldIndexing);
  }
}
