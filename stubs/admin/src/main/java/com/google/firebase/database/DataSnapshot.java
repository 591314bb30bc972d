// Stand-in for the admin SDK's DataSnapshot (the SDK itself is not used), written from the calls
// in 026_provider. A reference and the value it was made with, handed out as given: getValue casts
// to the type asked for, and where the value is a map its entries are the children (child(name)
// reads one entry). It holds no priority.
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
    return new DataSnapshot(ref.child(path), value instanceof Map ? ((Map<?, ?>) value).get(path) : null);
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
