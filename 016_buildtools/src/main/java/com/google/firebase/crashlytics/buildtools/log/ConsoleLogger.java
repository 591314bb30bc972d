package com.google.firebase.crashlytics.buildtools.log;

/**
 * Debug and info messages go to standard output, warnings and errors to standard error. A
 * throwable's stack trace is printed at DEBUG only.
 */
public class ConsoleLogger implements CrashlyticsLogger {
  private Level level;

  public ConsoleLogger(Level level) {
    this.level = level;
  }

  @Override
  public void setLevel(Level level) {
    this.level = level;
  }

  @Override
  public void logD(String msg) {
    if (level == Level.DEBUG) {
      System.out.println(msg);
    }
  }

  @Override
  public void logI(String msg) {
    if (level != Level.ERROR) {
      System.out.println(msg);
    }
  }

  @Override
  public void logW(String msg, Throwable t) {
    if (level != Level.ERROR) {
      print("WARNING: " + msg, t);
    }
  }

  @Override
  public void logE(String msg, Throwable t) {
    print("ERROR: " + msg, t);
  }

  private void print(String msg, Throwable t) {
    System.err.println(msg);
    if (t != null && level == Level.DEBUG) {
      t.printStackTrace();
    }
  }
}
