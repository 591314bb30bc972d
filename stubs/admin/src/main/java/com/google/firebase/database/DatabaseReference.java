// Stand-in for the admin SDK's DatabaseReference (the SDK itself is not used): written from the
// calls in 026_provider. A location in the in-memory FirebaseDatabase.
package com.google.firebase.database;

import java.util.List;

public class DatabaseReference extends Query {
  DatabaseReference(FirebaseDatabase database, List<String> path) {
    super(database, path);
  }

  String getKey() {
    return path.isEmpty() ? null : path.get(path.size() - 1);
  }

  DatabaseReference child(String childPath) {
    List<String> full = new java.util.ArrayList<>(path);
    full.addAll(FirebaseDatabase.segments(childPath));
    return new DatabaseReference(database, full);
  }
}
