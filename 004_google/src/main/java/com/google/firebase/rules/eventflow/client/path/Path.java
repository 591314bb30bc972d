package com.google.firebase.rules.eventflow.client.path;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.function.Function;
import java.util.stream.Collectors;

/** A collection of URL path segments. */
@AutoValue
public abstract class Path {
  public abstract ImmutableList<CharSequence> segments();

  /**
   * Returns the segments joined and encoded with {@code segmentEncoder}.
   *
   * <p>It is the caller's responsibility to guarantee the decoding function used by a {@link
   * PathMatcher} matches the encoding function passed to the method.
   *
   * @param segmentEncoder A function to encode each segment
   */
  public String toPath(Function<String, String> segmentEncoder) {
    // Segments are encoded one by one and joined with "/", with no leading slash. For example, ["a
    // b", "c"] with URL_SEGMENT_ENCODER gives "a%20b/c". An empty segment list gives "".
    return segments().stream()
        .map(CharSequence::toString)
        .map(segmentEncoder)
        .collect(Collectors.joining("/"));
  }

  public static Builder builder() {
    return new AutoValue_Path.Builder();
  }

  public static Path segment(CharSequence segment) {
    Builder builder = builder();
    builder.segmentsBuilder().add(segment);
    return builder.build();
  }

  public static Path segments(Iterable<? extends CharSequence> segments) {
    Builder builder = builder();
    builder.segmentsBuilder().addAll(segments);
    return builder.build();
  }

  /**
   * Builds a Path from literal segments only. Any capture expression or syntax error causes an
   * IllegalArgumentException. Segments hold the decoded text.
   */
  public static Path parse(CharSequence urlPath, Function<String, String> segmentDecoder) {
    PathParser.ParseResult parseResult = PathParser.parse(urlPath, segmentDecoder);
    // Checked before errors, so a path with captures reports the match-expression message even if
    // it also has syntax errors.
    Preconditions.checkArgument(!parseResult.isMatcher(), "Match expressions are not permitted within path values.");
    Preconditions.checkArgument(
        parseResult.errors().isEmpty(),
        "Errors parsing path:\n" + parseResult.errorMessage());
    Path.Builder path = Path.builder();
    // Only text is kept; node offsets are dropped.
    parseResult.pathNodes().stream().forEach(pathNode -> path.segmentsBuilder().add(pathNode.text()));
    return path.build();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract ImmutableList.Builder<CharSequence> segmentsBuilder();

    public abstract Path build();
  }
}
