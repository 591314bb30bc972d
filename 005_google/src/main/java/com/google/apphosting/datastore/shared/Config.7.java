package com.google.apphosting.datastore.shared;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.ProtocolStringList;

@Internal.ProtoNonnullApi
public final class Config {

  /**
   * Immutable message holding datastore size and query limits plus feature switches. Each getter
   * returns the field's default until the field is set, and the matching has method tells an
   * explicit value apart from that default.
   */
  @Internal.ProtoNonnullApi
  public static final class DatastoreConfig extends GeneratedMessage
      implements DatastoreConfigOrBuilder {
    // Presence bits: one bit per optional field, in declaration order.
    private int bitField0_;

    /**
     * Each default here must match the value that the Builder's field initializer and clear method
     * restore. Otherwise a cleared builder and a fresh message would disagree.
     */
    private int maxEntitySizeBytes_ = 1048572;

    private int maxIndexedProperties_ = 5000;

    private int maxRawPropertyBytes_ = 1048487;

    private int maxIndexedValueBytes_ = 1500;

    private int maxAtomLinkBytes_ = 2083;

    private LazyStringArrayList reservedKindsToAllow_ = LazyStringArrayList.emptyList();

    /**
     * In milliseconds: 60000 ms is 60 seconds. This is the only long field, and its setter takes a
     * long.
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

    /**
     * Mutable counterpart of DatastoreConfig. It keeps its own copy of every field and its own
     * presence bits, and each setter returns this so calls can be chained.
     */
    public static final class Builder
        extends GeneratedMessage.Builder<Builder>
        implements
        DatastoreConfigOrBuilder {
      // Presence bits: one bit per optional field, in declaration order.
      private int bitField0_;

      @Override
      public boolean hasMaxEntitySizeBytes() {
        // True only after a set call since the last clear. A field explicitly set to its default
        // still reports true here.
        return ((bitField0_ & 0x00000001) != 0);
      }
      @Override
      public int getMaxEntitySizeBytes() {
        return maxEntitySizeBytes_;
      }
      /**
       * No range check happens here: zero, negative and very large values are stored as given. The
       * same holds for every numeric setter in this builder.
       */
      public Builder setMaxEntitySizeBytes(int value) {

        maxEntitySizeBytes_ = value;
        // The presence bit is set on every call, even when the value equals the default, so has
        // reports the field as explicitly set.
        bitField0_ |= 0x00000001;
        // onChanged lets an enclosing builder know that this one has changed. Every mutator calls
        // it after updating the field and the bit.
        onChanged();
        return this;
      }
      public Builder clearMaxEntitySizeBytes() {
        // Clearing drops the presence bit and restores the same default used by the field
        // initializer below. Keep the two values identical.
        bitField0_ = (bitField0_ & ~0x00000001);
        maxEntitySizeBytes_ = 1048572;
        onChanged();
        return this;
      }
      private int maxEntitySizeBytes_ = 1048572;

      @Override
      public boolean hasMaxIndexedProperties() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      @Override
      public int getMaxIndexedProperties() {
        return maxIndexedProperties_;
      }
      public Builder setMaxIndexedProperties(int value) {

        maxIndexedProperties_ = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
      }
      public Builder clearMaxIndexedProperties() {
        bitField0_ = (bitField0_ & ~0x00000002);
        maxIndexedProperties_ = 5000;
        onChanged();
        return this;
      }
      private int maxIndexedProperties_ = 5000;

      @Override
      public boolean hasMaxRawPropertyBytes() {
        return ((bitField0_ & 0x00000004) != 0);
      }
      @Override
      public int getMaxRawPropertyBytes() {
        return maxRawPropertyBytes_;
      }
      public Builder setMaxRawPropertyBytes(int value) {

        maxRawPropertyBytes_ = value;
        bitField0_ |= 0x00000004;
        onChanged();
        return this;
      }
      public Builder clearMaxRawPropertyBytes() {
        bitField0_ = (bitField0_ & ~0x00000004);
        maxRawPropertyBytes_ = 1048487;
        onChanged();
        return this;
      }
      private int maxRawPropertyBytes_ = 1048487;

      @Override
      public boolean hasMaxIndexedValueBytes() {
        return ((bitField0_ & 0x00000008) != 0);
      }
      @Override
      public int getMaxIndexedValueBytes() {
        return maxIndexedValueBytes_;
      }
      public Builder setMaxIndexedValueBytes(int value) {

        maxIndexedValueBytes_ = value;
        bitField0_ |= 0x00000008;
        onChanged();
        return this;
      }
      public Builder clearMaxIndexedValueBytes() {
        bitField0_ = (bitField0_ & ~0x00000008);
        maxIndexedValueBytes_ = 1500;
        onChanged();
        return this;
      }
      private int maxIndexedValueBytes_ = 1500;

      @Override
      public boolean hasMaxAtomLinkBytes() {
        return ((bitField0_ & 0x00000010) != 0);
      }
      @Override
      public int getMaxAtomLinkBytes() {
        return maxAtomLinkBytes_;
      }
      public Builder setMaxAtomLinkBytes(int value) {

        maxAtomLinkBytes_ = value;
        bitField0_ |= 0x00000010;
        onChanged();
        return this;
      }
      public Builder clearMaxAtomLinkBytes() {
        bitField0_ = (bitField0_ & ~0x00000010);
        maxAtomLinkBytes_ = 2083;
        onChanged();
        return this;
      }
      private int maxAtomLinkBytes_ = 2083;

      private LazyStringArrayList reservedKindsToAllow_ = LazyStringArrayList.emptyList();
      // Copies the list before the first change if it is shared or frozen.
      private void ensureReservedKindsToAllowIsMutable() {
        if (!reservedKindsToAllow_.isModifiable()) {
          reservedKindsToAllow_ = new LazyStringArrayList(reservedKindsToAllow_);
        }
        bitField0_ |= 0x00000020;
      }
      @Override
      public ProtocolStringList getReservedKindsToAllowList() {
        // Freezes the builder's own list instead of copying it, so the caller gets a read-only
        // view cheaply. The next set or add then goes through ensureReservedKindsToAllowIsMutable,
        // which copies first and leaves this view unchanged.
        reservedKindsToAllow_.makeImmutable();
        return reservedKindsToAllow_;
      }
      @Override
      public int getReservedKindsToAllowCount() {
        // Unlike getReservedKindsToAllowList, reading the count or one element does not freeze the
        // list, so later writes need no copy.
        return reservedKindsToAllow_.size();
      }
      @Override
      public String getReservedKindsToAllow(int index) {
        return reservedKindsToAllow_.get(index);
      }
      @Override
      public ByteString getReservedKindsToAllowBytes(int index) {
        return reservedKindsToAllow_.getByteString(index);
      }
      public Builder setReservedKindsToAllow(int index, String value) {
        // Null is rejected before ensureReservedKindsToAllowIsMutable runs, so a failed call
        // changes neither the list nor the presence bit.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureReservedKindsToAllowIsMutable();
        // Only replaces an existing element, so the index must be within 0 to count - 1. The list
        // does not grow here.
        reservedKindsToAllow_.set(index, value);
        bitField0_ |= 0x00000020;
        onChanged();
        return this;
      }
      public Builder addReservedKindsToAllow(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureReservedKindsToAllowIsMutable();
        reservedKindsToAllow_.add(value);
        bitField0_ |= 0x00000020;
        onChanged();
        return this;
      }
      /**
       * Takes any Iterable, including an empty one. An empty iterable still marks the field
       * present, because ensureReservedKindsToAllowIsMutable sets the bit.
       */
      public Builder addAllReservedKindsToAllow(Iterable<String> values) {
        ensureReservedKindsToAllowIsMutable();
        AbstractMessageLite.Builder.addAll(values, reservedKindsToAllow_);
        bitField0_ |= 0x00000020;
        onChanged();
        return this;
      }
      public Builder clearReservedKindsToAllow() {
        // Swaps in the shared empty list rather than clearing in place, so a list returned earlier
        // by getReservedKindsToAllowList is not emptied behind the caller's back.
        reservedKindsToAllow_ = LazyStringArrayList.emptyList();
        bitField0_ = (bitField0_ & ~0x00000020);
        onChanged();
        return this;
      }
      /**
       * The bytes are stored as given, and LazyStringArrayList turns them into a String only when
       * that element is first read as one.
       */
      public Builder addReservedKindsToAllowBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureReservedKindsToAllowIsMutable();
        reservedKindsToAllow_.add(value);
        bitField0_ |= 0x00000020;
        onChanged();
        return this;
      }

      @Override
      public boolean hasMaxReadStalenessMs() {
        return ((bitField0_ & 0x00000040) != 0);
      }
      @Override
      public long getMaxReadStalenessMs() {
        return maxReadStalenessMs_;
      }
      /**
       * Accepts any long, including zero and negatives. No check ties this value to any other
       * limit.
       */
      public Builder setMaxReadStalenessMs(long value) {

        maxReadStalenessMs_ = value;
        bitField0_ |= 0x00000040;
        onChanged();
        return this;
      }
      public Builder clearMaxReadStalenessMs() {
        bitField0_ = (bitField0_ & ~0x00000040);
        maxReadStalenessMs_ = 60000L;
        onChanged();
        return this;
      }
      private long maxReadStalenessMs_ = 60000L;

      @Override
      public boolean hasMaxQueryDisjunctions() {
        return ((bitField0_ & 0x00000080) != 0);
      }
      @Override
      public int getMaxQueryDisjunctions() {
        return maxQueryDisjunctions_;
      }
      public Builder setMaxQueryDisjunctions(int value) {

        maxQueryDisjunctions_ = value;
        bitField0_ |= 0x00000080;
        onChanged();
        return this;
      }
      public Builder clearMaxQueryDisjunctions() {
        bitField0_ = (bitField0_ & ~0x00000080);
        maxQueryDisjunctions_ = 30;
        onChanged();
        return this;
      }
      private int maxQueryDisjunctions_ = 30;

      @Override
      public boolean hasMaxQueryAggregations() {
        return ((bitField0_ & 0x00000100) != 0);
      }
      @Override
      public int getMaxQueryAggregations() {
        return maxQueryAggregations_;
      }
      public Builder setMaxQueryAggregations(int value) {

        maxQueryAggregations_ = value;
        bitField0_ |= 0x00000100;
        onChanged();
        return this;
      }
      public Builder clearMaxQueryAggregations() {
        bitField0_ = (bitField0_ & ~0x00000100);
        maxQueryAggregations_ = 5;
        onChanged();
        return this;
      }
      private int maxQueryAggregations_ = 5;

      @Override
      public boolean hasMaxQueryComponents() {
        return ((bitField0_ & 0x00000200) != 0);
      }
      @Override
      public int getMaxQueryComponents() {
        return maxQueryComponents_;
      }
      public Builder setMaxQueryComponents(int value) {

        maxQueryComponents_ = value;
        bitField0_ |= 0x00000200;
        onChanged();
        return this;
      }
      public Builder clearMaxQueryComponents() {
        bitField0_ = (bitField0_ & ~0x00000200);
        maxQueryComponents_ = 100;
        onChanged();
        return this;
      }
      private int maxQueryComponents_ = 100;

      /**
       * Boolean fields have no initializer. Java's default false is the same value their clear
       * methods restore, so a fresh builder and a cleared one agree.
       */
      private boolean allowMutationBaseVersion_;
      @Override
      public boolean hasAllowMutationBaseVersion() {
        return ((bitField0_ & 0x00000400) != 0);
      }
      @Override
      public boolean getAllowMutationBaseVersion() {
        return allowMutationBaseVersion_;
      }
      /**
       * Setting false still sets the presence bit, so has becomes true even though get returns the
       * default.
       */
      public Builder setAllowMutationBaseVersion(boolean value) {

        allowMutationBaseVersion_ = value;
        bitField0_ |= 0x00000400;
        onChanged();
        return this;
      }
      public Builder clearAllowMutationBaseVersion() {
        bitField0_ = (bitField0_ & ~0x00000400);
        allowMutationBaseVersion_ = false;
        onChanged();
        return this;
      }

      private boolean allowSingleUseTransaction_;
      @Override
      public boolean hasAllowSingleUseTransaction() {
        return ((bitField0_ & 0x00000800) != 0);
      }
      @Override
      public boolean getAllowSingleUseTransaction() {
        return allowSingleUseTransaction_;
      }
      public Builder setAllowSingleUseTransaction(boolean value) {

        allowSingleUseTransaction_ = value;
        bitField0_ |= 0x00000800;
        onChanged();
        return this;
      }
      public Builder clearAllowSingleUseTransaction() {
        bitField0_ = (bitField0_ & ~0x00000800);
        allowSingleUseTransaction_ = false;
        onChanged();
        return this;
      }

      private boolean allowNewTransactionReadOptions_;
      @Override
      public boolean hasAllowNewTransactionReadOptions() {
        return ((bitField0_ & 0x00001000) != 0);
      }
      @Override
      public boolean getAllowNewTransactionReadOptions() {
        return allowNewTransactionReadOptions_;
      }
      public Builder setAllowNewTransactionReadOptions(boolean value) {

        allowNewTransactionReadOptions_ = value;
        bitField0_ |= 0x00001000;
        onChanged();
        return this;
      }
      public Builder clearAllowNewTransactionReadOptions() {
        bitField0_ = (bitField0_ & ~0x00001000);
        allowNewTransactionReadOptions_ = false;
        onChanged();
        return this;
      }

      private boolean allowStContainsFilter_;
      @Override
      public boolean hasAllowStContainsFilter() {
        return ((bitField0_ & 0x00002000) != 0);
      }
      @Override
      public boolean getAllowStContainsFilter() {
        return allowStContainsFilter_;
      }
      public Builder setAllowStContainsFilter(boolean value) {

        allowStContainsFilter_ = value;
        bitField0_ |= 0x00002000;
        onChanged();
        return this;
      }
      public Builder clearAllowStContainsFilter() {
        bitField0_ = (bitField0_ & ~0x00002000);
        allowStContainsFilter_ = false;
        onChanged();
        return this;
      }

      private boolean allowIncompleteKeyPathsInQueryFilters_;
      @Override
      public boolean hasAllowIncompleteKeyPathsInQueryFilters() {
        return ((bitField0_ & 0x00004000) != 0);
      }
      @Override
      public boolean getAllowIncompleteKeyPathsInQueryFilters() {
        return allowIncompleteKeyPathsInQueryFilters_;
      }
      public Builder setAllowIncompleteKeyPathsInQueryFilters(boolean value) {

        allowIncompleteKeyPathsInQueryFilters_ = value;
        bitField0_ |= 0x00004000;
        onChanged();
        return this;
      }
      public Builder clearAllowIncompleteKeyPathsInQueryFilters() {
        bitField0_ = (bitField0_ & ~0x00004000);
        allowIncompleteKeyPathsInQueryFilters_ = false;
        onChanged();
        return this;
      }

      private boolean enableIndexedEntityValues_;
      @Override
      public boolean hasEnableIndexedEntityValues() {
        return ((bitField0_ & 0x00008000) != 0);
      }
      @Override
      public boolean getEnableIndexedEntityValues() {
        return enableIndexedEntityValues_;
      }
      public Builder setEnableIndexedEntityValues(boolean value) {

        enableIndexedEntityValues_ = value;
        bitField0_ |= 0x00008000;
        onChanged();
        return this;
      }
      public Builder clearEnableIndexedEntityValues() {
        bitField0_ = (bitField0_ & ~0x00008000);
        enableIndexedEntityValues_ = false;
        onChanged();
        return this;
      }

      private boolean naturalEntitySizeLimit_;
      @Override
      public boolean hasNaturalEntitySizeLimit() {
        return ((bitField0_ & 0x00010000) != 0);
      }
      @Override
      public boolean getNaturalEntitySizeLimit() {
        return naturalEntitySizeLimit_;
      }
      public Builder setNaturalEntitySizeLimit(boolean value) {

        naturalEntitySizeLimit_ = value;
        bitField0_ |= 0x00010000;
        onChanged();
        return this;
      }
      public Builder clearNaturalEntitySizeLimit() {
        bitField0_ = (bitField0_ & ~0x00010000);
        naturalEntitySizeLimit_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidateUserFieldValuesUtf8_;
      @Override
      public boolean hasEnableAppEngV3ValidateUserFieldValuesUtf8() {
        return ((bitField0_ & 0x00020000) != 0);
      }
      @Override
      public boolean getEnableAppEngV3ValidateUserFieldValuesUtf8() {
        return enableAppEngV3ValidateUserFieldValuesUtf8_;
      }
      public Builder setEnableAppEngV3ValidateUserFieldValuesUtf8(boolean value) {

        enableAppEngV3ValidateUserFieldValuesUtf8_ = value;
        bitField0_ |= 0x00020000;
        onChanged();
        return this;
      }
      public Builder clearEnableAppEngV3ValidateUserFieldValuesUtf8() {
        bitField0_ = (bitField0_ & ~0x00020000);
        enableAppEngV3ValidateUserFieldValuesUtf8_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ConverterValidateMultipleTrue_;
      @Override
      public boolean hasEnableAppEngV3ConverterValidateMultipleTrue() {
        return ((bitField0_ & 0x00040000) != 0);
      }
      @Override
      public boolean getEnableAppEngV3ConverterValidateMultipleTrue() {
        return enableAppEngV3ConverterValidateMultipleTrue_;
      }
      public Builder setEnableAppEngV3ConverterValidateMultipleTrue(boolean value) {

        enableAppEngV3ConverterValidateMultipleTrue_ = value;
        bitField0_ |= 0x00040000;
        onChanged();
        return this;
      }
      public Builder clearEnableAppEngV3ConverterValidateMultipleTrue() {
        bitField0_ = (bitField0_ & ~0x00040000);
        enableAppEngV3ConverterValidateMultipleTrue_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidatorValidateEntityGroupMatchesKey_;
      @Override
      public boolean hasEnableAppEngV3ValidatorValidateEntityGroupMatchesKey() {
        return ((bitField0_ & 0x00080000) != 0);
      }
      @Override
      public boolean getEnableAppEngV3ValidatorValidateEntityGroupMatchesKey() {
        return enableAppEngV3ValidatorValidateEntityGroupMatchesKey_;
      }
      public Builder setEnableAppEngV3ValidatorValidateEntityGroupMatchesKey(boolean value) {

        enableAppEngV3ValidatorValidateEntityGroupMatchesKey_ = value;
        bitField0_ |= 0x00080000;
        onChanged();
        return this;
      }
      public Builder clearEnableAppEngV3ValidatorValidateEntityGroupMatchesKey() {
        bitField0_ = (bitField0_ & ~0x00080000);
        enableAppEngV3ValidatorValidateEntityGroupMatchesKey_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_;
      @Override
      public boolean hasEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty() {
        return ((bitField0_ & 0x00100000) != 0);
      }
      @Override
      public boolean getEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty() {
        return enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_;
      }
      public Builder setEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty(boolean value) {

        enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_ = value;
        bitField0_ |= 0x00100000;
        onChanged();
        return this;
      }
      public Builder clearEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty() {
        bitField0_ = (bitField0_ & ~0x00100000);
        enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidatorValidateMeaningUriZlib_;
      @Override
      public boolean hasEnableAppEngV3ValidatorValidateMeaningUriZlib() {
        return ((bitField0_ & 0x00200000) != 0);
      }
      @Override
      public boolean getEnableAppEngV3ValidatorValidateMeaningUriZlib() {
        return enableAppEngV3ValidatorValidateMeaningUriZlib_;
      }
      public Builder setEnableAppEngV3ValidatorValidateMeaningUriZlib(boolean value) {

        enableAppEngV3ValidatorValidateMeaningUriZlib_ = value;
        bitField0_ |= 0x00200000;
        onChanged();
        return this;
      }
      public Builder clearEnableAppEngV3ValidatorValidateMeaningUriZlib() {
        bitField0_ = (bitField0_ & ~0x00200000);
        enableAppEngV3ValidatorValidateMeaningUriZlib_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidatePropertyNameUtf8_;
      private boolean rejectLegacyWhitelistedIndexReservedPropertyNames_;
      private boolean enableAppEngV3ValidateUnindexedValueEntityProto_;
      @Override
      public boolean hasEnableAppEngV3ValidatePropertyNameUtf8() {
        return ((bitField0_ & 0x00400000) != 0);
      }
      @Override
      public boolean getEnableAppEngV3ValidatePropertyNameUtf8() {
        return enableAppEngV3ValidatePropertyNameUtf8_;
      }

    }
  }

}
