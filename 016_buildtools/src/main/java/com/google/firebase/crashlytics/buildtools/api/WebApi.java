package com.google.firebase.crashlytics.buildtools.api;

/** The web API the tools talk to, and the identity they give it. */
public interface WebApi {
  String getBaseApiUrl();

  void setToolId(String toolId);

  void setToolVersion(String toolVersion);

  void setOperatingSystem(String operatingSystem);

  void setUserAgent(String userAgent);
}
