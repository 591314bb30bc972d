package com.google.common.flags.ext;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.CharMatcher;
import com.google.common.base.Converter;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Verify;
import com.google.common.collect.ImmutableMap;
import com.google.common.flags.Flag;
import com.google.common.flags.InvalidFlagValueException;
import com.google.common.time.Durations;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/**
 * A flag of type {@link Duration}
 *
 * <p>You can find a definition of the duration syntax in the javadoc for DurationFactory.valueOf.
 *
 */
public final class DurationFlag extends Flag<Duration> {

  /**
   * Every alternative in the unit group of UNIT_PATTERN_STRING must have a key here. parseDuration
   * looks the matched unit up in this map and in nanosPerUnit, so the three lists have to change
   * together.
   */
  private static final ImmutableMap<String, ChronoUnit> CHRONO_UNIT_FOR_ABBREVIATION =
      new ImmutableMap.Builder<String, ChronoUnit>()
          .put("d", ChronoUnit.DAYS)
          .put("h", ChronoUnit.HOURS)
          .put("m", ChronoUnit.MINUTES)
          .put("s", ChronoUnit.SECONDS)
          .put("ms", ChronoUnit.MILLIS)
          .put("us", ChronoUnit.MICROS)
          .put("ns", ChronoUnit.NANOS)
          .build();

  /**
   * This is derived from the ChronoUnit rather than written out. A day is 86,400 s, so this is
   * 86,400,000,000,000 ns, which fits easily in a long.
   */
  private static final long NANOS_PER_DAY =
      CHRONO_UNIT_FOR_ABBREVIATION.get("d").getDuration().toNanos();
  private static final long NANOS_PER_HOUR =
      CHRONO_UNIT_FOR_ABBREVIATION.get("h").getDuration().toNanos();
  private static final long NANOS_PER_MINUTE =
      CHRONO_UNIT_FOR_ABBREVIATION.get("m").getDuration().toNanos();
  private static final long NANOS_PER_SECOND =
      CHRONO_UNIT_FOR_ABBREVIATION.get("s").getDuration().toNanos();
  private static final long NANOS_PER_MILLI =
      CHRONO_UNIT_FOR_ABBREVIATION.get("ms").getDuration().toNanos();
  private static final long NANOS_PER_MICRO =
      CHRONO_UNIT_FOR_ABBREVIATION.get("us").getDuration().toNanos();

  /**
   * Round trip: any string produced by doBackward parses back through doForward to an equal
   * Duration.
   */
  private static final Converter<String, Duration> DURATION_CONVERTER =
      new Converter<String, Duration>() {
        @Override
        protected Duration doForward(String durationString) {
          return parseDuration(durationString);
        }

        @Override
        protected String doBackward(Duration duration) {
          return formatDuration(duration);
        }
      };

  /**
   * (?x) makes the spaces in the pattern insignificant. Both number groups are optional, so a bare
   * unit such as "h" still matches, and parseDuration rejects it separately. "ms?" is greedy, so
   * "5ms" reads as milliseconds and never as minutes followed by a stray "s". A fraction may have
   * no digits after the dot ("1.h").
   */
  private static final String UNIT_PATTERN_STRING =
      "(?x) (?<whole>[0-9]+)? (?<frac>\\.[0-9]*)? (?<unit>d|h|ms?|s|us|ns)";

