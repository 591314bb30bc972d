package com.google.async.function;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

import java.util.function.Predicate;

/**
 * An immutable class to delegate to an existing {@code Predicate} which is annotated
 * {@code @Immutable}.
 */
@Immutable
@GwtIncompatible("Class.isAnnotationPresent")
public final class DelegatingImmutablePredicate<T> implements ImmutablePredicate<T> {
  private final Predicate<T> delegate;

  private DelegatingImmutablePredicate(Predicate<T> delegate) {
    this.delegate = delegate;
  }

  /**
   * @param delegate {@code Predicate} annotated {@code @Immutable}.
   * @throws IllegalArgumentException if {@code delegate} is not annotated {@code @Immutable}.
   */
  public static <T, R> DelegatingImmutablePredicate<T> fromPredicate(Predicate<T> delegate) {
    Preconditions.checkNotNull(delegate);
    // Only the concrete runtime class is examined, never its interfaces. A lambda has no
    // annotations and is rejected.
    Preconditions.checkArgument(delegate.getClass().isAnnotationPresent(Immutable.class),
        "Delegate predicate must be annotated @Immutable.");
    // The presence check must come first, because checkValidAnnotations reads the annotation
    // without a null check.
    DelegatingImmutableFunction.checkValidAnnotations(delegate.getClass());
    return new DelegatingImmutablePredicate<>(delegate);
  }

  @Override
  public boolean test(T t) {
    return delegate.test(t);
  }
}
