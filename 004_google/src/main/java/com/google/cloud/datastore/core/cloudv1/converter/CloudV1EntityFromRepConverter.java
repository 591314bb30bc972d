/*
 * Converts the internal rep form of entities, keys and values into the Cloud Datastore v1 protobuf
 * messages. The public convertEntity, convertEntityRef and convertValue are entry points, and they
 * call each other recursively: an entity becomes a property map plus a key, and each property
 * value may hold keys, arrays, maps, nested entities or legacy users. The resolver passed into
 * each call maps app ids to project ids. Some rep types have no v1 type of their own, so they are
 * encoded as a plain v1 type plus a meaning number, which the reverse converter reads back.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.cloud.datastore.core.common.DatastoreCoreConfig;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.Value;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.datastore.v1.ArrayValue;
import com.google.datastore.v1.Entity;
import com.google.datastore.v1.Key;
import com.google.datastore.v1.PartitionId;
import com.google.protobuf.NullValue;

import java.util.Map;

/**
 * Utility to convert {@link com.google.cloud.datastore.core.rep.Entity} rep into {@link
 * com.google.datastore.v1.Entity}.
 */
public class CloudV1EntityFromRepConverter {

  /**
   * Shared instance; the class holds no state, so every conversion goes through this one object
   * and the resolver passed to each call.
   */
  public static final CloudV1EntityFromRepConverter INSTANCE = new CloudV1EntityFromRepConverter();

  private CloudV1EntityFromRepConverter() {}

  /**
   * Convert an {@link com.google.cloud.datastore.core.rep.Entity Entity} to an {@link
   * com.google.datastore.v1.Entity}.
   */
  public Entity convertEntity(
      com.google.cloud.datastore.core.rep.Entity entity, ProjectIdAppIdResolver appIdResolver) {
    // The property map is turned into a fresh builder first and the key is added to it afterwards,
    // which is why the helper returns an unbuilt builder.
    Entity.Builder apiEntityBuilder = partConvertPropertyMap(entity.propertyMap(), appIdResolver);
    apiEntityBuilder.setKey(convertEntityRef(entity.ref(), appIdResolver));
    return apiEntityBuilder.build();
  }

  /**
   * Returns a builder rather than an Entity so that convertEntity can add a key, while MAP values
   * build it with no key at all; each value is converted recursively through convertValue, and an
   * empty map gives an entity with no properties.
   */
  private Entity.Builder partConvertPropertyMap(
      ImmutableMap<String, Value> propertyMap, ProjectIdAppIdResolver appIdResolver) {
    Entity.Builder apiEntityBuilder = Entity.newBuilder();
    for (Map.Entry<String, Value> property : propertyMap.entrySet()) {
      String propertyName = property.getKey();
      Value value = property.getValue();
      apiEntityBuilder.putProperties(propertyName, convertValue(value, appIdResolver));
    }
    return apiEntityBuilder;
  }

  /** Convert an {@link EntityRef} to a {@link Key}. */
  public Key convertEntityRef(EntityRef entityRef, ProjectIdAppIdResolver appIdResolver) {
    Key.Builder apiEntityRefBuilder = Key.newBuilder();
    // The partition is set first; path elements are then appended in the same order as the rep
    // path.
    apiEntityRefBuilder.setPartitionId(convertPartitionRef(entityRef.partitionRef(), appIdResolver));
    for (EntityRef.PathElement entityRefPathElement : entityRef.path().elements()) {
      apiEntityRefBuilder.addPath(convertEntityRefPathElement(entityRefPathElement));
    }
    return apiEntityRefBuilder.build();
  }

  private PartitionId convertPartitionRef(
      PartitionRef partitionRef, ProjectIdAppIdResolver appIdResolver) {
    DatabaseRef databaseRef = partitionRef.databaseRef();
    // Only the app id goes through the resolver; the database id and namespace are copied
    // unchanged.
    return PartitionId.newBuilder()
        .setProjectId(appIdResolver.toProjectId(databaseRef.appId()))
        .setDatabaseId(databaseRef.databaseId())
        .setNamespaceId(partitionRef.namespace())
        .build();
  }

