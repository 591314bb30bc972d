/*
 * Parses the command line into three top-level flags and one of four subcommands, then acts on the
 * result. The help, version and licenses flags are checked first, in that order, and the first one
 * set prints its output and exits with status 0. Otherwise the subcommand name is mapped to
 * Commands: serve starts a Server on its ruleset path, and lint compiles its ruleset file and
 * hands the result to Linter.process. The check and count_expressions subcommands only print a
 * message.
 */
package com.google.firebase.rules.tools.local;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;
import com.google.common.io.Files;
import com.google.common.io.Resources;
import com.google.firebase.rules.lang.CompileResult;
import com.google.firebase.rules.lang.FirebaseRulesProtoCompiler;
import com.google.firebase.rules.tools.local.linter.Linter;
import com.google.firebase.rules.tools.local.server.Server;
import com.google.firebase.rules.v1.Source;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A static utility class for Firebase Rules Tooling main command.
 */
public final class FirebaseRulesTooling {
  /**
   * Printed together with PROGRAM_NAME, giving "firebase-rules-tooling-0.1.0".
   */
  private static final String VERSION_STRING = "0.1.0";
  private static final String PROGRAM_NAME = "firebase-rules-tooling";

  /**
   * Only main creates an instance, which serves as the object JCommander fills from the top-level
   * flags.
   */
  private FirebaseRulesTooling() {}

  @Parameter(names = "--help", help = true, description = "Print usage and exit")
  private boolean help = false;

  @Parameter(names = "--version", description = "Print version and exit")
  private boolean version = false;

  @Parameter(names = "--licenses",
      description = "Print open-source dependencies and licenses, then exit")
  private boolean licenses = false;

  @SuppressWarnings("unused")
  public static void main(String[] args) throws IOException {
    FirebaseRulesTooling options = new FirebaseRulesTooling();

    JCommander jc = new JCommander(options);

    CommandServe serve = new CommandServe();
    jc.addCommand(Commands.SERVE.name, serve);

    CommandCheckRuleset check = new CommandCheckRuleset();
    jc.addCommand(Commands.CHECK.name, check);

    CommandExprCounter exprcounter = new CommandExprCounter();
    jc.addCommand(Commands.EXPR_COUNTER.name, exprcounter);

    CommandLint lint = new CommandLint();
    jc.addCommand(Commands.LINT.name, lint);

    // Fills the flag fields of options and the holder of whichever subcommand was named; holders
    // of the other subcommands keep their default paths.
    jc.parse(args);

    if (options.help) {
      jc.usage();
      System.exit(0);
    }
    if (options.version) {
      System.out.println(PROGRAM_NAME + "-" + VERSION_STRING);
      System.exit(0);
    }
    if (options.licenses) {
      // The license text is a classpath resource found relative to this class's package and read
      // as UTF-8.
      System.out.println(Resources.toString(
          FirebaseRulesTooling.class.getResource("FIREBASE_RULES_TOOLING_LICENSES"),
          StandardCharsets.UTF_8));
      System.exit(0);
    }

    // A subcommand name that matches no constant, null included, makes Commands.parse throw
    // IllegalArgumentException, so the default branch is only a fallback.
    switch (Commands.parse(jc.getParsedCommand())) {
      case CHECK:
        System.out.println("This command is not currenctly supported.");
        break;
      case EXPR_COUNTER:
        System.out.println("This command is not currenctly supported.");
        break;
      case SERVE:
        Server server = new Server();
        server.start(serve.rulesetPath);
        break;
      case LINT:
        // With no --ruleset given, this compiles "firestore.rules" from the working directory.
        CompileResult result = compile(lint.rulesetPath);
        Linter.process(result);
        // Linter.process has already printed the compiler issues; exit status 2 marks a failed
        // compile, and a clean compile returns normally.
        if (result.hasCompilationError()) {
          System.exit(2);
        }
        break;
      default:
        break;
    }
  }

  /**
   * The "=" separator makes the option take the form --ruleset=path.
   */
  @Parameters(separators = "=")
  private static final class CommandServe {
    @Parameter(names = "--ruleset", description = "<ruleset_file>")
    String rulesetPath = "storage.rules";
  }

  @Parameters(separators = "=")
  private static final class CommandCheckRuleset {
    @Parameter(names = "--ruleset", description = "<ruleset_file>")
    String rulesetPath = "storage.rules";
  }

  @Parameters(separators = "=")
  private static final class CommandExprCounter {
    @Parameter(names = "--ruleset", description = "<ruleset_file>")
    String rulesetPath = "storage.rules";
  }

  @Parameters(separators = "=")
  private static final class CommandLint {
    @Parameter(names = "--ruleset", description = "<ruleset_file>")
    String rulesetPath = "firestore.rules";
  }

  private enum Commands {
    CHECK("check"),
    SERVE("serve"),
    LINT("lint"),
    EXPR_COUNTER("count_expressions");

    final String name;

    Commands(String cmd) {
      this.name = cmd;
    }

    /**
     * Matches on the command-line name rather than the constant name, so "count_expressions" maps
     * to EXPR_COUNTER.
     */
    static Commands parse(String name) {
      for (Commands c : Commands.values()) {
        if (c.name.equals(name)) {
          return c;
        }
      }
      throw new IllegalArgumentException("no such command: " + name);
    }
  }

  /**
   * Reads the whole file as UTF-8 and compiles it as a one-file Source named by its absolute path,
   * so the positions of issues refer to that file.
   */
  private static CompileResult compile(String filepath) throws IOException {
    File rulesetFile = new File(filepath);
    String content = Files.asCharSource(rulesetFile, StandardCharsets.UTF_8).read();
    FirebaseRulesProtoCompiler compiler = FirebaseRulesProtoCompiler.createStandalone();
    return compiler.compile(
        Source.newBuilder()
            .addFiles(
                com.google.firebase.rules.v1.File.newBuilder()
                    .setContent(content)
                    .setName(rulesetFile.getAbsolutePath())
                    .build())
            .build());
  }
}
