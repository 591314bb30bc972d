/*
 * Turns a representational EntityRef into the App Engine v3 forms: a Reference, a
 * PropertyValue.ReferenceValue, or a bare Path. The two entity-ref methods recurse on parent()
 * until the path is empty. That base case builds the root, which carries the app, database id and
 * namespace. Each call then appends one element for its own level as the recursion unwinds, so
 * elements come out root-first. Every element's kind and id or name follows the same rule in all
 * three methods. The Unchecked variants rethrow InvalidConversionException as
 * IllegalArgumentException.
 */
package com.google.cloud.datastore.core.appengv3.converter;

import com.google.cloud.datastore.core.appengv3.converter.base.AppEngV3ResourceRefFromRepConverterInterface;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.EntityRef.ResourceId;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.common.base.Strings;
import com.google.storage.onestore.v3.OnestoreEntity.Path;
import com.google.storage.onestore.v3.OnestoreEntity.Path.Element;
import com.google.storage.onestore.v3.OnestoreEntity.PropertyValue;
import com.google.storage.onestore.v3.OnestoreEntity.PropertyValue.ReferenceValuePathElement;
import com.google.storage.onestore.v3.OnestoreEntity.Reference;

import javax.annotation.Nullable;

/**
 * Converts from the representational resource model {@code EntityRef} to the Firestore App
 * Engine v3 resource model.
 *
 * @see AppEngV3ResourceRefFromRepConverterInterface
 */
