package com.google.async.function;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

import java.util.function.Supplier;

/**
 * An immutable class to delegate to an existing {@code Supplier} which is annotated
 * {@code @Immutable}.
 */
@Immutable
@GwtIncompatible("Class.isAnnotationPresent")
public final class DelegatingImmutableSupplier<T> implements ImmutableSupplier<T> {
  private final Supplier<T> delegate;

  private DelegatingImmutableSupplier(Supplier<T> delegate) {
    this.delegate = delegate;
  }

  /**
   * @param delegate {@code Supplier} annotated {@code @Immutable}.
   * @throws IllegalArgumentException if {@code delegate} is not annotated {@code @Immutable}.
   */
  public static <T, R> DelegatingImmutableSupplier<T> fromSupplier(Supplier<T> delegate) {
    Preconditions.checkNotNull(delegate);
    // Only the delegate's own class is examined, and a lambda's generated class carries no
    // annotations. Annotations on implemented interfaces do not count.
    Preconditions.checkArgument(delegate.getClass().isAnnotationPresent(Immutable.class),
        "Delegate supplier must be annotated @Immutable.");
    // This runs only once the annotation is known to be present. A non-empty containerOf is
    // rejected.
    DelegatingImmutableFunction.checkValidAnnotations(delegate.getClass());
    return new DelegatingImmutableSupplier<>(delegate);
  }

  @Override
  public T get() {
    return delegate.get();
  }
}
