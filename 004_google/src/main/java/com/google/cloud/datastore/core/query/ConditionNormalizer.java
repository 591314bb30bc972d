package com.google.cloud.datastore.core.query;

import com.google.cloud.datastore.core.exception.ProblemCode;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.Condition;
import com.google.cloud.datastore.core.rep.LogicalCondition;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/** Normalizer that transforms filter conditions into Disjunctive Normal Form (DNF). */
public class ConditionNormalizer {

  // Maximum number of OR branches allowed after normalization.
  private final int maxOrSubConditions;

  public ConditionNormalizer(int maxOrSubConditions) {
    this.maxOrSubConditions = maxOrSubConditions;
  }

  /**
   * A null condition, meaning no filter, is returned as null.
   */
  public Condition toDisjunctiveNormalForm(@Nullable Condition condition)
      throws ValidationException {
    if (condition == null) {
      return null;
    }
    condition = toDnfRecursive(false, condition);

    // Only an OR root can exceed the limit; distribution checks its own product, but flattened ORs
    // of ORs are only counted here.
    if (condition.op() == Condition.Op.OR) {
      if (((LogicalCondition) condition).subConditions().size() > maxOrSubConditions) {
        throw new ValidationException("Too many OR sub-clauses after normalization.",
            ProblemCode.TOO_MANY_NORMALIZED_DISJUNCTIONS);
      }
    }
    return condition;
  }

  /**
   * Normalizes a condition to ensure it is in Disjunctive Normal Form (DNF).
   *
   * <p>This is done by:
   * <ul>
   *   <li>Pushing NOT conditions down the tree, turning "and" and "or" conditions into their
   *   duals, until the NOT reaches a primitive condition, which is then wrapped in a NOT.
   *   <li>Transforming the result into a disjunction (OR) of conjunctions (AND) by distributing
   *   the ANDs over the ORs.
   * </ul>
   */
  private Condition toDnfRecursive(boolean not, Condition condition) throws ValidationException {
    switch (condition.op()) {
      case RESERVED_NOT:
        // A NOT is assumed to hold exactly one sub-condition; only the first is read.
        return toDnfNot(not, (LogicalCondition) condition);
      case AND:
      case OR:
        return toDnfOrAnd(not, (LogicalCondition) condition);
      default:
        if (not) {
          // Wrap the primitive condition in a NOT.
          return LogicalCondition.create(Condition.Op.RESERVED_NOT, ImmutableList.of(condition));
        } else {
          return condition;
        }
    }
  }

  /** Normalizes a condition that starts with a NOT.
   *
   * <p>NOTs are pushed down the tree, and cancelled when they encounter an inner NOT.
   */
  private Condition toDnfNot(boolean not, LogicalCondition notCondition)
      throws ValidationException {
    Condition subCondition = notCondition.subConditions().get(0);
    Condition.Op subConditionOp = subCondition.op();
    // The same instance is returned so the identity check in toDnfOrAndSubConditions sees it as
    // unchanged.
    if (!not
        && subConditionOp != Condition.Op.RESERVED_NOT
        && subConditionOp != Condition.Op.AND
        && subConditionOp != Condition.Op.OR) {
      // A NOT directly wrapping a primitive condition is already normalized.
      return notCondition;
    } else {
      // Push the outer NOT one level down and convert the inner conditions to DNF.
      return toDnfRecursive(!not, subCondition);
    }
  }

  /**
   * Normalizes a condition that consists of an AND or an OR.
   *
   * <p>First it ensures that all the child conditions are normalized. If any of them is an AND or
   * an OR of the same type as the parent condition, it "flattens" it by adding the child's
   * sub-conditions directly to the parent.
   *
   * <p>If the result is an AND, it transforms the subconditions into an OR of ANDs.
   *
   * <p>It is inelegant that sometimes we return the same AND it was passed (when not == false) or
   * create a new identical AND. This is done to create only as few objects as possible. We need to
   * process each sub-condition. If at the end, no subcondition has changed and the condition op
   * hasn't changed, then we know the output should be the same as the input.
   */
  private Condition toDnfOrAnd(boolean not, LogicalCondition condition)
      throws ValidationException {
    Condition.Op op = condition.op();

    // If the condition should be negated, the output op must be the dual of the input op,
    // i.e. AND if the input is OR or OR if the input is AND.
    Condition.Op normalizedOp = not
        ? (op == Condition.Op.AND ? Condition.Op.OR : Condition.Op.AND)
        : op;

    // Collects the normalized, flattened sub-conditions.
    ImmutableList.Builder<Condition> normalizedSubConditionsBuilder = ImmutableList.builder();

    boolean normalizedSubConditionsMatchesOriginal = toDnfOrAndSubConditions(
        not,
        normalizedOp,
        condition,
        normalizedSubConditionsBuilder);

    // Reusing the original list avoids building a new one when nothing changed.
    ImmutableList<Condition> normalizedSubConditions = normalizedSubConditionsMatchesOriginal
        ? condition.subConditions()
        : normalizedSubConditionsBuilder.build();

    // Negation can turn an OR into an AND (NOT(a OR b) becomes AND(NOT a, NOT b)), which may then
    // need distributing.
    if (normalizedOp == Condition.Op.AND) {
      // Distribute the AND over any OR sub-condition.
      for (Condition subCondition : normalizedSubConditions) {
        if (subCondition.op() == Condition.Op.OR) {
          // Returning at the first OR is enough, since the transform handles every OR in the list.
          return transformAndOfOrsToOrOfAnds(normalizedSubConditions);
        }
      }
    }

    // The input is returned only when the op was not flipped and no child changed; parents detect
    // change by identity.
    if (!not && normalizedSubConditionsMatchesOriginal) {
      return condition;
    }
    return LogicalCondition.create(normalizedOp, normalizedSubConditions);
  }

