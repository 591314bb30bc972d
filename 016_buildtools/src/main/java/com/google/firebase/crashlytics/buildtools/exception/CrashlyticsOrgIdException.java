/*
 * Checked exception, so callers must declare or catch it; it carries a message and can take any
 * Throwable as its cause.
 */
package com.google.firebase.crashlytics.buildtools.exception;

@SuppressWarnings("serial")
public class CrashlyticsOrgIdException extends Exception {
  public CrashlyticsOrgIdException(String message) {
    super(message);
  }

  public CrashlyticsOrgIdException(String message, Throwable t) {
    super(message, t);
  }
}
