package com.google.cloud.datastore.core.rep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class RepTest {
  @Test
  public void builtinIndexModeIsFoundByAppliedIndexId() {
    assertEquals(DatastoreBuiltinIndex.Mode.ASC, DatastoreBuiltinIndex.Mode.fromAppliedIndexId(-2));
    assertEquals(DatastoreBuiltinIndex.Mode.PARENT,
        DatastoreBuiltinIndex.Mode.fromAppliedIndexId(-15));
    assertNull(DatastoreBuiltinIndex.Mode.fromAppliedIndexId(-4));
    assertEquals(WorkflowState.SERVING,
        DatastoreBuiltinIndex.serving(DatastoreBuiltinIndex.Mode.KIND).workflowState());
  }

  @Test
  public void indexRequestsCheckTheirFields() {
    assertThrows(IllegalArgumentException.class,
        () -> IndexInitializationRequest.create("Kind", 0));
    assertFalse(IndexFinalizationRequest.builder().kind("Kind").minStartTimeMicros(1).build().isError());
  }
}
