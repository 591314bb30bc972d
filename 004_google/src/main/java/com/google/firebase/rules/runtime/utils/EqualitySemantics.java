/*
 * Maps expression values to canonical Values and treats two values as equal when their canonical
 * forms make equal EquivalenceClass objects. EquivalenceClass.of canonicalizes recursively through
 * lists, sets, maps and path segments. Whole-number floats within long range become longs, so 3.0
 * and 3 fall in one class. Path captures that carry a bound value become plain segments. Undefined
 * and constraint values have no class and raise UnsupportedEqualityException, which can be turned
 * into an EvaluationException at a source position.
 */
package com.google.firebase.rules.runtime.utils;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.math.DoubleMath;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.impl.types.value.PathSegmentValue;
import com.google.firebase.rules.runtime.impl.types.value.PathValue;
import com.google.firebase.rules.runtime.impl.types.value.Value;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionSetValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue.KindCase;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * Defines the equality semantics for Firebase Rules expression values.
 * <p>
 * Different representations might correspond to the same equivalence class. Two values are equal
 * iff they correspond to the same equivalence class.
 * <p>
 * There is a "canonical value" for each equivalence class.
 */
public class EqualitySemantics {
  private EqualitySemantics() {
    // prevent instantiation
  }

  // Minimum long-representable value, as double.
  private static final double LONG_INCLUSIVE_LOWER_BOUND_AS_DOUBLE = -9223372036854775808.0;

  // One past maximum long-representable value, as double.
  private static final double LONG_EXCLUSIVE_UPPER_BOUND_AS_DOUBLE = 9223372036854775808.0;

  /**
   * Both operands are canonicalized before any comparison, the first one first, so its error is
   * the one thrown when both fail.
   */
  public static boolean equal(ExpressionValue first, ExpressionValue second)
      throws UnsupportedEqualityException {
    return EquivalenceClass.of(first).equals(EquivalenceClass.of(second));
  }

  /**
   * Thrown if an equality operation is performed on a type for which equality is not defined.
   */
  public static class UnsupportedEqualityException extends Exception {
    @Nullable
    private final EvaluationException evaluationException;

    /**
     * For an undefined value, the propagated undefined error is kept so that asEvaluationException
     * returns it unchanged. For other kinds the field stays null, and a message-based error is
     * built when needed.
     */
    private UnsupportedEqualityException(ExpressionValue value) {
      super(String.format("Equality is not defined for type %s", value.getKindCase()));
      evaluationException = ExpressionValueUtils.isUndefined(value)
          ? ExpressionValueUtils.propagateUndefined(value)
          : null;
    }

    /**
     * The source position is used only when no propagated error was captured.
     */
    public EvaluationException asEvaluationException(SourcePosition sourcePosition) {
      return evaluationException != null
          ? evaluationException
          : new EvaluationException(sourcePosition, getMessage());
    }
  }

  /**
   * Value object representing an equivalence class.
   */
  @AutoValue
  public abstract static class EquivalenceClass {
    protected abstract Value canonicalValue();

    /**
     * Canonicalization is eager, so an unsupported value anywhere inside, even nested in a list or
     * map, throws here.
     */
    public static EquivalenceClass of(ExpressionValue value) throws UnsupportedEqualityException {
      return new AutoValue_EqualitySemantics_EquivalenceClass(toCanonicalValue(value));
    }

