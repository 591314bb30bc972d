/*
 * Holds one EntityProtoChange: an optional new entity proto, an optional delta between entity
 * versions, and a create time. Neither object part is null-checked, so either or both may be null,
 * and equals and hashCode treat two nulls as equal.
 */
package com.google.cloud.datastore.core.rep;

import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;

abstract class $AutoValue_EntityProtoChange extends EntityProtoChange {

  private final @Nullable OnestoreEntity.EntityProto newValue;

  private final @Nullable EntityV3Differ.EntityDelta entityDelta;

  private final long createTime;

  $AutoValue_EntityProtoChange(
      @Nullable OnestoreEntity.EntityProto newValue,
      @Nullable EntityV3Differ.EntityDelta entityDelta,
      long createTime) {
    this.newValue = newValue;
    this.entityDelta = entityDelta;
    this.createTime = createTime;
  }

  @Override
  public @Nullable OnestoreEntity.EntityProto newValue() {
    return newValue;
  }

  @Override
  public @Nullable EntityV3Differ.EntityDelta entityDelta() {
    return entityDelta;
  }

  @Override
  public long createTime() {
    return createTime;
  }

  @Override
  public String toString() {
    return "EntityProtoChange{"
        + "newValue=" + newValue + ", "
        + "entityDelta=" + entityDelta + ", "
        + "createTime=" + createTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityProtoChange) {
      EntityProtoChange that = (EntityProtoChange) o;
      // Two nulls match; a null on one side only fails the test without calling equals on null.
      return ((this.newValue == null) ? (that.newValue() == null) : this.newValue.equals(that.newValue()))
          && ((this.entityDelta == null) ? (that.entityDelta() == null) : this.entityDelta.equals(that.entityDelta()))
          && this.createTime == that.createTime();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (newValue == null) ? 0 : newValue.hashCode();
    h$ *= 1000003;
    h$ ^= (entityDelta == null) ? 0 : entityDelta.hashCode();
    h$ *= 1000003;
    // Folds the long into the int hash the way Long.hashCode does: the high 32 bits are XORed with
    // the low ones and the compound assignment keeps only the low 32 bits, so for a createTime of
    // 1L << 32 the value XORed in is 1.
    h$ ^= (createTime >>> 32) ^ createTime;
    return h$;
  }

}
