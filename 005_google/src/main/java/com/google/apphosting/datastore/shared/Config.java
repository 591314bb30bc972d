package com.google.apphosting.datastore.shared;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.MutableMessage;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

@Internal.ProtoNonnullApi
public final class Config {
  /**
   * Holder for the message types; not instantiable.
   */
  private Config() {}

  /**
   * This file declares no extensions, so there is nothing to add.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  /**
   * The full registry is also a lite registry; this delegates to the lite overload.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  /** Protobuf type {@code apphosting.datastore.FirestoreV1Constants} */
  @Internal.ProtoNonnullApi
  public static final class FirestoreV1Constants extends GeneratedMessage
      implements
      // @@protoc_insertion_point(message_implements:apphosting.datastore.FirestoreV1Constants)
      FirestoreV1ConstantsOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use FirestoreV1Constants.newBuilder() to construct.
    private FirestoreV1Constants(GeneratedMessage.Builder<?> builder) {
      super(builder);
    }

    /**
     * These defaults (1500, 10, 10) must match the field initializers, Builder.clear and each
     * clearX method. An unset field reports them from its getter while has returns false.
     */
    private FirestoreV1Constants() {
      indexTruncationThresholdBytes_ = 1500;
      inFilterSizeLimit_ = 10;
      notInFilterSizeLimit_ = 10;
    }

    @Override
    protected Object newInstance(UnusedPrivateParameter unused) {
      return new FirestoreV1Constants();
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return Config.internal_static_apphosting_datastore_FirestoreV1Constants_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return Config.internal_static_apphosting_datastore_FirestoreV1Constants_fieldAccessorTable
          .ensureFieldAccessorsInitialized(FirestoreV1Constants.class, FirestoreV1Constants.Builder.class);
    }

    /**
     * Presence bits: 0x1 is indexTruncationThresholdBytes, 0x2 is inFilterSizeLimit and 0x4 is
     * notInFilterSizeLimit. A field is written, compared and hashed only when its bit is set, even
     * if its value equals the default.
     */
    private int bitField0_;
    public static final int INDEX_TRUNCATION_THRESHOLD_BYTES_FIELD_NUMBER = 4;
    private int indexTruncationThresholdBytes_ = 1500;

