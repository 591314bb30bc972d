/*
 * Converts App Engine v3 Reference and ReferenceValue messages back into representational
 * EntityRefs, rejecting malformed input with InvalidConversionException. Each conversion first
 * builds the partition from the app, database id and namespace bytes, then walks the path elements
 * in order. For each element it converts the kind and the resource id into one
 * EntityRef.PathElement. UTF-8 checks on kinds and key names depend on the instance's
 * DatastoreConfig, merged per call with optional overrides through getCustomizableConfig. The
 * static convertValidEntityRef uses a shared instance with key-name UTF-8 checking switched off
 * and empty paths allowed.
 */
package com.google.cloud.datastore.core.appengv3.converter;

import static com.google.cloud.datastore.core.config.DatastoreCustomizableConfigUtils.getCustomizableConfig;

import com.google.apphosting.datastore.shared.Config.DatastoreConfig;
import com.google.cloud.datastore.core.appengv3.converter.base.AppEngV3ResourceRefToRepConverterInterface;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb.DatastoreCustomizableConfig;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.EntityRef.PathElement;
import com.google.cloud.datastore.core.rep.EntityRef.ResourceId;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.common.base.Preconditions;
import com.google.common.base.Utf8;
import com.google.common.collect.ImmutableList;
import com.google.storage.onestore.v3.OnestoreEntity.Path.Element;
import com.google.storage.onestore.v3.OnestoreEntity.PropertyValue;
import com.google.storage.onestore.v3.OnestoreEntity.Reference;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Converts from the Firestore App Engine v3 resource model to the representational resource model
 * {@code EntityRef}.
 *
 * @see AppEngV3ResourceRefToRepConverterInterface
 */
