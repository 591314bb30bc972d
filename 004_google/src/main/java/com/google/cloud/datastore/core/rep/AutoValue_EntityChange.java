/*
 * Immutable record of an entity change, an optional create-time override in microseconds, and a
 * flag to reset the create time. The constructor requires a non-null change and a non-null
 * Optional, so a missing override is an empty Optional, never null. Equality, hashing and toString
 * cover all three fields.
 */
package com.google.cloud.datastore.core.rep;

import java.util.Optional;

final class AutoValue_EntityChange extends EntityChange {

  private final EntityChange.Change change;

  private final Optional<Long> createTimeOverwriteMicros;

  private final boolean resetCreateTime;

  AutoValue_EntityChange(
      EntityChange.Change change,
      Optional<Long> createTimeOverwriteMicros,
      boolean resetCreateTime) {
    if (change == null) {
      throw new NullPointerException("Null change");
    }
    this.change = change;
    // Rejecting null here keeps equals and hashCode free of null checks on this field.
    if (createTimeOverwriteMicros == null) {
      throw new NullPointerException("Null createTimeOverwriteMicros");
    }
    this.createTimeOverwriteMicros = createTimeOverwriteMicros;
    this.resetCreateTime = resetCreateTime;
  }

  @Override
  EntityChange.Change change() {
    return change;
  }

  @Override
  Optional<Long> createTimeOverwriteMicros() {
    return createTimeOverwriteMicros;
  }

  @Override
  boolean resetCreateTime() {
    return resetCreateTime;
  }

  @Override
  public String toString() {
    String changeString = String.valueOf(change);
    String createTimeOverwriteMicrosString = String.valueOf(createTimeOverwriteMicros);
    boolean resetCreateTimeBoolean = resetCreateTime;
    // 72 is 67 characters of fixed labels, separators and braces plus 5 for "false", the longest
    // boolean text.
    StringBuilder sb =
        new StringBuilder(72 + changeString.length() + createTimeOverwriteMicrosString.length())
            .append("EntityChange{change=")
            .append(changeString)
            .append(", createTimeOverwriteMicros=")
            .append(createTimeOverwriteMicrosString)
            .append(", resetCreateTime=")
            .append(resetCreateTimeBoolean)
            .append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityChange) {
      EntityChange that = (EntityChange) o;
      // Optional.equals compares the contained values, so two empty overrides are equal, and
      // Optional.of(5L) equals another Optional.of(5L).
      return this.change.equals(that.change())
          && this.createTimeOverwriteMicros.equals(that.createTimeOverwriteMicros())
          && this.resetCreateTime == that.resetCreateTime();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the multiply-by-1000003-then-XOR mixing; the boolean adds 1231 for true and 1237 for
    // false.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= change.hashCode();
    h$ *= 1000003;
    h$ ^= createTimeOverwriteMicros.hashCode();
    h$ *= 1000003;
    h$ ^= resetCreateTime ? 1231 : 1237;
    return h$;
  }

}
