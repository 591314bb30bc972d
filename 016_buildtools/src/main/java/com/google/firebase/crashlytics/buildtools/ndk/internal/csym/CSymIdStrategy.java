package com.google.firebase.crashlytics.buildtools.ndk.internal.csym;

import java.io.File;
import java.io.IOException;

/** Gives the id of the symbol file made for a native library. */
public interface CSymIdStrategy {
  String createCSymIdForLibrary(File unstrippedLibrary) throws IOException;
}
