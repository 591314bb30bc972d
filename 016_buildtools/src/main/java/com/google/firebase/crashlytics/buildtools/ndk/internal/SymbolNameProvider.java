package com.google.firebase.crashlytics.buildtools.ndk.internal;

import com.google.common.base.Optional;

/** Gives the name of a symbol, when it has one. */
public interface SymbolNameProvider {
  Optional<String> getSymbolName();
}
