package com.google.apphosting.datastore.shared;

import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.SingleFieldBuilder;

@Internal.ProtoNonnullApi
public final class Config {

  @Internal.ProtoNonnullApi
  public static final class DatastoreConfig extends GeneratedMessage
      implements
      DatastoreConfigOrBuilder {
    /**
     * Presence bits for optional fields. The fields shown here use bits 0x00400000 through
     * 0x80000000 of bitField0_, and then the low bits of bitField1_.
     */
    private int bitField0_;
    private int bitField1_;

    private boolean enableAppEngV3ValidatePropertyNameUtf8_ = false;

    private boolean rejectLegacyWhitelistedIndexReservedPropertyNames_ = false;

    private boolean enableAppEngV3ValidateUnindexedValueEntityProto_ = false;

    /**
     * These field defaults must match the builder's defaults and its clear methods (true here, 20,
     * 20, -1, 25, true, true below). Otherwise a built message and a cleared builder would
     * disagree.
     */
    private boolean enableAppEngV3ValidateEntityNoUnknownFields_ = true;

    /**
     * This is volatile Object so the lazily converted String or ByteString form, once cached by
     * one thread, is seen by others. The first %s fills the project path segment and the second
     * the create_composite query value. For example, String.format with "p1" and "abc" yields a
     * link ending in project/p1/firestore/indexes?create_composite=abc.
     */
    private volatile Object firestoreIndexCreationLinkFormatString_ =
        "https://console.firebase.google.com/v1/r/"
            + "project/%s/firestore/indexes?create_composite=%s";

    private volatile Object firestoreSingleFieldIndexLinkFormatString_ =
        "https://console.firebase.google.com/v1/r/"
            + "project/%s/firestore/indexes?create_exemption=%s";

    /**
     * This format takes a single %s, the project. Passing too few arguments to String.format
     * throws MissingFormatArgumentException. Extra arguments are ignored.
     */
    private volatile Object firestoreConsoleIndexesLinkFormatString_ =
        "https://console.firebase.google.com/v1/r/" + "project/%s/firestore/indexes";

    private int maxEntityValueDepth_ = 20;

    private int maxArrayAndEntityValueDepth_ = 20;

    /**
     * -1 is the default value; the shown code gives it no other meaning.
     */
    private int maxArrayAndEntityValueDepthForRepConversion_ = -1;

    private int maxEgsPerEgsimTransaction_ = 25;

    private boolean useMaxArrayAndEntityValueDepth_ = true;
    private DatastoreCustomizableConfigPb.DatastoreCustomizableConfig customizableConfig_;

    private boolean serializedEntitySizeLimit_ = true;

    private boolean appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;

    /**
     * Every setter stores the value and raises its has-bit. Setting a field to its default value
     * still counts as present. Every clear drops the bit and restores the declared default, not
     * zero.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder>
        implements
        DatastoreConfigOrBuilder {
      private int bitField0_;
      private int bitField1_;

      private boolean enableAppEngV3ValidatePropertyNameUtf8_;
      /**
       *
       *
       * <pre>
       * True to enables utf8 validation for property name
       * </pre>
       *
       * @param value The enableAppEngV3ValidatePropertyNameUtf8 to set.
       * @return This builder for chaining.
       */
      public Builder setEnableAppEngV3ValidatePropertyNameUtf8(boolean value) {

        enableAppEngV3ValidatePropertyNameUtf8_ = value;
        // Setting a value raises the has-bit even when the value equals the default, so
        // has-methods report what was set, not what differs from the default.
        bitField0_ |= 0x00400000;
        // onChanged() lets any parent builder that embeds this one know it has been modified.
        onChanged();
        return this;
      }
      /**
       *
       *
       * <pre>
       * True to enables utf8 validation for property name
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearEnableAppEngV3ValidatePropertyNameUtf8() {
        // Clearing drops the presence bit and restores false, this field's declared default.
        bitField0_ = (bitField0_ & ~0x00400000);
        enableAppEngV3ValidatePropertyNameUtf8_ = false;
        onChanged();
        return this;
      }

      private boolean rejectLegacyWhitelistedIndexReservedPropertyNames_;
      /**
       *
       *
       * <pre>
       * When enabled Datastore API will reject the usage of reserved property names
       * that were previously whitelisted for usage in indexes. Applicable for both
       * entities and queries.
       * </pre>
       *
       * @return Whether the rejectLegacyWhitelistedIndexReservedPropertyNames field is set.
       */
      @Override
      public boolean hasRejectLegacyWhitelistedIndexReservedPropertyNames() {
        return ((bitField0_ & 0x00800000) != 0);
      }
      /**
       *
       *
       * <pre>
       * When enabled Datastore API will reject the usage of reserved property names
       * that were previously whitelisted for usage in indexes. Applicable for both
       * entities and queries.
       * </pre>
       *
       * @return The rejectLegacyWhitelistedIndexReservedPropertyNames.
       */
      @Override
      public boolean getRejectLegacyWhitelistedIndexReservedPropertyNames() {
        return rejectLegacyWhitelistedIndexReservedPropertyNames_;
      }
      /**
       *
       *
       * <pre>
       * When enabled Datastore API will reject the usage of reserved property names
       * that were previously whitelisted for usage in indexes. Applicable for both
       * entities and queries.
       * </pre>
       *
       * @param value The rejectLegacyWhitelistedIndexReservedPropertyNames to set.
       * @return This builder for chaining.
       */
      public Builder setRejectLegacyWhitelistedIndexReservedPropertyNames(boolean value) {

        rejectLegacyWhitelistedIndexReservedPropertyNames_ = value;
        bitField0_ |= 0x00800000;
        onChanged();
        return this;
      }
      /**
       *
       *
       * <pre>
       * When enabled Datastore API will reject the usage of reserved property names
       * that were previously whitelisted for usage in indexes. Applicable for both
       * entities and queries.
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearRejectLegacyWhitelistedIndexReservedPropertyNames() {
        bitField0_ = (bitField0_ & ~0x00800000);
        rejectLegacyWhitelistedIndexReservedPropertyNames_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidateUnindexedValueEntityProto_;
      /**
       *
       *
       * <pre>
       * When set, enables checking the unindexed values of the entity to make sure
       * they obey the same rule as the indexed values in the EntityV3 format.
       * </pre>
       *
       * @return Whether the enableAppEngV3ValidateUnindexedValueEntityProto field is set.
       */
      @Override
      public boolean hasEnableAppEngV3ValidateUnindexedValueEntityProto() {
        return ((bitField0_ & 0x01000000) != 0);
      }
      /**
       *
       *
       * <pre>
       * When set, enables checking the unindexed values of the entity to make sure
       * they obey the same rule as the indexed values in the EntityV3 format.
       * </pre>
       *
       * @return The enableAppEngV3ValidateUnindexedValueEntityProto.
       */
      @Override
      public boolean getEnableAppEngV3ValidateUnindexedValueEntityProto() {
        return enableAppEngV3ValidateUnindexedValueEntityProto_;
      }
      /**
       *
       *
       * <pre>
       * When set, enables checking the unindexed values of the entity to make sure
       * they obey the same rule as the indexed values in the EntityV3 format.
       * </pre>
       *
       * @param value The enableAppEngV3ValidateUnindexedValueEntityProto to set.
       * @return This builder for chaining.
       */
      public Builder setEnableAppEngV3ValidateUnindexedValueEntityProto(boolean value) {

        enableAppEngV3ValidateUnindexedValueEntityProto_ = value;
        bitField0_ |= 0x01000000;
        onChanged();
        return this;
      }
      /**
       *
       *
       * <pre>
       * When set, enables checking the unindexed values of the entity to make sure
       * they obey the same rule as the indexed values in the EntityV3 format.
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearEnableAppEngV3ValidateUnindexedValueEntityProto() {
        // The literal 0xfeffffff is the same mask as ~0x01000000. Only the has-bit for
        // enableAppEngV3ValidateUnindexedValueEntityProto is cleared; every other presence bit in
        // bitField0_ is kept.
        bitField0_ = (bitField0_ & 0xfeffffff);
        enableAppEngV3ValidateUnindexedValueEntityProto_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidateEntityNoUnknownFields_ = true;
      /**
       *
       *
       * <pre>
       * When set, enables checking that there are no unknown fields for EntityV3
       * protos definitions: EntityProto, PropertySegmentValue,
       * PropertySegmentValue.PropertyValue and
       * PropertySegmentValue.PropertyValue.ReferenceValue.
       * </pre>
       *
       * @return Whether the enableAppEngV3ValidateEntityNoUnknownFields field is set.
       */
      @Override
      public boolean hasEnableAppEngV3ValidateEntityNoUnknownFields() {
        return ((bitField0_ & 0x02000000) != 0);
      }
      /**
       *
       *
       * <pre>
       * When set, enables checking that there are no unknown fields for EntityV3
       * protos definitions: EntityProto, PropertySegmentValue,
       * PropertySegmentValue.PropertyValue and
       * PropertySegmentValue.PropertyValue.ReferenceValue.
       * </pre>
       *
       * @return The enableAppEngV3ValidateEntityNoUnknownFields.
       */
      @Override
      public boolean getEnableAppEngV3ValidateEntityNoUnknownFields() {
        return enableAppEngV3ValidateEntityNoUnknownFields_;
      }
      /**
       *
       *
       * <pre>
       * When set, enables checking that there are no unknown fields for EntityV3
       * protos definitions: EntityProto, PropertySegmentValue,
       * PropertySegmentValue.PropertyValue and
       * PropertySegmentValue.PropertyValue.ReferenceValue.
       * </pre>
       *
       * @param value The enableAppEngV3ValidateEntityNoUnknownFields to set.
       * @return This builder for chaining.
       */
      public Builder setEnableAppEngV3ValidateEntityNoUnknownFields(boolean value) {

        enableAppEngV3ValidateEntityNoUnknownFields_ = value;
        bitField0_ |= 0x02000000;
        onChanged();
        return this;
      }
      /**
       *
       *
       * <pre>
       * When set, enables checking that there are no unknown fields for EntityV3
       * protos definitions: EntityProto, PropertySegmentValue,
       * PropertySegmentValue.PropertyValue and
       * PropertySegmentValue.PropertyValue.ReferenceValue.
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearEnableAppEngV3ValidateEntityNoUnknownFields() {
        // 0xfdffffff equals ~0x02000000, so only this field's has-bit is dropped. Keep the two
        // spellings in step if the bit position ever moves.
        bitField0_ = (bitField0_ & 0xfdffffff);
        // The reset value is true, not false, because the field's declared default is true. After
        // this call the has-method reports false, but the getter still returns true.
        enableAppEngV3ValidateEntityNoUnknownFields_ = true;
        onChanged();
        return this;
      }

      /**
       * This starts as the same default text as the message field.
       * clearFirestoreIndexCreationLinkFormatString() restores it from the default instance.
       */
      private Object firestoreIndexCreationLinkFormatString_ =
          "https://console.firebase.google.com/v1/r/"
              + "project/%s/firestore/indexes?create_composite=%s";
      /**
       * @return Whether the firestoreIndexCreationLinkFormatString field is set.
       */
      @Override
      public boolean hasFirestoreIndexCreationLinkFormatString() {
        return ((bitField0_ & 0x04000000) != 0);
      }
      /**
       * @return The firestoreIndexCreationLinkFormatString.
       */
      @Override
      public String getFirestoreIndexCreationLinkFormatString() {
        // The field holds either a String or a ByteString, whichever form was last set or read.
        // Any other type here would fail the ByteString cast below with a ClassCastException.
        Object ref = firestoreIndexCreationLinkFormatString_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          // The decoded String is cached only when the bytes are valid UTF-8. Invalid bytes stay
          // stored as they are, so the bytes getter still returns them unchanged, and each call to
          // this getter decodes them again.
          if (bs.isValidUtf8()) {
            firestoreIndexCreationLinkFormatString_ = s;
          }
          return s;
        }
      }
      /**
       * @return The bytes for firestoreIndexCreationLinkFormatString.
       */
      @Override
      public ByteString getFirestoreIndexCreationLinkFormatStringBytes() {
        // This is the mirror of the String getter. The first call encodes the String once and
        // replaces the field with the ByteString, so later byte reads reuse it. A later String
        // read then decodes it back.
        Object ref = firestoreIndexCreationLinkFormatString_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          firestoreIndexCreationLinkFormatString_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * @param value The firestoreIndexCreationLinkFormatString to set.
       * @return This builder for chaining.
       */
      public Builder setFirestoreIndexCreationLinkFormatString(String value) {
        // Null is rejected so the String/ByteString invariant above always holds.
        if (value == null) {
          throw new NullPointerException();
        }
        firestoreIndexCreationLinkFormatString_ = value;
        bitField0_ |= 0x04000000;
        onChanged();
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearFirestoreIndexCreationLinkFormatString() {
        // The reset value is taken from the default instance rather than repeated as a literal.
        // The cleared builder therefore always matches what an unset message reports.
        firestoreIndexCreationLinkFormatString_ =
            getDefaultInstance().getFirestoreIndexCreationLinkFormatString();
        bitField0_ = (bitField0_ & ~0x04000000);
        onChanged();
        return this;
      }
      /**
       * @param value The bytes for firestoreIndexCreationLinkFormatString to set.
       * @return This builder for chaining.
       */
      public Builder setFirestoreIndexCreationLinkFormatStringBytes(ByteString value) {
        // The bytes are stored without a UTF-8 check. Validation is deferred to the String getter,
        // which decodes them on read.
        if (value == null) {
          throw new NullPointerException();
        }
        firestoreIndexCreationLinkFormatString_ = value;
        bitField0_ |= 0x04000000;
        onChanged();
        return this;
      }

      /**
       * This format takes two %s values: the project, then the create_exemption query value.
       */
      private Object firestoreSingleFieldIndexLinkFormatString_ =
          "https://console.firebase.google.com/v1/r/"
              + "project/%s/firestore/indexes?create_exemption=%s";
      /**
       * @return Whether the firestoreSingleFieldIndexLinkFormatString field is set.
       */
      @Override
      public boolean hasFirestoreSingleFieldIndexLinkFormatString() {
        return ((bitField0_ & 0x08000000) != 0);
      }
      /**
       * @return The firestoreSingleFieldIndexLinkFormatString.
       */
      @Override
      public String getFirestoreSingleFieldIndexLinkFormatString() {
        Object ref = firestoreSingleFieldIndexLinkFormatString_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            firestoreSingleFieldIndexLinkFormatString_ = s;
          }
          return s;
        }
      }
      /**
       * @return The bytes for firestoreSingleFieldIndexLinkFormatString.
       */
      @Override
      public ByteString getFirestoreSingleFieldIndexLinkFormatStringBytes() {
        Object ref = firestoreSingleFieldIndexLinkFormatString_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          firestoreSingleFieldIndexLinkFormatString_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * @param value The firestoreSingleFieldIndexLinkFormatString to set.
       * @return This builder for chaining.
       */
      public Builder setFirestoreSingleFieldIndexLinkFormatString(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        firestoreSingleFieldIndexLinkFormatString_ = value;
        bitField0_ |= 0x08000000;
        onChanged();
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearFirestoreSingleFieldIndexLinkFormatString() {
        firestoreSingleFieldIndexLinkFormatString_ =
            getDefaultInstance().getFirestoreSingleFieldIndexLinkFormatString();
        bitField0_ = (bitField0_ & ~0x08000000);
        onChanged();
        return this;
      }
      /**
       * @param value The bytes for firestoreSingleFieldIndexLinkFormatString to set.
       * @return This builder for chaining.
       */
      public Builder setFirestoreSingleFieldIndexLinkFormatStringBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        firestoreSingleFieldIndexLinkFormatString_ = value;
        bitField0_ |= 0x08000000;
        onChanged();
        return this;
      }

      /**
       * This format takes one %s, the project path segment.
       */
      private Object firestoreConsoleIndexesLinkFormatString_ =
          "https://console.firebase.google.com/v1/r/" + "project/%s/firestore/indexes";
      /**
       * @return Whether the firestoreConsoleIndexesLinkFormatString field is set.
       */
      @Override
      public boolean hasFirestoreConsoleIndexesLinkFormatString() {
        return ((bitField0_ & 0x10000000) != 0);
      }
      /**
       * @return The firestoreConsoleIndexesLinkFormatString.
       */
      @Override
      public String getFirestoreConsoleIndexesLinkFormatString() {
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
       * @return The bytes for firestoreConsoleIndexesLinkFormatString.
       */
      @Override
      public ByteString getFirestoreConsoleIndexesLinkFormatStringBytes() {
        Object ref = firestoreConsoleIndexesLinkFormatString_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          firestoreConsoleIndexesLinkFormatString_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * @param value The firestoreConsoleIndexesLinkFormatString to set.
       * @return This builder for chaining.
       */
      public Builder setFirestoreConsoleIndexesLinkFormatString(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        firestoreConsoleIndexesLinkFormatString_ = value;
        bitField0_ |= 0x10000000;
        onChanged();
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearFirestoreConsoleIndexesLinkFormatString() {
        firestoreConsoleIndexesLinkFormatString_ =
            getDefaultInstance().getFirestoreConsoleIndexesLinkFormatString();
        bitField0_ = (bitField0_ & ~0x10000000);
        onChanged();
        return this;
      }
      /**
       * @param value The bytes for firestoreConsoleIndexesLinkFormatString to set.
       * @return This builder for chaining.
       */
      public Builder setFirestoreConsoleIndexesLinkFormatStringBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        firestoreConsoleIndexesLinkFormatString_ = value;
        bitField0_ |= 0x10000000;
        onChanged();
        return this;
      }

      private int maxEntityValueDepth_ = 20;
      /**
       *
       *
       * <pre>
       * Maximum allowed non-top-level entity value depth.
       * </pre>
       *
       * @return Whether the maxEntityValueDepth field is set.
       */
      @Override
      public boolean hasMaxEntityValueDepth() {
        return ((bitField0_ & 0x20000000) != 0);
      }
      /**
       *
       *
       * <pre>
       * Maximum allowed non-top-level entity value depth.
       * </pre>
       *
       * @return The maxEntityValueDepth.
       */
      @Override
      public int getMaxEntityValueDepth() {
        return maxEntityValueDepth_;
      }
      /**
       *
       *
       * <pre>
       * Maximum allowed non-top-level entity value depth.
       * </pre>
       *
       * @param value The maxEntityValueDepth to set.
       * @return This builder for chaining.
       */
      public Builder setMaxEntityValueDepth(int value) {

        maxEntityValueDepth_ = value;
        bitField0_ |= 0x20000000;
        onChanged();
        return this;
      }
      /**
       *
       *
       * <pre>
       * Maximum allowed non-top-level entity value depth.
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearMaxEntityValueDepth() {
        bitField0_ = (bitField0_ & ~0x20000000);
        // Clearing restores 20, the declared default, so the getter keeps returning 20 while
        // hasMaxEntityValueDepth() is false.
        maxEntityValueDepth_ = 20;
        onChanged();
        return this;
      }

      private int maxArrayAndEntityValueDepth_ = 20;
      /**
       *
       *
       * <pre>
       * Maximum allowed array and entity value depth.
       * </pre>
       *
       * @return Whether the maxArrayAndEntityValueDepth field is set.
       */
      @Override
      public boolean hasMaxArrayAndEntityValueDepth() {
        return ((bitField0_ & 0x40000000) != 0);
      }
      /**
       *
       *
       * <pre>
       * Maximum allowed array and entity value depth.
       * </pre>
       *
       * @return The maxArrayAndEntityValueDepth.
       */
      @Override
      public int getMaxArrayAndEntityValueDepth() {
        return maxArrayAndEntityValueDepth_;
      }
      /**
       *
       *
       * <pre>
       * Maximum allowed array and entity value depth.
       * </pre>
       *
       * @param value The maxArrayAndEntityValueDepth to set.
       * @return This builder for chaining.
       */
      public Builder setMaxArrayAndEntityValueDepth(int value) {

        maxArrayAndEntityValueDepth_ = value;
        bitField0_ |= 0x40000000;
        onChanged();
        return this;
      }
      /**
       *
       *
       * <pre>
       * Maximum allowed array and entity value depth.
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearMaxArrayAndEntityValueDepth() {
        bitField0_ = (bitField0_ & ~0x40000000);
        maxArrayAndEntityValueDepth_ = 20;
        onChanged();
        return this;
      }

      /**
       * The default is -1. As with the other int fields, any int value is accepted by the setter
       * without a range check.
       */
      private int maxArrayAndEntityValueDepthForRepConversion_ = -1;
      /**
       *
       *
       * <pre>
       * Maximum allowed array and entity value depth for the purposes of only
       * transformation between ValueProto and v1::Value.
       * </pre>
       *
       * @return Whether the maxArrayAndEntityValueDepthForRepConversion field is set.
       */
      @Override
      public boolean hasMaxArrayAndEntityValueDepthForRepConversion() {
        // 0x80000000 is the int sign bit. It is the last free bit of bitField0_, and ~0x80000000
        // in the clear method equals 0x7fffffff.
        return ((bitField0_ & 0x80000000) != 0);
      }
      /**
       *
       *
       * <pre>
       * Maximum allowed array and entity value depth for the purposes of only
       * transformation between ValueProto and v1::Value.
       * </pre>
       *
       * @return The maxArrayAndEntityValueDepthForRepConversion.
       */
      @Override
      public int getMaxArrayAndEntityValueDepthForRepConversion() {
        return maxArrayAndEntityValueDepthForRepConversion_;
      }
      /**
       *
       *
       * <pre>
       * Maximum allowed array and entity value depth for the purposes of only
       * transformation between ValueProto and v1::Value.
       * </pre>
       *
       * @param value The maxArrayAndEntityValueDepthForRepConversion to set.
       * @return This builder for chaining.
       */
      public Builder setMaxArrayAndEntityValueDepthForRepConversion(int value) {

        maxArrayAndEntityValueDepthForRepConversion_ = value;
        bitField0_ |= 0x80000000;
        onChanged();
        return this;
      }
      /**
       *
       *
       * <pre>
       * Maximum allowed array and entity value depth for the purposes of only
       * transformation between ValueProto and v1::Value.
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearMaxArrayAndEntityValueDepthForRepConversion() {
        bitField0_ = (bitField0_ & ~0x80000000);
        maxArrayAndEntityValueDepthForRepConversion_ = -1;
        onChanged();
        return this;
      }

      /**
       * bitField0_ has no free bit left after the previous field, so presence for this and the
       * following fields is tracked in bitField1_ starting at 0x00000001.
       */
      private int maxEgsPerEgsimTransaction_ = 25;
      /**
       * @return Whether the maxEgsPerEgsimTransaction field is set.
       */
      @Override
      public boolean hasMaxEgsPerEgsimTransaction() {
        return ((bitField1_ & 0x00000001) != 0);
      }
      /**
       * @return The maxEgsPerEgsimTransaction.
       */
      @Override
      public int getMaxEgsPerEgsimTransaction() {
        return maxEgsPerEgsimTransaction_;
      }
      /**
       * @param value The maxEgsPerEgsimTransaction to set.
       * @return This builder for chaining.
       */
      public Builder setMaxEgsPerEgsimTransaction(int value) {

        maxEgsPerEgsimTransaction_ = value;
        bitField1_ |= 0x00000001;
        onChanged();
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearMaxEgsPerEgsimTransaction() {
        bitField1_ = (bitField1_ & ~0x00000001);
        // Clearing restores 25, the declared default, not zero.
        maxEgsPerEgsimTransaction_ = 25;
        onChanged();
        return this;
      }

      private boolean useMaxArrayAndEntityValueDepth_ = true;
      /**
       * The customizable config lives in exactly one of these two slots: the plain message while
       * no nested builder has been requested, and the nested builder afterwards.
       */
      private DatastoreCustomizableConfigPb.DatastoreCustomizableConfig customizableConfig_;
      private SingleFieldBuilder<
              DatastoreCustomizableConfigPb.DatastoreCustomizableConfig,
              DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.Builder,
              DatastoreCustomizableConfigPb.DatastoreCustomizableConfigOrBuilder>
          customizableConfigBuilder_;
      /**
       *
       *
       * <pre>
       * When enabled use the max_array_and_entity_value_depth setting; disable uses
       * max_entity_value_depth.
       * </pre>
       *
       * @return Whether the useMaxArrayAndEntityValueDepth field is set.
       */
      @Override
      public boolean hasUseMaxArrayAndEntityValueDepth() {
        return ((bitField1_ & 0x00000002) != 0);
      }
      /**
       *
       *
       * <pre>
       * When enabled use the max_array_and_entity_value_depth setting; disable uses
       * max_entity_value_depth.
       * </pre>
       *
       * @return The useMaxArrayAndEntityValueDepth.
       */
      @Override
      public boolean getUseMaxArrayAndEntityValueDepth() {
        return useMaxArrayAndEntityValueDepth_;
      }
      /**
       *
       *
       * <pre>
       * When enabled use the max_array_and_entity_value_depth setting; disable uses
       * max_entity_value_depth.
       * </pre>
       *
       * @param value The useMaxArrayAndEntityValueDepth to set.
       * @return This builder for chaining.
       */
      public Builder setUseMaxArrayAndEntityValueDepth(boolean value) {

        useMaxArrayAndEntityValueDepth_ = value;
        bitField1_ |= 0x00000002;
        onChanged();
        return this;
      }
      /**
       *
       *
       * <pre>
       * When enabled use the max_array_and_entity_value_depth setting; disable uses
       * max_entity_value_depth.
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearUseMaxArrayAndEntityValueDepth() {
        bitField1_ = (bitField1_ & ~0x00000002);
        // Clearing restores true, the declared default, so getUseMaxArrayAndEntityValueDepth()
        // stays true while the has-method reports false.
        useMaxArrayAndEntityValueDepth_ = true;
        onChanged();
        return this;
      }

      /**
       *
       *
       * <pre>
       * DATASTORE customizable configurations parameters.
       * </pre>
       *
       * @return Whether the customizableConfig field is set.
       */
      @Override
      public boolean hasCustomizableConfig() {
        return ((bitField1_ & 0x00000004) != 0);
      }
      /**
       *
       *
       * <pre>
       * DATASTORE customizable configurations parameters.
       * </pre>
       *
       * @return The customizableConfig.
       */
      @Override
      public DatastoreCustomizableConfigPb.DatastoreCustomizableConfig getCustomizableConfig() {
        // This never returns null. An unset field yields the shared default instance, so a caller
        // must use hasCustomizableConfig() to tell unset from set-to-default.
        if (customizableConfigBuilder_ == null) {
          return customizableConfig_ == null
              ? DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.getDefaultInstance()
              : customizableConfig_;
        } else {
          return customizableConfigBuilder_.getMessage();
        }
      }
      /**
       *
       *
       * <pre>
       * DATASTORE customizable configurations parameters.
       * </pre>
       */
      public Builder setCustomizableConfig(
          DatastoreCustomizableConfigPb.DatastoreCustomizableConfig value) {
        // The explicit null check applies only while no nested builder exists. In the other branch
        // the value is handed straight to setMessage.
        if (customizableConfigBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          customizableConfig_ = value;
        } else {
          customizableConfigBuilder_.setMessage(value);
        }
        bitField1_ |= 0x00000004;
        onChanged();
        return this;
      }
      /**
       *
       *
       * <pre>
       * DATASTORE customizable configurations parameters.
       * </pre>
       */
      public Builder setCustomizableConfig(
          DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.Builder builderForValue) {
        if (customizableConfigBuilder_ == null) {
          // The value is snapshotted with build() at this moment, so later edits to
          // builderForValue are not seen here. A null argument fails at the build() call with a
          // NullPointerException.
          customizableConfig_ = builderForValue.build();
        } else {
          customizableConfigBuilder_.setMessage(builderForValue.build());
        }
        bitField1_ |= 0x00000004;
        onChanged();
        return this;
      }
      /**
       *
       *
       * <pre>
       * DATASTORE customizable configurations parameters.
       * </pre>
       */
      public Builder mergeCustomizableConfig(
          DatastoreCustomizableConfigPb.DatastoreCustomizableConfig value) {
        if (customizableConfigBuilder_ == null) {
          // The merge is done field by field only when a non-default value is already present.
          // Merging into an unset or default value simply adopts the incoming message as is.
          if (((bitField1_ & 0x00000004) != 0)
              && customizableConfig_ != null
              && customizableConfig_
                  != DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.getDefaultInstance()) {
            getCustomizableConfigBuilder().mergeFrom(value);
          } else {
            // The incoming message is held by reference, not copied. From here on the builder
            // reports exactly that instance until something else is set or merged.
            customizableConfig_ = value;
          }
        } else {
          // Once a nested builder exists it owns the value, so merges go through it and
          // customizableConfig_ stays null.
          customizableConfigBuilder_.mergeFrom(value);
        }
        bitField1_ |= 0x00000004;
        onChanged();
        return this;
      }
      /**
       *
       *
       * <pre>
       * DATASTORE customizable configurations parameters.
       * </pre>
       */
      public Builder clearCustomizableConfig() {
        // The has-bit is dropped first, then both storage slots are emptied, so no path can still
        // report the old value.
        bitField1_ = (bitField1_ & ~0x00000004);
        customizableConfig_ = null;
        if (customizableConfigBuilder_ != null) {
          // The nested builder is disposed and dropped, so the next getCustomizableConfigBuilder()
          // call starts again from the default instance.
          customizableConfigBuilder_.dispose();
          customizableConfigBuilder_ = null;
        }
        onChanged();
        return this;
      }
      /**
       *
       *
       * <pre>
       * DATASTORE customizable configurations parameters.
       * </pre>
       */
      public DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.Builder
          getCustomizableConfigBuilder() {
        // Asking for the nested builder marks the field as present even if nothing is then set on
        // it. hasCustomizableConfig() turns true at this point.
        bitField1_ |= 0x00000004;
        onChanged();
        return getCustomizableConfigFieldBuilder().getBuilder();
      }
      /**
       *
       *
       * <pre>
       * DATASTORE customizable configurations parameters.
       * </pre>
       */
      @Override
      public DatastoreCustomizableConfigPb.DatastoreCustomizableConfigOrBuilder
          getCustomizableConfigOrBuilder() {
        if (customizableConfigBuilder_ != null) {
          return customizableConfigBuilder_.getMessageOrBuilder();
        } else {
          return customizableConfig_ == null
              ? DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.getDefaultInstance()
              : customizableConfig_;
        }
      }
      /**
       *
       *
       * <pre>
       * DATASTORE customizable configurations parameters.
       * </pre>
       */
      private SingleFieldBuilder<
              DatastoreCustomizableConfigPb.DatastoreCustomizableConfig,
              DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.Builder,
              DatastoreCustomizableConfigPb.DatastoreCustomizableConfigOrBuilder>
          getCustomizableConfigFieldBuilder() {
        // The nested builder is created lazily and seeded with the current value, or with the
        // default instance if unset. Edits to it are reported to this builder through
        // getParentForChildren().
        if (customizableConfigBuilder_ == null) {
          customizableConfigBuilder_ =
              new SingleFieldBuilder<>(
                  getCustomizableConfig(), getParentForChildren(), isClean());
          // After the hand-off only customizableConfigBuilder_ carries the value. Clearing
          // customizableConfig_ keeps the two from holding different states, which is why every
          // accessor checks the builder first.
          customizableConfig_ = null;
        }
        return customizableConfigBuilder_;
      }

      private boolean serializedEntitySizeLimit_ = true;
      /**
       *
       *
       * <pre>
       * Enable limitation on serialized entity size as part of entity validation.
       * </pre>
       *
       * @return Whether the serializedEntitySizeLimit field is set.
       */
      @Override
      public boolean hasSerializedEntitySizeLimit() {
        return ((bitField1_ & 0x00000008) != 0);
      }
      /**
       *
       *
       * <pre>
       * Enable limitation on serialized entity size as part of entity validation.
       * </pre>
       *
       * @return The serializedEntitySizeLimit.
       */
      @Override
      public boolean getSerializedEntitySizeLimit() {
        return serializedEntitySizeLimit_;
      }
      /**
       *
       *
       * <pre>
       * Enable limitation on serialized entity size as part of entity validation.
       * </pre>
       *
       * @param value The serializedEntitySizeLimit to set.
       * @return This builder for chaining.
       */
      public Builder setSerializedEntitySizeLimit(boolean value) {

        serializedEntitySizeLimit_ = value;
        bitField1_ |= 0x00000008;
        onChanged();
        return this;
      }
      /**
       *
       *
       * <pre>
       * Enable limitation on serialized entity size as part of entity validation.
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearSerializedEntitySizeLimit() {
        bitField1_ = (bitField1_ & ~0x00000008);
        // Clearing restores true, the declared default.
        serializedEntitySizeLimit_ = true;
        onChanged();
        return this;
      }

      /**
       * The default is true, and the message class declares the same default.
       */
      private boolean appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;
      /**
       *
       *
       * <pre>
       * Enable disallowing to write an entity inside the entity group with
       * multiple entity path elements.
       * </pre>
       *
       * @return Whether the appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements field is
       *     set.
       */
      @Override
      public boolean hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements() {
        return ((bitField1_ & 0x00000010) != 0);
      }
      /**
       *
       *
       * <pre>
       * Enable disallowing to write an entity inside the entity group with
       * multiple entity path elements.
       * </pre>
       *
       * @return The appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements.
       */
      @Override
      public boolean getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements() {
        return appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_;
      }
    }
  }
}
