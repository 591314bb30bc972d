/*
 * Holds one segment of a canonical path as a single Object. That object is a String for a simple
 * segment, or a CaptureValue or GlobCaptureValue, depending on which static factory made it.
 * Equality, hashing and text all go through that object, so two segments are equal only when they
 * are of the same kind with equal contents. A glob capture can carry a bound PathValue, which in
 * turn holds segments of this class.
 */
package com.google.firebase.rules.runtime.impl.types.value;

import java.util.Objects;

import javax.annotation.Nullable;

/** One canonical path segment: a simple string, a capture or a glob capture. */
public final class PathSegmentValue {
  private final Object segment;

  private PathSegmentValue(Object segment) {
    this.segment = segment;
  }

  public static PathSegmentValue createSimpleSegment(String simple) {
    return new PathSegmentValue(simple);
  }

  public static PathSegmentValue createCaptureSegment(CaptureValue capture) {
    return new PathSegmentValue(capture);
  }

  public static PathSegmentValue createGlobCaptureSegment(GlobCaptureValue globCapture) {
    return new PathSegmentValue(globCapture);
  }

  @Override
  public boolean equals(Object o) {
    // A simple segment "a" never equals a capture named a, since String.equals is false for a
    // record. A bound and an unbound capture with the same name also differ, because the record
    // compares both of its components.
    return o instanceof PathSegmentValue && segment.equals(((PathSegmentValue) o).segment);
  }

  @Override
  public int hashCode() {
    return segment.hashCode();
  }

  @Override
  public String toString() {
    return segment.toString();
  }

  /** {@code {name}}, bound to a string or unbound (null). */
  public record CaptureValue(String variableName, @Nullable String boundValue) {
    public static Builder builder() {
      return new Builder();
    }

    /** Builds a capture. */
    public static final class Builder {
      private String variableName;
      @Nullable private String boundValue;

      public Builder setVariableName(String variableName) {
        // Rejects null at once, so a bad name fails at the setter rather than later at build.
        this.variableName = Objects.requireNonNull(variableName);
        return this;
      }

      public Builder setBoundValue(@Nullable String boundValue) {
        this.boundValue = boundValue;
        return this;
      }

      public CaptureValue build() {
        // Fails if setVariableName was never called; a boundValue left unset gives an unbound
        // capture.
        return new CaptureValue(Objects.requireNonNull(variableName), boundValue);
      }
    }
  }

  /** {@code {name=**}}, bound to a path or unbound (null). */
  public record GlobCaptureValue(String variableName, @Nullable PathValue boundValue) {
    public static Builder builder() {
      return new Builder();
    }

    /** Builds a glob capture. */
    public static final class Builder {
      private String variableName;
      @Nullable private PathValue boundValue;

      public Builder setVariableName(String variableName) {
        this.variableName = Objects.requireNonNull(variableName);
        return this;
      }

      public Builder setBoundValue(@Nullable PathValue boundValue) {
        this.boundValue = boundValue;
        return this;
      }

      public GlobCaptureValue build() {
        return new GlobCaptureValue(Objects.requireNonNull(variableName), boundValue);
      }
    }
  }
}
