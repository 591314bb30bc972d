/*
 * Decides whether a query's constraints guarantee a rule's constraint, and checks that a
 * constraint's value suits its comparator. The public implies tries each simple constraint of the
 * query and succeeds as soon as one implies the rule's constraint; if none does, it returns the
 * UNSATISFIED_CONSTRAINT value rather than false. The private implies first promotes mixed
 * int/float pairs to doubles and settles null and NaN cases. It then dispatches on the query
 * comparator to one helper per comparator, and each helper switches on the rule comparator. All
 * value comparisons are delegated to ExpressionValueUtils.
 */
package com.google.firebase.rules.runtime.utils;

import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.KindCaseHelper;
import com.google.firebase.rules.runtime.v1.ConstraintValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue.KindCase;
import com.google.firebase.rules.runtime.v1.SimpleConstraint;
import com.google.firebase.rules.runtime.v1.SimpleConstraint.Comparator;
import com.google.firebase.rules.v1.SourcePosition;

/** Utility class for operating on {@link SimpleConstraint} values. */
public class ConstraintValueUtils {

  /**
   * Ordering comparators require an orderable value, and every comparator, ordering ones included,
   * also requires a comparable value. The first check that fails throws a type error listing the
   * kinds it accepts.
   */
  public static void validate(SimpleConstraint constraint, SourcePosition sourcePosition)
      throws EvaluationException {

    if ((constraint.getComparator() == SimpleConstraint.Comparator.GT)
        || (constraint.getComparator() == Comparator.LT)
        || (constraint.getComparator() == Comparator.GTE)
        || (constraint.getComparator() == Comparator.LTE)) {

      if (!ExpressionValueUtils.isOrderable(constraint.getValue())) {
        throw EvaluationException.makeTypeError(
            sourcePosition, constraint.getValue().getKindCase(), KindCaseHelper.ORDERABLE_KIND_CASES);
      }
    }
    if (!ExpressionValueUtils.isComparable(constraint.getValue())) {
      throw EvaluationException.makeTypeError(
          sourcePosition, constraint.getValue().getKindCase(), KindCaseHelper.COMPARABLE_KIND_CASES);
    }
  }

  /**
   * A single implying query constraint is enough. A query with no simple constraints, or with none
   * that imply the rule, yields UNSATISFIED_CONSTRAINT.
   */
  public static ExpressionValue implies(
      ConstraintValue queryConstraint, SimpleConstraint rulesConstraint, SourcePosition sourcePosition)
      throws EvaluationException {

    for (SimpleConstraint fromSimpleConstraint : queryConstraint.getSimpleConstraintsList()) {
      if (implies(fromSimpleConstraint, rulesConstraint, sourcePosition)) {
        return ExpressionValueUtils.createValue(true);
      }
    }

    return ExpressionValueUtils.UNSATISFIED_CONSTRAINT;
  }

