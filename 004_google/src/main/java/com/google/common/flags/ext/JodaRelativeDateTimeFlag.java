package com.google.common.flags.ext;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Supplier;
import com.google.common.flags.Flag;
import com.google.common.flags.InvalidFlagValueException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.MutableDateTime;
import org.joda.time.Period;
import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.format.ISOPeriodFormat;

/**
 * A flag that presents a {@link DateTime} set to a particular date, and optionally time.
 *
 * <p>The value to the flag is either an ISO8601-formatted date string (compatible with joda-time),
 * or two parts separated by "/", exactly one of which starts with "P" and is an ISO-compatible
 * period. The other part is an ISO8601-formatted date string or the empty string (which will
 * default to the current time in the local system's time zone). If the period comes second, the
 * flag value is the date plus the period, eg. "2012-04-01T12:34:12.123-08:00/P1D" yields
 * 2012-04-02T12:34:12.123-08:00. If the period comes first, the flag value is the date minus the
 * period, eg. "P1D/2012-04-01T12:34:12.123-08:00" yields 2012-03-31T12:34:12.123-08:00. An empty
 * value yields the current time.
 *
 * <p>Due to the nature of this "late parsing" a flag to hold a relative date and time, this flag
 * does not accept a default value. Instead, one supplies an initial value on flag construction.
 */
public final class JodaRelativeDateTimeFlag extends Flag<DateTime> {

  private static final String PERIOD_PREFIX = "P";
  private RoundingMode roundingMode;

  /**
   * Reads the wall clock on every call. parseDate takes the clock as an argument so other clocks
   * can be supplied.
   */
  private static final Supplier<Long> SYSTEM_CLOCK = new Supplier<Long>() {
    @Override
    public Long get() {
      return System.currentTimeMillis();
    }
  };


  /** A mode for rounding the absolute date. By default, using no rounding. */
  public enum RoundingMode {
    /** No rounding at all: feel free to use a timestamp with millisecond precision */
    NONE {
      @Override DateTime round(DateTime in) {
        return in;
      }
    },

    /**
     * Round down to midnight UTC. The result keeps the time zone of the input.
     */
    UTC_DAY {
      // For example, 2012-04-01T12:34-08:00 is 20:34 UTC. It rounds to 00:00 UTC on April 1, which
      // is returned as 2012-03-31T16:00-08:00. In zones off UTC the local time is therefore not
      // midnight.
      @Override DateTime round(DateTime in) {
        MutableDateTime mutableDate = in.toMutableDateTime(DateTimeZone.UTC);
        mutableDate.setMillisOfDay(0);

        return mutableDate.toDateTime(in.getZone());
      }
    },
    /**
     * This semicolon ends the constant list, which must come before the abstract method.
     */
    ;

    abstract DateTime round(DateTime in);
  }

  private JodaRelativeDateTimeFlag(DateTime date, RoundingMode roundingMode) {
    // The initial value is rounded with the same mode as later parsed values.
    super(roundingMode.round(date));

    this.roundingMode = roundingMode;
  }

  @Override protected DateTime parse(String text) throws InvalidFlagValueException {
    // A relative value is resolved against the current time each time it is parsed.
    return roundingMode.round(parseDate(SYSTEM_CLOCK, text));
  }

  /**
   * Parse a relative date according to the format in the class description.
   */
  @VisibleForTesting
  static DateTime parseDate(Supplier<Long> clock, String text) {
    if (text == null || text.isEmpty()) {
      // a little weird, but we have to return something
      return new DateTime(clock.get());
    }

    // do we have a period at all?
    if (!text.contains("/")) {
      return ISODateTimeFormat.dateTimeParser().parseDateTime(text);
    }

    // The limit of 2 splits only at the first '/'. It also keeps an empty trailing part, so "P1D/"
    // gives two parts and does not fail on parts[1].
    String[] parts = text.split("/", 2);
    boolean firstIsPeriod = parts[0].startsWith(PERIOD_PREFIX);
    boolean secondIsPeriod = parts[1].startsWith(PERIOD_PREFIX);

    // Exactly one of the two parts must be a period.
    if ((firstIsPeriod && secondIsPeriod) || (!firstIsPeriod && !secondIsPeriod)) {
      throw new IllegalArgumentException(
          "At least one part of a relative date must be an ISO8601 period\n" + String.valueOf(text));
    }

    String dateStr = secondIsPeriod ? parts[0] : parts[1];
    String periodStr = (firstIsPeriod ? parts[0] : parts[1]);
    // An empty date part means now, so "/P1D" is one day from now.
    DateTime date = dateStr.isEmpty()
          ? new DateTime(clock.get())
          : ISODateTimeFormat.dateTimeParser().parseDateTime(dateStr);

    Period period = ISOPeriodFormat.standard().parsePeriod(periodStr);

    // A period before the date is subtracted; a period after the date is added.
    return firstIsPeriod ? date.minus(period) : date.plus(period);
  }

  /** Parse a relative date and time string into an instance of the flag. */
  public static JodaRelativeDateTimeFlag newFlag(String text) {
    return newFlag(text, RoundingMode.NONE);
  }

  /** Parse a relative date and time string into an instance of the flag. */
  public static JodaRelativeDateTimeFlag newFlag(String text, RoundingMode roundingMode) {
    // The initial value is resolved when the flag is constructed, not when it is read.
    return new JodaRelativeDateTimeFlag(parseDate(SYSTEM_CLOCK, text), roundingMode);
  }
}
