package com.google.cloud.datastore.core.util;

import java.util.ArrayDeque;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

/**
 * Class that manages initializing a static field but optionally replacing it with some other value.
 *
 * <p>This is useful for when a value should be lazily cached but should also be changeable for
 * testing purposes.
 */
public abstract class ReplaceableGlobalSupplier<K, T> {
  public abstract K key();

  protected abstract T buildWithKey(K key);

  @CheckReturnValue
  public static <K, T> ReplaceableGlobalSupplier<K, T> create(
      Supplier<K> getKey, Function<K, T> makeValue) {
    return new ReplaceableGlobalSupplier<K, T>() {
      @Override
      public K key() {
        return getKey.get();
      }

      @Override
      protected T buildWithKey(K key) {
        return makeValue.apply(key);
      }
    };
  }

  public ReplaceableGlobalSupplier() {
    // Neither key() nor buildWithKey() runs here, since both are captured as method references.
    // They are first invoked by get(), after subclass construction.
    reset();
  }

  private @Nullable ArrayDeque<T> mocked = new ArrayDeque<>();
  private Supplier<T> value;

  /** Gets the value that is either stored or currently mocked (the most recent mock wins). */
  public T get() {
    if (!mocked.isEmpty()) {
      // push adds at the front, so getFirst returns the latest mock.
      return mocked.getFirst();
    }
    return value.get();
  }

  /**
   * Replaces the field that is set at initialization time with a {@code mockT}.
   *
   * <p>If multiple mocked values are returned, the most recent mock will be returned by {@link
   * #get}.
   *
   * <p>Note, this <em>must</em> be undone when the test is done by calling {@link
   * AutoCloseable#close()} on the returned value (ideally with a try with).
   *
   * @return an {@link AutoCloseable} that will undo the mock as long as it is called in order.
   */
  @CheckReturnValue
  public AutoCloseable replaceForTestingWith(T mockT) {
    // ArrayDeque rejects null, so mockT must be non-null.
    mocked.push(mockT);

    // Constructing an auto-closeable that can only be closed in the same order that we push.
    return () -> {
      // Closing with no mocks left throws NoSuchElementException. A close out of order throws, but
      // it has already removed the top mock.
      T out = mocked.pop();
      // Compared by identity, not equals.
      if (out != mockT) {
        throw new IllegalArgumentException("Must pop in order.");
      }
    };
  }

  /** Resets the current value to the normally derived value. */
  public void reset() {
    // Drops the cached value so the next get() rebuilds it. Active mocks stay in place.
    this.value = DatastoreSuppliers.memoizeForKey(this::key, this::buildWithKey);
  }
}
