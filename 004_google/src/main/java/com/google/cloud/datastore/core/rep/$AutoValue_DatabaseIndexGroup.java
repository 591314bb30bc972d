/*
 * Holds one DatabaseIndexGroup: a per-kind map of index groups, the composite indexes both keyed
 * by id and as a multiset, the builtin indexes as a multiset, and the single-field indexing setup.
 * The constructor rejects null for each of the five parts, so no accessor returns null. Accessors
 * return the stored references, and equals and hashCode read all five fields, so two groups with
 * the same contents behave as one key in a map or set.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;

abstract class $AutoValue_DatabaseIndexGroup extends DatabaseIndexGroup {

  /**
   * Keyed by kind name; its accessor has no access modifier, so only code in this package can read
   * it.
   */
  private final ImmutableMap<String, KindIndexGroup> kindToIndexGroupMap;

  private final ImmutableMap<Long, Index> allCompositeIndexesById;

  /**
   * A multiset, so the same Index may be counted more than once, and equality compares counts as
   * well as members.
   */
  private final ImmutableMultiset<Index> allCompositeIndexes;

  private final ImmutableMultiset<DatastoreBuiltinIndex> allDatastoreBuiltins;

  private final SingleFieldIndexingConfiguration singleFieldIndexing;

  $AutoValue_DatabaseIndexGroup(
      ImmutableMap<String, KindIndexGroup> kindToIndexGroupMap,
      ImmutableMap<Long, Index> allCompositeIndexesById,
      ImmutableMultiset<Index> allCompositeIndexes,
      ImmutableMultiset<DatastoreBuiltinIndex> allDatastoreBuiltins,
      SingleFieldIndexingConfiguration singleFieldIndexing) {
    // Each part is checked just before it is stored, so a null part fails at once with its own
    // name in the message.
    if (kindToIndexGroupMap == null) {
      throw new NullPointerException("Null kindToIndexGroupMap");
    }
    this.kindToIndexGroupMap = kindToIndexGroupMap;
    if (allCompositeIndexesById == null) {
      throw new NullPointerException("Null allCompositeIndexesById");
    }
    this.allCompositeIndexesById = allCompositeIndexesById;
    if (allCompositeIndexes == null) {
      throw new NullPointerException("Null allCompositeIndexes");
    }
    this.allCompositeIndexes = allCompositeIndexes;
    if (allDatastoreBuiltins == null) {
      throw new NullPointerException("Null allDatastoreBuiltins");
    }
    this.allDatastoreBuiltins = allDatastoreBuiltins;
    if (singleFieldIndexing == null) {
      throw new NullPointerException("Null singleFieldIndexing");
    }
    this.singleFieldIndexing = singleFieldIndexing;
  }

  @Override
  ImmutableMap<String, KindIndexGroup> kindToIndexGroupMap() {
    return kindToIndexGroupMap;
  }

  @Override
  public ImmutableMap<Long, Index> allCompositeIndexesById() {
    return allCompositeIndexesById;
  }

  @Override
  public ImmutableMultiset<Index> allCompositeIndexes() {
    return allCompositeIndexes;
  }

  @Override
  public ImmutableMultiset<DatastoreBuiltinIndex> allDatastoreBuiltins() {
    return allDatastoreBuiltins;
  }

  @Override
  public SingleFieldIndexingConfiguration singleFieldIndexing() {
    return singleFieldIndexing;
  }

  @Override
  public String toString() {
    return "DatabaseIndexGroup{"
        + "kindToIndexGroupMap=" + kindToIndexGroupMap + ", "
        + "allCompositeIndexesById=" + allCompositeIndexesById + ", "
        + "allCompositeIndexes=" + allCompositeIndexes + ", "
        + "allDatastoreBuiltins=" + allDatastoreBuiltins + ", "
        + "singleFieldIndexing=" + singleFieldIndexing
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any DatabaseIndexGroup, not just this class, and reads the other side through its
    // accessors, so a different implementation holding the same five values compares equal.
    if (o instanceof DatabaseIndexGroup) {
      DatabaseIndexGroup that = (DatabaseIndexGroup) o;
      return this.kindToIndexGroupMap.equals(that.kindToIndexGroupMap())
          && this.allCompositeIndexesById.equals(that.allCompositeIndexesById())
          && this.allCompositeIndexes.equals(that.allCompositeIndexes())
          && this.allDatastoreBuiltins.equals(that.allDatastoreBuiltins())
          && this.singleFieldIndexing.equals(that.singleFieldIndexing());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and XORs in one field's hash, in
    // declaration order; int overflow simply wraps. The same five fields are used as in equals, so
    // equal groups always hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= kindToIndexGroupMap.hashCode();
    h$ *= 1000003;
    h$ ^= allCompositeIndexesById.hashCode();
    h$ *= 1000003;
    h$ ^= allCompositeIndexes.hashCode();
    h$ *= 1000003;
    h$ ^= allDatastoreBuiltins.hashCode();
    h$ *= 1000003;
    h$ ^= singleFieldIndexing.hashCode();
    return h$;
  }

}
