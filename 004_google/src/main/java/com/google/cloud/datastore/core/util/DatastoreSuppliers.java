package com.google.cloud.datastore.core.util;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.common.base.Preconditions;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.flogger.GoogleLogger;

import java.util.function.Function;
import java.util.function.Supplier;

/** Utility suppliers. */
public class DatastoreSuppliers {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private DatastoreSuppliers() {}

  /**
   * Memoize a value and keep it as long as the key is deemed "valid" by {@code .equals}.
   *
   * <p>This keeps only one value, the one for the most recently retrieved key.
   */
  public static <K, T> Supplier<T> memoizeForKey(Supplier<K> key, Function<K, T> value) {
    // maximumSize(1) keeps a single entry. Each change of key evicts the previous value, and
    // switching back recomputes it.
    LoadingCache<K, T> singleValue =
        CacheBuilder.newBuilder()
            .maximumSize(1)
            .build(
                CacheLoader.from(
                    k -> {
                      // value must not return null, because the log line dereferences the result.
                      T result = value.apply(k);

                      logger.atInfo().log(
                          "Recalculating with %s to get %s", k, result.getClass().getSimpleName());
                      return result;
                    }));

    // key is read on every call, and its equals and hashCode decide when the value is rebuilt. A
    // loader exception comes out unchecked from getUnchecked.
    return () -> singleValue.getUnchecked(key.get());
  }

  /**
   * Ensures that there is no repeated memoization in useless cases.
   *
   * <p>This has the benefit of actually being equal if done twice.
   */
  public static <T> DatastoreSupplier.SingletonDatastoreSupplier<T> memoize(
      DatastoreSupplier<T> delegate) {
    // Returning an existing singleton as is makes memoize(memoize(s)) the same object as its
    // argument.
    if (delegate instanceof DatastoreSupplier.SingletonDatastoreSupplier) {
      return (DatastoreSupplier.SingletonDatastoreSupplier<T>) delegate;
    }
    return new MemoizingSupplier<>(delegate);
  }

  public static <T> DatastoreSupplier.SingletonDatastoreSupplier<T> ofInstance(T t) {
    return new InstanceSupplier<>(t);
  }

  private static class InstanceSupplier<T> implements DatastoreSupplier.SingletonDatastoreSupplier<T> {
    private final T instance;

    InstanceSupplier(T instance) {
      this.instance = instance;
    }

    @Override
    public T get() {
      return this.instance;
    }
  }

  /**
   * Replacement for {@link com.google.common.base.Suppliers#memoize} that allows for a supplier
   * that may throw a {@link DatastoreException}.
   *
   * <p>The delegate is called until it first succeeds, and never after that.
   */
  private static class MemoizingSupplier<T> implements DatastoreSupplier.SingletonDatastoreSupplier<T> {
    private final DatastoreSupplier<T> delegate;
    /**
     * A separate flag is used rather than a null check, so a null result is cached too.
     */
    private boolean initialized = false;
    private T value;

    MemoizingSupplier(DatastoreSupplier<T> delegate) {
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    /**
     * Synchronized, so concurrent callers see the delegate succeed at most once. If it throws,
     * initialized stays false and the next call retries.
     */
    @Override
    public synchronized T get() throws DatastoreException {
      if (!initialized) {
        this.value = this.delegate.get();
        initialized = true;
      }

      return this.value;
    }
  }
}
