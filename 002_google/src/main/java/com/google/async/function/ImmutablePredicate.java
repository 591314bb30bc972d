package com.google.async.function;

import com.google.errorprone.annotations.Immutable;

/**
 * An immutable {@link java.util.function.Predicate} which is safe to call asynchronously.
 */
@Immutable
public interface ImmutablePredicate<T> extends ThreadSafePredicate<T> { }
