/*
 * Unchecked exception that carries a message and can wrap a causing Exception, so it propagates
 * without throws clauses.
 */
package com.google.firebase.crashlytics.buildtools.exception;

@SuppressWarnings("serial")
public class AndroidLibraryExecutionException extends RuntimeException {
  public AndroidLibraryExecutionException(String message, Exception parent) {
    super(message, parent);
  }

  public AndroidLibraryExecutionException(String message) {
    super(message);
  }
}
