/*
 * Declares one method that maps a rep Value to an OnestoreEntity.Property; implementations decide
 * how.
 */
package com.google.cloud.datastore.core.appengv3.converter.base;

import com.google.cloud.datastore.core.rep.Value;
import com.google.storage.onestore.v3.OnestoreEntity;

public interface AppEngV3EntityFromRepConverterInterface {

  public OnestoreEntity.Property convertValueUnchecked(Value value);
}
