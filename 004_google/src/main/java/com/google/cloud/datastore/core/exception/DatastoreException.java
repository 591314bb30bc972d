package com.google.cloud.datastore.core.exception;

import javax.annotation.Nullable;

/** A checked failure of a datastore operation, with the problem code that classifies it. */
public class DatastoreException extends Exception {
  @Nullable private final ProblemCode problemCode;

  public DatastoreException(String message, @Nullable ProblemCode problemCode) {
    super(message);
    this.problemCode = problemCode;
  }

  @Nullable
  public ProblemCode getProblemCode() {
    return problemCode;
  }
}
