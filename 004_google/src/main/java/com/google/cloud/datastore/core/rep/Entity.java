package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/** Immutable entity. */
@AutoValue
public abstract class Entity {
  /**
   * The entity version used for when an entity does not exist.
   */
  public static final long ENTITY_VERSION_NONE = -1L;

  /**
   * Factory method to create an {@link Entity} directly using the properties.
   */
  public static Entity create(EntityRef ref, ImmutableMap<String, Value> properties) {
    return new AutoValue_Entity(ref, properties);
  }

  /**
   * Builds the nested property map from full paths; see createEntityProperties.
   */
  public static Entity create(EntityRef ref, Map<PropertyPath, Value> properties) {
    ImmutableMap<String, Value> entityProperties = createEntityProperties(properties);
    return create(ref, entityProperties);
  }

  /**
   * Create an Entity with no properties.
   */
  public static Entity createFromRef(EntityRef ref) {
    return new AutoValue_Entity(ref, ImmutableMap.of());
  }

  /**
   * Get the reference to the entity.
   */
  public abstract EntityRef ref();

  /**
   * Get the properties of the entity.
   */
  public abstract ImmutableMap<String, Value> propertyMap();

  /**
   * @return The property value for the given propertyPath, or {@code null} if the
   *     property is not available.
   */
  @Nullable
  public Value get(PropertyPath propertyPath) {
    return propertyPath.getFrom(propertyMap());
  }

  /**
   * Groups paths by their first segment. A one-segment path becomes a direct property; longer
   * paths are grouped under their first name and built recursively into a map value. Example:
   * {a.b: 1, a.c: 2, d: 3} gives {d: 3, a: {b: 1, c: 2}}.
   */
  private static ImmutableMap<String, Value> createEntityProperties(Map<PropertyPath, Value> properties) {
    ImmutableMap.Builder<String, Value> resultMap = ImmutableMap.builder();
    Map<PropertyName, Map<PropertyPath, Value>> nestedPathValueMap = new HashMap<>();
    for (Map.Entry<PropertyPath, Value> entry : properties.entrySet()) {
      PropertyPath path = entry.getKey();
      Value value = entry.getValue();
      PropertyPathSegment segment = path.segment();
      // Every path must start with a member name; any other segment type throws
      // IllegalArgumentException.
      Preconditions.checkArgument(segment instanceof PropertyPathSegment.Member);
      PropertyName propertyName = ((PropertyPathSegment.Member) segment).name();
      PropertyPath next = path.next();
      if (next == null) {
        resultMap.put(propertyName.string(), value);
      } else {
        nestedPathValueMap.computeIfAbsent(propertyName, k -> new HashMap<>())
            .put(next, value);
      }
    }
    for (Map.Entry<PropertyName, Map<PropertyPath, Value>> entry: nestedPathValueMap.entrySet()) {
      PropertyName propertyName = entry.getKey();
      ImmutableMap<String, Value> nestedProperties = createEntityProperties(entry.getValue());
      resultMap.put(propertyName.string(), Value.createMap(nestedProperties));
    }

    // If one name appears both as a whole path and as a prefix, such as "a" and "a.b", build()
    // throws on the duplicate key.
    return resultMap.build();
  }

  /**
   * Check whether two entities are equal, ignoring the entity Datastore index metadata.
   */
  @Deprecated
  public boolean equalsIgnoringDatastoreIndexing(Entity entity) {
    if (this == entity) {
      return true;
    }
    // Comparing the key sets first guarantees the lookup on the other map below never returns
    // null.
    if (!ref().equals(entity.ref())
        || !propertyMap().keySet().equals(entity.propertyMap().keySet())) {
      return false;
    }
    for (String field : propertyMap().keySet()) {
      if (!propertyMap()
          .get(field)
          .equalsIgnoringDatastoreIndexing(entity.propertyMap().get(field))) {
        return false;
      }
    }
    return true;
  }
}
