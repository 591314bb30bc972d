package com.google.firebase.testlab.screenshot;

public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.google.firebase.testlab.screenshot";

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
