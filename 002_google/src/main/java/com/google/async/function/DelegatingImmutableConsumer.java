package com.google.async.function;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

import java.util.function.Consumer;

/**
 * An immutable class to delegate to an existing {@code Consumer} which is annotated
 * {@code @Immutable}.
 */
@Immutable
@GwtIncompatible("Class.isAnnotationPresent")
public final class DelegatingImmutableConsumer<T> implements ImmutableConsumer<T> {
  private final Consumer<T> delegate;

  private DelegatingImmutableConsumer(Consumer<T> delegate) {
    this.delegate = delegate;
  }

  /**
   * @param delegate {@code Consumer} annotated {@code @Immutable}.
   * @throws IllegalArgumentException if {@code delegate} is not annotated {@code @Immutable}.
   */
  public static <T> DelegatingImmutableConsumer<T> fromConsumer(Consumer<T> delegate) {
    Preconditions.checkNotNull(delegate);
    // Only the concrete runtime class is inspected. A lambda's class carries no annotations, so a
    // lambda fails this check.
    Preconditions.checkArgument(delegate.getClass().isAnnotationPresent(Immutable.class),
        "Delegate consumer must be annotated @Immutable.");
    // This runs after the presence check, since checkValidAnnotations reads the annotation
    // unguarded. It also rejects a non-empty containerOf.
    DelegatingImmutableFunction.checkValidAnnotations(delegate.getClass());
    return new DelegatingImmutableConsumer<>(delegate);
  }

  @Override
  public void accept(T t) {
    delegate.accept(t);
  }
}
