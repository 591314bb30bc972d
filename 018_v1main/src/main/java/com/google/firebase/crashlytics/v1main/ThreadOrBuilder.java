package com.google.firebase.crashlytics.v1main;

/**
 * Read-only view of a thread, shared by the message and its builder. Only threadId, sysThreadId
 * and threadState have has-methods. For those three a caller can tell an unset field from one set
 * to zero. For every other field, "", false or 0 reads the same as absent. getThreadStateValue
 * returns the raw number from the wire, which may match no named Thread.State constant.
 * getThreadState gives the enum form of that number. Frames run from the top of the stack to the
 * bottom, so index 0 is the top frame. signal, signalCode and crashAddress carry meaning only when
 * getCrashed is true, and are to be ignored otherwise. A subtitle may be empty even for a crashed
 * thread.
 */
public interface ThreadOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * Whether this thread crashed.
   * </pre>
   *
   * @return The crashed.
   */
  boolean getCrashed();

  /**
   * <pre>
   * The name of this thread.
   * </pre>
   *
   * @return The name.
   */
  String getName();
  /**
   * <pre>
   * The name of this thread.
   * </pre>
   *
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString
      getNameBytes();

  /**
   * <pre>
   * The name of the queue for which this thread is serving submitted blocks.
   * </pre>
   *
   * @return The queue.
   */
  String getQueue();
  /**
   * <pre>
   * The name of the queue for which this thread is serving submitted blocks.
   * </pre>
   *
   * @return The bytes for queue.
   */
  com.google.protobuf.ByteString
      getQueueBytes();

  /**
   * <pre>
   * The name of the signal delivered to the thread.
   * Ignore if not a crashed thread.
   * </pre>
   *
   * @return The signal.
   */
  String getSignal();
  /**
   * <pre>
   * The name of the signal delivered to the thread.
   * Ignore if not a crashed thread.
   * </pre>
   *
   * @return The bytes for signal.
   */
  com.google.protobuf.ByteString
      getSignalBytes();

  /**
   * <pre>
   * A more specific note about the error signal delivered to the thread.
   * Ignore if not a crashed thread.
   * </pre>
   *
   * @return The signalCode.
   */
  String getSignalCode();
  /**
   * <pre>
   * A more specific note about the error signal delivered to the thread.
   * Ignore if not a crashed thread.
   * </pre>
   *
   * @return The bytes for signalCode.
   */
  com.google.protobuf.ByteString
      getSignalCodeBytes();

  /**
   * <pre>
   * The address that caused the signal, if it is relevant to the type
   * of signal.
   * Ignore if not a crashed thread.
   * </pre>
   *
   * @return The crashAddress.
   */
  long getCrashAddress();

  /**
   * <pre>
   * A short summary string of the reason why the signal was sent.
   * </pre>
   *
   * @return The title.
   */
  String getTitle();
  /**
   * <pre>
   * A short summary string of the reason why the signal was sent.
   * </pre>
   *
   * @return The bytes for title.
   */
  com.google.protobuf.ByteString
      getTitleBytes();

  /**
   * <pre>
   * Additional display detail or location information.
   * May be empty.
   * </pre>
   *
   * @return The subtitle.
   */
  String getSubtitle();
  /**
   * <pre>
   * Additional display detail or location information.
   * May be empty.
   * </pre>
   *
   * @return The bytes for subtitle.
   */
  com.google.protobuf.ByteString
      getSubtitleBytes();

  /**
   * <pre>
   * Whether this thread is blamed.
   * </pre>
   *
   * @return The blamed.
   */
  boolean getBlamed();

  /**
   * <pre>
   * Frames, starting at the top of stack and continuing through to
   * the bottom of stack.
   * </pre>
   */
  java.util.List<Frame>
      getFramesList();
  /**
   * <pre>
   * Frames, starting at the top of stack and continuing through to
   * the bottom of stack.
   * </pre>
   */
  Frame getFrames(int index);
  /**
   * <pre>
   * Frames, starting at the top of stack and continuing through to
   * the bottom of stack.
   * </pre>
   */
  int getFramesCount();
  /**
   * <pre>
   * Frames, starting at the top of stack and continuing through to
   * the bottom of stack.
   * </pre>
   */
  java.util.List<? extends FrameOrBuilder>
      getFramesOrBuilderList();
  /**
   * <pre>
   * Frames, starting at the top of stack and continuing through to
   * the bottom of stack.
   * </pre>
   */
  FrameOrBuilder getFramesOrBuilder(
      int index);

  /**
   * <pre>
   * An identifier of the thread, unique within this crash report.
   * </pre>
   *
   * @return Whether the threadId field is set.
   */
  boolean hasThreadId();
  /**
   * <pre>
   * An identifier of the thread, unique within this crash report.
   * </pre>
   *
   * @return The threadId.
   */
  long getThreadId();

  /**
   * <pre>
   * The system identifier of the thread, as reported by system APIs.
   * </pre>
   *
   * @return Whether the sysThreadId field is set.
   */
  boolean hasSysThreadId();
  /**
   * <pre>
   * The system identifier of the thread, as reported by system APIs.
   * </pre>
   *
   * @return The sysThreadId.
   */
  long getSysThreadId();

  /**
   * <pre>
   * An optional thread state, if reported.
   * </pre>
   *
   * @return Whether the threadState field is set.
   */
  boolean hasThreadState();
  /**
   * <pre>
   * An optional thread state, if reported.
   * </pre>
   *
   * @return The enum numeric value on the wire for threadState.
   */
  int getThreadStateValue();
  /**
   * <pre>
   * An optional thread state, if reported.
   * </pre>
   *
   * @return The threadState.
   */
  Thread.State getThreadState();
}
