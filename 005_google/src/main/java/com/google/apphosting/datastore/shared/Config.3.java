package com.google.apphosting.datastore.shared;

import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;

@com.google.protobuf.Internal.ProtoNonnullApi
public final class Config {
  @com.google.protobuf.Internal.ProtoNonnullApi
  public static final class DatastoreConfig extends
      com.google.protobuf.GeneratedMessage implements
      DatastoreConfigOrBuilder {
    @Override
    public boolean hasUseMaxArrayAndEntityValueDepth() {
      // Bit 0x1 of bitField1_ is the presence flag for field 1028. writeTo and getSerializedSize
      // test the same bit.
      return (bitField1_ & 0x00000001) != 0;
    }
    @Override
    public boolean getUseMaxArrayAndEntityValueDepth() {
      return useMaxArrayAndEntityValueDepth_;
    }

    private DatastoreCustomizableConfigPb.DatastoreCustomizableConfig customizableConfig_;
    /**
     * @return Whether the customizableConfig field is set.
     */
    @Override
    public boolean hasCustomizableConfig() {
      return ((bitField1_ & 0x00000002) != 0);
    }
    /**
     * @return The customizableConfig, or the default instance if it is not set.
     */
    @Override
    public DatastoreCustomizableConfigPb.DatastoreCustomizableConfig getCustomizableConfig() {
      // Never returns null: an unset field reads as the empty default instance. The presence bit,
      // not a null check, decides whether writeTo emits it.
      return customizableConfig_ == null ? DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.getDefaultInstance() : customizableConfig_;
    }
    @Override
    public DatastoreCustomizableConfigPb.DatastoreCustomizableConfigOrBuilder getCustomizableConfigOrBuilder() {
      return customizableConfig_ == null ? DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.getDefaultInstance() : customizableConfig_;
    }

    public static final int SERIALIZED_ENTITY_SIZE_LIMIT_FIELD_NUMBER = 1031;
    /**
     * <code>optional bool serialized_entity_size_limit = 1031 [default = true];</code>
     */
    private boolean serializedEntitySizeLimit_ = true;
    /**
     * <code>optional bool serialized_entity_size_limit = 1031 [default = true];</code>
     * @return Whether the serializedEntitySizeLimit field is set.
     */
    @Override
    public boolean hasSerializedEntitySizeLimit() {
      return ((bitField1_ & 0x00000004) != 0);
    }
    /**
     * <code>optional bool serialized_entity_size_limit = 1031 [default = true];</code>
     * @return The serializedEntitySizeLimit.
     */
    @Override
    public boolean getSerializedEntitySizeLimit() {
      return serializedEntitySizeLimit_;
    }

    public static final int APP_ENG_V3_VALIDATOR_DISALLOW_ENTITY_GROUP_WITH_MULTIPLE_PATH_ELEMENTS_FIELD_NUMBER = 1032;
    /**
     * Defaults to true, so the getter alone cannot tell unset from explicitly true. Use the has
     * method to tell them apart.
     */
    private boolean appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;
    /**
     * <code>optional bool app_eng_v3_validator_disallow_entity_group_with_multiple_path_elements = 1032 [default = true];</code>
     * @return Whether the appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements field is set.
     */
    @Override
    public boolean hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements() {
      return ((bitField1_ & 0x00000008) != 0);
    }
    /**
     * <code>optional bool app_eng_v3_validator_disallow_entity_group_with_multiple_path_elements = 1032 [default = true];</code>
     * @return The appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements.
     */
    @Override
    public boolean getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements() {
      return appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_;
    }

    /**
     * Memoized result: -1 means not yet checked, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      // No required fields are checked, so the first call records true and returns it.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      // Fields are written in ascending field number, not in bit order. Only fields whose presence
      // bit is set are emitted, so a default that was never set costs no bytes even when it is
      // non-zero.
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeInt32(1, maxEntitySizeBytes_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeInt32(2, maxIndexedProperties_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeInt32(3, maxRawPropertyBytes_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        output.writeInt32(4, maxIndexedValueBytes_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        output.writeInt32(5, maxAtomLinkBytes_);
      }
      if (((bitField0_ & 0x10000000) != 0)) {
        output.writeInt32(6, maxEntityValueDepth_);
      }
      // The repeated field has no presence bit, so an empty list writes nothing. getRaw hands over
      // each element in its stored form, so nothing is converted just to serialize it.
      for (int i = 0; i < reservedKindsToAllow_.size(); i++) {
        com.google.protobuf.GeneratedMessage.writeString(output, 7, reservedKindsToAllow_.getRaw(i));
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        output.writeInt64(8, maxReadStalenessMs_);
      }
      if (((bitField0_ & 0x00000040) != 0)) {
        output.writeInt32(9, maxQueryDisjunctions_);
      }
      if (((bitField0_ & 0x00000080) != 0)) {
        output.writeInt32(10, maxQueryAggregations_);
      }
      if (((bitField0_ & 0x00000200) != 0)) {
        output.writeBool(1001, allowMutationBaseVersion_);
      }
      if (((bitField0_ & 0x00000400) != 0)) {
        output.writeBool(1002, allowSingleUseTransaction_);
      }
      if (((bitField0_ & 0x00000800) != 0)) {
        output.writeBool(1003, allowNewTransactionReadOptions_);
      }
      if (((bitField0_ & 0x00001000) != 0)) {
        output.writeBool(1004, allowStContainsFilter_);
      }
      if (((bitField0_ & 0x00002000) != 0)) {
        output.writeBool(1005, allowIncompleteKeyPathsInQueryFilters_);
      }
      if (((bitField0_ & 0x00004000) != 0)) {
        output.writeBool(1006, enableIndexedEntityValues_);
      }
      if (((bitField0_ & 0x02000000) != 0)) {
        com.google.protobuf.GeneratedMessage.writeString(output, 1007, firestoreIndexCreationLinkFormatString_);
      }
      if (((bitField0_ & 0x00008000) != 0)) {
        output.writeBool(1008, naturalEntitySizeLimit_);
      }
      if (((bitField0_ & 0x00010000) != 0)) {
        output.writeBool(1009, enableAppEngV3ValidateUserFieldValuesUtf8_);
      }
      if (((bitField0_ & 0x00020000) != 0)) {
        output.writeBool(1010, enableAppEngV3ConverterValidateMultipleTrue_);
      }
      if (((bitField0_ & 0x00040000) != 0)) {
        output.writeBool(1011, enableAppEngV3ValidatorValidateEntityGroupMatchesKey_);
      }
      if (((bitField0_ & 0x00080000) != 0)) {
        output.writeBool(1012, enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_);
      }
      if (((bitField0_ & 0x00100000) != 0)) {
        output.writeBool(1014, enableAppEngV3ValidatorValidateMeaningUriZlib_);
      }
      if (((bitField0_ & 0x00200000) != 0)) {
        output.writeBool(1016, enableAppEngV3ValidatePropertyNameUtf8_);
      }
      if (((bitField0_ & 0x00400000) != 0)) {
        output.writeBool(1020, rejectLegacyWhitelistedIndexReservedPropertyNames_);
      }
      if (((bitField0_ & 0x00800000) != 0)) {
        output.writeBool(1021, enableAppEngV3ValidateUnindexedValueEntityProto_);
      }
      if (((bitField0_ & 0x01000000) != 0)) {
        output.writeBool(1024, enableAppEngV3ValidateEntityNoUnknownFields_);
      }
      if (((bitField0_ & 0x04000000) != 0)) {
        com.google.protobuf.GeneratedMessage.writeString(output, 1026, firestoreSingleFieldIndexLinkFormatString_);
      }
      if (((bitField0_ & 0x20000000) != 0)) {
        output.writeInt32(1027, maxArrayAndEntityValueDepth_);
      }
      if (((bitField1_ & 0x00000001) != 0)) {
        output.writeBool(1028, useMaxArrayAndEntityValueDepth_);
      }
      if (((bitField1_ & 0x00000002) != 0)) {
        // Once bit 0x2 is set the sub-message is written, even when it is the empty default
        // instance.
        output.writeMessage(1029, getCustomizableConfig());
      }
      if (((bitField0_ & 0x40000000) != 0)) {
        output.writeInt32(1030, maxArrayAndEntityValueDepthForRepConversion_);
      }
      if (((bitField1_ & 0x00000004) != 0)) {
        output.writeBool(1031, serializedEntitySizeLimit_);
      }
      if (((bitField1_ & 0x00000008) != 0)) {
        output.writeBool(1032, appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_);
      }
      if (((bitField0_ & 0x80000000) != 0)) {
        output.writeInt32(1033, maxEgsPerEgsimTransaction_);
      }
      if (((bitField0_ & 0x00000100) != 0)) {
        output.writeInt32(1034, maxQueryComponents_);
      }
      if (((bitField0_ & 0x08000000) != 0)) {
        com.google.protobuf.GeneratedMessage.writeString(output, 1035, firestoreConsoleIndexesLinkFormatString_);
      }
      // Unknown fields go last, after every known field, so values this class does not recognize
      // survive a parse-and-write round trip.
      getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // The message is immutable, so the size is computed once and cached, with -1 meaning not yet
      // computed. The sum here must match exactly what writeTo emits, field for field. Otherwise
      // length prefixes written by enclosing messages will be wrong.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, maxEntitySizeBytes_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, maxIndexedProperties_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, maxRawPropertyBytes_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, maxIndexedValueBytes_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(5, maxAtomLinkBytes_);
      }
      if (((bitField0_ & 0x10000000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(6, maxEntityValueDepth_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < reservedKindsToAllow_.size(); i++) {
          // Uses the stored raw form, as writeTo does, so the counted bytes match the written
          // bytes.
          dataSize += computeStringSizeNoTag(reservedKindsToAllow_.getRaw(i));
        }
        size += dataSize;
        // Field 7's tag is (7 << 3) | 2 = 58, which fits in one varint byte. Each list element
        // therefore adds 1 tag byte on top of its own length prefix and data.
        size += 1 * getReservedKindsToAllowList().size();
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(8, maxReadStalenessMs_);
      }
      if (((bitField0_ & 0x00000040) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(9, maxQueryDisjunctions_);
      }
      if (((bitField0_ & 0x00000080) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(10, maxQueryAggregations_);
      }
      if (((bitField0_ & 0x00000200) != 0)) {
        // Tags for field numbers from 1001 up are at least 1001 << 3 = 8008, which needs two
        // varint bytes. A set bool in this range therefore costs 3 bytes in all.
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1001, allowMutationBaseVersion_);
      }
      if (((bitField0_ & 0x00000400) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1002, allowSingleUseTransaction_);
      }
      if (((bitField0_ & 0x00000800) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1003, allowNewTransactionReadOptions_);
      }
      if (((bitField0_ & 0x00001000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1004, allowStContainsFilter_);
      }
      if (((bitField0_ & 0x00002000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1005, allowIncompleteKeyPathsInQueryFilters_);
      }
      if (((bitField0_ & 0x00004000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1006, enableIndexedEntityValues_);
      }
      if (((bitField0_ & 0x02000000) != 0)) {
        size += com.google.protobuf.GeneratedMessage.computeStringSize(1007, firestoreIndexCreationLinkFormatString_);
      }
      if (((bitField0_ & 0x00008000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1008, naturalEntitySizeLimit_);
      }
      if (((bitField0_ & 0x00010000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1009, enableAppEngV3ValidateUserFieldValuesUtf8_);
      }
      if (((bitField0_ & 0x00020000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1010, enableAppEngV3ConverterValidateMultipleTrue_);
      }
      if (((bitField0_ & 0x00040000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1011, enableAppEngV3ValidatorValidateEntityGroupMatchesKey_);
      }
      if (((bitField0_ & 0x00080000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1012, enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_);
      }
      if (((bitField0_ & 0x00100000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1014, enableAppEngV3ValidatorValidateMeaningUriZlib_);
      }
      if (((bitField0_ & 0x00200000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1016, enableAppEngV3ValidatePropertyNameUtf8_);
      }
      if (((bitField0_ & 0x00400000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1020, rejectLegacyWhitelistedIndexReservedPropertyNames_);
      }
      if (((bitField0_ & 0x00800000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1021, enableAppEngV3ValidateUnindexedValueEntityProto_);
      }
      if (((bitField0_ & 0x01000000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1024, enableAppEngV3ValidateEntityNoUnknownFields_);
      }
      if (((bitField0_ & 0x04000000) != 0)) {
        size += com.google.protobuf.GeneratedMessage.computeStringSize(1026, firestoreSingleFieldIndexLinkFormatString_);
      }
      if (((bitField0_ & 0x20000000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1027, maxArrayAndEntityValueDepth_);
      }
      if (((bitField1_ & 0x00000001) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1028, useMaxArrayAndEntityValueDepth_);
      }
      if (((bitField1_ & 0x00000002) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1029, getCustomizableConfig());
      }
      if (((bitField0_ & 0x40000000) != 0)) {
        // A negative int32 is sign-extended to a 10-byte varint. A set value of -1, the default
        // here, costs 12 bytes including the 2-byte tag.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1030, maxArrayAndEntityValueDepthForRepConversion_);
      }
      if (((bitField1_ & 0x00000004) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1031, serializedEntitySizeLimit_);
      }
      if (((bitField1_ & 0x00000008) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1032, appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_);
      }
      if (((bitField0_ & 0x80000000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1033, maxEgsPerEgsimTransaction_);
      }
      if (((bitField0_ & 0x00000100) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1034, maxQueryComponents_);
      }
      if (((bitField0_ & 0x08000000) != 0)) {
        size += com.google.protobuf.GeneratedMessage.computeStringSize(1035, firestoreConsoleIndexesLinkFormatString_);
      }
      // Includes the preserved unknown fields so the cached total matches what writeTo emits.
      size += getUnknownFields().getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Presence bits for the first 32 optional fields. Every bit from 0x1 to 0x80000000 is used, so
     * the remaining four fields take their bits from bitField1_. Bits do not follow field-number
     * order: field 6 uses 0x10000000 and field 1034 uses 0x100. Match each bit to its field by
     * name, not by position.
     */
    private int bitField0_;
    private int bitField1_;
    private int maxEntitySizeBytes_ = 1048572;
    private int maxIndexedProperties_ = 5000;
    private int maxRawPropertyBytes_ = 1048487;
    private int maxIndexedValueBytes_ = 1500;
    private int maxAtomLinkBytes_ = 2083;
    private com.google.protobuf.LazyStringArrayList reservedKindsToAllow_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
    private long maxReadStalenessMs_ = 60000L;
    private int maxQueryDisjunctions_ = 30;
    private int maxQueryAggregations_ = 5;
    private int maxQueryComponents_ = 100;
    private boolean allowMutationBaseVersion_;
    private boolean allowSingleUseTransaction_;
    private boolean allowNewTransactionReadOptions_;
    private boolean allowStContainsFilter_;
    private boolean allowIncompleteKeyPathsInQueryFilters_;
    private boolean enableIndexedEntityValues_;
    private boolean naturalEntitySizeLimit_;
    private boolean enableAppEngV3ValidateUserFieldValuesUtf8_;
    private boolean enableAppEngV3ConverterValidateMultipleTrue_;
    private boolean enableAppEngV3ValidatorValidateEntityGroupMatchesKey_;
    private boolean enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_;
    private boolean enableAppEngV3ValidatorValidateMeaningUriZlib_;
    private boolean enableAppEngV3ValidatePropertyNameUtf8_;
    private boolean rejectLegacyWhitelistedIndexReservedPropertyNames_;
    private boolean enableAppEngV3ValidateUnindexedValueEntityProto_;
    /**
     * The only bool among fields 1001 to 1024 that defaults to true. The rest default to false.
     */
    private boolean enableAppEngV3ValidateEntityNoUnknownFields_ = true;
    /**
     * Each of these holds either a String or a ByteString, converted on demand. Being volatile, a
     * converted value becomes visible to other threads. The first two formats take two %s
     * arguments and the third takes one.
     */
    private volatile java.lang.Object firestoreIndexCreationLinkFormatString_= "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_composite=%s";
    private volatile java.lang.Object firestoreSingleFieldIndexLinkFormatString_= "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_exemption=%s";
    private volatile java.lang.Object firestoreConsoleIndexesLinkFormatString_= "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes";
    private int maxEntityValueDepth_ = 20;
    private int maxArrayAndEntityValueDepth_ = 20;
    private int maxArrayAndEntityValueDepthForRepConversion_ = -1;
    private int maxEgsPerEgsimTransaction_ = 25;
    /**
     * Defaults to true, so hasUseMaxArrayAndEntityValueDepth is the only way to tell unset from
     * explicitly true.
     */
    private boolean useMaxArrayAndEntityValueDepth_ = true;
  }
}
