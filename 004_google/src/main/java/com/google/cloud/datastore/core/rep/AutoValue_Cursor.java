/*
 * Holds a cursor's six components as an immutable value with field-by-field equality and hashing.
 * The constructor rejects a null category or indexValues, while rawIndexKey, key and propertyPaths
 * may be null. Every accessor simply returns the stored field. equals and hashCode compare the
 * byte array by content and handle the nullable fields without null errors, so two cursors built
 * from equal parts compare equal and hash alike, even across Cursor implementations.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

import javax.annotation.Nullable;

final class AutoValue_Cursor extends Cursor {

  private final Cursor.Category category;

  /**
   * Compared and hashed by array content rather than identity, so two distinct arrays with the
   * same bytes make equal cursors.
   */
  private final byte[] rawIndexKey;

  private final EntityRef key;

  private final ImmutableList<UnifiedIndexValue> indexValues;

  private final ImmutableList<PropertyPath> propertyPaths;

  private final boolean before;

  /**
   * Only category and indexValues are checked. The other reference arguments are stored as given,
   * including null.
   */
  AutoValue_Cursor(
      Cursor.Category category,
      @Nullable byte[] rawIndexKey,
      @Nullable EntityRef key,
      ImmutableList<UnifiedIndexValue> indexValues,
      @Nullable ImmutableList<PropertyPath> propertyPaths,
      boolean before) {
    if (category == null) {
      throw new NullPointerException("Null category");
    }
    this.category = category;
    this.rawIndexKey = rawIndexKey;
    this.key = key;
    if (indexValues == null) {
      throw new NullPointerException("Null indexValues");
    }
    this.indexValues = indexValues;
    this.propertyPaths = propertyPaths;
    this.before = before;
  }

  @Override
  protected Cursor.Category category() {
    return category;
  }

  @Nullable
  @Override
  public byte[] rawIndexKey() {
    return rawIndexKey;
  }

  @Nullable
  @Override
  public EntityRef key() {
    return key;
  }

  @Override
  public ImmutableList<UnifiedIndexValue> indexValues() {
    return indexValues;
  }

  @Nullable
  @Override
  public ImmutableList<PropertyPath> propertyPaths() {
    return propertyPaths;
  }

  @Override
  public boolean before() {
    return before;
  }

  @Override
  public String toString() {
    String categoryString = String.valueOf(category);
    // Arrays.toString prints the byte values and yields "null" for a null array, so no separate
    // null check is needed.
    String rawIndexKeyString = Arrays.toString(rawIndexKey);
    String keyString = String.valueOf(key);
    String indexValuesString = String.valueOf(indexValues);
    String propertyPathsString = String.valueOf(propertyPaths);
    boolean beforeBoolean = before;
    // 81 is 76 characters of fixed labels, separators and braces plus 5 for "false", the longest
    // boolean text, so the builder does not need to grow.
    StringBuilder sb =
        new StringBuilder(
                81
                    + categoryString.length()
                    + rawIndexKeyString.length()
                    + keyString.length()
                    + indexValuesString.length()
                    + propertyPathsString.length())
            .append("Cursor{category=")
            .append(categoryString)
            .append(", rawIndexKey=")
            .append(rawIndexKeyString)
            .append(", key=")
            .append(keyString)
            .append(", indexValues=")
            .append(indexValuesString)
            .append(", propertyPaths=")
            .append(propertyPathsString)
            .append(", before=")
            .append(beforeBoolean)
            .append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Cursor) {
      Cursor that = (Cursor) o;
      // When the other object is this class, its array field is read directly; otherwise the code
      // calls rawIndexKey(). Arrays.equals treats two null arrays as equal and a null array as
      // unequal to a non-null one. key and propertyPaths use the same null-aware pattern.
      return this.category.equals(that.category())
          && Arrays.equals(
              this.rawIndexKey,
              (that instanceof AutoValue_Cursor)
                  ? ((AutoValue_Cursor) that).rawIndexKey
                  : that.rawIndexKey())
          && (this.key == null ? that.key() == null : this.key.equals(that.key()))
          && this.indexValues.equals(that.indexValues())
          && (this.propertyPaths == null
              ? that.propertyPaths() == null
              : this.propertyPaths.equals(that.propertyPaths()))
          && this.before == that.before();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying the running value by 1000003 and XOR-ing the field's
    // hash. Null fields add 0, and before adds 1231 or 1237, the values Boolean.hashCode uses, so
    // the result stays consistent with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= category.hashCode();
    h$ *= 1000003;
    h$ ^= Arrays.hashCode(rawIndexKey);
    h$ *= 1000003;
    h$ ^= (key == null) ? 0 : key.hashCode();
    h$ *= 1000003;
    h$ ^= indexValues.hashCode();
    h$ *= 1000003;
    h$ ^= (propertyPaths == null) ? 0 : propertyPaths.hashCode();
    h$ *= 1000003;
    h$ ^= before ? 1231 : 1237;
    return h$;
  }

}
