package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.cloud.datastore.core.rep.KindIndexGroup.IndexSubsetSpec;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

/**
 * A filtered view of {@link KindIndexGroup} according to an {@link IndexSubsetSpec}.
 *
 * @see KindIndexGroup#subset
 */
@AutoValue
public abstract class KindIndexGroupSubset {

  /** The KindIndexGroup kind from which this was derived. */
  @Nullable
  public abstract String kind();

  /**
   * A filtered collection of indexing rules from which the single field fields in this class are
   * derived.
   */
  public abstract ImmutableMultiset<SingleFieldIndexingRule> singleFieldIndexingRules();

  /** A trie of {@link SingleFieldIndexingRule#indexes()} modes by property path. */
  abstract TrieNode singleFieldIndexingTrie();

  /**
   * Property paths of indexed rules whose parent path has no indexed modes. A null entry stands
   * for a default rule.
   */
  public abstract Iterable<PropertyPath> indexedSubtrees();

  /** Property paths with indexing disabled for the kind. See {@link #indexedSubtrees()}. */
  public abstract ImmutableSet<PropertyPath> unindexedSubtrees();

  /** All builtin indexes for the kind. */
  public abstract ImmutableSet<DatastoreBuiltinIndex.Mode> datastoreBuiltins();

  /** All composite indexes for the kind. */
  public abstract ImmutableMultiset<Index> compositeIndexes();

  /**
   * Returns firestore composite indexes in a subset.
   *
   * <p>Filters by {@link Index#definition()}.{@link IndexDef#semantics} and excludes STBTI
   * indexes. Memoized.
   */
  @Memoized
  public ImmutableMultiset<Index> firestoreCompositeIndexes() {
    // When nothing is filtered out, compositeIndexes() itself is returned instead of a copy.
    return filterCompositeIndexes(compositeIndexes(), Query.Semantics.FIRESTORE);
  }

  /**
   * Returns datastore composite indexes in a subset.
   *
   * <p>Filters by {@link Index#definition()}.{@link IndexDef#semantics} and excludes STBTI
   * indexes. Memoized.
   */
  @Memoized
  public ImmutableMultiset<Index> datastoreCompositeIndexes() {
    return filterCompositeIndexes(compositeIndexes(), Query.Semantics.DATASTORE);
  }

  /** Returns STBTI composite indexes. Memoized. */
  @Memoized
  public ImmutableMultiset<Index> stbtiIndexes() {
    return filterStbtiIndexes(compositeIndexes());
  }

  /** Returns the enabled modes of {@code propertyPath}. */
  public ImmutableSet<SingleFieldIndex.Mode> modes(@Nullable PropertyPath propertyPath) {
    // A null path stops at the root, so it yields the default (root) modes.
    return singleFieldIndexingTrie().modes(propertyPath);
  }

  private static KindIndexGroupSubset create(
      String kind,
      ImmutableMultiset<SingleFieldIndexingRule> filteredSingleFieldIndexingRules,
      ImmutableSet<DatastoreBuiltinIndex.Mode> filteredDatastoreBuiltins,
      ImmutableMultiset<Index> filteredCompositeIndexes) {
    // The trie must exist before classifySubtrees, which looks up parent modes in it.
    TrieNode trie = buildSingleFieldIndexingTrie(filteredSingleFieldIndexingRules);

    // A HashSet is used because the default rule contributes a null path, and ImmutableSet rejects
    // null elements.
    Set<PropertyPath> indexedSubtrees = new HashSet<>();
    ImmutableSet.Builder<PropertyPath> unindexedSubtrees = ImmutableSet.builder();
    classifySubtrees(filteredSingleFieldIndexingRules, trie, indexedSubtrees, unindexedSubtrees);

    return new AutoValue_KindIndexGroupSubset(
        kind,
        filteredSingleFieldIndexingRules,
        trie,
        Collections.unmodifiableSet(indexedSubtrees),
        unindexedSubtrees.build(),
        filteredDatastoreBuiltins,
        filteredCompositeIndexes);
  }

  /** Computes the subset of the given indexing for {@code subsetSpec}. */
  static KindIndexGroupSubset precompute(
      String kind,
      IndexSubsetSpec subsetSpec,
      SingleFieldIndexingConfiguration singleFieldIndexing,
      ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltins,
      ImmutableMultiset<Index> compositeIndexes) {
    // One state filter is shared by builtins and composites; single field rules get their own
    // spec-specific resolution.
    ImmutableMultiset<SingleFieldIndexingRule> rules =
        resolvedSingleFieldIndexingRules(kind, singleFieldIndexing, subsetSpec);
    WorkflowStateFilter statePredicate = new WorkflowStateFilter(subsetSpec);
    return create(
        kind,
        rules,
        filterDatastoreBuiltins(datastoreBuiltins, statePredicate),
        filterCompositeIndexes(compositeIndexes, statePredicate));
  }

