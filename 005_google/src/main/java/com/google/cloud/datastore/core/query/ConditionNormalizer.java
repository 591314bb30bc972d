package com.google.cloud.datastore.core.query;

import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.AggregationQuery;
import com.google.cloud.datastore.core.rep.Condition;
import com.google.cloud.datastore.core.rep.LogicalCondition;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.logs.ProblemCode;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Normalizes a query, putting it in Disjunctive normal form (DNF) and ensuring that conditions are
 * logically equivalent post-normalization.
 *
 * <p>A query in DNF consists of a set of disjunctions of conjunctions (where a logical "AND" is a
 * "conjunction" and "OR" is a "disjunction"). Queries that are not in DNF are rewritten into DNF.
 */
public final class ConditionNormalizer {

  /** Maximum number of disjunctions that can be created by normalization. */
  private final int maxDisjunctions;

  /** Limit on the number of combinations produced while distributing an And over Ors. */
  private final int softMaxDisjunctions;

  public ConditionNormalizer(int maxDisjunctions) {
    this.maxDisjunctions = maxDisjunctions;
    // The soft limit is checked on raw combinations before duplicates merge, so it is looser than
    // the hard limit applied after normalization. For example, a maximum of 10 allows up to 20
    // combinations.
    this.softMaxDisjunctions = maxDisjunctions * 2;
  }

  /**
   * Normalize a query.
   *
   * @param query query to normalize
   * @return An equivalent query, with its condition in DNF form.
   * @throws ValidationException if the original query was too large to normalize.
   */
  @ResultIgnorabilityUnspecified
  public Query normalize(Query query) throws ValidationException {
    // A query without a condition is returned as is.
    if (query.condition() == null) {
      return query;
    }
    return query.toBuilder().condition(toDisjunctiveNormalForm(query.condition())).build();
  }

  /** Normalize the underlying query of an aggregation query, putting it in DNF. */
  public AggregationQuery normalize(AggregationQuery query) throws ValidationException {
    return query.toBuilder().from(normalize(query.from())).build();
  }

  private Condition toDisjunctiveNormalForm(Condition condition) throws ValidationException {
    condition = toDnfRecursive(false, condition);
    // Apply a hard limit to the number of OR filters in the normalized query.
    if (condition.op() == Condition.Op.OR) {
      LogicalCondition orCondition = (LogicalCondition) condition;
      // This hard limit applies to the final deduplicated OR. A top-level AND or a single leaf
      // counts as one disjunct and is never rejected here.
      if (orCondition.subConditions().size() > maxDisjunctions) {
        throw new ValidationException(
            String.format(
                "Too many disjunctions after normalization. Result had %s disjunctions which is"
                    + " more than the maximum of %s",
                orCondition.subConditions().size(), maxDisjunctions),
            ProblemCode.TOO_MANY_NORMALIZED_DISJUNCTIONS);
      }
    }
    return condition;
  }

  private Condition toDnfRecursive(boolean not, Condition condition) throws ValidationException {
    switch (condition.op()) {
      case AND:
      case OR:
        return toDnfOrAnd(not, (LogicalCondition) condition);
      default:
        return condition;
    }
  }

  private Condition toDnfOrAnd(boolean not, LogicalCondition condition)
      throws ValidationException {
    Condition.Op op = condition.op();
    var normalizedOp =
        not ? (op == Condition.Op.AND ? Condition.Op.OR : Condition.Op.AND) : op;

    var normalizedSubConditionsBuilder = ImmutableSet.<Condition>builder();
    boolean normalizedSubConditionsMatchesOriginal =
        toDnfOrAndSubConditions(
            not, normalizedOp, condition, normalizedSubConditionsBuilder /* in,out */);
    ImmutableSet<Condition> normalizedSubConditions =
        normalizedSubConditionsMatchesOriginal
            ? condition.subConditions()
            : normalizedSubConditionsBuilder.build();
    // For AND conditions, we check the normalized sub conditions for ORs and distribute the AND
    // over the disjunctions if needed.
    if (normalizedOp == Condition.Op.AND) {
      // A single OR child is enough to distribute over every child.
      for (var subCondition : normalizedSubConditions) {
        if (subCondition.op() == Condition.Op.OR) {
          return transformAndOfOrsToOrOfAnds(normalizedSubConditions);
        }
      }
    }

    // For OR conditions or Ands with no ORs in the sub conditions, we don't need to do anything for
    // distribution but we will make a new Or/And with any fixups in the sub conditions, or return
    // the original condition if nothing changed.
    if (!not && normalizedSubConditionsMatchesOriginal) {
      // Returning the same instance lets a parent's identity check treat this subtree as
      // unchanged.
      return condition;
    }
    return LogicalCondition.create(normalizedOp, normalizedSubConditions);
  }

