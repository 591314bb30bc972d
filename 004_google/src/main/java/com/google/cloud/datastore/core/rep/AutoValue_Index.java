/*
 * Adds a cached state() to the index value built by its superclass. The superclass computes the
 * state on the first call; it is then stored in a volatile, transient field under double-checked
 * locking and reused. A null result throws NullPointerException.
 */
package com.google.cloud.datastore.core.rep;

import com.google.errorprone.annotations.concurrent.LazyInit;

final class AutoValue_Index extends $AutoValue_Index {

  @LazyInit private transient volatile IndexState state;

  AutoValue_Index(
      IndexDef definition,
      long id,
      boolean isKindScatter,
      Long updateTimeMicros,
      WorkflowState workflowState,
      boolean error,
      Index.StorageVersion storageVersion) {
    super(
        definition,
        id,
        isKindScatter,
        updateTimeMicros,
        workflowState,
        error,
        storageVersion);
  }

  @Override
  public IndexState state() {
    if (state == null) {
      synchronized (this) {
        if (state == null) {
          state = super.state();
          if (state == null) {
            throw new NullPointerException("state() cannot return null");
          }
        }
      }
    }
    return state;
  }
}
