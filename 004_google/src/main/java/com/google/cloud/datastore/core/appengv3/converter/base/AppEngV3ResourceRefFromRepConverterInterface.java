/*
 * Declares one conversion from a rep EntityRef to an OnestoreEntity ReferenceValue, which may fail
 * with InvalidConversionException.
 */
package com.google.cloud.datastore.core.appengv3.converter.base;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.storage.onestore.v3.OnestoreEntity;

public interface AppEngV3ResourceRefFromRepConverterInterface {

  OnestoreEntity.PropertyValue.ReferenceValue convertEntityRefForValue(EntityRef entityRef)
      throws InvalidConversionException;
}
