/*
 * Supplies the built-in functions available on list values in the rules runtime, keyed by template
 * function name in register. Most are GuardedRuntimeFunctions bound to the LIST kind. Their
 * doExecute reads the operand list and the arguments from the ExecutionRequest and wraps the
 * result with ExpressionValueUtils.createResponse. Membership, containment and removal compare
 * elements with ExpressionValueUtils.equal, while toSet groups them by EqualitySemantics
 * equivalence classes. Range lookups are dispatched by argument kinds through an
 * OverloadedRuntimeFunction to four variants. Apart from the ToString helper that Join keeps, each
 * function works only on its request and builds a new result value.
 */
package com.google.firebase.rules.runtime.impl.types;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.impl.functions.ToString;
import com.google.firebase.rules.runtime.utils.EqualitySemantics;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.utils.OverloadedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionSetValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListType extends AbstractTypeProvider {

  public ListType() {
    super(ExpectedExpressionKind.LIST);
  }

  /**
   * Adds the size, index, range, membership and list-member functions. The range entry is a single
   * overloaded function that chooses its variant at call time from the argument kinds.
   */
  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> functionBuilder) {
    functionBuilder.put(FunctionTemplate.ListMembers.SIZE.getFunctionName(), new ListSize());

    // These functions are "builtin", but are tied to a specific type.
    functionBuilder.put(FunctionTemplate.BuiltInIndexFunction.LOOKUP_INDEX.getFunctionName(), new ListItemAtIndex());
    functionBuilder.put(FunctionTemplate.BuiltInRangeFunction.LOOKUP_RANGE.getFunctionName(), new ListLookupRange());

    functionBuilder.put(FunctionTemplate.IN.getFunctionName(), new In());
    functionBuilder.put(FunctionTemplate.ListMembers.HAS_ALL.getFunctionName(), new HasAll());
    functionBuilder.put(FunctionTemplate.ListMembers.HAS_ANY.getFunctionName(), new HasAny());
    functionBuilder.put(FunctionTemplate.ListMembers.HAS_ONLY.getFunctionName(), new HasOnly());
    functionBuilder.put(FunctionTemplate.ListMembers.JOIN.getFunctionName(), new Join());
    functionBuilder.put(FunctionTemplate.ListMembers.CONCAT.getFunctionName(), new ListConcat());
    functionBuilder.put(FunctionTemplate.ListMembers.REMOVE_ALL.getFunctionName(), new RemoveAll());
    functionBuilder.put(FunctionTemplate.ListMembers.TO_SET.getFunctionName(), new ToSet());
  }

  /**
   * Returns the number of elements in the operand list as an int value, so an empty list gives 0.
   */
  @FunctionExpects(output = ExpectedExpressionKind.INT)
  public static class ListSize extends GuardedRuntimeFunction {

    public ListSize() {
      super(FunctionTemplate.ListMembers.SIZE, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              request.getOperand().getListValue().getValuesCount()));
    }
  }

  /**
   * Implements the r-value indexing operator such as: {@code expr_1[expr_2]}.
   */
  @FunctionExpects(arguments = ExpectedExpressionKind.INT, output = ExpectedExpressionKind.ANY)
  private static class ListItemAtIndex extends GuardedRuntimeFunction {
    public ListItemAtIndex() {
      super(FunctionTemplate.BuiltInIndexFunction.LOOKUP_INDEX, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      List<ExpressionValue> valuesList = request.getOperand().getListValue().getValuesList();

      ExpressionValue indexArg = request.getArguments(0);
      int index;
      try {
        // Math.toIntExact throws for an index outside the int range, e.g. 2^31. That case is
        // reported as an index-out-of-bounds error carrying the original long value and the list
        // size, instead of escaping as an arithmetic error.
        index = Math.toIntExact(indexArg.getIntValue());
      } catch (ArithmeticException e) {
        throw EvaluationException.makeIndexOutOfBoundError(
            request.getSourcePosition(), indexArg.getIntValue(), valuesList.size());
      }

      // Reject indexes outside the list bounds.
      RangeCheckUtils.checkRange(request, index, valuesList.size());

      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(valuesList.get(index)));
    }
  }

  /**
   * Implements the r-value range operator such as:
   *   <ul>
   *     <li>{@code expr_1[p:q]} or</li>
   *     <li>{@code expr_1[:q] or}</li>
   *     <li>{@code expr_1[p:]}</li>
   *   </ul>
   */
  private static class ListLookupRange extends OverloadedRuntimeFunction {
    /**
     * The four variants cover the argument kinds NULL/NULL, NULL/INT, INT/NULL and INT/INT,
     * matching the bracket forms in the javadoc above where a side of the colon is left out.
     */
    public ListLookupRange() {
      super(FunctionTemplate.BuiltInRangeFunction.LOOKUP_RANGE,
          ExpectedExpressionKind.LIST,
          new ListReference(), // list [:]
          new ListRangeNullInt(),
          new ListRangeIntNull(),
          new ListRangeIntInt());
    }
  }

  // list [ : ] Reference semantics.
  @FunctionExpects(
      arguments = {ExpectedExpressionKind.NULL, ExpectedExpressionKind.NULL},
      output = ExpectedExpressionKind.LIST)
  private static class ListReference implements RuntimeFunction {
    // Returns the operand itself with no slicing or bounds work, since a range with both bounds
    // left out covers the whole list.
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      return ExpressionValueUtils.createResponse(request.getOperand());
    }
  }

  /**
   * Shared body for every range variant that has at least one integer bound. The subclasses differ
   * only in their FunctionExpects annotation, which decides which argument kinds are routed to
   * them.
   */
  private abstract static class ListRange implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request)
        throws EvaluationException {

      List<ExpressionValue> valuesList = request.getOperand().getListValue().getValuesList();
      int listLength = valuesList.size();

      ExpressionValue rangeStart = request.getArguments(0);
      ExpressionValue rangeEnd = request.getArguments(1);

      // RangeCheckUtils converts each bound argument, which may be NULL for a left-out side, into
      // an int index measured against the list length.
      int fromIndex = RangeCheckUtils.getFromIndex(request, rangeStart, listLength);
      int toIndex = RangeCheckUtils.getToIndex(request, rangeEnd, listLength);

      RangeCheckUtils.checkRange(request, fromIndex, listLength);
      // toIndex is exclusive, so the last included index, toIndex - 1, is the one checked. For a
      // list of 3, [0:3] checks index 2. An end bound of 0 includes no index, so none is checked.
      if (toIndex != 0) {
        RangeCheckUtils.checkRange(request, toIndex - 1, listLength);
      }

      // Both bounds can pass their own checks and still be reversed, e.g. [3:1] on a list of 5.
      // That is reported as an illegal range here rather than passed to subList, which would throw
      // for fromIndex greater than toIndex.
      if (toIndex < fromIndex) {
        throw EvaluationException.makeIllegalRangeError(
            request.getSourcePosition(), fromIndex, toIndex);
      }

      // subList takes fromIndex inclusive and toIndex exclusive, so [1:3] on [a, b, c, d] yields
      // [b, c], and equal bounds yield an empty list.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(valuesList.subList(fromIndex, toIndex)));
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.NULL, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.LIST)
  private static class ListRangeNullInt extends ListRange {
    private ListRangeNullInt() {}
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.NULL},
      output = ExpectedExpressionKind.LIST)
  private static class ListRangeIntNull extends ListRange {
    private ListRangeIntNull() {}
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.LIST)
  private static class ListRangeIntInt extends ListRange {
    private ListRangeIntInt() {}
  }

  /**
   * Tests whether the argument equals any element of the operand list, scanning in order and
   * stopping at the first match. An empty list gives false.
   */
  @FunctionExpects(arguments = ExpectedExpressionKind.ANY, output = ExpectedExpressionKind.BOOL)
  private static class In extends GuardedRuntimeFunction {
    public In() {
      super(FunctionTemplate.IN, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request)
        throws EvaluationException {

      ExpressionValue argument = request.getArguments(0);
      ExpressionListValue operand = request.getOperand().getListValue();
      for (ExpressionValue listItem : operand.getValuesList()) {
        if (ExpressionValueUtils.equal(listItem, argument, request.getSourcePosition())) {
          return ExpressionValueUtils.createResponse(ExpressionValueUtils.TRUE);
        }
      }
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.FALSE);
    }
  }

  /**
   * True when every argument element equals some operand element. Counts and order are ignored, so
   * [1, 2, 2].hasAll([2, 1]) is true, and an empty argument list gives true.
   */
  @FunctionExpects(arguments = ExpectedExpressionKind.LIST, output = ExpectedExpressionKind.BOOL)
  private static class HasAll extends GuardedRuntimeFunction {
    public HasAll() {
      super(FunctionTemplate.ListMembers.HAS_ALL, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionListValue argument = request.getArguments(0).getListValue();
      ExpressionListValue operand = request.getOperand().getListValue();

      for (ExpressionValue argumentItem : argument.getValuesList()) {
        boolean hasElement = false;
        for (ExpressionValue operandItem : operand.getValuesList()) {
          if (ExpressionValueUtils.equal(argumentItem, operandItem, request.getSourcePosition())) {
            hasElement = true;
            break;
          }
        }
        if (!hasElement) {
          return ExpressionValueUtils.createResponse(ExpressionValueUtils.FALSE);
        }
      }
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.TRUE);
    }
  }

  /**
   * True when any argument element equals any operand element. If either list is empty, no
   * comparison runs and the result is false.
   */
  @FunctionExpects(arguments = ExpectedExpressionKind.LIST, output = ExpectedExpressionKind.BOOL)
  private static class HasAny extends GuardedRuntimeFunction {
    public HasAny() {
      super(FunctionTemplate.ListMembers.HAS_ANY, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionListValue argument = request.getArguments(0).getListValue();
      ExpressionListValue operand = request.getOperand().getListValue();

      for (ExpressionValue argumentItem : argument.getValuesList()) {
        for (ExpressionValue operandItem : operand.getValuesList()) {
          if (ExpressionValueUtils.equal(argumentItem, operandItem, request.getSourcePosition())) {
            return ExpressionValueUtils.createResponse(ExpressionValueUtils.TRUE);
          }
        }
      }
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.FALSE);
    }
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.LIST, output = ExpectedExpressionKind.BOOL)
  private static class HasOnly extends GuardedRuntimeFunction {
    public HasOnly() {
      super(FunctionTemplate.ListMembers.HAS_ONLY, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionListValue argument = request.getArguments(0).getListValue();
      ExpressionListValue operand = request.getOperand().getListValue();
      // The operand is passed as the first list to hasOnly, so the check is that every operand
      // element appears in the argument. For example, [1, 2].hasOnly([1, 2, 3]) is true, [1,
      // 4].hasOnly([1, 2]) is false, and an empty operand gives true.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              hasOnly(operand, argument, request.getSourcePosition())));
    }

    /**
     * Returns false at the first element of a that has no equal element in b. The test is not
     * symmetric, so swapping a and b changes the answer.
     */
    private static boolean hasOnly(ExpressionListValue a, ExpressionListValue b,
        SourcePosition sourcePosition) throws EvaluationException {
      for (ExpressionValue aItem : a.getValuesList()) {
        boolean foundMatch = false;
        for (ExpressionValue bItem : b.getValuesList()) {
          if (ExpressionValueUtils.equal(aItem, bItem, sourcePosition)) {
            foundMatch = true;
            break;
          }
        }

        if (!foundMatch) {
          return false;
        }
      }

      return true;
    }
  }

  @FunctionExpects(
      arguments = ExpectedExpressionKind.STRING, output = ExpectedExpressionKind.STRING)
  private static class Join extends GuardedRuntimeFunction {
    /**
     * One ToString instance is created per Join and reused to convert every element of every call.
     */
    private final ToString toString = new ToString();

    public Join() {
      super(FunctionTemplate.ListMembers.JOIN, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      String separator = request.getArguments(0).getStringValue();
      List<String> parts = Lists.newArrayList();
      ExpressionListValue operand = request.getOperand().getListValue();
      for (ExpressionValue operandItem : operand.getValuesList()) {
        // An undefined element aborts the whole join by throwing its propagated error, so it never
        // reaches ToString.
        if (ExpressionValueUtils.isUndefined(operandItem)) {
          throw ExpressionValueUtils.propagateUndefined(operandItem);
        }
        // Each element is formatted by calling ToString with a request whose only argument is that
        // element. The request keeps the caller's source position so any conversion error points
        // at the join call.
        ExecutionRequest executionRequest =
            ExecutionRequest.newBuilder()
                .addAllArguments(Lists.newArrayList(operandItem))
                .setSourcePosition(request.getSourcePosition())
                .build();
        ExecutionResponse result = toString.execute(executionRequest);
        parts.add(result.getValue().getStringValue());
      }

      // Joiner puts the separator only between parts, so an empty list gives an empty string and a
      // one-element list gives just that element's text.
      ExpressionValue result =
          ExpressionValue.newBuilder().setStringValue(Joiner.on(separator).join(parts)).build();

      return ExpressionValueUtils.createResponse(result);
    }
  }

  @FunctionExpects(
      arguments = ExpectedExpressionKind.LIST,
      output = ExpectedExpressionKind.LIST)
  private static class ListConcat extends GuardedRuntimeFunction {
    public ListConcat() {
      super(FunctionTemplate.ListMembers.CONCAT, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request)
        throws EvaluationException {
      ExpressionListValue argument = request.getArguments(0).getListValue();
      ExpressionListValue operand = request.getOperand().getListValue();

      // Builds a new list with the operand's elements followed by the argument's, keeping
      // duplicates: [1, 2].concat([2, 3]) gives [1, 2, 2, 3].
      ImmutableList<ExpressionValue> both =
          ImmutableList.<ExpressionValue>builder()
              .addAll(operand.getValuesList())
              .addAll(argument.getValuesList())
              .build();

      return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(both));
    }
  }

  @FunctionExpects(
      arguments = ExpectedExpressionKind.LIST,
      output = ExpectedExpressionKind.LIST)
  private static class RemoveAll extends GuardedRuntimeFunction {
    public RemoveAll() {
      super(FunctionTemplate.ListMembers.REMOVE_ALL, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request)
        throws EvaluationException {
      List<ExpressionValue> argument = request.getArguments(0).getListValue().getValuesList();
      List<ExpressionValue> operand = request.getOperand().getListValue().getValuesList();

      // Every operand element equal to any argument element is dropped, including repeats, and the
      // rest keep their order. For example, [1, 2, 1, 3].removeAll([1]) gives [2, 3], and an empty
      // argument keeps all operand elements.
      ImmutableList.Builder<ExpressionValue> scrubbed = ImmutableList.builder();
      for (ExpressionValue a : operand) {
        boolean foundMatch = false;
        for (ExpressionValue b : argument) {
          if (ExpressionValueUtils.equal(a, b, request.getSourcePosition())) {
            foundMatch = true;
            // We found a match so we can break out of the inner loop.
            break;
          }
        }
        // If we didn't find a match for "a", then we can add the value to the accumulator.
        if (!foundMatch) {
          scrubbed.add(a);
        }
      }
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(scrubbed.build()));
    }
  }

  @FunctionExpects(
      output = ExpectedExpressionKind.SET)
  private static class ToSet extends GuardedRuntimeFunction {
    public ToSet() {
      super(FunctionTemplate.ListMembers.TO_SET, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      List<ExpressionValue> operand = request.getOperand().getListValue().getValuesList();

      // We use a set of equivalence classes to detect duplicates in the list,
      // which we retain in the builder.
      Set<EqualitySemantics.EquivalenceClass> seen = new HashSet<>();
      // Only the first element of each equivalence class is added, so the result holds first
      // occurrences in list order: [1, 2, 1] gives 1 then 2.
      ExpressionSetValue.Builder builder = ExpressionSetValue.newBuilder();

      for (ExpressionValue value : operand) {
        // This can fail if the list contains values for which equality is not supported.
        EqualitySemantics.EquivalenceClass equivalenceClass;
        try {
          equivalenceClass = EqualitySemantics.EquivalenceClass.of(value);
        } catch (EqualitySemantics.UnsupportedEqualityException e) {
          // An element whose kind has no equality support fails the whole conversion, with the
          // error tied to the call's source position.
          throw e.asEvaluationException(request.getSourcePosition());
        }

        // Detect duplicate values in the list.
        if (seen.add(equivalenceClass)) {
          builder.addValues(value);
        }
      }

      return ExpressionValueUtils.createResponse(ExpressionValue.newBuilder()
          .setSetValue(builder)
          .build()
      );
    }
  }
}