  private Key.PathElement convertEntityRefPathElement(
      EntityRef.PathElement entityRefPathElement) {
    Key.PathElement.Builder apiEntityRefPathElementBuilder = Key.PathElement.newBuilder();
    apiEntityRefPathElementBuilder.setKind(entityRefPathElement.collectionId());
    EntityRef.ResourceId resourceId = entityRefPathElement.resourceId();
    // A null resourceId leaves neither name nor id set, which the reverse converter reads back as
    // IDTYPE_NOT_SET and turns into a null resourceId again; a resourceId that is neither string
    // nor long also sets neither.
    if (resourceId != null) {
      if (resourceId.isString()) {
        apiEntityRefPathElementBuilder.setName(resourceId.asString());
      } else if (resourceId.isLong()) {
        apiEntityRefPathElementBuilder.setId(resourceId.asLong());
      }
    }
    return apiEntityRefPathElementBuilder.build();
  }

  /** Convert a {@link Value} to a {@link com.google.datastore.v1.Value}. */
  public com.google.datastore.v1.Value convertValue(Value value, ProjectIdAppIdResolver appIdResolver) {
    com.google.datastore.v1.Value.Builder apiValueBuilder = com.google.datastore.v1.Value.newBuilder();

    Value.Meaning meaning = value.meaning();
    // The enum ordinal is used directly as the wire meaning number; some cases below overwrite it
    // to encode their rep type.
    int apiMeaning = meaning.ordinal();

    switch (value.type()) {
      case NULL:
        apiValueBuilder.setNullValue(NullValue.NULL_VALUE);
        break;
      case BOOLEAN:
        apiValueBuilder.setBooleanValue(value.asBoolean());
        break;
      case LONG:
        apiValueBuilder.setIntegerValue(value.asLong());
        break;
      case DOUBLE:
        apiValueBuilder.setDoubleValue(value.asDouble());
        break;
      case TIMESTAMP:
        apiValueBuilder.setTimestampValue(value.asTimestamp());
        break;
      case ENTITY_REF:
        apiValueBuilder.setKeyValue(convertEntityRef(value.asEntityRef(), appIdResolver));
        break;
      case STRING:
        apiValueBuilder.setStringValue(value.asString());
        break;
      case BYTES:
        apiValueBuilder.setBlobValue(value.asBytes());
        // With the flag off, these meanings are never sent: the TEXT variant becomes BYTESTRING
        // and the other two become 0. The reverse converter rejects all three meanings in that
        // mode.
        if (!DatastoreCoreConfig.cloudV1EnableNonUtf8StringMeanings) {
          switch (meaning) {
            case NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_TEXT:
              apiMeaning = Value.Meaning.BYTESTRING.ordinal();
              break;
            case INVALID_ENTITY_PROTO_BYTES:
            case NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_NONE:
              apiMeaning = 0;
              break;
            default:
              break;
          }
        }
        break;
      case GEO_POINT:
        apiValueBuilder.setGeoPointValue(value.asGeoPoint());
        break;
      case ARRAY:
        apiValueBuilder.setArrayValue(convertArray(value.asArray(), appIdResolver));
        break;
      case MAP:
        // A MAP becomes an entity value with no key, and the reverse converter treats an entity
        // with the default key as a map.
        apiValueBuilder.setEntityValue(partConvertPropertyMap(value.asMap(), appIdResolver).build());
        break;
      case ENTITY:
        // An ENTITY keeps its key through convertEntity, which is what tells it apart from a MAP
        // on the way back.
        apiValueBuilder.setEntityValue(
            convertEntity(value.asEntity(), appIdResolver));
        break;
      case LEGACY_USER:
        // Only meaning 0 or 18 is accepted; the meaning is then replaced by LEGACY_USER_ENTITY so
        // the reverse converter knows to rebuild a legacy user from the entity value.
        Preconditions.checkArgument(
            apiMeaning == 0 || apiMeaning == 18, "Legacy user value has unexpected meaning.");
        apiMeaning = Value.Meaning.LEGACY_USER_ENTITY.ordinal();
        apiValueBuilder.setEntityValue(convertLegacyUser(value.asLegacyUser()));
        break;
      case LEGACY_TIMESTAMP_MICROSECONDS:
        // Microseconds are sent as a plain integer tagged GD_WHEN; the reverse converter turns
        // GD_WHEN integers back into this type.
        Preconditions.checkArgument(
            apiMeaning == 0, "Legacy timestamp microseconds value has unexpected meaning.");
        apiMeaning = Value.Meaning.GD_WHEN.ordinal();
        apiValueBuilder.setIntegerValue(value.asLegacyTimestampMicroseconds());
        break;
      default:
        throw new IllegalArgumentException("Value has unexpected type.");
    }

    // Set after the switch so that the overrides made by the BYTES, LEGACY_USER and
    // LEGACY_TIMESTAMP_MICROSECONDS cases apply.
    apiValueBuilder.setMeaning(apiMeaning);

    // Any indexing value other than INCLUDE or EXCLUDE is rejected rather than defaulted.
    switch (value.datastoreIndexing()) {
      case INCLUDE:
        apiValueBuilder.setExcludeFromIndexes(false);
        break;
      case EXCLUDE:
        apiValueBuilder.setExcludeFromIndexes(true);
        break;
      default:
        throw new IllegalArgumentException("Value has unexpected datastore indexing.");
    }

    return apiValueBuilder.build();
  }

