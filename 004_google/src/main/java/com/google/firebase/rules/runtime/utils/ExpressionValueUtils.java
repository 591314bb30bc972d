package com.google.firebase.rules.runtime.utils;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.KindCaseHelper;
import com.google.firebase.rules.runtime.v1.ConstraintValue;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionSetValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.SimpleConstraint;
import com.google.firebase.rules.runtime.v1.Undefined;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.gson.JsonElement;
import com.google.protobuf.ByteString;
import com.google.protobuf.Duration;
import com.google.protobuf.ListValue;
import com.google.protobuf.NullValue;
import com.google.protobuf.Struct;
import com.google.protobuf.Timestamp;
import com.google.protobuf.Value;
import com.google.protobuf.util.Durations;
import com.google.protobuf.util.Timestamps;
import com.google.type.LatLng;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * <p>Utility methods for working with ExpressionValue objects.
 */
public class ExpressionValueUtils {
  /**
   * This is an undefined value with no source position or cause message set.
   */
  public static final ExpressionValue UNSATISFIED_CONSTRAINT =
      ExpressionValue.newBuilder().setUndefined(Undefined.getDefaultInstance()).build();

  public static final ExpressionValue NULL =
      ExpressionValue.newBuilder().setNullValue(NullValue.NULL_VALUE).build();

  public static final ExpressionValue TRUE =
      ExpressionValue.newBuilder().setBoolValue(true).build();

  public static final ExpressionValue FALSE =
      ExpressionValue.newBuilder().setBoolValue(false).build();

  /**
   * A cache of prebuilt values for small integers, so commonly-used values are not rebuilt each
   * time.
   */
  private static class IntegerCache {
    static final int LOW = -128;
    static final int HIGH = 127;

    static final ExpressionValue[] cache;
    static {
      // This holds 256 entries, one for each value from LOW through HIGH inclusive.
      cache = new ExpressionValue[(HIGH - LOW) + 1];
      int j = LOW;
      for (int i = 0; i < cache.length; i++)
        cache[i] = ExpressionValue.newBuilder().setIntValue(j++).build();
    }
  }

  /**
   * Creates an ExpressionValue for an integer.
   * Delegates to cached objects for small values.
   */
  public static ExpressionValue createValue(long value) {
    if (value >= IntegerCache.LOW && value <= IntegerCache.HIGH) {
      // The index is the value shifted by 128: -128 maps to 0, 0 maps to 128 and 127 maps to 255.
      // Sharing these instances is possible because built protobuf messages are immutable.
      return IntegerCache.cache[(int) (value + (-IntegerCache.LOW))];
    }
    return ExpressionValue.newBuilder().setIntValue(value).build();
  }

  /**
   * Creates an ExpressionValue for a float.
   */
  public static ExpressionValue createValue(double value) {
    return ExpressionValue.newBuilder().setFloatValue(value).build();
  }

  /**
   * Creates an ExpressionValue for a boolean.
   */
  public static ExpressionValue createValue(boolean value) {
    // Booleans always map to the two shared constants, so no new message is built.
    return value ? ExpressionValueUtils.TRUE : ExpressionValueUtils.FALSE;
  }

  /**
   * Creates an ExpressionValue for a string.
   */
  private static ExpressionValue createValue(String value) {
    return ExpressionValue.newBuilder().setStringValue(value).build();
  }

  /**
   * Creates an ExpressionValue for a bytestring.
   */
  private static ExpressionValue createValue(ByteString value) {
    return ExpressionValue.newBuilder().setBytesValue(value).build();
  }

  /**
   * Creates an ExpressionValue for a Duration.
   */
  private static ExpressionValue createValue(Duration value) {
    return ExpressionValue.newBuilder().setDurationValue(value).build();
  }

  /**
   * Creates an ExpressionValue for a LatLng.
   */
  private static ExpressionValue createValue(LatLng value) {
    return ExpressionValue.newBuilder().setLatlngValue(value).build();
  }

  /**
   * Creates an ExpressionValue for a Timestamp.
   */
  private static ExpressionValue createValue(Timestamp value) {
    return ExpressionValue.newBuilder().setTimestampValue(value).build();
  }

  /**
   * Creates an ExpressionValue for a list.
   */
  private static ExpressionValue createValue(List<?> values) {
    ExpressionListValue.Builder listBuilder = ExpressionListValue.newBuilder();
    for (Object value : values) {
      listBuilder.addValues(createValue(value));
    }
    return ExpressionValue.newBuilder().setListValue(listBuilder).build();
  }

