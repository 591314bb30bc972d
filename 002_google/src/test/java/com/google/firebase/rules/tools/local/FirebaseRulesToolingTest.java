/*
 * Each test starts a fresh java from the running JVM's java.home with the same class path and
 * FirebaseRulesTooling as the main class, optionally feeds it stdin, and captures its merged
 * output and exit code. rulesFile writes a ruleset into the test's temporary folder and turns it
 * into a --ruleset flag. The expected exit codes are 0 for version, help, licenses, unsupported
 * commands, serve and lint findings, 1 for a missing command and 2 for a ruleset that does not
 * compile.
 */
package com.google.firebase.rules.tools.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The tool's commands, run through its main in a JVM of their own (main calls System.exit). */
public class FirebaseRulesToolingTest {

  /**
   * A fresh folder is made for each test, so rulesFile's fixed name can be created once per test;
   * a second newFile with the same name would throw.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private static final class Run {
    final int exitCode;
    final String output;

    Run(int exitCode, String output) {
      this.exitCode = exitCode;
      this.output = output;
    }
  }

  /**
   * Empty input: stdin is closed at once, so the child sees end of input immediately.
   */
  private static Run run(String... args) throws IOException, InterruptedException {
    return runWithInput("", args);
  }

  /** Writes the input to the command's stdin and closes it. */
  private static Run runWithInput(String input, String... args)
      throws IOException, InterruptedException {
    List<String> command = new ArrayList<>(Arrays.asList(
        System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
        "-cp", System.getProperty("java.class.path"), FirebaseRulesTooling.class.getName()));
    command.addAll(Arrays.asList(args));
    // Stderr is merged into the output, so an exception trace printed by main (as in
    // noCommandFails) is part of Run.output.
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    // Closing stdin sends end of input; serve keeps reading until then, so without the close the
    // child would never exit.
    try (OutputStream stdin = process.getOutputStream()) {
      stdin.write(input.getBytes(StandardCharsets.UTF_8));
    }
    // All output is read to the end before waitFor, so the child cannot stall on a full pipe while
    // the test waits for it to exit.
    String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    return new Run(process.waitFor(), output);
  }

  private String rulesFile(String content) throws IOException {
    File file = folder.newFile("firestore.rules");
    Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    return "--ruleset=" + file.getPath();
  }

  @Test
  public void versionHelpAndLicenses() throws Exception {
    Run version = run("--version");
    assertEquals(0, version.exitCode);
    assertEquals("firebase-rules-tooling-0.1.0", version.output.trim());

    Run help = run("--help");
    assertEquals(0, help.exitCode);
    assertTrue(help.output, help.output.contains("Usage:") && help.output.contains("lint")
        && help.output.contains("--ruleset"));

    Run licenses = run("--licenses");
    assertEquals(0, licenses.exitCode);
    assertTrue(licenses.output, licenses.output.contains("org.antlr:antlr4-runtime"));
  }

  @Test
  public void checkAndCountExpressionsAreNotSupported() throws Exception {
    // Both commands print the same message and exit 0, even though "absent.rules" does not exist.
    for (String command : new String[] {"check", "count_expressions"}) {
      Run run = run(command, "--ruleset=absent.rules");
      assertEquals(0, run.exitCode);
      assertEquals("This command is not currenctly supported.", run.output.trim());
    }
  }

  @Test
  public void noCommandFails() throws Exception {
    // With no arguments the command is null, and the exception message names it as "null".
    Run run = run();
    assertEquals(1, run.exitCode);
    assertTrue(run.output, run.output.contains("IllegalArgumentException: no such command: null"));
  }

  @Test
  public void serveAnswersUntilItsInputEndsThenExits() throws Exception {
    // One echo request, then end of input: the server answers the line and exits with 0 when its
    // input ends.
    Run run = runWithInput("{\"id\":1,\"action\":\"echo\"}\n", "serve");
    assertEquals(run.output, 0, run.exitCode);
    assertTrue(run.output,
        run.output.contains("{\"result\":{\"pong\":true},\"id\":1,\"status\":\"ok\"}"));
  }

  @Test
  public void lintReportsFindingsOfAValidRuleset() throws Exception {
    Run run = run("lint", rulesFile(
        "rules_version = '2';\n"
            + "service cloud.firestore {\n"
            + "  match /databases/{database}/documents {\n"
            + "    function isOwner(uid) {\n"
            + "      return request.auth.uid == uid;\n"
            + "    }\n"
            + "    match /users/{userId} {\n"
            + "      allow read, write: if isOwner(userId);\n"
            + "    }\n"
            + "    match /public/{rest=**} {\n"
            + "      allow read: if true;\n"
            + "    }\n"
            + "  }\n"
            + "}\n"));
    assertEquals(run.output, 0, run.exitCode);
    assertTrue(run.output, run.output.contains("=== Basic ruleset lint ==="));
    assertTrue(run.output, run.output.contains(
        " -  [SEVERE] Line 11: 'allow read' rule inside 'match /public/{rest=**}' gives broad"
            + " access to all documents and subcollections under public"));
  }

  @Test
  public void lintOfASyntaxErrorExitsWithTwo() throws Exception {
    Run run = run("lint", rulesFile(
        "service cloud.firestore {\n  match /a {\n    allow read: if a ==;\n  }\n}\n"));
    assertEquals(run.output, 2, run.exitCode);
    assertTrue(run.output, run.output.contains("=== Rules failed to compile ==="));
    assertTrue(run.output, run.output.contains(" -  [ERROR] Line 3, column 24: "));
  }
}
