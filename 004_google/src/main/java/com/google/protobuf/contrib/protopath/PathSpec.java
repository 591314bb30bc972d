package com.google.protobuf.contrib.protopath;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

/**
 * A parsed path: conditions on the starting message, then the field steps in order.
 */
@AutoValue
abstract class PathSpec {
  /**
   * AND-list of conditions that apply to the message containing the first field. If the
   * list is empty, no constraints are applied.
   */
  abstract ImmutableList<ConditionSpec> getRootConditionSpecs();

  abstract ImmutableList<FieldSpec> getFieldSpecs();

  static PathSpec create(
      Iterable<ConditionSpec> rootConditionSpecs,
      Iterable<FieldSpec> fieldSpecs) {
    // Both inputs are copied into immutable lists.
    return new AutoValue_PathSpec(
        ImmutableList.copyOf(rootConditionSpecs),
        ImmutableList.copyOf(fieldSpecs));
  }

  @Override public final String toString() {
    ImmutableList.Builder<String> partsBuilder = ImmutableList.builder();

    if (!getRootConditionSpecs().isEmpty()) {
      String rootPred = ConditionSpec.unparseAnd(getRootConditionSpecs());
      // Root conditions are written as a leading current-node step, e.g. ".[cond]/a/b".
      partsBuilder.add(".[" + rootPred + "]");
    }

    if (!getFieldSpecs().isEmpty()) {
      partsBuilder.add(FieldSpec.join(getFieldSpecs()));
    }

    return FieldSpec.SLASH_JOINER.join(partsBuilder.build());
  }
}
