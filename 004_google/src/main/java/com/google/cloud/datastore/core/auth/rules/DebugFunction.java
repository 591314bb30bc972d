/*
 * The rules function is registered under the name "debug" and applies only when the operand kind
 * is null. execute takes the first argument, prints it through the stream the supplier gives,
 * falling back to the message's own toString when JSON printing fails, and returns an already
 * completed future. STDOUT reads System.out again on every print, so it follows any later
 * System.setOut.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.common.AsyncRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.util.JsonFormat;

import java.io.PrintStream;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * The rules function {@code debug(x)}: writes its argument as one line of protobuf JSON and
 * returns it unchanged, so it can wrap any expression.
 */
public final class DebugFunction implements AsyncRuntimeFunction {
  /** Writes to standard output. */
  public static final DebugFunction STDOUT = new DebugFunction(() -> System.out);

  /**
   * Called again for each line printed, not once at construction.
   */
  private final Supplier<PrintStream> out;

  private DebugFunction(Supplier<PrintStream> out) {
    this.out = out;
  }

  @Override
  public String name() {
    return "debug";
  }

  @Override
  public boolean appliesToOperandKind(@Nullable ExpressionValue.KindCase operandKind) {
    return operandKind == null;
  }

  @Override
  public ListenableFuture<ExpressionValue> execute(ExecutionRequest request) {
    // Only the first argument is used; the request must carry at least one argument, or protobuf's
    // index lookup throws.
    ExpressionValue value = request.getArguments(0);
    try {
      // Printing without insignificant whitespace keeps each value on one line.
      out.get().println(JsonFormat.printer().omittingInsignificantWhitespace().print(value));
    } catch (InvalidProtocolBufferException e) {
      // Fallback: the protobuf text form, which may span several lines.
      out.get().println(value);
    }
    // The result is ready at once; the function does no asynchronous work.
    return Futures.immediateFuture(value);
  }
}
