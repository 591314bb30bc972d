/*
 * Exposes the Firebase SDK's static Tasks helpers as an OSGi component that implements the api
 * Tasks interface. The factory methods wrap each SDK task in a TaskWrapper. await and whenAll work
 * the other way: they cast api tasks back to TaskWrapper to reach the SDK task underneath, so they
 * only accept tasks produced by this provider.
 */
package org.ixvoza.firebase.provider.tasks;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.ixvoza.firebase.api.tasks.Task;
import org.ixvoza.firebase.api.tasks.Tasks;
import org.osgi.service.component.annotations.Component;

@Component(name = "org.ixvoza.firebase.tasks")
public class TaskService implements Tasks {
  @Override
  public <T> Task<T> forResult(T result) {
    return new TaskWrapper<>(com.google.firebase.tasks.Tasks.forResult(result));
  }

  @Override
  public <T> Task<T> forException(Exception exception) {
    return new TaskWrapper<>(com.google.firebase.tasks.Tasks.forException(exception));
  }

  @Override
  public <T> Task<T> call(Callable<T> callable) {
    return new TaskWrapper<>(com.google.firebase.tasks.Tasks.call(callable));
  }

  @Override
  public <T> Task<T> call(Executor executor, Callable<T> callable) {
    return new TaskWrapper<>(com.google.firebase.tasks.Tasks.call(executor, callable));
  }

  /**
   * Precondition: task must be a TaskWrapper, or the cast throws ClassCastException. Exceptions
   * from the SDK await pass through unchanged.
   */
  @Override
  public <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
    //noinspection unchecked
    return com.google.firebase.tasks.Tasks.await(((TaskWrapper<T>) task).getWrapped());
  }

  @Override
  public <T> T await(Task<T> task, long timeout, TimeUnit unit)
      throws ExecutionException, InterruptedException, TimeoutException {
    //noinspection unchecked
    return com.google.firebase.tasks.Tasks.await(
        ((TaskWrapper<T>) task).getWrapped(), timeout, unit);
  }

  @Override
  public Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
    // Each element is unwrapped to its SDK task before the SDK whenAll combines them, and the
    // combined SDK Task<Void> is wrapped again. The same TaskWrapper precondition as await applies
    // to every element.
    return new TaskWrapper<>(
        com.google.firebase.tasks.Tasks.whenAll(
            tasks
                .stream()
                .map(t -> (com.google.firebase.tasks.Task<?>) ((TaskWrapper<?>) t).getWrapped())
                .collect(Collectors.toList())));
  }

  @Override
  public Task<Void> whenAll(Task<?>... tasks) {
    // ImmutableList.copyOf copies the varargs array and throws NullPointerException on a null
    // element, before any unwrapping takes place.
    return whenAll(ImmutableList.copyOf(tasks));
  }
}
