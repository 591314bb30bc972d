package com.google.firebase.crashlytics.buildtools.ndk.internal;

import com.google.common.base.Optional;

/**
 * A simple symbol name provider implementation that uses a precomputed value.
 */
public class SimpleSymbolNameProvider implements SymbolNameProvider {

  /**
   * Creates a symbol name provider for the given <code>symbolName</code>.
   */
  public static SimpleSymbolNameProvider of(String symbolName) {
    return new SimpleSymbolNameProvider(symbolName);
  }

  private final String symbolName;

  public SimpleSymbolNameProvider(String symbolName) {
    this.symbolName = symbolName;
  }

  @Override
  public Optional<String> getSymbolName() {
    // Guava's Optional.of rejects null, so a null symbolName passes the constructor but makes this
    // throw NullPointerException.
    return Optional.of(symbolName);
  }
}
