/*
 * Declares the reverse conversion, from an OnestoreEntity ReferenceValue back to a rep EntityRef.
 * The caller may pass a null DatastoreCustomizableConfig, so implementations must accept that. An
 * unconvertible value is signalled by throwing InvalidConversionException.
 */
package com.google.cloud.datastore.core.appengv3.converter.base;

import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;

public interface AppEngV3ResourceRefToRepConverterInterface {

  public EntityRef convertEntityRefForValue(
      OnestoreEntity.PropertyValue.ReferenceValue value,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig datastoreCustomizableConfig)
      throws InvalidConversionException;
}
