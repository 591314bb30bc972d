package com.google.apphosting.datastore.shared;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * Protocol buffer holder for the datastore config messages.
 */
@com.google.protobuf.Internal.ProtoNonnullApi
public final class Config {

  /**
   * Immutable message holding the datastore limits and feature switches. Builders start from
   * defaults, and parsing goes through PARSER.
   */
  @Internal.ProtoNonnullApi
  public static final class DatastoreConfig extends GeneratedMessage implements DatastoreConfigOrBuilder {
    private int bitField1_;

    /**
     * Defaults to true, so an unset field reads as true. Use the has-accessor to tell "unset" from
     * "explicitly true".
     */
    private boolean appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;

    /**
     * One shared instance serves as the all-defaults message and as the starting point for
     * builders.
     */
    private static final DatastoreConfig DEFAULT_INSTANCE = new DatastoreConfig();

    private static final com.google.protobuf.Parser<DatastoreConfig> PARSER =
        new AbstractParser<DatastoreConfig>() {
          @Override
          public DatastoreConfig parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            // Fields are merged into a fresh builder, so nothing from a previous parse carries
            // over.
            Builder builder = newBuilder();
            try {
              builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
              // On failure, whatever was merged before the error is attached to the exception.
              // Callers can then inspect the partly read message.
              throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
              // A missing-field error is rethrown as the parse exception type, so callers deal
              // with one failure type.
              throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
              // Other I/O failures are wrapped the same way and still carry the partial message.
              throw new InvalidProtocolBufferException(e)
                  .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check, matching the "partial" contract of this
            // method.
            return builder.buildPartial();
          }
        };



  /**
   * Every call returns the same instance, and callers share it.
   */
  public static DatastoreConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static com.google.protobuf.Parser<DatastoreConfig> parser() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<DatastoreConfig> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public DatastoreConfig getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }


