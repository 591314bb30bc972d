package com.google.firebase.rules.runtime.common;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.lang.type.FunctionDescriptor;

/** A function of the language itself; its descriptors give the type checker its signatures. */
public interface BuiltinFunction extends RuntimeFunction {
  ImmutableList<FunctionDescriptor> functionDescriptors();
}
