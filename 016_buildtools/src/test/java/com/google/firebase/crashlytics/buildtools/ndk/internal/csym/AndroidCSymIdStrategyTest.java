/*
 * Checks that AndroidCSymIdStrategy, built on the stripped-library output folder, takes an
 * unstripped library's id from the stripped copy with the same file name under the matching
 * architecture folder.
 */
package com.google.firebase.crashlytics.buildtools.ndk.internal.csym;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AndroidCSymIdStrategyTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void idIsSha1OfTheStrippedLibraryUnderTheSameArchitecture() throws Exception {
    // The unstripped folder's -hard suffix must still match the plain armeabi-v7a folder, and the
    // x86 copy must not be used.
    File unstripped = new File(tmp.newFolder("obj", "armeabi-v7a-hard"), "libfoo.so");
    Files.writeString(unstripped.toPath(), "unstripped");
    File libsOut = tmp.newFolder("libs");
    Files.writeString(new File(tmp.newFolder("libs", "armeabi-v7a"), "libfoo.so").toPath(), "abc");
    Files.writeString(new File(tmp.newFolder("libs", "x86"), "libfoo.so").toPath(), "other arch");

    // The expected id is the SHA-1 hex of the armeabi-v7a copy's content, not of the unstripped
    // file's.
    assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d",
        new AndroidCSymIdStrategy(libsOut).createCSymIdForLibrary(unstripped));
  }
}