  /** See javadoc on DurationFactory.valueOf() */
  public static final class DurationFactory {
    /**
     * Parses a duration flag: A duration is a sequence of numbers, each followed by a unit suffix,
     * such as "3d8.5h20s". Currently accepted suffixes are "d", "h", "m", "s", "ms", "us", and
     * "ns". The duration may optionally be prefixed with a "+" or "-" symbol.
     *
     * <p>The table below lists equivalent durations and their breakdown.
     *
     * <table border="1">
     * <caption>Alternative duration values</caption>
     * <tr>
     * <th>Duration Value</th>
     * <th>Equivalent To</th>
     * </tr>
     * <tr>
     * <td>1.5h</td>
     * <td>1h30m</td>
     * </tr>
     * <tr>
     * <td>90m</td>
     * <td>1h30m</td>
     * </tr>
     * <tr>
     * <td>2.5m</td>
     * <td>2m30s</td>
     * </tr>
     * <tr>
     * <td>60s</td>
     * <td>1m</td>
     * </tr>
     * <tr>
     * <td>60000ms</td>
     * <td>1m</td>
     * </tr>
     * <tr>
     * <td>60000000us</td>
     * <td>1m</td>
     * </tr>
     * <tr>
     * <td>60000000000ns</td>
     * <td>1m</td>
     * </tr>
     * <tr>
     * <td>1.5d</td>
     * <td>36h</td>
     * </tr>
     * <tr>
     * <td>Some-fillter-value</td>
     * <td>Invalid Syntax</td>
     * </tr>
     * <tr>
     * <td>1. 2. 3.</td>
     * <td>Invalid Syntax</td>
     * </tr>
     * </table>
     *
     */
    public static Duration valueOf(String durationString) {
      return parseDuration(durationString);
    }

    private DurationFactory() {}
  }

  /** A Guava {@link Converter} that converts between a parsable string and a {@link Duration}. */
  public static Converter<String, Duration> converter() {
    // The same instance is returned on every call; it holds no state.
    return DURATION_CONVERTER;
  }

  /** A duration flag. duration must not be null. */
  public static Flag<Duration> value(Duration defaultValue) {
    // A null default is refused here; use nullValue() for that.
    return new DurationFlag(Preconditions.checkNotNull(defaultValue));
  }

  /** A duration flag. the default value is null. */
  public static Flag<Duration> nullValue() {
    return new DurationFlag(null);
  }

  /** A duration flag. The value defaults to zero. */
  public static Flag<Duration> zero() {
    return value(Duration.ZERO);
  }

  /**
   * A duration flag that does not allow negative values. {@code defaultValue} can be null (to
   * indicate there is no default).
   *
   */
  public static Flag<Duration> nonNegativeValue(@Nullable Duration defaultValue) {
    // Zero passes this constraint; only negative durations are rejected.
    return FlagBuilder.newBuilder(DURATION_CONVERTER)
        .addConstraint(d -> !d.isNegative(), "duration must not be negative")
        .withDefaultValue(defaultValue)
        .build();
  }

  /**
   * A duration flag that does not allow 0 or negative values. {@code defaultValue} can be null (to
   * indicate there is no default).
   *
   */
  public static Flag<Duration> positiveValue(@Nullable Duration defaultValue) {
    return FlagBuilder.newBuilder(DURATION_CONVERTER)
        .addConstraint(d -> !d.isNegative() && !d.isZero(), "duration must be positive")
        .withDefaultValue(defaultValue)
        .build();
  }

  /**
   * A duration flag. The default value defaults to null. If set, the value is restricted to be an
   * interval that's defined inclusively by a {@code minimum} and a {@code maximum} value (i.e. the
   * default value must pass <code>{@code min} <= default <= {@code max}</code>).
   *
   * @param defaultValue the default value, or null to indicate no default value.
   *
   */
  public static Flag<Duration> interval(
      @Nullable Duration defaultValue, Duration min, Duration max) {
    Preconditions.checkNotNull(min, "minimum value cannot be null");
    Preconditions.checkNotNull(max, "maximum value cannot be null");
    // Checked up front, so an interval that no value could satisfy fails when the flag is built,
    // not when it is parsed.
    Preconditions.checkArgument(
        min.compareTo(max) <= 0,
        "the minimum value (%s) must be <= to the maximum value (%s)",
        min,
        max);
    // Both bounds are inclusive. The messages print the bounds with Duration.toString (ISO form
    // such as PT1H), not in this flag's syntax.
    return FlagBuilder.newBuilder(DURATION_CONVERTER)
        .addConstraint(
            (Predicate<Duration>) d -> d.compareTo(min) >= 0,
            "duration cannot be less than " + String.valueOf(min))
        .addConstraint(
            (Predicate<Duration>) d -> d.compareTo(max) <= 0,
            "duration cannot be greater than " + String.valueOf(max))
        .withDefaultValue(defaultValue)
        .build();
  }

