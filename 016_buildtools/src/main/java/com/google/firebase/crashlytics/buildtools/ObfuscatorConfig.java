package com.google.firebase.crashlytics.buildtools;

import java.io.File;
import java.io.IOException;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public interface ObfuscatorConfig {
  /** @return Whether configuration for this obfuscator is currently enabled */
  boolean isObsfucationEnabled();

  /** @return identifier for this obfuscator */
  String getObfuscatorId();

  /** @return version of this obfuscator */
  String getObfuscatorVersion();

  /** @return deobfuscation file needed to interpret obfuscated stack traces */
  File getDeobfuscationFile();

  /**
   * @param mappingDirs list of mapping directories.
   * @throws IOException if the configuration cannot be updated.
   */
  void updateConfig(List<File> mappingDirs) throws IOException;
}
