package com.google.async.function;

import com.google.errorprone.annotations.Immutable;
import com.google.errorprone.annotations.ImmutableTypeParameter;

/**
 * A {@link #compare(Object, Object)} method which can be used in an asynchronous fashion. As with
 * {@link java.util.Comparator}, this is a functional type whose functional method is compare.
 * Implementations are guaranteed to be immutable and threadsafe.
 */
@Immutable
public interface ImmutableComparator<@ImmutableTypeParameter T>
    extends ThreadSafeComparator<T> { }
