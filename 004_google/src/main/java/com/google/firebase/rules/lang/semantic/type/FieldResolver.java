package com.google.firebase.rules.lang.semantic.type;

import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.runtime.v1.ExpressionValue.KindCase;

/**
 * Given an input name of a field (e.g. previous), resolves what kinds (e.g. MAP) of values could be bound
 * to that field
 */
public interface FieldResolver {
  /**
   * Returns every kind that a value bound to the named field could have.
   */
  ImmutableSet<KindCase> resolve(String field);
}
