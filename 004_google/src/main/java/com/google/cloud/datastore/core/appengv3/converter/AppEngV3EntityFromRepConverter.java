/*
 * Turns rep Entity and Value objects into App Engine V3 OnestoreEntity protos. convertEntity
 * builds the properties first, by passing each map entry through addProperty, addSingleProperty
 * and convertValue. It then sets the key through AppEngV3ResourceRefFromRepConverter and derives
 * the entity group from that key's path. convertValue picks a meaning first and sets the value
 * second, and the value step may override the meaning. MAP and ENTITY values recurse and are
 * stored as serialized EntityProto bytes. The class holds no state, so one shared instance serves
 * every caller.
 */
package com.google.cloud.datastore.core.appengv3.converter;

import com.google.cloud.datastore.core.appengv3.converter.base.AppEngV3EntityFromRepConverterInterface;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.V3Paths;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.protobuf.Timestamp;
import com.google.storage.onestore.v3.OnestoreEntity;
import com.google.type.LatLng;

import java.util.Map;

/** Converts rep entities and values to App Engine V3 (OnestoreEntity) protos. */
public class AppEngV3EntityFromRepConverter implements AppEngV3EntityFromRepConverterInterface {
  /**
   * The private constructor makes this the only instance; it has no fields to share or guard.
   */
  public static final AppEngV3EntityFromRepConverter INSTANCE = new AppEngV3EntityFromRepConverter();

  private AppEngV3EntityFromRepConverter() {}

  /**
   * Converts entity from Entity to OnestoreEntity.EntityProto without checked exception
   *
   * <p>Conversion failures are wrapped in an unchecked IllegalArgumentException.
   */
  public OnestoreEntity.EntityProto convertEntityUnchecked(Entity entity) {
    try {
      return convertEntity(entity);
    } catch (InvalidConversionException e) {
      // The checked exception is kept as the cause, so its message still reaches the caller.
      throw new IllegalArgumentException(e);
    }
  }

  public OnestoreEntity.EntityProto convertEntity(Entity entity)
      throws InvalidConversionException {
    ImmutableMap<String, Value> map = entity.propertyMap();
    OnestoreEntity.EntityProto v3Entity = convertMapToEntity(map);
    OnestoreEntity.Reference v3EntityRef =
        AppEngV3ResourceRefFromRepConverter.INSTANCE.convertEntityRef(entity.ref());
    v3Entity.setKey(v3EntityRef);
    OnestoreEntity.Path v3EntityRefPath = v3EntityRef.getPath();
    // A one-element path with an id or name becomes the whole entity group. A longer path such as
    // Parent:1/Child:2 gives a group of only Parent:1. A one-element path with no id or name, or
    // an empty path, leaves the group unset.
    if (v3EntityRefPath.elementSize() == 1 && V3Paths.hasIdOrName(v3EntityRefPath)) {
      v3Entity.setEntityGroup(v3EntityRefPath);
    } else if (v3EntityRefPath.elementSize() > 1) {
      OnestoreEntity.Path v3EntityGroup = new OnestoreEntity.Path();
      v3EntityGroup.addElement(v3EntityRefPath.getElement(0));
      v3Entity.setEntityGroup(v3EntityGroup);
    }
    return v3Entity;
  }

  private OnestoreEntity.EntityProto convertMapToEntity(
      ImmutableMap<String, Value> map) throws InvalidConversionException {
    OnestoreEntity.EntityProto v3Entity = new OnestoreEntity.EntityProto();
    // Properties are appended in the map's iteration order.
    for (Map.Entry<String, com.google.cloud.datastore.core.rep.Value> entry : map
        .entrySet()) {
      String propertyName = entry.getKey();
      Value value = entry.getValue();
      addProperty(propertyName, value, v3Entity);
    }
    return v3Entity;
  }

  /**
   * An array is flattened into one property per element, each marked multiple; for example,
   * tags=[a, b] gives two properties named tags. An empty array becomes a single property that
   * convertValue marks EMPTY_LIST, with multiple false. An array nested inside an array is
   * rejected.
   */
  private void addProperty(String propertyName,
      Value value, OnestoreEntity.EntityProto v3Entity) throws InvalidConversionException {
    // The name is encoded to bytes once and reused for every element of an array.
    byte[] propertyNameByteArray = ConverterHelper.convertStringToBytes("property name", propertyName);
    if (value.type() == Value.Type.ARRAY) {
      ImmutableList<Value> values = value.asArray();
      if (values.isEmpty()) {
        addSingleProperty(propertyNameByteArray, value, false, v3Entity);
      } else {
        for (Value elementValue : values) {
          InvalidConversionException.checkConversion(
              elementValue.type() != Value.Type.ARRAY,
              "Cannot convert an array value in an array value.");
          addSingleProperty(propertyNameByteArray, elementValue, true, v3Entity);
        }
      }
    } else {
      addSingleProperty(propertyNameByteArray, value, false, v3Entity);
    }
  }

