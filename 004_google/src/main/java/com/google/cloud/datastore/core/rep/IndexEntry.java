/*
 * Holds one materialized secondary-index row: its index, its ordered values, the referenced entity
 * and, optionally, a composite property. billedSize and storageSize switch on the index
 * definition's form and call a form-specific helper. Each helper adds a fixed 32 to sizes of the
 * key, collection id, property path and chosen values. The deprecated helpers pull out the
 * Firestore single-field values, dropping a trailing NULL array element. Equality and hashing use
 * the index, values and ref, but not the composite property.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.Iterator;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * An IndexEntry is an actual (materialized) entry in a secondary index.
 */
public final class IndexEntry {

  private final Index index;
  private final ImmutableList<IndexValueAndRemainder> values;
  @Nullable private final OnestoreEntity.CompositeProperty compositeProperty;
  @Nullable private final EntityRef ref;

  /**
   * Rejects null index, values or ref, and leaves compositeProperty null.
   */
  public IndexEntry(
      Index index,
      ImmutableList<IndexValueAndRemainder> values,
      EntityRef ref) {
    this.index = Preconditions.checkNotNull(index);
    this.values = Preconditions.checkNotNull(values);
    this.ref = Preconditions.checkNotNull(ref);
    this.compositeProperty = null;
  }

  /**
   * Checks nothing, so ref may be null here; billedSize and storageSize then fail at their
   * checkNotNull.
   */
  @Deprecated
  public IndexEntry(
      Index index,
      ImmutableList<IndexValueAndRemainder> values,
      @Nullable EntityRef ref,
      @Nullable OnestoreEntity.CompositeProperty compositeProperty) {
    this.index = index;
    this.values = values;
    this.ref = ref;
    this.compositeProperty = compositeProperty;
  }

  public Index index() {
    return index;
  }

  /** Returns the values of this index entry. */
  public ImmutableList<IndexValueAndRemainder> values() {
    return values;
  }

  /** Returns the CompositeProperty this index entry lives in, if known. */
  @Nullable
  public OnestoreEntity.CompositeProperty compositeProperty() {
    return compositeProperty;
  }

  /** Returns the "primary key" of the entity that this IndexEntry points at. */
  @Nullable
  public EntityRef entityRef() {
    return ref;
  }

  /**
   * For Firestore single-field indexes, returns the indexed field value (without a trailing
   * contains mark) followed by the values at positions 3 and 4.
   *
   * <p>Returns null for any other index.
   */
  @Deprecated
  @Nullable
  public ImmutableList<IndexValueAndRemainder> getSingleFieldIndexValue() {
    // Assumes a single-field entry has at least five values; positions 0 and 2 are skipped and
    // only 1, 3 and 4 are returned.
    if (index.isFirestoreSingleField()) {
      return ImmutableList.of(
          dropContainsMark(values.get(1)), values.get(3), values.get(4));
    }
    return null;
  }

  /**
   * AppEngV3 values come back unchanged. An array value whose last element equals IndexValue.NULL
   * is rebuilt without that element, e.g. [a, b, NULL] becomes [a, b]. Non-array values, empty
   * arrays and arrays with any other last element are returned as given.
   */
  private static IndexValueAndRemainder dropContainsMark(IndexValueAndRemainder value) {
    UnifiedIndexValue unifiedIndexValue = value.unifiedIndexValue();
    // AppEngV3 IndexValue should ignore this check.
    if (unifiedIndexValue.isAppEngV3()) {
      return value;
    }
    IndexValue indexValue = unifiedIndexValue.indexValue();
    if (indexValue.type() == IndexValue.Type.ARRAY) {
      ImmutableList<IndexValue> indexArray = indexValue.asArray();
      if (!indexArray.isEmpty()) {
        int lastIndexArrayElementIndex = indexArray.size() - 1;
        IndexValue last = indexArray.get(lastIndexArrayElementIndex);
        if (last.equals(IndexValue.NULL)) {
          // The rebuilt array is always created non-inverted and wrapped as a Firestore value,
          // whatever the input's inversion flag was.
          IndexValue newIndexValue =
              IndexValue.createArray(
                  /* isInverted= */ false,
                  ImmutableList.copyOf(indexArray.subList(0, lastIndexArrayElementIndex)));
          return IndexValueAndRemainder.createForFirestore(newIndexValue);
        }
      }
    }
    return value;
  }

