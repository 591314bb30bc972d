package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.Preconditions;
import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;

/**
 * This class exists as a bridge between the infra and rep implementations of an entity. It combines
 * the infra-level entity delta and the rep-level {@link EntityChange} in one class.
 */
@AutoValue
public abstract class EntityProtoChange {
  public static final long NO_CREATE_TIME = -1L;
  /**
   * Mutable and outside the AutoValue properties, so it takes no part in equals, hashCode or
   * toString.
   */
  private EntityChange repChange;

  public static EntityProtoChange create(
      @Nullable OnestoreEntity.EntityProto newValue,
      @Nullable EntityV3Differ.EntityDelta entityDelta) {
    // No create time is recorded; createTime() returns NO_CREATE_TIME.
    return create(newValue, entityDelta, NO_CREATE_TIME);
  }

  public static EntityProtoChange create(
      @Nullable OnestoreEntity.EntityProto newValue,
      @Nullable EntityV3Differ.EntityDelta entityDelta,
      long createTimeMicros) {
    // A delete has no new value, so it needs a delta with a key delta for key() to read from.
    Preconditions.checkArgument(
        newValue != null || (entityDelta != null && entityDelta.keyDelta() != null),
        "EntityProto and EntityDelta cannot both be null.");
    return new AutoValue_EntityProtoChange(newValue, entityDelta, createTimeMicros);
  }

  @Nullable
  public abstract OnestoreEntity.EntityProto newValue();

  /**
   * Note that this delta is null when the entity is inserted.
   */
  @Nullable
  public abstract EntityV3Differ.EntityDelta entityDelta();

  public abstract long createTime();

  @Memoized
  public OnestoreEntity.Reference key() {
    // Computed once on first call. For a delete the key comes from the delta, which create
    // guarantees is present.
    return isDelete() ? entityDelta().keyDelta().key() : newValue().getKey();
  }

  public boolean isDelete() {
    return newValue() == null;
  }

  public boolean isInsert() {
    return entityDelta() == null;
  }

  public boolean isUpdate() {
    return newValue() != null && entityDelta() != null;
  }

  /**
   * Track the rep mutation associated with this entity change. Can only be set once.
   */
  public EntityProtoChange withRepChange(@Nullable EntityChange entityChange) {
    // Only a non-null value locks the field; after a null call, another call still succeeds. This
    // instance is changed and returned, not a copy.
    Preconditions.checkState(repChange == null);
    repChange = entityChange;
    return this;
  }

  /** Return the representation of the corresponding change. */
  @Nullable
  public final EntityChange repChange() {
    return repChange;
  }
}
