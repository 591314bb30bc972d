package com.google.common.context;

import com.google.common.base.Function;
import com.google.common.base.Receiver;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ExecutionList;
import com.google.common.util.concurrent.ForwardingFuture;
import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.tracing.GenericContextCallback;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Propagates a {@link Context} object from the caller to the callee.
 */
public class ContextPropagation {

  /**
   * Static decorators only; never instantiated.
   */
  private ContextPropagation() {}

  /**
   * Decorates the given {@code Runnable} by propagating the current
   * context to the background thread when it's executed. Beware that the
   * current trace span will not close until the background work is
   * completed, so it's usually not a good idea to asynchronously do work
   * with the current context that can potentially outlive the parent
   * trace span.
   *
   * @param r the background task
   * @return the same task as above, but with current context propagated to
   *     the thread at execution time
   */
  public static Runnable propagating(Runnable r) {
    return new ContextRunnable(r);
  }

  /**
   * Decorates the given {@code Callable} by propagating the current context
   * to the background thread when it's executed. Beware that the
   * current trace span will not close until the background work is
   * completed, so it's usually not a good idea to asynchronously do work
   * with the current context that can potentially outlive the parent
   * trace span.
   *
   * @param c the background task
   * @return the same task as above, but with current context propagated to
   *     the thread at call time
   */
  public static <T> Callable<T> propagating(Callable<T> c) {
    return new ContextCallable<T>(c);
  }

  /**
   * Decorates the given {@code Function} by propagating the current
   * context to the thread used by the callee when it's executed.  Beware that the
   * current trace span will not close until the background work is
   * completed, so it's usually not a good idea to asynchronously do work
   * with the current context that can potentially outlive the parent
   * trace span.
   *
   * @param f the function
   * @return a decorated function, which is identical to the given {@code function}
   *     except than when its {@code apply} method is called before the delegate function's
   *     {@code apply} method is called with the same parameters, {@link
   *     Context#getCurrentContext()} is expected to return the same context as at the time
   *     of the calling of this method.
   */
  public static <I, O> Function<I, O> propagating(Function<I, O> f) {
    return new ContextFunction<I, O>(f);
  }

  /**
   * Decorates the given {@code AsyncFunction} by propagating the current
   * context to the thread used by the callee when it's executed.  Beware that the
   * current trace span will not close until the background work is
   * completed, so it's usually not a good idea to asynchronously do work
   * with the current context that can potentially outlive the parent
   * trace span.
   *
   * @param f the function
   * @return a decorated function, which is identical to the given {@code function}
   *     except than when its {@code apply} method is called before the delegate function's
   *     {@code apply} method is called with the same parameters, {@link
   *     Context#getCurrentContext()} is expected to return the same context as at the time
   *     of the calling of this method.
   */
  public static <I, O> AsyncFunction<I, O> propagating(AsyncFunction<I, O> f) {
    return new ContextAsyncFunction<I, O>(f);
  }

  /**
   * Wraps c so that its call runs in the context that is current when this method is called.
   */
  public static <O> AsyncCallable<O> propagatingAsyncCallable(AsyncCallable<O> c) {
    return new ContextAsyncCallable<O>(c);
  }

  /**
   * Decorates the given {@code Receiver} by capturing the current context
   * to the background thread when it's executed. Beware that the
   * current trace span will not close until the background work is
   * completed, so it's usually not a good idea to asynchronously do work
   * with the current context that can potentially outlive the parent
   * trace span.  Generally caution corresponding to that of calling
   * an {@code Executor} applies.  For the more general (not specific to
   * receivers {@link #propagating(Function)} should be used instead
   *
   * @param r the background task
   * @return the same receiver as above, except that when it's receiver method is called,
   *     {@link Context#getCurrentContext()} returns the same context as it had at the time
   *     of calling this method (originally).
   */
  public static <T> Receiver<T> propagating(Receiver<T> r) {
    return new ContextReceiver<T>(r);
  }

