package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

/**
 * An EntityTransformation specifies how a set of properties in an entity should be transformed.
 *
 * <p>It is a series of transformation operations, each of which specifies which property to
 * transform and how to transform it.
 */
@AutoValue
public abstract class EntityTransformation {
  /** The result of a property transformation operation. */
  @AutoValue
  public abstract static class PropertyTransformationResult {
    /**
     * The new value of the property.
     */
    @Nullable
    public abstract Value newPropertyValue();

    /** The result value of an in-place transform operation. */
    @Nullable
    abstract Value writeResultValue();

    /**
     * @param newPropertyValue The new value of the property. Null means deleting the property.
     * @param writeResultValue The result value of an in-place operation such as generating a
     *     sentinel value.
     */
    public static PropertyTransformationResult create(
        @Nullable Value newPropertyValue, @Nullable Value writeResultValue) {
      return new AutoValue_EntityTransformation_PropertyTransformationResult(
          newPropertyValue, writeResultValue);
    }

    /**
     * Creates a result for property transformation where the transformed value to write as a field
     * value update and generated/in-place write value are the same.
     *
     * @param newPropertyValue The new value of the property. If it is null, it means the property
     *     should be deleted.
     */
    public static PropertyTransformationResult create(@Nullable Value newPropertyValue) {
      // The same value serves as both the new property value and the write result.
      return new AutoValue_EntityTransformation_PropertyTransformationResult(
          newPropertyValue, newPropertyValue);
    }
  }

  /** A single property transformation specification. */
  @AutoValue
  public abstract static class PropertyTransformation {
    public abstract PropertyPath propertyPath();

    /**
     * The function to transform a property value. The input value is nullable.
     */
    abstract Function<Value, PropertyTransformationResult> function();

    /**
     * The input is null when the property is absent from the entity.
     */
    public PropertyTransformationResult apply(@Nullable Value originalPropertyValue) {
      return function().apply(originalPropertyValue);
    }

    /**
     * Creates a property transformation.
     *
     * @param propertyPath The path specifying the property to transform.
     * @param function The function to transform a property at the provided property path.
     */
    public static PropertyTransformation create(
        PropertyPath propertyPath, Function<Value, PropertyTransformationResult> function) {
      return new AutoValue_EntityTransformation_PropertyTransformation(
          Preconditions.checkNotNull(propertyPath), Preconditions.checkNotNull(function));
    }
  }

  /**
   * A list of property transformations.
   *
   * <p>The order of the transformations matters if there is overlap between them, where the 2nd
   * transformation will supply a new read property value for transformation.
   */
  public abstract ImmutableList<PropertyTransformation> propertyTransformations();

  /** @param propertyTransformations The list of transformations to apply. Cannot be empty. */
  public static EntityTransformation create(
      ImmutableList<PropertyTransformation> propertyTransformations) {
    // An empty list throws IllegalArgumentException.
    Preconditions.checkArgument(!propertyTransformations.isEmpty());
    return new AutoValue_EntityTransformation(propertyTransformations);
  }

  /**
   * The entity is read back from the updater after every transformation has run; result values
   * keep the list order.
   */
  public TransformationResult transformWithUpdater(Entity entity) {
    final EntityUpdater updater = EntityUpdater.create(entity);
    ImmutableList<Value> results = transformWithUpdater(updater);
    return TransformationResult.create(updater.toEntity(), results);
  }

  /**
   * Applies each property transformation to the updater in order.
   *
   * @param updater The updater holding the current entity. The entity is updated by every
   *     transformation and is retrievable via {@code EntityUpdater#toEntity}.
   * @return The result values of the transformations, in order.
   */
  public ImmutableList<Value> transformWithUpdater(EntityUpdater updater) {
    final ImmutableList.Builder<Value> results = ImmutableList.builder();
    // Applied strictly in list order, so a later transformation on an overlapping path sees the
    // earlier one's effect.
    for (PropertyTransformation propertyTransformation : propertyTransformations()) {
      results.add(updater.apply(propertyTransformation));
    }
    return results.build();
  }

  /**
   * Transforms the entity.
   *
   * @param entity The entity to transform.
   * @return The transformation result.
   */
  public TransformationResult transform(Entity entity) {
    // Reads each distinct path's original value before any transformation runs.
    Map<PropertyPath, Value> transformValues = originalValues(entity);
    ImmutableList.Builder<Value> transformResultSequence = ImmutableList.builder();

    for (PropertyTransformation propertyTransformation : propertyTransformations()) {
      // Reads the latest value for the path, so a second transformation on the same path receives
      // the first one's new value rather than the original.
      Value previousValue = transformValues.get(propertyTransformation.propertyPath());
      PropertyTransformationResult propertyTransformationResult =
          propertyTransformation.apply(previousValue);
      // One write result is recorded per operation, in order, even when several target the same
      // path.
      transformResultSequence.add(propertyTransformationResult.writeResultValue());
      transformValues.put(
          propertyTransformation.propertyPath(), propertyTransformationResult.newPropertyValue());
    }

    // Holds only the transformed paths, nested into maps by Entity.create.
    Entity maskEntity = Entity.create(entity.ref(), transformValues);
    // The mask covers only the transformed paths, so every other property is copied unchanged from
    // the original entity.
    PropertyMask mask = PropertyMaskHelper.convertPathsToMask(transformValues.keySet());
    Entity transformedEntity = mask.entityCopyAndMaskReplace(entity, maskEntity);
    return TransformationResult.create(transformedEntity, transformResultSequence.build());
  }

  /** Get the requested entity for transformation and build a Map of their values. */
  private Map<PropertyPath, Value> originalValues(Entity entity) {
    final Map<PropertyPath, Value> result = new HashMap<>();

    for (PropertyTransformation propertyTransformation : propertyTransformations()) {
      PropertyPath path = propertyTransformation.propertyPath();
      // Duplicate paths are read once, since transform then updates the value for that path in
      // place.
      if (result.containsKey(path)) {
        // The value for this path has already been read.
        continue;
      }
      // A missing property yields null, which the transformation function receives as its input.
      result.put(path, path.getFrom(entity.propertyMap()));
    }
    return result;
  }

  /** The result of a transformation. */
  @AutoValue
  public abstract static class TransformationResult {
    /**
     * The transformed entity. In-place transformations will have no impact on this entity. Their
     * effects can be found via {@link #transformedValues}.
     */
    public abstract Entity transformedEntity();

    /** The transformed values, whose ordering matches the transformation operations. */
    public abstract ImmutableList<Value> transformedValues();

    public static TransformationResult create(Entity entity, ImmutableList<Value> values) {
      return new AutoValue_EntityTransformation_TransformationResult(entity, values);
    }
  }
}
