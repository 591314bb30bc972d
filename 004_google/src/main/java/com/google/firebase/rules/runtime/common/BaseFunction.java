package com.google.firebase.rules.runtime.common;

/**
 * A function the evaluator can call: either a {@link RuntimeFunction}, answered at once, or an
 * {@link AsyncRuntimeFunction}, answered through a future.
 */
public interface BaseFunction {}
