package com.google.async.function;

import com.google.async.threadsafety.annotations.ThreadSafe;

/**
 * A variant of Supplier that caches its value. Users can check whether the supplier has already
 * been loaded via {@link #isLoaded()}.
 */
@ThreadSafe
public interface ThreadSafeMemoizedSupplier<T> extends ThreadSafeSupplier<T> {

  /**
   * Returns {@link #get()} if and only if this supplier has been loaded. Otherwise
   * {@code alternate} is returned.
   */
  default T getLoadedOrElse(T alternate) {
    // This never triggers a load. Until loaded, alternate is returned even if a load is in
    // progress.
    return isLoaded() ? get() : alternate;
  }

  /**
   * Whether the supplier has been previously loaded.
   */
  boolean isLoaded();
}
