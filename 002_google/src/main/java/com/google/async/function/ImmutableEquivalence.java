package com.google.async.function;

import com.google.errorprone.annotations.Immutable;

/**
 * An immutable {@link com.google.common.base.Equivalence} which is safe to use asynchronously.
 * Implementations are guaranteed to be immutable and threadsafe.
 */
@Immutable
public abstract class ImmutableEquivalence<T> extends ThreadSafeEquivalence<T> { }
