package com.google.firebase.rules.runtime.impl.types;

import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/** Index checks shared by the index and range lookups of lists, strings and paths. */
final class RangeCheckUtils {
  private RangeCheckUtils() {}

  /** Throws unless {@code 0 <= index < size}. */
  static void checkRange(ExecutionRequest request, int index, int size)
      throws EvaluationException {
    if (index < 0 || index >= size) {
      throw EvaluationException.makeIndexOutOfBoundError(request.getSourcePosition(), index, size);
    }
  }

  /** The start of a range: 0 when null (omitted), else the int given. */
  static int getFromIndex(ExecutionRequest request, ExpressionValue rangeStart, int size)
      throws EvaluationException {
    return ExpressionValueUtils.isNull(rangeStart) ? 0 : toIndex(request, rangeStart, size);
  }

  /** The exclusive end of a range: the size when null (omitted), else the int given. */
  static int getToIndex(ExecutionRequest request, ExpressionValue rangeEnd, int size)
      throws EvaluationException {
    return ExpressionValueUtils.isNull(rangeEnd) ? size : toIndex(request, rangeEnd, size);
  }

  private static int toIndex(ExecutionRequest request, ExpressionValue index, int size)
      throws EvaluationException {
    try {
      return Math.toIntExact(index.getIntValue());
    } catch (ArithmeticException e) {
      throw EvaluationException.makeIndexOutOfBoundError(
          request.getSourcePosition(), index.getIntValue(), size);
    }
  }
}
