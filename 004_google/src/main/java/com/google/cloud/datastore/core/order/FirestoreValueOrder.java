/*
 * Defines a singleton value order that sorts values by converting each one to a Firestore index
 * value and comparing the results with the Firestore index comparator, with Java nulls placed
 * after every non-null value. canonicalizeValue turns integral doubles that fit in a long into
 * longs. Two tables, indexed by type ordinal, give the smallest value of each type's category and
 * of the category after it; these tables back minValueOfCategory, minValueOfNextCategory and
 * areValuesComparableForRelOp. createValueSet keeps converted index values in a TreeSet ordered by
 * the same comparator.
 */
package com.google.cloud.datastore.core.order;

import com.google.cloud.datastore.core.index.firestore.FirestoreIndexValueComparator;
import com.google.cloud.datastore.core.index.firestore.ValueToFirestoreIndexValueConverter;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.ValueOrder;
import com.google.cloud.datastore.core.rep.ValueSet;
import com.google.common.base.Preconditions;
import com.google.common.math.DoubleMath;

import java.math.RoundingMode;
import java.util.TreeSet;

import javax.annotation.Nullable;

/** FirestoreValueOrder implements the value order in which Firestore sorts values. */
public class FirestoreValueOrder extends ValueOrder {
  /**
   * Declared before the static minimum-value fields. Static initializers run in textual order, so
   * the canonicalizeValue calls that build those fields already see a non-null INSTANCE.
   */
  public static final FirestoreValueOrder INSTANCE = new FirestoreValueOrder();

  private FirestoreValueOrder() {}

  @Override
  public Value minValue() {
    return MIN_VALUE;
  }

  @Override
  public Value canonicalizeValue(Value value) {
    // Every value goes through withAutoDatastoreIndexing first, including non-doubles, which are
    // returned at once.
    value = value.withAutoDatastoreIndexing();
    if (value.type() != Value.Type.DOUBLE) {
      return value;
    }
    double dub = value.asDouble();
    // isMathematicalInteger is false for fractions, NaN and infinities, so 1.5, NaN and -Infinity
    // stay doubles, while 3.0 goes on to become the long 3.
    if (!DoubleMath.isMathematicalInteger(dub)) {
      return value;
    }
    // The bounds are -2^63 and 2^63. The lower one is inclusive because -2^63 is exactly
    // Long.MIN_VALUE; the upper one is exclusive because 2^63 is one past Long.MAX_VALUE. A value
    // such as 9.3e18 therefore stays a double, and the UNNECESSARY rounding below cannot throw.
    if (dub < -9223372036854775808.0d || dub >= 9223372036854775808.0d) {
      return value;
    }
    return Value.createLong(DoubleMath.roundToLong(dub, RoundingMode.UNNECESSARY));
  }

  @Override
  public int compare(@Nullable Value leftValue, @Nullable Value rightValue) {
    // Two nulls compare equal. A non-null left value against a null right one returns -1, and a
    // null left value returns 1, so null sorts last.
    if (rightValue == null) {
      if (leftValue == null) {
        return 0;
      } else {
        return -1;
      }
    }
    if (leftValue == null) {
      return 1;
    }
    // Both sides are converted without a size threshold and are not canonicalized here, so callers
    // wanting 3.0 and 3 treated as one long must canonicalize them first.
    return FirestoreIndexValueComparator.INSTANCE.compare(
        ValueToFirestoreIndexValueConverter.DEFAULT.convertValueIgnoreThreshold(leftValue),
        ValueToFirestoreIndexValueConverter.DEFAULT.convertValueIgnoreThreshold(rightValue));
  }

  /**
   * Each category minimum is stored in canonical form, like any value produced by
   * canonicalizeValue.
   */
  private static final Value NULL_VALUE = FirestoreValueOrder.INSTANCE.canonicalizeValue(
      Value.NULL);
  private static final Value FALSE_VALUE = FirestoreValueOrder.INSTANCE.canonicalizeValue(
      Value.FALSE);
  private static final Value NAN_VALUE = FirestoreValueOrder.INSTANCE.canonicalizeValue(Value.NAN);
  private static final Value NEGATIVE_INFINITY_VALUE = FirestoreValueOrder.INSTANCE
      .canonicalizeValue(Value.NEGATIVE_INFINITY);
  private static final Value MIN_VALID_TIMESTAMP_VALUE = FirestoreValueOrder.INSTANCE
      .canonicalizeValue(Value.MIN_VALID_TIMESTAMP);
  private static final Value EMPTY_STRING_VALUE = FirestoreValueOrder.INSTANCE.canonicalizeValue(
      Value.EMPTY_STRING);
  private static final Value EMPTY_BYTES_VALUE = FirestoreValueOrder.INSTANCE.canonicalizeValue(
      Value.EMPTY_BYTES);
  private static final Value EMPTY_RESOURCE_REF_VALUE = FirestoreValueOrder.INSTANCE
      .canonicalizeValue(Value.EMPTY_RESOURCE_REF);
  private static final Value MIN_VALID_GEO_POINT_VALUE = FirestoreValueOrder.INSTANCE
      .canonicalizeValue(Value.MIN_VALID_GEO_POINT);
  private static final Value EMPTY_ARRAY_VALUE = FirestoreValueOrder.INSTANCE.canonicalizeValue(
      Value.EMPTY_ARRAY);
  private static final Value EMPTY_MAP_VALUE = FirestoreValueOrder.INSTANCE.canonicalizeValue(
      Value.EMPTY_MAP);

