package com.google.async.function;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

import java.util.function.BiFunction;

/**
 * An immutable class to delegate to an existing {@code BiFunction} which is annotated
 * {@code @Immutable}.
 */
@Immutable
@GwtIncompatible("Class.isAnnotationPresent")
public final class DelegatingImmutableBiFunction<T, U, R> implements ImmutableBiFunction<T, U, R> {
  private final BiFunction<T, U, R> delegate;

  private DelegatingImmutableBiFunction(BiFunction<T, U, R> delegate) {
    this.delegate = delegate;
  }

  /**
   * @param delegate {@code BiFunction} annotated {@code @Immutable}.
   * @throws IllegalArgumentException if {@code delegate} is not annotated {@code @Immutable}.
   */
  public static <T, U, R> DelegatingImmutableBiFunction<T, U, R> fromBiFunction(
      BiFunction<T, U, R> delegate) {
    Preconditions.checkNotNull(delegate);
    // Only the runtime class of the delegate counts. A lambda or method reference has no
    // annotations on its generated class, so it is rejected.
    Preconditions.checkArgument(delegate.getClass().isAnnotationPresent(Immutable.class),
        "Delegate BiFunction must be annotated @Immutable.");
    // This runs after the presence check, because checkValidAnnotations expects the annotation to
    // exist. It rejects a non-empty containerOf.
    DelegatingImmutableFunction.checkValidAnnotations(delegate.getClass());
    return new DelegatingImmutableBiFunction<>(delegate);
  }

  @Override
  public R apply(T t, U u) {
    return delegate.apply(t, u);
  }
}
