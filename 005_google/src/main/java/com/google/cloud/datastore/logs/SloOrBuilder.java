package com.google.cloud.datastore.logs;

import com.google.cloud.datastore.internal.SloTrackingState;
import com.google.protobuf.ByteString;
import com.google.protobuf.Duration;
import com.google.protobuf.DurationOrBuilder;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;

import java.util.List;

/**
 * Read-only accessors shared by the Slo message and its builder. Code that only reads should
 * accept this type, so it works with either one.
 */
@Internal.ProtoNonnullApi
public interface SloOrBuilder extends MessageOrBuilder {

  /**
   * @return Whether the measuredAt field is set.
   */
  boolean hasMeasuredAt();

  /**
   * @return The measuredAt.
   */
  Timestamp getMeasuredAt();

  /**
   * Returns a view without copying or building, so it is cheap to call on a builder. Use
   * hasMeasuredAt to tell an unset field from a default Timestamp.
   */
  TimestampOrBuilder getMeasuredAtOrBuilder();

  /**
   * @return The projectNumber.
   */
  long getProjectNumber();

  /**
   * @return The database.
   */
  String getDatabase();

  /**
   * @return The bytes for database.
   */
  ByteString getDatabaseBytes();

  /**
   * @return The databaseUid.
   */
  String getDatabaseUid();

  /**
   * @return The bytes for databaseUid.
   */
  ByteString getDatabaseUidBytes();

  /**
   * @return The instanceId.
   */
  String getInstanceId();

  /**
   * @return The bytes for instanceId.
   */
  ByteString getInstanceIdBytes();

  /**
   * @return The frontendRegion.
   */
  String getFrontendRegion();

  /**
   * @return The bytes for frontendRegion.
   */
  ByteString getFrontendRegionBytes();

  /**
   * @return A list containing the backendRegions.
   */
  List<String> getBackendRegionsList();

  /**
   * @return The count of backendRegions.
   */
  int getBackendRegionsCount();

  /**
   * @param index The index of the element to return.
   * @return The backendRegions at the given index.
   */
  String getBackendRegions(int index);

  /**
   * @param index The index of the value to return.
   * @return The bytes of the backendRegions at the given index.
   */
  ByteString getBackendRegionsBytes(int index);

  /**
   * @return The enum numeric value on the wire for trackingState.
   */
  int getTrackingStateValue();

  /**
   * @return The trackingState.
   */
  SloTrackingState getTrackingState();

  /**
   * @return The enum numeric value on the wire for sli.
   */
  int getSliValue();

  /**
   * @return The sli.
   */
  Slo.Sli getSli();

  /**
   * @return The enum numeric value on the wire for result.
   */
  int getResultValue();

  /**
   * @return The result.
   */
  Slo.Result getResult();

  /**
   * @return Whether the latency field is set.
   */
  boolean hasLatency();

  /**
   * @return The latency.
   */
  Duration getLatency();

  /**
   * Like getLatency, but avoids building a Duration from a builder. The getters for the sli,
   * result and trackingState enums return UNRECOGNIZED for wire numbers they do not know. The
   * matching *Value getters keep the raw number.
   */
  DurationOrBuilder getLatencyOrBuilder();
}
