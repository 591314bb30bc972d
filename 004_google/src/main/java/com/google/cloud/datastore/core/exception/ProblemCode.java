package com.google.cloud.datastore.core.exception;

/** Codes that classify a {@link DatastoreException}. */
public enum ProblemCode {
  TOO_MANY_NORMALIZED_DISJUNCTIONS,
}