  public static final Value MIN_VALUE = NULL_VALUE;

  // Indexed by Value.Type ordinal.
  private static final Value[] VALUE_TYPE_MIN_VALUE_ARRAY = {
      NULL_VALUE,
      FALSE_VALUE,
      NEGATIVE_INFINITY_VALUE,
      NEGATIVE_INFINITY_VALUE,
      MIN_VALID_TIMESTAMP_VALUE,
      EMPTY_STRING_VALUE,
      EMPTY_BYTES_VALUE,
      EMPTY_RESOURCE_REF_VALUE,
      EMPTY_RESOURCE_REF_VALUE,
      MIN_VALID_GEO_POINT_VALUE,
      EMPTY_ARRAY_VALUE,
      EMPTY_MAP_VALUE,
      EMPTY_MAP_VALUE,
      EMPTY_MAP_VALUE,
      EMPTY_MAP_VALUE,
  };

  // Indexed by Value.Type ordinal; null where no later category exists.
  private static final Value[] VALUE_TYPE_NEXT_CATEGORY_MIN_VALUE_ARRAY = {
      FALSE_VALUE,
      NAN_VALUE,
      MIN_VALID_TIMESTAMP_VALUE,
      MIN_VALID_TIMESTAMP_VALUE,
      EMPTY_STRING_VALUE,
      EMPTY_BYTES_VALUE,
      EMPTY_RESOURCE_REF_VALUE,
      MIN_VALID_GEO_POINT_VALUE,
      MIN_VALID_GEO_POINT_VALUE,
      EMPTY_ARRAY_VALUE,
      EMPTY_MAP_VALUE,
      null,
      null,
      null,
      null,
  };

  /**
   * Return a minimum value of the same category for a provided value.
   *
   * <p>Values with a meaning other than NONE or OMITTED_BY_MEGASTORE_INDEX fall into the map
   * category; NaN yields the NaN value.
   */
  @Override
  public Value minValueOfCategory(Value value) {
    int valueTypeOrdinal = value.type().ordinal();
    // An ordinal past the table's 15 entries fails with IllegalArgumentException.
    Preconditions.checkArgument(valueTypeOrdinal < VALUE_TYPE_MIN_VALUE_ARRAY.length);
    // Any other meaning sends the value to the MAP ordinal's entry, whatever its type.
    if (value.meaning() != Value.Meaning.NONE
        && value.meaning() != Value.Meaning.OMITTED_BY_MEGASTORE_INDEX) {
      valueTypeOrdinal = Value.Type.MAP.ordinal();
    } else {
      // NaN is given its own minimum instead of the negative-infinity minimum that the numeric
      // ordinals 2 and 3 share.
      if (value.isNaN()) {
        return NAN_VALUE;
      }
    }
    return VALUE_TYPE_MIN_VALUE_ARRAY[valueTypeOrdinal];
  }

  /**
   * Returns the smallest possible value that belongs to the next type category. Returns null if
   * the value belongs to the last category.
   */
  @Override
  @Nullable
  public Value minValueOfNextCategory(Value value) {
    int valueTypeOrdinal = value.type().ordinal();
    Preconditions.checkArgument(valueTypeOrdinal < VALUE_TYPE_NEXT_CATEGORY_MIN_VALUE_ARRAY.length);
    if (value.meaning() != Value.Meaning.NONE
        && value.meaning() != Value.Meaning.OMITTED_BY_MEGASTORE_INDEX) {
      valueTypeOrdinal = Value.Type.MAP.ordinal();
    } else {
      if (value.isNaN()) {
        // For NaN the next category starts at negative infinity, and the table maps ordinal 1 to
        // NAN_VALUE, so NaN forms its own category just before the other numbers.
        return NEGATIVE_INFINITY_VALUE;
      }
    }
    return VALUE_TYPE_NEXT_CATEGORY_MIN_VALUE_ARRAY[valueTypeOrdinal];
  }

  /** Returns true if both values belong to the same type category, false otherwise. */
  @Override
  public boolean areValuesComparableForRelOp(Value leftValue, Value rightValue) {
    // Only the type ordinal is used here, without the meaning or NaN checks. Reference equality
    // works because types in one category share a single constant; for example, ordinals 7 and 8
    // both map to EMPTY_RESOURCE_REF_VALUE.
    Value leftCategoryMinValue = VALUE_TYPE_MIN_VALUE_ARRAY[leftValue.type().ordinal()];
    Value rightCategoryMinValue = VALUE_TYPE_MIN_VALUE_ARRAY[rightValue.type().ordinal()];
    return leftCategoryMinValue == rightCategoryMinValue;
  }

  @Override
  public ValueSet createValueSet() {
    return new ValueSet() {
      // Membership is decided by the comparator returning 0, not by equals, so values whose index
      // forms compare equal count as one member.
      TreeSet<IndexValue> valueTreeSet = new TreeSet<>(FirestoreIndexValueComparator.INSTANCE);

      @Override
      public boolean add(Value value) {
        return valueTreeSet.add(
            ValueToFirestoreIndexValueConverter.DEFAULT.convertValueIgnoreThreshold(value));
      }

      @Override
      public boolean contains(Value value) {
        return valueTreeSet.contains(
            ValueToFirestoreIndexValueConverter.DEFAULT.convertValueIgnoreThreshold(value));
      }
    };
  }
}
