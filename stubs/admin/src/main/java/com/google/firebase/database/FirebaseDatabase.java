// Stand-in for the admin SDK's FirebaseDatabase (the SDK itself is not used): written from the
// calls in 026_provider. No server: a tree of maps and String/Number/Boolean leaves held in memory,
// given when it is made and fixed from then on (nothing in the project writes). There is nothing to
// persist, nothing outstanding to purge and no connection to open or close.
package com.google.firebase.database;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
  private final Object root;

  public FirebaseDatabase(Map<String, Object> data) {
    root = freeze(data);
  }

  public DatabaseReference getReference() {
    return new DatabaseReference(this, Collections.emptyList());
  }

  public DatabaseReference getReference(String path) {
    return new DatabaseReference(this, segments(path));
  }

  public DatabaseReference getReferenceFromUrl(String url) {
    URI uri;
    try {
      uri = URI.create(url);
    } catch (IllegalArgumentException e) {
      throw new DatabaseException("Invalid URL: " + url);
    }
    if (uri.getHost() == null) {
      throw new DatabaseException("Invalid URL: " + url);
    }
    return getReference(uri.getPath());
  }

  public void purgeOutstandingWrites() {}

  public void goOnline() {}

  public void goOffline() {}

  public void setPersistenceEnabled(boolean isEnabled) {}

  public void setPersistenceCacheSizeBytes(long cacheSizeInBytes) {}

  Object read(List<String> path) {
    return valueAt(root, path);
  }

  static List<String> segments(String path) {
    List<String> parts = new ArrayList<>(Arrays.asList(path == null ? new String[0] : path.split("/")));
    parts.removeIf(String::isEmpty);
    return parts;
  }

  static Object valueAt(Object node, List<String> path) {
    for (String key : path) {
      node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
    }
    return node;
  }

  /** A read-only copy, children sorted by key; empty maps and null values are absent. */
  private static Object freeze(Object value) {
    if (value instanceof Map) {
      Map<String, Object> copy = new TreeMap<>();
      for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
        Object child = freeze(e.getValue());
        if (child != null) {
          copy.put(String.valueOf(e.getKey()), child);
        }
      }
      return copy.isEmpty() ? null : Collections.unmodifiableMap(copy);
    }
    if (value == null || value instanceof String || value instanceof Number
        || value instanceof Boolean) {
      return value;
    }
    throw new DatabaseException("Unsupported value type: " + value.getClass().getName());
  }
}
