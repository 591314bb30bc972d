/*
 * Holds one distribution's settings as an immutable object assembled through its Builder. Callers
 * set Builder fields in any order, then build copies them into a new instance that offers getters
 * only. Fields never set stay null, and debug stays false. Release notes, testers and groups each
 * come as a value and file pair that one setter sets together.
 */
package com.google.firebase.appdistribution;

/**
 * The options of one distribution, as {@link Cli#parseOptions} reads them from the command line.
 * Each of release notes, testers and groups is held as given: a value, a file that holds it, or
 * both.
 */
public class FirebaseAppDistributionOptions {
  private final String distributionFile;
  private final String serviceAccountCredentialsFile;
  private final String releaseNotes;
  private final String releaseNotesFile;
  private final String testers;
  private final String testersFile;
  private final String groups;
  private final String groupsFile;
  private final String appId;
  private final boolean debug;

  /**
   * Copies every builder field, so builder calls made after build do not reach this instance.
   */
  private FirebaseAppDistributionOptions(Builder builder) {
    this.distributionFile = builder.distributionFile;
    this.serviceAccountCredentialsFile = builder.serviceAccountCredentialsFile;
    this.releaseNotes = builder.releaseNotes;
    this.releaseNotesFile = builder.releaseNotesFile;
    this.testers = builder.testers;
    this.testersFile = builder.testersFile;
    this.groups = builder.groups;
    this.groupsFile = builder.groupsFile;
    this.appId = builder.appId;
    this.debug = builder.debug;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public String getDistributionFile() {
    return distributionFile;
  }

  public String getServiceAccountCredentialsFile() {
    return serviceAccountCredentialsFile;
  }

  public String getReleaseNotes() {
    return releaseNotes;
  }

  public String getReleaseNotesFile() {
    return releaseNotesFile;
  }

  public String getTesters() {
    return testers;
  }

  public String getTestersFile() {
    return testersFile;
  }

  public String getGroups() {
    return groups;
  }

  public String getGroupsFile() {
    return groupsFile;
  }

  public String getAppId() {
    return appId;
  }

  public boolean isDebug() {
    return debug;
  }

  /** A builder for {@link FirebaseAppDistributionOptions}. */
  public static class Builder {
    private String distributionFile;
    private String serviceAccountCredentialsFile;
    private String releaseNotes;
    private String releaseNotesFile;
    private String testers;
    private String testersFile;
    private String groups;
    private String groupsFile;
    private String appId;
    private boolean debug;

    public Builder setDistributionFile(String distributionFile) {
      this.distributionFile = distributionFile;
      return this;
    }

    public Builder setServiceAccountCredentialsFile(String serviceAccountCredentialsFile) {
      this.serviceAccountCredentialsFile = serviceAccountCredentialsFile;
      return this;
    }

    /**
     * Sets both halves at once and overwrites any earlier pair, so passing null for one half
     * clears it.
     */
    public Builder setReleaseNotes(String releaseNotes, String releaseNotesFile) {
      this.releaseNotes = releaseNotes;
      this.releaseNotesFile = releaseNotesFile;
      return this;
    }

    public Builder setTesters(String testers, String testersFile) {
      this.testers = testers;
      this.testersFile = testersFile;
      return this;
    }

    public Builder setGroups(String groups, String groupsFile) {
      this.groups = groups;
      this.groupsFile = groupsFile;
      return this;
    }

    public Builder setAppId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder setDebug(boolean debug) {
      this.debug = debug;
      return this;
    }

    /**
     * Each call returns a new instance from the builder's current fields, so one builder can
     * produce several options objects.
     */
    public FirebaseAppDistributionOptions build() {
      return new FirebaseAppDistributionOptions(this);
    }
  }
}
