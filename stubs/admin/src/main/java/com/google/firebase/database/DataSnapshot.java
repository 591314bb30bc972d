// Stand-in for the admin SDK's DataSnapshot (the SDK itself is not used), written from the calls
// in 026_provider. A reference and the value read there: getValue casts to the type asked for;
// where the value is a map its entries are the children, in the order that the query put them
// (a child's own children by key), and child(path) reads down one or more segments. It holds no
// priority.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
  private final DatabaseReference ref;
  private final Object value;

  DataSnapshot(DatabaseReference ref, Object value) {
    this.ref = ref;
    this.value = value;
  }

  public DataSnapshot child(String path) {
    DatabaseReference child = ref.child(path);
    return new DataSnapshot(child, child.select(FirebaseDatabase.valueAt(value, path)));
  }

  public boolean hasChild(String path) {
    return child(path).exists();
  }

  public boolean hasChildren() {
    return getChildrenCount() > 0;
  }

  public boolean exists() {
    return value != null;
  }

  public Object getValue() {
    return value;
  }

  public Object getValue(boolean useExportFormat) {
    return value;
  }

  public <T> T getValue(Class<T> valueType) {
    return valueType.cast(value);
  }

  @SuppressWarnings("unchecked")
  public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
    return (T) value;
  }

  public long getChildrenCount() {
    return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
  }

  public DatabaseReference getRef() {
    return ref;
  }

  public String getKey() {
    return ref.getKey();
  }

  public Iterable<DataSnapshot> getChildren() {
    List<DataSnapshot> children = new ArrayList<>();
    if (value instanceof Map) {
      for (Object key : ((Map<?, ?>) value).keySet()) {
        children.add(child(String.valueOf(key)));
      }
    }
    return children;
  }

  public Object getPriority() {
    return null;
  }
}
