package com.google.firebase.rules.runtime.common;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import javax.annotation.Nullable;

/**
 * A function that an evaluation context supplies (for example a document lookup or debug). Its
 * value may arrive later; a failed future is an error of the call.
 */
public interface AsyncRuntimeFunction extends BaseFunction {

  /** The name rules call it by. */
  String name();

  /** Whether it may be called on an operand of this kind; null is a call without operand. */
  boolean appliesToOperandKind(@Nullable ExpressionValue.KindCase operandKind);

  ListenableFuture<ExpressionValue> execute(ExecutionRequest request);
}
