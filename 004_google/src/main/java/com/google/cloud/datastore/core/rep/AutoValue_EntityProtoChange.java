/*
 * Caches the reference key that its superclass derives from the change. The key is computed once
 * under double-checked locking on a volatile, transient field, and later calls return the same
 * object. A null result throws NullPointerException.
 */
package com.google.cloud.datastore.core.rep;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.storage.onestore.v3.OnestoreEntity;

final class AutoValue_EntityProtoChange extends $AutoValue_EntityProtoChange {

  @LazyInit private transient volatile OnestoreEntity.Reference key;

  AutoValue_EntityProtoChange(
      OnestoreEntity.EntityProto newValue,
      EntityV3Differ.EntityDelta entityDelta,
      long createTime) {
    super(newValue, entityDelta, createTime);
  }

  @Override
  public OnestoreEntity.Reference key() {
    if (key == null) {
      synchronized (this) {
        if (key == null) {
          key = super.key();
          if (key == null) {
            throw new NullPointerException("key() cannot return null");
          }
        }
      }
    }
    return key;
  }
}