  /** Builds subset for given already applied indexes. */
  public static KindIndexGroupSubset fromAppliedIndexes(
      String kind,
      ImmutableMultiset<SingleFieldIndexingRule> singleFieldIndexingRules,
      ImmutableSet<DatastoreBuiltinIndex.Mode> datastoreBuiltins,
      ImmutableMultiset<Index> compositeIndexes) {
    // No state filtering happens here; the inputs are used as given.
    return create(kind, singleFieldIndexingRules, datastoreBuiltins, compositeIndexes);
  }

  private static ImmutableMultiset<SingleFieldIndexingRule> resolvedSingleFieldIndexingRules(
      String kind, SingleFieldIndexingConfiguration config, IndexSubsetSpec subsetSpec) {
    ImmutableMultiset.Builder<SingleFieldIndexingRule> rules = ImmutableMultiset.builder();
    // The database defaults go in first. buildSingleFieldIndexingTrie keeps a database rule only
    // when no default has been seen, so any kind rule overrides it.
    rules.add(resolveSingleFieldIndexingRule(subsetSpec, config, config.databaseDefaults()));
    for (SingleFieldIndexingRule sfiRule : config.kindRules().get(kind)) {
      SingleFieldIndexingRule resolved = resolveSingleFieldIndexingRule(subsetSpec, config, sfiRule);
      // Kind rules that resolve to null are outside the subset and are dropped.
      if (resolved != null) {
        rules.add(resolved);
      }
    }
    return rules.build();
  }

  /** Applies the subset, which may relate to indexing parents. */
  @Nullable
  private static SingleFieldIndexingRule resolveSingleFieldIndexingRule(
      IndexSubsetSpec subsetSpec,
      SingleFieldIndexingConfiguration config,
      SingleFieldIndexingRule rule) {

    switch (subsetSpec) {
      case READ:
        if (rule.state() == WorkflowState.DELETED) {
          return null;
        }

        // A rule that is not SERVING and not DELETED is resolved against its parent's generating
        // rule. Only SERVING indexes whose modes the resolved parent also has are kept. Example:
        // the rule serves ASC and DESC, the parent has only ASC, so only ASC remains.
        if (workflowStateInSubsetSpec(subsetSpec, rule.state())) { // SERVING
          return filterSingleFieldIndexes(rule, new WorkflowStateFilter(subsetSpec));
        } else {
          // Resolve against the rule generating the parent property path.
          SingleFieldIndexingRule parent =
              resolveSingleFieldIndexingRule(subsetSpec, config, config.generatingRule(rule.ref().parent()));
          return filterSingleFieldIndexes(
              rule,
              new WorkflowStateFilter(subsetSpec),
              // Only keep modes that the parent rule also has.
              Predicates.in(parent.indexes().keySet()));
        }

      case REPORT:
        // For REPORT, both the rule and each of its indexes must be up(), rather than merely not
        // DELETED.
        if (!rule.state().up()) {
          return null;
        }
        return filterSingleFieldIndexes(rule, new WorkflowStateUpFilter());
      case WRITE:
      case FULLY_APPLIED:
      case PARTIALLY_OR_FULLY_APPLIED:
        if (!workflowStateInSubsetSpec(subsetSpec, rule.state())) {
          return null;
        }
        return filterSingleFieldIndexes(rule, new WorkflowStateFilter(subsetSpec));
      default:
        // Each IndexSubsetSpec value needs a case here; a new value would reach this throw.
        throw new AssertionError("unreachable");
    }
  }

  /**
   * Returns a rule consisting of single field indexes where the associated workflow states meet
   * the predicate requirements.
   */
  private static SingleFieldIndexingRule filterSingleFieldIndexes(
      SingleFieldIndexingRule rule, Predicate<WorkflowState> predicate) {
    return filterSingleFieldIndexes(rule, predicate, Predicates.alwaysTrue());
  }

