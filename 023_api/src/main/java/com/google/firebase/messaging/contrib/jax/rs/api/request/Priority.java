package com.google.firebase.messaging.contrib.jax.rs.api.request;

/**
 * Firebase Messaging priority.
 */
public enum Priority {
  /**
   * Declared before HIGH, so NORMAL has the lower ordinal and compares below it.
   */
  NORMAL,
  HIGH,
}
