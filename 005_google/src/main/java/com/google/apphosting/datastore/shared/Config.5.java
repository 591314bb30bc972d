package com.google.apphosting.datastore.shared;

import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.MutableMessage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Parameters and return values are non-null unless a method is marked ProtoMethodMayReturnNull.
 */
@Internal.ProtoNonnullApi
public final class Config {
    private static final Descriptors.Descriptor internal_static_apphosting_datastore_DatastoreConfig_descriptor;
    private static final GeneratedMessage.FieldAccessorTable internal_static_apphosting_datastore_DatastoreConfig_fieldAccessorTable;

    @Internal.ProtoNonnullApi
    public static final class DatastoreConfig extends GeneratedMessage implements DatastoreConfigOrBuilder {
        /**
         * One presence bit per field, in declaration order. reservedKindsToAllow_ has no bit, so
         * maxReadStalenessMs_ is bit 32 here while it is bit 64 in the builder.
         */
        private int bitField0_;
        private int bitField1_;
        /**
         * These initializers are the values a message reports for fields the builder never set,
         * because buildPartial0 only overwrites fields whose builder bit is on. They must match
         * the Builder initializers and clear().
         */
        private int maxEntitySizeBytes_ = 1048572;
        private int maxIndexedProperties_ = 5000;
        private int maxRawPropertyBytes_ = 1048487;
        private int maxIndexedValueBytes_ = 1500;
        private int maxAtomLinkBytes_ = 2083;
        private LazyStringArrayList reservedKindsToAllow_ = LazyStringArrayList.emptyList();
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
         * Typed Object so it can hold either a String or its UTF-8 ByteString form. Volatile so
         * that a converted value stored by one thread is seen whole by other threads.
         */
        private volatile Object firestoreIndexCreationLinkFormatString_ = "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_composite=%s";
        private volatile Object firestoreSingleFieldIndexLinkFormatString_ = "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_exemption=%s";
        private volatile Object firestoreConsoleIndexesLinkFormatString_ = "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes";
        private int maxEntityValueDepth_ = 20;
        private int maxArrayAndEntityValueDepth_ = 20;
        /**
         * Unlike the other depth limits, this one defaults to a negative value.
         */
        private int maxArrayAndEntityValueDepthForRepConversion_ = -1;
        private int maxEgsPerEgsimTransaction_ = 25;
        private boolean useMaxArrayAndEntityValueDepth_ = true;
        private DatastoreCustomizableConfigPb.DatastoreCustomizableConfig customizableConfig_;
        private boolean serializedEntitySizeLimit_ = true;
        private boolean appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;
        /**
         * The shared empty message. toBuilder compares against it by identity, so it must stay a
         * single instance.
         */
        private static final DatastoreConfig DEFAULT_INSTANCE = new DatastoreConfig();

        @Override
        protected MutableMessage internalMutableDefault() {
            return MutableDefaultLoader.get();
        }

        // Resolves the mutable default lazily; a failure is kept and rethrown on every access.
        private static final class MutableDefaultLoader {
            private static final Object defaultOrRuntimeException;

            static {
                Object local;
                try {
                    local = DatastoreConfig.internalMutableDefault("com.google.apphosting.datastore.shared.proto1api.DatastoreConfig");
                } catch (RuntimeException e) {
                    local = e;
                }
                defaultOrRuntimeException = local;
            }

            public static MutableMessage get() {
                Object obj = defaultOrRuntimeException;
                // The stored exception is rethrown as the same instance on every call, so each
                // caller sees the original failure.
                if (obj instanceof RuntimeException) {
                    throw ((RuntimeException) obj);
                }
                return (MutableMessage) obj;
            }
        }

        public static DatastoreConfig parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DatastoreConfig parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static DatastoreConfig parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DatastoreConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static DatastoreConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DatastoreConfig parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream reads can fail with a plain IOException, so these overloads go through
         * parseWithIOException rather than calling PARSER directly.
         */
        public static DatastoreConfig parseFrom(InputStream input) throws IOException {
            return GeneratedMessage.parseWithIOException(PARSER, input);
        }

        public static DatastoreConfig parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Returns null when the stream ends before a length prefix is read, so callers must check
         * for it.
         */
        @Internal.ProtoMethodMayReturnNull
        public static DatastoreConfig parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
        }

