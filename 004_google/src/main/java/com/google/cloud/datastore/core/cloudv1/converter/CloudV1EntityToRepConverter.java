/*
 * Converts Cloud Datastore v1 protobuf entities, keys and values into the internal rep form,
 * rejecting unexpected input with InvalidConversionException. The public convertEntity,
 * convertEntityRef and convertValue call each other recursively through keys, arrays, maps and
 * nested entities. convertValue reads the wire meaning number to recover rep types that travel as
 * plain v1 types: GD_WHEN integers become legacy timestamps, and keyless entities tagged
 * LEGACY_USER_ENTITY become legacy users. The instance holds a project-to-app id resolver and a
 * user id converter given at construction; both are used during conversion.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.cloud.datastore.core.common.DatastoreCoreConfig;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.cloud.datastore.core.rep.converter.UserIdObfuscator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.datastore.v1.ArrayValue;
import com.google.datastore.v1.Key;
import com.google.datastore.v1.PartitionId;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/** Utility to convert {@link com.google.datastore.v1.Entity} into {@link Entity} rep. */
public class CloudV1EntityToRepConverter {

  /**
   * Maps a non-empty project id to an app id for each partition read.
   */
  private final ProjectIdAppIdResolver projectAppIdResolver;
  /**
   * Turns a legacy user's user_id string back into a numeric id.
   */
  private final UserIdObfuscator userIdObfuscator;

  public CloudV1EntityToRepConverter(
      ProjectIdAppIdResolver projectAppIdResolver, UserIdObfuscator userIdObfuscator) {
    this.projectAppIdResolver = projectAppIdResolver;
    this.userIdObfuscator = userIdObfuscator;
  }

  /**
   * Convert an {@link com.google.datastore.v1.Entity} to an {@link Entity Entity}.
   *
   * @throws com.google.cloud.datastore.core.exception.InvalidConversionException if the Cloud Server
   *     representation is unexpected
   */
  public Entity convertEntity(com.google.datastore.v1.Entity apiEntity)
      throws InvalidConversionException {
    // The key is converted before the properties; a failure in either throws
    // InvalidConversionException and no Entity is built.
    return Entity.create(convertEntityRef(apiEntity.getKey()), convertMap(apiEntity.getProperties()));
  }

  /** Convert an {@link Key} to an {@link EntityRef}. */
  public EntityRef convertEntityRef(Key apiEntityRef) throws InvalidConversionException {
    return EntityRef.create(
        convertPartitionRef(apiEntityRef.getPartitionId()),
        convertEntityRefPathElements(apiEntityRef.getPathList()));
  }

  private PartitionRef convertPartitionRef(PartitionId apiPartitionId)
      throws InvalidConversionException {
    String projectId = apiPartitionId.getProjectId();
    // An empty project id gives an empty app id without consulting the resolver; any other project
    // id is mapped by the resolver.
    String appId =
        projectId.isEmpty()
            ? ""
            : projectAppIdResolver.toAppId(apiPartitionId.getProjectId());

    // The database id and namespace are copied as they are.
    return PartitionRef.createFromDatabaseRefAndNamespace(
        DatabaseRef.createForApp(appId, apiPartitionId.getDatabaseId()),
        apiPartitionId.getNamespaceId());
  }

  private ImmutableList<EntityRef.PathElement> convertEntityRefPathElements(
      List<Key.PathElement> apiEntityRefPathElements) throws InvalidConversionException {

    // A key with no path elements is rejected; every converted EntityRef has at least one element.
    InvalidConversionException.checkConversion(
        !apiEntityRefPathElements.isEmpty(), "Empty entity key path.");

    ImmutableList.Builder<EntityRef.PathElement> entityRefPathElements = ImmutableList.builder();

    for (Key.PathElement apiEntityRefPathElement : apiEntityRefPathElements) {
      entityRefPathElements.add(convertEntityRefPathElement(apiEntityRefPathElement));
    }

    return entityRefPathElements.build();
  }

  private EntityRef.PathElement convertEntityRefPathElement(Key.PathElement apiEntityRefPathElement)
      throws InvalidConversionException {
    String collectionId = apiEntityRefPathElement.getKind();
    EntityRef.ResourceId resourceId;
    // IDTYPE_NOT_SET becomes a null resourceId, mirroring the forward converter, which sets
    // neither id nor name for a null one.
    switch (apiEntityRefPathElement.getIdTypeCase()) {
      case IDTYPE_NOT_SET:
        resourceId = null;
        break;
      case ID:
        resourceId = EntityRef.ResourceId.createLong(apiEntityRefPathElement.getId());
        break;
      case NAME:
        resourceId = EntityRef.ResourceId.createString(apiEntityRefPathElement.getName());
        break;
      default:
        throw new InvalidConversionException("Unknown property path Key.PathElement id_type.");
    }
    return EntityRef.PathElement.create(collectionId, resourceId);
  }

