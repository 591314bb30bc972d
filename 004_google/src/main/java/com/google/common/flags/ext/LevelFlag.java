package com.google.common.flags.ext;

import com.google.common.base.Preconditions;
import com.google.common.flags.Flag;
import com.google.common.flags.InvalidFlagValueException;

import java.util.logging.Level;

import javax.annotation.Nullable;

/**
 * A flag of type {@link Level}.
 *
 */
public final class LevelFlag extends Flag<Level> {

  private LevelFlag(@Nullable Level defaultValue) {
    super(defaultValue);
  }

  /**
   * Returns a flag.
   *
   * @param defaultValue the default value
   */
  public static LevelFlag of(Level defaultValue) {
    // A null default is refused here; nullValue() is the way to get one.
    Preconditions.checkNotNull(defaultValue);
    return new LevelFlag(defaultValue);
  }

  /**
   * Returns a flag storing a null value.
   */
  public static Flag<Level> nullValue() {
    return new LevelFlag(null);
  }

  @Override protected Level parse(String text) throws InvalidFlagValueException {
    try {
      // Level.parse accepts level names and integer values. The cause is dropped below; only its
      // message is kept.
      return Level.parse(text);
    } catch (IllegalArgumentException e) {
      throw new InvalidFlagValueException(e.getMessage());
    }
  }
}