  /**
   * Creates an ExpressionValue for a set.
   */
  private static ExpressionValue createValue(Set<?> values) {
    ExpressionSetValue.Builder setBuilder = ExpressionSetValue.newBuilder();
    for (Object value : values) {
      // Elements are converted one by one and added in iteration order; two distinct Java elements
      // that convert to equal values, such as Integer 1 and Long 1, are both added.
      setBuilder.addValues(createValue(value));
    }
    return ExpressionValue.newBuilder().setSetValue(setBuilder).build();
  }

  /**
   * Creates an ExpressionValue for a map.
   */
  private static ExpressionValue createValue(Map<?, ?> valueMap) {
    Map<String, ExpressionValue> exprValueMap = Maps.newHashMap();

    for (Map.Entry<?, ?> entry : valueMap.entrySet()) {
      Object key = entry.getKey();
      if (key != null) {
        // Keys are converted with toString(), so an Integer key 1 becomes "1". If two keys share
        // the same string form, the later one in iteration order replaces the earlier one.
        key = key.toString();
      }
      exprValueMap.put((String) key, createValue(entry.getValue()));
    }
    ExpressionMapValue.Builder mapBuilder = ExpressionMapValue.newBuilder();
    mapBuilder.putAllFields(exprValueMap);
    return ExpressionValue.newBuilder().setMapValue(mapBuilder).build();
  }

  /**
   * Creates an ExpressionValue for a protobuf Value.
   */
  private static ExpressionValue createValue(Value value) {
    // Only the protobuf Value kinds listed here convert; any other kind, such as an unset value,
    // throws IllegalArgumentException.
    switch (value.getKindCase()) {
      case BOOL_VALUE:
        return createValue(value.getBoolValue());
      case LIST_VALUE:
        return createValue(value.getListValue());
      case NUMBER_VALUE:
        // A number counts as integral when truncating it to long gives the same value. For
        // example, 3.0 becomes int 3 and 3.5 stays a float. NaN truncates to 0, which is not equal
        // to NaN, so NaN stays a float. -0.0 truncates to 0 and compares equal, so it becomes int
        // 0.
        boolean isIntLike = ((long) value.getNumberValue()) == value.getNumberValue();
        if (isIntLike) {
          return createValue((long) value.getNumberValue());
        } else {
          return createValue(value.getNumberValue());
        }
      case STRING_VALUE:
        return createValue(value.getStringValue());
      case STRUCT_VALUE:
        return createValue(value.getStructValue());
      case NULL_VALUE:
        return NULL;
      default:
        throw new IllegalArgumentException("Parameter 'value' cannot be converted to an "
            + "ExpressionValue.");
    }
  }

  /**
   * Creates an ExpressionValue for a ListValue.
   */
  private static ExpressionValue createValue(ListValue value) {
    // Protobuf list elements go through the List overload, so each one is converted by
    // createValue(Object) in turn.
    return createValue(value.getValuesList());
  }

  /**
   * Creates an ExpressionValue for a Struct.
   */
  private static ExpressionValue createValue(Struct value) {
    return createValue(value.getFieldsMap());
  }

  /**
   * Creates an ExpressionValue for an object, delegating to the appropriate conversion method.
   *
   * Return type of input type ExpressionValue will be ExpressionValue.
   *
   * @throws IllegalArgumentException If passed value cannot be converted to ExpressionValue.
   */
  public static ExpressionValue createValue(Object value) {
    // The order of these checks matters. ExpressionValue comes first so that it passes through
    // unchanged. Double and Float must come before Number, because the Number branch truncates
    // through longValue(); any other Number kind, such as a decimal 2.5, becomes int 2.
    if (value instanceof ExpressionValue) {
      return (ExpressionValue) value;
    } else if (value instanceof Double || value instanceof Float) {
      return createValue(((Number) value).doubleValue());
    } else if (value instanceof Number) {
      return createValue(((Number) value).longValue());
    } else if (value instanceof CharSequence) {
      return createValue(value.toString());
    } else if (value instanceof ByteString) {
      return createValue((ByteString) value);
    } else if (value instanceof Boolean) {
      return createValue(((Boolean) value).booleanValue());
    } else if (value instanceof Duration) {
      return createValue((Duration) value);
    } else if (value instanceof Timestamp) {
      return createValue((Timestamp) value);
    } else if (value instanceof LatLng) {
      return createValue((LatLng) value);
    } else if (value instanceof ExpressionListValue) {
      return ExpressionValue.newBuilder().setListValue((ExpressionListValue) value).build();
    } else if (value instanceof ExpressionPathValue) {
      return ExpressionValue.newBuilder().setPathValue((ExpressionPathValue) value).build();
    } else if (value instanceof ExpressionMapValue) {
      return ExpressionValue.newBuilder().setMapValue((ExpressionMapValue) value).build();
    } else if (value instanceof List<?>) {
      return createValue((List<?>) value);
    } else if (value instanceof Set<?>) {
      return createValue((Set<?>) value);
    } else if (value instanceof Map<?, ?>) {
      return createValue((Map<?, ?>) value);
    } else if (value instanceof com.google.protobuf.Value) {
      return createValue((com.google.protobuf.Value) value);
    } else if (value instanceof com.google.protobuf.ListValue) {
      return createValue((com.google.protobuf.ListValue) value);
    } else if (value instanceof com.google.protobuf.Struct) {
      return createValue((com.google.protobuf.Struct) value);
    } else if (value instanceof ConstraintValue) {
      return ExpressionValue.newBuilder().setConstraintValue((ConstraintValue) value).build();
    } else if (value instanceof JsonElement) {
      return JsonUtils.getExpressionValue((JsonElement) value);
    } else if (value == null || value instanceof NullValue) {
      return NULL;
    }
    throw new IllegalArgumentException(
        String.format("Parameter '%s' cannot be converted to an ExpressionValue.", value));
  }

