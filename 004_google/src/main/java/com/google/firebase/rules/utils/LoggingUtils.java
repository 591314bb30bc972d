package com.google.firebase.rules.utils;

/**
 * Helpers for log lines.
 */
public final class LoggingUtils {
  private LoggingUtils() {}

  /**
   * The id that ties together the log lines of one piece of work. Each request is handled on one
   * thread here, so it is the id of the current thread.
   */
  public static long getTraceId() {
    return Thread.currentThread().getId();
  }
}