  /**
   * Convert an {@link com.google.datastore.v1.Value} to a {@link Value}.
   *
   * @throws InvalidConversionException if the Cloud Server representation is unexpected
   */
  public Value convertValue(com.google.datastore.v1.Value apiValue) throws InvalidConversionException {
    Value value;

    // Kept mutable: cases that fold the meaning into the rep type reset it to 0, so that the
    // meaning is not attached again at the end.
    int apiMeaning = apiValue.getMeaning();
    com.google.datastore.v1.Value.ValueTypeCase apiValueTypeCase = apiValue.getValueTypeCase();

    switch (apiValueTypeCase) {
      case NULL_VALUE:
        value = Value.NULL;
        break;
      case BOOLEAN_VALUE:
        value = Value.createBoolean(apiValue.getBooleanValue());
        break;
      case INTEGER_VALUE:
        long longValue = apiValue.getIntegerValue();
        // For example, integer 5 with meaning GD_WHEN becomes a legacy timestamp of 5 microseconds
        // with meaning 0; any other meaning gives a plain long and the meaning is passed on.
        if (apiMeaning == Value.Meaning.GD_WHEN.ordinal()) {
          apiMeaning = 0;
          value = Value.createLegacyTimestampMicroseconds(longValue);
        } else {
          value = Value.createLong(longValue);
        }
        break;
      case DOUBLE_VALUE:
        value = Value.createDouble(apiValue.getDoubleValue());
        break;
      case TIMESTAMP_VALUE:
        value = Value.createTimestamp(apiValue.getTimestampValue());
        break;
      case KEY_VALUE:
        value = Value.createEntityRef(convertEntityRef(apiValue.getKeyValue()));
        break;
      case STRING_VALUE:
        value = Value.createString(apiValue.getStringValue());
        break;
      case BLOB_VALUE:
        // With the flag off, the three meanings that the forward converter never emits in that
        // mode are rejected instead of being carried into the rep.
        if (!DatastoreCoreConfig.cloudV1EnableNonUtf8StringMeanings) {
          InvalidConversionException.checkConversion(
              apiMeaning != Value.Meaning.NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_NONE.ordinal()
                  && apiMeaning
                      != Value.Meaning.NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_TEXT.ordinal(),
              "Blob value has non-UTF-8 meaning but that feature is not enabled for Cloud V1.");
          InvalidConversionException.checkConversion(
              apiMeaning != Value.Meaning.INVALID_ENTITY_PROTO_BYTES.ordinal(),
              "Blob value has invalid entity proto meaning but that feature is not enabled for Cloud"
                  + " V1.");
        }

        value = Value.createBytes(apiValue.getBlobValue());
        break;
      case GEO_POINT_VALUE:
        value = Value.createGeoPoint(apiValue.getGeoPointValue());
        break;
      case ENTITY_VALUE:
        com.google.datastore.v1.Entity apiEntity = apiValue.getEntityValue();
        boolean isLegacyUser = apiMeaning == Value.Meaning.LEGACY_USER_ENTITY.ordinal();
        // An entity with the default key becomes a map, or a legacy user when tagged
        // LEGACY_USER_ENTITY; one with a real key becomes a full entity, and a legacy user tag on
        // such an entity is rejected.
        if (apiEntity.getKey().equals(Key.getDefaultInstance())) {
          Map<String, com.google.datastore.v1.Value> apiProperties = apiEntity.getProperties();
          if (isLegacyUser) {
            apiMeaning = 0;
            value = Value.createLegacyUser(convertLegacyUser(apiProperties));
          } else {
            value = Value.createMap(convertMap(apiProperties));
          }
        } else {
          InvalidConversionException.checkConversion(
              !isLegacyUser, "Entity has meaning legacy user and a non-default key.");
          value = Value.createEntity(convertEntity(apiEntity));
        }
        break;
      case ARRAY_VALUE:
        // The array itself must not be excluded from indexes; each element carries its own flag,
        // which convertArray reads through convertValue.
        InvalidConversionException.checkConversion(
            !apiValue.getExcludeFromIndexes(), "Array value excluded from indexes.");
        value = Value.createArray(convertArray(apiValue.getArrayValue()));
        break;
      default:
        throw new InvalidConversionException(
            "Unrecognized value_type: " + apiValueTypeCase);
    }

    // Indexing is read from the top-level flag for every value type, including arrays, which have
    // already passed the check above.
    Value.DatastoreIndexing datastoreIndexing =
        apiValue.getExcludeFromIndexes()
            ? Value.DatastoreIndexing.EXCLUDE
            : Value.DatastoreIndexing.INCLUDE;

    // Whatever meaning is left after the switch is attached by ConverterHelper before indexing is
    // applied.
    return ConverterHelper.valueAddLongMeaning(value, apiMeaning)
        .withDatastoreIndexing(datastoreIndexing);
  }