  /**
   * Creates a new ExecutionResponse containing the provided value.
   *
   * <p>Equivalent to:</p>
   * <pre>
   * ExecutionResponse.newBuilder().setValue(value).build()
   * </pre>
   */
  public static ExecutionResponse createResponse(ExpressionValue value) {
    return ExecutionResponse.newBuilder().setValue(value).build();
  }

  /**
   * Get an ExpressionValue for a generic path with one or more segments.
   */
  public static ExpressionValue path(Iterable<? extends ExpressionPathSegmentValue> segments) {
    return ExpressionValue.newBuilder().setPathValue(ExpressionPathValue.newBuilder()
        .addAllSegments(segments))
        .build();
  }

  /**
   * Get an ExpressionValue for a generic path with one or more segments.
   */
  public static ExpressionValue path(ExpressionPathSegmentValue... segments) {
    // The array is copied before use, so later changes to the caller's array do not affect the
    // built path.
    return path(ImmutableList.copyOf(segments));
  }

  /**
   * Get an ExpressionPathSegmentValue for a normal path segment, i.e. "foo".
   */
  public static ExpressionPathSegmentValue simpleSegment(String value) {
    return ExpressionPathSegmentValue.newBuilder().setSimple(value).build();
  }

  /**
   * Get an unbound-capture path value, i.e. {var}. "Capture" here refers to
   * capturing a segment of a path pattern matched in a match expression.
   */
  public static ExpressionPathSegmentValue unboundCaptureSegment(String variableName) {
    return ExpressionPathSegmentValue.newBuilder()
        .setCapture(ExpressionPathSegmentValue.Capture.newBuilder()
            .setVariableName(variableName))
        .build();
  }

  /**
   * Get a bound-capture path value, i.e. {var} bound to the value "foo".
   */
  public static ExpressionPathSegmentValue boundCaptureSegment(
      String variableName,
      String boundValue) {
    return ExpressionPathSegmentValue.newBuilder()
        .setCapture(ExpressionPathSegmentValue.Capture.newBuilder()
            .setVariableName(variableName)
            .setBoundValue(boundValue))
        .build();
  }

  /**
   * Get an unbound glob-capture path value, i.e. {path=**}.
   */
  public static ExpressionPathSegmentValue unboundGlobSegment(String variableName) {
    return ExpressionPathSegmentValue.newBuilder()
        .setGlobCapture(ExpressionPathSegmentValue.GlobCapture.newBuilder()
            .setVariableName(variableName))
        .build();
  }

  /**
   * Get a bound glob-capture path value, i.e. {path=**} bound to the value path("bar").
   */
  public static ExpressionPathSegmentValue boundGlobSegment(
      String variableName,
      ExpressionPathValue boundValue) {
    return ExpressionPathSegmentValue.newBuilder()
        .setGlobCapture(ExpressionPathSegmentValue.GlobCapture.newBuilder()
            .setVariableName(variableName)
            .setBoundValue(boundValue))
        .build();
  }