public class AppEngV3ResourceRefFromRepConverter
    implements AppEngV3ResourceRefFromRepConverterInterface {

  /**
   * The single shared instance; the constructor is private, so callers always use this one.
   */
  public static final AppEngV3ResourceRefFromRepConverter INSTANCE =
      new AppEngV3ResourceRefFromRepConverter();

  private AppEngV3ResourceRefFromRepConverter() {}

  public Reference convertEntityRefUnchecked(EntityRef entityRef) {
    try {
      return convertEntityRef(entityRef);
    } catch (InvalidConversionException exception) {
      // Wraps the checked failure so callers that cannot handle InvalidConversionException still
      // see the cause.
      throw new IllegalArgumentException(exception);
    }
  }

  public Reference convertEntityRef(EntityRef entityRef) throws InvalidConversionException {
    // An empty path is the recursion base case and yields a Reference with no elements.
    if (entityRef.path().isEmpty()) {
      Reference v3EntityRef = new Reference();
      PartitionRef partitionRef = entityRef.partitionRef();
      DatabaseRef databaseRef = partitionRef.databaseRef();
      String databaseId = databaseRef.databaseId();
      String namespaceId = partitionRef.namespace();
      // The app is always set, but database id and namespace are set only when non-null and
      // non-empty, so defaults stay unset on the message.
      v3EntityRef.setApp(databaseRef.appId());
      if (!Strings.isNullOrEmpty(databaseId)) {
        v3EntityRef.setDatabaseId(databaseId);
      }
      if (!Strings.isNullOrEmpty(namespaceId)) {
        v3EntityRef.setNameSpace(namespaceId);
      }
      // Gives the root an explicit empty Path, so the deeper levels have a path to append their
      // elements to.
      v3EntityRef.setPath(new Path());
      return v3EntityRef;
    } else {
      // Converting the parent first puts ancestors before this element; for a three-element path,
      // three nested calls reach the root, then the first, second and third elements are appended
      // in that order on return.
      Reference v3EntityRef = convertEntityRef(entityRef.parent());
      Element v3PathElement = v3EntityRef.getPath().addElement();
      String collectionId = entityRef.collectionId();
      @Nullable ResourceId resourceId = entityRef.resourceId();
      byte[] collectionIdBytes =
          ConverterHelper.convertStringToBytesIfNonUtf8("collection id", collectionId);
      // When the helper returns null the kind is stored as text; otherwise its returned byte form
      // is stored instead.
      if (collectionIdBytes == null) {
        v3PathElement.setType(collectionId);
      } else {
        v3PathElement.setTypeAsBytes(collectionIdBytes);
      }
      // A null resource id leaves the element with neither id nor name, as for a key whose last
      // element is still incomplete.
      if (resourceId != null) {
        @Nullable String stringResourceId = resourceId.asString();
        // A resource id without a string form is numeric and is written through asLong().
        if (stringResourceId == null) {
          v3PathElement.setId(resourceId.asLong());
        } else {
          byte[] bytesResourceId =
              ConverterHelper.convertStringToBytesIfNonUtf8("resource id", stringResourceId);
          if (bytesResourceId == null) {
            v3PathElement.setName(stringResourceId);
          } else {
            v3PathElement.setNameAsBytes(bytesResourceId);
          }
        }
      }
      return v3EntityRef;
    }
  }

  public PropertyValue.ReferenceValue convertEntityRefForValueUnchecked(EntityRef entityRef) {
    try {
      return convertEntityRefForValue(entityRef);
    } catch (InvalidConversionException exception) {
      throw new IllegalArgumentException(exception);
    }
  }

  @Override
  public PropertyValue.ReferenceValue convertEntityRefForValue(EntityRef entityRef)
      throws InvalidConversionException {
    // Mirrors convertEntityRef, but a ReferenceValue holds its elements directly instead of in a
    // Path object, so the root needs no Path set.
    if (entityRef.path().isEmpty()) {
      PropertyValue.ReferenceValue v3EntityRef = new PropertyValue.ReferenceValue();
      PartitionRef partitionRef = entityRef.partitionRef();
      DatabaseRef databaseRef = partitionRef.databaseRef();
      v3EntityRef.setApp(databaseRef.appId());
      String databaseId = databaseRef.databaseId();
      String namespaceId = partitionRef.namespace();
      if (!Strings.isNullOrEmpty(databaseId)) {
        v3EntityRef.setDatabaseId(databaseId);
      }
      if (!Strings.isNullOrEmpty(namespaceId)) {
        v3EntityRef.setNameSpace(namespaceId);
      }
      return v3EntityRef;
    } else {
      // The same parent-first recursion as convertEntityRef, so path elements come out root-first.
      PropertyValue.ReferenceValue v3EntityRef = convertEntityRefForValue(entityRef.parent());
      ReferenceValuePathElement v3PathElement = v3EntityRef.addPathElement();
      String collectionId = entityRef.collectionId();
      @Nullable ResourceId resourceId = entityRef.resourceId();
      byte[] collectionIdBytes =
          ConverterHelper.convertStringToBytesIfNonUtf8("collection id", collectionId);
      if (collectionIdBytes == null) {
        v3PathElement.setType(collectionId);
      } else {
        v3PathElement.setTypeAsBytes(collectionIdBytes);
      }
      if (resourceId != null) {
        @Nullable String stringResourceId = resourceId.asString();
        if (stringResourceId == null) {
          v3PathElement.setId(resourceId.asLong());
        } else {
          byte[] bytesResourceId =
              ConverterHelper.convertStringToBytesIfNonUtf8("resource id", stringResourceId);
          if (bytesResourceId == null) {
            v3PathElement.setName(stringResourceId);
          } else {
            v3PathElement.setNameAsBytes(bytesResourceId);
          }
        }
      }
      return v3EntityRef;
    }
  }

  public Path convertEntityRefPathUnchecked(EntityRef.Path path) {
    try {
      return convertEntityRefPath(path);
    } catch (InvalidConversionException exception) {
      throw new IllegalArgumentException(exception);
    }
  }

  /**
   * Unlike the entity-ref methods, this does not recurse and carries no partition data; it copies
   * the elements in their given order, and an empty path gives an empty Path.
   */
  public Path convertEntityRefPath(EntityRef.Path path) throws InvalidConversionException {
    Path v3Path = new Path();

    for (EntityRef.PathElement pathElement : path.elements()) {
      Element v3PathElement = v3Path.addElement();
      String collectionId = pathElement.collectionId();
      @Nullable ResourceId resourceId = pathElement.resourceId();
      byte[] collectionIdBytes =
          ConverterHelper.convertStringToBytesIfNonUtf8("collection id", collectionId);
      if (collectionIdBytes == null) {
        v3PathElement.setType(collectionId);
      } else {
        v3PathElement.setTypeAsBytes(collectionIdBytes);
      }
      if (resourceId != null) {
        // The same id-or-name rule as above: a numeric id when there is no string form, else the
        // name as text or as the helper's bytes.
        @Nullable String stringResourceId = resourceId.asString();
        if (stringResourceId == null) {
          v3PathElement.setId(resourceId.asLong());
        } else {
          byte[] bytesResourceId =
              ConverterHelper.convertStringToBytesIfNonUtf8("resource id", stringResourceId);
          if (bytesResourceId == null) {
            v3PathElement.setName(stringResourceId);
          } else {
            v3PathElement.setNameAsBytes(bytesResourceId);
          }
        }
      }
    }
    return v3Path;
  }
}
