package com.google.firebase.messaging.directboot;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.google.firebase.messaging.directboot";
  public static final String VERSION_NAME = "23.2.0";
}