  /**
   * Get a bound glob-capture path value, i.e. {path=**} bound to the value path("bar").
   */
  public static ExpressionPathSegmentValue boundGlobSegment(
      String variableName,
      ExpressionValue boundValue) {
    // If boundValue is not a path, getPathValue() returns the empty default path. The glob then
    // counts as bound but resolves to no segments.
    return boundGlobSegment(variableName, boundValue.getPathValue());
  }

  /**
   * Determines whether two ExpressionValues can be compared in the abstract sense (equality,
   * ordering, etc). Two values are comparable iff:
   *
   * <p>- they are the same kind & both value kinds are comparable
   */
  public static boolean comparable(ExpressionValue x, ExpressionValue y) {
    // Only x's kind is checked against the comparable set; the equality test that follows
    // guarantees y has the same kind.
    return KindCaseHelper.COMPARABLE_KIND_CASES.contains(x.getKindCase())
        && x.getKindCase() == y.getKindCase();
  }

  /**
   * Determines whether an ExpressionValue kind supports ordering operators (<, >, <=, >=).
   *
   * The set of kinds which support ordering operators is defined in KindCaseHelper.
   */
  public static boolean isOrderable(ExpressionValue value) {
    return KindCaseHelper.ORDERABLE_KIND_CASES.contains(value.getKindCase());
  }

  /**
   * Determines whether an ExpressionValue kind supports equality comparison (==).
   *
   * <p>The set of kinds which support equality comparison is defined in KindCaseHelper.
   */
  public static boolean isComparable(ExpressionValue value) {
    return KindCaseHelper.COMPARABLE_KIND_CASES.contains(value.getKindCase());
  }

  /**
   * Apply equality semantics to two values.
   *
   * Equality semantics vary by type:
   * <ul>
   *   <li>Two lists are equal iff they have the same length and every element at the same index is
   *       equal according to this function.
   *   <li>Two maps are equal iff they have the same field names and for each field name corresponds
   *       ExpressionValues that are equal according to this function.
   *   <li>Two sets are equal iff every value found in set A has an EqualityResult of EQUAL to a
   *       value in set B, and vice versa.
   *   <li>Two paths are equal iff they have the same number of segments and every segment is equal
   *       according to normal string equality.
   *   <li>Two of any other type are equal according to the corresponding equality semantics for
   *       that type.
   *   <li>Comparisons with NaN are false.
   * </ul>
   *
   * <p>If two values do not have the same kind, they are not comparable, and a value of false is
   * returned.
   *
   * @throws EvaluationException if propagating an undefined value.
   */
  public static boolean equal(ExpressionValue value, ExpressionValue otherValue,
      SourcePosition sourcePosition) throws EvaluationException {
    // Mismatched kinds return false here without calling compare(), so compare() only ever sees
    // two values of the same kind.
    return comparable(value, otherValue)
        && compare(value, otherValue, sourcePosition);
  }

  public static boolean greaterThan(ExpressionValue value, ExpressionValue otherValue)
      throws EvaluationException {
    return orderCompare(value, otherValue, OrderOp.GT);
  }

  public static boolean greaterThanOrEquals(ExpressionValue value, ExpressionValue otherValue)
      throws EvaluationException {
    return orderCompare(value, otherValue, OrderOp.GTE);
  }

  public static boolean lessThan(ExpressionValue value, ExpressionValue otherValue)
      throws EvaluationException {
    return orderCompare(value, otherValue, OrderOp.LT);
  }

  public static boolean lessThanOrEquals(ExpressionValue value, ExpressionValue otherValue)
      throws EvaluationException {
    return orderCompare(value, otherValue, OrderOp.LTE);
  }

  /** Order comparison type, used to pull declarative comparison semantics out of operators. */
  private enum OrderOp {
    GT, GTE, LT, LTE;
  }

