/*
 * Checks how ConditionNormalizer rewrites trees of AND, OR and NOT conditions into an OR of ANDs
 * of leaves or negated leaves, and how it caps the number of disjuncts. The leaves are fixed Leaf
 * instances, and and, or and not build LogicalCondition nodes. Expected trees are built with the
 * same helpers and compared with assertEquals, while assertSame checks that a result is the very
 * object given.
 */
package com.google.cloud.datastore.core.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.cloud.datastore.core.exception.ProblemCode;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.Condition;
import com.google.cloud.datastore.core.rep.Condition.Op;
import com.google.cloud.datastore.core.rep.LogicalCondition;
import com.google.common.collect.ImmutableList;
import org.junit.Test;

public class ConditionNormalizerTest {
  /**
   * A minimal EQ condition whose toString is its name, so failure messages print readable trees.
   */
  private static final class Leaf extends Condition {
    final String name;

    Leaf(String name) {
      this.name = name;
    }

    @Override
    public Op op() {
      return Op.EQ;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  private static final Condition A = new Leaf("a");
  private static final Condition B = new Leaf("b");
  private static final Condition C = new Leaf("c");
  private static final Condition D = new Leaf("d");

  private static Condition and(Condition... c) {
    return LogicalCondition.create(Op.AND, ImmutableList.copyOf(c));
  }

  private static Condition or(Condition... c) {
    return LogicalCondition.create(Op.OR, ImmutableList.copyOf(c));
  }

  private static Condition not(Condition c) {
    // RESERVED_NOT wraps exactly one operand.
    return LogicalCondition.create(Op.RESERVED_NOT, ImmutableList.of(c));
  }

  @Test
  public void nestedAndOrBecomesAnOrOfAnds() throws Exception {
    // A limit of 10 exceeds every result here. In a cross product the first factor's disjuncts
    // vary fastest: a AND c, b AND c, then a AND d, b AND d.
    ConditionNormalizer normalizer = new ConditionNormalizer(10);
    // a AND (b OR (c AND d)) -> (a AND b) OR (a AND c AND d)
    assertEquals(or(and(A, B), and(A, C, D)),
        normalizer.toDisjunctiveNormalForm(and(A, or(B, and(C, D)))));
    // (a OR b) AND (c OR d): the cross product
    assertEquals(or(and(A, C), and(B, C), and(A, D), and(B, D)),
        normalizer.toDisjunctiveNormalForm(and(or(A, B), or(C, D))));
    // nested ANDs and ORs of the same kind are flattened
    assertEquals(or(A, B, C), normalizer.toDisjunctiveNormalForm(or(A, or(B, C))));
  }

  @Test
  public void notIsPushedDownToTheLeaves() throws Exception {
    // NOT(a OR (b AND c)) is NOT a AND (NOT b OR NOT c), which then distributes into two
    // disjuncts.
    ConditionNormalizer normalizer = new ConditionNormalizer(10);
    // NOT(a OR (b AND c)) -> (NOT a AND NOT b) OR (NOT a AND NOT c)
    assertEquals(or(and(not(A), not(B)), and(not(A), not(C))),
        normalizer.toDisjunctiveNormalForm(not(or(A, and(B, C)))));
    // A double negation cancels and returns the leaf itself.
    assertSame(A, normalizer.toDisjunctiveNormalForm(not(not(A))));
  }

  @Test
  public void formsAlreadyNormalAreReturnedAsIs() throws Exception {
    ConditionNormalizer normalizer = new ConditionNormalizer(10);
    Condition dnf = or(and(A, not(B)), C);
    // Input already in normal form comes back as the same object, and null passes through as null.
    assertSame(dnf, normalizer.toDisjunctiveNormalForm(dnf));
    assertEquals(null, normalizer.toDisjunctiveNormalForm(null));
  }

  @Test
  public void tooManyDisjunctionsAreRejected() throws Exception {
    ConditionNormalizer normalizer = new ConditionNormalizer(3);
    // With a limit of 3, the cross product's 4 disjuncts are rejected.
    ValidationException product = assertThrows(ValidationException.class,
        () -> normalizer.toDisjunctiveNormalForm(and(or(A, B), or(C, D))));
    assertEquals(ProblemCode.TOO_MANY_NORMALIZED_DISJUNCTIONS, product.getProblemCode());
    // Flattening gives four disjuncts, a, b, c and d, which is also over the limit.
    assertThrows(ValidationException.class,
        () -> normalizer.toDisjunctiveNormalForm(or(A, B, or(C, D))));
    // Flattening gives exactly 3 disjuncts, which passes, so the limit is inclusive.
    assertEquals(or(A, B, C), normalizer.toDisjunctiveNormalForm(or(A, or(B, C))));
  }
}
