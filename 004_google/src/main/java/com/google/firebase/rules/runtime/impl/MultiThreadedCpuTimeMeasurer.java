package com.google.firebase.rules.runtime.impl;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Adds up the CPU time that threads spend between start() and stop(); an evaluation may hop
 * between threads as its futures complete.
 */
class MultiThreadedCpuTimeMeasurer {
  private static final ThreadMXBean THREADS = ManagementFactory.getThreadMXBean();

  private final Map<Long, Long> startedAt = new HashMap<>();
  private long totalNanos = 0;

  synchronized void start() {
    startedAt.put(Thread.currentThread().getId(), cpuTime());
  }

  synchronized void stop() {
    Long start = startedAt.remove(Thread.currentThread().getId());
    if (start != null) {
      totalNanos += cpuTime() - start;
    }
  }

  /** The time measured so far, including the running measurement of the calling thread. */
  synchronized Duration totalTime() {
    Long start = startedAt.get(Thread.currentThread().getId());
    return Duration.ofNanos(totalNanos + (start == null ? 0 : cpuTime() - start));
  }

  private static long cpuTime() {
    return THREADS.isCurrentThreadCpuTimeSupported()
        ? THREADS.getCurrentThreadCpuTime()
        : System.nanoTime();
  }
}
