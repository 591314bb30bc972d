// Stand-in for the admin SDK's DatabaseException (the SDK itself is not used): written from the calls in 026_provider.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
  public DatabaseException(String message) {
    super(message);
  }
}
