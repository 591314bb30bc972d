/*
 * Precomputes, from a set of nodes and a child function, every node's full set of ancestors and
 * full set of descendants in a directed graph. create adds one edge at a time and immediately
 * joins the closures on both sides, so the result does not depend on the order in which edges are
 * visited. parents() and children() are then lookups into the two frozen maps.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;

import java.util.function.Function;

/**
 * A transitive connectivity graph. Contains a mapping from each node of the graph to all of its
 * ancestors and descendants.
 */
class TransitiveConnectivityGraph<T> {

  private final ImmutableMultimap<T, T> parents;
  private final ImmutableMultimap<T, T> children;

  private TransitiveConnectivityGraph(ImmutableMultimap<T, T> parents, ImmutableMultimap<T, T> children) {
    this.parents = parents;
    this.children = children;
  }

  public static <T> TransitiveConnectivityGraph<T> create(ImmutableSet<T> allNodes, Function<T, ImmutableSet<T>> childSupplier) {
    HashMultimap<T, T> ancestorGraph = HashMultimap.create(allNodes.size(), allNodes.size());
    HashMultimap<T, T> descendantGraph = HashMultimap.create(allNodes.size(), allNodes.size());

    for (T node : allNodes) {
      // Each edge node→descendant links every node in {node} ∪ ancestors(node) to every node in
      // {descendant} ∪ descendants(descendant). For example, after A→B, adding B→C gives
      // ancestors(C)={B,A} and descendants(A)={B,C}. With a cycle such as A→B plus B→A, a node
      // ends up as its own ancestor.
      for (T descendant : childSupplier.apply(node)) {
        ImmutableSet<T> relatedAncestors = ImmutableSet.<T>builder()
                .add(node)
                .addAll(ancestorGraph.get(node))
                .build();

        ImmutableSet<T> relatedDescendents = ImmutableSet.<T>builder()
                .add(descendant)
                .addAll(descendantGraph.get(descendant))
                .build();

        for (T finalChild : relatedDescendents) {
          ancestorGraph.putAll(finalChild, relatedAncestors);
        }

        for (T finalParent : relatedAncestors) {
          descendantGraph.putAll(finalParent, relatedDescendents);
        }
      }
    }

    return new TransitiveConnectivityGraph<>(
            ImmutableMultimap.copyOf(ancestorGraph), ImmutableMultimap.copyOf(descendantGraph));
  }

  /**
   * Returns all transitive ancestors, not only direct parents; a node with none gets an empty set.
   */
  public ImmutableSet<T> parents(T node) {
    return ImmutableSet.copyOf(parents.get(node));
  }

  public ImmutableSet<T> children(T node) {
    return ImmutableSet.copyOf(children.get(node));
  }
}
