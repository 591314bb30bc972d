package com.google.firebase.installations;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.google.firebase.installations";
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "19.1.0";
}
