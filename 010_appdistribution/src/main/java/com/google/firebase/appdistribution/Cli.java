/*
 * Turns command-line arguments into a FirebaseAppDistributionOptions value. parseOptions creates a
 * fresh Cli, whose constructor registers every option with Commons CLI. It parses the arguments,
 * copies each option that is present into a FirebaseAppDistributionOptions builder, and builds the
 * result. Asking for help prints usage and ends the process, and malformed arguments surface as
 * IllegalArgumentException. Options that come as an inline value plus a file variant reach a
 * single setter together, and either value may be null.
 */
package com.google.firebase.appdistribution;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class Cli {
  // App Distribution properties:
  static final String OPT_DISTRIBUTION_FILE = "distributionFile";
  static final String OPT_SERVICE_ACCOUNT_CREDENTIALS_FILE = "serviceAccountCredentialsFile";
  static final String OPT_RELEASE_NOTES = "releaseNotes";
  static final String OPT_RELEASE_NOTES_FILE = "releaseNotesFile";
  static final String OPT_TESTERS = "testers";
  static final String OPT_TESTERS_FILE = "testersFile";
  static final String OPT_GROUPS = "groups";
  static final String OPT_GROUPS_FILE = "groupsFile";
  // Firebase properties
  static final String OPT_APP_ID = "appId";
  // misc
  static final String OPT_DEBUG = "debug";
  static final String OPT_HELP = "help";

  /**
   * Both fields are set once in the constructor, and parseOptions builds a new Cli for each call,
   * so no parsed state carries over between calls.
   */
  private CommandLineParser parser;
  private Options options;

  private Cli() {
    this.parser = new DefaultParser();
    this.options = new Options();

    // Every option here is long-only, with no short name, so it is written like
    // "--distributionFile app.apk"; hasArg makes the following token its value.
    this.options.addOption(
        Option.builder()
            .argName(OPT_DISTRIBUTION_FILE)
            .longOpt(OPT_DISTRIBUTION_FILE)
            .hasArg()
            .desc("Filepath to the apk to distribute.")
            .build());
    this.options.addOption(
        Option.builder()
            .argName(OPT_SERVICE_ACCOUNT_CREDENTIALS_FILE)
            .longOpt(OPT_SERVICE_ACCOUNT_CREDENTIALS_FILE)
            .hasArg()
            .desc("Filepath to the service account key JSON file.")
            .build());
    this.options.addOption(
        Option.builder()
            .argName(OPT_RELEASE_NOTES)
            .longOpt(OPT_RELEASE_NOTES)
            .hasArg()
            .desc("Release notes to include with this distribution")
            .build());
    this.options.addOption(
        Option.builder()
            .argName(OPT_RELEASE_NOTES_FILE)
            .longOpt(OPT_RELEASE_NOTES_FILE)
            .hasArg()
            .desc("Path to file with release notes to include with this distribution")
            .build());
    this.options.addOption(
        Option.builder()
            .argName(OPT_TESTERS)
            .longOpt(OPT_TESTERS)
            .hasArg()
            .desc("A comma separated list of tester emails to distribute to")
            .build());
    this.options.addOption(
        Option.builder()
            .argName(OPT_TESTERS_FILE)
            .longOpt(OPT_TESTERS_FILE)
            .hasArg()
            .desc("Path to file with a comma separated list of tester emails to distribute to")
            .build());
    this.options.addOption(
        Option.builder()
            .argName(OPT_GROUPS)
            .longOpt(OPT_GROUPS)
            .hasArg()
            .desc("A comma separated list of group aliases to distribute to")
            .build());
    this.options.addOption(
        Option.builder()
            .argName(OPT_GROUPS_FILE)
            .longOpt(OPT_GROUPS_FILE)
            .hasArg()
            .desc("Path to file with a comma separated list of group aliases to distribute to")
            .build());

    this.options.addOption(
        Option.builder()
            .argName(OPT_APP_ID)
            .longOpt(OPT_APP_ID)
            .hasArg()
            .desc("App id for your Firebase app")
            .build());

    // Debug and help have no hasArg, so they are flags whose presence is all that matters.
    this.options.addOption(
        Option.builder().argName(OPT_DEBUG).longOpt(OPT_DEBUG).desc("Output debug information.").build());
    this.options.addOption(
        Option.builder().argName(OPT_HELP).longOpt(OPT_HELP).desc("Prints this message").build());
  }

  /**
   * Parse the command line arguments
   *
   * @param args Command line arguments
   * @return parsed options
   */
  private CommandLine parse(String... args) {
    try {
      CommandLine line = parser.parse(options, args);
      // Help is checked only after a successful parse, so "--help" together with an unknown option
      // throws instead of printing usage.
      if (line.hasOption(OPT_HELP)) {
        HelpFormatter formatter = new HelpFormatter();
        formatter.setWidth(120);
        formatter.printHelp("Main", options);
        // Exiting with status 0 stops the JVM here, so the return below is reached only when help
        // was not requested.
        System.exit(0);
      }
      return line;
    } catch (ParseException e) {
      // Wrapping the checked ParseException lets parseOptions declare no throws clause, while the
      // original error is kept as the cause.
      throw new IllegalArgumentException("Invalid command line arguments", e);
    }
  }

  /**
   * Extract CLI Options from command line arguments.
   *
   * @param args Command line arguments
   * @return Parsed {@link FirebaseAppDistributionOptions}
   */
  public static FirebaseAppDistributionOptions parseOptions(String... args) {
    CommandLine line = new Cli().parse(args);
    FirebaseAppDistributionOptions.Builder cliOptions = FirebaseAppDistributionOptions.newBuilder();

    if (line.hasOption(OPT_DISTRIBUTION_FILE)) {
      cliOptions.setDistributionFile(line.getOptionValue(OPT_DISTRIBUTION_FILE));
    }

    if (line.hasOption(OPT_SERVICE_ACCOUNT_CREDENTIALS_FILE)) {
      cliOptions.setServiceAccountCredentialsFile(
          line.getOptionValue(OPT_SERVICE_ACCOUNT_CREDENTIALS_FILE));
    }

    // getOptionValue returns null for an absent option, so "--releaseNotesFile notes.txt" alone
    // calls setReleaseNotes(null, "notes.txt"); the builder decides how the pair is combined.
    if (line.hasOption(OPT_RELEASE_NOTES_FILE) || line.hasOption(OPT_RELEASE_NOTES)) {
      cliOptions.setReleaseNotes(
          line.getOptionValue(OPT_RELEASE_NOTES), line.getOptionValue(OPT_RELEASE_NOTES_FILE));
    }

    if (line.hasOption(OPT_TESTERS_FILE) || line.hasOption(OPT_TESTERS)) {
      cliOptions.setTesters(
          line.getOptionValue(OPT_TESTERS), line.getOptionValue(OPT_TESTERS_FILE));
    }

    if (line.hasOption(OPT_GROUPS_FILE) || line.hasOption(OPT_GROUPS)) {
      cliOptions.setGroups(line.getOptionValue(OPT_GROUPS), line.getOptionValue(OPT_GROUPS_FILE));
    }

    if (line.hasOption(OPT_APP_ID)) {
      cliOptions.setAppId(line.getOptionValue(OPT_APP_ID));
    }

    // Unlike the other options, debug is always set, to false when the flag is absent.
    cliOptions.setDebug(line.hasOption(OPT_DEBUG));

    return cliOptions.build();
  }
}
