/*
 * Wraps one Java object per rules value, chosen by the overloaded create factories, and compares,
 * hashes and prints through that object. Because equality is the content's own, an int and a float
 * never match: create(1L) holds a Long, create(1.0) holds a Double, and Long.equals(Double) is
 * false. Lists compare in order while sets and maps ignore order, and their elements compare
 * recursively as Values.
 */
package com.google.firebase.rules.runtime.impl.types.value;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.protobuf.ByteString;
import com.google.protobuf.Duration;
import com.google.protobuf.Timestamp;
import com.google.type.LatLng;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * The canonical form of a rules value: two values are equal iff their Java contents are equal.
 */
public final class Value {
  /**
   * The null value. Equality and hashing go through Objects, so NIL equals only a Value holding
   * null, hashes to 0 and prints as null.
   */
  public static final Value NIL = new Value(null);

  @Nullable private final Object content;

  private Value(@Nullable Object content) {
    this.content = content;
  }

  public static Value create(boolean value) {
    return new Value(value);
  }

  public static Value create(long value) {
    return new Value(value);
  }

  public static Value create(double value) {
    return new Value(value);
  }

  public static Value create(String value) {
    return new Value(value);
  }

  public static Value create(ByteString value) {
    return new Value(value);
  }

  public static Value create(LatLng value) {
    return new Value(value);
  }

  public static Value create(Timestamp value) {
    return new Value(value);
  }

  public static Value create(Duration value) {
    return new Value(value);
  }

  public static Value create(ImmutableList<Value> value) {
    return new Value(value);
  }

  public static Value create(ImmutableSet<Value> value) {
    return new Value(value);
  }

  public static Value create(ImmutableMap<String, Value> value) {
    return new Value(value);
  }

  public static Value create(PathValue value) {
    return new Value(value);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Value && Objects.equals(content, ((Value) o).content);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(content);
  }

  @Override
  public String toString() {
    return String.valueOf(content);
  }
}
