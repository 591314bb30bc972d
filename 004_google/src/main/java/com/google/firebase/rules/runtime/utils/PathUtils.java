package com.google.firebase.rules.runtime.utils;

import com.google.common.base.Splitter;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;

/** Builds path values from path strings. */
public final class PathUtils {
  private PathUtils() {}

  /**
   * Splits {@code /a/b/c} at each slash into simple segments, as written (no decoding). Empty
   * segments, such as the one before a leading slash, are dropped.
   */
  public static ExpressionPathValue parseRaw(String path) {
    ExpressionPathValue.Builder builder = ExpressionPathValue.newBuilder();
    for (String segment : Splitter.on('/').omitEmptyStrings().split(path)) {
      builder.addSegments(ExpressionValueUtils.simpleSegment(segment));
    }
    return builder.build();
  }

  public static Builder pathBuilder(ExpressionPathValue path) {
    return new Builder(path.toBuilder());
  }

  /** Extends a path with unbound segments. */
  public static final class Builder {
    private final ExpressionPathValue.Builder path;

    private Builder(ExpressionPathValue.Builder path) {
      this.path = path;
    }

    /** Adds an unbound capture: any one segment. */
    public Builder appendCapture() {
      path.addSegments(ExpressionValueUtils.unboundCaptureSegment(""));
      return this;
    }

    /** Adds an unbound glob: any number of segments. */
    public Builder appendGlob() {
      path.addSegments(ExpressionValueUtils.unboundGlobSegment(""));
      return this;
    }

    public ExpressionPathValue build() {
      return path.build();
    }
  }
}
