// Stand-in for the admin SDK's Tasks (the SDK itself is not used): written from the calls in
// 026_provider. Makes, runs, awaits and joins Task objects; call(Callable) runs on a shared pool
// of daemon threads.
package com.google.firebase.tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public final class Tasks {
  private static final Executor BACKGROUND = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "tasks-background");
    thread.setDaemon(true);
    return thread;
  });

  private Tasks() {}

  public static <T> Task<T> forResult(T result) {
    Task<T> task = new Task<>();
    task.setResult(result);
    return task;
  }

  public static <T> Task<T> forException(Exception exception) {
    Task<T> task = new Task<>();
    task.setException(exception);
    return task;
  }

  public static <T> Task<T> call(Callable<T> callable) {
    return call(BACKGROUND, callable);
  }

  public static <T> Task<T> call(Executor executor, Callable<T> callable) {
    Task<T> task = new Task<>();
    executor.execute(() -> {
      try {
        task.setResult(callable.call());
      } catch (Exception e) {
        task.setException(e);
      }
    });
    return task;
  }

  public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
    done(task).await();
    return outcome(task);
  }

  public static <T> T await(Task<T> task, long timeout, TimeUnit unit)
      throws ExecutionException, InterruptedException, TimeoutException {
    if (!done(task).await(timeout, unit)) {
      throw new TimeoutException("Timed out waiting for Task");
    }
    return outcome(task);
  }

  private static CountDownLatch done(Task<?> task) {
    CountDownLatch latch = new CountDownLatch(1);
    task.addOnCompleteListener(t -> latch.countDown());
    return latch;
  }

  private static <T> T outcome(Task<T> task) throws ExecutionException {
    if (task.isSuccessful()) {
      return task.getResult();
    }
    throw new ExecutionException(task.getException());
  }

  /**
   * Completes once every task has; succeeds (with null) when all succeeded, else fails with the
   * exception of the first failed task in the collection's order.
   */
  public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
    List<Task<?>> all = new ArrayList<>(tasks);
    all.forEach(t -> Objects.requireNonNull(t, "null tasks are not accepted"));
    Task<Void> joined = new Task<>();
    if (all.isEmpty()) {
      joined.setResult(null);
      return joined;
    }
    AtomicInteger left = new AtomicInteger(all.size());
    for (Task<?> task : all) {
      task.addOnCompleteListener(t -> {
        if (left.decrementAndGet() == 0) {
          for (Task<?> each : all) {
            if (!each.isSuccessful()) {
              joined.setException(each.getException());
              return;
            }
          }
          joined.setResult(null);
        }
      });
    }
    return joined;
  }
}
