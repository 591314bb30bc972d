package com.google.firebase.crashlytics.buildtools.ndk.internal;

/** A failure while mapping native code to its symbols. */
@SuppressWarnings("serial")
public class CodeMappingException extends Exception {
  public CodeMappingException(String message) {
    super(message);
  }
}
