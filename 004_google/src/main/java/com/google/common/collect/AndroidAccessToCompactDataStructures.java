package com.google.common.collect;

import com.google.common.annotations.GoogleInternal;
import com.google.common.annotations.GwtIncompatible;

import java.util.Map;
import java.util.Set;

/**
 * Grants the android version of google collections access to the CompactHash data structures.
 */
@GoogleInternal
@GwtIncompatible
@Deprecated
public final class AndroidAccessToCompactDataStructures {

  /** Creates an empty {@code CompactHashMap} instance. */
  public static <K, V> Map<K, V> newCompactHashMap() {
    // Returns the map as a plain Map, so callers depend only on the interface and not on the
    // CompactHashMap type.
    return CompactHashMap.create();
  }

  /**
   * Creates a {@code CompactHashMap} instance, with a high enough "initial capacity" that it
   * <i>should</i> hold {@code expectedSize} elements without growth.
   *
   * @param expectedSize the number of elements you expect to add to the returned set
   * @return a new, empty {@code CompactHashMap} with enough capacity to hold {@code expectedSize}
   *         elements without resizing
   * @throws IllegalArgumentException if {@code expectedSize} is negative
   */
  public static <K, V> Map<K, V> newCompactHashMapWithExpectedSize(int expectedSize) {
    return CompactHashMap.createWithExpectedSize(expectedSize);
  }

  /**
   * Creates an empty {@code CompactHashSet} instance.
   */
  public static <E> Set<E> newCompactHashSet() {
    return CompactHashSet.create();
  }

  /**
   * Creates a {@code CompactHashSet} instance, with a high enough "initial capacity" that it
   * <i>should</i> hold {@code expectedSize} elements without growth.
   *
   * @param expectedSize the number of elements you expect to add to the returned set
   * @return a new, empty {@code CompactHashSet} with enough capacity to hold {@code expectedSize}
   *         elements without resizing
   * @throws IllegalArgumentException if {@code expectedSize} is negative
   */
  public static <E> Set<E> newCompactHashSet(int expectedSize) {
    return CompactHashSet.createWithExpectedSize(expectedSize);
  }

  /**
   * Private constructor: the class holds only static factories and is never instantiated.
   */
  private AndroidAccessToCompactDataStructures() {}
}
