package com.google.async.function;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

import java.util.function.BiPredicate;

/**
 * An immutable class to delegate to an existing {@code BiPredicate} which is annotated
 * {@code @Immutable}.
 */
@Immutable
@GwtIncompatible("Class.isAnnotationPresent")
public final class DelegatingImmutableBiPredicate<T, U> implements ImmutableBiPredicate<T, U> {
  private final BiPredicate<T, U> delegate;

  private DelegatingImmutableBiPredicate(BiPredicate<T, U> delegate) {
    this.delegate = delegate;
  }

  /**
   * @param delegate {@code BiPredicate} annotated {@code @Immutable}.
   * @throws IllegalArgumentException if {@code delegate} is not annotated {@code @Immutable}.
   */
  public static <T, U> DelegatingImmutableBiPredicate<T, U> fromBiPredicate(
      BiPredicate<T, U> delegate) {
    Preconditions.checkNotNull(delegate);
    // Only annotations on the delegate's concrete class count, not those on its interfaces.
    // Lambdas carry none and are rejected.
    Preconditions.checkArgument(delegate.getClass().isAnnotationPresent(Immutable.class),
        "Delegate predicate must be annotated @Immutable.");
    // The order matters: checkValidAnnotations would fail with NullPointerException if the
    // annotation were missing.
    DelegatingImmutableFunction.checkValidAnnotations(delegate.getClass());
    return new DelegatingImmutableBiPredicate<>(delegate);
  }

  @Override
  public boolean test(T t, U u) {
    return delegate.test(t, u);
  }
}
