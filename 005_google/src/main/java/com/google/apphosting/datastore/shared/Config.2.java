package com.google.apphosting.datastore.shared;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.ProtocolStringList;

/**
 * Outer holder for the DatastoreConfig message type. The descriptor and accessor table below are
 * static and shared by every instance.
 */
@Internal.ProtoNonnullApi
public final class Config {
  /**
   * One descriptor per message type, returned by getDescriptor() for every instance.
   */
  private static final Descriptors.Descriptor internal_static_apphosting_datastore_DatastoreConfig_descriptor;
  private static final GeneratedMessage.FieldAccessorTable internal_static_apphosting_datastore_DatastoreConfig_fieldAccessorTable;

  /** Protobuf type {@code apphosting.datastore.DatastoreConfig} */
  @Internal.ProtoNonnullApi
  public static final class DatastoreConfig extends GeneratedMessage implements DatastoreConfigOrBuilder {
    /**
     * Presence bits, one per optional singular field, in declaration order rather than
     * field-number order. A clear bit means the getter returns the declared default, and hasX()
     * returns false even though the value looks set. All 32 bits are taken, from 0x00000001 for
     * max_entity_size_bytes to 0x80000000 for max_egs_per_egsim_transaction.
     */
    private int bitField0_;

    /**
     * Defaults to true, and the constructor assigns it again. Any path that builds an instance
     * must leave it true unless it is set explicitly.
     */
    private boolean serializedEntitySizeLimit_ = true;

    private boolean appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;

    /**
     * Sets every non-zero proto default. An unset field then reads as its declared default rather
     * than Java's 0, false or null. Each value here must match its field initializer and its
     * [default = ...] option, or the two construction paths disagree.
     */
    private DatastoreConfig() {
      // 1048572 is 4 below 2^20 (1048576).
      maxEntitySizeBytes_ = 1048572;

      maxIndexedProperties_ = 5000;

      maxRawPropertyBytes_ = 1048487;

      maxIndexedValueBytes_ = 1500;

      maxAtomLinkBytes_ = 2083;

      reservedKindsToAllow_ = LazyStringArrayList.emptyList();
      // Milliseconds, so the default is 60 seconds.
      maxReadStalenessMs_ = 60000L;

      maxQueryDisjunctions_ = 30;

      maxQueryAggregations_ = 5;

      maxQueryComponents_ = 100;

      enableAppEngV3ValidateEntityNoUnknownFields_ = true;

      firestoreIndexCreationLinkFormatString_ =
          "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_composite=%s";
      firestoreSingleFieldIndexLinkFormatString_ =
          "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_exemption=%s";
      firestoreConsoleIndexesLinkFormatString_ =
          "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes";
      maxEntityValueDepth_ = 20;

      maxArrayAndEntityValueDepth_ = 20;

      // The only negative default here. A getter result of -1 cannot tell an explicit -1 from an
      // unset field; only hasMaxArrayAndEntityValueDepthForRepConversion() can.
      maxArrayAndEntityValueDepthForRepConversion_ = -1;

      maxEgsPerEgsimTransaction_ = 25;

      useMaxArrayAndEntityValueDepth_ = true;

      serializedEntitySizeLimit_ = true;
      appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;
    }

    /**
     * The protobuf runtime calls this to create an empty instance. Results therefore carry the
     * defaults from the private constructor.
     */
    @Override
    protected Object newInstance(
        UnusedPrivateParameter unused) {
      return new DatastoreConfig();
    }

