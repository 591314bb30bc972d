/*
 * Pairs an index value with a property meaning and estimates its size in bytes. The factories wrap
 * their input in a UnifiedIndexValue. Each of them uses NO_MEANING except createForDatastore,
 * which takes a caller-supplied meaning. naturalSize picks its sizing rule by which form the
 * unified value holds.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.storage.onestore.v3.OnestoreEntity.Property;
import com.google.storage.onestore.v3.OnestoreEntity.PropertyValue;

/** Pairs a unified index value with the meaning of the property it belongs to. */
@AutoValue
public abstract class IndexValueAndRemainder {
  /**
   * Builds exactly what createForFirestore builds.
   */
  public static IndexValueAndRemainder createWithoutRemainder(IndexValue indexValue) {
    return new AutoValue_IndexValueAndRemainder(
        UnifiedIndexValue.create(indexValue), Property.Meaning.NO_MEANING);
  }

  public static IndexValueAndRemainder createForDatastore(
      UnifiedIndexValue unifiedIndexValue, Property.Meaning meaning) {
    return new AutoValue_IndexValueAndRemainder(unifiedIndexValue, meaning);
  }

  public static IndexValueAndRemainder createForFirestore(IndexValue indexValue) {
    return new AutoValue_IndexValueAndRemainder(
        UnifiedIndexValue.create(indexValue), Property.Meaning.NO_MEANING);
  }

  /**
   * Wraps the string in a new PropertyValue before unifying it, so the caller needs no
   * PropertyValue of its own.
   */
  public static IndexValueAndRemainder createStringForDatastore(String value) {
    PropertyValue pvalue = new PropertyValue().setStringValue(value);
    return new AutoValue_IndexValueAndRemainder(
        UnifiedIndexValue.create(pvalue), Property.Meaning.NO_MEANING);
  }

  public abstract UnifiedIndexValue unifiedIndexValue();

  public abstract Property.Meaning meaning();

  /** Returns the approximate size of this in bytes */
  public int naturalSize() {
    UnifiedIndexValue v = unifiedIndexValue();
    // App Engine v3 values are sized together with the paired meaning. Other values use their own
    // naturalSize, which never sees the meaning.
    if (v.isAppEngV3()) {
      return EntitySize.propertyValueSize(v.appEngV3IndexValue(), meaning());
    } else {
      return v.indexValue().naturalSize();
    }
  }
}
