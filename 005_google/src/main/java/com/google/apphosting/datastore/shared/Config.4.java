package com.google.apphosting.datastore.shared;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;

@Internal.ProtoNonnullApi
public final class Config {

  @Internal.ProtoNonnullApi
  public static final class DatastoreConfig extends GeneratedMessage implements DatastoreConfigOrBuilder {

    @Override
    public boolean equals(final @Internal.ProtoMethodAcceptsNullParameter Object obj) {
      if (obj == this) {
       return true;
      }
      // A non-null object of another type is not reported unequal here. It is passed to the
      // superclass comparison instead.
      if (!(obj instanceof DatastoreConfig)) {
        return super.equals(obj);
      }
      DatastoreConfig other = (DatastoreConfig) obj;

      // For every optional field, presence is checked before the value. A field set explicitly to
      // its default value is therefore not equal to the same field left unset.
      if (hasMaxEntitySizeBytes() != other.hasMaxEntitySizeBytes()) return false;
      if (hasMaxEntitySizeBytes()) {
        if (getMaxEntitySizeBytes()
            != other.getMaxEntitySizeBytes()) return false;
      }
      if (hasMaxIndexedProperties() != other.hasMaxIndexedProperties()) return false;
      if (hasMaxIndexedProperties()) {
        if (getMaxIndexedProperties()
            != other.getMaxIndexedProperties()) return false;
      }
      if (hasMaxRawPropertyBytes() != other.hasMaxRawPropertyBytes()) return false;
      if (hasMaxRawPropertyBytes()) {
        if (getMaxRawPropertyBytes()
            != other.getMaxRawPropertyBytes()) return false;
      }
      if (hasMaxIndexedValueBytes() != other.hasMaxIndexedValueBytes()) return false;
      if (hasMaxIndexedValueBytes()) {
        if (getMaxIndexedValueBytes()
            != other.getMaxIndexedValueBytes()) return false;
      }
      if (hasMaxAtomLinkBytes() != other.hasMaxAtomLinkBytes()) return false;
      if (hasMaxAtomLinkBytes()) {
        if (getMaxAtomLinkBytes()
            != other.getMaxAtomLinkBytes()) return false;
      }
      // The repeated field has no presence flag, so the lists are compared directly. An empty list
      // matches an unset one.
      if (!getReservedKindsToAllowList()
          .equals(other.getReservedKindsToAllowList())) return false;
      if (hasMaxReadStalenessMs() != other.hasMaxReadStalenessMs()) return false;
      if (hasMaxReadStalenessMs()) {
        // This is compared as a long value. Presence is still checked first, so an unset field
        // never equals one set to 0.
        if (getMaxReadStalenessMs()
            != other.getMaxReadStalenessMs()) return false;
      }
      if (hasMaxQueryDisjunctions() != other.hasMaxQueryDisjunctions()) return false;
      if (hasMaxQueryDisjunctions()) {
        if (getMaxQueryDisjunctions()
            != other.getMaxQueryDisjunctions()) return false;
      }
      if (hasMaxQueryAggregations() != other.hasMaxQueryAggregations()) return false;
      if (hasMaxQueryAggregations()) {
        if (getMaxQueryAggregations()
            != other.getMaxQueryAggregations()) return false;
      }
      if (hasMaxQueryComponents() != other.hasMaxQueryComponents()) return false;
      if (hasMaxQueryComponents()) {
        if (getMaxQueryComponents()
            != other.getMaxQueryComponents()) return false;
      }
      if (hasAllowMutationBaseVersion() != other.hasAllowMutationBaseVersion()) return false;
      if (hasAllowMutationBaseVersion()) {
        if (getAllowMutationBaseVersion()
            != other.getAllowMutationBaseVersion()) return false;
      }
      if (hasAllowSingleUseTransaction() != other.hasAllowSingleUseTransaction()) return false;
      if (hasAllowSingleUseTransaction()) {
        if (getAllowSingleUseTransaction()
            != other.getAllowSingleUseTransaction()) return false;
      }
      if (hasAllowNewTransactionReadOptions() != other.hasAllowNewTransactionReadOptions()) {
        return false;
      }
      if (hasAllowNewTransactionReadOptions()) {
        if (getAllowNewTransactionReadOptions()
            != other.getAllowNewTransactionReadOptions()) return false;
      }
      if (hasAllowStContainsFilter() != other.hasAllowStContainsFilter()) return false;
      if (hasAllowStContainsFilter()) {
        if (getAllowStContainsFilter()
            != other.getAllowStContainsFilter()) return false;
      }
      if (hasAllowIncompleteKeyPathsInQueryFilters()
          != other.hasAllowIncompleteKeyPathsInQueryFilters()) {
        return false;
      }
      if (hasAllowIncompleteKeyPathsInQueryFilters()) {
        if (getAllowIncompleteKeyPathsInQueryFilters()
            != other.getAllowIncompleteKeyPathsInQueryFilters()) return false;
      }
      if (hasEnableIndexedEntityValues() != other.hasEnableIndexedEntityValues()) return false;
      if (hasEnableIndexedEntityValues()) {
        if (getEnableIndexedEntityValues()
            != other.getEnableIndexedEntityValues()) return false;
      }
      if (hasNaturalEntitySizeLimit() != other.hasNaturalEntitySizeLimit()) return false;
      if (hasNaturalEntitySizeLimit()) {
        if (getNaturalEntitySizeLimit()
            != other.getNaturalEntitySizeLimit()) return false;
      }
      if (hasEnableAppEngV3ValidateUserFieldValuesUtf8()
          != other.hasEnableAppEngV3ValidateUserFieldValuesUtf8()) {
        return false;
      }
      if (hasEnableAppEngV3ValidateUserFieldValuesUtf8()) {
        if (getEnableAppEngV3ValidateUserFieldValuesUtf8()
            != other.getEnableAppEngV3ValidateUserFieldValuesUtf8()) return false;
      }
      if (hasEnableAppEngV3ConverterValidateMultipleTrue()
          != other.hasEnableAppEngV3ConverterValidateMultipleTrue()) {
        return false;
      }
      if (hasEnableAppEngV3ConverterValidateMultipleTrue()) {
        if (getEnableAppEngV3ConverterValidateMultipleTrue()
            != other.getEnableAppEngV3ConverterValidateMultipleTrue()) return false;
      }
      if (hasEnableAppEngV3ValidatorValidateEntityGroupMatchesKey()
          != other.hasEnableAppEngV3ValidatorValidateEntityGroupMatchesKey()) {
        return false;
      }
      if (hasEnableAppEngV3ValidatorValidateEntityGroupMatchesKey()) {
        if (getEnableAppEngV3ValidatorValidateEntityGroupMatchesKey()
            != other.getEnableAppEngV3ValidatorValidateEntityGroupMatchesKey()) return false;
      }
      if (hasEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty()
          != other.hasEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty()) {
        return false;
      }
      if (hasEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty()) {
        if (getEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty()
            != other.getEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty()) return false;
      }
      if (hasEnableAppEngV3ValidatorValidateMeaningUriZlib()
          != other.hasEnableAppEngV3ValidatorValidateMeaningUriZlib()) {
        return false;
      }
      if (hasEnableAppEngV3ValidatorValidateMeaningUriZlib()) {
        if (getEnableAppEngV3ValidatorValidateMeaningUriZlib()
            != other.getEnableAppEngV3ValidatorValidateMeaningUriZlib()) return false;
      }
      if (hasEnableAppEngV3ValidatePropertyNameUtf8()
          != other.hasEnableAppEngV3ValidatePropertyNameUtf8()) {
        return false;
      }
      if (hasEnableAppEngV3ValidatePropertyNameUtf8()) {
        if (getEnableAppEngV3ValidatePropertyNameUtf8()
            != other.getEnableAppEngV3ValidatePropertyNameUtf8()) return false;
      }
      if (hasRejectLegacyWhitelistedIndexReservedPropertyNames()
          != other.hasRejectLegacyWhitelistedIndexReservedPropertyNames()) {
        return false;
      }
      if (hasRejectLegacyWhitelistedIndexReservedPropertyNames()) {
        if (getRejectLegacyWhitelistedIndexReservedPropertyNames()
            != other.getRejectLegacyWhitelistedIndexReservedPropertyNames()) return false;
      }
      if (hasEnableAppEngV3ValidateUnindexedValueEntityProto()
          != other.hasEnableAppEngV3ValidateUnindexedValueEntityProto()) {
        return false;
      }
      if (hasEnableAppEngV3ValidateUnindexedValueEntityProto()) {
        if (getEnableAppEngV3ValidateUnindexedValueEntityProto()
            != other.getEnableAppEngV3ValidateUnindexedValueEntityProto()) return false;
      }
      if (hasEnableAppEngV3ValidateEntityNoUnknownFields()
          != other.hasEnableAppEngV3ValidateEntityNoUnknownFields()) {
        return false;
      }
      if (hasEnableAppEngV3ValidateEntityNoUnknownFields()) {
        if (getEnableAppEngV3ValidateEntityNoUnknownFields()
            != other.getEnableAppEngV3ValidateEntityNoUnknownFields()) return false;
      }
      if (hasFirestoreIndexCreationLinkFormatString()
          != other.hasFirestoreIndexCreationLinkFormatString()) {
        return false;
      }
      if (hasFirestoreIndexCreationLinkFormatString()) {
        // String fields compare by content. A present empty string is not equal to an unset field,
        // because presence is checked first.
        if (!getFirestoreIndexCreationLinkFormatString()
            .equals(other.getFirestoreIndexCreationLinkFormatString())) return false;
      }
      if (hasFirestoreSingleFieldIndexLinkFormatString()
          != other.hasFirestoreSingleFieldIndexLinkFormatString()) {
        return false;
      }
      if (hasFirestoreSingleFieldIndexLinkFormatString()) {
        if (!getFirestoreSingleFieldIndexLinkFormatString()
            .equals(other.getFirestoreSingleFieldIndexLinkFormatString())) return false;
      }
      if (hasFirestoreConsoleIndexesLinkFormatString()
          != other.hasFirestoreConsoleIndexesLinkFormatString()) {
        return false;
      }
      if (hasFirestoreConsoleIndexesLinkFormatString()) {
        if (!getFirestoreConsoleIndexesLinkFormatString()
            .equals(other.getFirestoreConsoleIndexesLinkFormatString())) return false;
      }
      if (hasMaxEntityValueDepth() != other.hasMaxEntityValueDepth()) return false;
      if (hasMaxEntityValueDepth()) {
        if (getMaxEntityValueDepth()
            != other.getMaxEntityValueDepth()) return false;
      }
      if (hasMaxArrayAndEntityValueDepth() != other.hasMaxArrayAndEntityValueDepth()) return false;
      if (hasMaxArrayAndEntityValueDepth()) {
        if (getMaxArrayAndEntityValueDepth()
            != other.getMaxArrayAndEntityValueDepth()) return false;
      }
      if (hasMaxArrayAndEntityValueDepthForRepConversion()
          != other.hasMaxArrayAndEntityValueDepthForRepConversion()) {
        return false;
      }
      if (hasMaxArrayAndEntityValueDepthForRepConversion()) {
        if (getMaxArrayAndEntityValueDepthForRepConversion()
            != other.getMaxArrayAndEntityValueDepthForRepConversion()) return false;
      }
      
      if (hasMaxEgsPerEgsimTransaction() != other.hasMaxEgsPerEgsimTransaction()) return false;
      if (hasMaxEgsPerEgsimTransaction()) {
        if (getMaxEgsPerEgsimTransaction()
            != other.getMaxEgsPerEgsimTransaction()) return false;
      }
      if (hasUseMaxArrayAndEntityValueDepth() != other.hasUseMaxArrayAndEntityValueDepth()) {
        return false;
      }
      if (hasUseMaxArrayAndEntityValueDepth()) {
        if (getUseMaxArrayAndEntityValueDepth()
            != other.getUseMaxArrayAndEntityValueDepth()) return false;
      }
      if (hasCustomizableConfig() != other.hasCustomizableConfig()) return false;
      if (hasCustomizableConfig()) {
        // The nested message is compared with its own equals here and mixed in with its own
        // hashCode below.
        if (!getCustomizableConfig()
            .equals(other.getCustomizableConfig())) return false;
      }
      if (hasSerializedEntitySizeLimit() != other.hasSerializedEntitySizeLimit()) return false;
      if (hasSerializedEntitySizeLimit()) {
        if (getSerializedEntitySizeLimit()
            != other.getSerializedEntitySizeLimit()) return false;
      }
      if (hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements()
          != other.hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements()) {
        return false;
      }
      if (hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements()) {
        if (getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements()
            != other.getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements()) {
          return false;
        }
      }
      // Unknown fields are part of equality. Two messages parsed from bytes that differ only in
      // unrecognized fields are not equal.
      if (!getUnknownFields().equals(other.getUnknownFields())) return false;
      return true;
    }