  /**
   * Returns a {@link ListenableFuture} whose listeners (including {@link AsyncFunction}
   * and other ones added to it via methods like
   * {@link com.google.common.util.concurrent.Futures#transform}) will be executed
   * in the {@link Context} they are added.
   *
   * <p>If this is desired for all futures that are created in the context of an executor,
   * consider using {@link #propagating(ExecutorService)} for proper propagation.
   * This decorator will otherwise execute listeners in the same thread as the originating
   * future's callback is called.
   */
  public static <V> ListenableFuture<V> propagating(ListenableFuture<V> f) {
    return new PropagatingFuture<V>(f);
  }
  /**
   * A {@link ListenableFuture} that attaches its contexts to the thread that calls
   * the callback or listener.
   */
  private static final class PropagatingFuture<V>
      extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V> {

    private final ExecutionList listeners = new ExecutionList();

    /** Each listener later runs in the context of the thread that calls addListener. */
    PropagatingFuture(ListenableFuture<V> delegate) {
      super(delegate);

      // Listeners are kept in a separate list, which is run from within a context-aware
      // runnable once the delegate completes.
      delegate.addListener(
          new ContextRunnable() {
            // Runs every listener registered so far once the delegate completes. ExecutionList
            // runs listeners added after this point immediately, in addListener.
            @Override protected void runInContext() {
              listeners.execute();
            }
          },
          MoreExecutors.directExecutor());
    }

    @Override
    public void addListener(final Runnable runnable, final Executor executor) {
      // Each listener gets its own wrapper carrying the context current at this call, and
      // still runs on the executor the caller chose.
      listeners.add(new ContextRunnable(runnable), executor);
    }
  }

  /**
   * Decorates the provided {@link Executor} by propagating the current context to
   * and from the background thread.
   *
   * <p>Context captured by this class is inherently possible to persist
   * well after the caller's context has passed (as when a task is in its queue), and there
   * may not be an easy way to terminate a span.  Explicitly {@link WithContext#with running}
   * code in the importing context is far preferable.
   */
  public static Executor propagating(final Executor executor) {
    return new PropagatingExecutor(executor);
  }

  private static class PropagatingExecutor implements Executor {
     final Executor executor;

    PropagatingExecutor(Executor executor) {
      this.executor = executor;
    }

    @Override
    public final void execute(Runnable command) {
      // The wrapper is built on the calling thread, so the context is captured at submission time,
      // not when a worker picks the task up.
      ContextRunnable propagating = new ContextRunnable(command);
      try {
        executor.execute(propagating);
      } catch (RejectedExecutionException e) {
        // A rejected task will never run, so its wrapper is told so. The original exception is
        // then rethrown, so callers still see the rejection.
        propagating.willNotRun();
        throw e;
      }
    }
  }

  /**
   * Decorates the provided {@link ExecutorService} by propagating the current context to
   * and from the background thread.
   *
   * <p>Be certain to call {@link ExecutorService#shutdown} when this executor is no longer needed,
   * so that its trace span terminates. Failing to do so will result in tracing quota exhaustion
   * and very long spans in the trace.
   *
   * @param executorService the executor service to decorate
   * @return a decorated {@link ExecutorService} that attaches/detaches the context of this object
   *     whenever its submitted tasks run
   */
  public static ExecutorService propagating(final ExecutorService executorService) {
    // ListeningExecutorService is checked first. An executor that implements both interfaces gets
    // the listening wrapper, and that wrapper does not implement ScheduledExecutorService.
    if (executorService instanceof ListeningExecutorService) {
      return propagating((ListeningExecutorService) executorService);
    } else if (executorService instanceof ScheduledExecutorService) {
      return propagating((ScheduledExecutorService) executorService);
    }
    return new PropagatingExecutorService(executorService);
  }

  /**
   * Decorates the provided {@link ListeningExecutorService} by propagating the current context to
   * and from the background thread.
   *
   * <p>Be certain to call {@link ListeningExecutorService#shutdown} when this executor
   * is no longer needed, so that its trace span terminates. Failing to do so will result in
   * tracing quota exhaustion and very long spans in the trace.
   *
   * @param listeningExecutorService the executor service to decorate
   * @return a decorated {@link ExecutorService} that attaches/detaches the context of this
   *         object whenever its submitted tasks run
   */
  public static ListeningExecutorService propagating(
      ListeningExecutorService listeningExecutorService) {
    return new PropagatingListeningExecutorService(listeningExecutorService);
  }

