/*
 * Immutable pair of a multiset of built-in indexes and the single-field indexing settings, both
 * required to be non-null. Equality and hashing delegate to those two objects. Two configurations
 * are equal when their multisets hold the same indexes with the same counts, in any order, and
 * their single-field settings are equal.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMultiset;

final class AutoValue_IndexConfiguration extends IndexConfiguration {

  private final ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltinIndexes;

  private final SingleFieldIndexingConfiguration singleFieldIndexing;

  AutoValue_IndexConfiguration(
      ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltinIndexes,
      SingleFieldIndexingConfiguration singleFieldIndexing) {
    if (datastoreBuiltinIndexes == null) {
      throw new NullPointerException("Null datastoreBuiltinIndexes");
    }
    this.datastoreBuiltinIndexes = datastoreBuiltinIndexes;
    if (singleFieldIndexing == null) {
      throw new NullPointerException("Null singleFieldIndexing");
    }
    this.singleFieldIndexing = singleFieldIndexing;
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
  public String toString() {
    String datastoreBuiltinIndexesString = String.valueOf(datastoreBuiltinIndexes);
    String singleFieldIndexingString = String.valueOf(singleFieldIndexing);
    // 66 is the length of the fixed labels, separators and braces; neither field is a primitive,
    // so nothing else is added.
    StringBuilder sb =
        new StringBuilder(66
                + datastoreBuiltinIndexesString.length()
                + singleFieldIndexingString.length())
            .append("IndexConfiguration{datastoreBuiltinIndexes=")
            .append(datastoreBuiltinIndexesString)
            .append(", singleFieldIndexing=")
            .append(singleFieldIndexingString)
            .append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndexConfiguration) {
      IndexConfiguration that = (IndexConfiguration) o;
      // Multiset equality counts duplicates, so a configuration listing one built-in index twice
      // differs from one listing it once.
      return this.datastoreBuiltinIndexes.equals(that.datastoreBuiltinIndexes())
          && this.singleFieldIndexing.equals(that.singleFieldIndexing());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the multiply-by-1000003-then-XOR pattern over both fields, so configurations equal
    // under equals hash alike when the two delegated objects keep their own hashCode contracts.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= datastoreBuiltinIndexes.hashCode();
    h$ *= 1000003;
    h$ ^= singleFieldIndexing.hashCode();
    return h$;
  }

}