  /** Returns `true` if `normalizedSubConditionsBuilder` is identical to `condition`. */
  @CanIgnoreReturnValue
  private boolean toDnfOrAndSubConditions(
      boolean not,
      Condition.Op normalizedOp,
      LogicalCondition condition,
      ImmutableSet.Builder<Condition> normalizedSubConditionsBuilder)
      throws ValidationException {
    boolean outputMatchesInput = true;
    for (Condition subCondition : condition.subConditions()) {
      // Instead of calling toDnfRecursive we can just call ourselves here in the recursive case.
      // This lazily flattens out groups of Ors and Ands that can be fixed by normalization before
      // we make those calls to distribute nested Ors and Ands.
      if (subCondition.op() == condition.op()) {
        LogicalCondition logicalSubCondition = (LogicalCondition) subCondition;
        // The return value is not needed, because splicing always marks the output as changed.
        toDnfOrAndSubConditions(
            not, normalizedOp, logicalSubCondition, normalizedSubConditionsBuilder);

        outputMatchesInput = false;
        continue;
      }

      Condition normalizedSubCondition = toDnfRecursive(not, subCondition);
      // A normalized child can come back with the collecting operator. For example, an AND
      // distributed into an OR under an OR parent. Its children are merged so the result stays one
      // level deep.
      if (normalizedSubCondition.op() == normalizedOp) {
        LogicalCondition orAndSubCondition = (LogicalCondition) normalizedSubCondition;
        normalizedSubConditionsBuilder.addAll(orAndSubCondition.subConditions());

        outputMatchesInput = false;
        continue;
      }

      normalizedSubConditionsBuilder.add(normalizedSubCondition);

      // This is a reference comparison. It relies on toDnfRecursive returning the same instance
      // for subtrees that needed no change.
      if (normalizedSubCondition != subCondition) {
        outputMatchesInput = false;
      }
    }

    return outputMatchesInput;
  }

  /**
   * Rewrites expressions of the form "(A OR B) AND C" into "(A AND C) OR (B AND C)".
   *
   * @param andSubConditions the set of conditions that are Anded together, the immediate subs of
   *     the And of Ors in our example.
   * @return A new condition that is the result of the normalization described above
   */
  private LogicalCondition transformAndOfOrsToOrOfAnds(ImmutableSet<Condition> andSubConditions)
      throws ValidationException {
    // A list where each entry corresponds to one of the "Anded" together conditions. The entry is
    // either the set of Or sub conditions or a singleton set containing a non-Or condition. At
    // least one of these sets comes from an Or.
    List<Set<Condition>> conditionListList = new ArrayList<Set<Condition>>();

    for (Condition andSubCondition : andSubConditions) {
      if (andSubCondition.op().equals(Condition.Op.OR)) {
        conditionListList.add(((LogicalCondition) andSubCondition).subConditions());
      } else {
        conditionListList.add(ImmutableSet.<Condition>of(andSubCondition));
      }
    }

    // All the possible combinations of And of lists in the example above. Each list in the result
    // corresponds to a disjunct in the normalized form comprised of anded together conjuncts.
    Set<List<Condition>> cartesianProducts = Sets.cartesianProduct(conditionListList);

    // This runs before any combination is built. The count is the product of the set sizes: (A OR
    // B) AND (C OR D OR E) AND F gives 2 * 3 * 1 = 6. The count can be larger than the final
    // number of disjuncts, because equal conjunctions collapse in the result set.
    if (cartesianProducts.size() > softMaxDisjunctions) {
      throw new ValidationException(
          String.format(
              "Too many disjunctions after normalization, the maximum is %s", maxDisjunctions),
          ProblemCode.TOO_MANY_NORMALIZED_DISJUNCTIONS);
    }

    ImmutableSet.Builder<Condition> andConditionsBuilder = ImmutableSet.builder();
    for (List<Condition> conditionList : cartesianProducts) {
      // Check that things are as we expect from above so things don't bitrot out from under us.
      for (Condition condition : conditionList) {
        // OR children were already flattened during collection, so none of their members is itself
        // an OR.
        Preconditions.checkState(
            !condition.op().equals(Condition.Op.OR),
            "Unexpected operator while normalizing query");
      }

      // A member taken from an OR may be an AND, so it is flattened to keep each disjunct one
      // level deep. Duplicates collapse: (A OR B) AND A yields the disjuncts A and (B AND A).
      ImmutableSet<Condition> flattenedConditions = flattenAnd(conditionList);
      // A lone conjunct is emitted bare instead of as a one-element AND.
      if (flattenedConditions.size() == 1) {
        andConditionsBuilder.add(Iterables.getOnlyElement(flattenedConditions));
      } else {
        Condition andCondition = LogicalCondition.create(Condition.Op.AND, flattenedConditions);
        andConditionsBuilder.add(andCondition);
      }
    }
    Condition orCondition = LogicalCondition.create(Condition.Op.OR, andConditionsBuilder.build());

    return (LogicalCondition) orCondition;
  }

  /**
   * Handle flattening nested And clauses.
   *
   * <p>This turns something like "A and (B and C)" into the flat set of conjuncts "A, B, C".
   */
  private ImmutableSet<Condition> flattenAnd(List<Condition> conditions) {
    ImmutableSet.Builder<Condition> conditionBuilder = ImmutableSet.builder();
    for (Condition condition : conditions) {
      if (condition.op().equals(Condition.Op.AND)) {
        conditionBuilder.addAll(((LogicalCondition) condition).subConditions());
      } else {
        conditionBuilder.add(condition);
      }
    }
    return conditionBuilder.build();
  }
}
