package com.google.async.function;

import com.google.async.threadsafety.annotations.ThreadSafe;

import java.util.function.BiPredicate;

/**
 * A thread-safe {@link BiPredicate}
 */
@ThreadSafe
public interface ThreadSafeBiPredicate<T, U> extends BiPredicate<T, U> { }
