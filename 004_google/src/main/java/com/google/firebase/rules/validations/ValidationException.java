package com.google.firebase.rules.validations;

/**
 * A request that fails a validation; the message says which.
 */
public class ValidationException extends Exception {
  public ValidationException(String message) {
    super(message);
  }
}
