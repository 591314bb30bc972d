package com.google.cloud.datastore.core.util;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.common.base.Suppliers;
import com.google.common.base.Throwables;

import java.util.function.Supplier;

/**
 * Like a {@link java.util.function.Supplier}, but allows throwing a
 * {@link DatastoreException}.
 */
public interface DatastoreSupplier<T> {
  /** Gets some value. */
  public T get() throws DatastoreException;

  public static <T> DatastoreSupplier<T> ofInstance(T value) {
    return () -> value;
  }

  /**
   * Memoizes the {@link DatastoreSupplier#get()} method of a delegate.
   *
   * <p>Per {@link Suppliers#memoize}, no memoization happens until after {@link DatastoreSupplier#get()} is called.
   */
  static <T> DatastoreSupplier<T> memoize(DatastoreSupplier<T> delegate) {
    // The checked DatastoreException is wrapped so it can pass through the Guava Supplier. A
    // failed call is not memoized, so the delegate runs again on the next call.
    Supplier<T> memoized = Suppliers.memoize(() -> {
      try {
        return delegate.get();
      } catch (DatastoreException e) {
        throw new RuntimeException(e);
      }
    });

    return () -> {
      try {
        return memoized.get();
      } catch (RuntimeException ex) {
        // Rethrows the cause when it is a DatastoreException or unchecked. Otherwise the
        // RuntimeException itself is rethrown.
        Throwables.propagateIfPossible(ex.getCause(), DatastoreException.class);
        throw ex;
      }
    };
  }

  /**
   * Marks a {@link DatastoreSupplier} whose value is obtained only once (like those from
   * {@link DatastoreSuppliers#ofInstance} or {@link DatastoreSuppliers#memoize}).
   */
  public static interface SingletonDatastoreSupplier<T> extends DatastoreSupplier<T> {}
}
