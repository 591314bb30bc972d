package com.google.async.function;

import com.google.async.threadsafety.annotations.ThreadSafe;

import java.util.function.Supplier;

/**
 * A thread-safe {@link #get()} method.
 */
@ThreadSafe
public interface ThreadSafeSupplier<T> extends Supplier<T> {}
