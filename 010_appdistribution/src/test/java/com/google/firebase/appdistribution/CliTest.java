/*
 * Checks that Cli.parseOptions copies each flag's value into FirebaseAppDistributionOptions
 * unchanged and refuses bad input.
 */
package com.google.firebase.appdistribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CliTest {
  @Test
  public void parseOptionsGivesBackTheValuesGiven() {
    FirebaseAppDistributionOptions options =
        Cli.parseOptions(
            "--appId", "1:2:android:3",
            "--testers", "a@x.test,b@x.test",
            "--releaseNotesFile", "notes.txt",
            "--debug");
    assertEquals("1:2:android:3", options.getAppId());
    assertEquals("a@x.test,b@x.test", options.getTesters());
    // Giving only one half of a value and file pair leaves the other half null.
    assertNull(options.getTestersFile());
    assertEquals("notes.txt", options.getReleaseNotesFile());
    assertNull(options.getReleaseNotes());
    // --debug takes no value; its presence alone sets it.
    assertTrue(options.isDebug());
  }

  @Test
  public void unknownOptionOrMissingValueIsRefused() {
    assertThrows(IllegalArgumentException.class, () -> Cli.parseOptions("--bogus"));
    // A value flag given last, with nothing after it, counts as a missing value.
    assertThrows(IllegalArgumentException.class, () -> Cli.parseOptions("--appId"));
  }
}
