package com.google.firebase.crashlytics.buildtools.log;

public interface CrashlyticsLogger {
  /** From most to least verbose: a logger prints messages of its level and the levels after it. */
  enum Level {
    DEBUG, INFO, ERROR
  }

  void setLevel(Level level);

  void logD(String msg);

  void logI(String msg);

  void logW(String msg, Throwable t);

  void logE(String msg, Throwable t);
}
