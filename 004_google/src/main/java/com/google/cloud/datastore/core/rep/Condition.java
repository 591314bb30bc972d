package com.google.cloud.datastore.core.rep;

/**
 * A query filter condition, identified by its operator.
 */
public abstract class Condition {
  /**
   * A condition operator.
   *
   * <p>The RESERVED_ values keep their place in the ordering of the enum but should not be used.
   */
  public enum Op {
    /**
     * Relative order is kept on purpose. Removing a RESERVED_ constant shifts every later ordinal.
     */
    RESERVED_NOT(false),
    AND(false),
    OR(false),
    EXISTS(false),
    EQ(false),
    RESERVED_NE(true),
    LT(true),
    LE(true),
    GT(true),
    GE(true),
    RESERVED_IN_RANGE(true),
    /**
     * GEO_IN is not treated as an inequality.
     */
    GEO_IN(false);

    private final boolean isInequality;

    Op(boolean isInequality) {
      this.isInequality = isInequality;
    }

    public boolean isInequality() {
      return isInequality;
    }
  }

  public abstract Op op();
}
