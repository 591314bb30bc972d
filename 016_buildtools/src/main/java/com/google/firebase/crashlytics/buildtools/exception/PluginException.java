/*
 * Unchecked exception with a message and an optional causing Exception, so it can propagate
 * without throws clauses.
 */
package com.google.firebase.crashlytics.buildtools.exception;

@SuppressWarnings("serial")
public class PluginException extends RuntimeException {
  public PluginException(String message) {
    super(message);
  }

  public PluginException(String message, Exception parent) {
    super(message, parent);
  }
}
