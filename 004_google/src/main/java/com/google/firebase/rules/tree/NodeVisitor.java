package com.google.firebase.rules.tree;

/**
 * Called by a tree walker on each node: {@link #visit} before the node's children are walked,
 * {@link #afterNode} after them.
 */
@FunctionalInterface
public interface NodeVisitor<T> {

  void visit(TreeNode<T> node);

  default void afterNode(TreeNode<T> node) {}
}