    /**
     * Static, so it describes the type without needing an instance.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return internal_static_apphosting_datastore_DatastoreConfig_descriptor;
    }

    /**
     * Binds reflective field access to DatastoreConfig and its Builder on first use. Later calls
     * reuse the initialized table.
     */
    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return internal_static_apphosting_datastore_DatastoreConfig_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              DatastoreConfig.class,
              Builder.class);
    }

    private int maxEntitySizeBytes_ = 1048572;

    /**
     * The maximum size of an entity.
     *
     * <code>optional int32 max_entity_size_bytes = 1 [default = 1048572];</code>
     */
    @Override
    public boolean hasMaxEntitySizeBytes() {
      // Bit 0 of bitField0_. Each hasX() below tests its own single bit.
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * The maximum size of an entity.
     *
     * <code>optional int32 max_entity_size_bytes = 1 [default = 1048572];</code>
     */
    @Override
    public int getMaxEntitySizeBytes() {
      return maxEntitySizeBytes_;
    }

    public static final int MAX_INDEXED_PROPERTIES_FIELD_NUMBER = 2;
    private int maxIndexedProperties_ = 5000;

    /**
     * The maximum number of indexed properties supported.
     *
     * <code>optional int32 max_indexed_properties = 2 [default = 5000];</code>
     */
    @Override
    public boolean hasMaxIndexedProperties() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * The maximum number of indexed properties supported.
     *
     * <code>optional int32 max_indexed_properties = 2 [default = 5000];</code>
     */
    @Override
    public int getMaxIndexedProperties() {
      return maxIndexedProperties_;
    }

    public static final int MAX_RAW_PROPERTY_BYTES_FIELD_NUMBER = 3;
    private int maxRawPropertyBytes_ = 1048487;

    /**
     * The maximum size of an individual raw property value.
     *
     * <code>optional int32 max_raw_property_bytes = 3 [default = 1048487];</code>
     */
    @Override
    public boolean hasMaxRawPropertyBytes() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * The maximum size of an individual raw property value.
     *
     * <code>optional int32 max_raw_property_bytes = 3 [default = 1048487];</code>
     */
    @Override
    public int getMaxRawPropertyBytes() {
      return maxRawPropertyBytes_;
    }

    public static final int MAX_INDEXED_VALUE_BYTES_FIELD_NUMBER = 4;
    private int maxIndexedValueBytes_ = 1500;

    /**
     * The maximum size of an individual value of an indexed property.
     *
     * <code>optional int32 max_indexed_value_bytes = 4 [default = 1500];</code>
     */
    @Override
    public boolean hasMaxIndexedValueBytes() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * The maximum size of an individual value of an indexed property.
     *
     * <code>optional int32 max_indexed_value_bytes = 4 [default = 1500];</code>
     */
    @Override
    public int getMaxIndexedValueBytes() {
      return maxIndexedValueBytes_;
    }

    public static final int MAX_ATOM_LINK_BYTES_FIELD_NUMBER = 5;
    private int maxAtomLinkBytes_ = 2083;

    /**
     * <code>optional int32 max_atom_link_bytes = 5 [default = 2083];</code>
     */
    @Override
    public boolean hasMaxAtomLinkBytes() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional int32 max_atom_link_bytes = 5 [default = 2083];</code>
     */
    @Override
    public int getMaxAtomLinkBytes() {
      return maxAtomLinkBytes_;
    }

    /**
     * Repeated field. It has no presence bit, and "unset" is simply an empty list with count 0.
     */
    public static final int RESERVED_KINDS_TO_ALLOW_FIELD_NUMBER = 7;
    @SuppressWarnings("serial")
    private LazyStringArrayList reservedKindsToAllow_ =
        LazyStringArrayList.emptyList();

    /**
     * <code>repeated string reserved_kinds_to_allow = 7;</code>
     *
     * @return A list containing the reservedKindsToAllow.
     */
    @Override
    public ProtocolStringList
        getReservedKindsToAllowList() {
      // Returns the backing list itself, not a copy.
      return reservedKindsToAllow_;
    }
    /**
     * <code>repeated string reserved_kinds_to_allow = 7;</code>
     *
     * @return The count of reservedKindsToAllow.
     */
    @Override
    public int getReservedKindsToAllowCount() {
      return reservedKindsToAllow_.size();
    }
    /**
     * <code>repeated string reserved_kinds_to_allow = 7;</code>
     *
     * @param index The index of the element to return.
     * @return The reservedKindsToAllow at the given index.
     */
    @Override
    public String getReservedKindsToAllow(int index) {
      // Throws IndexOutOfBoundsException unless 0 <= index < getReservedKindsToAllowCount().
      return reservedKindsToAllow_.get(index);
    }
    /**
     * <code>repeated string reserved_kinds_to_allow = 7;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the reservedKindsToAllow at the given index.
     */
    @Override
    public ByteString
        getReservedKindsToAllowBytes(int index) {
      // Returns the UTF-8 bytes of the element, for callers that need the wire form instead of a
      // String.
      return reservedKindsToAllow_.getByteString(index);
    }

    public static final int MAX_READ_STALENESS_MS_FIELD_NUMBER = 8;
    /**
     * Declared uint64 but held in a Java long. A stored value above Long.MAX_VALUE reads back as
     * negative, so callers comparing limits must allow for that.
     */
    private long maxReadStalenessMs_ = 60000L;

    /**
     * The maximum read staleness that will be accepted.
     *
     * <code>optional uint64 max_read_staleness_ms = 8 [default = 60000];</code>
     */
    @Override
    public boolean hasMaxReadStalenessMs() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * The maximum read staleness that will be accepted.
     *
     * <code>optional uint64 max_read_staleness_ms = 8 [default = 60000];</code>
     */
    @Override
    public long getMaxReadStalenessMs() {
      return maxReadStalenessMs_;
    }

    public static final int MAX_QUERY_DISJUNCTIONS_FIELD_NUMBER = 9;
    private int maxQueryDisjunctions_ = 30;
    /**
     * <code>optional int32 max_query_disjunctions = 9 [default = 30];</code>
     */
    @Override
    public boolean hasMaxQueryDisjunctions() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional int32 max_query_disjunctions = 9 [default = 30];</code>
     */
    @Override
    public int getMaxQueryDisjunctions() {
      return maxQueryDisjunctions_;
    }

    public static final int MAX_QUERY_AGGREGATIONS_FIELD_NUMBER = 10;
    private int maxQueryAggregations_ = 5;

    /**
     * The maximum number of aggregations allowed in an aggregate query.
     *
     * <code>optional int32 max_query_aggregations = 10 [default = 5];</code>
     */
    @Override
    public boolean hasMaxQueryAggregations() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * The maximum number of aggregations allowed in an aggregate query.
     *
     * <code>optional int32 max_query_aggregations = 10 [default = 5];</code>
     */
    @Override
    public int getMaxQueryAggregations() {
      return maxQueryAggregations_;
    }

    /**
     * Field number 1034 but presence bit 0x00000100. Bits follow declaration order, so a new field
     * must take an unused bit rather than one derived from its number.
     */
    public static final int MAX_QUERY_COMPONENTS_FIELD_NUMBER = 1034;
    private int maxQueryComponents_ = 100;

    /**
     * <code>optional int32 max_query_components = 1034 [default = 100];</code>
     */
    @Override
    public boolean hasMaxQueryComponents() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * <code>optional int32 max_query_components = 1034 [default = 100];</code>
     */
    @Override
    public int getMaxQueryComponents() {
      return maxQueryComponents_;
    }

    public static final int ALLOW_MUTATION_BASE_VERSION_FIELD_NUMBER = 1001;
    /**
     * The proto default is false, so no assignment is needed in the constructor.
     */
    private boolean allowMutationBaseVersion_;
    /**
     * <code>optional bool allow_mutation_base_version = 1001 [default = false];</code>
     */
    @Override
    public boolean hasAllowMutationBaseVersion() {
      return ((bitField0_ & 0x00000200) != 0);
    }
    /**
     * <code>optional bool allow_mutation_base_version = 1001 [default = false];</code>
     */
    @Override
    public boolean getAllowMutationBaseVersion() {
      return allowMutationBaseVersion_;
    }

    public static final int ALLOW_SINGLE_USE_TRANSACTION_FIELD_NUMBER = 1002;
    private boolean allowSingleUseTransaction_;
    /**
     * <code>optional bool allow_single_use_transaction = 1002 [default = false];</code>
     */
    @Override
    public boolean hasAllowSingleUseTransaction() {
return ((bitField0_ & 0x00000400) != 0);
    }
    /**
     * <code>optional bool allow_single_use_transaction = 1002 [default = false];</code>
     */
    @Override
    public boolean getAllowSingleUseTransaction() {
      return allowSingleUseTransaction_;
    }

    public static final int ALLOW_NEW_TRANSACTION_READ_OPTIONS_FIELD_NUMBER = 1003;
    private boolean allowNewTransactionReadOptions_;

    /**
     * <code>optional bool allow_new_transaction_read_options = 1003 [default = false];</code>
     */
    @Override
    public boolean hasAllowNewTransactionReadOptions() {
      return ((bitField0_ & 0x00000800) != 0);
    }
    /**
     * <code>optional bool allow_new_transaction_read_options = 1003 [default = false];</code>
     */
    @Override
    public boolean getAllowNewTransactionReadOptions() {
      return allowNewTransactionReadOptions_;
    }

    public static final int ALLOW_ST_CONTAINS_FILTER_FIELD_NUMBER = 1004;
    private boolean allowStContainsFilter_;

    /**
     * allow st_contains filter
     *
     * <code>optional bool allow_st_contains_filter = 1004 [default = false];</code>
     */
    @Override
    public boolean hasAllowStContainsFilter() {
      return ((bitField0_ & 0x00001000) != 0);
    }
    /**
     * allow st_contains filter
     *
     * <code>optional bool allow_st_contains_filter = 1004 [default = false];</code>
     */
    @Override
    public boolean getAllowStContainsFilter() {
      return allowStContainsFilter_;
    }

    public static final int ALLOW_INCOMPLETE_KEY_PATHS_IN_QUERY_FILTERS_FIELD_NUMBER = 1005;
    private boolean allowIncompleteKeyPathsInQueryFilters_;
    /**
     * <code>
     * optional bool allow_incomplete_key_paths_in_query_filters = 1005 [default = false];
     * </code>
     */
    @Override
    public boolean hasAllowIncompleteKeyPathsInQueryFilters() {
      return ((bitField0_ & 0x00002000) != 0);
    }
    /**
     * <code>
     * optional bool allow_incomplete_key_paths_in_query_filters = 1005 [default = false];
     * </code>
     */
    @Override
    public boolean getAllowIncompleteKeyPathsInQueryFilters() {
      return allowIncompleteKeyPathsInQueryFilters_;
    }

    public static final int ENABLE_INDEXED_ENTITY_VALUES_FIELD_NUMBER = 1006;
    private boolean enableIndexedEntityValues_;
    /**
     * <code>optional bool enable_indexed_entity_values = 1006 [default = false];</code>
     */
    @Override
    public boolean hasEnableIndexedEntityValues() {
      return ((bitField0_ & 0x00004000) != 0);
    }
    /**
     * <code>optional bool enable_indexed_entity_values = 1006 [default = false];</code>
     */
    @Override
    public boolean getEnableIndexedEntityValues() {
      return enableIndexedEntityValues_;
    }

    public static final int NATURAL_ENTITY_SIZE_LIMIT_FIELD_NUMBER = 1008;
    private boolean naturalEntitySizeLimit_;

    /**
     * <code>optional bool natural_entity_size_limit = 1008 [default = false];</code>
     */
    @Override
    public boolean hasNaturalEntitySizeLimit() {
      return ((bitField0_ & 0x00008000) != 0);
    }
    /**
     * <code>optional bool natural_entity_size_limit = 1008 [default = false];</code>
     */
    @Override
    public boolean getNaturalEntitySizeLimit() {
      return naturalEntitySizeLimit_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATE_USER_FIELD_VALUES_UTF8_FIELD_NUMBER = 1009;
    private boolean enableAppEngV3ValidateUserFieldValuesUtf8_;

    /**
     * <code>
     * optional bool enable_app_eng_v3_validate_user_field_values_utf8 = 1009 [default =
     * false];
     * </code>
     */
    @Override
    public boolean hasEnableAppEngV3ValidateUserFieldValuesUtf8() {
      return ((bitField0_ & 0x00010000) != 0);
    }
    /**
     * <code>
     * optional bool enable_app_eng_v3_validate_user_field_values_utf8 = 1009 [default =
     * false];
     * </code>
     */
    @Override
    public boolean getEnableAppEngV3ValidateUserFieldValuesUtf8() {
      return enableAppEngV3ValidateUserFieldValuesUtf8_;
    }

    public static final int ENABLE_APP_ENG_V3_CONVERTER_VALIDATE_MULTIPLE_TRUE_FIELD_NUMBER = 1010;
    private boolean enableAppEngV3ConverterValidateMultipleTrue_;

    /**
     * <code>
     * optional bool enable_app_eng_v3_converter_validate_multiple_true = 1010 [default =
     * false];
     * </code>
     */
    @Override
    public boolean hasEnableAppEngV3ConverterValidateMultipleTrue() {
      return ((bitField0_ & 0x00020000) != 0);
    }
    /**
     * <code>
     * optional bool enable_app_eng_v3_converter_validate_multiple_true = 1010 [default =
     * false];
     * </code>
     */
    @Override
    public boolean getEnableAppEngV3ConverterValidateMultipleTrue() {
      return enableAppEngV3ConverterValidateMultipleTrue_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATOR_VALIDATE_ENTITY_GROUP_MATCHES_KEY_FIELD_NUMBER =
        1011;
    private boolean enableAppEngV3ValidatorValidateEntityGroupMatchesKey_;

    /**
     * <code>
     * optional bool enable_app_eng_v3_validator_validate_entity_group_matches_key = 1011 [default =
     * false];
     * </code>
     */
    @Override
    public boolean hasEnableAppEngV3ValidatorValidateEntityGroupMatchesKey() {
      return ((bitField0_ & 0x00040000) != 0);
    }
    /**
     * <code>
     * optional bool enable_app_eng_v3_validator_validate_entity_group_matches_key = 1011 [default =
     * false];
     * </code>
     */
    @Override
    public boolean getEnableAppEngV3ValidatorValidateEntityGroupMatchesKey() {
      return enableAppEngV3ValidatorValidateEntityGroupMatchesKey_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATOR_VALIDATE_KEY_WITHOUT_APP_IS_EMPTY_FIELD_NUMBER =
        1012;
    private boolean enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_;

    /**
     * <code>
     * optional bool enable_app_eng_v3_validator_validate_key_without_app_is_empty = 1012 [default =
     * false];
     * </code>
     */
    @Override
    public boolean hasEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty() {
      return ((bitField0_ & 0x00080000) != 0);
    }
    /**
     * <code>
     * optional bool enable_app_eng_v3_validator_validate_key_without_app_is_empty = 1012 [default =
     * false];
     * </code>
     */
    @Override
    public boolean getEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty() {
      return enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATOR_VALIDATE_MEANING_URI_ZLIB_FIELD_NUMBER = 1014;
    private boolean enableAppEngV3ValidatorValidateMeaningUriZlib_;

    /**
     * <code>
     * optional bool enable_app_eng_v3_validator_validate_meaning_uri_zlib = 1014 [default = false];
     * </code>
     */
    @Override
    public boolean hasEnableAppEngV3ValidatorValidateMeaningUriZlib() {
      return ((bitField0_ & 0x00100000) != 0);
    }
    /**
     * <code>
     * optional bool enable_app_eng_v3_validator_validate_meaning_uri_zlib = 1014 [default = false];
     * </code>
     */
    @Override
    public boolean getEnableAppEngV3ValidatorValidateMeaningUriZlib() {
      return enableAppEngV3ValidatorValidateMeaningUriZlib_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATE_PROPERTY_NAME_UTF8_FIELD_NUMBER = 1016;
    private boolean enableAppEngV3ValidatePropertyNameUtf8_;

    /**
     * <code>
     * optional bool enable_app_eng_v3_validate_property_name_utf8 = 1016 [default = false];
     * </code>
     */
    @Override
    public boolean hasEnableAppEngV3ValidatePropertyNameUtf8() {
      return ((bitField0_ & 0x00200000) != 0);
    }
    /**
     * <code>
     * optional bool enable_app_eng_v3_validate_property_name_utf8 = 1016 [default = false];
     * </code>
     */
    @Override
    public boolean getEnableAppEngV3ValidatePropertyNameUtf8() {
      return enableAppEngV3ValidatePropertyNameUtf8_;
    }

    public static final int REJECT_LEGACY_WHITELISTED_INDEX_RESERVED_PROPERTY_NAMES_FIELD_NUMBER = 1020;
    private boolean rejectLegacyWhitelistedIndexReservedPropertyNames_;

    /**
     * <code>
     * optional bool reject_legacy_whitelisted_index_reserved_property_names = 1020 [default =
     * false];
     * </code>
     */
    @Override
    public boolean hasRejectLegacyWhitelistedIndexReservedPropertyNames() {
      return ((bitField0_ & 0x00400000) != 0);
    }
    /**
     * <code>
     * optional bool reject_legacy_whitelisted_index_reserved_property_names = 1020 [default =
     * false];
     * </code>
     */
    @Override
    public boolean getRejectLegacyWhitelistedIndexReservedPropertyNames() {
      return rejectLegacyWhitelistedIndexReservedPropertyNames_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATE_UNINDEXED_VALUE_ENTITY_PROTO_FIELD_NUMBER =
        1021;
    private boolean enableAppEngV3ValidateUnindexedValueEntityProto_;

    /**
     * <code>
     * optional bool enable_app_eng_v3_validate_unindexed_value_entity_proto = 1021 [default =
     * false];
     * </code>
     */
    @Override
    public boolean hasEnableAppEngV3ValidateUnindexedValueEntityProto() {
      return ((bitField0_ & 0x00800000) != 0);
    }
    /**
     * <code>
     * optional bool enable_app_eng_v3_validate_unindexed_value_entity_proto = 1021 [default =
     * false];
     * </code>
     */
    @Override
    public boolean getEnableAppEngV3ValidateUnindexedValueEntityProto() {
      return enableAppEngV3ValidateUnindexedValueEntityProto_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATE_ENTITY_NO_UNKNOWN_FIELDS_FIELD_NUMBER = 1024;
    /**
     * Defaults to true. Unlike the other enable_app_eng_v3_* flags, the check runs even when the
     * field is unset.
     */
    private boolean enableAppEngV3ValidateEntityNoUnknownFields_ = true;

    /**
     * Enables App Eng V3 code paths that verify entities don't contain unknown fields.
     *
     * <code>optional bool enable_app_eng_v3_validate_entity_no_unknown_fields = 1024 [default =
     * true];
     * </code>
     */
    @Override
    public boolean hasEnableAppEngV3ValidateEntityNoUnknownFields() {
      return ((bitField0_ & 0x01000000) != 0);
    }
    /**
     * Enables App Eng V3 code paths that verify entities don't contain unknown fields.
     *
     * <code>optional bool enable_app_eng_v3_validate_entity_no_unknown_fields = 1024 [default =
     * true];
     * </code>
     */
    @Override
    public boolean getEnableAppEngV3ValidateEntityNoUnknownFields() {
      return enableAppEngV3ValidateEntityNoUnknownFields_;
    }

    public static final int
        FIRESTORE_INDEX_CREATION_LINK_FORMAT_STRING_FIELD_NUMBER = 1007;

    /**
     * Holds either a String or a ByteString. The getters below swap it between the two forms and
     * cache the result. It is volatile so a swapped reference written by one thread is seen whole
     * by another.
     */
    @SuppressWarnings("serial")
    private volatile Object firestoreIndexCreationLinkFormatString_ =
        "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_composite=%s";

    /**
     * <pre>
     * Needs to contain %s twice to fill in 1st with project id
     * 2nd with the index creation query.
     * </pre>
     *
     * <code>
     * optional string firestore_index_creation_link_format_string = 1007 [default =
     * "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_composite=%s"];
     * </code>
     *
     * @return Whether the firestoreIndexCreationLinkFormatString field is set.
     */
    @Override
    public boolean hasFirestoreIndexCreationLinkFormatString() {
      // Bit 25 (0x02000000). A clear bit means the getter returns the default link format.
      return ((bitField0_ & 0x02000000) != 0);
    }
    /**
     * <pre>
     * Needs to contain %s twice to fill in 1st with project id
     * 2nd with the index creation query.
     * </pre>
     *
     * <code>
     * optional string firestore_index_creation_link_format_string = 1007 [default =
     * "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_composite=%s"];
     * </code>
     *
     * @return The firestoreIndexCreationLinkFormatString.
     */
    @Override
    public String getFirestoreIndexCreationLinkFormatString() {
      // Reads the field once into a local, so a concurrent swap between the instanceof test and
      // the cast cannot change the object being examined.
      Object ref = firestoreIndexCreationLinkFormatString_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        // Decodes even invalid UTF-8, substituting replacement characters, so callers always get a
        // String.
        String s = bs.toStringUtf8();
        // Caches the String only when the bytes are valid UTF-8. Invalid bytes are kept as they
        // are, so getFirestoreIndexCreationLinkFormatStringBytes() still returns the exact bytes
        // read, and each call here decodes again.
        if (bs.isValidUtf8()) {
          firestoreIndexCreationLinkFormatString_ = s;
        }
        return s;
      }
    }
    /**
     * <pre>
     * Needs to contain %s twice to fill in 1st with project id
     * 2nd with the index creation query.
     * </pre>
     *
     * <code>
     * optional string firestore_index_creation_link_format_string = 1007 [default =
     * "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_composite=%s"];
     * </code>
     *
     * @return The bytes for firestoreIndexCreationLinkFormatString.
     */
    @Override
    public ByteString getFirestoreIndexCreationLinkFormatStringBytes() {
      Object ref = firestoreIndexCreationLinkFormatString_;
      if (ref instanceof String) {
        // Encodes once and stores the ByteString in place of the String. A later String getter
        // decodes it back and re-caches, so the field can flip between forms; content stays the
        // same.
        ByteString b = ByteString.copyFromUtf8((String) ref);
        firestoreIndexCreationLinkFormatString_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int
        FIRESTORE_SINGLE_FIELD_INDEX_LINK_FORMAT_STRING_FIELD_NUMBER = 1026;

    @SuppressWarnings("serial")
    private volatile Object firestoreSingleFieldIndexLinkFormatString_ =
        "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_exemption=%s";
    /**
     * <code>
     * optional string firestore_single_field_index_link_format_string = 1026 [default =
     * "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_exemption=%s"];
     * </code>
     *
     * @return Whether the firestoreSingleFieldIndexLinkFormatString field is set.
     */
    @Override
    public boolean hasFirestoreSingleFieldIndexLinkFormatString() {
      return ((bitField0_ & 0x04000000) != 0);
    }
    /**
     * <code>
     * optional string firestore_single_field_index_link_format_string = 1026 [default =
     * "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_exemption=%s"];
     * </code>
     *
     * @return The firestoreSingleFieldIndexLinkFormatString.
     */
    @Override
    public String getFirestoreSingleFieldIndexLinkFormatString() {
      // Same lazy String/ByteString handling as getFirestoreIndexCreationLinkFormatString().
      Object ref = firestoreSingleFieldIndexLinkFormatString_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        // Caching only valid UTF-8 keeps invalid bytes recoverable through the bytes getter.
        if (bs.isValidUtf8()) {
          firestoreSingleFieldIndexLinkFormatString_ = s;
        }
        return s;
      }
    }
    /**
     * <code>
     * optional string firestore_single_field_index_link_format_string = 1026 [default =
     * "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_exemption=%s"];
     * </code>
     *
     * @return The bytes for firestoreSingleFieldIndexLinkFormatString.
     */
    @Override
    public ByteString getFirestoreSingleFieldIndexLinkFormatStringBytes() {
      Object ref = firestoreSingleFieldIndexLinkFormatString_;
      if (ref instanceof String) {
        // Replaces the cached String with its UTF-8 encoding so repeated byte reads skip
        // re-encoding.
        ByteString b = ByteString.copyFromUtf8((String) ref);
        firestoreSingleFieldIndexLinkFormatString_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int
        FIRESTORE_CONSOLE_INDEXES_LINK_FORMAT_STRING_FIELD_NUMBER = 1035;

    /**
     * Unlike the two link formats above, this default has one %s. Callers format it with a single
     * argument, the project id.
     */
    @SuppressWarnings("serial")
    private volatile Object firestoreConsoleIndexesLinkFormatString_ =
        "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes";
    /**
     * <code>
     * optional string firestore_console_indexes_link_format_string = 1035 [default =
     * "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes"];
     * </code>
     *
     * @return Whether the firestoreConsoleIndexesLinkFormatString field is set.
     */
    @Override
    public boolean hasFirestoreConsoleIndexesLinkFormatString() {
      return ((bitField0_ & 0x08000000) != 0);
    }
    /**
     * <code>
     * optional string firestore_console_indexes_link_format_string = 1035 [default =
     * "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes"];
     * </code>
     *
     * @return The firestoreConsoleIndexesLinkFormatString.
     */
    @Override
    public String getFirestoreConsoleIndexesLinkFormatString() {
      // Same lazy conversion as the other link format getters. The local copy guards against a
      // concurrent swap of the field.
      Object ref = firestoreConsoleIndexesLinkFormatString_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          firestoreConsoleIndexesLinkFormatString_ = s;
        }
        return s;
      }
    }
    /**
     * <code>
     * optional string firestore_console_indexes_link_format_string = 1035 [default =
     * "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes"];
     * </code>
     *
     * @return The bytes for firestoreConsoleIndexesLinkFormatString.
     */
    @Override
    public ByteString getFirestoreConsoleIndexesLinkFormatStringBytes() {
      Object ref = firestoreConsoleIndexesLinkFormatString_;
      if (ref instanceof String) {
        // Stores the encoded bytes for reuse. A later String getter call may convert back.
        ByteString b = ByteString.copyFromUtf8((String) ref);
        firestoreConsoleIndexesLinkFormatString_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field number 6 is declared here, after fields numbered in the thousands, and uses bit 28
     * (0x10000000). The bit follows position in the class, not the number.
     */
    public static final int MAX_ENTITY_VALUE_DEPTH_FIELD_NUMBER = 6;
    private int maxEntityValueDepth_ = 20;

    /**
     * The maximum nesting of arrays and entities in values.
     *
     * <code>optional int32 max_entity_value_depth = 6 [default = 20];</code>
     */
    @Override
    public boolean hasMaxEntityValueDepth() {
      return ((bitField0_ & 0x10000000) != 0);
    }
    /**
     * The maximum nesting of arrays and entities in values.
     *
     * <code>optional int32 max_entity_value_depth = 6 [default = 20];</code>
     */
    @Override
    public int getMaxEntityValueDepth() {
      return maxEntityValueDepth_;
    }

    public static final int MAX_ARRAY_AND_ENTITY_VALUE_DEPTH_FIELD_NUMBER = 1027;
    private int maxArrayAndEntityValueDepth_ = 20;
    /**
     * <code>optional int32 max_array_and_entity_value_depth = 1027 [default = 20];</code>
     */
    @Override
    public boolean hasMaxArrayAndEntityValueDepth() {
      // Bit 29 (0x20000000). Its default of 20 equals max_entity_value_depth's default, but the
      // two fields are independent.
      return ((bitField0_ & 0x20000000) != 0);
    }
    /**
     * <code>optional int32 max_array_and_entity_value_depth = 1027 [default = 20];</code>
     */
    @Override
    public int getMaxArrayAndEntityValueDepth() {
      return maxArrayAndEntityValueDepth_;
    }

    public static final int MAX_ARRAY_AND_ENTITY_VALUE_DEPTH_FOR_REP_CONVERSION_FIELD_NUMBER = 1030;
    private int maxArrayAndEntityValueDepthForRepConversion_ = -1;
    /**
     * <code>
     * optional int32 max_array_and_entity_value_depth_for_rep_conversion = 1030 [default = -1];
     * </code>
     */
    @Override
    public boolean hasMaxArrayAndEntityValueDepthForRepConversion() {
      return ((bitField0_ & 0x40000000) != 0);
    }
    /**
     * <code>
     * optional int32 max_array_and_entity_value_depth_for_rep_conversion = 1030 [default = -1];
     * </code>
     */
    @Override
    public int getMaxArrayAndEntityValueDepthForRepConversion() {
      return maxArrayAndEntityValueDepthForRepConversion_;
    }

    public static final int MAX_EGS_PER_EGSIM_TRANSACTION_FIELD_NUMBER = 1033;
    private int maxEgsPerEgsimTransaction_ = 25;
    /**
     * <code>optional int32 max_egs_per_egsim_transaction = 1033 [default = 25];</code>
     */
    @Override
    public boolean hasMaxEgsPerEgsimTransaction() {
      // Bit 31 (0x80000000) is the sign bit of an int. The test must stay "!= 0", because "> 0"
      // would always be false for this field.
      return ((bitField0_ & 0x80000000) != 0);
    }
    /**
     * <code>optional int32 max_egs_per_egsim_transaction = 1033 [default = 25];</code>
     */
    @Override
    public int getMaxEgsPerEgsimTransaction() {
      return maxEgsPerEgsimTransaction_;
    }

    public static final int USE_MAX_ARRAY_AND_ENTITY_VALUE_DEPTH_FIELD_NUMBER = 1028;
    /**
     * Defaults to true and is assigned again in the constructor. Like the other fields, it keeps
     * its default until set explicitly.
     */
    private boolean useMaxArrayAndEntityValueDepth_ = true;

    /**
     * Field number constant only. 1029 sits among the other 1000-range numbers and must not be
     * reused for another field.
     */
    public static final int CUSTOMIZABLE_CONFIG_FIELD_NUMBER = 1029;
  }
}
