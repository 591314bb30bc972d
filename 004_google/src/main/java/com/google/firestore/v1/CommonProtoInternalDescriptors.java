/*
 * Builds a protobuf file descriptor from serialized descriptor data embedded in the class,
 * resolves it against the one file it imports, and stores it in a static field during class
 * initialization, so it is ready before any other code can read the class's members.
 */
package com.google.firestore.v1;

public final class CommonProtoInternalDescriptors {
  /**
   * Assigned only by the static initializer below.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The data is one array element split into concatenated literals; its octal escapes encode raw
    // bytes and must stay byte-exact.
    java.lang.String[] descriptorData = {
      "\n\040google/firestore/v1/common.proto\022\023google" +
      ".firestore.v1\032\037google/protobuf/timestamp" +
      ".proto\"#\n\014DocumentMask\022\023\n\013field_paths\030\001 " +
      "\003(\t\"e\n\014Precondition\022\020\n\006exists\030\001 \001(\010H\000\0221" +
      "\n\013update_time\030\002 \001(\0132\032.google.protobuf.Ti" +
      "mestampH\000B\020\n\016condition_type\"\251\002\n\022Transact" +
      "ionOptions\022E\n\tread_only\030\002 \001(\0132" +
      "0.google.firestore.v1.TransactionOptions" +
      ".ReadOnlyH\000\022G\n\nread_write\030\003 \001(\01321.google" +
      ".firestore.v1.TransactionOptions.ReadWri" +
      "teH\000\032&\n\tReadWrite\022\031\n\021retry_transaction\030\001" +
      " \001(\014\032S\n\010ReadOnly\022/\n\tread_time\030\002 \001(\0132\032.go" +
      "ogle.protobuf.TimestampH\000B\026\n\024consistency" +
      "_selectorB\006\n\004modeBg\n\027com.google.firestore" +
      ".v1B\013CommonProtoP\001\242\002\004GCFS\252\002\031Google.Cloud" +
      ".Firestore.V1\312\002\031Google\\Cloud\\Firestore\\V" +
      "1b\006proto3"
    };
    // The two trailing arrays are paired by position, each dependency class name matching the
    // imported proto file name at the same index.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
      CommonProtoInternalDescriptors.class,
      new java.lang.String[] {
        "com.google.protobuf.TimestampProtoInternalDescriptors",
      },
      new java.lang.String[] {
        "google/protobuf/timestamp.proto",
      });
  }
}