  /**
   * Elements are converted in order, and the first failing element aborts the whole array.
   */
  private ImmutableList<Value> convertArray(ArrayValue apiArrayValue)
      throws InvalidConversionException {
    ImmutableList.Builder<Value> listBuilder = ImmutableList.builder();
    for (com.google.datastore.v1.Value apiElementValue : apiArrayValue.getValuesList()) {
      listBuilder.add(convertValue(apiElementValue));
    }
    return listBuilder.build();
  }

  /**
   * Each property value is converted recursively; one failing value aborts the whole map.
   */
  private ImmutableMap<String, Value> convertMap(
      Map<String, com.google.datastore.v1.Value> apiMap)
      throws InvalidConversionException {
    ImmutableMap.Builder<String, Value> mapBuilder = ImmutableMap.builder();
    for (Map.Entry<String, com.google.datastore.v1.Value> entry : apiMap.entrySet()) {
      String name = entry.getKey();
      com.google.datastore.v1.Value apiValue = entry.getValue();
      mapBuilder.put(name, convertValue(apiValue));
    }
    return mapBuilder.build();
  }

  /**
   * Allowed property names; internal_id is accepted but never read below, so its value is dropped.
   */
  private static final ImmutableSet<String> LEGACY_USER_PROPERTY_NAMES =
      ImmutableSet.of(
          "email",
          "auth_domain",
          "user_id",
          "internal_id",
          "federated_identity",
          "federated_provider");

  private Value.LegacyUser convertLegacyUser(
      Map<String, com.google.datastore.v1.Value> legacyUserProperties)
      throws InvalidConversionException {
    // Copied so that removeAll does not touch the caller's map; if several names are unexpected,
    // which one is reported depends on HashSet iteration order.
    Set<String> propertyNameSet = new HashSet<>(legacyUserProperties.keySet());
    propertyNameSet.removeAll(LEGACY_USER_PROPERTY_NAMES);
    if (!propertyNameSet.isEmpty()) {
      throw new InvalidConversionException(
          String.format(
                  "Legacy user value contains unexpected property %s.",
                  propertyNameSet.iterator().next()));
    }

    // email and auth_domain must be present; the other three may be absent and then come back
    // null.
    String email = legacyUserValueRequiredStringProperty(legacyUserProperties, "email");
    String authDomain = legacyUserValueRequiredStringProperty(legacyUserProperties, "auth_domain");
    String userId = legacyUserValueOptionalStringProperty(legacyUserProperties, "user_id");
    String federatedId =
        legacyUserValueOptionalStringProperty(legacyUserProperties, "federated_identity");
    String federatedProvider =
        legacyUserValueOptionalStringProperty(legacyUserProperties, "federated_provider");

    if (userId != null) {
      long gaiaId = userIdObfuscator.unobfuscate(userId);
      return Value.LegacyUser.create(email, authDomain, gaiaId, userId, federatedId, federatedProvider);
    }

    return Value.LegacyUser.create(email, authDomain, 0, "", federatedId, federatedProvider);
  }

  /**
   * Same checks as the optional variant, but an absent property throws instead of returning null.
   */
  private String legacyUserValueRequiredStringProperty(
      Map<String, com.google.datastore.v1.Value> legacyUserProperties, String propertyName)
      throws InvalidConversionException {
    String apiValue = legacyUserValueOptionalStringProperty(legacyUserProperties, propertyName);
    InvalidConversionException.checkConversion(
        apiValue != null, "Legacy user value missing property %s.", propertyName);
    return apiValue;
  }

  @Nullable
  private String legacyUserValueOptionalStringProperty(
      Map<String, com.google.datastore.v1.Value> legacyUserProperties, String propertyName)
      throws InvalidConversionException {
    // An absent property gives null; a present one must be a string with meaning 0 and
    // exclude_from_indexes set, otherwise it is rejected.
    com.google.datastore.v1.Value apiValue = legacyUserProperties
        .get(propertyName);
    if (apiValue == null) {
      return null;
    }
    InvalidConversionException.checkConversion(
        apiValue.getValueTypeCase() == com.google.datastore.v1.Value.ValueTypeCase.STRING_VALUE,
        "Legacy user value property %s is not a string.",
        propertyName);
    int apiMeaning = apiValue.getMeaning();
    InvalidConversionException.checkConversion(
        apiMeaning == 0,
        "Legacy user value property %s has unexpected meaning %d.",
        propertyName,
        apiMeaning);
    InvalidConversionException.checkConversion(
        apiValue.getExcludeFromIndexes(),
        "Legacy user value property %s does not set exclude_from_indexes.",
        propertyName);
    return apiValue.getStringValue();
  }
}
