package com.google.firebase.rules.tree;

/**
 * Walks a tree depth first: a node is visited before its children, and left after them.
 */
public class PreOrderTreeWalker<T> {

  public void walk(TreeNode<T> node, NodeVisitor<T> visitor) {
    visitor.visit(node);
    for (TreeNode<T> child : node.getChildren()) {
      walk(child, visitor);
    }
    visitor.afterNode(node);
  }
}
