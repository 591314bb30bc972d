package com.google.async.function;

import com.google.async.threadsafety.annotations.ThreadSafe;

import java.util.function.Predicate;

/**
 * A thread-safe {@link Predicate}
 */
@ThreadSafe
public interface ThreadSafePredicate<T> extends Predicate<T> { }
