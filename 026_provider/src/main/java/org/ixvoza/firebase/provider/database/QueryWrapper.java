/*
 * Adapts a Firebase Realtime Database Query to the project's own api Query interface, so callers
 * never handle SDK types. To register a listener, the api listener is wrapped in an anonymous SDK
 * listener. That adapter turns each SDK DataSnapshot and DatabaseError into a DataSnapshotWrapper
 * or DatabaseErrorWrapper before passing it on. The adapters delegate equals and hashCode to the
 * api listener, and that is what lets a removal call, which builds a fresh adapter, match the
 * earlier registration. Bound, limit and ordering calls forward to the SDK and wrap the SDK Query
 * it returns in a new QueryWrapper, so a chain of calls stays in the api type.
 */
package org.ixvoza.firebase.provider.database;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;

import org.ixvoza.firebase.api.database.ChildEventListener;
import org.ixvoza.firebase.api.database.DatabaseReference;
import org.ixvoza.firebase.api.database.ValueEventListener;
import org.ixvoza.firebase.provider.WrapperBase;

/**
 * The type parameter keeps the exact SDK Query subtype available through getWrapped. The builder
 * methods below create wrappers with T inferred as plain Query, so a chained result exposes only
 * that type.
 */
public class QueryWrapper<T extends Query> extends WrapperBase<T> implements org.ixvoza.firebase.api.database.Query {

  public QueryWrapper(T wrapped) {
    super(wrapped);
  }

  @Override
  public ValueEventListener addValueEventListener(final ValueEventListener listener) {
    // The SDK only accepts its own listener type, so an anonymous adapter is registered instead of
    // the api listener. The adapter captures the api listener and passes it wrapped copies of each
    // event.
    getWrapped()
        .addValueEventListener(
            new com.google.firebase.database.ValueEventListener() {
              @Override
              public void onDataChange(DataSnapshot dataSnapshot) {
                // A new DataSnapshotWrapper is built on every callback, so separate events never
                // share one wrapper object.
                listener.onDataChange(new DataSnapshotWrapper(dataSnapshot));
              }

              @Override
              public void onCancelled(DatabaseError databaseError) {
                listener.onCancelled(new DatabaseErrorWrapper(databaseError));
              }

              @Override
              public boolean equals(Object obj) {
                // Equality is delegated to the api listener. For adapters A and B around listeners
                // a and b, A.equals(B) calls B.equals(a), which calls a.equals(b), so two adapters
                // around the same listener compare equal; a null argument gives false without
                // calling anything.
                return obj != null && obj.equals(listener);
              }

              @Override
              public int hashCode() {
                // This matches equals: adapters around the same api listener share that listener's
                // hash code, as hash-based collections require of equal objects.
                return listener.hashCode();
              }
            });
    // The caller's own listener is returned, not the SDK adapter, and that is the object the
    // caller later passes to removeEventListener.
    return listener;
  }

  @Override
  public ChildEventListener addChildEventListener(final ChildEventListener listener) {
    // Uses the same adapter pattern as value listeners, covering the four child callbacks plus
    // cancellation.
    getWrapped()
        .addChildEventListener(
            new com.google.firebase.database.ChildEventListener() {
              @Override
              public void onChildRemoved(DataSnapshot dataSnapshot) {
                listener.onChildRemoved(new DataSnapshotWrapper(dataSnapshot));
              }

              @Override
              public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
                // Only the snapshot is wrapped; previousChildName is passed through as the SDK
                // gave it.
                listener.onChildMoved(new DataSnapshotWrapper(dataSnapshot), previousChildName);
              }

              @Override
              public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
                listener.onChildChanged(new DataSnapshotWrapper(dataSnapshot), previousChildName);
              }

              @Override
              public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                listener.onChildAdded(new DataSnapshotWrapper(dataSnapshot), previousChildName);
              }

              @Override
              public void onCancelled(DatabaseError databaseError) {
                listener.onCancelled(new DatabaseErrorWrapper(databaseError));
              }

              @Override
              public boolean equals(Object obj) {
                // Uses the same delegated equality as the value adapter, so a later
                // ChildEventListener removal can match this registration.
                return obj != null && obj.equals(listener);
              }

