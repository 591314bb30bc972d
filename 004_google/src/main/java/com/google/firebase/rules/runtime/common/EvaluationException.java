/*
 * Carries the source position of a failure in rule evaluation together with its message. Each
 * static factory builds one kind of error by taking a message template in English and filling its
 * placeholders with the given values turned into strings. StackMachine either lets these
 * exceptions end a run or turns them into Undefined values that record this position and message.
 */
package com.google.firebase.rules.runtime.common;

import com.google.common.base.Joiner;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.Collection;
import java.util.Locale;

import javax.annotation.Nullable;

/** An error of evaluation at a place in the rules. Messages are rendered in English. */
public class EvaluationException extends Exception {
  /**
   * The place in the rule text where the error arose; StackMachine copies it into the Undefined
   * value it makes from this exception.
   */
  private final SourcePosition sourcePosition;

  public EvaluationException(SourcePosition sourcePosition, String message) {
    // Delegates to the three-argument constructor with no cause.
    this(sourcePosition, message, null);
  }

  public EvaluationException(
      SourcePosition sourcePosition, String message, @Nullable Throwable cause) {
    super(message, cause);
    this.sourcePosition = sourcePosition;
  }

  public SourcePosition getSourcePosition() {
    return sourcePosition;
  }

  /** A value of kind {@code actual} where one of {@code expected} was required. */
  public static EvaluationException makeTypeError(
      SourcePosition sourcePosition,
      ExpressionValue.KindCase actual,
      Collection<ExpressionValue.KindCase> expected) {
    // The actual kind and each expected kind go through KindCaseHelper.kindToString, and the
    // expected names are joined with ", ". With expected {BOOL_VALUE} the second template argument
    // is a single name with no separator.
    return new EvaluationException(
        sourcePosition,
        FirebaseRulesMessages.TYPE_ERROR
            .get(Locale.ENGLISH)
            .toString(
                KindCaseHelper.kindToString(actual),
                Joiner.on(", ")
                    .join(expected.stream().map(KindCaseHelper::kindToString).iterator())));
  }

  public static EvaluationException makeIndexOutOfBoundError(
      SourcePosition sourcePosition, long index, int size) {
    // The index is a long and the size an int, and both become decimal strings; for index 5 on a
    // 3-element list the template receives "5" and "3".
    return new EvaluationException(
        sourcePosition,
        FirebaseRulesMessages.INDEX_OUT_OF_BOUND_ERROR
            .get(Locale.ENGLISH)
            .toString(Long.toString(index), Integer.toString(size)));
  }

  public static EvaluationException makeIllegalRangeError(
      SourcePosition sourcePosition, int fromIndex, int toIndex) {
    // The two ends are passed on as given, and their order is not checked here.
    return new EvaluationException(
        sourcePosition,
        FirebaseRulesMessages.ILLEGAL_RANGE_ERROR
            .get(Locale.ENGLISH)
            .toString(Integer.toString(fromIndex), Integer.toString(toIndex)));
  }

  public static EvaluationException makeIncorrectArgumentCountError(
      SourcePosition sourcePosition, int argumentCount, String signature) {
    // The signature text is passed through unchanged, so the caller decides how the expected
    // signature reads.
    return new EvaluationException(
        sourcePosition,
        FirebaseRulesMessages.INCORRECT_ARGUMENT_COUNT_ERROR
            .get(Locale.ENGLISH)
            .toString(Integer.toString(argumentCount), signature));
  }

  public static EvaluationException makeUnboundVariableError(
      SourcePosition sourcePosition, String variableName) {
    return new EvaluationException(
        sourcePosition,
        FirebaseRulesMessages.UNBOUND_VARIABLE_IN_PATH.get(Locale.ENGLISH).toString(variableName));
  }

  /** A variable, field or key that has no value. */
  public static EvaluationException makeUndefinedPropertyError(
      SourcePosition sourcePosition, String name) {
    // The name is inserted into the message as given.
    return new EvaluationException(
        sourcePosition,
        FirebaseRulesMessages.UNDEFINED_PROPERTY_ERROR.get(Locale.ENGLISH).toString(name));
  }

  public static EvaluationException makeFunctionNotFoundError(
      SourcePosition sourcePosition, String functionName) {
    return new EvaluationException(
        sourcePosition,
        FirebaseRulesMessages.FUNCTION_NOT_FOUND_ERROR.get(Locale.ENGLISH).toString(functionName));
  }

  public static EvaluationException makeDivideByZeroError(SourcePosition sourcePosition) {
    // This template takes no arguments, so the message depends only on the template.
    return new EvaluationException(
        sourcePosition, FirebaseRulesMessages.DIVIDE_BY_ZERO_ERROR.get(Locale.ENGLISH).toString());
  }

  public static EvaluationException makeIntegerOverflowError(SourcePosition sourcePosition) {
    return new EvaluationException(
        sourcePosition, FirebaseRulesMessages.INTEGER_OVERFLOW.get(Locale.ENGLISH).toString());
  }

  /** {@code value} could not be converted from {@code fromType} to {@code toType}. */
  public static EvaluationException makeTypeConversionError(
      SourcePosition sourcePosition, String value, String fromType, String toType) {
    return new EvaluationException(
        sourcePosition,
        FirebaseRulesMessages.TYPE_CONVERSION_ERROR
            .get(Locale.ENGLISH)
            .toString(value, fromType, toType));
  }

  public static EvaluationException makeInvalidRegexError(
      SourcePosition sourcePosition, String pattern) {
    return new EvaluationException(
        sourcePosition,
        FirebaseRulesMessages.INVALID_REGEX_PATTERN.get(Locale.ENGLISH).toString(pattern));
  }
}
