// Stand-in for the admin SDK's FirebaseDatabase (the SDK itself is not used), written from the
// calls in 026_provider. A plain stand-in: there is no database service. It holds one value, given
// when it is made, and every reference it hands out hears that value (see Query). A reference
// from a URL takes the URL's path. Persistence, writes and connection calls do nothing.
package com.google.firebase.database;

import java.net.URI;

public class FirebaseDatabase {
  final Object value;

  public FirebaseDatabase(Object value) {
    this.value = value;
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
