package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableMap;

import javax.annotation.Nullable;

/**
 * Metadata for one of the Datastore builtin indexes.
 */
@AutoValue
public abstract class DatastoreBuiltinIndex {
  /** Enum of Datastore builtin index modes. */
  public enum Mode {
    // Each mode must be assigned a unique applied_index_id value.

    /** Index for supporting purely kind-based scans. */
    KIND(-1),

    /** Index mode for sampling scattered keys. */
    KIND_SCATTER(-8),

    /** Ascending mode for simple filter types. */
    ASC(-2),

    /** Descending mode for simple filter types. */
    DESC(-3),

    /** Parent index mode. */
    PARENT(-15);

    /**
     * The applied_index_id for this index implementation.
     */
    public final long appliedIndexId;

    /* For efficient lookups of applied index ID to Mode */
    private static final ImmutableMap<Long, Mode> APPLIED_INDEX_ID_TO_MODE =
        mapAppliedIndexIdToMode();

    /** Create Datastore builtin index mode from its applied_index_id value. */
    @Nullable
    public static Mode fromAppliedIndexId(long appliedIndexId) {
      // Returns null for an ID with no mode, for example -4. An ID of -2 returns ASC.
      return APPLIED_INDEX_ID_TO_MODE.get(appliedIndexId);
    }

    /**
     * Runs during enum initialization, after the constants exist, so values() is already filled.
     */
    private static ImmutableMap<Long, Mode> mapAppliedIndexIdToMode() {
      // build() throws on a duplicate key, so two modes sharing an applied index ID make the enum
      // fail to initialize.
      ImmutableMap.Builder<Long, Mode> appliedIndexIdToMapBuilder = ImmutableMap.builder();
      for (Mode mode : values()) {
        appliedIndexIdToMapBuilder.put(mode.appliedIndexId, mode);
      }
      return appliedIndexIdToMapBuilder.build();
    }

    Mode(long appliedIndexId) {
      this.appliedIndexId = appliedIndexId;
    }
  }

  public abstract Mode mode();

  public abstract WorkflowState workflowState();

  /**
   * Last modified timestamp in microseconds since epoch, or null if unset.
   */
  @Nullable
  public abstract Long updateTimeMicros();

  /** Returns a DatastoreBuiltinIndex for the specified Mode. */
  public static DatastoreBuiltinIndex create(Mode mode, WorkflowState workflowState) {
    // The update time is left unset (null).
    return create(mode, workflowState, null);
  }

  /** Returns a DatastoreBuiltinIndex for the specified Mode and update time. */
  public static DatastoreBuiltinIndex create(
      Mode mode, WorkflowState workflowState, @Nullable Long updateTimeMicros) {
    return new AutoValue_DatastoreBuiltinIndex(mode, workflowState, updateTimeMicros);
  }

  /** Returns a DatastoreBuiltinIndex for the specified Mode in the SERVING workflow state. */
  public static DatastoreBuiltinIndex serving(Mode mode) {
    return create(mode, WorkflowState.SERVING);
  }

  /** Returns a DatastoreBuiltinIndex for the specified Mode in the SERVING workflow state. */
  public static DatastoreBuiltinIndex serving(Mode mode, Long updateTimeMicros) {
    // A null updateTimeMicros here is passed through and means unset.
    return create(mode, WorkflowState.SERVING, updateTimeMicros);
  }
}
