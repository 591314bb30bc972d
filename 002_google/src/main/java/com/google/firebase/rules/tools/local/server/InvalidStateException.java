package com.google.firebase.rules.tools.local.server;

import java.util.List;

/** What the request refers to cannot be used (e.g. a ruleset that failed to compile). */
public class InvalidStateException extends Exception {
  private final List<String> errors;

  public InvalidStateException(String message, List<String> errors) {
    super(message);
    this.errors = errors;
  }

  public List<String> getErrors() {
    return errors;
  }
}
