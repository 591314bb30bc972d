package com.google.firebase.rules.tools.local.server;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * Generic server response to be sent for all non-debug messages.
 *
 * <p>This will dispatch the message to be understood by the client, and serialize it appropriately.
 */
@AutoValue
abstract class ServerActionResponse {

  /**
   * Used for replies that answer no client request, such as the startup acknowledgement and lines
   * that cannot be parsed.
   */
  public static final int INTERNAL_COMMUNICATION_ID = -1;
  public static final String FATAL_ERROR_MESSAGE =
      "An %s was encountered, this should never happen."
          + " Please file a report https://github.com/firebase/firebase-tools";

  /**
   * Returns the id of the request that this message is responding to, so that the client can
   * identify which line this corresponds to.
   */
  abstract int id();

  /** If relevant, will permit us to set this as a debugging message. */
  private String message;

  /** Will represent the status of processing the request (ok, input error, etc.) */
  private ServerResponseStatus status;

  /** Will represent the response fields. */
  private final HashMap<String, Object> result = new HashMap<>();

  private List<String> errors;
  private List<String> warnings;

  /**
   * Only id belongs to AutoValue. The other fields are set by the chained setters and are not part
   * of equals or hashCode.
   */
  static ServerActionResponse create(int id) {
    return new AutoValue_ServerActionResponse(id);
  }

  /** Sets the status of this response. */
  ServerActionResponse setStatus(ServerResponseStatus status) {
    this.status = status;
    return this;
  }

  ServerActionResponse setMessage(String message) {
    this.message = message;
    return this;
  }

  ServerActionResponse setErrors(List<String> errors) {
    this.errors = errors;
    return this;
  }

  ServerActionResponse setWarnings(List<String> warnings) {
    this.warnings = warnings;
    return this;
  }

  ServerActionResponse setResultField(String key, Object value) {
    this.result.put(key, value);
    return this;
  }

  /**
   * Writes one JSON object per line to stdout. status must be set before sending. message, errors
   * and warnings are left out when unset, while result is always present and may be empty.
   * Example: {"id":3,"status":"ok","result":{"pong":true}}; HashMap does not fix the key order.
   */
  public void send() {
    Gson gson = new Gson();
    HashMap<String, Object> bundle = new HashMap<>();
    bundle.put("id", this.id());
    bundle.put("status", this.status.name);
    if (this.message != null) bundle.put("message", this.message);
    if (this.errors != null) bundle.put("errors", this.errors);
    if (this.warnings != null) bundle.put("warnings", this.warnings);
    bundle.put("result", this.result);
    System.out.println(gson.toJson(bundle));
  }
}
