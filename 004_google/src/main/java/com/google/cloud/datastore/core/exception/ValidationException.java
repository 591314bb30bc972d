package com.google.cloud.datastore.core.exception;

/** A request that breaks a datastore rule or limit (e.g. too many disjunctions in a query). */
public class ValidationException extends DatastoreException {
  public ValidationException(String message, ProblemCode problemCode) {
    super(message, problemCode);
  }
}
