/*
 * Returns a build id fixed at construction, giving the same stored string on every call without
 * reading anything.
 */
package com.google.firebase.crashlytics.buildtools.android.project;

import java.io.IOException;

public class StaticBuildIdReader implements BuildIdReader {
  private final String _buildId;

  public StaticBuildIdReader(String buildId) {
    _buildId = buildId;
  }

  @Override
  public String getBuildId() throws IOException {
    return _buildId;
  }
}
