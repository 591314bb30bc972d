/*
 * Pairs an EntityChange with its commit time in microseconds as an immutable value. The change
 * must be non-null, and equality and hashing use both fields.
 */
package com.google.cloud.datastore.core.rep;

final class AutoValue_EntityChange_CommittedEntityChange
    extends EntityChange.CommittedEntityChange {

  private final EntityChange change;

  private final long commitTimeMicros;

  AutoValue_EntityChange_CommittedEntityChange(
      EntityChange change,
      long commitTimeMicros) {
    if (change == null) {
      throw new NullPointerException("Null change");
    }
    this.change = change;
    this.commitTimeMicros = commitTimeMicros;
  }

  @Override
  public EntityChange change() {
    return change;
  }

  @Override
  public long commitTimeMicros() {
    return commitTimeMicros;
  }

  @Override
  public String toString() {
    String changeString = String.valueOf(change);
    long commitTimeMicrosLong = commitTimeMicros;
    // 69 is 49 characters of fixed text plus 20 for the longest long, "-9223372036854775808".
    StringBuilder sb =
        new StringBuilder(69 + changeString.length())
            .append("CommittedEntityChange{change=")
            .append(changeString)
            .append(", commitTimeMicros=")
            .append(commitTimeMicrosLong)
            .append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityChange.CommittedEntityChange) {
      EntityChange.CommittedEntityChange that = (EntityChange.CommittedEntityChange) o;
      return this.change.equals(that.change())
          && this.commitTimeMicros == that.commitTimeMicros();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= change.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit time into an int by XOR-ing its high and low halves, the same value
    // Long.hashCode gives. For 2^32 + 1 both halves are 1, so the contribution is 0.
    h$ ^= (int) ((commitTimeMicros >>> 32) ^ commitTimeMicros);
    return h$;
  }

}