  /**
   * Returns a rule consisting of single field indexes where the associated workflow states and
   * modes meet the predicate requirements.
   */
  private static SingleFieldIndexingRule filterSingleFieldIndexes(
      SingleFieldIndexingRule rule,
      Predicate<WorkflowState> statePredicate,
      Predicate<SingleFieldIndex.Mode> modePredicate) {
    ImmutableMap<SingleFieldIndex.Mode, WorkflowState> indexes = rule.indexStates();
    // When every mode and state already passes, the original rule is returned instead of
    // rebuilding it.
    if (indexes.keySet().stream().allMatch(modePredicate)
        && indexes.values().stream().allMatch(statePredicate)) {
      return rule;
    }
    ImmutableMap.Builder<SingleFieldIndex.Mode, SingleFieldIndex> result = ImmutableMap.builder();
    for (Map.Entry<SingleFieldIndex.Mode, SingleFieldIndex> entry : rule.indexes().entrySet()) {
      SingleFieldIndex.Mode mode = entry.getKey();
      SingleFieldIndex index = entry.getValue();
      if (statePredicate.test(index.workflowState())
          && modePredicate.test(mode)) {
        result.put(mode, index);
      }
    }
    // The result may have no indexes, and classifySubtrees then treats its path as unindexed.
    return rule.withIndexes(result.build());
  }

  private static TrieNode buildSingleFieldIndexingTrie(
      Iterable<SingleFieldIndexingRule> rules) {
    TrieNode.Builder rootBuilder = TrieNode.builder();
    SingleFieldIndexingRule defaultRule = null;
    for (SingleFieldIndexingRule rule : rules) {
      SingleFieldRef ref = rule.ref();
      // Database and kind rules set the root modes; a kind rule takes precedence.
      if (ref.isDatabase() && defaultRule == null) {
        defaultRule = rule;
        continue;
      }
      if (ref.isKind()) {
        defaultRule = rule;
        continue;
      }
      TrieNode.Builder node = rootBuilder.child(ref.propertyPath()); // handles nulls correctly
      // An empty mode set is non-null, so it overrides modes inherited from ancestors. Two rules
      // on the same path leave the last one's modes.
      node.modes(rule.indexes().keySet());
    }
    if (defaultRule != null) {
      // Root modes are set after the loop, so where the default rule appears among the rules does
      // not matter.
      rootBuilder.modes(defaultRule.indexes().keySet());
    }
    return rootBuilder.build();
  }

  private static void classifySubtrees(
      Iterable<SingleFieldIndexingRule> rules,
      TrieNode trie,
      Set<PropertyPath> indexedSubtrees,
      ImmutableSet.Builder<PropertyPath> unindexedSubtrees) {
    for (SingleFieldIndexingRule rule : rules) {
      PropertyPath path = rule.ref().propertyPath();
      // A rule with no indexes marks an unindexed subtree; the default rule has a null path and is
      // not recorded.
      if (rule.indexes().isEmpty()) {
        if (path != null) { // skip default
          unindexedSubtrees.add(path);
        }
        continue;
      }

      // Inherited modes count here. With a indexed and a.b unconfigured, a.b.c is skipped because
      // a.b inherits from a.
      if (path != null && !trie.modes(path.dropLastPathSegment()).isEmpty()) {
        // A parent path is already indexed, so this path does not start a subtree.
        continue;
      }

      // A default rule with indexes adds null here.
      indexedSubtrees.add(path);
    }
  }

  private static ImmutableSet<DatastoreBuiltinIndex.Mode> filterDatastoreBuiltins(
        ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltinIndexes, Predicate<WorkflowState> statePredicate) {
    ImmutableSet.Builder<DatastoreBuiltinIndex.Mode> builtins = ImmutableSet.builder();
    for (DatastoreBuiltinIndex builtin : datastoreBuiltinIndexes) {
      if (statePredicate.test(builtin.workflowState())) {
        // Builtins are reduced to their modes, so two builtins with the same mode give one entry.
        builtins.add(builtin.mode());
      }
    }
    return builtins.build();
  }

  private static ImmutableMultiset<Index> filterCompositeIndexes(
      ImmutableMultiset<Index> compositeIndexes, Predicate<WorkflowState> statePredicate) {
    ImmutableMultiset.Builder<Index> indexes = ImmutableMultiset.builder();
    for (Index index : compositeIndexes) {
      if (statePredicate.test(index.workflowState())
          && !index.definition().isBuiltinSingleProperty()) {
        indexes.add(index);
      }
    }
    return indexes.build();
  }

  private static ImmutableMultiset<Index> filterCompositeIndexes(
        ImmutableMultiset<Index> compositeIndexes, Query.Semantics semantics) {
    ImmutableMultiset.Builder<Index> indexes = ImmutableMultiset.builder();
    for (Index index : compositeIndexes) {
      // A definition whose semantics is null just fails the match.
      if (semantics.equals(index.definition().semantics()) && !index.definition().isStbti()) {
        indexes.add(index);
      }
    }
    return reuseSuperCollectionWhenSame(indexes.build(), compositeIndexes);
  }

