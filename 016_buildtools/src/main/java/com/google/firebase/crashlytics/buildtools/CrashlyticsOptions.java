package com.google.firebase.crashlytics.buildtools;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * The command line of DeveloperTools: the commands it accepts and the settings processProperties reads.
 * A command may carry one value; a command or flag given alone reads as "true".
 */
public class CrashlyticsOptions {
  public static Options createOptions() {
    Options options = new Options();
    options.addOption(Option.builder("help").desc("print this usage and exit").build());
    command(options, "generateResourceFile", "generate the resource file holding the build id");
    command(options, "cleanupResourceFile", "remove the generated resource file");
    command(options, "storeDeobs", "store the deobfuscation file (with -obfuscating)");
    command(options, "uploadDeobs", "upload the deobfuscation file");
    command(options, "uploadDist", "upload a distribution");
    command(options, "generateCSyms", "generate native symbol files");
    command(options, "cacheCSyms", "cache native symbol files");
    command(options, "uploadCSyms", "upload cached native symbol files");
    command(options, "uploadNativeSymbols", "upload native symbols");
    command(options, "resolveDependencies", "resolve the build's dependencies");
    command(options, "checkForUpdates", "check for a newer version of these tools");
    command(options, "onboard", "set up an app");
    command(options, "buildEvent", "report a build event");
    command(options, "resourceCheck", "check the app's resources");
    options.addOption(Option.builder("obfuscating").desc("the build obfuscates its code").build());
    // enableNDK goes through command, so like the commands it may carry a value, here true or
    // false.
    command(options, "enableNDK", "native code support, true or false");
    options.addOption(Option.builder("quiet").desc("log errors only").build());
    options.addOption(Option.builder("verbose").desc("log debug messages (wins over -quiet)").build());
    // hasArg makes the value required, so -tool with nothing after it fails to parse.
    options.addOption(Option.builder("tool").hasArg().argName("id").desc("id of the calling tool").build());
    options.addOption(Option.builder("version").hasArg().argName("version").desc("version of the calling tool").build());
    options.addOption(Option.builder("fabricPassword").hasArg().argName("password").desc("account password (never logged)").build());
    return options;
  }

  private static void command(Options options, String name, String description) {
    // optionalArg(true) takes the next token as the value when one follows, as in -uploadDist
    // app.apk, and leaves the value absent otherwise.
    options.addOption(Option.builder(name).hasArg().optionalArg(true).argName("value").desc(description).build());
  }
}
