/*
 * Thrown when evaluation reaches a restriction; the private constructor forces creation through
 * three factories, each pairing the source position where the limit was hit with an English
 * message from FirebaseRulesMessages.
 */
package com.google.firebase.rules.runtime.common;

import com.google.firebase.rules.v1.SourcePosition;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.Locale;

/** An {@link EvaluationException} that was thrown due to reaching an evaluation restriction. */
public class RestrictionException extends EvaluationException {

  private RestrictionException(SourcePosition sourcePosition, String message) {
    super(sourcePosition, message);
  }

  public static RestrictionException makeMaximumExpressionsError(
      SourcePosition sourcePosition, int totalExpressions) {
    // The count is passed as its decimal string, e.g. 1000 becomes "1000", into the message
    // template.
    return new RestrictionException(
        sourcePosition,
        FirebaseRulesMessages.MAX_EVALUATION_COUNT_REACHED
            .get(Locale.ENGLISH)
            .toString(Integer.toString(totalExpressions)));
  }

  public static RestrictionException makeMaximumStackSizeError(
      SourcePosition sourcePosition, int totalStackSize) {
    return new RestrictionException(
        sourcePosition,
        FirebaseRulesMessages.MAX_STACK_SIZE_REACHED
            .get(Locale.ENGLISH)
            .toString(Integer.toString(totalStackSize)));
  }

  /**
   * Takes no count, since the time message template is filled without arguments.
   */
  public static RestrictionException makeMaxEvaluationTimeReached(SourcePosition sourcePosition) {
    return new RestrictionException(
        sourcePosition,
        FirebaseRulesMessages.MAX_EVALUATION_TIME_REACHED.get(Locale.ENGLISH).toString());
  }
}
