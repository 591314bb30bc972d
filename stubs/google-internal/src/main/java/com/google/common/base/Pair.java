// Stand-in for a Google-internal pair type (not in the public Guava release): two values held
// together. Only what the callers use: of, the fields first and second, getFirst and getSecond.
package com.google.common.base;

public final class Pair<A, B> {
  public final A first;
  public final B second;

  private Pair(A first, B second) {
    this.first = first;
    this.second = second;
  }

  public static <A, B> Pair<A, B> of(A first, B second) {
    return new Pair<>(first, second);
  }

  public A getFirst() {
    return first;
  }

  public B getSecond() {
    return second;
  }
}
