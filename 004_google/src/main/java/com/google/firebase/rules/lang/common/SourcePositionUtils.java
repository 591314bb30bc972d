package com.google.firebase.rules.lang.common;

import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.List;

/**
 * Helpers for {@link SourcePosition}s.
 */
public final class SourcePositionUtils {
  private SourcePositionUtils() {}

  /**
   * Returns the position with the name of the file its file index points at. A position whose
   * index is outside the list is returned unchanged.
   */
  public static SourcePosition fillFileName(SourcePosition position, List<File> files) {
    int index = position.getFileIndex();
    if (index < 0 || index >= files.size()) {
      return position;
    }
    return position.toBuilder().setFileName(files.get(index).getName()).build();
  }
}
