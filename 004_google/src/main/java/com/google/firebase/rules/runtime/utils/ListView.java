package com.google.firebase.rules.runtime.utils;

import com.google.common.base.Pair;
import com.google.common.collect.ImmutableList;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/** A read-only window onto a list; taking a head, tail or part copies nothing. */
public final class ListView<T> implements Iterable<T> {
  private final List<T> list;
  private final int from;
  private final int to;

  private ListView(List<T> list, int from, int to) {
    this.list = list;
    this.from = from;
    this.to = to;
  }

  public static <T> ListView<T> of(List<T> list) {
    return new ListView<>(list, 0, list.size());
  }

  public static <T> ListView<T> empty() {
    return of(ImmutableList.of());
  }

  public int size() {
    return to - from;
  }

  public boolean isEmpty() {
    return to == from;
  }

  public T get(int index) {
    if (index < 0 || index >= size()) {
      throw new IndexOutOfBoundsException(index);
    }
    return list.get(from + index);
  }

  public T head() {
    return get(0);
  }

  public ListView<T> tail() {
    return drop(1);
  }

  /** The first {@code n} elements (all of them if there are fewer). */
  public ListView<T> take(int n) {
    return new ListView<>(list, from, from + Math.min(Math.max(n, 0), size()));
  }

  /** All but the first {@code n} elements. */
  public ListView<T> drop(int n) {
    return new ListView<>(list, from + Math.min(Math.max(n, 0), size()), to);
  }

  /**
   * The elements before the first that matches {@code predicate}, and the rest starting at it.
   */
  public Pair<ListView<T>, ListView<T>> splitAt(Predicate<T> predicate) {
    int index = 0;
    while (index < size() && !predicate.test(get(index))) {
      index++;
    }
    return Pair.of(take(index), drop(index));
  }

  @Override
  public Iterator<T> iterator() {
    return list.subList(from, to).iterator();
  }
}