  /**
   * Treats queryConstraint as the only thing known about the field and asks whether it forces
   * rulesConstraint to hold.
   */
  private static boolean implies(
      SimpleConstraint queryConstraint, final SimpleConstraint rulesConstraint, SourcePosition sourcePosition)
      throws EvaluationException {
    ExpressionValue queryValue = queryConstraint.getValue();
    Comparator queryComparator = queryConstraint.getComparator();

    ExpressionValue rulesValue = rulesConstraint.getValue();

    // Special case for comparator = '!=' and value = null
    if (ExpressionValueUtils.isNull(rulesValue)
        && rulesConstraint.getComparator() == Comparator.NEQ) {
      // A rule of "!= null" is implied by every query except "== null". For example, "> 5", "== 3"
      // and "!= null" give true, while "== null" gives false.
      return !ExpressionValueUtils.isNull(queryValue) || queryComparator != Comparator.EQ;
    } else if ((queryValue.getKindCase() == KindCase.FLOAT_VALUE)
        && (rulesValue.getKindCase() == KindCase.INT_VALUE)) {
      // Promotes the int to a double so that mixed numeric pairs are compared as floats. For
      // example, a query of 2.5 against a rule of 3 becomes 2.5 against 3.0.
      rulesValue = ExpressionValueUtils.createValue((double) rulesValue.getIntValue());
    } else if ((queryValue.getKindCase() == KindCase.INT_VALUE)
        && (rulesValue.getKindCase() == KindCase.FLOAT_VALUE)) {
      queryValue = ExpressionValueUtils.createValue((double) queryValue.getIntValue());
    }

    // Values of mutually incomparable kinds imply nothing, so this returns false instead of
    // raising an error.
    if (!ExpressionValueUtils.comparable(queryValue, rulesValue)) {
      return false;
    }

    // NaN is settled here because the ordering helpers below compare values directly.
    if (queryValue.getKindCase() == KindCase.FLOAT_VALUE) {
      if (Double.isNaN(queryValue.getFloatValue())) {
        // A query of "!= NaN" implies only a rule of "!= NaN". A NaN query with any other
        // comparator is treated as implying every rule.
        if (queryComparator == SimpleConstraint.Comparator.NEQ) {
          return rulesConstraint.getComparator() == Comparator.NEQ
              && Double.isNaN(rulesValue.getFloatValue());
        }
        return true;
      } else if (Double.isNaN(rulesValue.getFloatValue())) {
        // When only the rule value is NaN, a rule "!=" is implied. The queries "> +Infinity" and
        // "< -Infinity" also imply it, since no double satisfies them; anything else does not.
        if (rulesConstraint.getComparator() == SimpleConstraint.Comparator.NEQ) {
          return true;
        } else if (
            (queryConstraint.getComparator() == SimpleConstraint.Comparator.GT
                && queryConstraint.getValue().getFloatValue() == Double.POSITIVE_INFINITY)
                || (queryConstraint.getComparator() == Comparator.LT
                && queryConstraint.getValue().getFloatValue() == Double.NEGATIVE_INFINITY)) {
          return true;
        }
        return false;
      }
    }


    // Each helper keeps the query value fixed and asks whether the rule's comparator and value
    // cover the query's range. Rule comparators that a helper does not list yield false.
    switch (queryComparator) {
      case EQ:
        return impliedByEquals(queryValue, rulesConstraint, sourcePosition);
      case NEQ:
        return impliedByNotEquals(queryValue, rulesConstraint, sourcePosition);
      case GT:
        return impliedByGreaterThan(queryValue, rulesConstraint);
      case GTE:
        return impliedByGreaterThanOrEquals(queryValue, rulesConstraint);
      case LT:
        return impliedByLessThan(queryValue, rulesConstraint);
      case LTE:
        return impliedByLessThanOrEquals(queryValue, rulesConstraint);
      case LIST_CONTAINS:
        return impliedByContains(queryValue, rulesConstraint, sourcePosition);
      // Comparators without a helper raise an unchecked exception here, not an
      // EvaluationException.
      default:
        throw new IllegalArgumentException("Invalid comparator " + queryComparator);
    }
  }

  /**
   * A query "list contains x" implies only a rule "list contains y" whose y equals x.
   */
  private static boolean impliedByContains(
      ExpressionValue queryValue,
      SimpleConstraint rulesConstraint,
      SourcePosition sourcePosition)
      throws EvaluationException {

    switch (rulesConstraint.getComparator()) {
      case LIST_CONTAINS:
        return ExpressionValueUtils.equal(queryValue, rulesConstraint.getValue(), sourcePosition);
      default:
        return false;
    }
  }

  /**
   * Query "<= q" implies a rule "!= r" or "< r" only when q < r, and "<= r" when q <= r. For
   * example, q = 5 implies "< 6" but not "< 5".
   */
  private static boolean impliedByLessThanOrEquals(
      ExpressionValue queryValue, SimpleConstraint rulesConstraint)
      throws EvaluationException {

    ExpressionValue rulesValue = rulesConstraint.getValue();

    switch (rulesConstraint.getComparator()) {
      case NEQ:
        return ExpressionValueUtils.lessThan(queryValue, rulesValue);
      case LT:
        return ExpressionValueUtils.lessThan(queryValue, rulesValue);
      case LTE:
        return ExpressionValueUtils.lessThanOrEquals(queryValue, rulesValue);
      default:
        return false;
    }
  }

