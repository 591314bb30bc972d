package com.google.async.function;

import com.google.async.threadsafety.annotations.ThreadSafe;

import java.util.function.LongFunction;

/**
 * A thread-safe {@link LongFunction}
 */
@ThreadSafe
public interface ThreadSafeLongFunction<T> extends LongFunction<T> { }
