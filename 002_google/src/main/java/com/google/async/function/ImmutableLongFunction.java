package com.google.async.function;

import com.google.errorprone.annotations.Immutable;

/**
 * An immutable {@link java.util.function.LongFunction} which is safe to call asynchronously.
 */
@Immutable
public interface ImmutableLongFunction<T> extends ThreadSafeLongFunction<T> { }
