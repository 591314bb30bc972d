package com.google.cloud.datastore.core.util;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.util.Stopwatches;
import com.google.common.base.Stopwatch;
import com.google.common.flogger.GoogleLogger;

import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.BiPredicate;

import javax.annotation.Nullable;

/**
 * Gets values from two suppliers, compares the results. Optionally uses the values from the new
 * supplier.
 */
@AutoValue
public abstract class ComparingSupplier<T> implements DatastoreSupplier<T> {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * Enumeration of common modes of this supplier.
   */
  public enum Mode {
    /** Only use the current supplier. */
    USE_CURRENT,

    /** Use the current supplier, but also run the new supplier to compare the results. */
    COMPARE,

    /**
     * Run both suppliers, compare the results, and use the new supplier. This represents the final
     * stages of migration to the new supplier.
     */
    COMPARE_AND_USE_NEW,

    /** Only use the new supplier. */
    USE_NEW,

    /**
     * Run both suppliers, compare the results, and use the new supplier.
     *
     * <p>Note: any difference makes {@link ComparingSupplier#get()} throw a {@link
     * ComparisonDifferenceException} rather than return the result.
     */
    TEST,
  }

  /**
   * Runs the current supplier unless only the new one is used, and runs the new one when it is
   * used or compared. It returns or rethrows the outcome of whichever supplier useNewSupplier()
   * selects, so in COMPARE mode a failure of the new supplier is recorded but never reaches the
   * caller.
   */
  @Override
  public T get() throws DatastoreException {
    // Each outcome is a value or an exception. Both stay null when a supplier is not run or when
    // it returns null.
    T currentValue = null;
    DatastoreException currentException = null;
    // Initialized to null so we can handle potential exceptions.
    Duration currentDuration = null;

    T newValue = null;
    DatastoreException newDatastoreException = null;
    RuntimeException newRuntimeException = null;

    // Initialized to null so we can handle potential exceptions.
    Duration newDuration = null;

    // Get the datastore result from the current datastore. This shouldn't err.
    if (!useNewSupplier() || compareSuppliers()) {
      // The stopwatch is read in finally, so a duration is recorded even when the supplier throws.
      Stopwatch stopwatch = Stopwatches.SYSTEM_TICKER_STOPWATCH_SUPPLIER.get();
      try {
        // The flag passed to each supplier is true only when its own result will be returned.
        currentValue = currentSupplier().apply(!useNewSupplier());
      } catch (DatastoreException e) {
        currentException = e;
      } finally {
        currentDuration = stopwatch.elapsed();
      }
    }

    // Get the datastore result from the new datastore. This may err.
    if (useNewSupplier() || compareSuppliers()) {
      Stopwatch stopwatch = Stopwatches.SYSTEM_TICKER_STOPWATCH_SUPPLIER.get();
      try {
        // Receives true only when its result is returned, for example false in COMPARE mode and
        // true in COMPARE_AND_USE_NEW.
        newValue = newSupplier().apply(useNewSupplier());
      } catch (DatastoreException e) {
        newDatastoreException = e;
      } catch (RuntimeException e) {
        // RuntimeExceptions are caught only on the new side, so a crash there is still compared
        // and timed before being rethrown. A RuntimeException from the current supplier propagates
        // at once, and the new supplier is not run.
        newRuntimeException = e;
      } finally {
        newDuration = stopwatch.elapsed();
      }
    }

    if (compareSuppliers()) {
      // At most one of the two is set, since a single call throws at most one exception.
      Exception newException = newRuntimeException != null ? newRuntimeException : newDatastoreException;
      // The handler may throw, as in TEST mode. Then the timing stats are skipped and nothing is
      // returned.
      if (!resultsAreEquals(currentValue, currentException, newValue, newException)) {
        onDifferenceHandler().handle(currentValue, currentException, newValue, newException);
      }
    }

    // Time spent running each operation.
    if (currentDuration != null && newDuration != null) {
      // Reached only when both suppliers ran, which means compareSuppliers() is true. A consumer
      // that throws replaces the result with its exception.
      onTimingStats().accept(currentDuration, newDuration);
    }

    if (useNewSupplier()) {
      // A runtime failure of the new supplier reaches the caller only here, when its result was
      // requested.
      if (newRuntimeException != null) {
        throw newRuntimeException;
      } else if (newDatastoreException != null) {
        throw newDatastoreException;
      }
      return newValue;
    } else if (currentException != null) {
      throw currentException;
    } else {
      return currentValue;
    }
  }

  public T getUnchecked() {
    try {
      return get();
    } catch (DatastoreException e) {
      // Wraps the checked exception, so callers must look at getCause() to see the
      // DatastoreException.
      throw new RuntimeException(e);
    }
  }

