// Stand-in for the admin SDK's Query (the SDK itself is not used), written from the calls in
// 026_provider. Holds its database and path. The ordering, bound and limit calls answer a new
// Query on the same path and are not applied. A listener added here is called once, at once,
// with a snapshot of the database's value (a child listener hears it as one added child);
// removing a listener and keepSynced do nothing.
package com.google.firebase.database;

public class Query {
  final FirebaseDatabase database;
  final String path;

  Query(FirebaseDatabase database, String path) {
    this.database = database;
    this.path = path;
  }

  private DataSnapshot snapshot() {
    return new DataSnapshot(getRef(), database.value);
  }

  private Query same() {
    return new Query(database, path);
  }

  public ValueEventListener addValueEventListener(ValueEventListener listener) {
    listener.onDataChange(snapshot());
    return listener;
  }

  public ChildEventListener addChildEventListener(ChildEventListener listener) {
    listener.onChildAdded(snapshot(), null);
    return listener;
  }

  public void addListenerForSingleValueEvent(ValueEventListener listener) {
    listener.onDataChange(snapshot());
  }

  public void removeEventListener(ValueEventListener listener) {}

  public void removeEventListener(ChildEventListener listener) {}

  public void keepSynced(boolean keepSynced) {}

  public Query startAt(String value) {
    return same();
  }

  public Query startAt(double value) {
    return same();
  }

  public Query startAt(boolean value) {
    return same();
  }

  public Query startAt(String value, String key) {
    return same();
  }

  public Query startAt(double value, String key) {
    return same();
  }

  public Query startAt(boolean value, String key) {
    return same();
  }

  public Query endAt(String value) {
    return same();
  }

  public Query endAt(double value) {
    return same();
  }

  public Query endAt(boolean value) {
    return same();
  }

  public Query endAt(String value, String key) {
    return same();
  }

  public Query endAt(double value, String key) {
    return same();
  }

  public Query endAt(boolean value, String key) {
    return same();
  }

  public Query equalTo(String value) {
    return same();
  }

  public Query equalTo(double value) {
    return same();
  }

  public Query equalTo(boolean value) {
    return same();
  }

  public Query equalTo(String value, String key) {
    return same();
  }

  public Query equalTo(double value, String key) {
    return same();
  }

  public Query equalTo(boolean value, String key) {
    return same();
  }

  public Query limitToFirst(int limit) {
    return same();
  }

  public Query limitToLast(int limit) {
    return same();
  }

  public Query orderByChild(String path) {
    return same();
  }

  public Query orderByPriority() {
    return same();
  }

  public Query orderByKey() {
    return same();
  }

  public Query orderByValue() {
    return same();
  }

  public DatabaseReference getRef() {
    return new DatabaseReference(database, path);
  }
}
