package com.google.firestore.v1beta1;

import com.google.protobuf.Descriptors;

public final class CommonProtoInternalDescriptors {
  public static Descriptors.FileDescriptor descriptor;
  static {
    // Serialized common.proto file descriptor
    String[] descriptorData = {
      "\n%google/firestore/v1beta1/common.proto\u0012\u0018google.firestore.v1beta1\u001a"
          + "\u001fgoogle/protobuf/timestamp.proto\"#\n\fDocumentMask\u0012\u0013\n\u000bfield_paths"
          + "\u0018\u0001 \u0003(\t\"e\n\fPrecondition\u0012\u0010\n\u0006exists\u0018\u0001 \u0001(\bH"
          + "\u0000\u00121\n\u000bupdate_time\u0018\u0002 \u0001(\u000b2\u001a.google.protobu"
          + "f.TimestampH\u0000B\u0010\n"
          + "\u000econdition_type\"\u00b3\u0002\n"
          + "\u0012TransactionOptions\u0012J\n\t"
          + "read_only\u0018\u0002 \u0001(\u000b25.google.firestore.v1beta1.TransactionOptions"
          + ".ReadOnlyH\u0000\u0012L\n\n"
          + "read_write\u0018\u0003 \u0001(\u000b26.google.firestore.v1beta1.TransactionO"
          + "ptions.ReadWriteH\u0000\u001a&\n\t"
          + "ReadWrite\u0012\u0019\n"
          + "\u0011retry_transaction\u0018\u0001 \u0001(\f\u001aS\n"
          + "\bReadOnly\u0012/\n"
          + "\t"
          + "read_time\u0018\u0002 \u0001(\u000b2\u001a.google.protobuf.TimestampH\u0000B"
          + "\u0016\n"
          + "\u0014consistency_selectorB\u0006\n"
          + "\u0004modeBv\n"
          + "\u001ccom.google.firestore.v1beta1B\u000bCommonProtoP\u0001\u00a2\u0002\u0004GCFS"
          + "\u00aa\u0002\u001eGoogle.Cloud.Firestore.V1Beta1\u00ca\u0002\u001eGoogle\\Cloud\\Firestore\\V1beta1b\u0006proto3"
    };
    // Dependencies are resolved reflectively by class name and proto file name
    descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        CommonProtoInternalDescriptors.class,
        new String[]{"com.google.protobuf.TimestampProtoInternalDescriptors"},
        new String[]{"google/protobuf/timestamp.proto"});
  }
}
