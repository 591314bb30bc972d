// Stand-in for the admin SDK's FirebaseDatabase (the SDK itself is not used), written from the
// calls in 026_provider. There is no database service: it holds one tree, given when it is made
// (maps nest), and each reference it hands out reads the value at its path in that tree (see
// Query). A reference from a URL takes the URL's path. Persistence, writes and connection calls do
// nothing.
package com.google.firebase.database;

import java.net.URI;
import java.util.Map;

public class FirebaseDatabase {
  final Object value;

  public FirebaseDatabase(Object value) {
    this.value = value;
  }

  /** The value at a slash-separated path under {@code value}; null where nothing is. */
  static Object valueAt(Object value, String path) {
    for (String segment : path.split("/")) {
      if (!segment.isEmpty()) {
        value = value instanceof Map ? ((Map<?, ?>) value).get(segment) : null;
      }
    }
    return value;
  }

  public DatabaseReference getReference() {
    return new DatabaseReference(this, "");
  }

  public DatabaseReference getReference(String path) {
    return new DatabaseReference(this, path);
  }

  public DatabaseReference getReferenceFromUrl(String url) {
    return new DatabaseReference(this, URI.create(url).getPath());
  }

  public void purgeOutstandingWrites() {}

  public void goOnline() {}

  public void goOffline() {}

  public void setPersistenceEnabled(boolean isEnabled) {}

  public void setPersistenceCacheSizeBytes(long cacheSizeInBytes) {}
}
