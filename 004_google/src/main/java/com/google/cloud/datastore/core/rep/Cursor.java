package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

/**
 * A cursor into a query. Can be used as a start or end point for scanning a query's results.
 */
@AutoValue
public abstract class Cursor {
  /**
   * EMPTY is neither RAW_INDEX nor REGULAR, so both isRawIndex() and isRegular() return false for
   * it.
   */
  protected enum Category {
    /** Empty cursor. */
    EMPTY,
    /** Cursor pointing to a location into a RAW_INDEX result set. */
    RAW_INDEX,
    /** Regular cursor. */
    REGULAR,
  }

  /**
   * An empty Cursor.
   */
  public static final Cursor EMPTY =
      new AutoValue_Cursor(
          Category.EMPTY,
          /* rawIndexKey= */ null,
          /* key= */ null,
          /* indexValues= */ ImmutableList.<UnifiedIndexValue>of(),
          /* propertyPaths= */ ImmutableList.<PropertyPath>of(),
          /* before= */ false);

  /**
   * A RAW_INDEX cursor with a null key. createRawIndex cannot produce one because it rejects a
   * null key, so this constant is the only way to get a raw-index cursor without a key.
   */
  public static final Cursor RAW_INDEX_KEY_FIRST =
      new AutoValue_Cursor(
          Category.RAW_INDEX,
          /* rawIndexKey= */ null,
          /* key= */ null,
          /* indexValues= */ ImmutableList.<UnifiedIndexValue>of(),
          /* propertyPaths= */ ImmutableList.<PropertyPath>of(),
          /* before= */ false);

  /**
   * Creates an 'after' cursor to continue fetching from a previously returned result.
   *
   * @param key The key of the entity to continue after.
   * @param propertyPaths The property path for each of the index values.
   * @param indexValues The index values where the scan will pick up at.
   */
  public static Cursor after(
      EntityRef key,
      @Nullable ImmutableList<PropertyPath> propertyPaths,
      ImmutableList<UnifiedIndexValue> indexValues) {
    // Unlike create(), an 'after' cursor needs a non-null key. It always points after the
    // position.
    return create(Preconditions.checkNotNull(key), propertyPaths, indexValues, /* before= */ false);
  }

  /**
   * Creates a regular cursor.
   *
   * @param key The key of the entity the cursor points at.
   * @param propertyPaths The property path for each of the index values.
   * @param indexValues The index values where the scan will pick up at.
   * @param before True if the cursor points before the position rather than after it.
   */
  public static Cursor create(
      @Nullable EntityRef key,
      @Nullable ImmutableList<PropertyPath> propertyPaths,
      ImmutableList<UnifiedIndexValue> indexValues,
      boolean before) {
    // A regular cursor never carries a raw index key. Its key and property paths may still be
    // null.
    return new AutoValue_Cursor(Category.REGULAR, null, key, indexValues, propertyPaths, before);
  }

  /**
   * Creates a RAW_INDEX {@code Cursor}.
   *
   * @param rawIndexKey References the entity to use as a cursor in the raw index result.
   * @param before True if the cursor points before the position rather than after it.
   */
  public static Cursor createRawIndex(byte[] rawIndexKey, boolean before) {
    // A null key is allowed only through RAW_INDEX_KEY_FIRST.
    Preconditions.checkNotNull(rawIndexKey);
    return new AutoValue_Cursor(
        Category.RAW_INDEX,
        rawIndexKey,
        null,
        ImmutableList.<UnifiedIndexValue>of(),
        ImmutableList.<PropertyPath>of(),
        before);
  }

  protected abstract Category category();

  /**
   * Returns the raw index key that references the entity used as a cursor, if the cursor is
   * RAW_INDEX category.
   */
  @Nullable
  public abstract byte[] rawIndexKey();

  /** Returns the key of the entity, if this is a regular (non raw index) cursor. */
  @Nullable
  public abstract EntityRef key();

  /** The indexValues where it should be used as the start or end of a scan. */
  public abstract ImmutableList<UnifiedIndexValue> indexValues();

  /** The property paths for each of the indexValues. */
  @Nullable
  public abstract ImmutableList<PropertyPath> propertyPaths();

  /** True if the cursor points before its position rather than after it. */
  public abstract boolean before();

  /**
   * Returns true if the category of the cursor is a raw index type, and returns false otherwise
   * (including empty cursor).
   */
  public boolean isRawIndex() {
    // False for EMPTY as well as REGULAR.
    return category() == Category.RAW_INDEX;
  }

  /** Returns true if the category of the cursor is regular, and returns false otherwise. */
  public boolean isRegular() {
    return category() == Category.REGULAR;
  }
}
