package com.google.firebase.rules.tools.local.server;

/**
 * Represents the status of an action executed by the server.
 *
 * <p>This isn't intended to contain actual warnings and errors, and these may persist throughout
 * actions completed with higher statuses such as warnings, deprecations and errors.
 *
 * <p>Instead, they will represent general status of _processing the request_, rather than _its
 * message_ (e.g. a valid error message can be returned using OK for the whole compilation call,
 * even if the ruleset contains errors. However, if the request was badly written and no ruleset
 * content was supplied, then we would return INPUT_ERROR).
 */
public enum ServerResponseStatus {
  /** The request was processed correctly. */
  OK("ok"),

  /** The request was invalid, and the user should adjust the input. */
  INPUT_ERROR("input_error"),

  /** Invalid state encountered by server, consecutive succeeding errors are expected. */
  INVALID_STATE("invalid_state"),

  /** Internal error was encountered (malformed request, unrecognized action, interruption, etc.) */
  INTERNAL_ERROR("internal_error"),

  /** Not user's fault. Something's broken. */
  FATAL_ERROR("fatal_error");

  /**
   * The wire value that ServerActionResponse.send writes as "status". Clients match these
   * lowercase strings, not the constant names, so renaming a constant keeps the protocol but
   * changing a string breaks it.
   */
  final String name;

  ServerResponseStatus(String name) {
    this.name = name;
  }
}
