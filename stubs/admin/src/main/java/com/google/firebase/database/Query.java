// Stand-in for the admin SDK's Query (the SDK itself is not used), written from the calls in
// 026_provider. Holds its database and path, and the order, bounds and limit it is given; each of
// those calls answers a new Query. Its result is the value at the path; where that is a map, its
// children are ordered (by key unless orderByValue or orderByChild says otherwise; orderByPriority
// orders by key, as nothing holds a priority), cut to the bounds and then to the limit, and none
// left is no value. Values order null, false, true, numbers, strings, then maps; equal values
// order by key. A value listener hears the result once, at once; a child listener hears
// onChildAdded once per child of the result, in order, with the previous child's key. Nothing is
// written, so nothing is heard afterwards; removing a listener and keepSynced do nothing.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
  final FirebaseDatabase database;
  final String path;

  /** Path under each child that orders it ("" orders by the child's value); null orders by key. */
  private String orderBy;
  /** {value, key or null} of the first and last child that the bounds let in. */
  private Object[] start;
  private Object[] end;
  private Integer limit;
  private boolean fromLast;

  Query(FirebaseDatabase database, String path) {
    this.database = database;
    this.path = path;
  }

  private DataSnapshot snapshot() {
    return new DataSnapshot(getRef(), select(FirebaseDatabase.valueAt(database.value, path)));
  }

  /** The value with its children ordered, bounded and limited as this query says. */
  Object select(Object value) {
    if (!(value instanceof Map)) {
      return value;
    }
    List<Map.Entry<?, ?>> children = new ArrayList<>(((Map<?, ?>) value).entrySet());
    children.removeIf(child -> start != null && compare(start[0], start[1], child) > 0
        || end != null && compare(end[0], end[1], child) < 0);
    children.sort((a, b) -> compare(orderOf(a), String.valueOf(a.getKey()), b));
    if (limit != null && limit < children.size()) {
      children = fromLast
          ? children.subList(children.size() - limit, children.size())
          : children.subList(0, limit);
    }
    Map<String, Object> selected = new LinkedHashMap<>();
    for (Map.Entry<?, ?> child : children) {
      selected.put(String.valueOf(child.getKey()), child.getValue());
    }
    return selected.isEmpty() ? null : selected;
  }

  private Object orderOf(Map.Entry<?, ?> child) {
    return orderBy == null
        ? String.valueOf(child.getKey())
        : FirebaseDatabase.valueAt(child.getValue(), orderBy);
  }

  /** Compares a value, and a key where one is given, with a child's place in the order. */
  private int compare(Object value, Object key, Map.Entry<?, ?> child) {
    int c = compareValues(value, orderOf(child));
    return c != 0 || key == null ? c : ((String) key).compareTo(String.valueOf(child.getKey()));
  }

  private static int compareValues(Object a, Object b) {
    int c = Integer.compare(rank(a), rank(b));
    if (c != 0) {
      return c;
    } else if (a instanceof Number) {
      return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    } else if (a instanceof String) {
      return ((String) a).compareTo((String) b);
    }
    return 0;
  }

  private static int rank(Object value) {
    if (value == null) {
      return 0;
    } else if (value instanceof Boolean) {
      return (Boolean) value ? 2 : 1;
    } else if (value instanceof Number) {
      return 3;
    }
    return value instanceof String ? 4 : 5;
  }

  private Query copy() {
    Query query = new Query(database, path);
    query.orderBy = orderBy;
    query.start = start;
    query.end = end;
    query.limit = limit;
    query.fromLast = fromLast;
    return query;
  }

  private Query bounded(boolean atStart, boolean atEnd, Object value, String key) {
    Query query = copy();
    if (atStart) {
      query.start = new Object[] {value, key};
    }
    if (atEnd) {
      query.end = new Object[] {value, key};
    }
    return query;
  }

  private Query limited(int limit, boolean fromLast) {
    Query query = copy();
    query.limit = limit;
    query.fromLast = fromLast;
    return query;
  }

  private Query ordered(String orderBy) {
    Query query = copy();
    query.orderBy = orderBy;
    return query;
  }

  public ValueEventListener addValueEventListener(ValueEventListener listener) {
    listener.onDataChange(snapshot());
    return listener;
  }

  public ChildEventListener addChildEventListener(ChildEventListener listener) {
    String previous = null;
    for (DataSnapshot child : snapshot().getChildren()) {
      listener.onChildAdded(child, previous);
      previous = child.getKey();
    }
    return listener;
  }

  public void addListenerForSingleValueEvent(ValueEventListener listener) {
    listener.onDataChange(snapshot());
  }

  public void removeEventListener(ValueEventListener listener) {}

  public void removeEventListener(ChildEventListener listener) {}

  public void keepSynced(boolean keepSynced) {}

  public Query startAt(String value) {
    return bounded(true, false, value, null);
  }

  public Query startAt(double value) {
    return bounded(true, false, value, null);
  }

  public Query startAt(boolean value) {
    return bounded(true, false, value, null);
  }

  public Query startAt(String value, String key) {
    return bounded(true, false, value, key);
  }

  public Query startAt(double value, String key) {
    return bounded(true, false, value, key);
  }

  public Query startAt(boolean value, String key) {
    return bounded(true, false, value, key);
  }

  public Query endAt(String value) {
    return bounded(false, true, value, null);
  }

  public Query endAt(double value) {
    return bounded(false, true, value, null);
  }

  public Query endAt(boolean value) {
    return bounded(false, true, value, null);
  }

  public Query endAt(String value, String key) {
    return bounded(false, true, value, key);
  }

  public Query endAt(double value, String key) {
    return bounded(false, true, value, key);
  }

  public Query endAt(boolean value, String key) {
    return bounded(false, true, value, key);
  }

  public Query equalTo(String value) {
    return bounded(true, true, value, null);
  }

  public Query equalTo(double value) {
    return bounded(true, true, value, null);
  }

  public Query equalTo(boolean value) {
    return bounded(true, true, value, null);
  }

  public Query equalTo(String value, String key) {
    return bounded(true, true, value, key);
  }

  public Query equalTo(double value, String key) {
    return bounded(true, true, value, key);
  }

  public Query equalTo(boolean value, String key) {
    return bounded(true, true, value, key);
  }

  public Query limitToFirst(int limit) {
    return limited(limit, false);
  }

  public Query limitToLast(int limit) {
    return limited(limit, true);
  }

  public Query orderByChild(String path) {
    return ordered(path);
  }

  public Query orderByPriority() {
    return ordered(null);
  }

  public Query orderByKey() {
    return ordered(null);
  }

  public Query orderByValue() {
    return ordered("");
  }

  public DatabaseReference getRef() {
    return new DatabaseReference(database, path);
  }
}