    public static final class Builder extends
          GeneratedMessage.Builder<Builder> implements
        DatastoreConfigOrBuilder {

    private int bitField1_;

      private boolean appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;
        /**
         * Sets the value and also marks it present through has-bit 0x10 of bitField1_.
         */
        public Builder setAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements(boolean value) {
          appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = value;
          // Only bit 0x10 is set, and the other presence bits are kept. For example, 0x03 becomes
          // 0x13.
          bitField1_ |= 0x00000010;
          onChanged();
          return this;
        }
        /**
         * Clears presence and restores the default of true, not false, so a cleared builder
         * matches a fresh one.
         */
        public Builder clearAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements() {
          // Only bit 0x10 is removed from the mask. For example, 0x13 becomes 0x03.
          bitField1_ = (bitField1_ & ~0x00000010);
          appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;
          onChanged();
          return this;
        }

    }
  }


  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_apphosting_datastore_FirestoreV1Constants_descriptor;
  private static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_apphosting_datastore_FirestoreV1Constants_fieldAccessorTable;
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_apphosting_datastore_DatastoreConfig_descriptor;
  private static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_apphosting_datastore_DatastoreConfig_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * This is declared before the static block, so it is already assigned when the block calls
   * getDescriptor().
   */
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor = com.google.apphosting.datastore.shared.ConfigInternalDescriptors.descriptor;
  static {
    // Index 0 is FirestoreV1Constants and index 1 is DatastoreConfig. These positions follow the
    // message order in the file descriptor.
    internal_static_apphosting_datastore_FirestoreV1Constants_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each name here is the camel-cased field name used to find the reflective accessors. The list
    // must follow the descriptor's field order.
    internal_static_apphosting_datastore_FirestoreV1Constants_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
          internal_static_apphosting_datastore_FirestoreV1Constants_descriptor,
          new java.lang.String[] {
        "IndexTruncationThresholdBytes",
        "InFilterSizeLimit",
        "NotInFilterSizeLimit"});
    internal_static_apphosting_datastore_DatastoreConfig_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // The 37 names must stay in the same order as the fields in the DatastoreConfig descriptor. A
    // reordered or missing entry would attach accessors to the wrong field.
    internal_static_apphosting_datastore_DatastoreConfig_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
          internal_static_apphosting_datastore_DatastoreConfig_descriptor,
          new java.lang.String[] {
        "MaxEntitySizeBytes",
        "MaxIndexedProperties",
        "MaxRawPropertyBytes",
        "MaxIndexedValueBytes",
        "MaxAtomLinkBytes",
        "ReservedKindsToAllow",
        "MaxReadStalenessMs",
        "MaxQueryDisjunctions",
        "MaxQueryAggregations",
        "MaxQueryComponents",
        "AllowMutationBaseVersion",
        "AllowSingleUseTransaction",
        "AllowNewTransactionReadOptions",
        "AllowStContainsFilter",
        "AllowIncompleteKeyPathsInQueryFilters",
        "EnableIndexedEntityValues",
        "NaturalEntitySizeLimit",
        "EnableAppEngV3ValidateUserFieldValuesUtf8",
        "EnableAppEngV3ConverterValidateMultipleTrue",
        "EnableAppEngV3ValidatorValidateEntityGroupMatchesKey",
        "EnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty",
        "EnableAppEngV3ValidatorValidateMeaningUriZlib",
        "EnableAppEngV3ValidatePropertyNameUtf8",
        "RejectLegacyWhitelistedIndexReservedPropertyNames",
        "EnableAppEngV3ValidateUnindexedValueEntityProto",
        "EnableAppEngV3ValidateEntityNoUnknownFields",
        "FirestoreIndexCreationLinkFormatString",
        "FirestoreSingleFieldIndexLinkFormatString",
        "FirestoreConsoleIndexesLinkFormatString",
        "MaxEntityValueDepth",
        "MaxArrayAndEntityValueDepth",
        "MaxArrayAndEntityValueDepthForRepConversion",
        "MaxEgsPerEgsimTransaction",
        "UseMaxArrayAndEntityValueDepth",
        "CustomizableConfig",
        "SerializedEntitySizeLimit",
        "AppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements",
        });
    // The doc extension is registered so that options using it are resolved when the descriptor is
    // rebuilt below.
    com.google.protobuf.ExtensionRegistry registry =
        com.google.protobuf.ExtensionRegistry.newInstance();
    registry.add(com.google.apphosting.datastore.DocExtension.doc);
    // This re-parses the file's options against the registry, which replaces unknown option fields
    // with the typed extension.
    com.google.protobuf.Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
          // Calling getDescriptor() here forces the dependent descriptor classes to initialize.
          com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb.getDescriptor();
    com.google.apphosting.datastore.DocExtension.getDescriptor();
  }

  @Internal.ProtoNonnullApi
  public interface FirestoreV1ConstantsOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

    /**
     * Presence test. The int getter below returns the default when this is false.
     */
    boolean hasIndexTruncationThresholdBytes();
    int getIndexTruncationThresholdBytes();

    /**
     * Deprecated accessors. They remain available to existing callers.
     */
    @java.lang.Deprecated boolean hasInFilterSizeLimit();
    @java.lang.Deprecated int getInFilterSizeLimit();

    boolean hasNotInFilterSizeLimit();
    int getNotInFilterSizeLimit();
  }

  @Internal.ProtoNonnullApi
  public interface DatastoreConfigOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

    boolean hasMaxEntitySizeBytes();
    int getMaxEntitySizeBytes();

    boolean hasMaxIndexedProperties();
    int getMaxIndexedProperties();

    boolean hasMaxRawPropertyBytes();
    int getMaxRawPropertyBytes();

    boolean hasMaxIndexedValueBytes();
    int getMaxIndexedValueBytes();

    boolean hasMaxAtomLinkBytes();
    int getMaxAtomLinkBytes();

    /**
     * Repeated string field. An empty list means no reserved kinds are allowed.
     */
    java.util.List<java.lang.String>
        getReservedKindsToAllowList();
    int getReservedKindsToAllowCount();
    java.lang.String getReservedKindsToAllow(int index);
    /**
     * Returns the UTF-8 encoded form of the element at the same index.
     */
    com.google.protobuf.ByteString
        getReservedKindsToAllowBytes(int index);

    boolean hasMaxReadStalenessMs();
    long getMaxReadStalenessMs();

    boolean hasMaxQueryDisjunctions();
    int getMaxQueryDisjunctions();

    boolean hasMaxQueryAggregations();
    int getMaxQueryAggregations();

    boolean hasMaxQueryComponents();
    int getMaxQueryComponents();

    boolean hasAllowMutationBaseVersion();
    boolean getAllowMutationBaseVersion();

    boolean hasAllowSingleUseTransaction();
    boolean getAllowSingleUseTransaction();

    boolean hasAllowNewTransactionReadOptions();
    boolean getAllowNewTransactionReadOptions();

    boolean hasAllowStContainsFilter();
    boolean getAllowStContainsFilter();

    boolean hasAllowIncompleteKeyPathsInQueryFilters();
    boolean getAllowIncompleteKeyPathsInQueryFilters();

    boolean hasEnableIndexedEntityValues();
    boolean getEnableIndexedEntityValues();

    boolean hasNaturalEntitySizeLimit();
    boolean getNaturalEntitySizeLimit();

    boolean hasEnableAppEngV3ValidateUserFieldValuesUtf8();
    boolean getEnableAppEngV3ValidateUserFieldValuesUtf8();

    boolean hasEnableAppEngV3ConverterValidateMultipleTrue();
    boolean getEnableAppEngV3ConverterValidateMultipleTrue();

    boolean hasEnableAppEngV3ValidatorValidateEntityGroupMatchesKey();
    boolean getEnableAppEngV3ValidatorValidateEntityGroupMatchesKey();

    boolean hasEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty();
    boolean getEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty();

    boolean hasEnableAppEngV3ValidatorValidateMeaningUriZlib();
    boolean getEnableAppEngV3ValidatorValidateMeaningUriZlib();

    boolean hasEnableAppEngV3ValidatePropertyNameUtf8();
    boolean getEnableAppEngV3ValidatePropertyNameUtf8();

    boolean hasRejectLegacyWhitelistedIndexReservedPropertyNames();
    boolean getRejectLegacyWhitelistedIndexReservedPropertyNames();

    boolean hasEnableAppEngV3ValidateUnindexedValueEntityProto();
    boolean getEnableAppEngV3ValidateUnindexedValueEntityProto();

    boolean hasEnableAppEngV3ValidateEntityNoUnknownFields();
    boolean getEnableAppEngV3ValidateEntityNoUnknownFields();

    boolean hasFirestoreIndexCreationLinkFormatString();
    java.lang.String getFirestoreIndexCreationLinkFormatString();
    com.google.protobuf.ByteString
        getFirestoreIndexCreationLinkFormatStringBytes();

    boolean hasFirestoreSingleFieldIndexLinkFormatString();
    java.lang.String getFirestoreSingleFieldIndexLinkFormatString();
    com.google.protobuf.ByteString
        getFirestoreSingleFieldIndexLinkFormatStringBytes();

    boolean hasFirestoreConsoleIndexesLinkFormatString();
    java.lang.String getFirestoreConsoleIndexesLinkFormatString();
    com.google.protobuf.ByteString
        getFirestoreConsoleIndexesLinkFormatStringBytes();

    boolean hasMaxEntityValueDepth();
    int getMaxEntityValueDepth();

    boolean hasMaxArrayAndEntityValueDepth();
    int getMaxArrayAndEntityValueDepth();

    boolean hasMaxArrayAndEntityValueDepthForRepConversion();
    int getMaxArrayAndEntityValueDepthForRepConversion();

    boolean hasMaxEgsPerEgsimTransaction();
    int getMaxEgsPerEgsimTransaction();

    boolean hasUseMaxArrayAndEntityValueDepth();
    boolean getUseMaxArrayAndEntityValueDepth();

    boolean hasCustomizableConfig();
    /**
     * Returns the default instance, never null, when the field is unset.
     */
    com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb.DatastoreCustomizableConfig getCustomizableConfig();
    com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb.DatastoreCustomizableConfigOrBuilder getCustomizableConfigOrBuilder();

    boolean hasSerializedEntitySizeLimit();
    boolean getSerializedEntitySizeLimit();

    boolean hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements();
    boolean getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements();
  }
}
