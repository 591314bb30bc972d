package com.google.firebase.rules.runtime.common;

import javax.annotation.Nullable;

/**
 * A node of a chain of scopes: each holds a value and points to the scope it was made from.
 */
public interface ParentPointer<T> {

  /** Null only at the root of the chain. */
  @Nullable
  ParentPointer<T> parent();

  T value();

  /** A new scope holding {@code value} whose parent is this one. */
  ParentPointer<T> makeChild(T value);
}
