/*
 * Checks TaskService's tasks: those made complete by forResult and forException, callables run by
 * call, waits with and without a timeout, whenAll, continuations, and listeners on pending and
 * finished tasks. Latches hold work on a pool thread until the test releases it.
 */
package org.ixvoza.firebase.provider.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.ixvoza.firebase.api.tasks.Task;
import org.ixvoza.firebase.api.tasks.Tasks;
import org.junit.After;
import org.junit.Test;

public class TaskServiceTest {
  private final Tasks tasks = new TaskService();
  /**
   * One named thread lets the tests see where work ran, and it runs queued work in order, which a
   * later wait relies on.
   */
  private final ExecutorService pool =
      Executors.newSingleThreadExecutor(r -> new Thread(r, "test-pool"));

  @After
  public void stopPool() {
    // shutdownNow interrupts a callable still blocked on a latch after a failed assertion.
    pool.shutdownNow();
  }

  /**
   * Waits up to 5 seconds and returns the failure unwrapped from the ExecutionException. A timeout
   * propagates out, and success ends in an AssertionError.
   */
  private static Exception awaitFailure(Tasks tasks, Task<?> task) throws Exception {
    try {
      tasks.await(task, 5, TimeUnit.SECONDS);
    } catch (ExecutionException e) {
      return (Exception) e.getCause();
    }
    throw new AssertionError("task succeeded");
  }

  @Test
  public void resultAndException() throws Exception {
    Task<String> ok = tasks.forResult("a");
    assertTrue(ok.isComplete() && ok.isSuccessful());
    assertEquals("a", tasks.await(ok));
    assertNull(ok.getException());

    IOException boom = new IOException("boom");
    Task<String> bad = tasks.forException(boom);
    assertTrue(bad.isComplete());
    assertFalse(bad.isSuccessful());
    assertSame(boom, awaitFailure(tasks, bad));
    try {
      // The failure is an IOException, so the typed getResult throws it as it is.
      bad.getResult(IOException.class);
      fail();
    } catch (IOException e) {
      assertSame(boom, e);
    }
    try {
      // The plain getResult wraps this checked failure in a RuntimeException whose cause is the
      // original.
      bad.getResult();
      fail();
    } catch (RuntimeException e) {
      assertSame(boom, e.getCause());
    }
  }

  @Test
  public void callRunsOnTheExecutorAndAwaitTimesOut() throws Exception {
    CountDownLatch release = new CountDownLatch(1);
    // The callable blocks until release counts down, which keeps the task pending for the timeout
    // and getResult checks.
    Task<String> slow = tasks.call(pool, () -> {
      release.await();
      return Thread.currentThread().getName();
    });
    try {
      tasks.await(slow, 50, TimeUnit.MILLISECONDS);
      fail();
    } catch (TimeoutException expected) {
      assertFalse(slow.isComplete());
    }
    try {
      // getResult on a task that is still running throws IllegalStateException.
      slow.getResult();
      fail();
    } catch (IllegalStateException expected) {
    }
    release.countDown();
    // The result is the pool thread's name, showing that call(pool, ...) ran the callable there.
    assertEquals("test-pool", tasks.await(slow, 5, TimeUnit.SECONDS));

    IllegalStateException thrown = new IllegalStateException("x");
    // A callable that throws an unchecked exception fails its task with that same object.
    assertSame(thrown, awaitFailure(tasks, tasks.call(() -> {
      throw thrown;
    })));
  }

