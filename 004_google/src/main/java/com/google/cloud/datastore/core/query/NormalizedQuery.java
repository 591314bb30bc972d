/*
 * Splits a query's top-level condition into the branches of a disjunction.
 */
package com.google.cloud.datastore.core.query;

import com.google.cloud.datastore.core.rep.Condition;
import com.google.cloud.datastore.core.rep.LogicalCondition;
import com.google.cloud.datastore.core.rep.Query;
import com.google.common.collect.ImmutableList;

import java.util.Collections;

/** Utility methods to inspect a normalized query. */
public class NormalizedQuery {
  private NormalizedQuery() {}

  public static Iterable<Condition> disjunctions(Query query) {
    if (query.condition() == null) {
      // A missing condition yields one null branch, so callers loop once instead of not at all.
      return Collections.<Condition>singleton(null);
    }
    if (query.condition().op() == Condition.Op.OR) {
      // A top-level OR yields its sub-conditions; any other condition is a single branch.
      return ((LogicalCondition) query.condition()).subConditions();
    }
    return ImmutableList.of(query.condition());
  }
}
