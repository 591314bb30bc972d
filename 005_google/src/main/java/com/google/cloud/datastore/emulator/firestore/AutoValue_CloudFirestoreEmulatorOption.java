/*
 * Immutable value class holding the emulator's settings: addresses, ports, seed export path, rules
 * file, project settings and read staleness. It is filled through the nested Builder, whose
 * setters refuse null for the three required properties. build() checks that those three were set,
 * then passes all ten values to the private constructor. equals and hashCode cover all ten
 * properties and handle null on the optional ones, so two instances built from the same settings
 * are equal and hash alike.
 */
package com.google.cloud.datastore.emulator.firestore;

import com.google.common.net.HostAndPort;

import java.time.Duration;

import javax.annotation.Nullable;

final class AutoValue_CloudFirestoreEmulatorOption extends CloudFirestoreEmulatorOption {

  /**
   * In a built instance hostAndPort, singleProjectMode and singleProjectModeError are never null,
   * because build() rejects them; the other seven fields may be null.
   */
  private final HostAndPort hostAndPort;

  private final HostAndPort functionsEmulatorHostAndPort;

  private final Integer websocketPort;

  private final String seedFromExport;

  private final Integer webchannelPort;

  private final String rulesFile;

  private final String projectId;

  private final Boolean singleProjectMode;

  private final Boolean singleProjectModeError;

  private final Duration maxReadStaleness;

  /**
   * No null checks happen here; build() checks the required values before calling this.
   */
  private AutoValue_CloudFirestoreEmulatorOption(
      HostAndPort hostAndPort,
      @Nullable HostAndPort functionsEmulatorHostAndPort,
      @Nullable Integer websocketPort,
      @Nullable String seedFromExport,
      @Nullable Integer webchannelPort,
      @Nullable String rulesFile,
      @Nullable String projectId,
      Boolean singleProjectMode,
      Boolean singleProjectModeError,
      @Nullable Duration maxReadStaleness) {
    this.hostAndPort = hostAndPort;
    this.functionsEmulatorHostAndPort = functionsEmulatorHostAndPort;
    this.websocketPort = websocketPort;
    this.seedFromExport = seedFromExport;
    this.webchannelPort = webchannelPort;
    this.rulesFile = rulesFile;
    this.projectId = projectId;
    this.singleProjectMode = singleProjectMode;
    this.singleProjectModeError = singleProjectModeError;
    this.maxReadStaleness = maxReadStaleness;
  }

  @Override
  HostAndPort hostAndPort() {
    return hostAndPort;
  }

  @Nullable
  @Override
  HostAndPort functionsEmulatorHostAndPort() {
    return functionsEmulatorHostAndPort;
  }

  @Nullable
  @Override
  Integer websocketPort() {
    return websocketPort;
  }

  @Nullable
  @Override
  String seedFromExport() {
    return seedFromExport;
  }

  @Nullable
  @Override
  Integer webchannelPort() {
    return webchannelPort;
  }

  @Nullable
  @Override
  String rulesFile() {
    return rulesFile;
  }

  @Nullable
  @Override
  String projectId() {
    return projectId;
  }

  @Override
  Boolean singleProjectMode() {
    return singleProjectMode;
  }

  @Override
  Boolean singleProjectModeError() {
    return singleProjectModeError;
  }

  @Nullable
  @Override
  Duration maxReadStaleness() {
    return maxReadStaleness;
  }

