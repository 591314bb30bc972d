package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;

/**
 * IndexState is the current "state" of an index: its {@link WorkflowState} and whether it is in
 * error. Only finalizing states may carry an error.
 */
@AutoValue
public abstract class IndexState {

  public abstract WorkflowState workflowState();

  public abstract boolean error();

  /** Returns an {@link IndexState} of the given {@link WorkflowState} with {@code error=false}. */
  public static IndexState of(WorkflowState workflowState) {
    return create(workflowState, false);
  }

  /** Returns an {@link IndexState} of the given {@link WorkflowState} with {@code error=true}. */
  public static IndexState createError(WorkflowState workflowState) {
    return create(workflowState, true);
  }

  public static IndexState create(WorkflowState workflowState, boolean hasError) {
    // Passing hasError=true for a non-finalizing state throws IllegalArgumentException.
    Preconditions.checkArgument(
        !hasError || workflowState.finalizing(),
        "indexes must not have errors unless they are in a finalizing state");
    return new AutoValue_IndexState(workflowState, hasError);
  }

  /** Converts an {@link IndexState} to the deprecated {@link Index.State} representation. */
  @Deprecated
  public Index.State toLegacyState() {
    // The error flag is checked first, so any state with an error maps to ERROR, whatever its
    // workflow state.
    if (error()) {
      return Index.State.ERROR;
    }

    // The legacy names differ: SERVING maps to ENABLED, DISABLING to DELETING, and DELETED to
    // DISABLED.
    switch (workflowState()) {
      case CREATED:
        return Index.State.CREATED;
      case ENABLING:
        return Index.State.ENABLING;
      case SERVING:
        return Index.State.ENABLED;
      case NON_SERVING:
        return Index.State.NON_SERVING;
      case DISABLING:
        return Index.State.DELETING;
      case DELETED:
        return Index.State.DISABLED;
      default:
        // A workflow state with no legacy counterpart throws here.
        throw new IllegalArgumentException(
            String.format("Invalid or unknown index state: %s", workflowState()));
    }
  }
}
