package com.google.async.function;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.base.Preconditions;

import java.util.function.Function;

/**
 * A thread-safe {@link #apply(Object)} method.
 */
@ThreadSafe
public interface ThreadSafeFunction<T, R> extends Function<T, R> {

  /**
   * Returns an {@link ThreadSafeFunction} composed of the given {@link ThreadSafeFunction}s such
   * that {@code x -> f.apply(g.apply(x))}.
   */
  default <V> ThreadSafeFunction<V, R> compose(ThreadSafeFunction<? super V, ? extends T> before) {
    // The eager check makes a null fail at composition, not on the first call.
    Preconditions.checkNotNull(before);
    // before runs first and this function runs on its result.
    return v -> apply(before.apply(v));
  }

  /**
   * Returns a composed function that first applies this function to its input, and then applies the
   * {@code after} function to the result.
   *
   * @param after the function to apply after this function is applied
   * @return a composed function that first applies this function and then applies the {@code after}
   *     function
   * @throws NullPointerException if after is null
   */
  default <V> ThreadSafeFunction<T, V> andThen(ThreadSafeFunction<? super R, ? extends V> after) {
    // The eager check makes a null fail at composition time.
    Preconditions.checkNotNull(after);
    // This function runs first and after runs on its result.
    return t -> after.apply(apply(t));
  }
}