  /** Create a duration value defined as a number of days. */
  public static Flag<Duration> days(long defaultDays) {
    return value(Duration.ofDays(defaultDays));
  }

  /** Create a duration value defined as a number of hours. */
  public static Flag<Duration> hours(long defaultHours) {
    return value(Duration.ofHours(defaultHours));
  }

  /** Create a duration value defined as a number of minutes. */
  public static Flag<Duration> minutes(long defaultMinutes) {
    return value(Duration.ofMinutes(defaultMinutes));
  }

  /** Create a duration value defined as a number of seconds. */
  public static Flag<Duration> seconds(long defaultSeconds) {
    return value(Duration.ofSeconds(defaultSeconds));
  }

  /** Create a duration value defined as a number of milliseconds. */
  public static Flag<Duration> millis(long defaultMillis) {
    return value(Duration.ofMillis(defaultMillis));
  }

  /** Create a duration value defined as a number of microseconds. */
  public static Flag<Duration> micros(long defaultMicros) {
    return value(Durations.ofMicros(defaultMicros));
  }

  /** Create a duration value defined as a number of nanoseconds. */
  public static Flag<Duration> nanos(long defaultNanos) {
    return value(Duration.ofNanos(defaultNanos));
  }

  private DurationFlag(@Nullable Duration defaultValue) {
    super(defaultValue);
  }

  @Override
  protected String parsableStringValue(Duration value) {
    // The value is written with formatDuration, so the text parses back to the same value.
    return formatDuration(value);
  }

  @Override
  protected Duration parse(String text) throws InvalidFlagValueException {
    try {
      // NumberFormatException and failed Preconditions checks are both IllegalArgumentExceptions,
      // so every syntax or overflow error reaches the caller as InvalidFlagValueException.
      return parseDuration(text);
    } catch (IllegalArgumentException e) {
      throw new InvalidFlagValueException("Invalid syntax for Duration", e);
    }
  }

  private static final Pattern UNIT_PATTERN =
      Pattern.compile(UNIT_PATTERN_STRING);

  /**
   * This matches only ASCII 0-9, in step with the [0-9] classes in the pattern.
   */
  private static final CharMatcher ASCII_DIGIT = CharMatcher.inRange('0', '9');

  @VisibleForTesting
  static Duration parseDuration(String value) {
    Preconditions.checkArgument(value != null, "input value cannot be null");
    Preconditions.checkArgument(!value.isEmpty(), "input value cannot be empty");
    // These two exact checks run before trimming.
    Preconditions.checkArgument(!value.equals("-"), "input value cannot be '-'");
    Preconditions.checkArgument(!value.equals("+"), "input value cannot be '+'");
    value = CharMatcher.whitespace().trimFrom(value);
    // A bare "0" has no unit, so the loop would reject it. It is accepted here so that the "0"
    // written by formatDuration parses back.
    if ("0".equals(value)) { // Special-case it.
      return Duration.ZERO;
    }
    Duration duration = Duration.ZERO;

    boolean negative = false;
    boolean explicitlyPositive = false;
    if (value.startsWith("-")) {
      negative = true;
    } else if (value.startsWith("+")) {
      explicitlyPositive = true;
    }

    // Skip the sign character. The sign is applied once, at the end.
    int index = (negative || explicitlyPositive) ? 1 : 0;
    Matcher matcher = UNIT_PATTERN.matcher(value);
    // Requiring each match to begin exactly at index forbids gaps between terms. The loop stops at
    // the first spot where no term begins, and the check after the loop catches any leftover text.
    while (matcher.find(index) && matcher.start() == index) {
      // This rejects a match with no digit at all, such as "h" or ".s".
      Preconditions.checkArgument(ASCII_DIGIT.matchesAnyOf(matcher.group()));
      try {
        final String unit = matcher.group("unit");
        // A missing whole part counts as 0, as in ".5h". A value too large for a long throws
        // NumberFormatException.
        long whole = Long.parseLong(MoreObjects.firstNonNull(matcher.group("whole"), "0"));
        duration = duration.plus(Duration.of(whole, CHRONO_UNIT_FOR_ABBREVIATION.get(unit)));

        long nanosPerUnit = nanosPerUnit(unit);
        // Prefixing "0" turns ".5" into "0.5" and an absent fraction into "0". For example, "8.5h"
        // adds 8h and then (long)(3,600,000,000,000 * 0.5) = 1,800,000,000,000 ns, which is 30m.
        // The cast truncates, so parts of a nanosecond are dropped.
        double frac =
            Double.parseDouble("0" + MoreObjects.firstNonNull(matcher.group("frac"), ""));
        duration = duration.plus(Duration.ofNanos((long) (nanosPerUnit * frac)));
      } catch (ArithmeticException exn) {
        throw new IllegalArgumentException(exn);
      }
      index = matcher.end();
    }
    // This catches trailing unparsed text, for example a number without a unit ("5") or "1h x".
    if (index < value.length()) {
      throw new IllegalArgumentException("Could not parse entire duration: " + String.valueOf(value));
    }
    // The sign covers the whole sum, so "-1h30m" means minus 90 minutes.
    if (negative) {
      duration = duration.negated();
    }
    return duration;
  }

