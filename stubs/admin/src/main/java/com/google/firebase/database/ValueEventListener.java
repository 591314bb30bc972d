// Stand-in for the admin SDK's ValueEventListener (the SDK itself is not used): written from the calls in 026_provider.
package com.google.firebase.database;

public interface ValueEventListener {
  void onDataChange(DataSnapshot snapshot);

  void onCancelled(DatabaseError error);
}