  /**
   * Compare two ExpressionValues according to the rules of the order operator provided.
   *
   * <p>Only values of the same, orderable kind are ordered; for any other pair of values the
   * result is false.</p>
   *
   * Comparison proceeds based on the type, not on the comparison operator. That is,
   * 1 &lt; 2 and 1 &le; 2 with the same type both use long comparison.
   *
   * @return A boolean indicating the result of the comparison.
   */
  private static boolean orderCompare(ExpressionValue value, ExpressionValue otherValue,
      OrderOp orderOp) throws EvaluationException {
    ExpressionValue.KindCase valueKind = value.getKindCase();
    ExpressionValue.KindCase otherKind = otherValue.getKindCase();
    // The undefined checks run before the kind check, so an undefined operand always raises an
    // error, even when the two kinds differ.
    if (valueKind == ExpressionValue.KindCase.UNDEFINED) {
      throw propagateUndefined(value);
    }
    if (otherKind == ExpressionValue.KindCase.UNDEFINED) {
      throw propagateUndefined(otherValue);
    }

    // Mismatched kinds, or a kind with no ordering, give false for every operator rather than an
    // error.
    if (!comparable(value, otherValue)) {
      return false;
    }

    if (!ExpressionValueUtils.isOrderable(value)) {
      return false;
    }
    int result;
    switch (value.getKindCase()) {
      case FLOAT_VALUE:
        // Floats use the primitive operators directly, so any comparison involving NaN is false.
        double floatValue = value.getFloatValue();
        double otherFloatValue = otherValue.getFloatValue();
        switch (orderOp) {
          case GT:
            return floatValue > otherFloatValue;
          case GTE:
            return floatValue >= otherFloatValue;
          case LT:
            return floatValue < otherFloatValue;
          case LTE:
            return floatValue <= otherFloatValue;
          default:
            return value.getFloatValue() > otherValue.getFloatValue();
        }
      case BYTES_VALUE:
        // Bytes are ordered as unsigned values, so 0xFF sorts after 0x01.
        result = ByteString.unsignedLexicographicalComparator().compare(value.getBytesValue(),
            otherValue.getBytesValue());
        break;
      case INT_VALUE:
        // Long.compare is used rather than subtraction, which could overflow for values far apart.
        result = Long.compare(value.getIntValue(), otherValue.getIntValue());
        break;
      case STRING_VALUE:
        // Strings are ordered by UTF-16 code units, the ordering of String.compareTo.
        result = value.getStringValue().compareTo(otherValue.getStringValue());
        break;
      case DURATION_VALUE:
        result = Durations.compare(value.getDurationValue(), otherValue.getDurationValue());
        break;
      case TIMESTAMP_VALUE:
        result = Timestamps.compare(value.getTimestampValue(), otherValue.getTimestampValue());
        break;
      default:
        throw new IllegalArgumentException(
            "Cannot compare " + value + " to " + otherValue);
    }
    switch (orderOp) {
      case GT:
        return result > 0;
      case GTE:
        return result >= 0;
      case LT:
        return result < 0;
      case LTE:
        return result <= 0;
      default:
        throw new AssertionError("unreachable");
    }
  }

  /**
   * Compare two Value objects to each other, returning the result of that equality. Prefer
   * use of equal() to compare().
   *
   * The semantics of equality are as follows:
   *
   * Primitive values (ints, bools, doubles, and strings) are equal iff their values are equal.
   * Lists are equal iff they have the same length, and all elements in each list are equal.
   * Maps are equal iff they have the same set of keys, and the values for equal keys are also
   * equal.
   *
   * Null values are always equal to themselves.
   *
   * @throws EvaluationException if propagating an undefined value.
   */
  @VisibleForTesting
  static boolean compare(ExpressionValue value, ExpressionValue otherValue,
      SourcePosition sourcePosition) throws EvaluationException {

    // Only the right-hand value is checked for undefined here; an undefined left-hand value
    // reaches the UNDEFINED case of the switch below. This method does not check that both kinds
    // match, so callers must do that first, as equal() does through comparable().
    ExpressionValue.KindCase otherKind = otherValue.getKindCase();
    if (otherKind == ExpressionValue.KindCase.UNDEFINED) {
      throw propagateUndefined(otherValue);
    }

    switch (value.getKindCase()) {
      case BOOL_VALUE:
        return value.getBoolValue() == otherValue.getBoolValue();
      case BYTES_VALUE:
        return value.getBytesValue().equals(otherValue.getBytesValue());
      case DURATION_VALUE:
      case TIMESTAMP_VALUE:
      case LATLNG_VALUE:
        return value.equals(otherValue);
      case FLOAT_VALUE:
        return value.getFloatValue() == otherValue.getFloatValue();
      case INT_VALUE:
        return value.getIntValue() == otherValue.getIntValue();
      case LIST_VALUE:
        // Both sides are searched in full, including nested lists and maps, so an undefined
        // element anywhere raises an error instead of making the lists merely unequal.
        assertDefined(value.getListValue().getValuesList());
        assertDefined(otherValue.getListValue().getValuesList());
        // Nested elements are compared through compareNested, whose leaf case uses message
        // equality. A NaN anywhere in the left-hand list, at any depth, therefore forces false,
        // keeping the same rule as top-level floats, where NaN == NaN is false.
        return !hasNaN(value.getListValue().getValuesList())
            && compareNested(value, otherValue, sourcePosition);
      case SET_VALUE:
        try {
          // Set equality is delegated, and an unsupported element comparison becomes an evaluation
          // error at the caller's position.
          return EqualitySemantics.equal(value, otherValue);
        } catch (EqualitySemantics.UnsupportedEqualityException e) {
          throw e.asEvaluationException(sourcePosition);
        }
      case MAP_VALUE:
        assertDefined(value.getMapValue().getFieldsMap().values());
        assertDefined(otherValue.getMapValue().getFieldsMap().values());
        return !hasNaN(otherValue.getMapValue().getFieldsMap().values())
            && compareNested(value, otherValue, sourcePosition);
      case NULL_VALUE:
        return true;
      case STRING_VALUE:
        return value.getStringValue().equals(otherValue.getStringValue());
      case PATH_VALUE:
        return comparePaths(value.getPathValue(), otherValue.getPathValue());
      case UNDEFINED:
        throw propagateUndefined(value);
      default:
        throw new IllegalArgumentException(
            "Cannot compare " + value + " and " + otherValue);
    }
  }