  private static long nanosPerUnit(String unit) {
    switch (unit) {
      case "d":
        return NANOS_PER_DAY;
      case "h":
        return NANOS_PER_HOUR;
      case "m":
        return NANOS_PER_MINUTE;
      case "s":
        return NANOS_PER_SECOND;
      case "ms":
        return NANOS_PER_MILLI;
      case "us":
        return NANOS_PER_MICRO;
      case "ns":
        return 1L;
      // The pattern allows only the units listed above, so this branch is not reached from
      // parseDuration.
      default:
        throw new IllegalArgumentException("Unknown duration unit: " + String.valueOf(unit));
    }
  }

  static String formatDuration(java.time.Duration duration) {
    // This matches the special case in parseDuration, so zero round-trips.
    if (duration.equals(java.time.Duration.ZERO)) {
      return "0";
    }
    StringBuilder sb = new StringBuilder();
    // The magnitude is formatted after a leading '-', so every part below is non-negative.
    if (duration.isNegative()) {
      sb.append('-');
      duration = duration.negated();
    }

    // The largest units come first, and each part is subtracted before the next is read. For
    // example, 36h30m1.005s is written "1d12h30m1s5ms". The output never contains fractions.
    long days = duration.toDays();
    if (days > 0) {
      sb.append(days).append("d");
      duration = duration.minusDays(days);
    }

    long hours = duration.toHours();
    if (hours > 0) {
      sb.append(hours).append("h");
      duration = duration.minusHours(hours);
    }

    long minutes = duration.toMinutes();
    if (minutes > 0) {
      sb.append(minutes).append("m");
      duration = duration.minusMinutes(minutes);
    }

    // After minutes are removed, getSeconds is the whole seconds below one minute.
    long seconds = duration.getSeconds();
    if (seconds > 0) {
      sb.append(seconds).append("s");
      duration = duration.minusSeconds(seconds);
    }

    // Only the sub-second nanos remain at this point, so this gives the millis part.
    long millis = duration.toMillis();
    if (millis > 0) {
      sb.append(millis).append("ms");
      duration = duration.minusMillis(millis);
    }

    long micros = Durations.toMicros(duration);
    if (micros > 0) {
      sb.append(micros).append("us");
      duration = duration.minus(Durations.ofMicros(micros));
    }

    long nanos = duration.toNanos();
    if (nanos > 0) {
      sb.append(nanos).append("ns");
      duration = duration.minusNanos(nanos);
    }
    // Every nanosecond must have been consumed by some unit.
    Verify.verify(
        duration.equals(java.time.Duration.ZERO),
        "problem formatting duration. partial format: %s; leftovers: %s",
        sb,
        duration);
    // A non-zero duration always yields at least one part.
    Verify.verify(sb.length() > 0, "problem formatting duration. leftovers: %s", duration);
    return sb.toString();
  }

}