  private void addSingleProperty(byte[] propertyNameByteArray,
      Value elementValue, boolean inArray, OnestoreEntity.EntityProto v3Entity)
      throws InvalidConversionException {
    OnestoreEntity.Property v3Property = convertValue(elementValue);
    v3Property.setNameAsBytes(propertyNameByteArray);
    v3Property.setMultiple(inArray);
    // The indexed or raw list is chosen per element, so the elements of one array can end up split
    // across both lists.
    if (elementValue.isDatastoreIndexed()) {
      v3Entity.addProperty(v3Property);
    } else {
      v3Entity.addRawProperty(v3Property);
    }
  }

  /**
   * Converts value from Value to OnestoreEntity.Property without checked exception
   *
   * <p>Conversion failures are wrapped in an unchecked IllegalArgumentException.
   */
  @Override
  public OnestoreEntity.Property convertValueUnchecked(
      Value value) {
    try {
      return convertValue(value);
    } catch (InvalidConversionException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public OnestoreEntity.Property convertValue(
      Value value)
      throws InvalidConversionException {
    Value.Meaning meaning = value.meaning();
    OnestoreEntity.Property v3Property = new OnestoreEntity.Property();
    OnestoreEntity.PropertyValue v3PropertyValue = v3Property.getMutableValue();
    // Set meaning.
    switch (meaning) {
      case NONE:
      case NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_NONE:
      case GEO_POINT_WITHOUT_APP_ENG_V3_MEANING:
        // we do not need a special case to convert
        // NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_NONE, because it is converted together with the
        // bytes.
        v3Property.setMeaning(OnestoreEntity.Property.Meaning.NO_MEANING);
        break;
      case NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_TEXT:
        v3Property.setMeaning(OnestoreEntity.Property.Meaning.TEXT);
        break;
      case URI_MEANING_ZLIB:
        v3Property.setMeaning(OnestoreEntity.Property.Meaning.BLOB);
        v3Property.setMeaningUri("ZLIB");
        break;
      default:
        // The remaining meanings are looked up by their ordinal, so the order of the rep Meaning
        // constants must keep matching the v3 Meaning numbers.
        v3Property.setMeaning(OnestoreEntity.Property.Meaning.valueOf(meaning.ordinal()));
    }

    // Set value.
    switch (value.type()) {
      case NULL:
        break;
      case BOOLEAN:
        v3PropertyValue.setBooleanValue(value.asBoolean());
        break;
      case LONG:
        v3PropertyValue.setInt64Value(value.asLong());
        break;
      case DOUBLE:
        v3PropertyValue.setDoubleValue(value.asDouble());
        break;
      // Both timestamp kinds end up as int64 microseconds with GD_WHEN, overriding any meaning set
      // above.
      case TIMESTAMP:
        Timestamp timestamp = value.asTimestamp();
        long microseconds = ConverterHelper.timestampToMicrosecondsLossy(timestamp);
        v3PropertyValue.setInt64Value(microseconds);
        v3Property.setMeaning(OnestoreEntity.Property.Meaning.GD_WHEN);
        break;
      case RESOURCE_REF:
        throw new InvalidConversionException(
            "Non-document resource reference value not supported.");
      case ENTITY_REF:
        EntityRef entityRef = value.asEntityRef();
        v3PropertyValue.setReferenceValue(
            AppEngV3ResourceRefFromRepConverter.INSTANCE.convertEntityRefForValue(entityRef));
        break;
      case STRING:
        v3PropertyValue.setStringValue(value.asString());
        break;
      case BYTES:
        v3PropertyValue.setStringValueAsBytes(value.asBytes().toByteArray());
        // Only bytes with no rep meaning get a type-based meaning: BYTESTRING when indexed, BLOB
        // when unindexed. Meanings such as TEXT or the ZLIB BLOB set above are left untouched.
        if (meaning == Value.Meaning.NONE) {
          v3Property.setMeaning(
              value.isDatastoreIndexed()
                  ? OnestoreEntity.Property.Meaning.BYTESTRING
                  : OnestoreEntity.Property.Meaning.BLOB);
        }
        break;
      case GEO_POINT:
        LatLng geoPoint = value.asGeoPoint();
        OnestoreEntity.PropertyValue.PointValue v3GeoPoint =
            new OnestoreEntity.PropertyValue.PointValue();
        // Latitude goes into x and longitude into y.
        v3GeoPoint.setX(geoPoint.getLatitude());
        v3GeoPoint.setY(geoPoint.getLongitude());
        v3PropertyValue.setPointValue(v3GeoPoint);
        if (meaning == Value.Meaning.NONE) {
          v3Property.setMeaning(OnestoreEntity.Property.Meaning.GEORSS_POINT);
        }
        break;
      case MAP:
        ImmutableMap<String, Value> map = value.asMap();
        OnestoreEntity.EntityProto v3MapEntity = convertMapToEntity(map);
        // Unknown fields are attached before serializing, so they are carried inside the nested
        // bytes.
        if (value.unknownFieldSet() != null) {
          v3MapEntity.setUnknownFields(value.unknownFieldSet());
        }
        // A map has no key, so its EntityProto holds only properties. The ENTITY case below goes
        // through convertEntity and so also carries a key and an entity group.
        v3PropertyValue.setStringValueAsBytes(v3MapEntity.toByteArray());
        v3Property.setMeaning(OnestoreEntity.Property.Meaning.ENTITY_PROTO);
        break;
      case ENTITY:
        Entity entity = value.asEntity();
        OnestoreEntity.EntityProto v3Entity = convertEntity(entity);
        if (value.unknownFieldSet() != null) {
          v3Entity.setUnknownFields(value.unknownFieldSet());
        }
        v3PropertyValue.setStringValueAsBytes(v3Entity.toByteArray());
        v3Property.setMeaning(OnestoreEntity.Property.Meaning.ENTITY_PROTO);
        break;
      // addProperty sends only empty arrays here; a direct caller passing a non-empty array gets
      // an exception.
      case ARRAY:
        // Only an empty array can be represented by a single property.
        InvalidConversionException.checkConversion(
            value.asArray().isEmpty(),
            "OnestoreEntity.PropertyValue cannot represent a non-empty array value.");
        v3Property.setMeaning(OnestoreEntity.Property.Meaning.EMPTY_LIST);
        break;
      case LEGACY_USER:
        Value.LegacyUser user = value.asLegacyUser();
        v3PropertyValue.setUserValue(convertLegacyUserValue(user));
        // NOTE: This is not restored as GD_USER in v3.
        break;
      case LEGACY_TIMESTAMP_MICROSECONDS:
        long legacyTimestampMicroseconds = value.asLegacyTimestampMicroseconds();
        v3PropertyValue.setInt64Value(legacyTimestampMicroseconds);
        v3Property.setMeaning(OnestoreEntity.Property.Meaning.GD_WHEN);
        break;
      default:
        throw new InvalidConversionException("Unknown value type.");
    }

    // Clear field if there is no meaning in order to match the v3 proto.
    if (v3Property.getMeaningEnum() == OnestoreEntity.Property.Meaning.NO_MEANING) {
      v3Property.clearMeaning();
    }

    return v3Property;
  }

  /**
   * Each value is converted on its own: arrays are not flattened, the multiple flag is not set,
   * and indexed and raw properties are returned in one list. A non-empty array therefore throws,
   * and the name is set as a String rather than as encoded bytes.
   */
  public ImmutableList<OnestoreEntity.Property> convertProperties(
      ImmutableMap<String, Value> properties)
      throws InvalidConversionException {
    ImmutableList.Builder<OnestoreEntity.Property> result = ImmutableList.builder();
    for (Map.Entry<String, Value> entry : properties.entrySet()) {
      OnestoreEntity.Property property = convertValue(entry.getValue());
      property.setName(entry.getKey());
      result.add(property);
    }
    return result.build();
  }

  private OnestoreEntity.PropertyValue.UserValue convertLegacyUserValue(Value.LegacyUser user) {
    OnestoreEntity.PropertyValue.UserValue v3User = new OnestoreEntity.PropertyValue.UserValue();
    v3User.setEmail(user.email());
    v3User.setAuthDomain(user.authDomain());
    v3User.setGaiaid(0L);
    if (!user.obfuscatedGaiaId().isEmpty()) {
      v3User.setObfuscatedGaiaid(user.obfuscatedGaiaId());
    }
    if (user.federatedIdentity() != null) {
      v3User.setFederatedIdentity(user.federatedIdentity());
    }
    if (user.federatedProvider() != null) {
      v3User.setFederatedProvider(user.federatedProvider());
    }
    return v3User;
  }
}
