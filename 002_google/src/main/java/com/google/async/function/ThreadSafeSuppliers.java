/*
 * Builds thread-safe suppliers: a constant one, and a memoizing one that calls its delegate once.
 * memoize wraps the delegate in MemoizingThreadSafeSupplier, whose base class holds both delegate
 * and cached value. The delegate field doubles as the loaded flag: get clears it after the first
 * load, and isLoaded and toString read it.
 */
package com.google.async.function;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.concurrent.LazyInit;

/**
 * Static utility methods for thread-safe {@link java.util.function.Supplier}s.
 */
public final class ThreadSafeSuppliers {
  private ThreadSafeSuppliers() {}

  /**
   * Returns a {@link ThreadSafeSupplier} that returns {@code value}.
   */
  public static <@ThreadSafe.TypeParameter T> ThreadSafeSupplier<T> ofInstance(T value) {
    return () -> value;
  }

  /**
   * Returns a {@link ThreadSafeMemoizedSupplier} that calls {@code delegate} once and returns the
   * cached result afterwards.
   */
  public static <@ThreadSafe.TypeParameter T> ThreadSafeMemoizedSupplier<T> memoize(
      ThreadSafeSupplier<T> delegate) {
    return new MemoizingThreadSafeSupplier<>(delegate);
  }

  @ThreadSafe
  static class MemoizingSupplierBase<@ThreadSafe.TypeParameter T,
      SupplierT extends ThreadSafeSupplier<T>> {
    // Set to null once the value has been loaded; uses double-checked locking on this instance.
    @LazyInit protected volatile SupplierT delegate;

    @LazyInit private T value;

    MemoizingSupplierBase(SupplierT delegate) {
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    public T get() {
      // The volatile field is read once into a local. After loading it is null, so later calls
      // return value without taking the lock.
      SupplierT localDelegate = this.delegate;
      if (localDelegate != null) {
        synchronized (this) {
          // Re-checked under the lock because another thread may have loaded between the first
          // read and locking, which keeps delegate.get to a single successful call.
          if (delegate != null) {
            T t = delegate.get();
            // value is written before the volatile delegate is cleared, so any thread that later
            // sees null also sees value.
            value = t;
            delegate = null;
            return t;
          }
        }
      }
      // If delegate.get throws, delegate stays non-null and the next call retries.
      return value;
    }

    String delegateString() {
      SupplierT localDelegate = this.delegate;
      return localDelegate != null
          ? String.valueOf(localDelegate)
          : String.valueOf(value);
    }
  }

  @ThreadSafe
  private static final class MemoizingThreadSafeSupplier<@ThreadSafe.TypeParameter T>
      extends MemoizingSupplierBase<T, ThreadSafeSupplier<T>>
      implements ThreadSafeMemoizedSupplier<T> {

    MemoizingThreadSafeSupplier(ThreadSafeSupplier<T> delegate) {
      super(delegate);
    }

    @Override
    public boolean isLoaded() {
      return delegate == null;
    }

    @Override
    public String toString() {
      String state = isLoaded() ? "loaded" : "unloaded";
      String delegateString = delegateString();
      // The 29 covers "ThreadSafeMemoizedSupplier." (27 characters) plus both parentheses; a
      // loaded supplier holding 5 prints "ThreadSafeMemoizedSupplier.loaded(5)".
      return new StringBuilder(29
          + String.valueOf(state).length()
          + String.valueOf(delegateString).length())
          .append("ThreadSafeMemoizedSupplier.")
          .append(state)
          .append("(")
          .append(delegateString)
          .append(")")
          .toString();
    }
  }
}
