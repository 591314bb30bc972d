// Stand-in for the admin SDK's UserMetadata (the SDK itself is not used), written from the calls
// in 026_provider. Holds the two times a UserRecord stand-in is made with.
package com.google.firebase.auth;

public class UserMetadata {
  private final long creationTimestamp;
  private final long lastSignInTimestamp;

  UserMetadata(long creationTimestamp, long lastSignInTimestamp) {
    this.creationTimestamp = creationTimestamp;
    this.lastSignInTimestamp = lastSignInTimestamp;
  }

  public long getCreationTimestamp() {
    return creationTimestamp;
  }

  public long getLastSignInTimestamp() {
    return lastSignInTimestamp;
  }
}
