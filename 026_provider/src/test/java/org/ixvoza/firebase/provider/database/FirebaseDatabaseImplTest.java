package org.ixvoza.firebase.provider.database;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.ixvoza.firebase.api.database.DataSnapshot;
import org.ixvoza.firebase.api.database.DatabaseError;
import org.ixvoza.firebase.api.database.FirebaseDatabase;
import org.ixvoza.firebase.api.database.ValueEventListener;
import org.junit.Test;

public class FirebaseDatabaseImplTest {
  @Test
  public void queryListenerGetsTheSnapshot() {
    FirebaseDatabase db = new FirebaseDatabaseImpl(
        new com.google.firebase.database.FirebaseDatabase(Map.of("name", "Ada")));
    List<DataSnapshot> got = new ArrayList<>();
    db.getReference("users/ada").orderByChild("age").limitToFirst(1)
        .addListenerForSingleValueEvent(new ValueEventListener() {
          public void onDataChange(DataSnapshot snapshot) { got.add(snapshot); }
          public void onCancelled(DatabaseError error) {}
        });
    assertEquals("ada", got.get(0).getKey());
    assertEquals("Ada", got.get(0).child("name").getValue(String.class));
  }

  @Test
  public void errorBecomesApiException() {
    DatabaseError error = new DatabaseErrorWrapper(
        new com.google.firebase.database.DatabaseError(-3, "denied", "rules"));
    assertEquals("denied", error.toException().getMessage());
  }
}
