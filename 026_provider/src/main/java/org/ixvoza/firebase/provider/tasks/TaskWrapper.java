/*
 * Adapts an SDK Task to the api Task interface. State and result queries are forwarded directly.
 * Listener methods register on the SDK task and return this same wrapper for chaining, and
 * continuations return new TaskWrappers around the tasks the SDK derives. Any callback that
 * receives a task gets this wrapper instead of the SDK task, so api code only sees api types.
 */
package org.ixvoza.firebase.provider.tasks;

import com.google.firebase.tasks.Task;

import java.util.concurrent.Executor;

import org.ixvoza.firebase.api.tasks.Continuation;
import org.ixvoza.firebase.api.tasks.OnCompleteListener;
import org.ixvoza.firebase.api.tasks.OnFailureListener;
import org.ixvoza.firebase.api.tasks.OnSuccessListener;
import org.ixvoza.firebase.provider.WrapperBase;

public class TaskWrapper<T> extends WrapperBase<Task<T>> implements org.ixvoza.firebase.api.tasks.Task<T> {

  public TaskWrapper(Task<T> wrapped) {
    super(wrapped);
  }

  @Override
  public boolean isComplete() {
    return getWrapped().isComplete();
  }

  @Override
  public boolean isSuccessful() {
    return getWrapped().isSuccessful();
  }

  @Override
  public T getResult() {
    return getWrapped().getResult();
  }

  @Override
  public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
    // exceptionType is forwarded to the SDK, and the generic throws clause lets that checked type
    // reach the caller as X.
    return getWrapped().getResult(exceptionType);
  }

  @Override
  public Exception getException() {
    return getWrapped().getException();
  }

  @Override
  public org.ixvoza.firebase.api.tasks.Task<T> addOnSuccessListener(
      OnSuccessListener<? super T> listener) {
    // The method reference adapts the api listener to the SDK listener type. Returning this rather
    // than a new wrapper means chained calls all register on the same SDK task.
    getWrapped().addOnSuccessListener(listener::onSuccess);
    return this;
  }

  @Override
  public org.ixvoza.firebase.api.tasks.Task<T> addOnSuccessListener(
      Executor executor, OnSuccessListener<? super T> listener) {
    getWrapped().addOnSuccessListener(executor, listener::onSuccess);
    return this;
  }

  @Override
  public org.ixvoza.firebase.api.tasks.Task<T> addOnFailureListener(OnFailureListener listener) {
    getWrapped().addOnFailureListener(listener::onFailure);
    return this;
  }

  @Override
  public org.ixvoza.firebase.api.tasks.Task<T> addOnFailureListener(
      Executor executor, OnFailureListener listener) {
    getWrapped().addOnFailureListener(executor, listener::onFailure);
    return this;
  }

  @Override
  public org.ixvoza.firebase.api.tasks.Task<T> addOnCompleteListener(
      Executor executor, OnCompleteListener<T> listener) {
    // The SDK passes its own task as t, which is ignored. This wrapper wraps that same task, so
    // the listener sees the same completion state through api types.
    getWrapped().addOnCompleteListener(executor, t -> listener.onComplete(this));
    return this;
  }

  @Override
  public org.ixvoza.firebase.api.tasks.Task<T> addOnCompleteListener(
      OnCompleteListener<T> listener) {
    getWrapped().addOnCompleteListener(t -> listener.onComplete(this));
    return this;
  }

  @Override
  public <R> org.ixvoza.firebase.api.tasks.Task<R> continueWith(Continuation<T, R> continuation) {
    // The continuation receives this wrapper, and its return value becomes the result of the SDK's
    // derived task, which is wrapped anew.
    return new TaskWrapper<>(getWrapped().continueWith(t -> continuation.then(this)));
  }

  @Override
  public <R> org.ixvoza.firebase.api.tasks.Task<R> continueWith(
      Executor executor, Continuation<T, R> continuation) {
    return new TaskWrapper<>(getWrapped().continueWith(executor, t -> continuation.then(this)));
  }

  @Override
  public <R> org.ixvoza.firebase.api.tasks.Task<R> continueWithTask(
      Continuation<T, org.ixvoza.firebase.api.tasks.Task<R>> continuation) {
    // The continuation must return a TaskWrapper. The unchecked cast throws ClassCastException
    // inside the continuation for any other api Task, and a null return fails at getWrapped with
    // NullPointerException. The unwrapped SDK task is what the SDK chains on.
    return new TaskWrapper<>(
        getWrapped()
            .continueWithTask(
                t -> ((TaskWrapper<R>) continuation.then(this)).getWrapped()));
  }

  @Override
  public <R> org.ixvoza.firebase.api.tasks.Task<R> continueWithTask(
      Executor executor, Continuation<T, org.ixvoza.firebase.api.tasks.Task<R>> continuation) {
    return new TaskWrapper<>(
        getWrapped()
            .continueWithTask(
                executor, t -> ((TaskWrapper<R>) continuation.then(this)).getWrapped()));
  }
}