  private static boolean compareNested(ExpressionValue value, ExpressionValue otherValue,
                                       SourcePosition sourcePosition)
      throws EvaluationException {
    // A kind mismatch at any nesting depth makes the containers unequal rather than raising an
    // error.
    if (!value.getKindCase().equals(otherValue.getKindCase())) {
      return false;
    }

    if (value.getKindCase() == ExpressionValue.KindCase.SET_VALUE) {
      try {
        return EqualitySemantics.equal(value, otherValue);
      } catch (EqualitySemantics.UnsupportedEqualityException e) {
        throw e.asEvaluationException(sourcePosition);
      }
    } else if (value.getKindCase() == ExpressionValue.KindCase.LIST_VALUE) {
      ExpressionListValue listValue = value.getListValue();
      ExpressionListValue otherListValue = otherValue.getListValue();
      // Lists of different lengths are unequal without examining any element; otherwise, elements
      // are compared pairwise by index.
      if (listValue.getValuesCount() != otherListValue.getValuesCount()) {
        return false;
      }
      for (int i = 0; i < listValue.getValuesCount(); i++) {
        if (!compareNested(listValue.getValues(i), otherListValue.getValues(i), sourcePosition)) {
          return false;
        }
      }
      return true;
    } else if (value.getKindCase() == ExpressionValue.KindCase.MAP_VALUE) {
      // Key sets must match exactly before any value is compared. Each key is then looked up on
      // both sides, and the first unequal entry ends the loop.
      Map<String, ExpressionValue> valueFields = value.getMapValue().getFieldsMap();
      Map<String, ExpressionValue> otherValueFields = otherValue.getMapValue().getFieldsMap();
      if (!valueFields.keySet().equals(otherValueFields.keySet())) {
        return false;
      } else {
        for (String key : valueFields.keySet()) {
          if (!compareNested(valueFields.get(key), otherValueFields.get(key), sourcePosition)) {
            return false;
          }
        }
        return true;
      }
    } else {
      // Leaf values inside lists and maps use message equality, so kind and every field must
      // match. For example, nested int 1 and nested float 1.0 are unequal, even though they sit in
      // lists of the same shape.
      return value.equals(otherValue);
    }
  }

  public static <T> ExpressionValue transformList(List<T> list,
      Function<T, ExpressionValue> transformer) {
    ExpressionListValue.Builder listValueBuilder
        = ExpressionListValue.newBuilder();
    // Iterables.transform is a lazy view; addAllValues reads it once here, so the transformer runs
    // exactly once per element.
    listValueBuilder.addAllValues(Iterables.transform(list, transformer));
    return ExpressionValue.newBuilder().setListValue(listValueBuilder).build();
  }

  /**
   * Gets the Object value of an ExpressionValue for PRIMITIVE values, or returns the ExpressionValue.
   */
  public static Object getObjectValue(ExpressionValue value) {
    // Ints, floats and bools come back boxed as Long, Double and Boolean, and NULL_VALUE comes
    // back as Java null. Any kind not listed here, such as a set, path or constraint, is returned
    // as the ExpressionValue itself. createValue(Object) accepts every one of these results, so
    // passing the result back through it rebuilds an equal value.
    switch (value.getKindCase()) {
      case DURATION_VALUE:
        return value.getDurationValue();
      case INT_VALUE:
        return value.getIntValue();
      case STRING_VALUE:
        return value.getStringValue();
      case BYTES_VALUE:
        return value.getBytesValue();
      case TIMESTAMP_VALUE:
        return value.getTimestampValue();
      case FLOAT_VALUE:
        return value.getFloatValue();
      case NULL_VALUE:
        return null;
      case BOOL_VALUE:
        return value.getBoolValue();
      case LATLNG_VALUE:
        return value.getLatlngValue();
      case LIST_VALUE:
        return value.getListValue();
      case MAP_VALUE:
        return value.getMapValue();
      default:
        return value;
    }
  }

