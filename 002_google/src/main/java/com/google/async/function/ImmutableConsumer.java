package com.google.async.function;

import com.google.errorprone.annotations.Immutable;

import java.util.function.Consumer;

/**
 * An {@link #accept(Object)} method whose implementations are immutable and threadsafe.
 */
@Immutable
public interface ImmutableConsumer<T> extends Consumer<T> {}
