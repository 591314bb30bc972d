/*
 * Expands per-variable sets of possible value kinds into every concrete assignment of one kind to
 * each variable, so each assignment can be checked on its own. expandVariables first multiplies
 * the set sizes and only builds the cartesian product when that count is at most
 * MAXIMUM_SIGNATURE_COMBINATIONS. Otherwise it returns empty and does no expansion.
 */
package com.google.firebase.rules.lang.semantic.type;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Pair;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Sets;
import com.google.common.collect.Streams;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.v1.ExpressionValue.KindCase;

import java.util.Collection;
import java.util.Map.Entry;
import java.util.Optional;

class InputCombinations {
  // Upper bound on the number of input combinations that are expanded.
  @VisibleForTesting
  static final int MAXIMUM_SIGNATURE_COMBINATIONS =
      (int) Math.pow(ExpectedExpressionKind.ANY.assignableKinds().size(), 3);

  static Optional<ImmutableSet<ImmutableMap<String, KindCase>>> expandVariables(
      ImmutableSetMultimap<String, KindCase> inputPossibilities) {
    if (belowMaximumSignatureCombinations(inputPossibilities)) {
      // keys and argumentPossibilities are both derived from this single entry list, so index i of
      // each refers to the same variable and the zip below pairs them correctly.
      ImmutableList<Entry<String, Collection<KindCase>>> entries =
          inputPossibilities.asMap().entrySet().asList();

      ImmutableList<String> keys = entries.stream().map(entry -> entry.getKey())
          .collect(ImmutableList.toImmutableList());

      ImmutableList<ImmutableSet<KindCase>> argumentPossibilities = entries
          .stream()
          .map(entry -> ImmutableSet.copyOf(entry.getValue()))
          .collect(ImmutableList.toImmutableList());

      // For {a=[INT, FLOAT], b=[STRING]} this yields {a=INT, b=STRING} and {a=FLOAT, b=STRING}. An
      // empty multimap counts as 0 combinations, passes the check, and yields a set holding one
      // empty map.
      return Optional.of(
          Sets
            .cartesianProduct(argumentPossibilities)
            .stream()
            .map(
              arguments ->
                Streams
                  .zip(keys.stream(), arguments.stream(), Pair::of)
                  .collect(ImmutableMap.toImmutableMap(
                    entry -> entry.getFirst(),
                    entry -> entry.getSecond())))
            .collect(ImmutableSet.toImmutableSet()));
    }

    return Optional.empty();
  }

  private static boolean belowMaximumSignatureCombinations(
      ImmutableSetMultimap<String, KindCase> inputPossibilities) {
    int inputCombinations = inputCombinations(inputPossibilities);

    return inputCombinations <= MAXIMUM_SIGNATURE_COMBINATIONS;
  }

  private static int inputCombinations(ImmutableSetMultimap<String, KindCase> inputPossibilities) {
    // Product of the per-variable set sizes: multiplyExact throws ArithmeticException instead of
    // wrapping on overflow, and an empty multimap gives 0 through orElse.
    return inputPossibilities
        .asMap()
        .values()
        .stream()
        .mapToInt(possibleArgument -> possibleArgument.size())
        .reduce(Math::multiplyExact)
        .orElse(0);
  }

  private InputCombinations() {}
}