  /**
   * Returns the estimated Datastore Billable I/O size.
   */
  public int billedSize() {
    // Both size methods need the entity key, which only the deprecated constructor can leave null.
    Preconditions.checkNotNull(ref);
    // Billed size differs from storage size only for the two Firestore forms. Here collection id
    // and namespace are excluded and the key is counted once; storageSize includes both and
    // doubles the key when there are two property defs.
    switch (index.definition().form()) {
      case KEY_ASCENDING: // __key__
        return 0;
      case KIND_AND_KEY_ASCENDING: // __kind__ __key__
        return builtinKindNaturalSize(ref);
      case PARENT_AND_KEY_ASCENDING: // __parent__ __key__
        return 0;
      case BUILTIN_SINGLE_PROPERTY:
        return builtinPropertyNaturalSize(ref);
      case BUILTIN_FIRESTORE_COLLECTION_SINGLE_PROPERTY:
        return firestoreCollectionNaturalSize(
            ref, /* includeCollectionId= */ false, /* includeNamespace= */ false, false);
      case BUILTIN_FIRESTORE_COLLECTION_GROUP_SINGLE_PROPERTY:
        return firestoreCollectionGroupNaturalSize(
            ref, /* includeCollectionId= */ false, false, false);
      case USER_DEFINED:
        return userDefinedNaturalSize(ref, /* includeKeyDescending= */ true);
      default:
        // Reached only if a new form value is added without a case here.
        throw new AssertionError("unreachable");
    }
  }

  /**
   * Returns the estimated Datastore Table I/O size.
   */
  public int storageSize() {
    Preconditions.checkNotNull(ref);
    switch (index.definition().form()) {
      case KEY_ASCENDING: // __key__
      case PARENT_AND_KEY_ASCENDING: // __parent__ __key__
        return 0;
      case KIND_AND_KEY_ASCENDING: // __kind__ __key__
        return builtinKindNaturalSize(ref);
      case BUILTIN_SINGLE_PROPERTY:
        return builtinPropertyNaturalSize(ref);
      case BUILTIN_FIRESTORE_COLLECTION_SINGLE_PROPERTY:
        return firestoreCollectionNaturalSize(
            ref, /* includeCollectionId= */ true, /* includeNamespace= */ true, true);
      case BUILTIN_FIRESTORE_COLLECTION_GROUP_SINGLE_PROPERTY:
        return firestoreCollectionGroupNaturalSize(
            ref, /* includeCollectionId= */ true, true, true);
      case USER_DEFINED:
        return userDefinedNaturalSize(ref, /* includeKeyDescending= */ true);
      default:
        throw new AssertionError("unreachable");
    }
  }

  private int builtinKindNaturalSize(EntityRef key) {
    // Each helper checks that the definition has the matching form, so calling the wrong helper
    // fails with IllegalStateException rather than indexing values wrongly.
    Preconditions.checkState(index.definition().isKindAndKeyAscending());
    // The 32 is a fixed per-entry overhead shared by every helper.
    return 32
            + EntitySize.entityRefSize(key)
            + EntitySize.stringSize(key.collectionId());
  }

  private int builtinPropertyNaturalSize(EntityRef key) {
    Preconditions.checkState(index.definition().isBuiltinSingleProperty());
    // Built-in single-property indexes are sized from the first property def and the first value
    // only.
    IndexDef.PropertyDef builtinPropertyDef = index.definition().propertyDefs().get(0);
    IndexValueAndRemainder builtinIndexValueAndRemainder = values().get(0);
    return 32
        + EntitySize.entityRefSize(key)
        + EntitySize.stringSize(key.collectionId())
        + EntitySize.propertyPathSize(builtinPropertyDef.path())
        + builtinIndexValueAndRemainder.naturalSize();
  }