              @Override
              public int hashCode() {
                return listener.hashCode();
              }
            });
    return listener;
  }

  @Override
  public void addListenerForSingleValueEvent(final ValueEventListener listener) {
    // A one-shot registration through the same forwarding adapter; unlike addValueEventListener,
    // this method returns nothing.
    getWrapped()
        .addListenerForSingleValueEvent(
            new com.google.firebase.database.ValueEventListener() {
              @Override
              public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataChange(new DataSnapshotWrapper(dataSnapshot));
              }

              @Override
              public void onCancelled(DatabaseError databaseError) {
                listener.onCancelled(new DatabaseErrorWrapper(databaseError));
              }

              @Override
              public boolean equals(Object obj) {
                return obj != null && obj.equals(listener);
              }

              @Override
              public int hashCode() {
                return listener.hashCode();
              }
            });
  }

  @Override
  public void removeEventListener(final ValueEventListener listener) {
    // No reference to the adapter built at registration is kept, so removal builds a new one
    // around the same api listener. It can correspond to the registered adapter only through the
    // delegated equals and hashCode above.
    getWrapped()
        .removeEventListener(
            new com.google.firebase.database.ValueEventListener() {
              @Override
              public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataChange(new DataSnapshotWrapper(dataSnapshot));
              }

              @Override
              public void onCancelled(DatabaseError databaseError) {
                listener.onCancelled(new DatabaseErrorWrapper(databaseError));
              }

              @Override
              public boolean equals(Object obj) {
                return obj != null && obj.equals(listener);
              }

              @Override
              public int hashCode() {
                return listener.hashCode();
              }
            });
  }

  @Override
  public void removeEventListener(final ChildEventListener listener) {
    // Java picks this overload from the static type ChildEventListener. It mirrors the
    // value-listener removal and relies on the same delegated equality to match the adapter built
    // in addChildEventListener.
    getWrapped()
        .removeEventListener(
            new com.google.firebase.database.ChildEventListener() {
              @Override
              public void onChildRemoved(DataSnapshot dataSnapshot) {
                listener.onChildRemoved(new DataSnapshotWrapper(dataSnapshot));
              }

              @Override
              public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
                listener.onChildMoved(new DataSnapshotWrapper(dataSnapshot), previousChildName);
              }

              @Override
              public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
                listener.onChildChanged(new DataSnapshotWrapper(dataSnapshot), previousChildName);
              }

              @Override
              public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                listener.onChildAdded(new DataSnapshotWrapper(dataSnapshot), previousChildName);
              }

              @Override
              public void onCancelled(DatabaseError databaseError) {
                listener.onCancelled(new DatabaseErrorWrapper(databaseError));
              }

              @Override
              public boolean equals(Object obj) {
                return obj != null && obj.equals(listener);
              }

              @Override
              public int hashCode() {
                return listener.hashCode();
              }
            });
  }

  @Override
  public void keepSynced(boolean keepSynced) {
    // Forwarded directly with no new wrapper, because this changes a setting rather than producing
    // a new query.
    getWrapped().keepSynced(keepSynced);
  }

  @Override
  public org.ixvoza.firebase.api.database.Query startAt(String value) {
    // Every bound, limit and ordering method has this shape: the SDK call returns a new SDK Query,
    // which is wrapped in a fresh QueryWrapper, while this wrapper keeps its original query. For
    // example, startAt("b").endAt("d") yields two new wrappers; the second wraps the query that
    // endAt returned for the first one's query.
    return new QueryWrapper<>(getWrapped().startAt(value));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query startAt(double value) {
    return new QueryWrapper<>(getWrapped().startAt(value));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query startAt(boolean value) {
    return new QueryWrapper<>(getWrapped().startAt(value));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query startAt(String value, String key) {
    // The two-argument forms pass value and key unchanged to the matching SDK overload.
    return new QueryWrapper<>(getWrapped().startAt(value, key));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query startAt(double value, String key) {
    return new QueryWrapper<>(getWrapped().startAt(value, key));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query startAt(boolean value, String key) {
    return new QueryWrapper<>(getWrapped().startAt(value, key));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query endAt(String value) {
    return new QueryWrapper<>(getWrapped().endAt(value));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query endAt(double value) {
    return new QueryWrapper<>(getWrapped().endAt(value));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query endAt(boolean value) {
    return new QueryWrapper<>(getWrapped().endAt(value));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query endAt(String value, String key) {
    return new QueryWrapper<>(getWrapped().endAt(value, key));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query endAt(double value, String key) {
    return new QueryWrapper<>(getWrapped().endAt(value, key));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query endAt(boolean value, String key) {
    return new QueryWrapper<>(getWrapped().endAt(value, key));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query equalTo(String value) {
    // As with startAt and endAt, Java chooses the overload from the static type of value. An int
    // argument such as 5 widens to the double version, because there is no int overload.
    return new QueryWrapper<>(getWrapped().equalTo(value));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query equalTo(double value) {
    return new QueryWrapper<>(getWrapped().equalTo(value));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query equalTo(boolean value) {
    return new QueryWrapper<>(getWrapped().equalTo(value));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query equalTo(String value, String key) {
    return new QueryWrapper<>(getWrapped().equalTo(value, key));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query equalTo(double value, String key) {
    return new QueryWrapper<>(getWrapped().equalTo(value, key));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query equalTo(boolean value, String key) {
    return new QueryWrapper<>(getWrapped().equalTo(value, key));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query limitToFirst(int limit) {
    // No range check is done on limit in this class; it is forwarded as given.
    return new QueryWrapper<>(getWrapped().limitToFirst(limit));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query limitToLast(int limit) {
    return new QueryWrapper<>(getWrapped().limitToLast(limit));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query orderByChild(String path) {
    // path is forwarded as given. Ordering calls also return new wrappers, so they chain with the
    // bound and limit calls above.
    return new QueryWrapper<>(getWrapped().orderByChild(path));
  }

  @Override
  public org.ixvoza.firebase.api.database.Query orderByPriority() {
    return new QueryWrapper<>(getWrapped().orderByPriority());
  }

  @Override
  public org.ixvoza.firebase.api.database.Query orderByKey() {
    return new QueryWrapper<>(getWrapped().orderByKey());
  }

  @Override
  public org.ixvoza.firebase.api.database.Query orderByValue() {
    return new QueryWrapper<>(getWrapped().orderByValue());
  }

  @Override
  public DatabaseReference getRef() {
    // The reference the SDK reports for this query is wrapped in DatabaseReferenceWrapper to keep
    // the api type, and each call creates a new wrapper.
    return new DatabaseReferenceWrapper(getWrapped().getRef());
  }
}
