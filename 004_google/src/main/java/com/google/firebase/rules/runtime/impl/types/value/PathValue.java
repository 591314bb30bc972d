/*
 * Wraps an immutable list of segments and compares, hashes and prints through it, so equality
 * depends on order: /a/{x} and /{x}/a differ although they hold the same segments.
 */
package com.google.firebase.rules.runtime.impl.types.value;

import com.google.common.collect.ImmutableList;

/** The canonical form of a path: its segments, with bound captures already flattened. */
public final class PathValue {
  private final ImmutableList<PathSegmentValue> segments;

  private PathValue(ImmutableList<PathSegmentValue> segments) {
    this.segments = segments;
  }

  public static PathValue create(ImmutableList<PathSegmentValue> segments) {
    return new PathValue(segments);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PathValue && segments.equals(((PathValue) o).segments);
  }

  @Override
  public int hashCode() {
    return segments.hashCode();
  }

  @Override
  public String toString() {
    return segments.toString();
  }
}
