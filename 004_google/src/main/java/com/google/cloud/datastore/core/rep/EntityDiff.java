package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoOneOf;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import javax.annotation.Nullable;

/** Diff between two entity properties. */
@AutoValue
public abstract class EntityDiff {
  /**
   * Creates an entity diff from the given property diffs.
   *
   * <p>The caller should always maintain the constraint of entity diffs: {@link #propertyDiffs()}
   * must not be empty.
   *
   * @param propertyDiffs the property diffs of the entity diff.
   * @return {@code null} if {@code propertyDiffs} is empty, otherwise a new entity diff
   *     instance.
   */
  @Nullable
  public static EntityDiff create(ImmutableMap<String, PropertyDiff> propertyDiffs) {
    // Returns null rather than an empty diff, so every diff built here has at least one property
    // diff and callers must treat null as no change.
    return propertyDiffs.isEmpty() ? null : new AutoValue_EntityDiff(propertyDiffs);
  }

  /** Entity diff without any property diffs. */
  static EntityDiff empty() {
    // Bypasses the non-empty rule of create; being package-private, it is reachable only from this
    // package.
    return new AutoValue_EntityDiff(ImmutableMap.of());
  }

  /**
   * Property changes between {@code ancestor} and {@code descendant}. Note that the map will not
   * contain entries with no changes.
   */
  public abstract ImmutableMap<String, PropertyDiff> propertyDiffs();

  /**
   * Diff for a single entity property, which could be value changes, or children property changes
   * (when contains an embedded entity).
   */
  @AutoOneOf(PropertyDiff.Type.class)
  public abstract static class PropertyDiff {
    /**
     * VALUE carries a ValueDiff; NESTED carries the EntityDiff of an embedded entity's properties.
     * The accessor of the other kind throws.
     */
    public enum Type {
      VALUE,
      NESTED;
    }

    public abstract Type type();

    public abstract ValueDiff value();

    public abstract EntityDiff nested();

    public static PropertyDiff ofValue(ValueDiff diff) {
      return AutoOneOf_EntityDiff_PropertyDiff.value(diff);
    }

    public static PropertyDiff ofNested(EntityDiff diff) {
      return AutoOneOf_EntityDiff_PropertyDiff.nested(diff);
    }

    public static PropertyDiff create(Value newValue) {
      return ofValue(ValueDiff.create(newValue));
    }

    public static PropertyDiff update(Value oldValue, Value newValue) {
      return ofValue(ValueDiff.update(oldValue, newValue));
    }

    public static PropertyDiff delete(Value oldValue) {
      return ofValue(ValueDiff.delete(oldValue));
    }
  }

  /** Diff for a value change maintaining the before and after image of the property change. */
  @AutoValue
  public abstract static class ValueDiff {
    // Null when the value is created.
    public abstract @Nullable Value before();
    // Null when the value is removed.
    public abstract @Nullable Value after();

    public static ValueDiff create(Value newValue) {
      return new AutoValue_EntityDiff_ValueDiff(null, Preconditions.checkNotNull(newValue));
    }

    public static ValueDiff update(Value oldValue, Value newValue) {
      return new AutoValue_EntityDiff_ValueDiff(
          Preconditions.checkNotNull(oldValue), Preconditions.checkNotNull(newValue));
    }

    public static ValueDiff delete(Value oldValue) {
      return new AutoValue_EntityDiff_ValueDiff(Preconditions.checkNotNull(oldValue), null);
    }

    /**
     * Infers the kind from which side is null; at most one side may be null, and both null throws
     * IllegalArgumentException.
     */
    public static ValueDiff of(@Nullable Value oldValue, @Nullable Value newValue) {
      Preconditions.checkArgument(oldValue != null || newValue != null);
      return new AutoValue_EntityDiff_ValueDiff(oldValue, newValue);
    }
  }
}
