/*
 * Registers the built-in functions a rules expression can call on a timestamp. Each call converts
 * the protobuf seconds and nanos to a ZonedDateTime in UTC through utc, then either reads one int
 * field from it or builds a new timestamp or duration. All int fields share the Field class, each
 * instance carrying its own extractor, so field only pairs a member name with a lambda.
 */
package com.google.firebase.rules.runtime.impl.types;

import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.DURATION;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.INT;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.TIMESTAMP;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.common.FunctionTemplate.TimestampMembers;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.protobuf.Duration;
import com.google.protobuf.Timestamp;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.function.Function;

/** Supplies the functions callable on a timestamp; its fields are read in UTC. */
public class TimestampType extends AbstractTypeProvider {

  public TimestampType() {
    super(TIMESTAMP);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> builder) {
    // Each extractor widens the int from java.time to long because the Field function type returns
    // Long.
    field(builder, TimestampMembers.YEAR, t -> (long) t.getYear());
    field(builder, TimestampMembers.MONTH, t -> (long) t.getMonthValue());
    field(builder, TimestampMembers.DAY, t -> (long) t.getDayOfMonth());
    // 1 is Monday, 7 is Sunday.
    field(builder, TimestampMembers.DAY_OF_WEEK, t -> (long) t.getDayOfWeek().getValue());
    field(builder, TimestampMembers.DAY_OF_YEAR, t -> (long) t.getDayOfYear());
    field(builder, TimestampMembers.HOURS, t -> (long) t.getHour());
    field(builder, TimestampMembers.MINUTES, t -> (long) t.getMinute());
    field(builder, TimestampMembers.SECONDS, t -> (long) t.getSecond());
    field(builder, TimestampMembers.NANOS, t -> (long) t.getNano());
    // toEpochMilli drops nanos below a whole millisecond: seconds 1 with nanos 999900000 gives
    // 1999.
    field(builder, TimestampMembers.TO_MILLIS, t -> t.toInstant().toEpochMilli());
    builder.put(TimestampMembers.DATE.getFunctionName(), new Date());
    builder.put(TimestampMembers.TIME.getFunctionName(), new Time());
  }

  private static void field(
      ImmutableMap.Builder<String, BuiltinFunction> builder,
      TimestampMembers member,
      Function<ZonedDateTime, Long> value) {
    builder.put(member.getFunctionName(), new Field(member, value));
  }

  /**
   * Instant.ofEpochSecond folds the nanos into the seconds, and the UTC offset makes every field
   * independent of the JVM's default zone.
   */
  private static ZonedDateTime utc(ExecutionRequest request) {
    Timestamp timestamp = request.getOperand().getTimestampValue();
    return Instant.ofEpochSecond(timestamp.getSeconds(), timestamp.getNanos())
        .atZone(ZoneOffset.UTC);
  }

  private static ExecutionResponse respond(Object value) {
    return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(value));
  }

  /** One int field of the date or time. */
  @FunctionExpects(output = INT)
  private static class Field extends GuardedRuntimeFunction {
    /**
     * Extracts one field from the UTC date-time; supplied by register through field.
     */
    private final Function<ZonedDateTime, Long> value;

    Field(TimestampMembers member, Function<ZonedDateTime, Long> value) {
      super(member, TIMESTAMP);
      this.value = value;
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      return respond(value.apply(utc(request)));
    }
  }

  /** Midnight of the same day. */
  @FunctionExpects(output = TIMESTAMP)
  private static class Date extends GuardedRuntimeFunction {
    Date() {
      super(TimestampMembers.DATE, TIMESTAMP);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      // The result has nanos 0: seconds 104400 with nanos 500000000 (5 hours into the second day)
      // gives seconds 86400.
      return respond(Timestamp.newBuilder()
          .setSeconds(utc(request).toLocalDate().atStartOfDay(ZoneOffset.UTC).toEpochSecond())
          .build());
    }
  }

  /** The time since midnight of the same day. */
  @FunctionExpects(output = DURATION)
  private static class Time extends GuardedRuntimeFunction {
    Time() {
      super(TimestampMembers.TIME, TIMESTAMP);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      // The same input gives a duration of 18000 seconds and 500000000 nanos; toSecondOfDay drops
      // the fraction, which getNano restores.
      ZonedDateTime t = utc(request);
      return respond(Duration.newBuilder()
          .setSeconds(t.toLocalTime().toSecondOfDay())
          .setNanos(t.getNano())
          .build());
    }
  }
}