    @Override
    public boolean hasIndexTruncationThresholdBytes() {
      return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public int getIndexTruncationThresholdBytes() {
      return indexTruncationThresholdBytes_;
    }

    public static final int IN_FILTER_SIZE_LIMIT_FIELD_NUMBER = 5;
    private int inFilterSizeLimit_ = 10;

    /**
     * Deprecated, but still parsed, serialized, compared and hashed like the other fields.
     */
    @Deprecated
    @Override
    public boolean hasInFilterSizeLimit() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    @Deprecated
    @Override
    public int getInFilterSizeLimit() {
      return inFilterSizeLimit_;
    }

    public static final int NOT_IN_FILTER_SIZE_LIMIT_FIELD_NUMBER = 6;
    private int notInFilterSizeLimit_ = 10;

    @Override
    public boolean hasNotInFilterSizeLimit() {
      return ((bitField0_ & 0x00000004) != 0);
    }

    @Override
    public int getNotInFilterSizeLimit() {
      return notInFilterSizeLimit_;
    }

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

      // This type has no required fields, so the check always succeeds. The result is cached in
      // memoizedIsInitialized.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Fields are written in ascending field-number order, followed by any unknown fields kept
      // from parsing.
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeInt32(4, indexTruncationThresholdBytes_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeInt32(5, inFilterSizeLimit_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeInt32(6, notInFilterSizeLimit_);
      }
      getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 marks "not yet computed". Example: field 4 holding 1500 costs 3 bytes, one tag byte
      // plus a two-byte varint, since 127 < 1500 < 16384. A negative int32 takes 10 varint bytes.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size +=
            CodedOutputStream.computeInt32Size(4, indexTruncationThresholdBytes_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size +=
            CodedOutputStream.computeInt32Size(5, inFilterSizeLimit_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size +=
            CodedOutputStream.computeInt32Size(6, notInFilterSizeLimit_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(@Internal.ProtoMethodAcceptsNullParameter final Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof FirestoreV1Constants)) {
        // Any other type falls back to the superclass comparison.
        return super.equals(obj);
      }
      FirestoreV1Constants other = (FirestoreV1Constants) obj;

      // Presence is compared before value. A message with the threshold set explicitly to 1500 is
      // therefore not equal to one that leaves it unset, although both getters return 1500.
      if (hasIndexTruncationThresholdBytes()
          != other.hasIndexTruncationThresholdBytes()) {
        return false;
      }
      if (hasIndexTruncationThresholdBytes()
          && getIndexTruncationThresholdBytes() != other.getIndexTruncationThresholdBytes()) {
        return false;
      }
      if (hasInFilterSizeLimit() != other.hasInFilterSizeLimit()) {
        return false;
      }
      if (hasInFilterSizeLimit()
          && getInFilterSizeLimit() != other.getInFilterSizeLimit()) {
        return false;
      }
      if (hasNotInFilterSizeLimit() != other.hasNotInFilterSizeLimit()) {
        return false;
      }
      if (hasNotInFilterSizeLimit()
          && getNotInFilterSizeLimit() != other.getNotInFilterSizeLimit()) {
        return false;
      }
      if (!getUnknownFields().equals(other.getUnknownFields())) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // The field number is mixed in before each value, so the same value in different fields
      // gives different hashes. A hash that happens to come out as 0 is recomputed on every call,
      // because 0 marks "not yet computed".
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasIndexTruncationThresholdBytes()) {
        hash = (37 * hash) + INDEX_TRUNCATION_THRESHOLD_BYTES_FIELD_NUMBER;
        hash = (53 * hash) + getIndexTruncationThresholdBytes();
      }
      if (hasInFilterSizeLimit()) {
        hash = (37 * hash) + IN_FILTER_SIZE_LIMIT_FIELD_NUMBER;
        hash = (53 * hash) + getInFilterSizeLimit();
      }
      if (hasNotInFilterSizeLimit()) {
        hash = (37 * hash) + NOT_IN_FILTER_SIZE_LIMIT_FIELD_NUMBER;
        hash = (53 * hash) + getNotInFilterSizeLimit();
      }
      hash = (29 * hash) + getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    protected MutableMessage internalMutableDefault() {
      return MutableDefaultLoader.get();
    }

    /**
     * Holder class: the mutable default is loaded on the first get(), not when the outer class is
     * initialized. A RuntimeException from loading is stored and rethrown on every get(), so it
     * never turns into a class-initialization error.
     */
    private static final class MutableDefaultLoader {
      private static final Object defaultOrRuntimeException = loadDefault();

      private static Object loadDefault() {
        try {
          return FirestoreV1Constants.internalMutableDefault(
              "com.google.apphosting.datastore.shared.proto1api.FirestoreV1Constants");
        } catch (RuntimeException runtimeException) {
          return runtimeException;
        }
      }

      public static MutableMessage get() {
        if (defaultOrRuntimeException instanceof RuntimeException) {
          throw (RuntimeException) defaultOrRuntimeException;
        }
        return (MutableMessage) defaultOrRuntimeException;
      }
    }

    public static FirestoreV1Constants parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static FirestoreV1Constants parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FirestoreV1Constants parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static FirestoreV1Constants parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FirestoreV1Constants parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static FirestoreV1Constants parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FirestoreV1Constants parseFrom(InputStream input)
        throws IOException {
      // Stream failures surface as IOException; malformed bytes surface as
      // InvalidProtocolBufferException.
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }

    public static FirestoreV1Constants parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Returns null when the stream ends before a length prefix. Each message read this way is
     * preceded by its varint length.
     */
    @Internal.ProtoMethodMayReturnNull
    public static FirestoreV1Constants parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input);
    }

    @Internal.ProtoMethodMayReturnNull
    public static FirestoreV1Constants parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static FirestoreV1Constants parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }

    public static FirestoreV1Constants parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public FirestoreV1Constants.Builder newBuilderForType() { return newBuilder(); }

    /**
     * Every builder starts from the default instance, so unset fields carry the defaults.
     */
    public static FirestoreV1Constants.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static FirestoreV1Constants.Builder newBuilder(FirestoreV1Constants prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public FirestoreV1Constants.Builder toBuilder() {
      // The default instance has nothing to copy, so an empty builder is returned without a merge.
      return this == DEFAULT_INSTANCE
          ? new FirestoreV1Constants.Builder() : new FirestoreV1Constants.Builder().mergeFrom(this);
    }

    @Override
    protected FirestoreV1Constants.Builder newBuilderForType(
        BuilderParent parent) {
      FirestoreV1Constants.Builder builder = new FirestoreV1Constants.Builder(parent);
      return builder;
    }

    /** Protobuf type {@code apphosting.datastore.FirestoreV1Constants} */
    public static final class Builder extends GeneratedMessage.Builder<FirestoreV1Constants.Builder>
        implements
        // @@protoc_insertion_point(builder_implements:apphosting.datastore.FirestoreV1Constants)
        FirestoreV1ConstantsOrBuilder {

      public static final Descriptors.Descriptor getDescriptor() {
        return Config.internal_static_apphosting_datastore_FirestoreV1Constants_descriptor;
      }

      @Override
      protected GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return Config.internal_static_apphosting_datastore_FirestoreV1Constants_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                FirestoreV1Constants.class, FirestoreV1Constants.Builder.class);
      }

