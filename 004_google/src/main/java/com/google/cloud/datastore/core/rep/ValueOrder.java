package com.google.cloud.datastore.core.rep;

import java.util.Comparator;

import javax.annotation.Nullable;

/**
 * A Comparator over Value that also exposes the category bounds of its order.
 * minValueOfCategory(v) and minValueOfNextCategory(v) bound the values sharing v's category, and
 * null means v's category is the last. canonicalizeValue must be idempotent: applying it twice
 * gives the same result as applying it once.
 */
public abstract class ValueOrder implements Comparator<Value>{

  /**
   * Canonicalize a value to remove solely historical differences from newer values.
   *
   * @param value The value to canonicalize
   * @return A value that is equal to {@code value} with historical differences removed. The
   * returned value must result in the same canonicalization (i.e. it is a fixed point).
   */
  public abstract Value canonicalizeValue(Value value);

  /**
   * Gets the absolute lower bound of all values that can be stored in an entity property.
   *
   * @return The lowest value in this order.
   */
  public abstract Value minValue();

  /**
   * Gets the lowest value in the category of values containing {@code value}.
   *
   * @param value The value for which to get the minimal value of its category
   * @return The minimal value of the same category as {@code value}
   */
  public abstract Value minValueOfCategory(Value value);

  /**
   * Gets the lowest value of the category immediately following the category of
   * {@code value}. If {@code value} is in the highest category then this method returns
   * {@code null}.
   *
   * @param value The value for which to determine the category immediately following it
   * @return The minimal value of the category immediately following that of
   * {@code value} or {@code null}.
   */
  @Nullable
  public abstract Value minValueOfNextCategory(Value value);

  /**
   * Determines whether two values can be compared with each other by a relational operator.
   *
   * @param a A value to compare with {@code b}
   * @param b A value to compare with {@code a}
   * @return Whether the values can be compared for ordered operations
   */
  public abstract boolean areValuesComparableForRelOp(Value a, Value b);

  /**
   * Creates a new value set.
   */
  public abstract ValueSet createValueSet();
}
