package com.google.firebase.auth.ktx;

public final class BuildConfig {
  public static final java.lang.String VERSION_NAME = "20.0.2";
}