  /**
   * execute is inherited from PropagatingExecutor and is final there, so plain execute calls
   * always go through the same wrapping.
   */
  private static class PropagatingExecutorService extends PropagatingExecutor
      implements ExecutorService {

    final ExecutorService executorService;

    PropagatingExecutorService(ExecutorService executorService) {
      super(executorService);
      this.executorService = executorService;
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
      ContextRunnable propagating = new ContextRunnable(task);
      try {
        // The returned future tells the wrapper it will not run when cancelled, so cancelling
        // before execution is handled like rejection.
        return willNotRunIfCancelled(executorService.submit(propagating, result), propagating);
      } catch (RejectedExecutionException e) {
        propagating.willNotRun();
        throw e;
      }
    }

    @Override
    public Future<?> submit(Runnable task) {
      ContextRunnable propagating = new ContextRunnable(task);
      try {
        return willNotRunIfCancelled(executorService.submit(propagating), propagating);
      } catch (RejectedExecutionException e) {
        propagating.willNotRun();
        throw e;
      }
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
      ContextCallable<T> propagating = new ContextCallable<T>(task);
      try {
        return willNotRunIfCancelled(executorService.submit(propagating), propagating);
      } catch (RejectedExecutionException e) {
        propagating.willNotRun();
        throw e;
      }
    }

    /**
     * The returned list holds the queued wrapper runnables, not the tasks the caller passed in.
     */
    @Override
    public final List<Runnable> shutdownNow() {
      return executorService.shutdownNow();
    }

    @Override
    public final void shutdown() {
      executorService.shutdown();
    }

    @Override
    public final boolean isTerminated() {
      return executorService.isTerminated();
    }

    @Override
    public final boolean isShutdown() {
      return executorService.isShutdown();
    }

    @Override
    public final <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout,
        TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      // The wrappers are created up front, in task order, so all of them capture the caller's
      // context.
      List<ContextCallable<T>> propagatingList = propagating(tasks);
      try {
        return executorService.invokeAny(propagatingList, timeout, unit);
      } finally {
        // invokeAny returns a single result and cancels the rest. Every wrapper, including the one
        // whose result is returned, is told it will not run once the call returns, times out or
        // throws.
        for (ContextCallable<T> propagating : propagatingList) {
          propagating.willNotRun();
        }
      }
    }

    @Override
    public final <T> T invokeAny(Collection<? extends Callable<T>> tasks)
        throws InterruptedException, ExecutionException {
      List<ContextCallable<T>> propagatingList = propagating(tasks);
      try {
        return executorService.invokeAny(propagatingList);
      } finally {
        for (ContextCallable<T> propagating : propagatingList) {
          propagating.willNotRun();
        }
      }
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout,
        TimeUnit unit) throws InterruptedException {
      List<ContextCallable<T>> propagatingList = propagating(tasks);
      try {
        // ExecutorService returns futures in the same order as the task list, so index i pairs
        // each future with its own wrapper.
        List<Future<T>> futures = executorService.invokeAll(propagatingList, timeout, unit);
        ImmutableList.Builder<Future<T>> handleCancel = ImmutableList.builder();
        for (int i = 0; i < futures.size(); i++) {
          handleCancel.add(willNotRunIfCancelled(futures.get(i), propagatingList.get(i)));
        }
        return handleCancel.build();
      } catch (RejectedExecutionException e) {
        for (ContextCallable<T> propagating : propagatingList) {
          propagating.willNotRun();
        }
        throw e;
      }
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
        throws InterruptedException {
      List<ContextCallable<T>> propagatingList = propagating(tasks);
      try {
        List<Future<T>> futures = executorService.invokeAll(propagatingList);
        ImmutableList.Builder<Future<T>> handleCancel = ImmutableList.builder();
        for (int i = 0; i < futures.size(); i++) {
          handleCancel.add(willNotRunIfCancelled(futures.get(i), propagatingList.get(i)));
        }
        return handleCancel.build();
      } catch (RejectedExecutionException e) {
        for (ContextCallable<T> propagating : propagatingList) {
          propagating.willNotRun();
        }
        throw e;
      }
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
      return executorService.awaitTermination(timeout, unit);
    }
  }

