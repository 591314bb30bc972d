// Stand-in for the admin SDK's Query (the SDK itself is not used): written from the calls in
// 026_provider. Orders, bounds and limits the children of one location of the in-memory
// FirebaseDatabase. Its data never changes, so a listener hears the current data once, when it is
// added, and removing one has nothing left to stop; keepSynced has nothing to sync.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
  private enum Order { KEY, VALUE, CHILD, PRIORITY }

  final FirebaseDatabase database;
  final List<String> path;
  private Order order;
  private List<String> orderChild;
  private Object[] start; // {value, key or null}
  private Object[] end;
  private int first;
  private int last;

  Query(FirebaseDatabase database, List<String> path) {
    this.database = database;
    this.path = path;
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
    return startAt(value, null);
  }

  public Query startAt(double value) {
    return startAt(value, null);
  }

  public Query startAt(boolean value) {
    return startAt(value, null);
  }

  public Query startAt(String value, String key) {
    return bounded(value, key, true, false);
  }

  public Query startAt(double value, String key) {
    return bounded(value, key, true, false);
  }

  public Query startAt(boolean value, String key) {
    return bounded(value, key, true, false);
  }

  public Query endAt(String value) {
    return endAt(value, null);
  }

  public Query endAt(double value) {
    return endAt(value, null);
  }

  public Query endAt(boolean value) {
    return endAt(value, null);
  }

  public Query endAt(String value, String key) {
    return bounded(value, key, false, true);
  }

  public Query endAt(double value, String key) {
    return bounded(value, key, false, true);
  }

  public Query endAt(boolean value, String key) {
    return bounded(value, key, false, true);
  }

  public Query equalTo(String value) {
    return equalTo(value, null);
  }

  public Query equalTo(double value) {
    return equalTo(value, null);
  }

  public Query equalTo(boolean value) {
    return equalTo(value, null);
  }

  public Query equalTo(String value, String key) {
    return bounded(value, key, true, true);
  }

  public Query equalTo(double value, String key) {
    return bounded(value, key, true, true);
  }

  public Query equalTo(boolean value, String key) {
    return bounded(value, key, true, true);
  }

  public Query limitToFirst(int limit) {
    Query q = limited(limit);
    q.first = limit;
    return q;
  }

  public Query limitToLast(int limit) {
    Query q = limited(limit);
    q.last = limit;
    return q;
  }

  public Query orderByChild(String path) {
    Query q = ordered(Order.CHILD);
    q.orderChild = FirebaseDatabase.segments(path);
    return q;
  }

  public Query orderByPriority() {
    return ordered(Order.PRIORITY);
  }

  public Query orderByKey() {
    return ordered(Order.KEY);
  }

  public Query orderByValue() {
    return ordered(Order.VALUE);
  }

  public DatabaseReference getRef() {
    return new DatabaseReference(database, path);
  }

  private Query copy() {
    Query q = new Query(database, path);
    q.order = order;
    q.orderChild = orderChild;
    q.start = start;
    q.end = end;
    q.first = first;
    q.last = last;
    return q;
  }

  private Query ordered(Order by) {
    if (order != null) {
      throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
    }
    Query q = copy();
    q.order = by;
    return q;
  }

  private Query limited(int limit) {
    if (limit <= 0) {
      throw new IllegalArgumentException("Limit must be a positive integer!");
    }
    if (first > 0 || last > 0) {
      throw new IllegalArgumentException("Can't call limit twice on a query");
    }
    return copy();
  }

  private Query bounded(Object value, String key, boolean isStart, boolean isEnd) {
    if (isStart && start != null || isEnd && end != null) {
      throw new IllegalArgumentException("Query bound was already set");
    }
    Query q = copy();
    if (isStart) {
      q.start = new Object[] {value, key};
    }
    if (isEnd) {
      q.end = new Object[] {value, key};
    }
    return q;
  }

  /** The location's data as this query sees it: its children ordered, bounded and limited. */
  DataSnapshot snapshot() {
    Object node = database.read(path);
    if (order == null && start == null && end == null && first == 0 && last == 0) {
      return new DataSnapshot(getRef(), node);
    }
    List<Map.Entry<String, Object>> children = new ArrayList<>();
    if (node instanceof Map) {
      for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
        children.add(Map.entry((String) e.getKey(), (Object) e.getValue()));
      }
    }
    children.sort((a, b) -> compare(sortValue(a), a.getKey(), sortValue(b), b.getKey()));
    children.removeIf(e -> start != null && compareToBound(e, start) < 0
        || end != null && compareToBound(e, end) > 0);
    if (first > 0 && children.size() > first) {
      children = children.subList(0, first);
    }
    if (last > 0 && children.size() > last) {
      children = children.subList(children.size() - last, children.size());
    }
    Map<String, Object> value = new LinkedHashMap<>();
    children.forEach(e -> value.put(e.getKey(), e.getValue()));
    return new DataSnapshot(getRef(), value.isEmpty() ? null : Collections.unmodifiableMap(value));
  }

  private Object sortValue(Map.Entry<String, Object> child) {
    switch (order == null ? Order.KEY : order) {
      case VALUE:
        return child.getValue();
      case CHILD:
        return FirebaseDatabase.valueAt(child.getValue(), orderChild);
      case PRIORITY:
        return null; // the in-memory data holds no priorities
      default:
        return child.getKey();
    }
  }

  private int compareToBound(Map.Entry<String, Object> child, Object[] bound) {
    int c = compareValues(sortValue(child), bound[0]);
    return c != 0 || bound[1] == null ? c : child.getKey().compareTo((String) bound[1]);
  }

  private static int compare(Object a, String keyA, Object b, String keyB) {
    int c = compareValues(a, b);
    return c != 0 ? c : keyA.compareTo(keyB);
  }

  /** null, then false and true, then numbers, then strings, then objects. */
  private static int compareValues(Object a, Object b) {
    int c = Integer.compare(rank(a), rank(b));
    if (c != 0) {
      return c;
    }
    if (a instanceof Boolean) {
      return ((Boolean) a).compareTo((Boolean) b);
    }
    if (a instanceof Number) {
      return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }
    if (a instanceof String) {
      return ((String) a).compareTo((String) b);
    }
    return 0;
  }

  private static int rank(Object value) {
    if (value == null) {
      return 0;
    }
    if (value instanceof Boolean) {
      return 1;
    }
    if (value instanceof Number) {
      return 2;
    }
    return value instanceof String ? 3 : 4;
  }
}