    /**
     * This must stay consistent with equals. Every field compared there is mixed in here under the
     * same presence test. Adding a field to one method but not the other breaks lookups in hashed
     * collections.
     */
    @Override
    public int hashCode() {
      // A stored value of 0 means the hash has not been computed yet. A message whose hash really
      // works out to 0 is recomputed on every call, which costs time but still gives the right
      // result. The cache relies on the message never changing after it is built.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Worked start: 41 becomes 19 * 41 + D = 779 + D, where D is the descriptor's hash. If only
      // max entity size bytes is set, to 100, the next steps give H = 37 * (779 + D) + 1, then 53
      // * H + 100. int overflow wraps silently, which is acceptable for a hash.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      // Each present field mixes in its field number, then its value.
      if (hasMaxEntitySizeBytes()) {
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getMaxEntitySizeBytes();
      }
      if (hasMaxIndexedProperties()) {
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getMaxIndexedProperties();
      }
      if (hasMaxRawPropertyBytes()) {
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getMaxRawPropertyBytes();
      }
      if (hasMaxIndexedValueBytes()) {
        hash = (37 * hash) + 4;
        hash = (53 * hash) + getMaxIndexedValueBytes();
      }
      if (hasMaxAtomLinkBytes()) {
        hash = (37 * hash) + 5;
        hash = (53 * hash) + getMaxAtomLinkBytes();
      }
      // The repeated field is mixed in only when it is non-empty. This matches equals, where an
      // empty list and an unset list compare equal, so both must hash the same.
      if (getReservedKindsToAllowCount() > 0) {
        hash = (37 * hash) + 7;
        hash = (53 * hash) + getReservedKindsToAllowList().hashCode();
      }
      if (hasMaxReadStalenessMs()) {
        hash = (37 * hash) + 8;
        // A long cannot be added to the int hash directly, so hashLong folds its 64 bits into an
        // int first.
        hash = (53 * hash) + Internal.hashLong(
            getMaxReadStalenessMs());
      }
      if (hasMaxQueryDisjunctions()) {
        hash = (37 * hash) + 9;
        hash = (53 * hash) + getMaxQueryDisjunctions();
      }
      if (hasMaxQueryAggregations()) {
        hash = (37 * hash) + 10;
        hash = (53 * hash) + getMaxQueryAggregations();
      }
      if (hasMaxQueryComponents()) {
        // The order of these blocks does not follow field numbers: 1034 comes right after 10, and
        // 6 and 1007 appear much later. The order only has to be the same for every instance.
        // Reordering changes the hash values produced but keeps equal messages hashing equal.
        hash = (37 * hash) + 1034;
        hash = (53 * hash) + getMaxQueryComponents();
      }
      if (hasAllowMutationBaseVersion()) {
        hash = (37 * hash) + 1001;
        // Booleans contribute a fixed constant for each value through hashBoolean, not 0 or 1.
        hash = (53 * hash) + Internal.hashBoolean(
            getAllowMutationBaseVersion());
      }
      if (hasAllowSingleUseTransaction()) {
        hash = (37 * hash) + 1002;
        hash = (53 * hash) + Internal.hashBoolean(
            getAllowSingleUseTransaction());
      }
      if (hasAllowNewTransactionReadOptions()) {
        hash = (37 * hash) + 1003;
        hash = (53 * hash) + Internal.hashBoolean(
            getAllowNewTransactionReadOptions());
      }
      if (hasAllowStContainsFilter()) {
        hash = (37 * hash) + 1004;
        hash = (53 * hash) + Internal.hashBoolean(
            getAllowStContainsFilter());
      }
      if (hasAllowIncompleteKeyPathsInQueryFilters()) {
        hash = (37 * hash) + 1005;
        hash = (53 * hash) + Internal.hashBoolean(
            getAllowIncompleteKeyPathsInQueryFilters());
      }
      if (hasEnableIndexedEntityValues()) {
        hash = (37 * hash) + 1006;
        hash = (53 * hash) + Internal.hashBoolean(
            getEnableIndexedEntityValues());
      }
      if (hasNaturalEntitySizeLimit()) {
        hash = (37 * hash) + 1008;
        hash = (53 * hash) + Internal.hashBoolean(
            getNaturalEntitySizeLimit());
      }
      if (hasEnableAppEngV3ValidateUserFieldValuesUtf8()) {
        hash = (37 * hash) + 1009;
        hash = (53 * hash) + Internal.hashBoolean(
            getEnableAppEngV3ValidateUserFieldValuesUtf8());
      }
      if (hasEnableAppEngV3ConverterValidateMultipleTrue()) {
        hash = (37 * hash) + 1010;
        hash = (53 * hash) + Internal.hashBoolean(
            getEnableAppEngV3ConverterValidateMultipleTrue());
      }
      if (hasEnableAppEngV3ValidatorValidateEntityGroupMatchesKey()) {
        hash = (37 * hash) + 1011;
        hash = (53 * hash) + Internal.hashBoolean(
            getEnableAppEngV3ValidatorValidateEntityGroupMatchesKey());
      }
      if (hasEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty()) {
        hash = (37 * hash) + 1012;
        hash = (53 * hash) + Internal.hashBoolean(
            getEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty());
      }
      if (hasEnableAppEngV3ValidatorValidateMeaningUriZlib()) {
        hash = (37 * hash) + 1014;
        hash = (53 * hash) + Internal.hashBoolean(
            getEnableAppEngV3ValidatorValidateMeaningUriZlib());
      }
      if (hasEnableAppEngV3ValidatePropertyNameUtf8()) {
        hash = (37 * hash) + 1016;
        hash = (53 * hash) + Internal.hashBoolean(
            getEnableAppEngV3ValidatePropertyNameUtf8());
      }
      if (hasRejectLegacyWhitelistedIndexReservedPropertyNames()) {
        hash = (37 * hash) + 1020;
        hash = (53 * hash) + Internal.hashBoolean(
            getRejectLegacyWhitelistedIndexReservedPropertyNames());
      }
      if (hasEnableAppEngV3ValidateUnindexedValueEntityProto()) {
        hash = (37 * hash) + 1021;
        hash = (53 * hash) + Internal.hashBoolean(
            getEnableAppEngV3ValidateUnindexedValueEntityProto());
      }
      if (hasEnableAppEngV3ValidateEntityNoUnknownFields()) {
        hash = (37 * hash) + 1024;
        hash = (53 * hash) + Internal.hashBoolean(
            getEnableAppEngV3ValidateEntityNoUnknownFields());
      }
      if (hasFirestoreIndexCreationLinkFormatString()) {
        hash = (37 * hash) + 1007;
        hash = (53 * hash) + getFirestoreIndexCreationLinkFormatString().hashCode();
      }
      if (hasFirestoreSingleFieldIndexLinkFormatString()) {
        hash = (37 * hash) + 1026;
        hash = (53 * hash) + getFirestoreSingleFieldIndexLinkFormatString().hashCode();
      }
      if (hasFirestoreConsoleIndexesLinkFormatString()) {
        hash = (37 * hash) + 1035;
        hash = (53 * hash) + getFirestoreConsoleIndexesLinkFormatString().hashCode();
      }
      if (hasMaxEntityValueDepth()) {
        hash = (37 * hash) + 6;
        hash = (53 * hash) + getMaxEntityValueDepth();
      }
      if (hasMaxArrayAndEntityValueDepth()) {
        hash = (37 * hash) + 1027;
        hash = (53 * hash) + getMaxArrayAndEntityValueDepth();
      }
      if (hasMaxArrayAndEntityValueDepthForRepConversion()) {
        hash = (37 * hash) + 1030;
        hash = (53 * hash) + getMaxArrayAndEntityValueDepthForRepConversion();
      }
      if (hasMaxEgsPerEgsimTransaction()) {
        hash = (37 * hash) + 1033;
        hash = (53 * hash) + getMaxEgsPerEgsimTransaction();
      }
      if (hasUseMaxArrayAndEntityValueDepth()) {
        hash = (37 * hash) + 1028;
        hash = (53 * hash) + Internal.hashBoolean(
            getUseMaxArrayAndEntityValueDepth());
      }
      if (hasCustomizableConfig()) {
        hash = (37 * hash) + 1029;
        hash = (53 * hash) + getCustomizableConfig().hashCode();
      }
      if (hasSerializedEntitySizeLimit()) {
        hash = (37 * hash) + 1031;
        // This field is hashed through hashBoolean like the other flags, so its getter returns a
        // boolean, not a size.
        hash = (53 * hash) + Internal.hashBoolean(
            getSerializedEntitySizeLimit());
      }
      if (hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements()) {
        hash = (37 * hash) + 1032;
        hash = (53 * hash) + Internal.hashBoolean(
            getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements());
      }
      // Unknown fields are mixed in last, as equals also compares them.
      hash = (29 * hash) + getUnknownFields().hashCode();
      // Threads racing here may each compute and store the hash. They all store the same number,
      // because the fields read above do not change.
      memoizedHashCode = hash;
      return hash;
    }

  }
}
