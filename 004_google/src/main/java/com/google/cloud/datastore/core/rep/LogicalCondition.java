package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

/** A condition that combines sub-conditions with AND, OR or (RESERVED_)NOT. */
@AutoValue
public abstract class LogicalCondition extends Condition {
  public abstract ImmutableList<Condition> subConditions();

  public static LogicalCondition create(Op op, ImmutableList<Condition> subConditions) {
    return new AutoValue_LogicalCondition(op, subConditions);
  }
}
