package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoOneOf;
import com.google.auto.value.AutoValue;
import com.google.common.annotations.Beta;
import com.google.common.base.Preconditions;

import java.util.Optional;

import javax.annotation.Nullable;

/**
 * Change to an individual entity.
 */
@Beta
@AutoValue
public abstract class EntityChange {
  /** Types of entity changes to support. */
  public static enum ChangeType {
    INSERT,
    UPDATE,
    DELETE,
  }

  /** Different types of changes, but take care of version. */
  @AutoOneOf(ChangeType.class)
  abstract static class Change {
    public abstract ChangeType type();

    /**
     * Retrieve the entity insert. There is no version for insert.
     */
    public abstract Entity insert();

    /**
     * Retrieve the entity at delete time. There is no version for after in the delete entity as it
     * has been deleted.
     */
    public abstract VersionedEntity delete();

    /** Retrieve the entity update back with versions. */
    public abstract Update update();
  }

  abstract Change change();

  /**
   * Shortcut of type of changes.
   *
   * @see Change#type()
   */
  public final ChangeType type() {
    return change().type();
  }

  /**
   * Shortcut of entity insert.
   *
   * @see Change#insert()
   */
  public final Entity insert() {
    return change().insert();
  }

  /**
   * Retrieve the entity delete back with versions.
   *
   * @see Change#delete()
   */
  public final VersionedEntity delete() {
    return change().delete();
  }

  /**
   * Retrieve the entity update back with versions.
   *
   * @see Change#update()
   */
  public final Update update() {
    return change().update();
  }

  /** The timestamp to use for the Entity's create time, if present. */
  abstract Optional<Long> createTimeOverwriteMicros();

  /** If true, keep the create time as absent. */
  abstract boolean resetCreateTime();

  /** The representation of the Entity that modified. */
  @AutoValue
  public abstract static class Update {
    public abstract VersionedEntity before();

    public abstract Entity after();

    public abstract Optional<EntityDiff> diff();

    public static Update of(VersionedEntity before, Entity after) {
      Preconditions.checkArgument(before.entity().ref().equals(after.ref()));
      // The diff is empty when EntityDiffer.diff returns null.
      EntityDiff diff =
          EntityDiffer.diff(before != null ? before.entity() : null, after);
      return new AutoValue_EntityChange_Update(before, after, Optional.ofNullable(diff));
    }
  }

  /** The representation of the Entity at a specific version. */
  @AutoValue
  public abstract static class VersionedEntity {
    public abstract Entity entity();

    public abstract long createTimeMicros();

    public abstract long updateTimeMicros();

    public static VersionedEntity of(Entity entity, long createTimeMicros, long updateTimeMicros) {
      // The create time must be positive; the update time may be zero.
      Preconditions.checkArgument(entity != null && createTimeMicros > 0 && updateTimeMicros >= 0);
      return new AutoValue_EntityChange_VersionedEntity(entity, createTimeMicros, updateTimeMicros);
    }
  }

  /**
   * Creates a new instance of {@link EntityChange} using the supplied create timestamp. All other
   * fields will be the same.
   */
  public EntityChange withCreateTimeOverwrite(long createTimeOverwriteMicros) {
    // An overwrite and a reset are mutually exclusive, and each can be applied only once; a second
    // call of either method throws IllegalStateException. The wrapped change is reused as is.
    Preconditions.checkState(!createTimeOverwriteMicros().isPresent() && !resetCreateTime());
    return new AutoValue_EntityChange(change(), Optional.of(createTimeOverwriteMicros), false);
  }

  /**
   * Same rule as withCreateTimeOverwrite; the result reports an empty create time.
   */
  public EntityChange withResetCreateTime() {
    Preconditions.checkState(!createTimeOverwriteMicros().isPresent() && !resetCreateTime());
    return new AutoValue_EntityChange(change(), Optional.empty(), true);
  }

