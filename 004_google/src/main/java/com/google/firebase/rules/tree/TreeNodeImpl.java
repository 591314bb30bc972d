/*
 * Builds a tree from the root downward: makeChild creates a node and appends it, so children keep
 * the order they were made in, and no node holds a link to its parent.
 */
package com.google.firebase.rules.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A {@link TreeNode} that keeps its children in a list.
 */
public final class TreeNodeImpl<T> implements TreeNode<T> {
  private final T value;
  private final List<TreeNode<T>> children = new ArrayList<>();

  private TreeNodeImpl(T value) {
    this.value = value;
  }

  public static <T> TreeNode<T> makeRoot(T value) {
    return new TreeNodeImpl<>(value);
  }

  @Override
  public T getValue() {
    return value;
  }

  @Override
  public List<TreeNode<T>> getChildren() {
    // Returns a read-only view, not a copy, so later makeChild calls show up in lists already
    // returned.
    return Collections.unmodifiableList(children);
  }

  @Override
  public TreeNode<T> makeChild(T childValue) {
    TreeNodeImpl<T> child = new TreeNodeImpl<>(childValue);
    children.add(child);
    return child;
  }
}
