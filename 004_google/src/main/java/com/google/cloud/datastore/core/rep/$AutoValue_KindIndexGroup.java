/*
 * Holds one KindIndexGroup: an optional kind name, the composite and builtin indexes as multisets,
 * the single-field indexing setup, and a map from subset specs to subsets. Every part but kind is
 * null-checked in the constructor, so only kind() can return null. Equality and hashing cover all
 * five parts, including the subsets map even though its accessor is protected.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;

import javax.annotation.Nullable;

abstract class $AutoValue_KindIndexGroup extends KindIndexGroup {

  /**
   * A null kind hashes as 0 and equals another group's kind only if that one is null too.
   */
  private final @Nullable String kind;

  private final ImmutableMultiset<Index> allCompositeIndexes;

  private final ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltinIndexes;

  private final SingleFieldIndexingConfiguration singleFieldIndexing;

  private final ImmutableMap<IndexSubsetSpec, KindIndexGroupSubset> subsets;

  $AutoValue_KindIndexGroup(
      @Nullable String kind,
      ImmutableMultiset<Index> allCompositeIndexes,
      ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltinIndexes,
      SingleFieldIndexingConfiguration singleFieldIndexing,
      ImmutableMap<IndexSubsetSpec, KindIndexGroupSubset> subsets) {
    // kind is stored without a check, unlike the four parts that follow, which each throw a
    // NullPointerException naming the part.
    this.kind = kind;
    if (allCompositeIndexes == null) {
      throw new NullPointerException("Null allCompositeIndexes");
    }
    this.allCompositeIndexes = allCompositeIndexes;
    if (datastoreBuiltinIndexes == null) {
      throw new NullPointerException("Null datastoreBuiltinIndexes");
    }
    this.datastoreBuiltinIndexes = datastoreBuiltinIndexes;
    if (singleFieldIndexing == null) {
      throw new NullPointerException("Null singleFieldIndexing");
    }
    this.singleFieldIndexing = singleFieldIndexing;
    if (subsets == null) {
      throw new NullPointerException("Null subsets");
    }
    this.subsets = subsets;
  }

  @Override
  public @Nullable String kind() {
    return kind;
  }

  @Override
  public ImmutableMultiset<Index> allCompositeIndexes() {
    return allCompositeIndexes;
  }

  @Override
  public ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltinIndexes() {
    return datastoreBuiltinIndexes;
  }

  @Override
  public SingleFieldIndexingConfiguration singleFieldIndexing() {
    return singleFieldIndexing;
  }

  @Override
  protected ImmutableMap<IndexSubsetSpec, KindIndexGroupSubset> subsets() {
    return subsets;
  }

  @Override
  public String toString() {
    // String concatenation prints a null kind as the word null, so a group with no kind still
    // formats.
    return "KindIndexGroup{"
        + "kind=" + kind + ", "
        + "allCompositeIndexes=" + allCompositeIndexes + ", "
        + "datastoreBuiltinIndexes=" + datastoreBuiltinIndexes + ", "
        + "singleFieldIndexing=" + singleFieldIndexing + ", "
        + "subsets=" + subsets
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof KindIndexGroup) {
      KindIndexGroup that = (KindIndexGroup) o;
      // kind is tested for null before equals is called on it; the other four fields are known
      // non-null from the constructor.
      return ((this.kind == null) ? (that.kind() == null) : this.kind.equals(that.kind()))
          && this.allCompositeIndexes.equals(that.allCompositeIndexes())
          && this.datastoreBuiltinIndexes.equals(that.datastoreBuiltinIndexes())
          && this.singleFieldIndexing.equals(that.singleFieldIndexing())
          && this.subsets.equals(that.subsets());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in the next field's hash for each field in order; changing
    // the order changes the values produced but not which groups hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (kind == null) ? 0 : kind.hashCode();
    h$ *= 1000003;
    h$ ^= allCompositeIndexes.hashCode();
    h$ *= 1000003;
    h$ ^= datastoreBuiltinIndexes.hashCode();
    h$ *= 1000003;
    h$ ^= singleFieldIndexing.hashCode();
    h$ *= 1000003;
    h$ ^= subsets.hashCode();
    return h$;
  }

}
