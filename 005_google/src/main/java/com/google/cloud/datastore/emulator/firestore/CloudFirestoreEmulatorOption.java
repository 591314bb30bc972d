/*
 * Holds the settings the document-store emulator starts with as one immutable value, assembled
 * through the nested Builder. Only the host and port and the two single-project flags lack
 * @Nullable. Every other option may be left unset and then reads as null.
 */
package com.google.cloud.datastore.emulator.firestore;

import com.google.common.net.HostAndPort;

import java.time.Duration;

import javax.annotation.Nullable;

/**
 * Options of the document-store emulator; {@link AutoValue_CloudFirestoreEmulatorOption} holds the
 * values and its {@code Builder} builds them.
 */
abstract class CloudFirestoreEmulatorOption {
  abstract HostAndPort hostAndPort();

  @Nullable
  abstract HostAndPort functionsEmulatorHostAndPort();

  /**
   * The port setters take int and box it into these Integer properties, so a port stays null only
   * when its setter is never called.
   */
  @Nullable
  abstract Integer websocketPort();

  @Nullable
  abstract String seedFromExport();

  @Nullable
  abstract Integer webchannelPort();

  @Nullable
  abstract String rulesFile();

  @Nullable
  abstract String projectId();

  abstract Boolean singleProjectMode();

  abstract Boolean singleProjectModeError();

  @Nullable
  abstract Duration maxReadStaleness();

  abstract static class Builder {
    abstract Builder setHostAndPort(HostAndPort hostAndPort);

    abstract Builder setFunctionsEmulatorHostAndPort(HostAndPort functionsEmulatorHostAndPort);

    abstract Builder setWebsocketPort(int websocketPort);

    abstract Builder setSeedFromExport(String seedFromExport);

    abstract Builder setWebchannelPort(int webchannelPort);

    abstract Builder setRulesFile(String rulesFile);

    abstract Builder setProjectId(String projectId);

    abstract Builder setSingleProjectMode(Boolean singleProjectMode);

    abstract Builder setSingleProjectModeError(Boolean singleProjectModeError);

    abstract Builder setMaxReadStaleness(Duration maxReadStaleness);

    abstract CloudFirestoreEmulatorOption build();
  }
}
