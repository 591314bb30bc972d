package com.google.firebase.rules.utils;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Three-valued logic over boolean futures: a value is true, false, or an error (a failed or
 * cancelled future). A decisive value wins over an error: true for or, false for and.
 */
public final class FutureUtils {
  private FutureUtils() {}

  /** Whether the future has already completed with true, or was cancelled. */
  public static boolean isTrueOrCancelled(ListenableFuture<Boolean> future) {
    return future.isCancelled() || (future.isDone() && Boolean.TRUE.equals(valueOrNull(future)));
  }

  /** Whether the future has already completed with false or an error, or was cancelled. */
  public static boolean isFalseOrErrorOrCancelled(ListenableFuture<Boolean> future) {
    return future.isCancelled()
        || (future.isDone() && !Boolean.TRUE.equals(valueOrNull(future)));
  }

  /** True if any is true; else the first error if any failed; else false (also when empty). */
  public static ListenableFuture<Boolean> ternaryOr(
      ImmutableList<ListenableFuture<Boolean>> futures) {
    return combine(futures, true);
  }

  /** False if any is false; else the first error if any failed; else true (also when empty). */
  public static ListenableFuture<Boolean> ternaryAnd(
      ImmutableList<ListenableFuture<Boolean>> futures) {
    return combine(futures, false);
  }

  /** A future that completes as the given one does, and whose cancellation leaves it alone. */
  public static <T> ListenableFuture<T> cloneFuture(ListenableFuture<T> future) {
    return Futures.nonCancellationPropagating(future);
  }

  private static ListenableFuture<Boolean> combine(
      ImmutableList<ListenableFuture<Boolean>> futures, boolean decisive) {
    SettableFuture<Boolean> result = SettableFuture.create();
    AtomicInteger pending = new AtomicInteger(futures.size());
    Throwable[] firstError = new Throwable[1];
    if (futures.isEmpty()) {
      result.set(!decisive);
    }
    for (ListenableFuture<Boolean> future : futures) {
      future.addListener(
          () -> {
            try {
              if (Boolean.valueOf(decisive).equals(Futures.getDone(future))) {
                result.set(decisive);
              }
            } catch (ExecutionException e) {
              synchronized (firstError) {
                if (firstError[0] == null) {
                  firstError[0] = e.getCause();
                }
              }
            } catch (RuntimeException e) {
              synchronized (firstError) {
                if (firstError[0] == null) {
                  firstError[0] = e;
                }
              }
            }
            if (pending.decrementAndGet() == 0) {
              synchronized (firstError) {
                if (firstError[0] != null) {
                  result.setException(firstError[0]);
                } else {
                  result.set(!decisive);
                }
              }
            }
          },
          MoreExecutors.directExecutor());
    }
    return result;
  }

  private static Boolean valueOrNull(ListenableFuture<Boolean> future) {
    try {
      return Futures.getDone(future);
    } catch (ExecutionException | RuntimeException e) {
      return null;
    }
  }
}