      // Construct using FirestoreV1Constants.newBuilder()
      private Builder() {}

      private Builder(BuilderParent parent) {
        super(parent);
      }

      @Override
      public FirestoreV1Constants.Builder clear() {
        super.clear();
        // Resets presence bits together with values. Resetting only the values would leave the old
        // fields serialized.
        bitField0_ = 0;
        indexTruncationThresholdBytes_ = 1500;
        inFilterSizeLimit_ = 10;
        notInFilterSizeLimit_ = 10;
        return this;
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return Config.internal_static_apphosting_datastore_FirestoreV1Constants_descriptor;
      }

      @Override
      public FirestoreV1Constants getDefaultInstanceForType() {
        return FirestoreV1Constants.getDefaultInstance();
      }

      @Override
      public FirestoreV1Constants build() {
        FirestoreV1Constants result = buildPartial();
        // isInitialized is always true for this type, so build never throws here.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public FirestoreV1Constants buildPartial() {
        FirestoreV1Constants result = new FirestoreV1Constants(this);
        // When no presence bit is set, nothing is copied and the result keeps its initializer
        // defaults.
        if (bitField0_ != 0) {
          buildPartial0(result);
        }
        onBuilt();
        return result;
      }

      private void buildPartial0(FirestoreV1Constants result) {
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          result.indexTruncationThresholdBytes_ = indexTruncationThresholdBytes_;
          to_bitField0_ |= 0x00000001;
        }
        if (((from_bitField0_ & 0x00000002) != 0)) {
          result.inFilterSizeLimit_ = inFilterSizeLimit_;
          to_bitField0_ |= 0x00000002;
        }
        if (((from_bitField0_ & 0x00000004) != 0)) {
          result.notInFilterSizeLimit_ = notInFilterSizeLimit_;
          to_bitField0_ |= 0x00000004;
        }
        // Only bits for fields copied here are added to the result.
        result.bitField0_ |= to_bitField0_;
      }

      @Override
      public FirestoreV1Constants.Builder mergeFrom(Message other) {
        if (other instanceof FirestoreV1Constants) {
          return mergeFrom((FirestoreV1Constants)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public FirestoreV1Constants.Builder mergeFrom(FirestoreV1Constants other) {
        // Merging the default instance changes nothing.
        if (other == FirestoreV1Constants.getDefaultInstance()) return this;
        // Only fields present in other overwrite this builder. Fields absent in other keep their
        // current values, and unknown fields are appended.
        if (other.hasIndexTruncationThresholdBytes()) {
          setIndexTruncationThresholdBytes(other.getIndexTruncationThresholdBytes());
        }
        if (other.hasInFilterSizeLimit()) {
          setInFilterSizeLimit(other.getInFilterSizeLimit());
        }
        if (other.hasNotInFilterSizeLimit()) {
          setNotInFilterSizeLimit(other.getNotInFilterSizeLimit());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public FirestoreV1Constants.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // A null registry is rejected up front, before any input is consumed.
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              // readTag returns 0 at end of input, which ends the loop normally.
              case 0:
                done = true;
                break;
              // Tag 32 is field 4 with wire type 0 (varint): (4 << 3) | 0 = 32. Likewise 40 is
              // field 5 and 48 is field 6. Renumbering a field means changing its FIELD_NUMBER
              // constant, its writeTo call and this case value together.
              case 32: {
                indexTruncationThresholdBytes_ = input.readInt32();
                bitField0_ |= 0x00000001;
                break;
              } // case 32
              case 40: {
                inFilterSizeLimit_ = input.readInt32();
                bitField0_ |= 0x00000002;
                break;
              } // case 40
              case 48: {
                notInFilterSizeLimit_ = input.readInt32();
                bitField0_ |= 0x00000004;
                break;
              } // case 48
              default: {
                // Any other tag, including one for a field this type does not know, is kept in the
                // unknown-field set. The loop stops only when parseUnknownField returns false, as
                // it does for an end-group tag.
                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              } // default:
            } // switch (tag)
          } // while (!done)
        } catch (InvalidProtocolBufferException e) {
          // Gives back the IOException that an InvalidProtocolBufferException wraps, so stream
          // errors reach the caller as IOException.
          throw e.unwrapIOException();
        } finally {
          // Runs even when parsing throws, so listeners see whatever fields were read before the
          // failure.
          onChanged();
        } // finally
        return this;
      }
      private int bitField0_;

      private int indexTruncationThresholdBytes_ = 1500;

      @Override
      public boolean hasIndexTruncationThresholdBytes() {
        return ((bitField0_ & 0x00000001) != 0);
      }

      @Override
      public int getIndexTruncationThresholdBytes() {
        return indexTruncationThresholdBytes_;
      }

      public FirestoreV1Constants.Builder setIndexTruncationThresholdBytes(int value) {

        // No range check: any int, including zero or a negative value, is stored and marks the
        // field present.
        indexTruncationThresholdBytes_ = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
      }

      public FirestoreV1Constants.Builder clearIndexTruncationThresholdBytes() {
        // Clears the presence bit and restores the 1500 default, so the field is omitted from
        // output again.
        bitField0_ = (bitField0_ & ~0x00000001);
        indexTruncationThresholdBytes_ = 1500;
        onChanged();
        return this;
      }

      private int inFilterSizeLimit_ = 10;

      @Deprecated
      @Override
      public boolean hasInFilterSizeLimit() {
        return ((bitField0_ & 0x00000002) != 0);
      }

      @Deprecated
      @Override
      public int getInFilterSizeLimit() {
        return inFilterSizeLimit_;
      }

      @Deprecated
      public FirestoreV1Constants.Builder setInFilterSizeLimit(int value) {

        inFilterSizeLimit_ = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
      }

      @Deprecated
      public FirestoreV1Constants.Builder clearInFilterSizeLimit() {
        // Restores the default of 10 and drops the field from output.
        bitField0_ = (bitField0_ & ~0x00000002);
        inFilterSizeLimit_ = 10;
        onChanged();
        return this;
      }

      private int notInFilterSizeLimit_ = 10;

      @Override
      public boolean hasNotInFilterSizeLimit() {
        return ((bitField0_ & 0x00000004) != 0);
      }

      @Override
      public int getNotInFilterSizeLimit() {
        return notInFilterSizeLimit_;
      }

      public FirestoreV1Constants.Builder setNotInFilterSizeLimit(int value) {

        notInFilterSizeLimit_ = value;
        bitField0_ |= 0x00000004;
        onChanged();
        return this;
      }

      public FirestoreV1Constants.Builder clearNotInFilterSizeLimit() {
        // Restores the default of 10 and drops the field from output.
        bitField0_ = (bitField0_ & ~0x00000004);
        notInFilterSizeLimit_ = 10;
        onChanged();
        return this;
      }

    }

    // @@protoc_insertion_point(class_scope:apphosting.datastore.FirestoreV1Constants)
    private static final FirestoreV1Constants DEFAULT_INSTANCE;
    static {
      // Built with the no-argument constructor, so it has no presence bits and holds the defaults.
      DEFAULT_INSTANCE = new FirestoreV1Constants();
    }

    public static FirestoreV1Constants getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<FirestoreV1Constants>
        PARSER = new AbstractParser<FirestoreV1Constants>() {
          @Override
          public FirestoreV1Constants parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {

            FirestoreV1Constants.Builder builder = FirestoreV1Constants.newBuilder();
            try {
              builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
              // Each failure path attaches the fields decoded so far, so a caller can inspect the
              // partial message from the exception.
              throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
              throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
              throw new InvalidProtocolBufferException(e)
                  .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
          }
        };

    public static Parser<FirestoreV1Constants> parser() {
      return PARSER;
    }

    @Override
    public Parser<FirestoreV1Constants> getParserForType() {
      return PARSER;
    }

    @Override
    public FirestoreV1Constants getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  @Internal.ProtoNonnullApi
  public interface FirestoreV1ConstantsOrBuilder extends MessageOrBuilder {

    boolean hasIndexTruncationThresholdBytes();
    int getIndexTruncationThresholdBytes();

    @Deprecated
    boolean hasInFilterSizeLimit();
    @Deprecated
    int getInFilterSizeLimit();

    boolean hasNotInFilterSizeLimit();
    int getNotInFilterSizeLimit();
  }

  /** Protobuf type {@code apphosting.datastore.DatastoreConfig} */
  @Internal.ProtoNonnullApi
  public static final class DatastoreConfig extends GeneratedMessage
      implements
      // @@protoc_insertion_point(message_implements:apphosting.datastore.DatastoreConfig)
      DatastoreConfigOrBuilder {
    private static final long serialVersionUID = 0L;
    private int bitField0_;
    private int bitField1_;
    public static final int MAX_ENTITY_SIZE_BYTES_FIELD_NUMBER = 1;

    // Use DatastoreConfig.newBuilder() to construct.
    private DatastoreConfig(GeneratedMessage.Builder<?> builder) {
      super(builder);
    }

  }

  private static final Descriptors.Descriptor
    internal_static_apphosting_datastore_FirestoreV1Constants_descriptor;
  private static final
    GeneratedMessage.FieldAccessorTable
      internal_static_apphosting_datastore_FirestoreV1Constants_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_apphosting_datastore_DatastoreConfig_descriptor;
  private static final
    GeneratedMessage.FieldAccessorTable
      internal_static_apphosting_datastore_DatastoreConfig_fieldAccessorTable;
}
