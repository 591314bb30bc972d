package com.google.apphosting.datastore.shared;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.SingleFieldBuilder;

import java.io.IOException;

/**
 * Holder for the generated datastore configuration message types.
 */
@Internal.ProtoNonnullApi
public final class Config {

  /**
   * Immutable datastore limits and feature switches. Unset fields report the defaults given on the
   * fields below. bitField0_ and bitField1_ record which fields were set explicitly, one bit per
   * optional field.
   */
  @Internal.ProtoNonnullApi
  public static final class DatastoreConfig extends GeneratedMessage
      implements DatastoreConfigOrBuilder {
    private int bitField0_;
    private int bitField1_;

    /**
     * 1,048,572 is 4 below 2^20.
     */
    private int maxEntitySizeBytes_ = 1048572;

    private int maxIndexedProperties_ = 5000;

    private int maxRawPropertyBytes_ = 1048487;

    private int maxIndexedValueBytes_ = 1500;

    private int maxAtomLinkBytes_ = 2083;

    private LazyStringArrayList reservedKindsToAllow_ = LazyStringArrayList.emptyList();

    /**
     * 60000 ms is 60 seconds.
     */
    private long maxReadStalenessMs_ = 60000L;

    private int maxQueryDisjunctions_ = 30;

    private int maxQueryAggregations_ = 5;

    private int maxQueryComponents_ = 100;

    private boolean allowMutationBaseVersion_ = false;

    private boolean allowSingleUseTransaction_ = false;

    private boolean allowNewTransactionReadOptions_ = false;

    private boolean allowStContainsFilter_ = false;

    private boolean allowIncompleteKeyPathsInQueryFilters_ = false;

    private boolean enableIndexedEntityValues_ = false;

    private boolean naturalEntitySizeLimit_ = false;

    private boolean enableAppEngV3ValidateUserFieldValuesUtf8_ = false;

    private boolean enableAppEngV3ConverterValidateMultipleTrue_ = false;

    private boolean enableAppEngV3ValidatorValidateEntityGroupMatchesKey_ = false;

    private boolean enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_ = false;

    private boolean enableAppEngV3ValidatorValidateMeaningUriZlib_ = false;

    private boolean enableAppEngV3ValidatePropertyNameUtf8_ = false;

    private boolean rejectLegacyWhitelistedIndexReservedPropertyNames_ = false;

    private boolean enableAppEngV3ValidateUnindexedValueEntityProto_ = false;

    private boolean enableAppEngV3ValidateEntityNoUnknownFields_ = true;

    /**
     * Object so it can hold either a String or the raw ByteString read while parsing. The first
     * two link formats take two %s arguments (project, then the index spec). Passing fewer makes
     * String.format throw.
     */
    private volatile Object firestoreIndexCreationLinkFormatString_ =
        "https://console.firebase.google.com/v1/r"
            + "/project/%s/firestore/indexes?create_composite=%s";

    private volatile Object firestoreSingleFieldIndexLinkFormatString_ =
        "https://console.firebase.google.com/v1/r"
            + "/project/%s/firestore/indexes?create_exemption=%s";

    /**
     * Takes a single %s argument.
     */
    private volatile Object firestoreConsoleIndexesLinkFormatString_ =
        "https://console.firebase.google.com/v1/r" + "/project/%s/firestore/indexes";

    private int maxEntityValueDepth_ = 20;

    private int maxArrayAndEntityValueDepth_ = 20;

    /**
     * Negative default, unlike the other depth limits, which default to 20.
     */
    private int maxArrayAndEntityValueDepthForRepConversion_ = -1;

    private int maxEgsPerEgsimTransaction_ = 25;

    private boolean useMaxArrayAndEntityValueDepth_ = true;
    private DatastoreCustomizableConfigPb.DatastoreCustomizableConfig customizableConfig_;

    private boolean serializedEntitySizeLimit_ = true;

    private boolean appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;

    /**
     * Mutable builder for DatastoreConfig. Its field defaults repeat the message's defaults and
     * must be kept equal to them, or getters on an untouched builder disagree with the built
     * message.
     */
    public static final class Builder extends GeneratedMessage.Builder<DatastoreConfig.Builder>
        implements
            DatastoreConfigOrBuilder {
      private int bitField0_;
      private int bitField1_;

      /**
       * Copies the presence-tracked fields kept in the builder's bitField1_ into the message. The
       * builder has one more presence bit than the message (0x00000020 for reservedKindsToAllow_),
       * so every later builder bit lands one position lower in the message. For example, builder
       * bitField1_ 0x00000001 becomes message bitField0_ 0x80000000, and builder 0x00000002
       * becomes message bitField1_ 0x00000001. Changing one layout without the other misreports
       * has*() on built messages.
       */
      private void buildPartial1(Config.DatastoreConfig result) {
        int from_bitField1_ = bitField1_;
        int to_bitField0_ = 0;
        if (((from_bitField1_ & 0x00000001) != 0)) {
          result.maxEgsPerEgsimTransaction_ = maxEgsPerEgsimTransaction_;
          to_bitField0_ |= 0x80000000;
        }
        int to_bitField1_ = 0;
        if (((from_bitField1_ & 0x00000002) != 0)) {
          result.useMaxArrayAndEntityValueDepth_ = useMaxArrayAndEntityValueDepth_;
          to_bitField1_ |= 0x00000001;
        }
        if (((from_bitField1_ & 0x00000004) != 0)) {
          // A nested builder, once created, holds the current value and the plain field is stale,
          // so the nested builder is checked first.
          result.customizableConfig_ =
              customizableConfigBuilder_ == null
                  ? customizableConfig_
                  : customizableConfigBuilder_.build();
          to_bitField1_ |= 0x00000002;
        }
        if (((from_bitField1_ & 0x00000008) != 0)) {
          result.serializedEntitySizeLimit_ = serializedEntitySizeLimit_;
          to_bitField1_ |= 0x00000004;
        }
        if (((from_bitField1_ & 0x00000010) != 0)) {
          result.appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ =
              appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_;
          to_bitField1_ |= 0x00000008;
        }
        // OR rather than assign, so presence bits already set on result by other copy steps are
        // kept.
        result.bitField0_ |= to_bitField0_;
        result.bitField1_ |= to_bitField1_;
      }

      /**
       * Must match the message defaults: 60000, 30, 5 and 100.
       */
      private long maxReadStalenessMs_ = 60000L;
      private int maxQueryDisjunctions_ = 30;
      private int maxQueryAggregations_ = 5;
      private int maxQueryComponents_ = 100;
      /**
       * These flags default to false, as in the message.
       */
      private boolean allowMutationBaseVersion_;
      private boolean allowSingleUseTransaction_;
      private boolean allowNewTransactionReadOptions_;
      private boolean allowStContainsFilter_;
      private boolean enableIndexedEntityValues_;
      /**
       * Same values as the message's link formats; keep both in step.
       */
      private Object firestoreIndexCreationLinkFormatString_ =
          "https://console.firebase.google.com/v1/r"
              + "/project/%s/firestore/indexes?create_composite=%s";
      private Object firestoreSingleFieldIndexLinkFormatString_ =
          "https://console.firebase.google.com/v1/r"
              + "/project/%s/firestore/indexes?create_exemption=%s";
      private Object firestoreConsoleIndexesLinkFormatString_ =
          "https://console.firebase.google.com/v1/r" + "/project/%s/firestore/indexes";
      private int maxEgsPerEgsimTransaction_ = 25;
      private boolean useMaxArrayAndEntityValueDepth_ = true;
      private DatastoreCustomizableConfigPb.DatastoreCustomizableConfig customizableConfig_;
      private SingleFieldBuilder<
              DatastoreCustomizableConfigPb.DatastoreCustomizableConfig,
              DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.Builder,
              DatastoreCustomizableConfigPb.DatastoreCustomizableConfigOrBuilder>
          customizableConfigBuilder_;
      private boolean serializedEntitySizeLimit_ = true;
      private boolean appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;

      @Override
      public DatastoreConfig.Builder mergeFrom(Message other) {
        if (other instanceof DatastoreConfig) {
          return mergeFrom((DatastoreConfig) other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Merges only fields present in other. Scalars and strings overwrite, the list appends, and
       * customizableConfig merges field by field.
       */
      public DatastoreConfig.Builder mergeFrom(DatastoreConfig other) {
        // Identity check: merging the default instance can change nothing, so the work is skipped.
        if (other == DatastoreConfig.getDefaultInstance()) return this;
        if (other.hasMaxEntitySizeBytes()) {
          setMaxEntitySizeBytes(other.getMaxEntitySizeBytes());
        }
        if (other.hasMaxIndexedProperties()) {
          setMaxIndexedProperties(other.getMaxIndexedProperties());
        }
        if (other.hasMaxRawPropertyBytes()) {
          setMaxRawPropertyBytes(other.getMaxRawPropertyBytes());
        }
        if (other.hasMaxIndexedValueBytes()) {
          setMaxIndexedValueBytes(other.getMaxIndexedValueBytes());
        }
        if (other.hasMaxAtomLinkBytes()) {
          setMaxAtomLinkBytes(other.getMaxAtomLinkBytes());
        }
        // List fields append rather than replace, and duplicates are kept. An empty other list
        // leaves this one untouched.
        if (!other.reservedKindsToAllow_.isEmpty()) {
          if (reservedKindsToAllow_.isEmpty()) {
            // Shares the other message's list instead of copying it. Any later add must first go
            // through ensureReservedKindsToAllowIsMutable.
            reservedKindsToAllow_ = other.reservedKindsToAllow_;
            bitField0_ |= 0x00000020;
          } else {
            ensureReservedKindsToAllowIsMutable();
            reservedKindsToAllow_.addAll(other.reservedKindsToAllow_);
          }
          onChanged();
        }
        if (other.hasMaxReadStalenessMs()) {
          setMaxReadStalenessMs(other.getMaxReadStalenessMs());
        }
        if (other.hasMaxQueryDisjunctions()) {
          setMaxQueryDisjunctions(other.getMaxQueryDisjunctions());
        }
        if (other.hasMaxQueryAggregations()) {
          setMaxQueryAggregations(other.getMaxQueryAggregations());
        }
        if (other.hasMaxQueryComponents()) {
          setMaxQueryComponents(other.getMaxQueryComponents());
        }
        if (other.hasAllowMutationBaseVersion()) {
          setAllowMutationBaseVersion(other.getAllowMutationBaseVersion());
        }
        if (other.hasAllowSingleUseTransaction()) {
          setAllowSingleUseTransaction(other.getAllowSingleUseTransaction());
        }
        if (other.hasAllowNewTransactionReadOptions()) {
          setAllowNewTransactionReadOptions(other.getAllowNewTransactionReadOptions());
        }
        if (other.hasAllowStContainsFilter()) {
          setAllowStContainsFilter(other.getAllowStContainsFilter());
        }
        if (other.hasAllowIncompleteKeyPathsInQueryFilters()) {
          setAllowIncompleteKeyPathsInQueryFilters(other.getAllowIncompleteKeyPathsInQueryFilters());
        }
        if (other.hasEnableIndexedEntityValues()) {
          setEnableIndexedEntityValues(other.getEnableIndexedEntityValues());
        }
        if (other.hasNaturalEntitySizeLimit()) {
          setNaturalEntitySizeLimit(other.getNaturalEntitySizeLimit());
        }
        if (other.hasEnableAppEngV3ValidateUserFieldValuesUtf8()) {
          setEnableAppEngV3ValidateUserFieldValuesUtf8(
              other.getEnableAppEngV3ValidateUserFieldValuesUtf8());
        }
        if (other.hasEnableAppEngV3ConverterValidateMultipleTrue()) {
          setEnableAppEngV3ConverterValidateMultipleTrue(
              other.getEnableAppEngV3ConverterValidateMultipleTrue());
        }
        if (other.hasEnableAppEngV3ValidatorValidateEntityGroupMatchesKey()) {
          setEnableAppEngV3ValidatorValidateEntityGroupMatchesKey(
              other.getEnableAppEngV3ValidatorValidateEntityGroupMatchesKey());
        }
        if (other.hasEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty()) {
          setEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty(
              other.getEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty());
        }
        if (other.hasEnableAppEngV3ValidatorValidateMeaningUriZlib()) {
          setEnableAppEngV3ValidatorValidateMeaningUriZlib(
              other.getEnableAppEngV3ValidatorValidateMeaningUriZlib());
        }
        if (other.hasEnableAppEngV3ValidatePropertyNameUtf8()) {
          setEnableAppEngV3ValidatePropertyNameUtf8(
              other.getEnableAppEngV3ValidatePropertyNameUtf8());
        }
        if (other.hasRejectLegacyWhitelistedIndexReservedPropertyNames()) {
          setRejectLegacyWhitelistedIndexReservedPropertyNames(
              other.getRejectLegacyWhitelistedIndexReservedPropertyNames());
        }
        if (other.hasEnableAppEngV3ValidateUnindexedValueEntityProto()) {
          setEnableAppEngV3ValidateUnindexedValueEntityProto(
              other.getEnableAppEngV3ValidateUnindexedValueEntityProto());
        }
        if (other.hasEnableAppEngV3ValidateEntityNoUnknownFields()) {
          setEnableAppEngV3ValidateEntityNoUnknownFields(
              other.getEnableAppEngV3ValidateEntityNoUnknownFields());
        }
        if (other.hasFirestoreIndexCreationLinkFormatString()) {
          // Assigns the stored object directly, which may be a String or undecoded ByteString, so
          // no conversion or validation happens on merge.
          firestoreIndexCreationLinkFormatString_ = other.firestoreIndexCreationLinkFormatString_;
          bitField0_ |= 0x04000000;
          onChanged();
        }
        if (other.hasFirestoreSingleFieldIndexLinkFormatString()) {
          firestoreSingleFieldIndexLinkFormatString_ =
              other.firestoreSingleFieldIndexLinkFormatString_;
          bitField0_ |= 0x08000000;
          onChanged();
        }
        if (other.hasFirestoreConsoleIndexesLinkFormatString()) {
          firestoreConsoleIndexesLinkFormatString_ = other.firestoreConsoleIndexesLinkFormatString_;
          bitField0_ |= 0x10000000;
          onChanged();
        }
        if (other.hasMaxEntityValueDepth()) {
          setMaxEntityValueDepth(other.getMaxEntityValueDepth());
        }
        if (other.hasMaxArrayAndEntityValueDepth()) {
          setMaxArrayAndEntityValueDepth(other.getMaxArrayAndEntityValueDepth());
        }
        if (other.hasMaxArrayAndEntityValueDepthForRepConversion()) {
          setMaxArrayAndEntityValueDepthForRepConversion(
              other.getMaxArrayAndEntityValueDepthForRepConversion());
        }
        if (other.hasMaxEgsPerEgsimTransaction()) {
          setMaxEgsPerEgsimTransaction(other.getMaxEgsPerEgsimTransaction());
        }
        if (other.hasUseMaxArrayAndEntityValueDepth()) {
          setUseMaxArrayAndEntityValueDepth(other.getUseMaxArrayAndEntityValueDepth());
        }
        // Merges into any existing nested config instead of replacing it, so fields set only here
        // survive.
        if (other.hasCustomizableConfig()) {
          mergeCustomizableConfig(other.getCustomizableConfig());
        }
        if (other.hasSerializedEntitySizeLimit()) {
          setSerializedEntitySizeLimit(other.getSerializedEntitySizeLimit());
        }
        if (other.hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements()) {
          setAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements(
              other.getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements());
        }
        // Unknown fields from other are carried over, so data written by newer schemas is not lost
        // by a merge.
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      /**
       * No field is required, so every builder state is valid to build.
       */
      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public DatastoreConfig.Builder mergeFrom(
          CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        // A null registry is rejected before any input is consumed.
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        try {
          boolean done = false;
          while (!done) {
            // Each tag is (field number << 3) | wire type. For example, 8 is field 1 as varint, 58
            // is field 7 as length-delimited (7*8+2), 8008 is field 1001 as varint, and 8234 is
            // field 1029 as a length-delimited message. Field numbers do not follow bit order:
            // field 6 (tag 48) uses bit 0x20000000.
            int tag = input.readTag();
            switch (tag) {
              // Tag 0 means the input is exhausted.
              case 0:
                done = true;
                break;
              case 8:
                {
                  maxEntitySizeBytes_ = input.readInt32();
                  bitField0_ |= 0x00000001;
                  break;
                } // case 8
              case 16:
                {
                  maxIndexedProperties_ = input.readInt32();
                  bitField0_ |= 0x00000002;
                  break;
                } // case 16
              case 24:
                {
                  maxRawPropertyBytes_ = input.readInt32();
                  bitField0_ |= 0x00000004;
                  break;
                } // case 24
              case 32:
                {
                  maxIndexedValueBytes_ = input.readInt32();
                  bitField0_ |= 0x00000008;
                  break;
                } // case 32
              case 40:
                {
                  maxAtomLinkBytes_ = input.readInt32();
                  bitField0_ |= 0x00000010;
                  break;
                } // case 40
              case 48:
                {
                  maxEntityValueDepth_ = input.readInt32();
                  bitField0_ |= 0x20000000;
                  break;
                } // case 48
              case 58:
                {
                  // Strings are kept as raw bytes here and are not decoded or checked while
                  // parsing.
                  ByteString bs = input.readBytes();
                  // The list may be shared with another message, so it must be made mutable before
                  // any add.
                  ensureReservedKindsToAllowIsMutable();
                  reservedKindsToAllow_.add(bs);
                  break;
                } // case 58
              case 64:
                {
                  maxReadStalenessMs_ = input.readInt64();
                  bitField0_ |= 0x00000040;
                  break;
                } // case 64
              case 72:
                {
                  maxQueryDisjunctions_ = input.readInt32();
                  bitField0_ |= 0x00000080;
                  break;
                } // case 72
              case 80:
                {
                  maxQueryAggregations_ = input.readInt32();
                  bitField0_ |= 0x00000100;
                  break;
                } // case 80
              case 8008:
                {
                  allowMutationBaseVersion_ = input.readBool();
                  bitField0_ |= 0x00000400;
                  break;
                } // case 8008
              case 8016:
                {
                  allowSingleUseTransaction_ = input.readBool();
                  bitField0_ |= 0x00000800;
                  break;
                } // case 8016
              case 8024:
                {
                  allowNewTransactionReadOptions_ = input.readBool();
                  bitField0_ |= 0x00001000;
                  break;
                } // case 8024
              case 8032:
                {
                  allowStContainsFilter_ = input.readBool();
                  bitField0_ |= 0x00002000;
                  break;
                } // case 8032
              case 8040:
                {
                  allowIncompleteKeyPathsInQueryFilters_ = input.readBool();
                  bitField0_ |= 0x00004000;
                  break;
                } // case 8040
              case 8048:
                {
                  enableIndexedEntityValues_ = input.readBool();
                  bitField0_ |= 0x00008000;
                  break;
                } // case 8048
              case 8058:
                {
                  firestoreIndexCreationLinkFormatString_ = input.readBytes();
                  bitField0_ |= 0x04000000;
                  break;
                } // case 8058
              case 8064:
                {
                  naturalEntitySizeLimit_ = input.readBool();
                  bitField0_ |= 0x00010000;
                  break;
                } // case 8064
              case 8072:
                {
                  enableAppEngV3ValidateUserFieldValuesUtf8_ = input.readBool();
                  bitField0_ |= 0x00020000;
                  break;
                } // case 8072
              case 8080:
                {
                  enableAppEngV3ConverterValidateMultipleTrue_ = input.readBool();
                  bitField0_ |= 0x00040000;
                  break;
                } // case 8080
              case 8088:
                {
                  enableAppEngV3ValidatorValidateEntityGroupMatchesKey_ = input.readBool();
                  bitField0_ |= 0x00080000;
                  break;
                } // case 8088
              case 8096:
                {
                  enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_ = input.readBool();
                  bitField0_ |= 0x00100000;
                  break;
                } // case 8096
              case 8112:
                {
                  enableAppEngV3ValidatorValidateMeaningUriZlib_ = input.readBool();
                  bitField0_ |= 0x00200000;
                  break;
                } // case 8112
              case 8128:
                {
                  enableAppEngV3ValidatePropertyNameUtf8_ = input.readBool();
                  bitField0_ |= 0x00400000;
                  break;
                } // case 8128
              case 8160:
                {
                  rejectLegacyWhitelistedIndexReservedPropertyNames_ = input.readBool();
                  bitField0_ |= 0x00800000;
                  break;
                } // case 8160
              case 8168:
                {
                  enableAppEngV3ValidateUnindexedValueEntityProto_ = input.readBool();
                  bitField0_ |= 0x01000000;
                  break;
                } // case 8168
              case 8192:
                {
                  enableAppEngV3ValidateEntityNoUnknownFields_ = input.readBool();
                  bitField0_ |= 0x02000000;
                  break;
                } // case 8192
              case 8210:
                {
                  firestoreSingleFieldIndexLinkFormatString_ = input.readBytes();
                  bitField0_ |= 0x08000000;
                  break;
                } // case 8210
              case 8216:
                {
                  maxArrayAndEntityValueDepth_ = input.readInt32();
                  bitField0_ |= 0x40000000;
                  break;
                } // case 8216
              case 8224:
                {
                  useMaxArrayAndEntityValueDepth_ = input.readBool();
                  bitField1_ |= 0x00000002;
                  break;
                } // case 8224
              case 8234:
                {
                  input.readMessage(
                      getCustomizableConfigFieldBuilder().getBuilder(), extensionRegistry);
                  bitField1_ |= 0x00000004;
                  break;
                } // case 8234
              case 8240:
                {
                  maxArrayAndEntityValueDepthForRepConversion_ = input.readInt32();
                  bitField0_ |= 0x80000000;
                  break;
                } // case 8240
              case 8248:
                {
                  serializedEntitySizeLimit_ = input.readBool();
                  bitField1_ |= 0x00000008;
                  break;
                } // case 8248
              case 8256:
                {
                  appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = input.readBool();
                  bitField1_ |= 0x00000010;
                  break;
                } // case 8256
              case 8264:
                {
                  maxEgsPerEgsimTransaction_ = input.readInt32();
                  bitField1_ |= 0x00000001;
                  break;
                } // case 8264
              case 8272:
                {
                  maxQueryComponents_ = input.readInt32();
                  bitField0_ |= 0x00000200;
                  break;
                } // case 8272
              case 8282:
                {
                  firestoreConsoleIndexesLinkFormatString_ = input.readBytes();
                  bitField0_ |= 0x10000000;
                  break;
                } // case 8282
              default:
                {
                  // Unrecognized tags are kept as unknown fields rather than dropped. A false
                  // result means an end-group tag, which ends this message.
                  if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                    done = true; // was an endgroup tag
                  }
                  break;
                } // default:
            } // switch (tag)
          } // while (!done)
        } catch (InvalidProtocolBufferException e) {
          // Rethrows the underlying IOException when the parse error wraps one, so callers see the
          // original I/O failure.
          throw e.unwrapIOException();
        } finally {
          // Runs even when parsing fails, so fields read before the error stay in the builder and
          // change listeners are still notified.
          onChanged();
        } // finally
        return this;
      }

      /**
       * Duplicates the message defaults and must change with them.
       */
      private int maxEntitySizeBytes_ = 1048572;

      private int maxIndexedProperties_ = 5000;

      private int maxRawPropertyBytes_ = 1048487;

      private int maxIndexedValueBytes_ = 1500;

      private int maxAtomLinkBytes_ = 2083;

      /**
       * Starts as the shared empty list. Adding to it requires ensureReservedKindsToAllowIsMutable
       * first.
       */
      private LazyStringArrayList reservedKindsToAllow_ =
          LazyStringArrayList.emptyList();
    }
  }
}
