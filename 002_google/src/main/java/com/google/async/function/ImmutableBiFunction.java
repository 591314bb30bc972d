package com.google.async.function;

import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

/**
 * An {@link #apply(Object, Object)} method which can be used in an asynchronous fashion. As with
 * {@link java.util.function.BiFunction}, this is a functional type whose functional method is
 * apply. Implementations are guaranteed to be immutable and threadsafe.
 */
@Immutable
public interface ImmutableBiFunction<T, U, R> extends ThreadSafeBiFunction<T, U, R> {

  /**
   * Returns a composed function that first applies this function to its input, and then applies the
   * {@code after} function to the result.
   *
   * @param after the function to apply after this function is applied
   * @return a composed function that first applies this function and then applies the {@code after}
   *     function
   * @throws NullPointerException if after is null
   */
  default <V> ImmutableBiFunction<T, U, V> andThen(ImmutableFunction<? super R, ? extends V> after) {
    // The eager check makes a null fail when composing rather than on the first call.
    Preconditions.checkNotNull(after);
    // The lambda captures only this and after, both immutable types, as the @Immutable result
    // requires. This function runs first.
    return (T t, U u) -> after.apply(apply(t, u));
  }
}
