package com.google.async.function;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.base.Preconditions;

import java.util.function.BiFunction;

/**
 * An {@link #apply(Object, Object)} method which can be used in an asynchronous fashion. As with
 * {@link BiFunction}, this is a functional type whose functional method is apply.
 * Implementations are guaranteed to be threadsafe.
 */
@ThreadSafe
public interface ThreadSafeBiFunction<T, U, R> extends BiFunction<T, U, R> {

  /**
   * Returns a composed function that first applies this function to its input, and then applies the
   * {@code after} function to the result.
   *
   * @param after the function to apply after this function is applied
   * @return a composed function that first applies this function and then applies the {@code after}
   *     function
   * @throws NullPointerException if after is null
   */
  default <V> ThreadSafeBiFunction<T, U, V> andThen(ThreadSafeFunction<? super R, ? extends V> after) {
    // The eager check makes a null fail at composition time.
    Preconditions.checkNotNull(after);
    // This function runs first and after runs on its result. Exceptions from either propagate to
    // the caller.
    return (T t, U u) -> after.apply(apply(t, u));
  }
}
