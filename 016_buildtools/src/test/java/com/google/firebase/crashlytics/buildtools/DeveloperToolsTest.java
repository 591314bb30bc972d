/*
 * Tests DeveloperTools from both entry points. main ends its JVM with an exit code, so it runs in
 * a child process whose output is read from files. gradleMain reports failure by throwing
 * PluginException, so it runs in place with standard output captured. Log levels, the user agent
 * and option parsing through CrashlyticsOptions are covered too.
 */
package com.google.firebase.crashlytics.buildtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.firebase.crashlytics.buildtools.exception.PluginException;
import com.google.firebase.crashlytics.buildtools.log.ConsoleLogger;
import com.google.firebase.crashlytics.buildtools.log.CrashlyticsLogger;
import com.google.firebase.crashlytics.buildtools.utils.PropertiesUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import org.apache.commons.cli.UnrecognizedOptionException;
import org.junit.Before;
import org.junit.Test;

public class DeveloperToolsTest {
  /**
   * A tool id that generateUserAgent recognizes and replaces with a readable label.
   */
  private static final String GRADLE = "com.crashlytics.tools.gradle.crashlytics-gradle";

  /**
   * The logger is set statically on DeveloperTools, so each test resets it to INFO and a level set
   * by an earlier -quiet or -verbose run does not carry over.
   */
  @Before
  public void resetLogger() {
    DeveloperTools.setLogger(new ConsoleLogger(CrashlyticsLogger.Level.INFO));
  }

  /** Runs main in its own JVM, as a user would; returns the exit code followed by stdout and stderr. */
  private static String[] runMain(String... args) throws Exception {
    // The child gets this JVM's java binary, class path and user.home, so it sees the same classes
    // and home folder.
    List<String> command = new ArrayList<>(Arrays.asList(
        new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-Duser.home=" + System.getProperty("user.home"),
        "-cp", System.getProperty("java.class.path"), DeveloperTools.class.getName()));
    command.addAll(Arrays.asList(args));
    // Output goes to temp files instead of pipes, so the child cannot stall on a full pipe while
    // waitFor waits.
    File out = File.createTempFile("out", ".txt");
    File err = File.createTempFile("err", ".txt");
    int code = new ProcessBuilder(command).redirectOutput(out).redirectError(err).start().waitFor();
    return new String[] {String.valueOf(code), Files.readString(out.toPath()), Files.readString(err.toPath())};
  }

  private static String stdoutOfGradleMain(String... args) {
    PrintStream saved = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The original stream is put back in finally, even when gradleMain throws.
    System.setOut(new PrintStream(bytes, true));
    try {
      DeveloperTools.gradleMain(args);
    } finally {
      System.setOut(saved);
    }
    return bytes.toString(StandardCharsets.UTF_8);
  }

  @Test
  public void mainHelpPrintsUsageAndExitsZero() throws Exception {
    String[] run = runMain("-help");
    assertEquals("0", run[0]);
    assertTrue(run[1].contains("usage: " + DeveloperTools.class.getName()));
    assertTrue(run[1].contains("-checkForUpdates"));
  }

  @Test
  public void mainWithoutCommandLogsErrorAndExitsOne() throws Exception {
    // Settings but no command: the run exits 1 with the missing-argument error on standard error.
    String[] run = runMain("-tool", GRADLE, "-version", "1.2");
    assertEquals("1", run[0]);
    assertTrue(run[2].contains("Required argument(s) missing. Use '-help' for valid arguments."));
  }

  @Test
  public void mainRunsTheCommandGiven() throws Exception {
    assertEquals("0", runMain("-checkForUpdates", "-tool", GRADLE, "-version", "1.2")[0]);
    // A failing command exits 1 and names itself on standard error.
    String[] upload = runMain("-uploadDeobs", "mapping.txt");
    assertEquals("1", upload[0]);
    assertTrue(upload[2].contains("uploadDeobs"));
  }

  @Test
  public void gradleMainTurnsFailureIntoPluginException() {
    try {
      // The command's failure becomes the PluginException cause, and the command name becomes its
      // message.
      DeveloperTools.gradleMain(new String[] {"-storeDeobs", "-obfuscating"});
      fail();
    } catch (PluginException e) {
      assertTrue(e.getCause() instanceof UnsupportedOperationException);
      assertEquals("storeDeobs", e.getMessage());
    }
    try {
      // -quiet alone gives no command, which shows up as an IllegalArgumentException cause.
      DeveloperTools.gradleMain(new String[] {"-quiet"});
      fail();
    } catch (PluginException e) {
      assertTrue(e.getCause() instanceof IllegalArgumentException);
    }
  }

  @Test
  public void quietHidesAndVerboseShowsDebugWithoutPassword() {
    // -quiet drops info output, so nothing reaches standard output.
    assertEquals("", stdoutOfGradleMain("-checkForUpdates", "-quiet"));
    // -verbose wins over -quiet, so the debug line echoing the arguments appears, and that line
    // leaves out the fabricPassword value.
    String verbose = stdoutOfGradleMain("-checkForUpdates", "-quiet", "-verbose", "-fabricPassword", "s3cret");
    assertTrue(verbose.contains("Invoked Crashlytics Developer Tools with arguments: checkForUpdates=true"));
    assertFalse(verbose.contains("s3cret"));
  }

  @Test
  public void userAgentNamesKnownTools() {
    // A known tool gives its label, then for, the OS, a slash and the version. An unknown id is
    // kept as given, followed by a space, the OS, a slash and the version.
    assertEquals("Crashlytics Gradle Plugin for Linux/1.2", DeveloperTools.generateUserAgent(GRADLE, "1.2", "Linux"));
    assertEquals("my.tool Linux/3", DeveloperTools.generateUserAgent("my.tool", "3", "Linux"));
  }

  @Test
  public void optionParsing() {
    // Flags without values, here quiet and verbose, read as true; value options keep the value
    // given.
    Properties p = PropertiesUtils.processArgs("t",
        new String[] {"-uploadDist", "app.apk", "-quiet", "-verbose", "-tool", GRADLE}, CrashlyticsOptions.createOptions());
    assertEquals("app.apk", p.getProperty("uploadDist"));
    assertEquals("true", p.getProperty("quiet"));
    assertEquals("true", p.getProperty("verbose"));
    assertEquals(GRADLE, p.getProperty("tool"));
    try {
      PropertiesUtils.processArgs("t", new String[] {"-bogus"}, CrashlyticsOptions.createOptions());
      fail();
    } catch (IllegalArgumentException e) {
      // An unknown option comes out as IllegalArgumentException with the parser's
      // UnrecognizedOptionException as its cause.
      assertTrue(e.getCause() instanceof UnrecognizedOptionException);
    }
  }
}