  /**
   * Decorates the provided {@link ScheduledExecutorService} by propagating the current
   * context to and from the background thread.
   *
   * <p>Be certain to call {@link ScheduledExecutorService#shutdown} when this executor is no
   * longer needed, so that its trace span terminates. Failing to do so will result in tracing
   * quota exhaustion and very long spans in a trace.
   *
   * @param scheduledExecutorService the executor service to decorate
   * @return a decorated {@link ScheduledExecutorService} that attaches/detaches the context of this
   *         object whenever its submitted tasks run
   */
  public static ScheduledExecutorService propagating(
      ScheduledExecutorService scheduledExecutorService) {
    return new PropagatingScheduledExecutorService(scheduledExecutorService);
  }

  private static class PropagatingListeningExecutorService extends PropagatingExecutorService
      implements ListeningExecutorService {
    PropagatingListeningExecutorService(ListeningExecutorService listeningExecutorService) {
      super(listeningExecutorService);
    }

    @Override
    public <T> ListenableFuture<T> submit(Callable<T> task) {
      // The cast holds because the listening delegate returns a ListenableFuture, and
      // willNotRunIfCancelled keeps that type when given one. The extra wrapping makes listeners
      // run in the context current here.
      return ContextPropagation.<T>propagating((ListenableFuture<T>) super.submit(task));
    }

    @Override
    public ListenableFuture<?> submit(Runnable task) {
      return ContextPropagation.propagating((ListenableFuture<?>) super.submit(task));
    }

    @Override
    public <T> ListenableFuture<T> submit(Runnable task, T result) {
      return ContextPropagation.<T>propagating((ListenableFuture<T>) super.submit(task, result));
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
        throws InterruptedException {
      ImmutableList.Builder<Future<T>> builder = ImmutableList.<Future<T>>builder();
      // The same cast reasoning applies: each future came from the listening delegate through
      // willNotRunIfCancelled, which preserves ListenableFuture.
      for (Future<T> future : super.invokeAll(tasks)) {
        builder.add(ContextPropagation.<T>propagating((ListenableFuture<T>) future));
      }
      return builder.build();
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout,
        TimeUnit unit) throws InterruptedException {
      ImmutableList.Builder<Future<T>> builder = ImmutableList.<Future<T>>builder();
      for (Future<T> future : super.invokeAll(tasks, timeout, unit)) {
        builder.add(ContextPropagation.<T>propagating((ListenableFuture<T>) future));
      }
      return builder.build();
    }
  }

  private static class PropagatingScheduledExecutorService extends PropagatingExecutorService
      implements ScheduledExecutorService {

    final ScheduledExecutorService scheduledExecutorService;

    PropagatingScheduledExecutorService(ScheduledExecutorService executorService) {
      super(executorService);
      this.scheduledExecutorService = executorService;
    }

    @Override
    public final ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
      ContextRunnable propagating = new ContextRunnable(command);
      try {
        // The static type is ScheduledFuture, so the ScheduledFuture overload is chosen and the
        // result keeps getDelay and compareTo.
        return willNotRunIfCancelled(
            scheduledExecutorService.schedule(propagating, delay, unit), propagating);
      } catch (RejectedExecutionException e) {
        propagating.willNotRun();
        throw e;
      }
    }

    @Override
    public final <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
      ContextCallable<V> propagating = new ContextCallable<V>(callable);
      try {
        return willNotRunIfCancelled(
            scheduledExecutorService.schedule(propagating, delay, unit), propagating);
      } catch (RejectedExecutionException e) {
        propagating.willNotRun();
        throw e;
      }
    }

