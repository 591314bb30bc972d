package com.google.async.function;

import com.google.errorprone.annotations.Immutable;

/**
 * A {@link #get()} method whose implementations are immutable and threadsafe.
 */
@Immutable
public interface ImmutableSupplier<T> extends ThreadSafeSupplier<T> {}