public class AppEngV3ResourceRefToRepConverter
    implements AppEngV3ResourceRefToRepConverterInterface {
  /**
   * Special converter instance with more permissive validation (key names are not checked for
   * valid UTF-8).
   */
  private static final AppEngV3ResourceRefToRepConverter LIBERAL_CONFIG_INSTANCE =
      createLiberalConfigInstance();

  /**
   * Builds a config that sets only the key-name UTF-8 switch to false; the kind check still
   * follows that config's own setting.
   */
  private static AppEngV3ResourceRefToRepConverter createLiberalConfigInstance() {
    DatastoreConfig config =
        DatastoreConfig.newBuilder()
            .setCustomizableConfig(
                DatastoreCustomizableConfig.newBuilder()
                    .setEnableAppEngV3ValidateKeyNameUtf8(false))
            .build();
    return new AppEngV3ResourceRefToRepConverter(config);
  }

  /**
   * Converts a valid {@code Reference} to {@code EntityRef}, using a liberal configuration which
   * does not have validation present in the interface method.
   *
   * @throws IllegalArgumentException if the input is invalid.
   */
  public static EntityRef convertValidEntityRef(
      Reference v3EntityRef,
      @Nullable DatastoreCustomizableConfig configOverrides) {
    try {
      // Passing allowEmptyPath as true means a Reference with no elements converts to an EntityRef
      // with an empty path instead of failing.
      return LIBERAL_CONFIG_INSTANCE.convertEntityRef(v3EntityRef, /* allowEmptyPath= */ true,
          configOverrides);
    } catch (InvalidConversionException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Base settings for every conversion; per-call overrides are layered on top, and the constructor
   * rejects null.
   */
  private final DatastoreConfig config;

  public AppEngV3ResourceRefToRepConverter(DatastoreConfig config) {
    this.config = Preconditions.checkNotNull(config);
  }

  /**
   * Converts a V3 entity reference to a entity reference.
   */
  public EntityRef convertEntityRef(
      Reference v3EntityRef,
      @Nullable DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    // Defaults to requiring at least one path element.
    return convertEntityRef(v3EntityRef, false, configOverrides);
  }

  /**
   * Converts a V3 entity reference to a entity reference.
   */
  public EntityRef convertEntityRef(
      Reference v3EntityRef,
      boolean allowEmptyPath,
      @Nullable DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    // Common checks:
    PartitionRef partitionRef =
        convertPartition(
            "OnestoreEntity.Reference",
            v3EntityRef.getAppAsBytes(),
            v3EntityRef.getDatabaseIdAsBytes(),
            v3EntityRef.getNameSpaceAsBytes());
    List<Element> v3PathElements = v3EntityRef.getPath().elements();
    // Passes when the path has elements or when the caller allowed an empty path.
    InvalidConversionException.checkConversion(
        (!v3PathElements.isEmpty() || allowEmptyPath),
        "A OnestoreEntity.Path must have at least one Element.");

    ImmutableList.Builder<PathElement> pathBuilder = ImmutableList.builder();
    @Nullable EntityRef.PathElement previousPathElement = null;
    for (Element v3PathElement : v3PathElements) {
      // Each element is checked against its predecessor, so only the last element may lack an id
      // or name; for example, [A:1, B, C:2] fails when C is reached because B has none.
      if (previousPathElement != null) {
        InvalidConversionException.checkConversion(
            previousPathElement.resourceId() != null,
            "A OnestoreEntity.Path.Element must set either id or name unless it "
                + "is the last element (in certain contexts).");
      }
      byte[] collectionIdAsBytes = v3PathElement.getTypeAsBytes();
      // The kind is checked for well-formed UTF-8 only when the effective config enables it;
      // otherwise the bytes go straight to conversion.
      InvalidConversionException.checkConversion(
          !getCustomizableConfig(config, configOverrides).getEnableAppEngV3ValidateKindUtf8()
              || Utf8.isWellFormed(collectionIdAsBytes),
          "OnestoreEntity.Path.Element.kind is not valid UTF-8.");
      String collectionId =
          ConverterHelper.convertBytesToString(
              "OnestoreEntity.Path.Element.kind", collectionIdAsBytes);
      @Nullable
      ResourceId resourceId =
          convertResourceId(
              "OnestoreEntity.Path.Element",
              v3PathElement.hasName(),
              v3PathElement.getNameAsBytes(),
              v3PathElement.hasId(),
              v3PathElement.getId(),
              configOverrides);
      // Remembered so the next iteration can require this element to have an id or name.
      previousPathElement = EntityRef.PathElement.create(collectionId, resourceId);
      pathBuilder.add(previousPathElement);
    }
    EntityRef entityRef = EntityRef.create(partitionRef, pathBuilder.build());
    return entityRef;
  }

  /**
   * Converts a V3 entity reference in a {@code ReferenceValue} to a entity reference.
   */
  @Override
  public EntityRef convertEntityRefForValue(
      PropertyValue.ReferenceValue v3EntityRef,
      @Nullable DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    // Common checks:
    PartitionRef partitionRef =
        convertPartition(
            "OnestoreEntity.PropertyValue.ReferenceValue",
            v3EntityRef.getAppAsBytes(),
            v3EntityRef.getDatabaseIdAsBytes(),
            v3EntityRef.getNameSpaceAsBytes());
    List<PropertyValue.ReferenceValuePathElement> v3PathElements = v3EntityRef.pathElements();
    // Unlike Reference, there is no option here to allow an empty path, so a ReferenceValue always
    // needs at least one element.
    InvalidConversionException.checkConversion(
        !v3PathElements.isEmpty(),
        "A OnestoreEntity.PropertyValue.ReferenceValue must have at least one "
            + "PathElement.");

    ImmutableList.Builder<PathElement> pathBuilder = ImmutableList.builder();
    @Nullable EntityRef.PathElement previousPathElement = null;
    for (PropertyValue.ReferenceValuePathElement v3PathElement : v3PathElements) {
      if (previousPathElement != null) {
        InvalidConversionException.checkConversion(
            previousPathElement.resourceId() != null,
            "A OnestoreEntity.PropertyValue.ReferenceValue.PathElement must set "
                + "either id or name unless it is the last element.");
      }
      byte[] collectionIdAsBytes = v3PathElement.getTypeAsBytes();
      InvalidConversionException.checkConversion(
          !getCustomizableConfig(config, configOverrides).getEnableAppEngV3ValidateKindUtf8()
              || Utf8.isWellFormed(collectionIdAsBytes),
          "OnestoreEntity.PropertyValue.ReferenceValue.PathElement.kind is not "
              + "valid UTF-8.");
      String collectionId =
          ConverterHelper.convertBytesToString(
              "OnestoreEntity.PropertyValue.ReferenceValue.PathElement", collectionIdAsBytes);
      @Nullable
      ResourceId resourceId =
          convertResourceId(
              "OnestoreEntity.PropertyValue.ReferenceValuePathElement",
              v3PathElement.hasName(),
              v3PathElement.getNameAsBytes(),
              v3PathElement.hasId(),
              v3PathElement.getId(),
              configOverrides);
      previousPathElement = EntityRef.PathElement.create(collectionId, resourceId);
      pathBuilder.add(previousPathElement);
    }
    EntityRef entityRef = EntityRef.create(partitionRef, pathBuilder.build());
    return entityRef;
  }

  private PartitionRef convertPartition(
      String v3MessageName, byte[] appIdBytes, byte[] databaseIdBytes, byte[] namespaceIdBytes)
      throws InvalidConversionException {
    // All three partition strings go through convertUtf8, but only the app must be non-empty; an
    // empty database id or namespace is passed on as is.
    String appId = ConverterHelper.convertUtf8(v3MessageName, ".appId", appIdBytes);
    String databaseId =
        ConverterHelper.convertUtf8(v3MessageName, ".databaseId", databaseIdBytes);
    String namespaceId =
        ConverterHelper.convertUtf8(v3MessageName, ".namespaceId", namespaceIdBytes);
    InvalidConversionException.checkConversion(
        !appId.isEmpty(), "A %s must set app.", v3MessageName);
    // The database is tied to the app id, and the partition then adds the namespace on top of it.
    DatabaseRef databaseRef = DatabaseRef.createForApp(appId, databaseId);
    PartitionRef partitionRef =
        PartitionRef.createFromDatabaseRefAndNamespace(databaseRef, namespaceId);
    return partitionRef;
  }

  @Nullable
  private ResourceId convertResourceId(
      String v3MessageName,
      boolean hasStringResourceId,
      byte[] stringResourceIdAsBytes,
      boolean hasIntResourceId,
      long intResourceId,
      @Nullable DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    // A name is only accepted when no id is also set; setting both fails rather than picking one.
    if (hasStringResourceId) {
      InvalidConversionException.checkConversion(
          !hasIntResourceId, "A %s must not set both id and name.", v3MessageName);
      // The key-name UTF-8 check follows the effective config, which the liberal instance turns
      // off.
      InvalidConversionException.checkConversion(
          !getCustomizableConfig(config, configOverrides).getEnableAppEngV3ValidateKeyNameUtf8()
              || Utf8.isWellFormed(stringResourceIdAsBytes),
          "%s.name is not valid UTF-8.",
          v3MessageName);
      String stringResourceId =
          ConverterHelper.convertBytesToString(v3MessageName, stringResourceIdAsBytes);
      return ResourceId.createString(stringResourceId);
    } else if (hasIntResourceId) {
      // An id of zero is treated like no id at all and returns null, so such an element only
      // passes the earlier check when it is the last one.
      if (intResourceId == 0) {
        return null;
      }
      return ResourceId.createLong(intResourceId);
    } else {
      return null;
    }
  }
}
