// Stand-in for the admin SDK's DatabaseReference (the SDK itself is not used), written from the
// calls in 026_provider. A Query that names a location by its path, with no order, bound or limit;
// its key is the path's last segment, null at the root.
package com.google.firebase.database;

public class DatabaseReference extends Query {
  DatabaseReference(FirebaseDatabase database, String path) {
    super(database, path);
  }

  String getKey() {
    String last = path.substring(path.lastIndexOf('/') + 1);
    return last.isEmpty() ? null : last;
  }

  DatabaseReference child(String name) {
    return new DatabaseReference(database, path + "/" + name);
  }
}
