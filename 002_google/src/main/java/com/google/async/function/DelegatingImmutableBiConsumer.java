package com.google.async.function;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

import java.util.function.BiConsumer;

/**
 * An immutable class to delegate to an existing {@code BiConsumer} which is annotated
 * {@code @Immutable}.
 */
@Immutable
@GwtIncompatible("Class.isAnnotationPresent")
public final class DelegatingImmutableBiConsumer<T, U> implements ImmutableBiConsumer<T, U> {
  private final BiConsumer<T, U> delegate;

  private DelegatingImmutableBiConsumer(BiConsumer<T, U> delegate) {
    this.delegate = delegate;
  }

  /**
   * @param delegate {@code BiConsumer} annotated {@code @Immutable}.
   * @throws IllegalArgumentException if {@code delegate} is not annotated {@code @Immutable}.
   */
  public static <T, U> DelegatingImmutableBiConsumer<T, U> fromBiConsumer(
      BiConsumer<T, U> delegate) {
    // Guava's checkNotNull turns a null delegate into a NullPointerException here.
    Preconditions.checkNotNull(delegate);
    // Only the delegate's own runtime class is checked, and annotations on its interfaces never
    // count. A lambda's generated class has no annotations, so lambdas fail here.
    Preconditions.checkArgument(delegate.getClass().isAnnotationPresent(Immutable.class),
        "Delegate biconsumer must be annotated @Immutable.");
    // This must come after the presence check, because checkValidAnnotations reads the annotation
    // without checking for null.
    DelegatingImmutableFunction.checkValidAnnotations(delegate.getClass());
    return new DelegatingImmutableBiConsumer<>(delegate);
  }

  @Override
  public void accept(T t, U u) {
    delegate.accept(t, u);
  }
}
