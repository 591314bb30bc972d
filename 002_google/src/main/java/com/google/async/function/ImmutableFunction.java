package com.google.async.function;

import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

/**
 * An {@link #apply(Object)} method which can be used in an asynchronous fashion. As with
 * {@link java.util.function.Function}, this is a functional type whose functional method is apply.
 * Implementations are guaranteed to be immutable and threadsafe.
 */
@Immutable
public interface ImmutableFunction<T, R> extends ThreadSafeFunction<T, R> {

  /**
   * Returns an {@link ImmutableFunction} composed of the given {@link ImmutableFunction}s such
   * that {@code x -> f.apply(g.apply(x))}.
   */
  default <V> ImmutableFunction<V, R> compose(ImmutableFunction<? super V, ? extends T> before) {
    // The eager check makes a null fail here, not when the composed function is first applied.
    Preconditions.checkNotNull(before);
    // before runs first and this function runs on its result. The lambda captures only immutable
    // values.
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
  default <V> ImmutableFunction<T, V> andThen(ImmutableFunction<? super R, ? extends V> after) {
    // The eager check makes a null fail when composing, not on the first call.
    Preconditions.checkNotNull(after);
    // This function runs first and after runs on its result.
    return t -> after.apply(apply(t));
  }
}
