/*
 * Registers the member functions a bytes value offers (its length, a Base64 string and a hex
 * string) in the builder that AbstractTypeProvider supplies for the BYTES kind. Each function
 * reads the receiver from the request's operand. The two encoders share operand to get the raw
 * bytes, and all three use respond to wrap their result.
 */
package com.google.firebase.rules.runtime.impl.types;

import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.BYTES;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.INT;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.STRING;

import com.google.common.collect.ImmutableMap;
import com.google.common.io.BaseEncoding;
import com.google.firebase.rules.lang.common.FunctionTemplate.BytesMembers;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;

/** Supplies the functions callable on bytes. */
public class BytesType extends AbstractTypeProvider {

  public BytesType() {
    super(BYTES);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> builder) {
    // The keys are the function names taken from the BytesMembers templates. ImmutableMap.Builder
    // refuses duplicate keys when the map is built, so each name may appear only once.
    builder.put(BytesMembers.SIZE.getFunctionName(), new Size());
    builder.put(BytesMembers.BASE_64.getFunctionName(), new ToBase64());
    builder.put(BytesMembers.HEX_STRING.getFunctionName(), new ToHexString());
  }

  /**
   * Returns the receiver's bytes as a Java array, which is the input type the BaseEncoding
   * encoders take.
   */
  private static byte[] operand(ExecutionRequest request) {
    return request.getOperand().getBytesValue().toByteArray();
  }

  private static ExecutionResponse respond(Object value) {
    return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(value));
  }

  @FunctionExpects(output = INT)
  private static class Size extends GuardedRuntimeFunction {
    Size() {
      super(BytesMembers.SIZE, BYTES);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      // The count is in bytes and is read directly from the ByteString without building an array;
      // empty input gives 0.
      return respond(request.getOperand().getBytesValue().size());
    }
  }

  /** Base64 with the standard alphabet and padding. */
  @FunctionExpects(output = STRING)
  private static class ToBase64 extends GuardedRuntimeFunction {
    ToBase64() {
      super(BytesMembers.BASE_64, BYTES);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      // One trailing byte becomes two characters plus "==", and two trailing bytes become three
      // characters plus "=".
      return respond(BaseEncoding.base64().encode(operand(request)));
    }
  }

  /** Two upper-case hex digits per byte. */
  @FunctionExpects(output = STRING)
  private static class ToHexString extends GuardedRuntimeFunction {
    ToHexString() {
      super(BytesMembers.HEX_STRING, BYTES);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      // For example, bytes 10 and 255 give "0AFF", so the output is twice the input length.
      return respond(BaseEncoding.base16().encode(operand(request)));
    }
  }
}