  /**
   * Because "< q" is strict, q <= r is enough for all three rule forms. For example, "< 5" implies
   * "< 5", "<= 5" and "!= 5".
   */
  private static boolean impliedByLessThan(ExpressionValue queryValue, SimpleConstraint rulesConstraint)
      throws EvaluationException {
    ExpressionValue rulesValue = rulesConstraint.getValue();

    switch (rulesConstraint.getComparator()) {
      case NEQ:
        return ExpressionValueUtils.lessThanOrEquals(queryValue, rulesValue);
      case LT:
        return ExpressionValueUtils.lessThanOrEquals(queryValue, rulesValue);
      case LTE:
        return ExpressionValueUtils.lessThanOrEquals(queryValue, rulesValue);
      default:
        return false;
    }
  }

  /**
   * Query ">= q" implies a rule "!= r" or "> r" only when q > r, and ">= r" when q >= r. For
   * example, ">= 5" implies "> 4" but not "> 5".
   */
  private static boolean impliedByGreaterThanOrEquals(
      ExpressionValue queryValue, SimpleConstraint rulesConstraint)
      throws EvaluationException {
    ExpressionValue rulesValue = rulesConstraint.getValue();

    switch (rulesConstraint.getComparator()) {
      case NEQ:
        return ExpressionValueUtils.greaterThan(queryValue, rulesValue);
      case GT:
        return ExpressionValueUtils.greaterThan(queryValue, rulesValue);
      case GTE:
        return ExpressionValueUtils.greaterThanOrEquals(queryValue, rulesValue);
      default:
        return false;
    }
  }

  /**
   * Because "> q" is strict, q >= r is enough for "!=", ">" and ">=". For example, "> 5" implies
   * "> 5", ">= 5" and "!= 5".
   */
  private static boolean impliedByGreaterThan(
      ExpressionValue queryValue, SimpleConstraint rulesConstraint)
      throws EvaluationException {
    ExpressionValue rulesValue = rulesConstraint.getValue();

    switch (rulesConstraint.getComparator()) {
      case NEQ:
        return ExpressionValueUtils.greaterThanOrEquals(queryValue, rulesValue);
      case GT:
        return ExpressionValueUtils.greaterThanOrEquals(queryValue, rulesValue);
      case GTE:
        return ExpressionValueUtils.greaterThanOrEquals(queryValue, rulesValue);
      default:
        return false;
    }
  }

  /**
   * A query "!= q" bounds no range, so it implies only a rule "!= r" whose r equals q.
   */
  private static boolean impliedByNotEquals(ExpressionValue queryValue, SimpleConstraint rulesConstraint,
      SourcePosition sourcePosition)
      throws EvaluationException {
    ExpressionValue rulesValue = rulesConstraint.getValue();

    switch (rulesConstraint.getComparator()) {
      case NEQ:
        return ExpressionValueUtils.equal(queryValue, rulesValue, sourcePosition);
      default:
        return false;
    }
  }

  /**
   * Query "== q" pins the field to one value, so the rule is implied exactly when q satisfies it.
   * For example, q = 4 implies "> 3" and "!= 7" but not ">= 5". A LIST_CONTAINS rule yields false.
   */
  private static boolean impliedByEquals(ExpressionValue queryValue, SimpleConstraint rulesConstraint,
      SourcePosition sourcePosition)
      throws EvaluationException {
    ExpressionValue rulesValue = rulesConstraint.getValue();

    switch (rulesConstraint.getComparator()) {
      case EQ:
        return ExpressionValueUtils.equal(queryValue, rulesValue, sourcePosition);
      case NEQ:
        return !ExpressionValueUtils.equal(queryValue, rulesValue, sourcePosition);
      case GT:
        return ExpressionValueUtils.greaterThan(queryValue, rulesValue);
      case GTE:
        return ExpressionValueUtils.greaterThanOrEquals(queryValue, rulesValue);
      case LT:
        return ExpressionValueUtils.lessThan(queryValue, rulesValue);
      case LTE:
        return ExpressionValueUtils.lessThanOrEquals(queryValue, rulesValue);
      default:
        return false;
    }
  }

  private ConstraintValueUtils() {
    // prevent instantiation
  }

}