  @Override
  public String toString() {
    // Optional fields that were never set print as "null".
    return "CloudFirestoreEmulatorOption{"
        + "hostAndPort=" + hostAndPort + ", "
        + "functionsEmulatorHostAndPort=" + functionsEmulatorHostAndPort + ", "
        + "websocketPort=" + websocketPort + ", "
        + "seedFromExport=" + seedFromExport + ", "
        + "webchannelPort=" + webchannelPort + ", "
        + "rulesFile=" + rulesFile + ", "
        + "projectId=" + projectId + ", "
        + "singleProjectMode=" + singleProjectMode + ", "
        + "singleProjectModeError=" + singleProjectModeError + ", "
        + "maxReadStaleness=" + maxReadStaleness
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.annotations.Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any CloudFirestoreEmulatorOption is accepted and read through its accessors, so another
    // implementation holding the same values compares equal.
    if (o instanceof CloudFirestoreEmulatorOption) {
      CloudFirestoreEmulatorOption that = (CloudFirestoreEmulatorOption) o;
      // Required fields are compared with equals directly, since they cannot be null; optional
      // fields count as equal when both are null or when equals holds.
      return this.hostAndPort.equals(that.hostAndPort())
          && (this.functionsEmulatorHostAndPort == null
              ? that.functionsEmulatorHostAndPort() == null
              : this.functionsEmulatorHostAndPort.equals(that.functionsEmulatorHostAndPort()))
          && (this.websocketPort == null
              ? that.websocketPort() == null
              : this.websocketPort.equals(that.websocketPort()))
          && (this.seedFromExport == null
              ? that.seedFromExport() == null
              : this.seedFromExport.equals(that.seedFromExport()))
          && (this.webchannelPort == null
              ? that.webchannelPort() == null
              : this.webchannelPort.equals(that.webchannelPort()))
          && (this.rulesFile == null
              ? that.rulesFile() == null
              : this.rulesFile.equals(that.rulesFile()))
          && (this.projectId == null
              ? that.projectId() == null
              : this.projectId.equals(that.projectId()))
          && this.singleProjectMode.equals(that.singleProjectMode())
          && this.singleProjectModeError.equals(that.singleProjectModeError())
          && (this.maxReadStaleness == null
              ? that.maxReadStaleness() == null
              : this.maxReadStaleness.equals(that.maxReadStaleness()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and XORs in the next field's hash, with
    // null adding 0. Overflow wraps silently, and the order of fields changes the result, so it
    // must match the order used in equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.hostAndPort.hashCode();
    h$ *= 1000003;
    h$ ^= (functionsEmulatorHostAndPort == null) ? 0 : this.functionsEmulatorHostAndPort.hashCode();
    h$ *= 1000003;
    h$ ^= (websocketPort == null) ? 0 : this.websocketPort.hashCode();
    h$ *= 1000003;
    h$ ^= (seedFromExport == null) ? 0 : this.seedFromExport.hashCode();
    h$ *= 1000003;
    h$ ^= (webchannelPort == null) ? 0 : this.webchannelPort.hashCode();
    h$ *= 1000003;
    h$ ^= (rulesFile == null) ? 0 : this.rulesFile.hashCode();
    h$ *= 1000003;
    h$ ^= (projectId == null) ? 0 : this.projectId.hashCode();
    h$ *= 1000003;
    h$ ^= this.singleProjectMode.hashCode();
    h$ *= 1000003;
    h$ ^= this.singleProjectModeError.hashCode();
    h$ *= 1000003;
    h$ ^= (maxReadStaleness == null) ? 0 : this.maxReadStaleness.hashCode();
    return h$;
  }

  static final class Builder extends CloudFirestoreEmulatorOption.Builder {
    /**
     * Every builder field starts as null until its setter is called; the required three are marked
     * nullable because they are unset until then.
     */
    private @org.jspecify.annotations.Nullable HostAndPort hostAndPort;
    private HostAndPort functionsEmulatorHostAndPort;
    private Integer websocketPort;
    private String seedFromExport;
    private Integer webchannelPort;
    private String rulesFile;
    private String projectId;
    private @org.jspecify.annotations.Nullable Boolean singleProjectMode;
    private @org.jspecify.annotations.Nullable Boolean singleProjectModeError;
    private Duration maxReadStaleness;
    Builder() {
    }
    @Override
    CloudFirestoreEmulatorOption.Builder setHostAndPort(HostAndPort hostAndPort) {
      // A null required value fails here at once rather than later in build().
      if (hostAndPort == null) {
        throw new NullPointerException("Null hostAndPort");
      }
      this.hostAndPort = hostAndPort;
      return this;
    }
    @Override
    CloudFirestoreEmulatorOption.Builder setFunctionsEmulatorHostAndPort(HostAndPort functionsEmulatorHostAndPort) {
      // Optional setters store null as given, which leaves that property unset.
      this.functionsEmulatorHostAndPort = functionsEmulatorHostAndPort;
      return this;
    }
    @Override
    CloudFirestoreEmulatorOption.Builder setWebsocketPort(int websocketPort) {
      // The int is boxed on storage, so a set port is never null; an unset port stays null.
      this.websocketPort = websocketPort;
      return this;
    }
    @Override
    CloudFirestoreEmulatorOption.Builder setSeedFromExport(String seedFromExport) {
      this.seedFromExport = seedFromExport;
      return this;
    }
    @Override
    CloudFirestoreEmulatorOption.Builder setWebchannelPort(int webchannelPort) {
      this.webchannelPort = webchannelPort;
      return this;
    }
    @Override
    CloudFirestoreEmulatorOption.Builder setRulesFile(String rulesFile) {
      this.rulesFile = rulesFile;
      return this;
    }
    @Override
    CloudFirestoreEmulatorOption.Builder setProjectId(String projectId) {
      this.projectId = projectId;
      return this;
    }
    @Override
    CloudFirestoreEmulatorOption.Builder setSingleProjectMode(Boolean singleProjectMode) {
      // Same fast failure on null as setHostAndPort, for a required flag.
      if (singleProjectMode == null) {
        throw new NullPointerException("Null singleProjectMode");
      }
      this.singleProjectMode = singleProjectMode;
      return this;
    }
    @Override
    CloudFirestoreEmulatorOption.Builder setSingleProjectModeError(Boolean singleProjectModeError) {
      // Same fast failure on null as setHostAndPort, for a required flag.
      if (singleProjectModeError == null) {
        throw new NullPointerException("Null singleProjectModeError");
      }
      this.singleProjectModeError = singleProjectModeError;
      return this;
    }
    @Override
    CloudFirestoreEmulatorOption.Builder setMaxReadStaleness(Duration maxReadStaleness) {
      this.maxReadStaleness = maxReadStaleness;
      return this;
    }
    @Override
    CloudFirestoreEmulatorOption build() {
      // Every missing name is collected into one message, e.g. setting only hostAndPort gives
      // "Missing required properties: singleProjectMode singleProjectModeError".
      if (this.hostAndPort == null
          || this.singleProjectMode == null
          || this.singleProjectModeError == null) {
        StringBuilder missing = new StringBuilder();
        if (this.hostAndPort == null) {
          missing.append(" hostAndPort");
        }
        if (this.singleProjectMode == null) {
          missing.append(" singleProjectMode");
        }
        if (this.singleProjectModeError == null) {
          missing.append(" singleProjectModeError");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Each call makes a new instance from the builder's current values, so the builder can be
      // changed and built again without affecting instances already built.
      return new AutoValue_CloudFirestoreEmulatorOption(
          this.hostAndPort,
          this.functionsEmulatorHostAndPort,
          this.websocketPort,
          this.seedFromExport,
          this.webchannelPort,
          this.rulesFile,
          this.projectId,
          this.singleProjectMode,
          this.singleProjectModeError,
          this.maxReadStaleness);
    }
  }

}
