/*
 * Immutable bundle of a DatastoreValue with its indexing flag, whether it sits inside an array,
 * its property meaning and an optional meaning URI. The constructor rejects a null meaning or
 * value but allows a null meaningUri. Every field takes part in equals, hashCode and toString, so
 * two values that differ only in indexing or array membership are distinct.
 */
package com.google.cloud.datastore.core.rep;

import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;

final class AutoValue_EntityV3Differ_ValuePlus extends EntityV3Differ.ValuePlus {

  private final boolean isIndexed;

  private final boolean isArrayElement;

  private final OnestoreEntity.Property.Meaning meaning;

  /**
   * The only nullable field: null compares equal only to null and hashes to 0.
   */
  private final String meaningUri;

  private final DatastoreValue value;

  AutoValue_EntityV3Differ_ValuePlus(
      boolean isIndexed,
      boolean isArrayElement,
      OnestoreEntity.Property.Meaning meaning,
      @Nullable String meaningUri,
      DatastoreValue value) {
    this.isIndexed = isIndexed;
    this.isArrayElement = isArrayElement;
    if (meaning == null) {
      throw new NullPointerException("Null meaning");
    }
    this.meaning = meaning;
    this.meaningUri = meaningUri;
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
  }

  @Override
  public boolean isIndexed() {
    return isIndexed;
  }

  @Override
  public boolean isArrayElement() {
    return isArrayElement;
  }

  @Override
  public OnestoreEntity.Property.Meaning meaning() {
    return meaning;
  }

  @Nullable
  @Override
  public String meaningUri() {
    return meaningUri;
  }

  @Override
  public DatastoreValue value() {
    return value;
  }

  @Override
  public String toString() {
    boolean isIndexedBoolean = isIndexed;
    boolean isArrayElementBoolean = isArrayElement;
    String meaningString = String.valueOf(meaning);
    String meaningUriString = meaningUri;
    String valueString = String.valueOf(value);
    // 79 is 69 characters of fixed labels and separators plus 5 for each of the two booleans
    // printed as "false". String.valueOf gives meaningUri a length even when it is null, matching
    // the "null" that append writes.
    StringBuilder sb =
        new StringBuilder(79
                + meaningString.length()
                + String.valueOf(meaningUriString).length()
                + valueString.length())
            .append("ValuePlus{isIndexed=")
            .append(isIndexedBoolean)
            .append(", isArrayElement=")
            .append(isArrayElementBoolean)
            .append(", meaning=")
            .append(meaningString)
            .append(", meaningUri=")
            .append(meaningUriString)
            .append(", value=")
            .append(valueString)
            .append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityV3Differ.ValuePlus) {
      EntityV3Differ.ValuePlus that = (EntityV3Differ.ValuePlus) o;
      // The booleans are compared first, so a cheap mismatch ends the check before the meaning and
      // value objects are compared.
      return this.isIndexed == that.isIndexed()
          && this.isArrayElement == that.isArrayElement()
          && this.meaning.equals(that.meaning())
          && (this.meaningUri == null ? that.meaningUri() == null : this.meaningUri.equals(that.meaningUri()))
          && this.value.equals(that.value());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // 1231 and 1237 are the hashes Boolean.hashCode gives true and false, which keeps the result
    // consistent with equals.
    h$ ^= isIndexed ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isArrayElement ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= meaning.hashCode();
    h$ *= 1000003;
    h$ ^= (meaningUri == null) ? 0 : meaningUri.hashCode();
    h$ *= 1000003;
    h$ ^= value.hashCode();
    return h$;
  }

}
