package com.google.async.function;

import com.google.errorprone.annotations.Immutable;

/**
 * An immutable {@link java.util.function.BiPredicate} which is safe to call asynchronously.
 */
@Immutable
public interface ImmutableBiPredicate<T, U> extends ThreadSafeBiPredicate<T, U> { }
