/*
 * Wraps an SDK database seeded with three numeric children under orchard. It checks that
 * references and queries read their path with the right order, bounds and limits, and that a child
 * listener hears each child with its previous key.
 */
package org.ixvoza.firebase.provider.database;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.ixvoza.firebase.api.database.ChildEventListener;
import org.ixvoza.firebase.api.database.DataSnapshot;
import org.ixvoza.firebase.api.database.DatabaseError;
import org.ixvoza.firebase.api.database.FirebaseDatabase;
import org.ixvoza.firebase.api.database.ValueEventListener;
import org.junit.Test;

public class FirebaseDatabaseImplTest {
  /**
   * The seed is apples 3, pears 5 and plums 1, so ordered by value the children run plums, apples,
   * pears.
   */
  private final FirebaseDatabase db = new FirebaseDatabaseImpl(new com.google.firebase.database.FirebaseDatabase(
      Map.of("orchard", Map.of("apples", 3, "pears", 5, "plums", 1))));

  /**
   * This returns as soon as the listener is registered, so a caller's get(0) expects the listener
   * to have been called before addListenerForSingleValueEvent returned.
   */
  private static List<DataSnapshot> read(org.ixvoza.firebase.api.database.Query query) {
    List<DataSnapshot> got = new ArrayList<>();
    query.addListenerForSingleValueEvent(new ValueEventListener() {
      public void onDataChange(DataSnapshot snapshot) { got.add(snapshot); }
      public void onCancelled(DatabaseError error) {}
    });
    return got;
  }

  @Test
  public void referencesAndQueriesReadTheirPathInOrderBoundedAndLimited() {
    DataSnapshot apples = read(db.getReference("orchard/apples")).get(0);
    assertEquals("apples", apples.getKey());
    assertEquals(3, apples.getValue());

    // limitToFirst(1) keeps only plums, the lowest value, so the snapshot has one child worth 1.
    DataSnapshot lowest = read(db.getReference("orchard").orderByValue().limitToFirst(1)).get(0);
    assertEquals(1, lowest.getChildrenCount());
    assertEquals(1, lowest.child("plums").getValue());

    List<String> keys = new ArrayList<>();
    // startAt(2) drops plums; limitToLast(5) exceeds the two children left, so apples and pears
    // both remain, in value order.
    for (DataSnapshot child : read(db.getReference("orchard").orderByValue().startAt(2).limitToLast(5)).get(0)
        .getChildren()) {
      keys.add(child.getKey());
    }
    assertEquals(List.of("apples", "pears"), keys);
  }

  @Test
  public void childListenerHearsEachChildAfterThePreviousKey() {
    List<String> heard = new ArrayList<>();
    db.getReference("orchard").addChildEventListener(new ChildEventListener() {
      public void onChildAdded(DataSnapshot snapshot, String previous) {
        // The first child has no previous key, and string concatenation turns that null into
        // "null".
        heard.add(previous + ">" + snapshot.getKey());
      }
      public void onChildChanged(DataSnapshot snapshot, String previous) {}
      public void onChildRemoved(DataSnapshot snapshot) {}
      public void onChildMoved(DataSnapshot snapshot, String previous) {}
      public void onCancelled(DatabaseError error) {}
    });
    assertEquals(List.of("null>apples", "apples>pears", "pears>plums"), heard);
  }
}