    private static Value toCanonicalValue(ExpressionValue expressionValue)
        throws UnsupportedEqualityException {
      KindCase type = expressionValue.getKindCase();
      switch (type) {
        case NULL_VALUE:
          return Value.NIL;
        case BOOL_VALUE:
          return Value.create(expressionValue.getBoolValue());
        case INT_VALUE:
          return Value.create(expressionValue.getIntValue());
        case FLOAT_VALUE:
          return toCanonicalNumber(expressionValue.getFloatValue());
        case STRING_VALUE:
          return Value.create(expressionValue.getStringValue());
        case BYTES_VALUE:
          return Value.create(expressionValue.getBytesValue());
        case LATLNG_VALUE:
          return Value.create(expressionValue.getLatlngValue());
        case TIMESTAMP_VALUE:
          return Value.create(expressionValue.getTimestampValue());
        case DURATION_VALUE:
          return Value.create(expressionValue.getDurationValue());
        case LIST_VALUE:
          ExpressionListValue listValue = expressionValue.getListValue();
          ImmutableList.Builder<Value> listBuilder = ImmutableList.builder();
          for (ExpressionValue element : listValue.getValuesList()) {
            listBuilder.add(toCanonicalValue(element));
          }
          // Lists keep their order and any repeated elements, so [1, 1.0] and [1] stay distinct.
          return Value.create(listBuilder.build());
        case SET_VALUE:
          ExpressionSetValue setValue = expressionValue.getSetValue();
          ImmutableSet.Builder<Value> setBuilder = ImmutableSet.builder();
          for (ExpressionValue element : setValue.getValuesList()) {
            setBuilder.add(toCanonicalValue(element));
          }
          // ImmutableSet.Builder drops elements whose canonical forms are equal. For example, a
          // set holding 1 and 1.0 collapses to a single element, so it equals a set holding only
          // 1.
          return Value.create(setBuilder.build());
        case MAP_VALUE:
          ExpressionMapValue mapValue = expressionValue.getMapValue();
          ImmutableMap.Builder<String, Value> mapBuilder = ImmutableMap.builder();
          for (Map.Entry<String, ExpressionValue> entry : mapValue.getFieldsMap().entrySet()) {
            // Keys come from a Map and are therefore distinct, which ImmutableMap.Builder
            // requires. Only the values are canonicalized.
            mapBuilder.put(entry.getKey(), toCanonicalValue(entry.getValue()));
          }
          return Value.create(mapBuilder.build());
        case PATH_VALUE:
          return Value.create(PathValue.create(toCanonicalSegments(expressionValue.getPathValue())));
        case UNDEFINED:
          // fallthrough
        case CONSTRAINT_VALUE:
          // Undefined and constraint values have no equality defined, so both throw.
          throw new UnsupportedEqualityException(expressionValue);
        default:
          // Kinds not listed above end in an AssertionError rather than an
          // UnsupportedEqualityException.
          throw new AssertionError();
      }
    }

    /**
     * NaN maps to a single NaN Value. Whole doubles in [-2^63, 2^63) become longs so that they
     * match INT_VALUE values. The upper bound is exclusive because casting 2^63 would saturate to
     * Long.MAX_VALUE and merge two different numbers. For example, 3.0 becomes 3L, while 3.5, 1e19
     * and the infinities stay doubles.
     */
    private static Value toCanonicalNumber(double floatValue) {
      if (Double.isNaN(floatValue)) {
        return Value.create(Double.NaN);
      }
      if (floatValue >= LONG_INCLUSIVE_LOWER_BOUND_AS_DOUBLE
          && floatValue < LONG_EXCLUSIVE_UPPER_BOUND_AS_DOUBLE
          && DoubleMath.isMathematicalInteger(floatValue)) {
        return Value.create((long) floatValue);
      }
      return Value.create(floatValue);
    }

    /**
     * A segment's canonical form depends only on what it matched when it is bound, so a bound
     * capture equals the literal segment for the same text.
     */
    private static ImmutableList<PathSegmentValue> toCanonicalSegments(
        ExpressionPathValue pathValue) {
      final ImmutableList.Builder<PathSegmentValue> segments = ImmutableList.builder();
      for (ExpressionPathSegmentValue segmentValue : pathValue.getSegmentsList()) {
        switch (segmentValue.getKindCase()) {
          case SIMPLE:
            segments.add(PathSegmentValue.createSimpleSegment(segmentValue.getSimple()));
            break;
          case CAPTURE:
            ExpressionPathSegmentValue.Capture capture = segmentValue.getCapture();
            // An empty bound value counts as unbound, and the capture keeps its variable name with
            // a null bound value.
            if (capture.getBoundValue().isEmpty()) {
              segments.add(PathSegmentValue.createCaptureSegment(
                  PathSegmentValue.CaptureValue.builder()
                      .setVariableName(capture.getVariableName())
                      .setBoundValue(null)
                      .build()));
            } else {
              segments.add(PathSegmentValue.createSimpleSegment(capture.getBoundValue()));
            }
            break;
          case GLOB_CAPTURE:
            ExpressionPathSegmentValue.GlobCapture globCapture = segmentValue.getGlobCapture();
            if (!globCapture.hasBoundValue()) {
              segments.add(PathSegmentValue.createGlobCaptureSegment(
                  PathSegmentValue.GlobCaptureValue.builder()
                      .setVariableName(globCapture.getVariableName())
                      .setBoundValue(null)
                      .build()));
            } else {
              // A bound glob capture is flattened into the canonical segments of its bound path,
              // so it equals the same segments written out literally.
              segments.addAll(toCanonicalSegments(globCapture.getBoundValue()));
            }
            break;
          // A segment with no kind set is treated as impossible.
          case KIND_NOT_SET:
            throw new AssertionError();
        }
      }
      return segments.build();
    }

  }
}