  /**
   * Elements are converted in order, each with its own meaning and indexing; an empty list gives
   * an empty ArrayValue.
   */
  private ArrayValue convertArray(ImmutableList<Value> elements, ProjectIdAppIdResolver appIdResolver) {
    ArrayValue.Builder apiArrayValueBuilder = ArrayValue.newBuilder();
    for (Value element : elements) {
      apiArrayValueBuilder.addValues(convertValue(element, appIdResolver));
    }
    return apiArrayValueBuilder.build();
  }

  /**
   * Builds a keyless entity: email and auth_domain are always written, user_id only when
   * non-empty, and each federated field only when non-null. For example, an empty id and null
   * federated fields give just two properties.
   */
  private Entity convertLegacyUser(Value.LegacyUser legacyUser) {
    Entity.Builder apiEntityBuilder = Entity.newBuilder();

    apiEntityBuilder.putProperties("email", cloudV1ValueWrapLegacyUserString(legacyUser.email()));
    apiEntityBuilder.putProperties(
        "auth_domain", cloudV1ValueWrapLegacyUserString(legacyUser.authDomain()));
    String obfuscatedGaiaId = legacyUser.obfuscatedGaiaId();
    if (!obfuscatedGaiaId.isEmpty()) {
      apiEntityBuilder.putProperties("user_id", cloudV1ValueWrapLegacyUserString(obfuscatedGaiaId));
    }
    String federatedIdentity = legacyUser.federatedIdentity();
    if (federatedIdentity != null) {
      apiEntityBuilder.putProperties(
          "federated_identity", cloudV1ValueWrapLegacyUserString(federatedIdentity));
    }
    String federatedProvider = legacyUser.federatedProvider();
    if (federatedProvider != null) {
      apiEntityBuilder.putProperties(
          "federated_provider", cloudV1ValueWrapLegacyUserString(federatedProvider));
    }
    return apiEntityBuilder.build();
  }

  /**
   * Every legacy user property is a string with no meaning and exclude_from_indexes set, which is
   * exactly what the reverse converter's legacy user property check requires.
   */
  private com.google.datastore.v1.Value cloudV1ValueWrapLegacyUserString(String string) {
    return com.google.datastore.v1.Value.newBuilder()
        .setStringValue(string)
        .setExcludeFromIndexes(true)
        .build();
  }
}
