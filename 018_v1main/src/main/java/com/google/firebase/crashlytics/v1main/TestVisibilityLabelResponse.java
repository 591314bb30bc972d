/*
 * Holds a protobuf message with one string field, response (field 1), plus any unknown fields, and
 * converts it to and from the protobuf wire format. The Builder collects values and records which
 * fields were set in a bit mask. buildPartial then copies only those fields into a new message,
 * which is not changed afterwards apart from cached conversions. Parsing goes through the shared
 * PARSER, which feeds the input into a fresh Builder's stream mergeFrom and returns the result.
 * The string is stored as either a String or a UTF-8 ByteString and converted lazily in whichever
 * direction a getter needs, with the converted form cached back into the field.
 */
package com.google.firebase.crashlytics.v1main;

/**
 * Response of the TestVisibilityLabel call.
 *
 * Protobuf type {@code google.firebase.crashlytics.v1alpha.TestVisibilityLabelResponse}
 */
public final class TestVisibilityLabelResponse extends com.google.protobuf.GeneratedMessageV3
    implements
    TestVisibilityLabelResponseOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use TestVisibilityLabelResponse.newBuilder() to construct.
  private TestVisibilityLabelResponse(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Called only to create DEFAULT_INSTANCE and by newInstance. The response starts as the empty
   * string, which is the proto3 default.
   */
  private TestVisibilityLabelResponse() {
    response_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new TestVisibilityLabelResponse();
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return com.google.firebase.crashlytics.v1main.FirebaseCrashlyticsProto.internal_static_google_firebase_crashlytics_v1alpha_TestVisibilityLabelResponse_descriptor;
  }

  @Override
  protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return com.google.firebase.crashlytics.v1main.FirebaseCrashlyticsProto.internal_static_google_firebase_crashlytics_v1alpha_TestVisibilityLabelResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse.class, Builder.class);
  }

  public static final int RESPONSE_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString. It is volatile so that a conversion cached by one
   * getter is seen by other threads. Two threads may both convert, but they produce equal values.
   */
  @SuppressWarnings("serial")
  private volatile Object response_ = "";
  /**
   * <code>string response = 1;</code>
   * @return The response.
   */
  @Override
  public String getResponse() {
    // Decodes a ByteString read from the wire to a String on the first call and stores the String
    // back, so later calls return it without decoding again.
    Object ref = response_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      response_ = s;
      return s;
    }
  }
  /**
   * <code>string response = 1;</code>
   * @return The bytes for response.
   */
  @Override
  public com.google.protobuf.ByteString
      getResponseBytes() {
    // Mirror of getResponse: encodes a String to UTF-8 once and caches the ByteString, which
    // serialization can then reuse.
    Object ref = response_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8(
          (String) ref);
      response_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * The value -1 means not yet computed, 1 means true and 0 means false. Nothing in this class
   * stores 0 and the message has no required fields, so the check always ends up true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // An empty response is not written at all, as proto3 does for default scalar values. A message
    // with only a default response therefore serializes to just its unknown fields, possibly zero
    // bytes.
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(response_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 1, response_);
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until first computed; caching works because the built message does not
    // change. Example: response "ab" costs 1 tag byte + 1 length byte + 2 data bytes = 4.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(response_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(1, response_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects of any other class are passed to the superclass comparison rather than being
    // rejected here.
    if (!(obj instanceof com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse)) {
      return super.equals(obj);
    }
    com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse other =
        (com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse) obj;

    // Compares decoded strings, so a message holding a ByteString and one holding the equal String
    // compare equal.
    if (!getResponse()
        .equals(other.getResponse())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // The value 0 doubles as "not computed", so a hash that happens to equal 0 is recomputed on
    // every call, though the result stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixes in the descriptor and the field number with distinct primes, so messages of different
    // types or fields with equal contents tend to hash differently.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + RESPONSE_FIELD_NUMBER;
    hash = (53 * hash) + getResponse().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parseFrom overload delegates to PARSER. The byte and buffer forms throw
    // InvalidProtocolBufferException, while the stream forms below can also pass on a plain
    // IOException from the stream.
    return PARSER.parseFrom(data);
  }
  public static com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * The delimited forms first read a varint length prefix and parse exactly that many bytes, so
   * several messages can be read back to back from one stream.
   */
  public static com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }
  public static com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance serves only as a template; toBuilder gives an empty Builder for it.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Skips the merge for the default instance because it holds nothing to copy; otherwise the set
    // field and unknown fields are merged into the new Builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // Creates a Builder tied to a parent builder, so that edits notify the parent through
    // onChanged when this message is nested in another.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Response of the TestVisibilityLabel call.
   *
   * Protobuf type {@code google.firebase.crashlytics.v1alpha.TestVisibilityLabelResponse}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponseOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.google.firebase.crashlytics.v1main.FirebaseCrashlyticsProto.internal_static_google_firebase_crashlytics_v1alpha_TestVisibilityLabelResponse_descriptor;
    }

    @Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.google.firebase.crashlytics.v1main.FirebaseCrashlyticsProto.internal_static_google_firebase_crashlytics_v1alpha_TestVisibilityLabelResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse.class, Builder.class);
    }

    // Construct using com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      super.clear();
      // Clearing the bit mask matters because buildPartial copies response only when bit 0x1 is
      // set.
      bitField0_ = 0;
      response_ = "";
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.google.firebase.crashlytics.v1main.FirebaseCrashlyticsProto.internal_static_google_firebase_crashlytics_v1alpha_TestVisibilityLabelResponse_descriptor;
    }

    @Override
    public com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse getDefaultInstanceForType() {
      return com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse.getDefaultInstance();
    }

    @Override
    public com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse build() {
      // isInitialized always returns true for this type, so the exception branch is not reached.
      com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse buildPartial() {
      com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse result = new com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse(this);
      // When no field was set, the copy is skipped and the new message keeps its own initial empty
      // response.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse result) {
      int from_bitField0_ = bitField0_;
      // Bit 0x1 tracks response. setResponse, setResponseBytes, a non-empty merge and parsing tag
      // 10 set it; clear and clearResponse clear it.
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.response_ = response_;
      }
    }

    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // A message of the same type takes the typed path below; any other Message goes through the
      // superclass's reflective merge.
      if (other instanceof com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse) {
        return mergeFrom((com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse other) {
      // Returns early on an identity match with the default instance, since merging it would
      // change nothing.
      if (other == com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse.getDefaultInstance())
       return this;
      // Proto3 merge rule: an empty response in other does not overwrite this builder's value.
      // Example: if the builder holds "a" and other holds "", the result stays "a"; if other holds
      // "b", it replaces "a".
      if (!other.getResponse().isEmpty()) {
        // Copies the raw field, String or ByteString, so no decode is needed.
        response_ = other.response_;
        bitField0_ |= 0x00000001;
        onChanged();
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
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      if (extensionRegistry == null) {
        // A null registry is rejected up front; callers without extensions pass the empty
        // registry.
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at end of input, which ends the loop. A tag is the field number
          // shifted left three bits and ORed with the wire type, so field 1 as length-delimited
          // (type 2) is (1<<3)|2 = 10.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // Rejects bytes that are not valid UTF-8, as proto3 string fields require.
              response_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            default: {
              // Unrecognised fields are kept in the unknown field set, which writeTo writes back
              // out. False is returned only for an end-group tag, and that stops reading.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // If the exception only wraps an IOException from the stream, the original IOException is
        // rethrown instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so a parent builder learns of fields already merged before the
        // error.
        onChanged();
      } // finally
      return this;
    }
    private int bitField0_;

    private Object response_ = "";
    /**
     * <code>string response = 1;</code>
     * @return The response.
     */
    public String getResponse() {
      // Uses the same lazy String/ByteString conversion as the message getter, applied to the
      // builder's own non-volatile field.
      Object ref = response_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        response_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string response = 1;</code>
     * @return The bytes for response.
     */
    public com.google.protobuf.ByteString
        getResponseBytes() {
      Object ref = response_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b =
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        response_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string response = 1;</code>
     * @param value The response to set.
     * @return This builder for chaining.
     */
    public Builder setResponse(
        String value) {
      // Null is rejected because the field cannot represent an absent string; clearResponse resets
      // it instead.
      if (value == null) { throw new NullPointerException(); }
      response_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>string response = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearResponse() {
      // Resets to the default instance's value and clears bit 0x1, so buildPartial leaves the new
      // message at its default.
      response_ = getDefaultInstance().getResponse();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>string response = 1;</code>
     * @param value The bytes for response to set.
     * @return This builder for chaining.
     */
    public Builder setResponseBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Validates UTF-8 when the bytes are set and throws IllegalArgumentException on invalid
      // input, so a later decode in getResponse is lossless.
      com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse.checkByteStringIsUtf8(value);
      response_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  private static final com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse DEFAULT_INSTANCE;
  static {
    // Created in the static initializer, so it exists before any newBuilder or getDefaultInstance
    // call; newBuilder starts from it through toBuilder.
    DEFAULT_INSTANCE = new com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse();
  }

  public static com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<TestVisibilityLabelResponse>
      PARSER = new com.google.protobuf.AbstractParser<TestVisibilityLabelResponse>() {
    @Override
    public TestVisibilityLabelResponse parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Each parse fills a fresh Builder, so separate parses share no state.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On any failure the fields read so far are built and attached to the exception as the
        // unfinished message, so callers can inspect the partial data.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check; for this message that check would always
      // pass.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<TestVisibilityLabelResponse> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<TestVisibilityLabelResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public com.google.firebase.crashlytics.v1main.TestVisibilityLabelResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
