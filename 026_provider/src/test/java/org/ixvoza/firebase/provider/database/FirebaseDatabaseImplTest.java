package org.ixvoza.firebase.provider.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.ixvoza.firebase.api.database.ChildEventListener;
import org.ixvoza.firebase.api.database.DataSnapshot;
import org.ixvoza.firebase.api.database.DatabaseError;
import org.ixvoza.firebase.api.database.FirebaseDatabase;
import org.ixvoza.firebase.api.database.GenericTypeIndicator;
import org.ixvoza.firebase.api.database.Query;
import org.ixvoza.firebase.api.database.ValueEventListener;
import org.junit.Test;

public class FirebaseDatabaseImplTest {
  private final FirebaseDatabase db = new FirebaseDatabaseImpl(new com.google.firebase.database.FirebaseDatabase(
      Map.of("users", Map.of(
          "ada", Map.of("name", "Ada", "age", 36),
          "bob", Map.of("name", "Bob", "age", 25),
          "cy", Map.of("name", "Cy", "age", 41)))));

  private static DataSnapshot read(Query query) {
    List<DataSnapshot> got = new ArrayList<>();
    query.addListenerForSingleValueEvent(new ValueEventListener() {
      public void onDataChange(DataSnapshot snapshot) { got.add(snapshot); }
      public void onCancelled(DatabaseError error) { throw new AssertionError(error.getMessage()); }
    });
    return got.get(0);
  }

  private static List<String> keys(DataSnapshot snapshot) {
    List<String> keys = new ArrayList<>();
    snapshot.getChildren().forEach(c -> keys.add(c.getKey()));
    return keys;
  }

  @Test
  public void readsThroughReferencesAndSnapshots() {
    DataSnapshot users = read(db.getReference("users"));
    assertEquals("users", users.getKey());
    assertEquals(3, users.getChildrenCount());
    assertEquals(List.of("ada", "bob", "cy"), keys(users));
    assertTrue(users.hasChild("bob/age"));
    assertEquals(Long.valueOf(25), users.child("bob/age").getValue(Long.class));
    Map<String, Object> ada = users.child("ada").getValue(new GenericTypeIndicator<Map<String, Object>>() {});
    assertEquals("Ada", ada.get("name"));
    assertEquals("ada", read(users.child("ada").getRef()).getKey());

    DataSnapshot fromUrl = read(db.getReferenceFromUrl("https://db.invalid/users/cy/name"));
    assertEquals("Cy", fromUrl.getValue());
    assertFalse(read(db.getReference().getRef().orderByKey().equalTo("nobody")).exists());
  }

  @Test
  public void queriesOrderBoundAndLimit() {
    Query byAge = db.getReference("users").orderByChild("age");
    assertEquals(List.of("bob", "ada", "cy"), keys(read(byAge)));
    assertEquals(List.of("bob", "ada"), keys(read(byAge.limitToFirst(2))));
    assertEquals(List.of("ada", "cy"), keys(read(byAge.startAt(30))));
    assertEquals(List.of("bob"), keys(read(db.getReference("users").orderByChild("name").equalTo("Bob"))));

    List<String> events = new ArrayList<>();
    ChildEventListener listener = byAge.endAt(40).addChildEventListener(new ChildEventListener() {
      public void onChildAdded(DataSnapshot s, String previous) { events.add(s.getKey() + " after " + previous); }
      public void onChildChanged(DataSnapshot s, String previous) {}
      public void onChildRemoved(DataSnapshot s) {}
      public void onChildMoved(DataSnapshot s, String previous) {}
      public void onCancelled(DatabaseError error) {}
    });
    assertEquals(List.of("bob after null", "ada after bob"), events);
    byAge.removeEventListener(listener);
  }

  @Test
  public void errorBecomesApiException() {
    DatabaseError error = new DatabaseErrorWrapper(
        new com.google.firebase.database.DatabaseError(-3, "Permission denied", "rules"));
    assertEquals(-3, error.getCode());
    assertEquals("rules", error.getDetails());
    assertTrue(error.toException().getMessage().contains("Permission denied"));
  }
}