  /**
   * A pair counts as equal only if both the values and the exceptions match. A RuntimeException
   * from the new supplier never matches, even when the current supplier also failed.
   */
  private boolean resultsAreEquals(
      @Nullable T currentValue,
      @Nullable DatastoreException currentException,
      @Nullable T newValue,
      @Nullable Exception newException) {
    boolean bothValuesNull = currentValue == null && newValue == null;
    boolean bothValuesNonNull = currentValue != null && newValue != null;
    boolean bothExceptionsNull = currentException == null && newException == null;

    boolean bothExceptionsNonNull = currentException != null
        && newException != null
        && newException instanceof DatastoreException;

    try {
      // Two null values count as equal without calling the comparator, so comparator() only sees
      // non-null arguments. A null against a non-null is a difference.
      boolean valuesEqual =
          bothValuesNull || (bothValuesNonNull && comparator().test(currentValue, newValue));
      // exceptionComparator() likewise only sees two non-null DatastoreExceptions.
      boolean exceptionsEqual = bothExceptionsNull
          || (bothExceptionsNonNull
              && exceptionComparator().test(currentException, (DatastoreException) newException));
      return valuesEqual && exceptionsEqual;
    }
    // Ensures that any bug in the custom comparators does not affect customer usage.
    catch (Exception e) {
      // Logged at most once per 10 minutes. Returning false turns a comparator failure into a
      // reported difference, which in TEST mode throws.
      logger
          .atSevere()
          .atMostEvery(10, TimeUnit.MINUTES)
          .withCause(e)
          .log("The ComparingSupplier comparator throws an unexpected exception.");
      return false;
    }
  }

  /** Current supplier of {@code T}. */
  abstract DatastoreFunction<Boolean, T> currentSupplier();

  /** New supplier of {@code T}. */
  abstract DatastoreFunction<Boolean, T> newSupplier();

  /** If this is false, we will return the value from {@link #currentSupplier()}. */
  abstract boolean useNewSupplier();

  /** If this is false, we will not get the value from {@link #newSupplier()}. */
  abstract boolean compareSuppliers();

  /** If both suppliers do not throw an error, compares the non-null values. */
  abstract BiPredicate<T, T> comparator();

  /** If both suppliers throw an error, compares the non-null errors. */
  abstract BiPredicate<DatastoreException, DatastoreException> exceptionComparator();

  /** Deal with any differences that were detected. */
  abstract DifferenceHandler<T> onDifferenceHandler();

  /** Deal with performance statistics that were detected (duration ticker). */
  abstract TimingStatsConsumer onTimingStats();

  /** Utility consumer for timing statistics. */
  @FunctionalInterface
  public interface TimingStatsConsumer {
    public void accept(Duration currentDuration, Duration newDuration) throws DatastoreException;
  }

  /** Callback if a difference is detected. */
  @FunctionalInterface
  public interface DifferenceHandler<T> {
    void handle(
        @Nullable T currentValue,
        @Nullable DatastoreException currentException,
        @Nullable T newValue,
        @Nullable Exception newException)
        throws DatastoreException;
  }

  /** Builder for {@code ComparingSupplier} instances. */
  @AutoValue.Builder
  public abstract static class Builder<T> {
    /**
     * Sets the current {@code DatastoreSupplier} to be compared.
     */
    public Builder<T> currentSupplier(DatastoreSupplier<T> currentSupplier) {
      // The Boolean flag is ignored, so a plain supplier behaves the same whether or not its
      // result is used.
      return currentSupplier(useThisSupplier -> currentSupplier.get());
    }

    public abstract Builder<T> currentSupplier(DatastoreFunction<Boolean, T> supplier);

    /**
     * Sets the new {@code DatastoreSupplier} to be compared.
     */
    public Builder<T> newSupplier(DatastoreSupplier<T> newSupplier) {
      return newSupplier(useThisSupplier -> newSupplier.get());
    }

    public abstract Builder<T> newSupplier(DatastoreFunction<Boolean, T> supplier);

    /**
     * Whether to use the value from the provided {@link DatastoreSupplier} set with {@link
     * #newSupplier}.
     */
    public abstract Builder<T> useNewSupplier(boolean useNew);

    /** Whether to run the comparison between provided suppliers. */
    public abstract Builder<T> compareSuppliers(boolean compare);

    /** Sets mode for this supplier to use. */
    public Builder<T> mode(Mode mode) {
      // Sets both flags, so a later useNewSupplier or compareSuppliers call overrides the mode.
      // TEST also appends a throwing handler that stays in place even if the mode is changed
      // afterwards.
      switch (mode) {
        case USE_CURRENT:
          useNewSupplier(false);
          compareSuppliers(false);
          break;
        case COMPARE:
          useNewSupplier(false);
          compareSuppliers(true);
          break;
        case COMPARE_AND_USE_NEW:
          useNewSupplier(true);
          compareSuppliers(true);
          break;
        case USE_NEW:
          useNewSupplier(true);
          compareSuppliers(false);
          break;
        case TEST:
          useNewSupplier(true);
          compareSuppliers(true);
          // Runs after any handlers already added. Since it always throws, handlers added after it
          // never run.
          throwOnDifference("unexpected difference");
          break;
      }

      return this;
    }