        @Internal.ProtoMethodMayReturnNull
        public static DatastoreConfig parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static DatastoreConfig parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessage.parseWithIOException(PARSER, input);
        }

        public static DatastoreConfig parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(DatastoreConfig prototype) {
            // Starts from the defaults and merges the prototype over them. Only fields the
            // prototype has set replace a default.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // The default instance has nothing set, so a fresh builder already equals it and the
            // merge can be skipped. The check is by identity, so an equal but distinct empty
            // message still goes through mergeFrom.
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements DatastoreConfigOrBuilder {
            /**
             * The builder gives every field a bit, reservedKindsToAllow_ included at 32. Its
             * positions therefore run one ahead of the message's from there on.
             */
            private int bitField0_;
            private int bitField1_;
            /**
             * Must stay equal to the message initializers, or a builder would carry different
             * values from the message it was cleared to match.
             */
            private int maxEntitySizeBytes_ = 1048572;
            private int maxIndexedProperties_ = 5000;
            private int maxRawPropertyBytes_ = 1048487;
            private int maxIndexedValueBytes_ = 1500;
            private int maxAtomLinkBytes_ = 2083;
            private LazyStringArrayList reservedKindsToAllow_ = LazyStringArrayList.emptyList();
            /**
             * 60000 ms is one minute.
             */
            private long maxReadStalenessMs_ = 60000;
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

            public static final Descriptors.Descriptor getDescriptor() {
                return Config.internal_static_apphosting_datastore_DatastoreConfig_descriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                // The accessor table is filled in on first use. This call ensures it is ready
                // before any reflective field access.
                return Config.internal_static_apphosting_datastore_DatastoreConfig_fieldAccessorTable.ensureFieldAccessorsInitialized(DatastoreConfig.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                // When this flag is on, the nested builder is created eagerly instead of on first
                // use, so that path runs even when the field is never touched.
                if (DatastoreConfig.alwaysUseFieldBuilders) {
                    getCustomizableConfigFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                // Clearing both words marks every field unset. buildPartial then copies nothing
                // and the message keeps its own defaults.
                this.bitField0_ = 0;
                this.bitField1_ = 0;
                this.maxEntitySizeBytes_ = 1048572;
                this.maxIndexedProperties_ = 5000;
                this.maxRawPropertyBytes_ = 1048487;
                this.maxIndexedValueBytes_ = 1500;
                this.maxAtomLinkBytes_ = 2083;
                this.reservedKindsToAllow_ = LazyStringArrayList.emptyList();
                this.maxReadStalenessMs_ = 60000;
                this.maxQueryDisjunctions_ = 30;
                this.maxQueryAggregations_ = 5;
                this.maxQueryComponents_ = 100;
                this.allowMutationBaseVersion_ = false;
                this.allowSingleUseTransaction_ = false;
                this.allowNewTransactionReadOptions_ = false;
                this.allowStContainsFilter_ = false;
                this.allowIncompleteKeyPathsInQueryFilters_ = false;
                this.enableIndexedEntityValues_ = false;
                this.naturalEntitySizeLimit_ = false;
                this.enableAppEngV3ValidateUserFieldValuesUtf8_ = false;
                this.enableAppEngV3ConverterValidateMultipleTrue_ = false;
                this.enableAppEngV3ValidatorValidateEntityGroupMatchesKey_ = false;
                this.enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_ = false;
                this.enableAppEngV3ValidatorValidateMeaningUriZlib_ = false;
                this.enableAppEngV3ValidatePropertyNameUtf8_ = false;
                this.rejectLegacyWhitelistedIndexReservedPropertyNames_ = false;
                this.enableAppEngV3ValidateUnindexedValueEntityProto_ = false;
                this.enableAppEngV3ValidateEntityNoUnknownFields_ = true;
                this.firestoreIndexCreationLinkFormatString_ = "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_composite=%s";
                this.firestoreSingleFieldIndexLinkFormatString_ = "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_exemption=%s";
                this.firestoreConsoleIndexesLinkFormatString_ = "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes";
                this.maxEntityValueDepth_ = 20;
                this.maxArrayAndEntityValueDepth_ = 20;
                this.maxArrayAndEntityValueDepthForRepConversion_ = -1;
                this.maxEgsPerEgsimTransaction_ = 25;
                this.useMaxArrayAndEntityValueDepth_ = true;
                this.customizableConfig_ = null;
                // Disposing detaches the nested builder from this one, so later edits to it are no
                // longer reported here. Dropping the reference then lets the next access create a
                // fresh one.
                if (this.customizableConfigBuilder_ != null) {
                    this.customizableConfigBuilder_.dispose();
                    this.customizableConfigBuilder_ = null;
                }
                this.serializedEntitySizeLimit_ = true;
                this.appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Config.internal_static_apphosting_datastore_DatastoreConfig_descriptor;
            }

            @Override
            public DatastoreConfig getDefaultInstanceForType() {
                return DatastoreConfig.getDefaultInstance();
            }

            @Override
            public DatastoreConfig build() {
                DatastoreConfig result = buildPartial();
                // build throws on an uninitialized message. buildPartial returns it anyway, for
                // callers that check isInitialized themselves.
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            @Override
            public DatastoreConfig buildPartial() {
                DatastoreConfig result = new DatastoreConfig(this);
                // When no field in this word was set, the copy is skipped and result keeps the
                // defaults from its own field initializers.
                if (this.bitField0_ != 0) {
                    buildPartial0(result);
                }
                // Fields tracked in bitField1_ are copied by buildPartial1 under the same rule.
                if (this.bitField1_ != 0) {
                    buildPartial1(result);
                }
                // Marks the builder's current state as built, before the result is returned.
                onBuilt();
                return result;
            }

            // Builder bits are shifted by one after reservedKindsToAllow_, which has no presence bit in the message.
            private void buildPartial0(DatastoreConfig result) {
                int from_bitField0_ = this.bitField0_;
                // Collects the message bits to set. It is written once at the end so that result
                // is updated in a single step.
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) != 0) {
                    result.maxEntitySizeBytes_ = this.maxEntitySizeBytes_;
                    to_bitField0_ = 0 | 1;
                }
                if ((from_bitField0_ & 2) != 0) {
                    result.maxIndexedProperties_ = this.maxIndexedProperties_;
                    to_bitField0_ |= 2;
                }
                if ((from_bitField0_ & 4) != 0) {
                    result.maxRawPropertyBytes_ = this.maxRawPropertyBytes_;
                    to_bitField0_ |= 4;
                }
                if ((from_bitField0_ & 8) != 0) {
                    result.maxIndexedValueBytes_ = this.maxIndexedValueBytes_;
                    to_bitField0_ |= 8;
                }
                if ((from_bitField0_ & 16) != 0) {
                    result.maxAtomLinkBytes_ = this.maxAtomLinkBytes_;
                    to_bitField0_ |= 16;
                }
                // reservedKindsToAllow_ sets no bit in to_bitField0_; the message treats the list
                // as present whenever it is non-empty, not through a presence bit.
                if ((from_bitField0_ & 32) != 0) {
                    // The built message and the builder end up holding the same list instance.
                    // Freezing it first means neither side can change the other's contents through
                    // it.
                    this.reservedKindsToAllow_.makeImmutable();
                    result.reservedKindsToAllow_ = this.reservedKindsToAllow_;
                }
                if ((from_bitField0_ & 64) != 0) {
                    result.maxReadStalenessMs_ = this.maxReadStalenessMs_;
                    to_bitField0_ |= 32;
                }
                if ((from_bitField0_ & 128) != 0) {
                    result.maxQueryDisjunctions_ = this.maxQueryDisjunctions_;
                    to_bitField0_ |= 64;
                }
                if ((from_bitField0_ & 256) != 0) {
                    result.maxQueryAggregations_ = this.maxQueryAggregations_;
                    to_bitField0_ |= 128;
                }
                if ((from_bitField0_ & 512) != 0) {
                    result.maxQueryComponents_ = this.maxQueryComponents_;
                    to_bitField0_ |= 256;
                }
                if ((from_bitField0_ & 1024) != 0) {
                    result.allowMutationBaseVersion_ = this.allowMutationBaseVersion_;
                    to_bitField0_ |= 512;
                }
                if ((from_bitField0_ & 2048) != 0) {
                    result.allowSingleUseTransaction_ = this.allowSingleUseTransaction_;
                    to_bitField0_ |= 1024;
                }
                if ((from_bitField0_ & 4096) != 0) {
                    result.allowNewTransactionReadOptions_ = this.allowNewTransactionReadOptions_;
                    to_bitField0_ |= 2048;
                }
                if ((from_bitField0_ & 8192) != 0) {
                    result.allowStContainsFilter_ = this.allowStContainsFilter_;
                    to_bitField0_ |= 4096;
                }
                if ((from_bitField0_ & 16384) != 0) {
                    result.allowIncompleteKeyPathsInQueryFilters_ = this.allowIncompleteKeyPathsInQueryFilters_;
                    to_bitField0_ |= 8192;
                }
                if ((from_bitField0_ & 32768) != 0) {
                    result.enableIndexedEntityValues_ = this.enableIndexedEntityValues_;
                    to_bitField0_ |= 16384;
                }
                if ((from_bitField0_ & 65536) != 0) {
                    result.naturalEntitySizeLimit_ = this.naturalEntitySizeLimit_;
                    to_bitField0_ |= 32768;
                }
                if ((from_bitField0_ & 131072) != 0) {
                    result.enableAppEngV3ValidateUserFieldValuesUtf8_ = this.enableAppEngV3ValidateUserFieldValuesUtf8_;
                    to_bitField0_ |= 65536;
                }
                if ((from_bitField0_ & 262144) != 0) {
                    result.enableAppEngV3ConverterValidateMultipleTrue_ = this.enableAppEngV3ConverterValidateMultipleTrue_;
                    to_bitField0_ |= 131072;
                }
                if ((from_bitField0_ & 524288) != 0) {
                    result.enableAppEngV3ValidatorValidateEntityGroupMatchesKey_ = this.enableAppEngV3ValidatorValidateEntityGroupMatchesKey_;
                    to_bitField0_ |= 262144;
                }
                if ((from_bitField0_ & 1048576) != 0) {
                    result.enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_ = this.enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_;
                    to_bitField0_ |= 524288;
                }
                if ((from_bitField0_ & 2097152) != 0) {
                    result.enableAppEngV3ValidatorValidateMeaningUriZlib_ = this.enableAppEngV3ValidatorValidateMeaningUriZlib_;
                    to_bitField0_ |= 1048576;
                }
                if ((from_bitField0_ & 4194304) != 0) {
                    result.enableAppEngV3ValidatePropertyNameUtf8_ = this.enableAppEngV3ValidatePropertyNameUtf8_;
                    to_bitField0_ |= 2097152;
                }
                if ((from_bitField0_ & 8388608) != 0) {
                    result.rejectLegacyWhitelistedIndexReservedPropertyNames_ = this.rejectLegacyWhitelistedIndexReservedPropertyNames_;
                    to_bitField0_ |= 4194304;
                }
                if ((from_bitField0_ & 16777216) != 0) {
                    result.enableAppEngV3ValidateUnindexedValueEntityProto_ = this.enableAppEngV3ValidateUnindexedValueEntityProto_;
                    to_bitField0_ |= 8388608;
                }
                if ((from_bitField0_ & 33554432) != 0) {
                    result.enableAppEngV3ValidateEntityNoUnknownFields_ = this.enableAppEngV3ValidateEntityNoUnknownFields_;
                    to_bitField0_ |= 16777216;
                }
                if ((from_bitField0_ & 67108864) != 0) {
                    result.firestoreIndexCreationLinkFormatString_ = this.firestoreIndexCreationLinkFormatString_;
                    to_bitField0_ |= 33554432;
                }
                if ((from_bitField0_ & 134217728) != 0) {
                    result.firestoreSingleFieldIndexLinkFormatString_ = this.firestoreSingleFieldIndexLinkFormatString_;
                    to_bitField0_ |= 67108864;
                }
                if ((from_bitField0_ & 268435456) != 0) {
                    result.firestoreConsoleIndexesLinkFormatString_ = this.firestoreConsoleIndexesLinkFormatString_;
                    to_bitField0_ |= 134217728;
                }
                if ((from_bitField0_ & 536870912) != 0) {
                    result.maxEntityValueDepth_ = this.maxEntityValueDepth_;
                    to_bitField0_ |= 268435456;
                }
                if ((from_bitField0_ & 1073741824) != 0) {
                    result.maxArrayAndEntityValueDepth_ = this.maxArrayAndEntityValueDepth_;
                    to_bitField0_ |= 536870912;
                }
                // Bit 31 is the sign bit, so this mask is written as Integer.MIN_VALUE. Testing it
                // with != 0 still works for a negative int.
                if ((from_bitField0_ & Integer.MIN_VALUE) != 0) {
                    result.maxArrayAndEntityValueDepthForRepConversion_ = this.maxArrayAndEntityValueDepthForRepConversion_;
                    to_bitField0_ |= 1073741824;
                }
                // OR rather than assign, so bits already set on result, such as those from
                // buildPartial1 or the constructor, are kept.
                result.bitField0_ |= to_bitField0_;
            }
        }
    }
}