  private static ImmutableMultiset<Index> filterStbtiIndexes(ImmutableMultiset<Index> compositeIndexes) {
    ImmutableMultiset.Builder<Index> indexes = ImmutableMultiset.builder();
    for (Index index : compositeIndexes) {
      if (index.definition().isStbti()) {
        indexes.add(index);
      }
    }
    return reuseSuperCollectionWhenSame(indexes.build(), compositeIndexes);
  }

  /** Returns true if the <code>workflow state</code> is contained in the <code>subsetSpec</code>. */
  private static boolean workflowStateInSubsetSpec(
      IndexSubsetSpec subsetSpec, @Nullable WorkflowState state) {
    // A null state belongs to no subset spec.
    if (state == null) {
      return false;
    }

    switch (subsetSpec) {
      case READ:
        return state == WorkflowState.SERVING;
      case REPORT:
        return state != WorkflowState.DELETED;
      case WRITE:
        return state.write();
      case FULLY_APPLIED:
        return state == WorkflowState.SERVING || state == WorkflowState.NON_SERVING;
      case PARTIALLY_OR_FULLY_APPLIED:
        return state.write() || state.finalizing();
    }
    throw new IllegalArgumentException("Unknown IndexSubsetSpec.");
  }

  private static class WorkflowStateUpFilter implements Predicate<WorkflowState> {
    @Override
    public boolean test(WorkflowState input) {
      return input.up();
    }
  }

  /** Filter for Composite indexes and DatastoreBuiltin in KindIndexGroupSubset creation process. */
  private static class WorkflowStateFilter implements Predicate<WorkflowState> {
    private final IndexSubsetSpec subsetSpec;

    WorkflowStateFilter(IndexSubsetSpec subsetSpec) {
      this.subsetSpec = subsetSpec;
    }

    @Override
    public boolean test(WorkflowState input) {
      return workflowStateInSubsetSpec(subsetSpec, input);
    }
  }

  @AutoValue
  abstract static class TrieNode {
    /**
     * Modes for this path, inherited by descendants that set none. Null if this path has no
     * configuration.
     */
    @Nullable
    protected abstract ImmutableSet<SingleFieldIndex.Mode> modes();

    /** Returns the enabled modes of {@code path}. */
    ImmutableSet<SingleFieldIndex.Mode> modes(@Nullable PropertyPath path) {
      TrieNode current = this;
      ImmutableSet<SingleFieldIndex.Mode> currentModes = current.modes();
      // The walk goes as deep as the path matches child nodes. The deepest node with non-null
      // modes decides the result, and any unmatched remainder inherits it. Example: root {ASC} and
      // child a {} give {} for a.b and {ASC} for x.
      while (path != null && current.children().containsKey(path.segment())) {
        current = current.children().get(path.segment());
        path = path.next();
        currentModes = current.modes() != null ? current.modes() : currentModes;
      }
      return currentModes;
    }

    protected abstract ImmutableMap<PropertyPathSegment, TrieNode> children();

    static Builder builder() {
      return new Builder();
    }

    static class Builder {
      private ImmutableSet<SingleFieldIndex.Mode> modes;
      private final Map<PropertyPathSegment, Builder> children = new HashMap<>();

      void modes(ImmutableSet<SingleFieldIndex.Mode> modes) {
        this.modes = modes;
      }

      Builder child(PropertyPathSegment segment) {
        // Rules sharing a path prefix reuse the same nodes instead of replacing them.
        Builder child = children.computeIfAbsent(segment, k -> new Builder());
        return child;
      }

      Builder child(@Nullable PropertyPath path) {
        Builder current = this;
        while (path != null) {
          current = current.child(path.segment());
          path = path.next();
        }
        return current;
      }

      TrieNode build() {
        ImmutableMap.Builder<PropertyPathSegment, TrieNode> finalChildren = ImmutableMap.builder();
        for (Map.Entry<PropertyPathSegment, Builder> entry : children.entrySet()) {
          finalChildren.put(entry.getKey(), entry.getValue().build());
        }
        // modes stays null for a node no rule configured, which lets descendants inherit.
        return new AutoValue_KindIndexGroupSubset_TrieNode(modes, finalChildren.build());
      }
    }
  }

  private static <E, C extends ImmutableCollection<E>> C reuseSuperCollectionWhenSame(
      C subCollection, C superCollection) {
    // Callers pass a filtered copy of superCollection, so equal sizes mean equal contents and the
    // existing instance can be shared.
    if (subCollection.size() == superCollection.size()) {
      return superCollection;
    }
    return subCollection;
  }
}
