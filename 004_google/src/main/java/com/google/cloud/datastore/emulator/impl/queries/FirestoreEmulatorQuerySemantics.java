package com.google.cloud.datastore.emulator.impl.queries;

import static com.google.cloud.datastore.emulator.impl.queries.FirestoreEmulatorQueryExecutor.materializeIndexTable;
import static com.google.cloud.datastore.emulator.impl.queries.FirestoreEmulatorQueryExecutor.performScans;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.emulator.impl.queries.FirestoreEmulatorQueryExecutor.IndexTableScan;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.util.Optional;

/** Implementation of query semantics for firestore emulator query. */
public final class FirestoreEmulatorQuerySemantics {
  private final FirestoreEmulatorQueryPlanner planner;

  public FirestoreEmulatorQuerySemantics(Config.DatastoreConfig datastoreConfig) {
    this.planner = new FirestoreEmulatorQueryPlanner(datastoreConfig);
  }

  /** Computes an entity set for a query over a dataset. */
  public ImmutableList<EntityRef> runQuery(ImmutableList<Entity> entities, Query query)
      throws ValidationException {
    // First we validate and normalize the query.
    planner.validate(query);
    Query normalized = planner.normalize(query);

    // Without an ancestor the scan is rooted at the empty ref of the query's partition.
    EntityRef parent =
        Optional.ofNullable(normalized.ancestor())
            .orElseGet(() -> EntityRef.createEmpty(normalized.scope().partition()));

    // Planning the query can yield multiple query plans if we're dealing with a DNF query
    ImmutableSet<FirestoreEmulatorQueryPlanner.PerfectQueryPlan> perfectQueryPlans =
        planner.planQuery(normalized);

    // An empty set means every disjunct's range was empty, so no index table needs to be built.
    if (perfectQueryPlans.isEmpty()) {
      return ImmutableList.of();
    }

    // Generate scans for each perfect query plan
    ImmutableList<IndexTableScan> indexTableScans =
        perfectQueryPlans
            .stream()
            .map(
                scan ->
                    IndexTableScan.of(
                        materializeIndexTable(entities, scan.index(), parent), scan.range()))
            .collect(ImmutableList.toImmutableList());

    // Results from all scans are merged using the first plan's postfix comparator. Every plan is
    // built from the same normalized order-by list.
    return performScans(
        indexTableScans,
        Preconditions.checkNotNull(Iterables.getFirst(perfectQueryPlans, null)).postfixComparator(),
        normalized.offset(),
        Optional.ofNullable(normalized.limit()));
  }
}