    /** When both suppliers do not throw, compares the non-null values. */
    public abstract Builder<T> comparator(BiPredicate<T, T> comparator);

    /**
     * When both suppliers throw an exception, compares the exceptions.
     *
     * <p>This value <em>SHOULD</em> check that the exceptions are not-null.
     *
     * <p>The default implementation is {@link DatastoreException#sameErrorAndMessage}.
     */
    public abstract Builder<T> exceptionComparator(
        BiPredicate<DatastoreException, DatastoreException> comparator);

    /**
     * Action to take when a difference is detected, run after any previously added actions.
     */
    public Builder<T> onDifference(DifferenceHandler<T> onDifference) {
      // A handler must already be set, and builder() seeds a no-op one. Handlers run in the order
      // added, and one that throws stops the rest.
      DifferenceHandler<T> existing = onDifferenceHandler();
      return onDifferenceHandler((v, e, ov, oe) -> {
        existing.handle(v, e, ov, oe);
        onDifference.handle(v, e, ov, oe);
      });
    }

    /**
     * Logs a warning on difference at most every {@code n}-{@code unit}. If only the new supplier
     * threw, will log its stack trace.
     */
    public Builder<T> logOnDifferenceAtMostEvery(String description, int n, TimeUnit unit) {
      return onDifference(
          (v, e, ov, oe) -> {
            // The new exception is attached as the cause only when the current supplier did not
            // throw. Otherwise both exceptions appear only in the message text.
            GoogleLogger.forEnclosingClass()
                .atWarning()
                .atMostEvery(n, unit)
                .withCause(e == null ? oe : null)
                .log(makeMessage(description, v, e, ov, oe));
          });
    }

    /** Throw {@link ComparisonDifferenceException} if a difference is detected. */
    public Builder<T> throwOnDifference(String description) {
      return onDifference((v, e, ov, oe) -> {
        throw new ComparisonDifferenceException(description, v, e, ov, oe);
      });
    }

    protected abstract DifferenceHandler<T> onDifferenceHandler();

    protected abstract Builder<T> onDifferenceHandler(DifferenceHandler<T> onDifference);

    /**
     * Action to take with timing details (only if both suppliers were run).
     */
    public abstract Builder<T> onTimingStats(TimingStatsConsumer counter);

    public abstract ComparingSupplier<T> build();

    /**
     * Builds a new instance on every call.
     */
    public T get() throws DatastoreException {
      return build().get();
    }

    public T getUnchecked() {
      return build().getUnchecked();
    }
  }

  /**
   * Defaults to the current supplier only, with no comparison, equals for values, an
   * error-and-message match for exceptions, and a no-op handler and timing consumer.
   */
  public static <T> Builder<T> builder() {
    return new AutoValue_ComparingSupplier.Builder<T>()
        .useNewSupplier(false)
        .compareSuppliers(false)
        .comparator(Objects::equals)
        .exceptionComparator(DatastoreException::sameErrorAndMessage)
        .onDifferenceHandler((v, e, ov, oe) -> {})
        .onTimingStats((c, n) -> {});
  }

  private static <T> String makeMessage(
      String description,
      T currentValue,
      DatastoreException currentException,
      T newValue,
      Exception newException) {
    // Null values and exceptions are printed as "null".
    return String.format(
        "%s current: %s (err: %s), new: %s (err: %s)", description, currentValue, currentException, newValue, newException);
  }

  /** An exception to use when there is a difference in between datastores. */
  public static class ComparisonDifferenceException extends DatastoreException {
    private final DatastoreException currentException;
    private final Exception newException;

    public ComparisonDifferenceException(String message,
        @Nullable Object currentValue,
        @Nullable DatastoreException currentException,
        @Nullable Object newValue,
        @Nullable Exception newException) {
      // Only the new exception becomes the cause, and the error code is always INTERNAL_ERROR. The
      // current exception is reachable only through currentException().
      super(makeMessage(message, currentValue, currentException, newValue, newException),
          DatastoreV3Pb.Error.ErrorCode.INTERNAL_ERROR,
          newException);
      this.currentException = currentException;
      this.newException = newException;
    }

    /** Non-null exception from the current supplier, or null if none. */
    public @Nullable DatastoreException currentException() {
      return currentException;
    }

    /** Non-null exception from the new supplier, or null if none. */
    public @Nullable Exception newException() {
      return newException;
    }
  }
}
