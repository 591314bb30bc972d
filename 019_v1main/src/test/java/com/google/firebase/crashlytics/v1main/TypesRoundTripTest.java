/*
 * Builds an Event with a nested issue, a custom key, a thread and a frame, and checks that it
 * survives binary and JSON round trips unchanged. It also checks field presence and unknown enum
 * numbers after parsing.
 */
package com.google.firebase.crashlytics.v1main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.Timestamp;
import com.google.protobuf.util.JsonFormat;
import org.junit.Test;

public class TypesRoundTripTest {

  @Test
  public void eventRoundTripsThroughBytesAndJson() throws java.lang.Exception {
    // Thread here is the generated message of this package, which shadows java.lang.Thread.
    Event event = Event.newBuilder()
        .setEventId("e1")
        .setEventTime(Timestamp.newBuilder().setSeconds(1700000000L))
        .putCustomKeys("k", "v")
        .setIssue(Issue.newBuilder().setId("i1").setState(Issue.State.MUTED).setErrorType(ErrorType.ANR))
        .addThreads(Thread.newBuilder().setName("main").setThreadId(0L)
            .setThreadState(Thread.State.THREAD_STATE_BLOCKED)
            .addFrames(Frame.newBuilder().setSymbol("f").setLine(3)))
        .build();

    assertEquals(event, Event.parseFrom(event.toByteArray()));
    Event.Builder fromJson = Event.newBuilder();
    // The JSON text is merged into an empty builder; equality with the original shows that the
    // printer and parser keep the map, the enums and the repeated messages.
    JsonFormat.parser().merge(JsonFormat.printer().print(event), fromJson);
    assertEquals(event, fromJson.build());
  }

  @Test
  public void threadStateIsTheProtoEnumAndOptionalFieldsKeepPresence() throws java.lang.Exception {
    ThreadOrBuilder unset = Thread.parseFrom(Thread.newBuilder().setName("t").build().toByteArray());
    assertFalse(unset.hasThreadId());
    assertFalse(unset.hasThreadState());

    // Setting threadId to its default of 0 still marks it present. 99 has no named constant, so
    // the raw number survives parsing and getThreadState reports UNRECOGNIZED.
    ThreadOrBuilder zero = Thread.parseFrom(
        Thread.newBuilder().setThreadId(0L).setThreadStateValue(99).build().toByteArray());
    assertTrue(zero.hasThreadId());
    assertEquals(99, zero.getThreadStateValue());
    Thread.State state = zero.getThreadState();
    assertEquals(Thread.State.UNRECOGNIZED, state);
  }
}
