package com.google.firebase.rules.tree;

import java.util.List;

/**
 * A node of a tree of values, such as the scopes of a ruleset.
 */
public interface TreeNode<T> {

  T getValue();

  /** The children, in the order they were made. */
  List<TreeNode<T>> getChildren();

  /** Adds a child holding the value and returns it. */
  TreeNode<T> makeChild(T value);
}
