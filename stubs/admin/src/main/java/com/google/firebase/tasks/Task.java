// Stand-in for the admin SDK's Task (the SDK itself is not used): written from the calls in
// 026_provider. A real one-shot result holder: completes once, runs its listeners and continuations
// then (or at once when added later), on the executor given or on the completing thread.
package com.google.firebase.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<T> {
  /**
   * Listeners and continuations added without an executor run here on the thread that completes
   * the task, or at once on the adding thread when the task is already complete; the SDK's Task
   * runs them on its shared default thread pool instead.
   */
  private static final Executor DIRECT = Runnable::run;

  private final Object lock = new Object();
  private final List<Runnable> pending = new ArrayList<>();
  private boolean complete;
  private T result;
  private Exception exception;

  Task() {}

  boolean setResult(T value) {
    return finish(value, null);
  }

  boolean setException(Exception failure) {
    if (failure == null) {
      throw new NullPointerException("exception");
    }
    return finish(null, failure);
  }

  private boolean finish(T value, Exception failure) {
    List<Runnable> run;
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      result = value;
      exception = failure;
      run = new ArrayList<>(pending);
      pending.clear();
    }
    run.forEach(Runnable::run);
    return true;
  }

  private void whenDone(Executor executor, Runnable action) {
    Runnable dispatch = () -> executor.execute(action);
    synchronized (lock) {
      if (!complete) {
        pending.add(dispatch);
        return;
      }
    }
    dispatch.run();
  }

  public boolean isComplete() {
    synchronized (lock) {
      return complete;
    }
  }

  public boolean isSuccessful() {
    synchronized (lock) {
      return complete && exception == null;
    }
  }

  /** The result; throws IllegalStateException before completion and the failure after one. */
  public T getResult() {
    synchronized (lock) {
      if (!complete) {
        throw new IllegalStateException("Task is not yet complete");
      }
      // A failure that is a RuntimeException is rethrown as it is, and any other failure is
      // wrapped in a plain RuntimeException; the SDK's Task wraps every failure in its
      // RuntimeExecutionException.
      if (exception instanceof RuntimeException) {
        throw (RuntimeException) exception;
      }
      if (exception != null) {
        throw new RuntimeException(exception);
      }
      return result;
    }
  }

  public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
    Exception failure = getException();
    if (exceptionType.isInstance(failure)) {
      throw exceptionType.cast(failure);
    }
    return getResult();
  }

  /** The failure, or null while running or after success. */
  public Exception getException() {
    synchronized (lock) {
      return exception;
    }
  }

  public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
    return addOnSuccessListener(DIRECT, listener);
  }

  public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
    whenDone(executor, () -> {
      if (isSuccessful()) {
        listener.onSuccess(getResult());
      }
    });
    return this;
  }

  public Task<T> addOnFailureListener(OnFailureListener listener) {
    return addOnFailureListener(DIRECT, listener);
  }

  public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
    whenDone(executor, () -> {
      if (!isSuccessful()) {
        listener.onFailure(getException());
      }
    });
    return this;
  }

  public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
    return addOnCompleteListener(DIRECT, listener);
  }

  public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
    whenDone(executor, () -> listener.onComplete(this));
    return this;
  }

  /** A task completed with what the continuation returns, or failed with what it throws. */
  public <R> Task<R> continueWith(Continuation<T, R> continuation) {
    return continueWith(DIRECT, continuation);
  }

  public <R> Task<R> continueWith(Executor executor, Continuation<T, R> continuation) {
    Task<R> next = new Task<>();
    whenDone(executor, () -> {
      try {
        next.setResult(continuation.then(this));
      } catch (Exception e) {
        next.setException(e);
      }
    });
    return next;
  }

  /** A task that follows the task the continuation returns. */
  public <R> Task<R> continueWithTask(Continuation<T, Task<R>> continuation) {
    return continueWithTask(DIRECT, continuation);
  }

  public <R> Task<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation) {
    Task<R> next = new Task<>();
    whenDone(executor, () -> {
      try {
        Task<R> inner = continuation.then(this);
        if (inner == null) {
          throw new NullPointerException("Continuation returned null");
        }
        inner.addOnCompleteListener(done -> {
          if (done.isSuccessful()) {
            next.setResult(done.getResult());
          } else {
            next.setException(done.getException());
          }
        });
      } catch (Exception e) {
        next.setException(e);
      }
    });
    return next;
  }
}
