package com.google.async.function;

import com.google.errorprone.annotations.Immutable;

import java.util.function.BiConsumer;

/**
 * An {@link #accept(Object, Object)} method whose implementations are immutable and threadsafe.
 */
@Immutable
public interface ImmutableBiConsumer<T, U> extends BiConsumer<T, U> {}
