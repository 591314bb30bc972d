package com.google.async.function;

import com.google.async.threadsafety.annotations.ThreadSafe;

import java.util.Comparator;

/**
 * A thread-safe {@link #compare(Object, Object)} method which can be used in an asynchronous
 * fashion. As with {@link Comparator}, this is a functional type whose functional method is
 * compare. Implementations are guaranteed to be threadsafe.
 */
@ThreadSafe
public interface ThreadSafeComparator<@ThreadSafe.TypeParameter T> extends Comparator<T> { }
