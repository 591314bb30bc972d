/*
 * Holds an EntityRef as a partition reference plus an ordered list of path elements, both required
 * to be non-null at construction. Equality and hashing use both parts, and because the path is a
 * list, the same elements in a different order make a different reference.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

abstract class $AutoValue_EntityRef extends EntityRef {

  private final PartitionRef partitionRef;

  private final ImmutableList<PathElement> pathElements;

  $AutoValue_EntityRef(
      PartitionRef partitionRef,
      ImmutableList<PathElement> pathElements) {
    if (partitionRef == null) {
      throw new NullPointerException("Null partitionRef");
    }
    this.partitionRef = partitionRef;
    if (pathElements == null) {
      throw new NullPointerException("Null pathElements");
    }
    this.pathElements = pathElements;
  }

  @Override
  public PartitionRef partitionRef() {
    return partitionRef;
  }

  @Override
  public ImmutableList<PathElement> pathElements() {
    return pathElements;
  }

  @Override
  public String toString() {
    return "EntityRef{"
        + "partitionRef=" + partitionRef + ", "
        + "pathElements=" + pathElements
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityRef) {
      EntityRef that = (EntityRef) o;
      // Compares against any EntityRef through its accessors; the partition is checked first, so a
      // different partition returns false without comparing paths.
      return this.partitionRef.equals(that.partitionRef())
          && this.pathElements.equals(that.pathElements());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= partitionRef.hashCode();
    h$ *= 1000003;
    h$ ^= pathElements.hashCode();
    return h$;
  }

}