  /**
   * Returns true when the provided ExpressionValue is null.
   */
  public static boolean isNull(ExpressionValue value) {
    // A Java null is also treated as a null value, so this is the only predicate in the class that
    // accepts a null argument.
    return value == null || value.getKindCase() == ExpressionValue.KindCase.NULL_VALUE;
  }

  /**
   * Returns true when the ExpressionValue is a Float value.
   */
  public static boolean isFloat(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.FLOAT_VALUE;
  }

  /**
   * Returns true when the ExpressionValue is a Int value.
   */
  public static boolean isInt(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.INT_VALUE;
  }

  /**
   * Returns true when the ExpressionValue is a list value.
   */
  public static boolean isList(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.LIST_VALUE;
  }

  /**
   * Returns true when the ExpressionValue is a path value.
   */
  public static boolean isPath(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.PATH_VALUE;
  }

  public static boolean isMap(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.MAP_VALUE;
  }

  /**
   * Returns true when the ExpressionValue is a constraint value.
   */
  public static boolean isConstraint(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.CONSTRAINT_VALUE;
  }

  /**
   * Returns true when the ExpressionValue is a string value.
   */
  public static boolean isString(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.STRING_VALUE;
  }

  public static boolean isBool(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.BOOL_VALUE;
  }

  /**
   * Returns true when the ExpressionValue is an undefined value.
   */
  public static boolean isUndefined(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.UNDEFINED;
  }

  /**
   * This returns the exception instead of throwing it, so callers write "throw
   * propagateUndefined(...)" and the compiler sees the branch end. The value must be undefined, or
   * checkArgument throws IllegalArgumentException.
   */
  public static EvaluationException propagateUndefined(ExpressionValue value) {
    return propagateUndefined(value, null);
  }

  public static EvaluationException propagateUndefined(ExpressionValue value,
      @Nullable Throwable cause) {
    Preconditions.checkArgument(ExpressionValueUtils.isUndefined(value));
    Undefined undefined = value.getUndefined();
    // The error carries the position and message stored in the undefined value, not those of the
    // operation that observed it.
    return new EvaluationException(undefined.getSourcePosition(), undefined.getCauseMessage(),
        cause);
  }

  /**
   * Get a simple constraint that's been validated against the given comparator and value.
   *
   * @param comparator Comparator to use in the simple constraint.
   * @param expressionValue Value to compare values that satisfy this constraint to.
   * @return A valid simple constraint matching the provided arguments.
   */
  public static SimpleConstraint makeSimpleConstraint(
      SimpleConstraint.Comparator comparator, ExpressionValue expressionValue,
      SourcePosition sourcePosition)
      throws EvaluationException {
    SimpleConstraint simpleConstraint = SimpleConstraint.newBuilder()
        .setComparator(comparator)
        .setValue(expressionValue)
        .build();

    // Validation throws before returning, so callers only ever receive a constraint that passed
    // ConstraintValueUtils.validate.
    ConstraintValueUtils.validate(simpleConstraint, sourcePosition);

    return simpleConstraint;
  }

  private static void assertDefined(Collection<ExpressionValue> values)
      throws EvaluationException {
    for (ExpressionValue value : values) {
      if (value.getKindCase() == ExpressionValue.KindCase.UNDEFINED) {
        throw propagateUndefined(value);
      } else if (value.getKindCase() == ExpressionValue.KindCase.LIST_VALUE) {
        assertDefined(value.getListValue().getValuesList());
      } else if (value.getKindCase() == ExpressionValue.KindCase.MAP_VALUE) {
        assertDefined(value.getMapValue().getFieldsMap().values());
      }
    }
  }

