/*
 * Tests FirestoreEmulatorCliOptions.parse: named options land in public fields, defaults apply
 * when an option is absent, unknown options are ignored, and bad values or inconsistent mode flags
 * throw. Options that end the process go through main in a child JVM, whose exit code and standard
 * output run collects.
 */
package com.google.cloud.datastore.emulator.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.beust.jcommander.ParameterException;
import java.io.File;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class FirestoreEmulatorCliOptionsTest {
  /** Runs parse in a child JVM, since --licenses, --version and "create" end the process. */
  public static void main(String[] args) throws Exception {
    FirestoreEmulatorCliOptions.parse(args);
  }

  @Test
  public void parseGivesTheNamedOptions() throws Exception {
    FirestoreEmulatorCliOptions cli = FirestoreEmulatorCliOptions.parse(new String[] {
        "--host=0.0.0.0", "--port=9090", "--websocket_port=9150", "--rules=firestore.rules",
        "--functions_emulator=localhost:9002", "--project_id=demo", "--single_project_mode",
        "--single_project_mode_error"});
    assertEquals("0.0.0.0", cli.host);
    assertEquals(9090, cli.port);
    // websocketPort is an Integer, so when the option is absent it stays null rather than zero, as
    // the defaults check shows.
    assertEquals(Integer.valueOf(9150), cli.websocketPort);
    assertEquals("firestore.rules", cli.rulesFile);
    assertEquals("localhost:9002", cli.functionsEmulatorHostAndPort);
    assertEquals("demo", cli.projectId);
    assertTrue(cli.singleProjectMode);
    assertTrue(cli.singleProjectModeError);

    FirestoreEmulatorCliOptions defaults = FirestoreEmulatorCliOptions.parse(new String[0]);
    assertEquals("localhost", defaults.host);
    assertEquals(8080, defaults.port);
    assertNull(defaults.websocketPort);
  }

  @Test
  public void unknownOptionsAreIgnoredBadValuesAndInconsistentModesRejected() throws Exception {
    // The catch-all positional parameter takes an unknown option, so it is ignored.
    assertEquals(9, FirestoreEmulatorCliOptions.parse(new String[] {"--no_such_option=1", "--port=9"}).port);
    assertThrows(ParameterException.class,
        () -> FirestoreEmulatorCliOptions.parse(new String[] {"--port=abc"}));
    // Each mode flag on its own is refused, while the full set in the first test, with project_id
    // and both flags, is accepted.
    assertThrows(IllegalArgumentException.class,
        () -> FirestoreEmulatorCliOptions.parse(new String[] {"--single_project_mode"}));
    assertThrows(IllegalArgumentException.class,
        () -> FirestoreEmulatorCliOptions.parse(new String[] {"--single_project_mode_error"}));
  }

  @Test
  public void licensesVersionAndCreateExitZero() throws Exception {
    Result licenses = run("--licenses");
    assertEquals(0, licenses.exitCode);
    assertTrue(licenses.out.contains("JCommander (com.beust:jcommander) - Apache License 2.0"));
    assertEquals("cloud-firestore-emulator 1.17.4\n", run("--version").out);
    // The create command, even with another option after it, exits 0 and writes nothing to
    // standard output.
    Result create = run("create", "--port=1");
    assertEquals(0, create.exitCode);
    assertEquals("", create.out);
  }

  private static final class Result {
    int exitCode;
    String out;
  }

  private static Result run(String... args) throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // Four slots come before the copied args: the java binary, -cp, the current class path and
    // this test class as the main class.
    String[] cmd = new String[args.length + 4];
    cmd[0] = java;
    cmd[1] = "-cp";
    cmd[2] = System.getProperty("java.class.path");
    cmd[3] = FirestoreEmulatorCliOptionsTest.class.getName();
    System.arraycopy(args, 0, cmd, 4, args.length);
    // Standard error is discarded, so only standard output is captured and there is no unread
    // error pipe that could fill up.
    Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
    Result r = new Result();
    // Standard output is read to its end before waitFor, so a child that writes more than the pipe
    // buffer holds cannot stall waiting for a reader.
    r.out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    r.exitCode = p.waitFor();
    return r;
  }
}
