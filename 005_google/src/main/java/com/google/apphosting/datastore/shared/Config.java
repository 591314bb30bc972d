/*
 * Holds two immutable protocol-buffer configuration messages, FirestoreV1Constants and
 * DatastoreConfig. Each has a mutable Builder, a read-only OrBuilder interface shared by message
 * and builder, one static default instance and a PARSER. Parsing runs bytes through PARSER into
 * Builder.mergeFrom, which records each value with its presence bit; buildPartial then copies only
 * the present fields into a new message. Writing goes back out through writeTo and the memoized
 * getSerializedSize. The outer static initializer binds both classes to the message types of one
 * file descriptor and builds the reflective accessor tables that descriptor-based operations rely
 * on.
 */
package com.google.apphosting.datastore.shared;

import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Config {
  /**
   * Only static members and nested types are used from this holder. The private constructor keeps
   * it from being instantiated.
   */
  private Config() {}

  /**
   * Neither message declares extensions, so registering into a lite registry adds nothing. The
   * full-registry overload below funnels into this one so that both entry points behave the same.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(ExtensionRegistry registry) {
    // The cast selects the lite overload. Without it, overload resolution would pick this same
    // method again and the call would recurse until the stack overflows.
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  /** Protobuf type {@code apphosting.datastore.FirestoreV1Constants} */
  public static final class FirestoreV1Constants extends GeneratedMessage
      implements
      // @@protoc_insertion_point(message_implements:apphosting.datastore.FirestoreV1Constants)
      FirestoreV1ConstantsOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use FirestoreV1Constants.newBuilder() to construct.
    private FirestoreV1Constants(GeneratedMessage.Builder<?> builder) {
      // Used only by Builder.buildPartial. The base constructor takes over the builder's unknown
      // fields, so every known field here keeps its initializer default until
      // Builder.buildPartial0 copies in the values whose presence bit is set.
      super(builder);
    }

    /**
     * Builds DEFAULT_INSTANCE and the blank instances returned by newInstance. The assignments
     * repeat the field initializers, so an unset field reads as 1500, 10 or 10 while bitField0_
     * stays 0 and every has-method returns false.
     */
    private FirestoreV1Constants() {
      indexTruncationThresholdBytes_ = 1500;
      inFilterSizeLimit_ = 10;
      notInFilterSizeLimit_ = 10;
    }

    @Override
    protected Object newInstance(UnusedPrivateParameter unused) {
      // A hook the protobuf base class uses to get a blank instance of this type. It returns a new
      // object with default values rather than DEFAULT_INSTANCE, so the caller may fill it without
      // touching the shared default.
      return new FirestoreV1Constants();
    }

    /**
     * Returns the descriptor that Config's static initializer bound as message type 0 of the file.
     * Reflection, text formatting and hashCode all start from it, so it must match the field
     * numbers used in writeTo and mergeFrom.
     */
    public static final Descriptors.Descriptor getDescriptor() {
      return Config.internal_static_apphosting_datastore_FirestoreV1Constants_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      // ensureFieldAccessorsInitialized fills the shared table once, pairing the names listed in
      // the outer static initializer with the methods of this class and its Builder. Later calls
      // reuse the same table.
      return Config.internal_static_apphosting_datastore_FirestoreV1Constants_fieldAccessorTable
          .ensureFieldAccessorsInitialized(FirestoreV1Constants.class, FirestoreV1Constants.Builder.class);
    }

    /**
     * Presence bits for the three optional fields: 0x1 for index_truncation_threshold_bytes (field
     * 4), 0x2 for in_filter_size_limit (field 5) and 0x4 for not_in_filter_size_limit (field 6).
     * Only Builder.buildPartial0 sets them, on a freshly constructed instance.
     */
    private int bitField0_;
    /**
     * Field 4 travels as a varint, so its tag is 4 << 3 | 0 = 32. That is the case label
     * Builder.mergeFrom matches and the tag writeTo emits.
     */
    public static final int INDEX_TRUNCATION_THRESHOLD_BYTES_FIELD_NUMBER = 4;
    private int indexTruncationThresholdBytes_ = 1500;

    @Override
    public boolean hasIndexTruncationThresholdBytes() {
      // Presence comes from bit 0x1, not from the value. A message explicitly set to 1500 answers
      // true here, while an unset one also reads 1500 but answers false; equals, hashCode and
      // writeTo all make the same distinction.
      return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public int getIndexTruncationThresholdBytes() {
      // Returns the stored value even when the field is absent, in which case it is the declared
      // default 1500. Callers that must tell absence from an explicit value check
      // hasIndexTruncationThresholdBytes first.
      return indexTruncationThresholdBytes_;
    }

    /**
     * Field 5, tag 40 (5 << 3 | 0). Its accessors are deprecated, but the field is still parsed,
     * written, compared, hashed and merged exactly like the other two.
     */
    public static final int IN_FILTER_SIZE_LIMIT_FIELD_NUMBER = 5;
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

    /**
     * Field 6, tag 48 (6 << 3 | 0). Presence uses bit 0x4 in both the message and its Builder, so
     * no remapping happens in buildPartial0.
     */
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

    /**
     * Cache for isInitialized: -1 means not yet checked and 1 means initialized. The message
     * declares no required fields, so the first check always stores 1.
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

      // There are no required or nested message fields to inspect, so the check reduces to caching
      // success; build therefore never throws for this type.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Fields go out in ascending field-number order and only when their presence bit is set, so
      // a message with nothing set writes only its unknown fields. Example: only field 4 set to
      // 1500 writes tag byte 32, then 1500 as a two-byte varint, three bytes in all.
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeInt32(4, indexTruncationThresholdBytes_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeInt32(5, inFilterSizeLimit_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeInt32(6, notInFilterSizeLimit_);
      }
      // Unknown fields captured while parsing are re-emitted after the known ones. Bytes written
      // by a newer schema therefore survive a parse-and-write round trip.
      getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSize starts at -1 in the base class. The sum is computed once and cached, which
      // holds only because a built message never changes afterwards.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        // Each present field costs one tag byte plus the varint length of its value.
        // computeInt32Size counts a negative value as ten bytes, because int32 is sign-extended to
        // 64 bits on the wire: 1500 costs 1 + 2 = 3 bytes, while -1 would cost 1 + 10 = 11.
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
      // Unknown fields are counted too, matching what writeTo emits, so a buffer sized from this
      // value fits the output exactly.
      size += getUnknownFields().getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      // Same reference short-circuits. An object of another type is handed to the base class's
      // descriptor-driven comparison instead of returning false outright.
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof FirestoreV1Constants)) {
        return super.equals(obj);
      }
      FirestoreV1Constants other = (FirestoreV1Constants) obj;

      // Presence must match before values are compared. A field left unset and one explicitly set
      // to 1500 make two messages unequal even though both getters return 1500.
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
      // Unknown fields take part in equality, so two messages that differ only in unrecognised
      // wire data compare unequal.
      if (!getUnknownFields().equals(other.getUnknownFields())) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // memoizedHashCode of 0 means nothing is cached, so a hash that happens to come out as 0 is
      // recomputed on every call. Otherwise the cached value stays valid because the message is
      // immutable.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // Mixing in the descriptor keeps messages of different types with the same set fields apart.
      // Each present field then adds its field number with factor 37 and its value with factor 53;
      // absent fields add nothing, which keeps hashCode consistent with equals.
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
      // Unknown fields are folded in last with factor 29, mirroring their part in equals.
      hash = (29 * hash) + getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every byte-based overload delegates to PARSER. On malformed input it throws
     * InvalidProtocolBufferException carrying whatever part of the message was read.
     */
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

    /**
     * The stream forms go through parseWithIOException. An I/O failure of the underlying stream is
     * rethrown as the original IOException rather than as a protocol error.
     */
    public static FirestoreV1Constants parseFrom(InputStream input)
        throws IOException {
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
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from the same stream. If the stream is already at its end, null is
     * returned instead of an empty message.
     */
    public static FirestoreV1Constants parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input);
    }

    public static FirestoreV1Constants parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * A CodedInputStream may hold several messages; this overload reads until a zero tag or the
     * end of its current limit, so callers reading embedded data must set that limit first.
     */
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

    public static FirestoreV1Constants.Builder newBuilder() {
      // toBuilder recognises DEFAULT_INSTANCE by identity, so this always yields an empty Builder
      // without a merge step.
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static FirestoreV1Constants.Builder newBuilder(FirestoreV1Constants prototype) {
      // Starts from an empty Builder and merges the prototype's present fields and unknown fields.
      // mergeFrom returns at once when the prototype is the default instance itself.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public FirestoreV1Constants.Builder toBuilder() {
      // Any other instance is copied through mergeFrom, which carries only fields whose presence
      // bit is set. The builder's has-methods therefore answer exactly as this message's do.
      return this == DEFAULT_INSTANCE
          ? new FirestoreV1Constants.Builder() : new FirestoreV1Constants.Builder().mergeFrom(this);
    }

    @Override
    protected FirestoreV1Constants.Builder newBuilderForType(
        BuilderParent parent) {
      // Builder tied to a parent builder, so edits made through it notify the parent via
      // onChanged. The runtime uses this when the message is edited as a field of an enclosing
      // message.
      FirestoreV1Constants.Builder builder = new FirestoreV1Constants.Builder(parent);
      return builder;
    }

    /** Protobuf type {@code apphosting.datastore.FirestoreV1Constants} */
    public static final class Builder extends GeneratedMessage.Builder<FirestoreV1Constants.Builder>
        implements
        // @@protoc_insertion_point(builder_implements:apphosting.datastore.FirestoreV1Constants)
        FirestoreV1ConstantsOrBuilder {

      /**
       * Same descriptor as the message class; builder and message must report one type so that
       * merges between them are accepted.
       */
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
        // The parent receives change notifications from onChanged, which keeps an enclosing
        // builder's cached state current.
        super(parent);
      }

      @Override
      public FirestoreV1Constants.Builder clear() {
        // super.clear drops unknown fields. Zeroing bitField0_ alone would leave old values
        // visible through the getters, so each value is also reset to its declared default.
        super.clear();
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
        // isInitialized can only succeed here, so build behaves like buildPartial; the check keeps
        // the usual contract of throwing UninitializedMessageException for incomplete messages.
        FirestoreV1Constants result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public FirestoreV1Constants buildPartial() {
        // The builder stays usable afterwards and shares no mutable state with the result, since
        // every field is an int. When no bit is set, buildPartial0 is skipped and the result
        // carries only defaults and unknown fields.
        FirestoreV1Constants result = new FirestoreV1Constants(this);
        if (bitField0_ != 0) {
          buildPartial0(result);
        }
        // onBuilt marks the builder clean, so the next change notifies a parent builder again.
        onBuilt();
        return result;
      }

      /**
       * Copies each present value and ORs the matching bit into the result. For this message the
       * builder and the message use the same masks, 0x1, 0x2 and 0x4, so no bit is moved.
       */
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
        // OR rather than assignment keeps any bits already on the result, though a result fresh
        // from the constructor starts at 0.
        result.bitField0_ |= to_bitField0_;
      }

      @Override
      public FirestoreV1Constants.Builder mergeFrom(Message other) {
        // A message of another type goes to the base class's reflective merge, which works through
        // the descriptor and refuses a message whose descriptor differs.
        if (other instanceof FirestoreV1Constants) {
          return mergeFrom((FirestoreV1Constants)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public FirestoreV1Constants.Builder mergeFrom(FirestoreV1Constants other) {
        // Present fields of other overwrite this builder's values; absent ones leave them
        // untouched. Example: builder holds field 5 = 20 and other holds only field 6 = 3, giving
        // 5 = 20 and 6 = 3. The identity check skips the default instance, which has nothing set.
        if (other == FirestoreV1Constants.getDefaultInstance()) return this;
        if (other.hasIndexTruncationThresholdBytes()) {
          setIndexTruncationThresholdBytes(other.getIndexTruncationThresholdBytes());
        }
        if (other.hasInFilterSizeLimit()) {
          setInFilterSizeLimit(other.getInFilterSizeLimit());
        }
        if (other.hasNotInFilterSizeLimit()) {
          setNotInFilterSizeLimit(other.getNotInFilterSizeLimit());
        }
        // Unknown fields are combined with this builder's own rather than replacing them, so
        // merging keeps unrecognised data from both sides.
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // No required fields exist, so a builder in any state can be built.
        return true;
      }

      @Override
      public FirestoreV1Constants.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // A null registry is rejected before any input is consumed, so the stream position stays
        // unchanged on that failure.
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of input or at the end of the current length limit, and
            // that ends the loop. Every known tag here is the field number shifted left by 3 with
            // wire type 0 for a varint.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // The same tag may appear more than once; each occurrence overwrites the value, so
              // the last one wins, as protobuf requires for singular fields.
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
              // Tags not listed, including a known field number arriving with an unexpected wire
              // type, are kept as unknown fields. parseUnknownField returns false only for an
              // end-group tag, which ends this message.
              default: {
                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              } // default:
            } // switch (tag)
          } // while (!done)
        } catch (InvalidProtocolBufferException e) {
          // unwrapIOException turns a protocol exception that merely wraps a stream IOException
          // back into that IOException, so callers see the original I/O failure.
          throw e.unwrapIOException();
        } finally {
          // Runs even when parsing fails, because fields already read have changed this builder
          // and a parent builder must learn of it.
          onChanged();
        } // finally
        return this;
      }
      /**
       * Builder-side presence bits, using the same three masks as the message.
       */
      private int bitField0_;

      private int indexTruncationThresholdBytes_ = 1500;

      @Override
      public boolean hasIndexTruncationThresholdBytes() {
        // Mirrors the message's has-method so that code written against
        // FirestoreV1ConstantsOrBuilder can read either one.
        return ((bitField0_ & 0x00000001) != 0);
      }

      @Override
      public int getIndexTruncationThresholdBytes() {
        return indexTruncationThresholdBytes_;
      }

      public FirestoreV1Constants.Builder setIndexTruncationThresholdBytes(int value) {

        // Any int is accepted, including zero and negatives; no range is enforced. Setting the bit
        // means the value is written even when it equals 1500.
        indexTruncationThresholdBytes_ = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
      }

      public FirestoreV1Constants.Builder clearIndexTruncationThresholdBytes() {
        // Clearing the bit and restoring 1500 together make the field count as never set, so it is
        // no longer written, compared or hashed.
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

        // Deprecated, yet still stored, marked present and serialized like a current field.
        inFilterSizeLimit_ = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
      }

      @Deprecated
      public FirestoreV1Constants.Builder clearInFilterSizeLimit() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Restores the declared default 10 along with clearing bit 0x2.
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

        // Sets bit 0x4; merge and parse paths reach the same state through this setter or the
        // case-48 branch.
        notInFilterSizeLimit_ = value;
        bitField0_ |= 0x00000004;
        onChanged();
        return this;
      }

      public FirestoreV1Constants.Builder clearNotInFilterSizeLimit() {
        bitField0_ = (bitField0_ & ~0x00000004);
        // Resets to the declared default 10 and clears bit 0x4.
        notInFilterSizeLimit_ = 10;
        onChanged();
        return this;
      }

    }

    // @@protoc_insertion_point(class_scope:apphosting.datastore.FirestoreV1Constants)
    private static final FirestoreV1Constants DEFAULT_INSTANCE;
    static {
      // One shared immutable instance with no field set. toBuilder and mergeFrom compare against
      // it by identity, so there must be exactly this one; it is created before PARSER below, and
      // the constructor touches no other static field.
      DEFAULT_INSTANCE = new FirestoreV1Constants();
    }

    public static FirestoreV1Constants getDefaultInstance() {
      // Every getter on this instance returns the declared default, and every has-method returns
      // false.
      return DEFAULT_INSTANCE;
    }

    private static final Parser<FirestoreV1Constants>
        PARSER = new AbstractParser<FirestoreV1Constants>() {
          @Override
          public FirestoreV1Constants parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {

            // Starts from an empty builder and merges the whole stream. Each catch below attaches
            // buildPartial's snapshot of the fields read so far to the thrown exception, so a
            // caller can inspect the partial result.
            FirestoreV1Constants.Builder builder = FirestoreV1Constants.newBuilder();
            try {
              builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
              throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
              // Converted to the exception type the Parser contract declares, with the same
              // partial snapshot attached.
              throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
              // Any other stream failure is wrapped the same way; parseWithIOException unwraps it
              // again for the stream-based parseFrom forms.
              throw new InvalidProtocolBufferException(e)
                  .setUnfinishedMessage(builder.buildPartial());
            }
            // No initialization check happens here; AbstractParser's parseFrom performs it after
            // this returns, and for this message it always passes.
            return builder.buildPartial();
          }
        };

    public static Parser<FirestoreV1Constants> parser() {
      // The same PARSER object serves every static parseFrom form and getParserForType.
      return PARSER;
    }

    @Override
    public Parser<FirestoreV1Constants> getParserForType() {
      // Reflective and generic callers reach the parser through this instance method; it returns
      // the same PARSER as parser().
      return PARSER;
    }

    @Override
    public FirestoreV1Constants getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view implemented by both FirestoreV1Constants and its Builder, so code can read
   * values and presence from either without building first.
   */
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
  public static final class DatastoreConfig extends GeneratedMessage
      implements
      // @@protoc_insertion_point(message_implements:apphosting.datastore.DatastoreConfig)
      DatastoreConfigOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Presence bits for the first 32 optional fields in declaration order. The repeated
     * reserved_kinds_to_allow has no bit here, so from max_read_staleness_ms onward each field
     * sits one bit lower than in the Builder; max_query_components is 0x100 here but 0x200 there.
     */
    private int bitField0_;
    /**
     * Presence bits for the last four optional fields: 0x1 use_max_array_and_entity_value_depth,
     * 0x2 customizable_config, 0x4 serialized_entity_size_limit, 0x8
     * app_eng_v3_validator_disallow_entity_group_with_multiple_path_elements.
     * max_egs_per_egsim_transaction takes bit 0x80000000 of bitField0_ instead.
     */
    private int bitField1_;
    /**
     * Field numbers below 16 give a one-byte tag. Numbers from 1001 up need two-byte tags, since
     * 1001 << 3 = 8008 is larger than 127.
     */
    public static final int MAX_ENTITY_SIZE_BYTES_FIELD_NUMBER = 1;

    // Use DatastoreConfig.newBuilder() to construct.
    private DatastoreConfig(GeneratedMessage.Builder<?> builder) {
      // Used only by Builder.buildPartial. Known fields keep their initializer defaults until
      // buildPartial0 and buildPartial1 copy in the present ones.
      super(builder);
    }

    /**
     * Declared ahead of the constructor, but Java runs every field initializer before the
     * constructor body whatever its position, and the constructor sets both flags to true again.
     */
    private boolean serializedEntitySizeLimit_ = true;

    private boolean appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;

    /**
     * Builds DEFAULT_INSTANCE and the blanks from newInstance. Every assignment repeats a field
     * initializer, so a fresh instance reads the declared defaults with both presence words at 0,
     * and reservedKindsToAllow_ starts as the shared immutable empty list.
     */
    private DatastoreConfig() {
      maxEntitySizeBytes_ = 1048572;

      maxIndexedProperties_ = 5000;

      maxRawPropertyBytes_ = 1048487;

      maxIndexedValueBytes_ = 1500;

      maxAtomLinkBytes_ = 2083;

      reservedKindsToAllow_ = LazyStringArrayList.emptyList();
      maxReadStalenessMs_ = 60000L;

      maxQueryDisjunctions_ = 30;

      maxQueryAggregations_ = 5;

      maxQueryComponents_ = 100;

      enableAppEngV3ValidateEntityNoUnknownFields_ = true;

      // Defaults are stored as String, so the first getter call needs no UTF-8 decode. A value
      // parsed from the wire arrives as a ByteString instead and is converted lazily by the
      // getters.
      firestoreIndexCreationLinkFormatString_ =
          "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_composite=%s";
      firestoreSingleFieldIndexLinkFormatString_ =
          "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_exemption=%s";
      firestoreConsoleIndexesLinkFormatString_ =
          "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes";
      maxEntityValueDepth_ = 20;

      maxArrayAndEntityValueDepth_ = 20;

      // -1 is the declared default here. Because it is negative, it costs ten value bytes on the
      // wire when explicitly set.
      maxArrayAndEntityValueDepthForRepConversion_ = -1;

      maxEgsPerEgsimTransaction_ = 25;

      useMaxArrayAndEntityValueDepth_ = true;

      serializedEntitySizeLimit_ = true;
      appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;
    }

    @Override
    protected Object newInstance(
        UnusedPrivateParameter unused) {
      // A hook for the protobuf base class to get a blank instance with defaults and no presence
      // bits.
      return new DatastoreConfig();
    }

    public static final Descriptors.Descriptor
        getDescriptor() {
      // Message type 1 of the file descriptor, bound in the outer static initializer.
      return internal_static_apphosting_datastore_DatastoreConfig_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // The table pairs the 37 names listed in the static initializer with methods on this class
      // and its Builder by name, so renaming an accessor breaks reflection-based access.
      return internal_static_apphosting_datastore_DatastoreConfig_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              DatastoreConfig.class,
              Builder.class);
    }

    /**
     * Read by getMaxEntitySizeBytes whether or not bit 0x1 is set; when unset, it still holds this
     * initializer value.
     */
    private int maxEntitySizeBytes_ = 1048572;

    /**
     * The maximum size of an entity.
     *
     * <code>optional int32 max_entity_size_bytes = 1 [default = 1048572];</code>
     */
    @Override
    public boolean hasMaxEntitySizeBytes() {
      // Presence only; a caller that needs to tell an explicit 1048572 from an unset field must
      // use this method, since the getter returns the same number either way.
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
    /**
     * Default 5000 comes back from the getter when bit 0x2 is clear.
     */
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
    /**
     * Default 1048487 comes back from the getter when bit 0x4 is clear.
     */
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
    /**
     * Default 1500 comes back from the getter when bit 0x8 is clear.
     */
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
    /**
     * Default 2083 comes back from the getter when bit 0x10 is clear.
     */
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

    public static final int RESERVED_KINDS_TO_ALLOW_FIELD_NUMBER = 7;
    /**
     * Repeated field: an empty list stands for absence, so it has no bit. Whenever the builder
     * holds a non-empty list, buildPartial0 freezes it before handing it over, so this message can
     * expose it without copying.
     */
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
      // Returns the internal list itself. It was made immutable before being handed to this
      // message, or is the shared empty list, so callers cannot change the message through it.
      return reservedKindsToAllow_;
    }
    /**
     * <code>repeated string reserved_kinds_to_allow = 7;</code>
     *
     * @return The count of reservedKindsToAllow.
     */
    @Override
    public int getReservedKindsToAllowCount() {
      // Counts elements without decoding any of them.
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
      // Elements parsed from the wire are held as bytes and decoded to a String on demand. An
      // index outside 0 to size minus 1 fails in the list itself.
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
      // Returns the element as UTF-8 bytes, encoding it if it is currently held as a String.
      return reservedKindsToAllow_.getByteString(index);
    }

    public static final int MAX_READ_STALENESS_MS_FIELD_NUMBER = 8;
    /**
     * The 60000 default comes back from the getter whenever bit 0x20 is clear.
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
    /**
     * Default 30 comes back from the getter when bit 0x40 is clear.
     */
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
    /**
     * Default 5 comes back from the getter when bit 0x80 is clear.
     */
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
     * Its presence bit, 0x100, sits among the low field numbers because bits follow declaration
     * order, not field number. writeTo still emits it near the end, between fields 1033 and 1035.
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
     * Defaults to false. Like each boolean flag here, only the has-method tells an explicit false
     * from an unset field.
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
// Bit 0x400 of bitField0_; the Builder keeps the same flag at 0x800.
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
    /**
     * Defaults to false; present under bit 0x1000 here and 0x2000 in the Builder.
     */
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
    /**
     * Defaults to false; bit 0x8000 here, 0x10000 in the Builder.
     */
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
     * Defaults to true, unlike most boolean flags here, so the getter answers true for a field
     * never set. Only presence tells an explicit true from the default.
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
     * Holds either a String or a ByteString, and the getters swap in the other form as a cache.
     * volatile makes those cache writes visible to other threads reading this shared immutable
     * message; either form is correct, so a race only costs a repeated conversion.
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
      // A ByteString read from the wire is decoded here. The String is cached only when the bytes
      // are valid UTF-8, so invalid input is decoded again on every call and keeps yielding
      // replacement characters.
      Object ref = firestoreIndexCreationLinkFormatString_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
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
      // A String is encoded once and the ByteString replaces it, so later byte reads and writeTo
      // reuse those bytes, while the String getter decodes again and caches the String.
      Object ref = firestoreIndexCreationLinkFormatString_;
      if (ref instanceof String) {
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
      // Same lazy String-or-bytes scheme as the index-creation template, applied to field 1026.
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
     * <code>
     * optional string firestore_single_field_index_link_format_string = 1026 [default =
     * "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_exemption=%s"];
     * </code>
     *
     * @return The bytes for firestoreSingleFieldIndexLinkFormatString.
     */
    @Override
    public ByteString getFirestoreSingleFieldIndexLinkFormatStringBytes() {
      // Encodes and caches the bytes form, as for field 1007.
      Object ref = firestoreSingleFieldIndexLinkFormatString_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        firestoreSingleFieldIndexLinkFormatString_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int
        FIRESTORE_CONSOLE_INDEXES_LINK_FORMAT_STRING_FIELD_NUMBER = 1035;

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
      // Same lazy conversion for field 1035; its template takes a single %s, unlike the other two.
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
      // Caches the encoded form so repeated serialization does not re-encode the String.
      Object ref = firestoreConsoleIndexesLinkFormatString_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        firestoreConsoleIndexesLinkFormatString_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int MAX_ENTITY_VALUE_DEPTH_FIELD_NUMBER = 6;
    /**
     * Field 6 is declared late, so its presence bit is 0x10000000 even though its field number is
     * small.
     */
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
    /**
     * The negative default -1 is returned whenever bit 0x40000000 is clear.
     */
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
      // Uses the sign bit of bitField0_. The & mask with a != 0 test works for it just as for the
      // other bits, whereas a > 0 test would not.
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
     * Defaults to true; its presence lives in bitField1_ bit 0x1.
     */
    private boolean useMaxArrayAndEntityValueDepth_ = true;

    /**
     * Nested message field, tag 8234 (1029 << 3 | 2). Its reference stays null until set, and the
     * getters substitute the nested type's default instance.
     */
    public static final int CUSTOMIZABLE_CONFIG_FIELD_NUMBER = 1029;
    @Override
    public boolean hasUseMaxArrayAndEntityValueDepth() {
      // First bit of the second presence word; the Builder tracks the same field at 0x2 of its own
      // second word.
      return (bitField1_ & 0x00000001) != 0;
    }
    @Override
    public boolean getUseMaxArrayAndEntityValueDepth() {
      return useMaxArrayAndEntityValueDepth_;
    }

    /**
     * Null means unset here. The has-method relies on bit 0x2 of bitField1_, not on this
     * reference.
     */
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
      // Never returns null, so callers can chain reads on an unset config; hasCustomizableConfig
      // tells absence from an empty message.
      return customizableConfig_ == null ? DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.getDefaultInstance() : customizableConfig_;
    }
    @Override
    public DatastoreCustomizableConfigPb.DatastoreCustomizableConfigOrBuilder getCustomizableConfigOrBuilder() {
      // Returns the same object as getCustomizableConfig, typed as the read-only interface.
      return customizableConfig_ == null ? DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.getDefaultInstance() : customizableConfig_;
    }

    public static final int SERIALIZED_ENTITY_SIZE_LIMIT_FIELD_NUMBER = 1031;
    /**
     * <code>optional bool serialized_entity_size_limit = 1031 [default = true];</code>
     * @return Whether the serializedEntitySizeLimit field is set.
     */
    @Override
    public boolean hasSerializedEntitySizeLimit() {
      // Bit 0x4 of bitField1_; the Builder uses 0x8 for the same field.
      return ((bitField1_ & 0x00000004) != 0);
    }
    /**
     * <code>optional bool serialized_entity_size_limit = 1031 [default = true];</code>
     * @return The serializedEntitySizeLimit.
     */
    @Override
    public boolean getSerializedEntitySizeLimit() {
      // Defaults to true when unset.
      return serializedEntitySizeLimit_;
    }

    public static final int APP_ENG_V3_VALIDATOR_DISALLOW_ENTITY_GROUP_WITH_MULTIPLE_PATH_ELEMENTS_FIELD_NUMBER = 1032;
    /**
     * <code>optional bool app_eng_v3_validator_disallow_entity_group_with_multiple_path_elements = 1032 [default = true];</code>
     * @return Whether the appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements field is set.
     */
    @Override
    public boolean hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements() {
      // Bit 0x8 of bitField1_; the Builder uses 0x10 for the same field.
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
     * -1 means not yet checked and 1 means initialized.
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

      // Nothing to validate: no required fields exist, and the nested config is not checked here,
      // so the first call caches success.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      // Fields are emitted in ascending field-number order, not in presence-bit order: field 6
      // (bit 0x10000000) comes before field 7, and field 1034 (bit 0x100) comes after 1033. Each
      // write is guarded by its own bit, so absent fields produce no bytes.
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
      // Every element is written under its own tag 58 (7 << 3 | 2), with no presence check; an
      // empty list writes nothing. getRaw hands over the stored String or ByteString so no
      // conversion is forced.
      for (int i = 0; i < reservedKindsToAllow_.size(); i++) {
        com.google.protobuf.GeneratedMessage.writeString(output, 7, reservedKindsToAllow_.getRaw(i));
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        // Field 8 is written as a 64-bit varint, so large values take up to ten bytes.
        output.writeInt64(8, maxReadStalenessMs_);
      }
      if (((bitField0_ & 0x00000040) != 0)) {
        output.writeInt32(9, maxQueryDisjunctions_);
      }
      if (((bitField0_ & 0x00000080) != 0)) {
        output.writeInt32(10, maxQueryAggregations_);
      }
      if (((bitField0_ & 0x00000200) != 0)) {
        // From field 1001 on, every tag needs two bytes, so each present bool costs 3 bytes in
        // total.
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
        // writeString accepts whichever form the field holds at this moment, String or ByteString,
        // and writes it length-delimited under tag 8058.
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
        // The nested config is written length-delimited under tag 8234. getCustomizableConfig
        // never returns null, and the bit check keeps an unset config from being emitted at all.
        output.writeMessage(1029, getCustomizableConfig());
      }
      if (((bitField0_ & 0x40000000) != 0)) {
        // A negative value such as -1, when explicitly set, costs ten value bytes plus a two-byte
        // tag.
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
      // Unknown fields go last, after field 1035, so they keep their data across a round trip.
      getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSize starts at -1. Caching is sound only because the message never changes after
      // it is built.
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
        // Each element adds its length-prefixed bytes, then one byte per element for the tag,
        // because tag 58 fits in a single varint byte. Example: ["ab", "c"] gives (1 + 2) + (1 +
        // 1) = 5 data bytes plus 2 tag bytes, 7 in total.
        int dataSize = 0;
        for (int i = 0; i < reservedKindsToAllow_.size(); i++) {
          dataSize += computeStringSizeNoTag(reservedKindsToAllow_.getRaw(i));
        }
        size += dataSize;
        size += 1 * getReservedKindsToAllowList().size();
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        // computeInt64Size counts the tag plus up to ten varint bytes; the default 60000 takes
        // three value bytes.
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
        // Tag 8008 needs two varint bytes and a bool value one, so each present flag from here on
        // adds 3 bytes.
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
        // Accepts either held form; a String is measured by its UTF-8 encoded length, not by its
        // char count.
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
        // Covers the tag, the length prefix and the nested message's own size, which that message
        // memoizes.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1029, getCustomizableConfig());
      }
      if (((bitField0_ & 0x40000000) != 0)) {
        // A negative value is counted as ten value bytes, matching writeInt32's sign extension.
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
      // Adding unknown fields keeps this total equal to what writeTo emits.
      size += getUnknownFields().getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      // Same reference short-circuits; another type falls back to the base class's
      // descriptor-driven comparison.
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof DatastoreConfig)) {
        return super.equals(obj);
      }
      DatastoreConfig other = (DatastoreConfig) obj;

      // Each optional field first compares presence and then, only if present, the value. An unset
      // field and one set to its default make messages unequal.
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
      // The repeated list is compared element by element with no presence step, and the comparison
      // is order-sensitive: ["A", "B"] and ["B", "A"] differ.
      if (!getReservedKindsToAllowList()
          .equals(other.getReservedKindsToAllowList())) return false;
      if (hasMaxReadStalenessMs() != other.hasMaxReadStalenessMs()) return false;
      if (hasMaxReadStalenessMs()) {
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
        // String fields compare by decoded text, so one side holding bytes and the other a String
        // with the same text still compare equal.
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
        // The nested config is compared with its own equals only when both sides have it present.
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
      // Unknown fields take part, so messages differing only in unrecognised wire data are
      // unequal.
      if (!getUnknownFields().equals(other.getUnknownFields())) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // memoizedHashCode of 0 means not cached, so a hash that happens to be 0 is recomputed on
      // each call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // Each present field mixes in its field number with factor 37 and its value with factor 53.
      // The order here differs from field-number order, which is harmless because every instance
      // uses the same sequence, but changing that sequence changes every hash value.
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
      // The list contributes only when non-empty, matching equals, where an empty list cannot be
      // told from absence.
      if (getReservedKindsToAllowCount() > 0) {
        hash = (37 * hash) + 7;
        hash = (53 * hash) + getReservedKindsToAllowList().hashCode();
      }
      if (hasMaxReadStalenessMs()) {
        hash = (37 * hash) + 8;
        // Internal.hashLong folds the 64-bit value into an int before it is mixed in.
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
        hash = (37 * hash) + 1034;
        hash = (53 * hash) + getMaxQueryComponents();
      }
      if (hasAllowMutationBaseVersion()) {
        hash = (37 * hash) + 1001;
        // Internal.hashBoolean maps true and false to two fixed, distinct ints.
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
        // Strings hash by decoded text, consistent with equals comparing decoded text.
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
        // The nested config's own hashCode is used, consistent with equals delegating to the
        // nested message.
        hash = (53 * hash) + getCustomizableConfig().hashCode();
      }
      if (hasSerializedEntitySizeLimit()) {
        hash = (37 * hash) + 1031;
        hash = (53 * hash) + Internal.hashBoolean(
            getSerializedEntitySizeLimit());
      }
      if (hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements()) {
        hash = (37 * hash) + 1032;
        hash = (53 * hash) + Internal.hashBoolean(
            getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements());
      }
      hash = (29 * hash) + getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
    }
        /**
         * Created while DatastoreConfig is loaded, ahead of PARSER further down; the no-arg
         * constructor touches no other static field, so this order is sufficient.
         */
        private static final DatastoreConfig DEFAULT_INSTANCE = new DatastoreConfig();

        /**
         * Every byte-based overload delegates to PARSER, whose exceptions carry the partly read
         * message.
         */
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
         * Goes through parseWithIOException, so a failure of the underlying stream surfaces as the
         * original IOException.
         */
        public static DatastoreConfig parseFrom(InputStream input) throws IOException {
            return GeneratedMessage.parseWithIOException(PARSER, input);
        }

        public static DatastoreConfig parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, leaving the stream
         * positioned at the next message; at end of stream null is returned.
         */
        public static DatastoreConfig parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
        }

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
            // toBuilder recognises DEFAULT_INSTANCE by identity, so this yields an empty Builder
            // without merging.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(DatastoreConfig prototype) {
            // Merges the prototype's present fields, list elements, nested config and unknown
            // fields into a fresh Builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // Any other instance is copied by mergeFrom, so the builder's presence bits match this
            // message's fields, translated into the Builder's own bit layout.
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            // Builder tied to a parent, used by the runtime when this message is edited as a field
            // of another builder.
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of DatastoreConfig: setters record values and set presence bits,
         * mergeFrom overlays messages or wire data, and buildPartial copies present values into a
         * new message while moving them into the message's bit layout. The repeated list is shared
         * with built messages after being frozen and is copied before the next write; the nested
         * config may be held either as a plain message or through a lazily created field builder.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements DatastoreConfigOrBuilder {
            /**
             * Builder presence bits: 0x1 to 0x10 for fields 1 to 5, 0x20 for the reserved-kinds
             * list, then from 0x40 onward each field sits one bit higher than in the message,
             * ending with max_array_and_entity_value_depth_for_rep_conversion at 0x80000000.
             */
            private int bitField0_;
            /**
             * Second word: 0x1 max_egs_per_egsim_transaction, 0x2
             * use_max_array_and_entity_value_depth, 0x4 customizable_config, 0x8
             * serialized_entity_size_limit, 0x10
             * app_eng_v3_validator_disallow_entity_group_with_multiple_path_elements.
             * buildPartial1 moves each one down a position.
             */
            private int bitField1_;
            /**
             * These defaults duplicate the message's field initializers, and clear plus each
             * clearX method restore the same numbers, so a changed default must be edited in all
             * three places.
             */
            private int maxEntitySizeBytes_ = 1048572;
            private int maxIndexedProperties_ = 5000;
            private int maxRawPropertyBytes_ = 1048487;
            private int maxIndexedValueBytes_ = 1500;
            private int maxAtomLinkBytes_ = 2083;
            /**
             * Starts as the shared immutable empty list; ensureReservedKindsToAllowIsMutable
             * replaces it with a private copy before the first write.
             */
            private LazyStringArrayList reservedKindsToAllow_ = LazyStringArrayList.emptyList();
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
                return Config.internal_static_apphosting_datastore_DatastoreConfig_fieldAccessorTable.ensureFieldAccessorsInitialized(DatastoreConfig.class, Builder.class);
            }

            private Builder() {
                // Creates the nested-config field builder up front only when the base class's
                // alwaysUseFieldBuilders flag is set; otherwise it appears on first use.
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (DatastoreConfig.alwaysUseFieldBuilders) {
                    getCustomizableConfigFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                // Restores every field to its declared default and drops unknown fields. The
                // nested-config field builder is disposed and dropped, so it no longer reports
                // changes to this builder and the next use creates a fresh one.
                super.clear();
                this.bitField0_ = 0;
                this.bitField1_ = 0;
                this.maxEntitySizeBytes_ = 1048572;
                this.maxIndexedProperties_ = 5000;
                this.maxRawPropertyBytes_ = 1048487;
                this.maxIndexedValueBytes_ = 1500;
                this.maxAtomLinkBytes_ = 2083;
                // Reassigning the shared empty list, instead of clearing in place, leaves any list
                // already handed to a built message untouched.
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
                if (this.customizableConfigBuilder_ != null) {
                    this.customizableConfigBuilder_.dispose();
                    this.customizableConfigBuilder_ = null;
                }
                // Both flags go back to true, their declared defaults, not to false.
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
                // isInitialized always succeeds here, so build returns the same as buildPartial;
                // the throw keeps the standard contract.
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            @Override
            public DatastoreConfig buildPartial() {
                // Each word's copy helper runs only if that word has a bit set. Both helpers can
                // add bits to result.bitField0_, because buildPartial1 moves
                // max_egs_per_egsim_transaction into the message's top bit.
                DatastoreConfig result = new DatastoreConfig(this);
                if (this.bitField0_ != 0) {
                    buildPartial0(result);
                }
                if (this.bitField1_ != 0) {
                    buildPartial1(result);
                }
                // Marks the builder clean so the next change notifies a parent builder again.
                onBuilt();
                return result;
            }

            // Builder bits are shifted by one after reservedKindsToAllow_, which has no presence bit in the message.
            private void buildPartial0(DatastoreConfig result) {
                // Example trace: a builder with max_query_components set holds bit 512; the test
                // at 512 below sets result bit 256, which is what the message's
                // hasMaxQueryComponents reads.
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) != 0) {
                    result.maxEntitySizeBytes_ = this.maxEntitySizeBytes_;
                    // Assigns bit 1 directly since this is the first possible bit and
                    // to_bitField0_ is still 0.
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
                if ((from_bitField0_ & 32) != 0) {
                    // Freezes the list before sharing it, so message and builder hold the same
                    // object. A later builder write copies it first through
                    // ensureReservedKindsToAllowIsMutable, leaving the built message unchanged; no
                    // result bit is set because the message keeps none for this list.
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
                    // Shares the String or ByteString reference as it is; both are immutable, so
                    // no copy is needed and the cached form carries over.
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
                // Integer.MIN_VALUE is bit 0x80000000 of the builder word; in the message the same
                // field lives at 0x40000000.
                if ((from_bitField0_ & Integer.MIN_VALUE) != 0) {
                    result.maxArrayAndEntityValueDepthForRepConversion_ = this.maxArrayAndEntityValueDepthForRepConversion_;
                    to_bitField0_ |= 1073741824;
                }
                // The result is fresh, so OR-ing only adds the translated bits; buildPartial1 may
                // still add the top bit afterwards.
                result.bitField0_ |= to_bitField0_;
            }

      /**
       * Moves the second-word bits down one position, and moves max_egs_per_egsim_transaction from
       * builder bitField1_ 0x1 into message bitField0_ 0x80000000, which is why both result words
       * are OR-ed at the end.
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
          // Builds from the field builder when one exists, because
          // getCustomizableConfigFieldBuilder nulls customizableConfig_ once it takes over;
          // otherwise the plain reference is shared.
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
        result.bitField0_ |= to_bitField0_;
        result.bitField1_ |= to_bitField1_;
      }
      /**
       * Same String-or-ByteString holder as in the message, without volatile, since a builder is
       * meant for one thread.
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
      /**
       * Created lazily. Once non-null, it is the only source for the nested config and
       * customizableConfig_ stays null.
       */
      private SingleFieldBuilder<
              DatastoreCustomizableConfigPb.DatastoreCustomizableConfig,
              DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.Builder,
              DatastoreCustomizableConfigPb.DatastoreCustomizableConfigOrBuilder>
          customizableConfigBuilder_;
      private boolean serializedEntitySizeLimit_ = true;
      private boolean appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;

      @Override
      public DatastoreConfig.Builder mergeFrom(Message other) {
        // A foreign message type goes to the base class's descriptor-driven merge, which refuses a
        // different message type.
        if (other instanceof DatastoreConfig) {
          return mergeFrom((DatastoreConfig) other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Scalars from other overwrite this builder's values through the setters, so each gets its
       * builder presence bit and an onChanged call. The list is appended, the nested config
       * merged, and string fields copied raw. Merging the default instance is skipped by identity.
       */
      public DatastoreConfig.Builder mergeFrom(DatastoreConfig other) {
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
        // When this builder's list is empty it adopts other's list object, which is frozen, so the
        // next add copies it. Otherwise elements are appended without removing duplicates: ["A"]
        // merged with ["A", "B"] gives ["A", "A", "B"].
        if (!other.reservedKindsToAllow_.isEmpty()) {
          if (reservedKindsToAllow_.isEmpty()) {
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
          // Copies the raw String or ByteString and sets builder bit 0x04000000 directly instead
          // of calling the setter. That keeps the cached form and skips a conversion.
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
        if (other.hasCustomizableConfig()) {
          // Merges rather than replaces, so fields set in both nested configs take other's value
          // while fields set only here survive.
          mergeCustomizableConfig(other.getCustomizableConfig());
        }
        if (other.hasSerializedEntitySizeLimit()) {
          setSerializedEntitySizeLimit(other.getSerializedEntitySizeLimit());
        }
        if (other.hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements()) {
          setAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements(
              other.getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements());
        }
        // Unknown fields are added to this builder's own, not swapped for other's.
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public DatastoreConfig.Builder mergeFrom(
          CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        // A null registry is rejected before any byte is read, so the stream position stays
        // unchanged.
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        try {
          boolean done = false;
          while (!done) {
            // Tags are field number << 3 | wire type: 8 is field 1 as a varint, 58 is field 7
            // length-delimited, 8008 is field 1001 as a varint, and 8058 is field 1007
            // length-delimited.
            int tag = input.readTag();
            switch (tag) {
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
                  // Field 6 is max_entity_value_depth, whose builder bit comes late, at
                  // 0x20000000, because bits follow declaration order, not field number.
                  bitField0_ |= 0x20000000;
                  break;
                } // case 48
              case 58:
                {
                  // Each occurrence appends one element, and the ensure call also marks the list
                  // present. Elements stay as raw bytes until read as String, so invalid UTF-8 is
                  // not reported here.
                  ByteString bs = input.readBytes();
                  ensureReservedKindsToAllowIsMutable();
                  reservedKindsToAllow_.add(bs);
                  break;
                } // case 58
              case 64:
                {
                  // Read as a 64-bit varint into the signed long field.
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
                  // Read as bytes without UTF-8 validation; the String getter decodes on demand
                  // and caches only valid text.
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
                  // Stored under bitField1_ 0x2, one position above the message's 0x1.
                  useMaxArrayAndEntityValueDepth_ = input.readBool();
                  bitField1_ |= 0x00000002;
                  break;
                } // case 8224
              case 8234:
                {
                  // Reads into the field builder, so a second occurrence of tag 8234 merges into
                  // the config read so far rather than replacing it.
                  input.readMessage(
                      getCustomizableConfigFieldBuilder().getBuilder(), extensionRegistry);
                  bitField1_ |= 0x00000004;
                  break;
                } // case 8234
              case 8240:
                {
                  maxArrayAndEntityValueDepthForRepConversion_ = input.readInt32();
                  // The sign bit holds this field's presence in the builder's first word.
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
                  // This field sits in the builder's second word but in the message's first;
                  // buildPartial1 moves it.
                  bitField1_ |= 0x00000001;
                  break;
                } // case 8264
              case 8272:
                {
                  maxQueryComponents_ = input.readInt32();
                  // Field 1034 arrives late in the tag order yet uses the early bit 0x200,
                  // following declaration order.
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
                  if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                    done = true; // was an endgroup tag
                  }
                  break;
                } // default:
            } // switch (tag)
          } // while (!done)
        } catch (InvalidProtocolBufferException e) {
          // Hands back the stream's own IOException when the protocol exception merely wraps one.
          throw e.unwrapIOException();
        } finally {
          // Notifies a parent even after a failure, because fields read before the error have
          // already changed this builder.
          onChanged();
        } // finally
        return this;
      }

      @Override
      public boolean hasMaxEntitySizeBytes() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      @Override
      public int getMaxEntitySizeBytes() {
        return maxEntitySizeBytes_;
      }
      public Builder setMaxEntitySizeBytes(int value) {

        // No range check: any int, zero or negative included, is stored and marked present.
        maxEntitySizeBytes_ = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
      }
      public Builder clearMaxEntitySizeBytes() {
        // Clears the bit and restores 1048572, so the field is no longer written or compared.
        bitField0_ = (bitField0_ & ~0x00000001);
        maxEntitySizeBytes_ = 1048572;
        onChanged();
        return this;
      }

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

      @Override
      public boolean hasMaxRawPropertyBytes() {
        return ((bitField0_ & 0x00000004) != 0);
      }
      @Override
      public int getMaxRawPropertyBytes() {
        return maxRawPropertyBytes_;
      }
      public Builder setMaxRawPropertyBytes(int value) {

        // Stored as given, with no bound against max_entity_size_bytes or any other field.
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
      // Copies the list before the first change if it is shared or frozen.
      private void ensureReservedKindsToAllowIsMutable() {
        // isModifiable is false for the shared empty list and for any list frozen by
        // makeImmutable; the copy is a new list with the same elements, owned only by this
        // builder.
        if (!reservedKindsToAllow_.isModifiable()) {
          reservedKindsToAllow_ = new LazyStringArrayList(reservedKindsToAllow_);
        }
        // Marks presence even before anything is added, so buildPartial0 hands this list over even
        // if it stays empty.
        bitField0_ |= 0x00000020;
      }
      @Override
      public ProtocolStringList getReservedKindsToAllowList() {
        // Freezes the current list before returning it, so the caller gets a list that cannot be
        // modified. The next builder write copies it, leaving the returned list as a snapshot.
        reservedKindsToAllow_.makeImmutable();
        return reservedKindsToAllow_;
      }
      @Override
      public int getReservedKindsToAllowCount() {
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
      /**
       * Replaces an existing element. The index must lie within the current size, and null is
       * rejected before the list is copied or changed.
       */
      public Builder setReservedKindsToAllow(int index, String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureReservedKindsToAllowIsMutable();
        reservedKindsToAllow_.set(index, value);
        bitField0_ |= 0x00000020;
        onChanged();
        return this;
      }
      /**
       * Null is rejected before the list is copied, so a failed add leaves the builder unchanged.
       */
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
       * Appends in iteration order. An empty iterable still leaves the presence bit set and the
       * list privately owned.
       */
      public Builder addAllReservedKindsToAllow(Iterable<String> values) {
        ensureReservedKindsToAllowIsMutable();
        AbstractMessageLite.Builder.addAll(values, reservedKindsToAllow_);
        bitField0_ |= 0x00000020;
        onChanged();
        return this;
      }
      public Builder clearReservedKindsToAllow() {
        // Swaps in the shared empty list instead of clearing in place, because the current list
        // may be frozen or shared with a built message.
        reservedKindsToAllow_ = LazyStringArrayList.emptyList();
        bitField0_ = (bitField0_ & ~0x00000020);
        onChanged();
        return this;
      }
      /**
       * Stores the bytes without UTF-8 validation; they are decoded only when read as a String.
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
       * Takes a signed long; any value, negative included, is stored and marked with builder bit
       * 0x40.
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

      @Override
      public boolean hasMaxQueryComponents() {
        return ((bitField0_ & 0x00000200) != 0);
      }
      @Override
      public int getMaxQueryComponents() {
        return maxQueryComponents_;
      }
      /**
       * Builder bit 0x200; buildPartial0 maps it to message bit 0x100.
       */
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
      @Override
      public boolean hasAllowMutationBaseVersion() {
        return ((bitField0_ & 0x00000400) != 0);
      }
      @Override
      public boolean getAllowMutationBaseVersion() {
        return allowMutationBaseVersion_;
      }
      public Builder setAllowMutationBaseVersion(boolean value) {

        // Builder bit 0x400; the message uses 0x200 for this flag.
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

      /**
       * Builder fields for the later flags are declared beside their accessors, but they still
       * take part in clear and buildPartial0 like the fields at the top.
       */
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
        bitField0_ |= 0x00400000;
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
        bitField0_ = (bitField0_ & ~0x00400000);
        enableAppEngV3ValidatePropertyNameUtf8_ = false;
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
        // 0xfeffffff equals ~0x01000000, so only this field's bit is cleared.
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
        // 0xfdffffff equals ~0x02000000. The value goes back to true, its declared default, not to
        // false.
        bitField0_ = (bitField0_ & 0xfdffffff);
        enableAppEngV3ValidateEntityNoUnknownFields_ = true;
        onChanged();
        return this;
      }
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
        Object ref = firestoreIndexCreationLinkFormatString_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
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
        // Rejects null before touching state. A String is stored as is and encoded only when
        // serialized or read through the bytes getter.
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
        // Takes the default from the default instance, so it follows the message's initializer
        // rather than a copy of the literal.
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
        // Stored without UTF-8 validation; invalid bytes show up as replacement characters from
        // the String getter.
        if (value == null) {
          throw new NullPointerException();
        }
        firestoreIndexCreationLinkFormatString_ = value;
        bitField0_ |= 0x04000000;
        onChanged();
        return this;
      }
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
        // Restores the default from the default instance and clears builder bit 0x08000000.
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
        // Restores the default from the default instance and clears builder bit 0x10000000.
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

        // Builder bit 0x20000000; buildPartial0 maps it to message bit 0x10000000.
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

        // Builder bit 0x40000000; buildPartial0 maps it to message bit 0x20000000.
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
        // Sets the builder's top bit 0x80000000; the message holds the same field at 0x40000000
        // after buildPartial0.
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
        // Restores -1, the declared default, along with clearing the top bit.
        maxArrayAndEntityValueDepthForRepConversion_ = -1;
        onChanged();
        return this;
      }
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

        // Sets builder bitField1_ 0x1; buildPartial1 moves it into message bitField0_ 0x80000000.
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
        maxEgsPerEgsimTransaction_ = 25;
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

        // Builder bitField1_ 0x2; the message keeps it at bitField1_ 0x1.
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
        // Restores true, the declared default.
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
        // Once the field builder exists it is authoritative, and getMessage builds from it. Before
        // that, the plain reference is returned, or the nested type's default instance when unset.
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
        // With no field builder, null is rejected and the value stored directly; otherwise the
        // field builder's content is replaced. Either way the field becomes present.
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
        // builderForValue.build() runs immediately, so later edits to that builder do not reach
        // this one.
        if (customizableConfigBuilder_ == null) {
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
        // With no field builder and a non-default value already present, a field builder is
        // created and value merged into it field by field. Otherwise value simply becomes the
        // config, shared without a copy; an unset config merged with V yields V itself.
        if (customizableConfigBuilder_ == null) {
          if (((bitField1_ & 0x00000004) != 0)
              && customizableConfig_ != null
              && customizableConfig_
                  != DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.getDefaultInstance()) {
            getCustomizableConfigBuilder().mergeFrom(value);
          } else {
            customizableConfig_ = value;
          }
        } else {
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
        // Clears presence, drops the plain reference and disposes the field builder, so the next
        // access starts again from the default instance.
        bitField1_ = (bitField1_ & ~0x00000004);
        customizableConfig_ = null;
        if (customizableConfigBuilder_ != null) {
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
        // Marks the field present before returning, so merely asking for the sub-builder makes the
        // config count as set and be written even if nothing on it changes.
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
        // Reads through the field builder when it exists, without forcing a build; otherwise falls
        // back like getCustomizableConfig.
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
        // Seeds the field builder with the current value, or the default instance when unset, and
        // links it to this builder so nested edits call onChanged here. The plain reference is
        // then dropped so only one copy is live.
        if (customizableConfigBuilder_ == null) {
          customizableConfigBuilder_ =
              new SingleFieldBuilder<>(
                  getCustomizableConfig(), getParentForChildren(), isClean());
          customizableConfig_ = null;
        }
        return customizableConfigBuilder_;
      }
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

        // Builder bitField1_ 0x8; the message keeps it at bitField1_ 0x4.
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
        // Restores true, the declared default, along with clearing the bit.
        serializedEntitySizeLimit_ = true;
        onChanged();
        return this;
      }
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
        public Builder setAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements(boolean value) {
          // Builder bitField1_ 0x10; buildPartial1 maps it to message bitField1_ 0x8.
          appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = value;
          bitField1_ |= 0x00000010;
          onChanged();
          return this;
        }
        public Builder clearAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements() {
          bitField1_ = (bitField1_ & ~0x00000010);
          // Restores true, the declared default.
          appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;
          onChanged();
          return this;
        }
        }

    /**
     * Same partial-result handling as FirestoreV1Constants' parser: each failure carries
     * buildPartial's snapshot of the fields read before the error.
     */
    private static final com.google.protobuf.Parser<DatastoreConfig> PARSER =
        new AbstractParser<DatastoreConfig>() {
          @Override
          public DatastoreConfig parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            // Starts from an empty builder, so parsing never mixes with prior state.
            Builder builder = newBuilder();
            try {
              builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
              throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
              throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
              throw new InvalidProtocolBufferException(e)
                  .setUnfinishedMessage(builder.buildPartial());
            }
            // No initialization check here; AbstractParser's parseFrom performs it afterwards and,
            // with no required fields, it passes.
            return builder.buildPartial();
          }
        };



  public static DatastoreConfig getDefaultInstance() {
    // Every getter on this instance returns a declared default, every has-method returns false,
    // and the list is empty.
    return DEFAULT_INSTANCE;
  }

  public static com.google.protobuf.Parser<DatastoreConfig> parser() {
    // The same PARSER serves every static parseFrom form.
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<DatastoreConfig> getParserForType() {
    // Reflective and generic callers reach the parser through this instance method.
    return PARSER;
  }

  @java.lang.Override
  public DatastoreConfig getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  }

  /**
   * Descriptor and accessor-table slots filled once by the static block below; the nested classes
   * read them through Config, which triggers that block first.
   */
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

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    // The file-level descriptor; the per-message descriptors above are taken from it by index.
    return descriptor;
  }
  /**
   * Taken from ConfigInternalDescriptors. The static block indexes into it, so its message order
   * must be FirestoreV1Constants first, then DatastoreConfig.
   */
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor = com.google.apphosting.datastore.shared.ConfigInternalDescriptors.descriptor;
  static {
    // Index 0 must be FirestoreV1Constants; swapping the order would bind each class to the
    // other's fields.
    internal_static_apphosting_datastore_FirestoreV1Constants_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names are camel-case field names in declaration order; the table resolves getX, hasX, setX
    // and related methods from them by reflection.
    internal_static_apphosting_datastore_FirestoreV1Constants_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
          internal_static_apphosting_datastore_FirestoreV1Constants_descriptor,
          new java.lang.String[] {
        "IndexTruncationThresholdBytes",
        "InFilterSizeLimit",
        "NotInFilterSizeLimit"});
    // Index 1 is DatastoreConfig.
    internal_static_apphosting_datastore_DatastoreConfig_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // All 37 fields are listed, the repeated list and nested config included; order must follow
    // the descriptor's field order.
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
    // Registers the DocExtension.doc option extension and re-reads the file descriptor with it, so
    // option values attached to fields become typed extension values instead of unknown fields.
    com.google.protobuf.ExtensionRegistry registry =
        com.google.protobuf.ExtensionRegistry.newInstance();
    registry.add(com.google.apphosting.datastore.DocExtension.doc);
    com.google.protobuf.Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
          // These getDescriptor calls make the dependency classes initialize their own
          // descriptors; their return values are unused.
          com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb.getDescriptor();
    com.google.apphosting.datastore.DocExtension.getDescriptor();
  }

  /**
   * Read-only view implemented by both DatastoreConfig and its Builder, covering presence and
   * value for every optional field, indexed and bytes access for the repeated list, and both
   * message and interface views of the nested config.
   */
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

    java.util.List<java.lang.String>
        getReservedKindsToAllowList();
    int getReservedKindsToAllowCount();
    java.lang.String getReservedKindsToAllow(int index);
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
    com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb.DatastoreCustomizableConfig getCustomizableConfig();
    com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb.DatastoreCustomizableConfigOrBuilder getCustomizableConfigOrBuilder();

    boolean hasSerializedEntitySizeLimit();
    boolean getSerializedEntitySizeLimit();

    boolean hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements();
    boolean getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements();
  }
}