  private int firestoreCollectionNaturalSize(
      EntityRef key,
      boolean includeCollectionId,
      boolean includeNamespace,
      boolean includeKeyDescending) {
    Preconditions.checkState(index.definition().isBuiltinFirestoreCollectionSingleProperty());

    ImmutableList<IndexDef.PropertyDef> propertyDefs = index.definition().propertyDefs();
    // Example with both flags true and two property defs: 32 + collectionId + namespace + 2×key +
    // parent ref + path + size of values[1]. With one property def the key counts once.
    return 32
        + (includeCollectionId ? EntitySize.stringSize(key.collectionId()) : 0)
        + (includeNamespace ? EntitySize.stringSize(key.partitionRef().namespace()) : 0)
        + EntitySize.entityRefSize(key)
            * (includeKeyDescending && propertyDefs.size() == 2 ? 2 : 1)
        + EntitySize.entityRefSize(key.parent())
        + EntitySize.propertyPathSize(propertyDefs.get(0).path())
        + values().get(1).naturalSize();
  }

  private int firestoreCollectionGroupNaturalSize(
      EntityRef key,
      boolean includeCollectionId,
      boolean includeNamespace,
      boolean includeKeyDescending) {
    Preconditions.checkState(index.definition().isBuiltinFirestoreCollectionGroupSingleProperty());

    // A group index stores no parent; an empty ref in the same partition is sized in its place as
    // the root ancestor.
    int rootAncestorSize = EntitySize.entityRefSize(EntityRef.createEmpty(key.partitionRef()));
    ImmutableList<IndexDef.PropertyDef> propertyDefs = index.definition().propertyDefs();
    return 32
        + (includeCollectionId ? EntitySize.stringSize(key.collectionId()) : 0)
        + (includeNamespace ? EntitySize.stringSize(key.partitionRef().namespace()) : 0)
        + EntitySize.entityRefSize(key)
            * (includeKeyDescending && propertyDefs.size() == 2 ? 2 : 1)
        + rootAncestorSize
        + EntitySize.propertyPathSize(propertyDefs.get(0).path())
        + values().get(0).naturalSize();
  }

  private int userDefinedNaturalSize(EntityRef key, boolean includeKeyDescending) {
    Preconditions.checkState(index.definition().isUserDefined());

    int indexFieldValueSum = 0;

    // The last property def is compared with KEY_DESCENDING; the null default keeps an empty def
    // list from throwing.
    boolean hasKeyDescending =
        IndexDef.PropertyDef.KEY_DESCENDING.equals(
            Iterables.getLast(index.definition().propertyDefs(), null));
    // Example: three values ending in KEY_DESCENDING with includeKeyDescending false sums only the
    // first two. Both callers pass true, so all values are summed.
    int numIndexValues =
        hasKeyDescending && !includeKeyDescending ? values().size() - 1 : values.size();
    for (IndexValueAndRemainder indexValueAndRemainder : values().subList(0, numIndexValues)) {
      indexFieldValueSum += indexValueAndRemainder.naturalSize();
    }
    return 32
        + EntitySize.entityRefSize(key)
        + indexFieldValueSum;
  }

  /**
   * Returns the summed natural size of the single-field index values if present, otherwise of all
   * values of this entry.
   */
  @Deprecated
  public int naturalValuesSize() {
    int resultSize = 0;
    // Falls back to all values when the index is not Firestore single-field, since
    // getSingleFieldIndexValue then returns null.
    ImmutableList<IndexValueAndRemainder> indexValueAndRemainders = getSingleFieldIndexValue();
    if (indexValueAndRemainders == null) {
      indexValueAndRemainders = values;
    }
    for (IndexValueAndRemainder indexValueAndRemainder : indexValueAndRemainders) {
      resultSize += indexValueAndRemainder.naturalSize();
    }
    return resultSize;
  }

  /** Returns a {@link String} representation of this {@link IndexEntry}. */
  @Override
  public String toString() {
    // Only the values are printed; index and ref are left out.
    return MoreObjects.toStringHelper(this).add("values", values).toString();
  }

  /** Returns {@code true} if obj is an equivalent {@link IndexEntry}. */
  @Override
  public boolean equals(Object o) {
    // compositeProperty is ignored, so entries differing only there are equal; hashCode uses the
    // same three fields to stay consistent.
    if (!(o instanceof IndexEntry)) {
      return false;
    }
    IndexEntry that = (IndexEntry) o;
    return Objects.equals(index, that.index)
        && Objects.equals(values, that.values)
        && Objects.equals(ref, that.ref);
  }

  @Override
  public int hashCode() {
    return Objects.hash(index, values, ref);
  }
}
