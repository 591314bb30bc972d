package com.google.firebase.rules.lang.semantic.type;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.runtime.v1.ExpressionValue.KindCase;

import java.util.Optional;

/** Given a set of possible operand/argument kinds, resolves what possible result kinds could be produced */
public interface FunctionResolver {
  String name();

  /**
   * operandKinds is absent when the call has no operand; argumentKinds holds one set of possible
   * kinds per argument, in order.
   */
  ImmutableSet<KindCase> resolve(
      Optional<ImmutableSet<KindCase>> operandKinds,
      ImmutableList<ImmutableSet<KindCase>> argumentKinds);
}
