package com.google.cloud.datastore.core.rep;

/** The workflow state of an index. */
public enum WorkflowState {
  SERVING,
}
