/*
 * Parses the emulator's command-line flags into this object's fields with JCommander, using "="
 * between a flag and its value (e.g. --port=8081). parse first handles the help, version and
 * licenses flags by printing and ending the process, then validates how the single-project flags
 * combine. Callers read the public fields of the returned object.
 */
package com.google.cloud.datastore.emulator.cli;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;
import com.google.common.base.Preconditions;
import com.google.common.io.Resources;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

@Parameters(separators = "=")
public final class FirestoreEmulatorCliOptions {
  private static final String VERSION_STRING = "cloud-firestore-emulator 1.17.4";

  /** Returns the FirestoreEmulatorCliOptions object after parsing the user options */
  public static FirestoreEmulatorCliOptions parse(String[] args) throws IOException {
    // A fresh instance keeps its field defaults for every flag that is not given on the command
    // line.
    FirestoreEmulatorCliOptions cli = new FirestoreEmulatorCliOptions();
    JCommander jc = new JCommander();
    jc.setProgramName("cloud-firestore-emulator");
    jc.addObject(cli);
    jc.parse(args);
    // Help is checked before version and licenses, and each exits with status 0, so only the first
    // of these flags that is set takes effect.
    if (cli.help) {
      jc.usage();
      System.exit(0);
    }

    if (cli.version) {
      System.out.println(VERSION_STRING);
      System.exit(0);
    }

    if (cli.licenses) {
      // The licence text is read as UTF-8 from a resource beside this class and printed whole.
      System.out.println(
          Resources.toString(
              FirestoreEmulatorCliOptions.class.getResource("FIRESTORE_EMULATOR_LICENSES"),
              StandardCharsets.UTF_8));
      System.exit(0);
    }

    // Tolerate a leading "create" command by exiting right away
    if (!cli.arg.isEmpty() && cli.arg.get(0).equals("create")) {
      // With "create" as the first positional argument, the process exits with status 0 before any
      // validation, so the other flags are ignored.
      System.exit(0);
    }
    // Check semantics of options
    Preconditions.checkArgument(
        !cli.singleProjectMode || cli.projectId != null,
        "Expected project_id to be set for single_project_mode");
    // Together with the check above: single-project mode needs a project ID, and the error variant
    // needs single-project mode, e.g. --single_project_mode_error=true alone throws
    // IllegalArgumentException.
    Preconditions.checkArgument(
        !cli.singleProjectModeError || cli.singleProjectMode,
        "Expected single_project_mode to be set for single_project_mode_error");

    return cli;
  }

  // Note: only show main options in usage, testing options are hidden;
  @Parameter(names = "--help", help = true, description = "Print usage and exit")
  private boolean help = false;

  @Parameter(names = "--version", description = "Print version and exit")
  private boolean version = false;

  @Parameter(
      names = "--licenses",
      description = "Print open-source dependencies and licenses, then exit")
  private boolean licenses = false;

  @Parameter(names = "--host", description = "The address to bind to on the local machine")
  public String host = "localhost";

  @Parameter(names = "--port", description = "The port number to listen to on the local machine")
  public int port = 8080;

  @Parameter(names = "--websocket_port", description = "The port number for the emulator ui")
  public Integer websocketPort = null;

  @Parameter(
      names = "--functions_emulator",
      description =
          "The HTTP host and port of the Functions Emulator. (e.g. localhost:9002)")
  @Nullable public String functionsEmulatorHostAndPort = null;

  @Parameter(
      names = "--seed_from_export",
      description =
          "Local filesystem path to a Cloud Firestore export (e.g., "
              + "'/home/foo/firestore_export/2019-10-22T19:41:32_89121.overall_export_metadata')")
  @Nullable public String seedFromExport = null;

  /**
   * Still parsed and stored, though marked deprecated.
   */
  @Parameter(names = "--webchannel_port", description = "The port number to bind for WebChannel traffic")
  @Deprecated
  public Integer webchannelPort = null;

  @Parameter(names = "--rules", description = "Cloud Firestore rules file")
  public String rulesFile = null;

  @Parameter(names = "--project_id", description = "Project ID to be used for single project mode")
  public String projectId = null;

  @Parameter(
      names = "--single_project_mode",
      description =
          "Whether to operate in single project mode. If set, warnings will be logged for project"
              + " ID not matching the provided project_id flag.")
  public Boolean singleProjectMode = false;

  @Parameter(
      names = "--single_project_mode_error",
      description = "Turns project ID mismatches from warnings to errors.")
  public Boolean singleProjectModeError = false;

  /**
   * Hidden, so it is left out of the usage text.
   */
  @Parameter(names = "--testing", hidden = true)
  private boolean testing = false;

  /**
   * The unnamed parameter collects all positional arguments; parse only looks at the first one.
   */
  @Parameter(description = "<ignored>")
  private List<String> arg = new ArrayList<>();

}
