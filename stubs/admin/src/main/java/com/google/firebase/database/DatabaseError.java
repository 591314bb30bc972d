// Stand-in for the admin SDK's DatabaseError (the SDK itself is not used), written from the calls
// in 026_provider. A code, message and details as given; toException carries the message.
package com.google.firebase.database;

public class DatabaseError {
  private final int code;
  private final String message;
  private final String details;

  public DatabaseError(int code, String message, String details) {
    this.code = code;
    this.message = message;
    this.details = details;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public String getDetails() {
    return details;
  }

  public DatabaseException toException() {
    return new DatabaseException(message);
  }
}
