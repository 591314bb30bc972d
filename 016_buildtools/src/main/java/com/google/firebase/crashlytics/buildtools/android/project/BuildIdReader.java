package com.google.firebase.crashlytics.buildtools.android.project;

import java.io.IOException;

/** Gives the id of the build. */
public interface BuildIdReader {
  String getBuildId() throws IOException;
}