  /**
   * Check whether there are any NaNs in the collection of values or in the values of the collection
   * of values.
   */
  private static boolean hasNaN(Collection<ExpressionValue> values)
      throws EvaluationException {
    for (ExpressionValue value : values) {
      if (value.getKindCase() == ExpressionValue.KindCase.FLOAT_VALUE) {
        if (Double.isNaN(value.getFloatValue())) {
          return true;
        }
      } else if (value.getKindCase() == ExpressionValue.KindCase.LIST_VALUE) {
        if (hasNaN(value.getListValue().getValuesList())) {
          return true;
        }
      } else if (value.getKindCase() == ExpressionValue.KindCase.MAP_VALUE) {
        if (hasNaN(value.getMapValue().getFieldsMap().values())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Compares path objects.
   * @param pathValue1 a path object to compare.
   * @param pathValue2 the second path object.
   * @return true if the path objects are equal according to their normalized representation.
   */
  static boolean comparePaths(ExpressionPathValue pathValue1, ExpressionPathValue pathValue2) {
    try {
      // Both paths are flattened before comparison. For example, a glob bound to path("a", "b")
      // equals two simple segments "a" and "b". The default source position is fine here because
      // the exception is caught and never reported.
      return getPathSegments(SourcePosition.getDefaultInstance(), pathValue1)
          .equals(getPathSegments(SourcePosition.getDefaultInstance(), pathValue2));
    } catch (EvaluationException e) {
      // Paths with unbound variables are treated as unequal.
      return false;
    }
  }

  /**
   * Get a path list from the given path value by extracting the path segment values from
   * structured path values.
   * @param sourcePosition Position reported if a path variable is unbound.
   * @param pathValue The path value.
   * @return List of string values that comprise the segments of the path.
   * @throws EvaluationException if a capture or glob capture segment is unbound.
   */
  public static ImmutableList<String> getPathSegments(SourcePosition sourcePosition, ExpressionPathValue pathValue)
      throws EvaluationException {

    ImmutableList.Builder<String> segments = ImmutableList.builder();
    for (ExpressionPathSegmentValue segmentValue : pathValue.getSegmentsList()) {
      switch (segmentValue.getKindCase()) {
        case SIMPLE:
          segments.add(segmentValue.getSimple());
          break;
        case CAPTURE:
          ExpressionPathSegmentValue.Capture capture = segmentValue.getCapture();
          // The bound value is a plain string field, so an empty string counts as unbound.
          if (capture.getBoundValue().isEmpty()) {
            throw EvaluationException.makeUnboundVariableError(sourcePosition,
                capture.getVariableName());
          }
          segments.add(capture.getBoundValue());
          break;
        case GLOB_CAPTURE:
          ExpressionPathSegmentValue.GlobCapture globCapture = segmentValue.getGlobCapture();
          // Glob captures test message presence instead, so a glob bound to an empty path is bound
          // and contributes no segments.
          if (!globCapture.hasBoundValue()) {
            throw EvaluationException.makeUnboundVariableError(sourcePosition,
                globCapture.getVariableName());
          }
          // Recursing flattens nested bindings. For example, "a" followed by a glob bound to
          // [capture x bound to "b", "c"] yields ["a", "b", "c"]. An unbound capture at any depth
          // throws with the outer source position.
          segments.addAll(getPathSegments(sourcePosition, globCapture.getBoundValue()));
          break;
        default:
          throw new RuntimeException(
              "Unknown path template segment: " + segmentValue.getKindCase());
      }
    }

    return segments.build();
  }

  /**
   * Get an ExpressionValue representing a generic path with simple segments corresponding to
   * the provided Strings.
   */
  public static ExpressionValue segmentsToPathExpressions(Iterable<String> segments) {
    ExpressionPathValue.Builder builder = ExpressionPathValue.newBuilder();
    for (String segment : segments) {
      // Every string becomes a simple segment, so text such as "{x}" stays literal and is never
      // read as a capture.
      builder.addSegments(ExpressionPathSegmentValue.newBuilder().setSimple(segment));
    }
    return ExpressionValue.newBuilder().setPathValue(builder).build();
  }

  /**
   * Swaps the arguments of an execution request.
   *
   * <p>Useful for reversing operator inputs for binary operators <, >, <=, and >=.
   *
   * @throws IllegalArgumentException if an execution request with a number of arguments other than
   *     two is provided.
   */
  public static ExecutionRequest swapArguments(ExecutionRequest executionRequest) {
    Preconditions.checkArgument(executionRequest.getArgumentsCount() == 2);
    // The request is copied through toBuilder(), so every field other than the arguments is kept.
    // Swapping lets a < b be evaluated as b > a.
    return executionRequest.toBuilder()
        .clearArguments()
        .addArguments(executionRequest.getArguments(1))
        .addArguments(executionRequest.getArguments(0))
        .build();
  }

  /**
   * Defeat instantiation.
   */
  private ExpressionValueUtils() {}
}
