package com.google.firebase.rules.tools.local.server;

import com.google.common.collect.ImmutableList;

import java.util.List;

/** The request is wrong: the server answers INPUT_ERROR with the message and the errors. */
public class InputException extends Exception {
  private final List<String> errors;

  public InputException(String message) {
    this(message, ImmutableList.of());
  }

  public InputException(String message, List<String> errors) {
    super(message);
    this.errors = errors;
  }

  public List<String> getErrors() {
    return errors;
  }
}
