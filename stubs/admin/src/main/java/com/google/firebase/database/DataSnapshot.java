// Stand-in for the admin SDK's DataSnapshot (the SDK itself is not used): written from the calls
// in 026_provider. The data at one location of the in-memory FirebaseDatabase, read-only. The
// in-memory data holds no priorities, so the export format is the plain value.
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
    return new DataSnapshot(ref.child(path), FirebaseDatabase.valueAt(value, FirebaseDatabase.segments(path)));
  }

  public boolean hasChild(String path) {
    return child(path).exists();
  }

  public boolean hasChildren() {
    return value instanceof Map;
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

  /** The value as the class asks: numbers convert between Long, Integer, Double and Float. */
  public <T> T getValue(Class<T> valueType) {
    if (value == null || valueType.isInstance(value)) {
      return valueType.cast(value);
    }
    if (value instanceof Number) {
      Number n = (Number) value;
      if (valueType == Long.class) {
        return valueType.cast(n.longValue());
      }
      if (valueType == Integer.class) {
        return valueType.cast(n.intValue());
      }
      if (valueType == Double.class) {
        return valueType.cast(n.doubleValue());
      }
      if (valueType == Float.class) {
        return valueType.cast(n.floatValue());
      }
    }
    throw new DatabaseException("Failed to convert value of type "
        + value.getClass().getName() + " to type " + valueType.getName());
  }

  /** The plain value, typed as the indicator names; the generic type is not checked. */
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
        children.add(child((String) key));
      }
    }
    return children;
  }

  public Object getPriority() {
    return null;
  }
}
