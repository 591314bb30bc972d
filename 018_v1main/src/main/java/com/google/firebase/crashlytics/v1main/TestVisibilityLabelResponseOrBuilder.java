package com.google.firebase.crashlytics.v1main;

/**
 * Read-only view shared by the message and its builder, so callers can accept either.
 */
public interface TestVisibilityLabelResponseOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string response = 1;</code>
   * @return The response.
   */
  String getResponse();
  /**
   * <code>string response = 1;</code>
   * @return The bytes for response.
   */
  com.google.protobuf.ByteString
      getResponseBytes();
}