  /**
   * Appends all normalized sub conditions, flattened, to the passed-in builder, recursively.
   *
   * @return Whether the normalized sub-conditions are identical to the original conditions
   */
  private boolean toDnfOrAndSubConditions(
      boolean not,
      Condition.Op normalizedOp,
      LogicalCondition condition,
      ImmutableList.Builder<Condition> normalizedSubConditionsBuilder) throws ValidationException {

    boolean outputMatchesInput = true;

    for (Condition subCondition : condition.subConditions()) {
      // Under negation, parent and child ops flip alike, so a same-op child is flattened, passing
      // the same not flag to its children.
      if (subCondition.op() == condition.op()) {
        // Recursively flatten AND of ANDs and OR of ORs
        LogicalCondition logicalSubCondition = (LogicalCondition) subCondition;
        toDnfOrAndSubConditions(not, normalizedOp, logicalSubCondition, normalizedSubConditionsBuilder);
        // We've looped into an inner AND of ANDs or OR of ORs so the output can't match the input.
        outputMatchesInput = false;
      } else {
        Condition normalizedSubCondition = toDnfRecursive(not, subCondition);
        // For example, AND(a, NOT(OR(b, c))) yields the child AND(NOT b, NOT c), which is merged
        // into AND(a, NOT b, NOT c).
        if (normalizedSubCondition.op() == normalizedOp) {
          // Remove an AND that is inside an AND (where its parent has been negated) or an OR in an
          // OR by adding the sub-conditions directly to the parent.
          LogicalCondition orAndSubCondition = (LogicalCondition) normalizedSubCondition;
          normalizedSubConditionsBuilder.addAll(orAndSubCondition.subConditions());
          // The input had to be an AND of ANDs or an OR of ORs and thus different from the output.
          outputMatchesInput = false;
        } else {
          normalizedSubConditionsBuilder.add(normalizedSubCondition);
          // Identity comparison: any new object marks the output as changed.
          if (normalizedSubCondition != subCondition) {
            outputMatchesInput = false;
          }
        }
      }
    }
    return outputMatchesInput;
  }

  private Condition transformAndOfOrsToOrOfAnds(ImmutableList<Condition> andSubConditions)
      throws ValidationException {
    // Each inner list holds the sub-conditions of one resulting AND.
    List<List<Condition>> conditionListList = new ArrayList<>();
    // Starting with one empty conjunction lets the first OR expand 1 list into one list per
    // branch.
    conditionListList.add(new ArrayList<>());

    for (Condition andSubCondition : andSubConditions) {
      if (andSubCondition.op() == Condition.Op.OR) {
        // AND(a, OR(b, c), OR(d, e)) grows [a] to [a,b],[a,c] and then to
        // [a,b,d],[a,c,d],[a,b,e],[a,c,e].
        addOrSubConditionsToConditionListList((LogicalCondition) andSubCondition, conditionListList);
      } else {
        // Add the sub-condition directly to each list of AND conditions.
        for (List<Condition> normalizedAndSubConditions : conditionListList) {
          // Conditions added here reach every existing list; lists copied later inherit them.
          normalizedAndSubConditions.add(andSubCondition);
        }
      }
    }

    ImmutableList.Builder<Condition> andConditionsBuilder = ImmutableList.builder();
    for (List<Condition> conditionList : conditionListList) {
      Condition andCondition =
          LogicalCondition.create(Condition.Op.AND, ImmutableList.copyOf(conditionList));
      andConditionsBuilder.add(andCondition);
    }

    return LogicalCondition.create(Condition.Op.OR, andConditionsBuilder.build());
  }

  private void addOrSubConditionsToConditionListList(
      LogicalCondition orCondition, List<List<Condition>> conditionListList)
      throws ValidationException {

    ImmutableList<Condition> orSubConditions = orCondition.subConditions();
    int numOrSubConditions = orSubConditions.size();
    int oldNumConditionLists = conditionListList.size();

    // The product is checked before any copying, so an oversized expansion fails before allocating
    // lists.
    int newNumConditionLists = numOrSubConditions * oldNumConditionLists;
    if (newNumConditionLists > maxOrSubConditions) {
      throw new ValidationException("Too many OR sub-clauses after normalization.",
          ProblemCode.TOO_MANY_NORMALIZED_DISJUNCTIONS);
    }

    // Make copies of the existing ANDs for each additional OR sub-condition.
    for (int copyCounter = 1; copyCounter < numOrSubConditions; copyCounter++) {
      // Copies are appended after the originals, so copy k occupies indices k*old through
      // k*old+old-1.
      for (int listListIndex = 0; listListIndex < oldNumConditionLists; listListIndex++) {
        List<Condition> oldConditionList = conditionListList.get(listListIndex);
        List<Condition> newConditionList = new ArrayList<>(oldConditionList);
        conditionListList.add(newConditionList);
      }
    }

    // Distribute AND over OR with cross product: each block of copies gets one OR sub-condition.
    for (int listListIndex = 0; listListIndex < newNumConditionLists; listListIndex++) {
      // With 2 old lists and 3 branches, indices 0-1 get branch 0, 2-3 branch 1 and 4-5 branch 2.
      int orSubConditionListIndex = listListIndex / oldNumConditionLists;
      Condition orSubCondition = orSubConditions.get(orSubConditionListIndex);
      // An AND branch is inlined so each resulting conjunction stays flat.
      if (orSubCondition.op() == Condition.Op.AND) {
        LogicalCondition andCondition = (LogicalCondition) orSubCondition;
        conditionListList.get(listListIndex).addAll(andCondition.subConditions());
      } else {
        conditionListList.get(listListIndex).add(orSubCondition);
      }
    }
  }
}
