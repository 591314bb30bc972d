package com.google.async.function;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

/**
 * An immutable class to delegate to an existing {@code Function} which is annotated
 * {@code @Immutable}.
 */
@Immutable
@GwtIncompatible("Class.isAnnotationPresent")
public final class DelegatingImmutableFunction<T, R> implements ImmutableFunction<T, R> {
  private final Function<T, R> delegate;

  private DelegatingImmutableFunction(Function<T, R> delegate) {
    this.delegate = delegate;
  }

  /**
   * @param delegate {@code Function} annotated {@code @Immutable}.
   * @throws IllegalArgumentException if {@code delegate} is not annotated {@code @Immutable}.
   */
  public static <T, R> DelegatingImmutableFunction<T, R> fromFunction(Function<T, R> delegate) {
    Preconditions.checkNotNull(delegate);
    // Only the delegate's own class counts, and annotations on its interfaces are ignored. A
    // lambda's generated class has none, so it is rejected.
    Preconditions.checkArgument(delegate.getClass().isAnnotationPresent(Immutable.class),
        "Delegate function must be annotated @Immutable.");
    // This must follow the presence check above.
    checkValidAnnotations(delegate.getClass());
    return new DelegatingImmutableFunction<>(delegate);
  }

  @Override
  public R apply(T t) {
    return delegate.apply(t);
  }

  /**
   * Checks that the {@link Immutable} annotation of the given class has an empty containerOf
   * clause. The class must carry the annotation.
   *
   * @throws IllegalArgumentException if annotation does have a non-empty containerOf clause
   */
  static void checkValidAnnotations(Class<?> clazz) {
    // This is null when the class lacks @Immutable, and the next line would then throw
    // NullPointerException. Every caller checks presence first.
    Annotation processorAnnotation = clazz.getAnnotation(Immutable.class);
    try {
      // Any reflective failure is rethrown as IllegalArgumentException, so callers see a single
      // exception type.
      Method method = processorAnnotation.annotationType().getDeclaredMethod("containerOf");
      String[] containerOf = (String[]) method.invoke(processorAnnotation);
      // The first entry throws. For example, containerOf = {"T"} fails naming T. An empty array
      // passes.
      for (String typeParameter : containerOf) {
        throw new IllegalArgumentException(
            String.format("Type parameters not currently supported but %s has type parameter %s.",
                clazz, typeParameter));
      }
    } catch (NoSuchMethodException | SecurityException
        | IllegalAccessException | InvocationTargetException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
