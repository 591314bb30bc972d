package com.google.firebase.rules.runtime.common;

import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;

/** A function answered at once from its operand and arguments. */
public interface RuntimeFunction extends BaseFunction {
  ExecutionResponse execute(ExecutionRequest request) throws EvaluationException;
}
