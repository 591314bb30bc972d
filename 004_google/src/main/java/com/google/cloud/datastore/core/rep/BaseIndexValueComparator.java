/*
 * Provides a base ordering for IndexValue plus helpers that subclasses use when comparing
 * composite values: entity references, geo points, arrays, maps and legacy users. The helpers
 * compare field by field and return the first non-zero result. For nested values (namespace, path
 * segments, array elements, map keys and values) they call back into the subclass's compare, so
 * the overall ordering is defined recursively by that method.
 */
package com.google.cloud.datastore.core.rep;

import com.google.cloud.datastore.core.common.UnicodeComparator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.protobuf.ByteString;
import com.google.type.LatLng;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Base comparator of IndexValue, with helpers for comparing the composite rep types.
 */
public abstract class BaseIndexValueComparator implements Comparator<IndexValue> {

  /**
   * Treats bytes as unsigned, so 0x80 sorts after 0x7F, unlike a comparison of Java's signed
   * bytes.
   */
  protected static final Comparator<ByteString> BYTE_STRING_COMPARATOR =
      ByteString.unsignedLexicographicalComparator();

  /**
   * Orders by project id, then database id, then namespace, then path segments; a later field is
   * consulted only when every earlier one is equal.
   */
  protected int compareEntityRefWithoutTruncated(
      IndexValue.EntityRef left, IndexValue.EntityRef right) {
    DatabaseRef leftDatabaseRef = left.databaseRef();
    DatabaseRef rightDatabaseRef = right.databaseRef();

    int comparison;

    comparison = UnicodeComparator.INSTANCE.compare(
        leftDatabaseRef.projectId(), rightDatabaseRef.projectId());
    if (comparison != 0) {
      return comparison;
    }

    comparison = UnicodeComparator.INSTANCE.compare(
        leftDatabaseRef.databaseId(), rightDatabaseRef.databaseId());
    if (comparison != 0) {
      return comparison;
    }

    // The namespace is an IndexValue, so its ordering is whatever the subclass's compare gives.
    comparison = compare(left.namespaceId(), right.namespaceId());
    if (comparison != 0) {
      return comparison;
    }

    // This pins the order of one pair (absent segments against the empty array) before falling
    // back to compare; for every other pair, compare alone decides.
    if (left.segments().isAbsent() && right.segments().equals(IndexValue.EMPTY_ARRAY)) {
      return 1; // An absent key sorts after the empty (root) key.
    } else if (right.segments().isAbsent() && left.segments().equals(IndexValue.EMPTY_ARRAY)) {
      return -1;
    }

    // In any other case (regardless if either key is absent or not) compare segmental identity.

    return compare(left.segments(), right.segments());
  }

  /**
   * Latitude decides first and longitude breaks ties; Double.compare places -0.0 before 0.0 and
   * NaN after all numbers.
   */
  protected int compareGeoPoint(LatLng left, LatLng right) {
    int latComparison = Double.compare(left.getLatitude(), right.getLatitude());
    if (latComparison != 0) {
      return latComparison;
    }
    return Double.compare(left.getLongitude(), right.getLongitude());
  }

  /**
   * Lexicographic order: [a, b] against [a, b, c] matches on the shared prefix, then the sizes 2
   * and 3 give -1, so an empty array sorts before any non-empty one.
   */
  protected int compareArrayWithoutTruncated(
      ImmutableList<IndexValue> left,
      ImmutableList<IndexValue> right) {
    int leftSize = left.size();
    int rightSize = right.size();
    int minSize = Math.min(leftSize, rightSize);

    for (int index = 0; index < minSize; index++) {
      int elementComparison = compare(left.get(index), right.get(index));

      if (elementComparison != 0) {
        return elementComparison;
      }
    }

    return Integer.compare(leftSize, rightSize);
  }

  /**
   * Walks both maps in their own iteration order, comparing the key and then the value of each
   * entry pair, so the result depends on entry order as well as content.
   */
  protected int compareMapWithoutTruncated(
      ImmutableMap<IndexValue, IndexValue> left,
      ImmutableMap<IndexValue, IndexValue> right) {

    Iterator<Map.Entry<IndexValue, IndexValue>> leftIterator = left.entrySet().iterator();
    Iterator<Map.Entry<IndexValue, IndexValue>> rightIterator = right.entrySet().iterator();

    while (true) {
      boolean leftHasNext = leftIterator.hasNext();
      boolean rightHasNext = rightIterator.hasNext();

      // Left is exhausted; whether right still has entries is checked after the loop.
      if (!leftHasNext) {
        break;
      }

      // Right ran out while left still has entries, so the longer left map sorts after.
      if (!rightHasNext) {
        return 1;
      }

      Map.Entry<IndexValue, IndexValue> leftEntry = leftIterator.next();
      Map.Entry<IndexValue, IndexValue> rightEntry = rightIterator.next();

      IndexValue leftKey = leftEntry.getKey();
      IndexValue rightKey = rightEntry.getKey();

      int keyComparison = compare(leftKey, rightKey);
      if (keyComparison != 0) {
        return keyComparison;
      }

      IndexValue leftValue = leftEntry.getValue();
      IndexValue rightValue = rightEntry.getValue();

      int valueComparison = compare(leftValue, rightValue);
      if (valueComparison != 0) {
        return valueComparison;
      }
    }

    // Both maps are equal up to this point, so a right map with leftover entries makes left the
    // shorter one and it sorts first.
    if (rightIterator.hasNext()) {
      return -1;
    }

    return 0;
  }

  /**
   * Compare two legacy user values.
   */
  protected int compareLegacyUserWithoutTruncated(Value.LegacyUser left, Value.LegacyUser right) {
    int comparison;

    comparison = UnicodeComparator.INSTANCE.compare(left.email(), right.email());
    if (comparison != 0) {
      return comparison;
    }

    comparison = UnicodeComparator.INSTANCE.compare(left.authDomain(), right.authDomain());
    if (comparison != 0) {
      return comparison;
    }

    comparison = Long.compare(left.gaiaId(), right.gaiaId());
    if (comparison != 0) {
      return comparison;
    }

    comparison =
        UnicodeComparator.INSTANCE.compare(left.obfuscatedGaiaId(), right.obfuscatedGaiaId());
    if (comparison != 0) {
      return comparison;
    }

    comparison = compareStrings(left.federatedIdentity(), right.federatedIdentity());
    if (comparison != 0) {
      return comparison;
    }

    comparison = compareStrings(left.federatedProvider(), right.federatedProvider());

    return comparison;
  }

  /** Compares two nullable strings; null sorts after any non-null string. */
  private int compareStrings(@Nullable String left, @Nullable String right) {
    // For example, (null, "a") gives 1 and (null, null) gives 0.
    boolean isLeftNull = left == null;
    boolean isRightNull = right == null;

    if (isLeftNull) {
      if (isRightNull) {
        return 0;
      } else { // !isRightNull
        return 1;
      }
    } else { // !isLeftNull
      if (isRightNull) {
        return -1;
      } else { // !isRightNull
        return UnicodeComparator.INSTANCE.compare(left, right);
      }
    }
  }
}