  /**
   * The timestamp of the Entity's create time at this change, or {@link Optional#empty()} if the
   * create time was reset or there is no entity before this change.
   */
  public final Optional<Long> createTimeMicros() {
    // Precedence: an explicit overwrite wins, then a reset, then the create time of the before
    // entity. An insert with neither has no before entity, so the result is empty.
    if (createTimeOverwriteMicros().isPresent()) {
      return createTimeOverwriteMicros();
    }
    if (resetCreateTime()) {
      return Optional.empty();
    }
    return before().map(VersionedEntity::createTimeMicros);
  }

  /** The timestamp of the Entity's update time before this change. */
  public final Optional<Long> beforeUpdateTimeMicros() {
    return before().map(VersionedEntity::updateTimeMicros);
  }

  /**
   * The ref of whichever entity the change carries; for an update, before and after share the ref
   * as Update.of checks.
   */
  public EntityRef key() {
    switch (type()) {
      case INSERT:
        return insert().ref();
      case UPDATE:
        return update().after().ref();
      case DELETE:
        return delete().entity().ref();
    }
    // Reached only if a ChangeType constant is added without a case here; the same holds for
    // before() and after().
    throw new AssertionError("unreachable");
  }

  /**
   * Beginning of change.
   *
   * <p>The entity that this change begins with.
   */
  public Optional<VersionedEntity> before() {
    switch (type()) {
      case INSERT:
        return Optional.empty();
      case UPDATE:
        return Optional.of(update().before());
      case DELETE:
        return Optional.of(delete());
    }
    throw new AssertionError("unreachable");
  }

  /**
   * Ending of change.
   *
   * <p>The entity that this change ends with.
   */
  public Optional<Entity> after() {
    switch (type()) {
      case INSERT:
        return Optional.of(insert());
      case UPDATE:
        return Optional.of(update().after());
      case DELETE:
        return Optional.empty();
    }

    throw new AssertionError("unreachable");
  }

  /** Create a delete {@code EntityChange}. */
  public static EntityChange ofDelete(VersionedEntity before) {
    // New changes carry no create-time overwrite or reset.
    return new AutoValue_EntityChange(
        AutoOneOf_EntityChange_Change.delete(before), Optional.empty(), false);
  }

  /** Create a insert {@code EntityChange}. */
  public static EntityChange ofInsert(Entity update) {
    return new AutoValue_EntityChange(
        AutoOneOf_EntityChange_Change.insert(update), Optional.empty(), false);
  }

  /** Use the null-values to determine the kind of {@code EntityChange} to create. */
  public static EntityChange of(@Nullable VersionedEntity before, @Nullable Entity after) {
    // Both present is an update, only after is an insert, and only before is a delete; both null
    // throws IllegalArgumentException.
    if (before != null && after != null) {
      return new AutoValue_EntityChange(
          AutoOneOf_EntityChange_Change.update(Update.of(before, after)), Optional.empty(), false);
    } else if (before == null && after != null) {
      return ofInsert(after);
    } else if (before != null && after == null) {
      return ofDelete(before);
    } else  {
      throw new IllegalArgumentException(
          "before and update cannot be both null for entity change.");
    }
  }

  /**
   * An {@link EntityChange} together with its commit timestamp, which is used as the create time
   * when the change itself does not provide one.
   */
  @AutoValue
  public abstract static class CommittedEntityChange {
    public abstract EntityChange change();

    public abstract long commitTimeMicros();

    public static CommittedEntityChange of(EntityChange change, long commitTimeMicros) {
      // The commit time must be positive.
      Preconditions.checkArgument(change != null && commitTimeMicros > 0);
      return new AutoValue_EntityChange_CommittedEntityChange(change, commitTimeMicros);
    }

    /**
     * Uses the change's own create time when it has one, otherwise the commit time. The fallback
     * is expected only for a reset or an insert, because an update or delete without a reset
     * reports the before create time; the check throws IllegalStateException otherwise.
     */
    public Optional<Long> createTimeMicros() {
      if (change().createTimeMicros().isPresent()) {
        return change().createTimeMicros();
      }

      Preconditions.checkState(
          change().resetCreateTime() || change().type().equals(ChangeType.INSERT));
      return Optional.of(commitTimeMicros());
    }
  }

}
