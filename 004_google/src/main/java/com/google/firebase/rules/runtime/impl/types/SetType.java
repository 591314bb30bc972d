/*
 * Registers the built-in functions a rules expression can call on a set value. Every function
 * first turns the set's stored values, and any values it is tested against, into sets of
 * EqualitySemantics equivalence classes, so size and membership follow value equality rather than
 * the stored representation. hasAll, hasAny and hasOnly are each built by compare as an overload
 * pair, one taking a list and one taking a set, both running the Compare body. A value whose
 * equality is unsupported becomes an evaluation error at the call's source position.
 */
package com.google.firebase.rules.runtime.impl.types;

import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.ANY;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.BOOL;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.INT;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.LIST;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.SET;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.common.FunctionTemplate.ListMembers;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.utils.EqualitySemantics;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.utils.OverloadedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.List;

/**
 * Supplies the functions callable on a set: its size, membership, and the hasAll, hasAny and
 * hasOnly tests against a list or set. Elements are compared by value (1 equals 1.0).
 */
public class SetType extends AbstractTypeProvider {

  public SetType() {
    super(SET);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> builder) {
    builder.put(ListMembers.SIZE.getFunctionName(), new Size());
    builder.put(FunctionTemplate.IN.getFunctionName(), new In());
    // Each test gets its own pair of Compare objects carrying its member, and the switch in
    // Compare.execute uses that member to pick the test.
    builder.put(ListMembers.HAS_ALL.getFunctionName(), compare(ListMembers.HAS_ALL));
    builder.put(ListMembers.HAS_ANY.getFunctionName(), compare(ListMembers.HAS_ANY));
    builder.put(ListMembers.HAS_ONLY.getFunctionName(), compare(ListMembers.HAS_ONLY));
  }

  private static OverloadedRuntimeFunction compare(ListMembers member) {
    return new OverloadedRuntimeFunction(
        member, SET, new CompareWithList(member), new CompareWithSet(member));
  }

  /**
   * An ImmutableSet keeps one entry per class, so equal values collapse, e.g. [1, 1.0, 'a'] gives
   * two classes. The whole list is converted before any test, so one unsupported value fails the
   * call even where it would not decide the answer.
   */
  private static ImmutableSet<EqualitySemantics.EquivalenceClass> classes(
      ExecutionRequest request, List<ExpressionValue> values) throws EvaluationException {
    ImmutableSet.Builder<EqualitySemantics.EquivalenceClass> classes = ImmutableSet.builder();
    for (ExpressionValue value : values) {
      try {
        classes.add(EqualitySemantics.EquivalenceClass.of(value));
      } catch (EqualitySemantics.UnsupportedEqualityException e) {
        throw e.asEvaluationException(request.getSourcePosition());
      }
    }
    return classes.build();
  }

  private static ExecutionResponse respond(Object value) {
    return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(value));
  }

  @FunctionExpects(output = INT)
  private static class Size extends GuardedRuntimeFunction {
    Size() {
      super(ListMembers.SIZE, SET);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Counts equivalence classes, not stored values: a set stored with both 1 and 1.0 has size
      // 1.
      return respond(classes(request, request.getOperand().getSetValue().getValuesList()).size());
    }
  }

  @FunctionExpects(arguments = ANY, output = BOOL)
  private static class In extends GuardedRuntimeFunction {
    In() {
      super(FunctionTemplate.IN, SET);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // The argument list is converted too, so x in s checks that x's class is among the set's
      // classes.
      return respond(classes(request, request.getOperand().getSetValue().getValuesList())
          .containsAll(classes(request, request.getArgumentsList())));
    }
  }

  /** hasAll, hasAny or hasOnly of the operand set against the elements of the argument. */
  private abstract static class Compare implements RuntimeFunction {
    /**
     * Chooses which of the three tests execute performs; fixed at construction.
     */
    private final ListMembers member;

    Compare(ListMembers member) {
      this.member = member;
    }

    /**
     * Supplies the argument's elements; the list and set subclasses differ only here and in their
     * declared argument kind.
     */
    abstract List<ExpressionValue> elements(ExpressionValue argument);

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      ImmutableSet<EqualitySemantics.EquivalenceClass> set =
          classes(request, request.getOperand().getSetValue().getValuesList());
      ImmutableSet<EqualitySemantics.EquivalenceClass> other =
          classes(request, elements(request.getArguments(0)));
      switch (member) {
        // With set {1, 2}: hasAll([1, 1.0]) is true because both collapse to 1; hasAny([]) is
        // false because nothing can match; hasOnly([1, 2, 3]) is true because every set element is
        // in the argument.
        case HAS_ALL:
          return respond(set.containsAll(other));
        case HAS_ANY:
          return respond(other.stream().anyMatch(set::contains));
        // compare is only called with HAS_ALL, HAS_ANY and HAS_ONLY, so this branch is hasOnly:
        // the set must be a subset of the argument.
        default:
          return respond(other.containsAll(set));
      }
    }
  }

  @FunctionExpects(arguments = LIST, output = BOOL)
  private static class CompareWithList extends Compare {
    CompareWithList(ListMembers member) {
      super(member);
    }

    @Override
    List<ExpressionValue> elements(ExpressionValue argument) {
      return argument.getListValue().getValuesList();
    }
  }

  @FunctionExpects(arguments = SET, output = BOOL)
  private static class CompareWithSet extends Compare {
    CompareWithSet(ListMembers member) {
      super(member);
    }

    @Override
    List<ExpressionValue> elements(ExpressionValue argument) {
      return argument.getSetValue().getValuesList();
    }
  }
}
