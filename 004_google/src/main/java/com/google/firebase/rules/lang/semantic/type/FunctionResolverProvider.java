package com.google.firebase.rules.lang.semantic.type;

import java.util.Optional;

/** Resolves a name as a standard library function */
public interface FunctionResolverProvider {
  /**
   * Empty when the name is not a known standard library function.
   */
  Optional<FunctionResolver> getFunctionResolver(String functionName);
}
