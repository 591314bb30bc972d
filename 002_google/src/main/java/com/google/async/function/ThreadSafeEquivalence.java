package com.google.async.function;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.base.Equivalence;

/**
 * A thread-safe {@link Equivalence} which can be used in an asynchronous fashion.
 */
@ThreadSafe
public abstract class ThreadSafeEquivalence<T> extends Equivalence<T> { }
