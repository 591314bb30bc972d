package com.google.firebase.crashlytics.buildtools.api;

import com.google.firebase.crashlytics.buildtools.api.net.proxy.DefaultProxyFactory;

/**
 * The REST form of the web API: its endpoints, how it signs in, its proxy settings and the identity
 * DeveloperTools records on it. Nothing here sends a request.
 */
public class RestfulWebApi implements WebApi {
  public enum AuthType {
    NONE
  }

  private final String baseApiUrl;
  private final String codeMappingApiUrl;
  private final AuthType authType;
  private final DefaultProxyFactory proxyFactory;
  private String toolId;
  private String toolVersion;
  private String operatingSystem;
  private String userAgent;

  public RestfulWebApi(String baseApiUrl, String codeMappingApiUrl, AuthType authType, DefaultProxyFactory proxyFactory) {
    this.baseApiUrl = baseApiUrl;
    this.codeMappingApiUrl = codeMappingApiUrl;
    this.authType = authType;
    this.proxyFactory = proxyFactory;
  }

  @Override
  public String getBaseApiUrl() {
    return baseApiUrl;
  }

  @Override
  public void setToolId(String toolId) {
    this.toolId = toolId;
  }

  @Override
  public void setToolVersion(String toolVersion) {
    this.toolVersion = toolVersion;
  }

  @Override
  public void setOperatingSystem(String operatingSystem) {
    this.operatingSystem = operatingSystem;
  }

  @Override
  public void setUserAgent(String userAgent) {
    this.userAgent = userAgent;
  }
}