    @Override
    public final ScheduledFuture<?> scheduleAtFixedRate(
        Runnable command,
        long initialDelay,
        long period,
        TimeUnit unit) {
      // One wrapper, and so one captured context, is reused for every periodic run until the
      // future is cancelled.
      ContextRunnable propagating = new ContextRunnable(command);
      try {
        return willNotRunIfCancelled(
            scheduledExecutorService.scheduleAtFixedRate(propagating, initialDelay, period, unit),
            propagating);
      } catch (RejectedExecutionException e) {
        propagating.willNotRun();
        throw e;
      }
    }

    @Override
    public final ScheduledFuture<?> scheduleWithFixedDelay(
        Runnable command,
        long initialDelay,
        long delay,
        TimeUnit unit) {
      ContextRunnable propagating = new ContextRunnable(command);
      try {
        return willNotRunIfCancelled(
            scheduledExecutorService.scheduleWithFixedDelay(propagating, initialDelay, delay, unit),
            propagating);
      } catch (RejectedExecutionException e) {
        propagating.willNotRun();
        throw e;
      }
    }
  }

  /**
   * The result preserves the iteration order of tasks, which invokeAll relies on to pair each
   * future with its wrapper. Each wrapper captures the context current at this call.
   */
  private static <T> ImmutableList<ContextCallable<T>> propagating(
      Collection<? extends Callable<T>> tasks) {
    ImmutableList.Builder<ContextCallable<T>> propagating = ImmutableList.builder();
    for (Callable<T> task : tasks) {
      propagating.add(new ContextCallable<T>(task));
    }
    return propagating.build();
  }

  /**
   * For a ListenableFuture the result stays a ListenableFuture, so casts of submit results in
   * PropagatingListeningExecutorService hold.
   */
  private static <T> Future<T> willNotRunIfCancelled(final Future<T> future,
      final GenericContextCallback<?> cancellable) {
    if (future instanceof ListenableFuture) {
      return new ForwardingListenableFuture.SimpleForwardingListenableFuture<T>(
          (ListenableFuture<T>) future) {
        @Override public boolean cancel(boolean mayInterruptIfRunning) {
          // willNotRun is called before delegating, whether or not cancel then succeeds; for
          // example, it is still called if the future is already done.
          cancellable.willNotRun();
          return super.cancel(mayInterruptIfRunning);
        }
      };
    } else {
      return new ForwardingFuture<T>() {
        @Override protected Future<T> delegate() {
          return future;
        }

        @Override public boolean cancel(boolean mayInterruptIfRunning) {
          cancellable.willNotRun();
          return super.cancel(mayInterruptIfRunning);
        }
      };
    }
  }

  /**
   * Java picks this more specific overload at compile time whenever the argument's static type is
   * ScheduledFuture.
   */
  private static <T> ScheduledFuture<T> willNotRunIfCancelled(final ScheduledFuture<T> future,
      final GenericContextCallback<?> cancellable) {
    return new ForwardingScheduledFuture<T>() {
      @Override protected ScheduledFuture<T> delegate() {
        return future;
      }

      @Override public boolean cancel(boolean mayInterruptIfRunning) {
        cancellable.willNotRun();
        return super.cancel(mayInterruptIfRunning);
      }
    };
  }

  /**
   * Forwards all calls to another ScheduledFuture.
   *
   * <p><b>Warning:</b> The default implementations of the methods of this class forward calls to
   * the <i>delegate</i>. For example, calling {@code isDone} calls {@code delegate().isDone()}.
   * Users may choose to override the methods to provide a different behavior.
   */
  private abstract static class ForwardingScheduledFuture<V>
      extends ForwardingFuture<V> implements ScheduledFuture<V> {

    ForwardingScheduledFuture() {}

    @Override
    protected abstract ScheduledFuture<V> delegate();

    @Override
    public long getDelay(TimeUnit unit) {
      return delegate().getDelay(unit);
    }

    @Override
    public int compareTo(Delayed o) {
      // Ordering is that of the delegate, compared against o.
      return delegate().compareTo(o);
    }
  }
}
