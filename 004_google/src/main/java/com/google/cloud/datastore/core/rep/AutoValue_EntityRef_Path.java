/*
 * Wraps an immutable list of path elements as a value whose equality and hash depend only on that
 * list. Two paths are equal exactly when their element lists hold equal elements in the same
 * order.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

final class AutoValue_EntityRef_Path extends EntityRef.Path {

  private final ImmutableList<EntityRef.PathElement> elements;

  AutoValue_EntityRef_Path(
      ImmutableList<EntityRef.PathElement> elements) {
    // A null list is rejected, so elements() never returns null.
    if (elements == null) {
      throw new NullPointerException("Null elements");
    }
    this.elements = elements;
  }

  @Override
  public ImmutableList<EntityRef.PathElement> elements() {
    return elements;
  }

  @Override
  public String toString() {
    String elementsString = String.valueOf(elements);
    // 15 is the length of "Path{elements=" plus the closing brace.
    StringBuilder sb =
        new StringBuilder(15 + elementsString.length())
            .append("Path{elements=")
            .append(elementsString)
            .append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityRef.Path) {
      EntityRef.Path that = (EntityRef.Path) o;
      return this.elements.equals(that.elements());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= elements.hashCode();
    return h$;
  }

}
