/*
 * Enumerates the error types a messaging response can report, with each constant named exactly as
 * its code.
 */
package com.google.firebase.messaging.contrib.jax.rs.api.response;

public enum ErrorType {
  InvalidRegistration,
  NotRegistered,
  MissingRegistration,
  InvalidPackageName,
  MismatchSenderId,
  MessageTooBig,
  InvalidDataKey,
  InvalidTtl,
  Unavailable,
  InternalServerError,
  DeviceMessageRateExceeded,
  TopicsMessageRateExceeded,
}
