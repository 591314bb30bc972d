/*
 * Derives a csym id for an unstripped native library by finding its stripped counterpart under the
 * NDK libs output directory and taking its SHA-1. createCSymIdForLibrary checks that the directory
 * exists and maps the library's parent folder to an architecture name. It then walks the directory
 * tree with a filter that needs both the same file name and a parent folder equal to that
 * architecture. Exactly one match must turn up; none or several raise exceptions that point at the
 * -androidNdkLibsOut setting.
 */
package com.google.firebase.crashlytics.buildtools.ndk.internal.csym;

import com.google.common.collect.ImmutableList;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;

/**
 * Android strategy for generating a csym script id. The id is the SHA-1 hex digest of the stripped
 * library in the NDK libs output directory that matches the given unstripped library by name and
 * architecture.
 *
 */
public class AndroidCSymIdStrategy implements CSymIdStrategy {

  private final File _ndkLibsOutDir;

  private static final String NDKLIBSOUT_INCORRECT_CONFIG_MSG =
      "Is the -androidNdkLibsOut setting configured correctly?";

  /**
   * Android strategy for generating a csym script id.
   */
  public AndroidCSymIdStrategy(File ndkLibsOutDir) {
    _ndkLibsOutDir = ndkLibsOutDir;
  }

  @Override
  public String createCSymIdForLibrary(File unstrippedLibrary) throws IOException {

    if (!_ndkLibsOutDir.isDirectory()) {
      throw new IOException(String
          .format("Could not find NDK libs output directory '%s'. %s",
              _ndkLibsOutDir.getAbsolutePath(), NDKLIBSOUT_INCORRECT_CONFIG_MSG));
    }

    // The unstripped library must sit in a folder named for its ABI, e.g.
    // .../armeabi-v7a-hard/libfoo.so gives armeabi-v7a, so it can match the stripped copy's
    // folder.
    final String parentFolder = unstrippedLibrary.getParentFile().getName();
    final String arch;

    if (parentFolder.equals("armeabi-v7a-hard") ) {
        arch = "armeabi-v7a";
    } else {
        arch = parentFolder;
    }

    // TrueFileFilter as the directory filter makes listFiles descend into every subdirectory, so a
    // match may sit at any depth if its immediate parent is the architecture folder.
    List<File> matchingFiles =
        ImmutableList.copyOf(
            FileUtils.listFiles(
                _ndkLibsOutDir,
                new MatchingStrippedFileFilter(unstrippedLibrary, arch),
                TrueFileFilter.INSTANCE
            )
        );

    if (matchingFiles.isEmpty()) {
      throw new FileNotFoundException(
          "File matching "
              + unstrippedLibrary
              + " in "
              + _ndkLibsOutDir
              + " was not found. "
              + NDKLIBSOUT_INCORRECT_CONFIG_MSG);
    }

    // Two hits, e.g. the same library under two build folders, would make the id ambiguous, so
    // none is picked.
    if (matchingFiles.size() > 1) {
      throw new IllegalArgumentException(
          "Multiple files matching "
              + unstrippedLibrary
              + " in "
              + _ndkLibsOutDir
              + " were found. "
              + NDKLIBSOUT_INCORRECT_CONFIG_MSG);
    }

    File libFile = matchingFiles.get(0);
    if (!libFile.exists()) {
      throw new FileNotFoundException(
          libFile.getAbsolutePath() + " was not found. " + NDKLIBSOUT_INCORRECT_CONFIG_MSG);
    }

    return createSha1Hex(libFile);
  }

  /**
   * Streams the whole file through a buffer into a SHA-1 digest, giving 40 hex characters; the
   * stream is closed even when reading throws, and the IOException still propagates.
   */
  public static String createSha1Hex(File f) throws IOException {
    String sha1Hex = null;
    InputStream in = null;
    try {
      in = new BufferedInputStream(new FileInputStream(f));
      sha1Hex = DigestUtils.shaHex(in);
    } finally {
      IOUtils.closeQuietly(in);
    }
    return sha1Hex;
  }

  private final class MatchingStrippedFileFilter implements IOFileFilter {

    private final File _objFile;
    private final String _architecture;

    MatchingStrippedFileFilter(File objFile, String architecture) {
      _objFile = objFile;
      _architecture = architecture;
    }

    @Override
    public boolean accept(File file) {
      return accept(file, file.getName());
    }

    @Override
    public boolean accept(File file, String s) {
      // A file with the same name under another ABI folder is rejected.
      return s.equals(_objFile.getName()) && file.getParentFile().getName().equals(_architecture);
    }
  }
}
