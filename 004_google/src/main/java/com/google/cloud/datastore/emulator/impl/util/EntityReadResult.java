/*
 * Immutable value holding what one read of an entity reference produced: the optional entity and
 * its create and update times, plus the instant the read happened. Instances come from the
 * generated builder, and masked() rebuilds a copy through toBuilder().
 */
package com.google.cloud.datastore.emulator.impl.util;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PropertyMask;

import java.time.Instant;
import java.util.Optional;

import javax.annotation.Nullable;

/** A class to store the entity and the document read timestamp. */
@AutoValue
public abstract class EntityReadResult {

  public static Builder builder() {
    return new AutoValue_EntityReadResult.Builder();
  }

  public abstract EntityRef ref();

  public abstract Optional<Entity> entity();

  public abstract Optional<Instant> createdAt();

  public abstract Optional<Instant> updatedAt();

  public abstract Instant readAt();

  /**
   * A null mask returns this same instance; otherwise only the entity is replaced by the mask's
   * copy, an absent entity stays absent, and ref and timestamps carry over.
   */
  public final EntityReadResult masked(@Nullable PropertyMask propertyMask) {
    return propertyMask == null
        ? this
        : toBuilder().entity(entity().map(e -> propertyMask.entityMaskCopy(e))).build();
  }

  public abstract Builder toBuilder();

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder ref(EntityRef ref);

    public abstract Builder entity(Optional<Entity> entity);

    public abstract Builder createdAt(Optional<Instant> createdAt);

    public abstract Builder updatedAt(Optional<Instant> updatedAt);

    /**
     * Plain-Instant overload sets updatedAt as a present value.
     */
    public abstract Builder updatedAt(Instant updatedAt);

    public abstract Builder readAt(Instant readAt);

    public abstract EntityReadResult build();
  }
}