  @Test
  public void whenAllWaitsForEveryTaskAndFailsIfOneFails() throws Exception {
    CountDownLatch release = new CountDownLatch(1);
    Task<Integer> slow = tasks.call(pool, () -> {
      release.await();
      return 1;
    });
    // whenAll stays incomplete while slow is held, and completes with null once slow is released.
    Task<Void> all = tasks.whenAll(tasks.forResult("a"), slow);
    assertFalse(all.isComplete());
    release.countDown();
    assertNull(tasks.await(all, 5, TimeUnit.SECONDS));
    assertTrue(all.isSuccessful());

    Exception boom = new Exception("boom");
    // One failed task makes whenAll fail with that task's exception.
    assertSame(boom,
        awaitFailure(tasks, tasks.whenAll(List.of(tasks.forResult(1), tasks.forException(boom)))));
    // An empty collection gives a task that has already succeeded.
    assertTrue(tasks.whenAll(Collections.emptyList()).isSuccessful());
  }

  @Test
  public void continueWithAndContinueWithTask() throws Exception {
    Task<Integer> two = tasks.forResult(2);
    assertEquals(Integer.valueOf(6), tasks.await(two.continueWith(t -> t.getResult() * 3)));
    assertEquals("2!", tasks.await(two.continueWith(pool, t -> t.getResult() + "!"), 5, TimeUnit.SECONDS));
    // continueWithTask follows the inner task built on the pool, where "" + 2 * 2 gives "4".
    assertEquals("4", tasks.await(two.continueWithTask(t -> tasks.call(pool, () -> "" + t.getResult() * 2)), 5, TimeUnit.SECONDS));

    // A failure read through getResult() in the continuation fails the next task with it.
    IllegalArgumentException boom = new IllegalArgumentException("boom");
    Task<Integer> bad = tasks.forException(boom);
    assertSame(boom, awaitFailure(tasks, bad.continueWith(t -> t.getResult() + 1)));
    assertSame(boom, awaitFailure(tasks, bad.continueWithTask(pool, t -> tasks.forResult(t.getResult()))));
    // Checking isSuccessful instead of reading the result throws nothing, so the continuation
    // recovers from the failure.
    assertEquals("recovered", tasks.await(bad.continueWith(t -> t.isSuccessful() ? "no" : "recovered")));
  }

  @Test
  public void listenersHearTheOutcomeOnceItComes() throws Exception {
    List<Object> heard = Collections.synchronizedList(new ArrayList<>());
    CountDownLatch release = new CountDownLatch(1);
    Task<String> pending = tasks.call(pool, () -> {
      release.await();
      return "done";
    });
    Task<String> same = pending
        .addOnSuccessListener(r -> heard.add("success " + r))
        .addOnFailureListener(e -> heard.add("failure"))
        .addOnCompleteListener(t -> heard.add(t));
    // Each add method returns the same task, so the calls chain; nothing is heard while the task
    // is pending.
    assertSame(pending, same);
    assertTrue(heard.isEmpty());
    release.countDown();
    tasks.await(pending, 5, TimeUnit.SECONDS);
    // Listeners without an executor run on the completing pool thread, and they may still be
    // running when the first await returns. The next pool job starts only after that one finishes,
    // so waiting on it means the listeners have run.
    tasks.await(tasks.call(pool, () -> null), 5, TimeUnit.SECONDS); // listeners ran on pool first
    // The failure listener stays silent, and the complete listener receives the task itself.
    assertEquals(List.of("success done", pending), heard);

    heard.clear();
    Exception boom = new Exception("boom");
    // Counts the two callbacks expected, failure and complete; the success listener must not run.
    CountDownLatch ran = new CountDownLatch(2);
    // Listeners added to a task that has already failed still run, here on the pool.
    tasks.forException(boom)
        .addOnSuccessListener(pool, r -> heard.add("success"))
        .addOnFailureListener(pool, e -> {
          heard.add(e);
          ran.countDown();
        })
        .addOnCompleteListener(pool, t -> {
          heard.add(Thread.currentThread().getName());
          ran.countDown();
        });
    assertTrue(ran.await(5, TimeUnit.SECONDS));
    // The single pool thread runs the callbacks one at a time in the order they were handed over,
    // so the exception comes before the thread name.
    assertEquals(List.of(boom, "test-pool"), heard);
  }
}
