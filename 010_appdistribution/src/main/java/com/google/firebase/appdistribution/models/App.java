package com.google.firebase.appdistribution.models;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

/**
 * This class contains the App object.
 */
public class App {
  // The number of the Google Cloud project the app is registered under.
  @SerializedName("projectNumber")
  private long projectNumber;

  // The Firebase App ID of the app.
  @SerializedName("appId")
  private String appId;

  // The platform of the app.
  @SerializedName("platform")
  private String platform;

  // The bundle ID or application ID of the app.
  @SerializedName("bundleId")
  private String bundleId;

  // The email for people to contact for questions about the app.
  @SerializedName("contactEmail")
  private String contactEmail;

  // The state of any Android App Bundle (AAB) distribution.
  @SerializedName("aabState")
  private AabState aabState;

  // Contains the app's signing certificate fingerprints if AAB distribution is enabled.
  @SerializedName("aabCertificate")
  @Nullable
  private AabCertificate aabCertificate;

  /**
   * A builder for {@link App} objects.
   */
  public static class Builder {
    /**
     * Fields never set keep Java defaults: projectNumber is 0 and the rest are null.
     */
    private long projectNumber;
    private String appId;
    private String platform;
    private String bundleId;
    private String contactEmail;
    private AabState aabState;

    /**
     * This stays null unless setAabCertificate is called, matching the nullable field on App.
     */
    @Nullable
    private AabCertificate aabCertificate;

    public Builder setProjectNumber(long projectNumber) {
      this.projectNumber = projectNumber;
      return this;
    }

    public Builder setAppId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder setPlatform(String platform) {
      this.platform = platform;
      return this;
    }

    public Builder setBundleId(String bundleId) {
      this.bundleId = bundleId;
      return this;
    }

    public Builder setContactEmail(String contactEmail) {
      this.contactEmail = contactEmail;
      return this;
    }

    public Builder setAabState(AabState aabState) {
      this.aabState = aabState;
      return this;
    }

    public Builder setAabCertificate(AabCertificate aabCertificate) {
      this.aabCertificate = aabCertificate;
      return this;
    }

    /**
     * build() does no validation, so missing values reach App as 0 or null. The Builder's fields
     * are not cleared, so later builds repeat earlier values.
     */
    public App build() {
      return new App(
          this.projectNumber,
          this.appId,
          this.platform,
          this.bundleId,
          this.contactEmail,
          this.aabState,
          this.aabCertificate);
    }
  }

  public static App.Builder newBuilder() {
    return new App.Builder();
  }

  public long getProjectNumber() {
    return projectNumber;
  }

  public String getAppId() {
    return appId;
  }

  public String getPlatform() {
    return platform;
  }

  public String getBundleId() {
    return bundleId;
  }

  public String getContactEmail() {
    return contactEmail;
  }

  public AabState getAabState() {
    return aabState;
  }

  /**
   * This may return null.
   */
  public AabCertificate getAabCertificate() {
    return aabCertificate;
  }

  App(
      long projectNumber,
      String appId,
      String platform,
      String bundleId,
      String contactEmail,
      AabState aabState,
      @Nullable AabCertificate aabCertificate) {
    this.projectNumber = projectNumber;
    this.appId = appId;
    this.platform = platform;
    this.bundleId = bundleId;
    this.contactEmail = contactEmail;
    this.aabState = aabState;
    this.aabCertificate = aabCertificate;
  }
}
