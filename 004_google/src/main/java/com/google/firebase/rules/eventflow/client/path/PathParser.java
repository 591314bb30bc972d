/*
 * Parses URL path templates such as "a/{id}/{rest=**}" into literal segment nodes and capture
 * nodes, collecting syntax errors rather than stopping at the first one. parse builds a Parser
 * whose error channel appends to a list. It then wraps the nodes and an immutable copy of the
 * errors in a ParseResult. Callers inspect errors() or errorMessage() to decide whether the path
 * is usable. A Parser is a single-use cursor: its position only moves forward, so each instance
 * parses one input once.
 */
package com.google.firebase.rules.eventflow.client.path;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.net.UrlEscapers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class PathParser {
  private PathParser() {}

  /**
   * A "+" stays a literal plus, as in a path segment. URLDecoder throws IllegalArgumentException on
   * a malformed % escape, which segment() catches. UTF-8 is always supported, so the catch cannot
   * fire.
   */
  public static final Function<String, String> URL_SEGMENT_DECODER =
      (String input) -> {
        try {
          // Example: "a+b%20c" is rewritten to "a%2Bb%20c" and decodes to "a+b c".
          return URLDecoder.decode(input.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
          throw new IllegalArgumentException(e);
        }
      };

  /**
   * Leaves "+" unescaped, which matches the decoder's treatment of "+" as a literal.
   */
  public static final Function<String, String> URL_SEGMENT_ENCODER =
      UrlEscapers.urlPathSegmentEscaper()::escape;

  /**
   * Parses a URL path for syntactic errors and returns a {@link ParseResult}.
   *
   * <p>Note that the validation only checks for syntactic errors.
   *
   * <p>This method also does not perform any validation on the binding name.
   *
   * @param path The path to parse.
   * @param segmentDecoder A function to decode individual path segments.
   * @return The parsed path nodes together with any errors that were found.
   */
  public static ParseResult parse(CharSequence path, Function<String, String> segmentDecoder) {
    List<ParseError> parseErrors = new ArrayList<>();
    // The channel only appends, so errors stay in the order the parser finds them.
    ErrorChannel errorChannel = (errorMessage, parseText, offset) -> parseErrors.add(ParseError.create(errorMessage, parseText, offset));
    ImmutableList<PathNode> pathNodes = new Parser(path, errorChannel, segmentDecoder).parse();
    // Copied after parsing ends, so the result does not share the mutable list.
    ImmutableList<ParseError> immutableErrors = ImmutableList.copyOf(parseErrors);
    return ParseResult.create(pathNodes, immutableErrors);
  }

  @AutoValue
  public abstract static class ParseError {
    public static ParseError create(String errorMessage, CharSequence parseText, int offset) {
      return new AutoValue_PathParser_ParseError(errorMessage, parseText.toString(), offset);
    }
    public abstract String errorMessage();
    public abstract String parseText();
    public abstract int offset();

    @Override
    public String toString() {
      // Example: an empty segment found at offset 3 prints "[3:/] Empty path segments are not
      // permitted.".
      return String.format("[%d:%s] %s", offset(), parseText(), errorMessage());
    }
  }

  @AutoValue
  public abstract static class ParseResult {
    public static ParseResult create(List<PathNode> pathNodes, List<ParseError> parseErrors) {
      return new AutoValue_PathParser_ParseResult(pathNodes, parseErrors);
    }
    public abstract List<PathNode> pathNodes();
    public abstract List<ParseError> errors();
    /**
     * True when there is at least one capture node, single- or multi-segment; Path.parse rejects
     * such input.
     */
    public boolean isMatcher() {
      return !matchVariables().isEmpty();
    }
    public List<String> matchVariables() {
      // Names come back in path order, repeats included; a capture whose identifier was missing
      // contributes an empty string.
      return pathNodes().stream()
          .filter((node) -> node instanceof CaptureNode)
          .map((node) -> node.text().toString())
          .collect(Collectors.toList());
    }
    public String errorMessage() {
      // One line per error; empty when there are no errors.
      return this.errors().stream().map(ParseError::toString).collect(Collectors.joining("\n"));
    }
  }

  public interface PathNode {
    CharSequence text();
    int offset();
  }

  @AutoValue
  abstract static class SegmentNode implements PathNode {
    @Override
    public abstract CharSequence text();
    @Override
    public abstract int offset();
    @Override
    public String toString() {
      return String.format("(%d:SEGMENT %s)", offset(), text());
    }

    public static SegmentNode create(CharSequence text, int offset) {
      return new AutoValue_PathParser_SegmentNode(text, offset);
    }
  }

  @AutoValue
  abstract static class CaptureNode implements PathNode {
    @Override
    public abstract CharSequence text();
    @Override
    public abstract int offset();
    public abstract boolean multiSegment();
    @Override
    public String toString() {
      // Example: "{rest=**}" with '{' at offset 3 prints "(4:MATCH_MANY rest)"; a capture without
      // "=" prints MATCH_ANY.
      return String.format("(%d:MATCH_%s %s)", offset(), multiSegment() ? "MANY" : "ANY", text());
    }

    public static CaptureNode create(CharSequence text, int offset, boolean multiSegment) {
      return new AutoValue_PathParser_CaptureNode(text, offset, multiSegment);
    }
  }

  /**
   * The parser implementation.
   *
   * <p>The parsing implementation is a simple handwritten parser.
   *
   * <p>For example, the `id` content allows most URL delimiters, and a missing leading slash on the
   * first path segment is fine.
   *
   * <p>Errors are reported via an error channel that collects errors but otherwise expects the
   * parse to continue, returning whatever path could be parsed.
   */
  static class Parser {
    private static final char EQUALS = '=';
    private static final char STAR = '*';
    private static final char SLASH = '/';
    private static final char LBRACKET = '{';
    private static final char RBRACKET = '}';
    /**
     * Sorted once here so PCHAR can use a binary search.
     */
    private static final char[] SORTED_PCHARS = sortedPchars();

    private static char[] sortedPchars() {
      // Leaves out '/', '{' and '}', which end a segment; '*', '=' and '%' are included, so "a*b"
      // is plain literal text and escapes reach the decoder intact.
      char[] pchars = "~@#$%&.,?:;+*='[]()-".toCharArray();
      Arrays.sort(pchars);
      return pchars;
    }
    private static final CharMatcher PCHAR =
        c -> Arrays.binarySearch(SORTED_PCHARS, c) >= 0;
    /**
     * ASCII letters, digits and underscore; used alone for capture identifiers and together with
     * PCHAR for segment text.
     */
    private static final CharMatcher ID_CHAR =
        c ->
            (c >= 'a' && c <= 'z')
                || (c >= '0' && c <= '9')
                || (c >= 'A' && c <= 'Z')
                || c == '_';

    private final ErrorChannel errors;
    private final CharSequence input;
    private final Function<String, String> segmentDecoder;
    private final int inputLength;
    /**
     * Every step reads the character at this index; each successful consume advances it by exactly
     * one.
     */
    private int position = 0;

    Parser(
        CharSequence input,
        ErrorChannel errors,
        Function<String, String> segmentDecoder) {
      this.input = input;
      this.inputLength = input.length();
      this.errors = errors;
      this.segmentDecoder = segmentDecoder;
    }

    ImmutableList<PathNode> parse() {
      ImmutableList.Builder<PathNode> pathNodes = ImmutableList.builder();
      // Only captures written with two or more stars are counted; more than one per path is an
      // error.
      long multiSegmentMatcherCount = 0;

      // On the first pass no leading slash is needed, since position is still 0, so "a/b" and
      // "/a/b" both parse; every later segment needs a slash. Empty input skips the loop and
      // yields no nodes and no errors.
      while (!eof() && (consumeChar(SLASH) || this.position == 0)) {
        // Trailing slash, e.g. "a/": the slash was consumed and nothing follows, so the error
        // offset is the input length.
        if (eof()) {
          this.errors.reportError(
              "Unexpected end of input at start of path segment.", "<eof>", this.inputLength);
          break;
        }
        // For "a//b" the second slash is not consumed here; the next pass takes it as the
        // separator, and no node is added for the empty segment.
        if (matchesChar(SLASH)) {
          this.errors.reportError(
              "Empty path segments are not permitted.", String.valueOf(SLASH), this.position);
          continue;
        }
        if (consumeChar(LBRACKET)) {
          int startPos = this.position;
          CaptureNode captureNode = capture();
          pathNodes.add(captureNode);
          // The short-circuit means only multi-segment captures are counted; the error fires at
          // the second and each later one, with the offset just past its '{'.
          if (captureNode.multiSegment() && ++multiSegmentMatcherCount > 1) {
            this.errors.reportError(
                "Too many multi-segment captures expressions in path.",
                captureNode.text(),
                startPos);
          }
        } else if (matchesChar(ID_CHAR) || matchesChar(PCHAR)) {
          pathNodes.add(segment());
        } else {
          // Any other character ends the path; the check after the loop reports the rest.
          break;
        }
      }
      // Example: "a/b!" yields segments "a" and "b", then '!' fails the slash check, so "!" is
      // reported at offset 3.
      if (!eof()) {
        this.errors.reportError(
            "Unrecognized character(s) at end of path.",
            this.input.subSequence(this.position, this.inputLength),
            this.position);
      }
      return pathNodes.build();
    }

    private SegmentNode segment() {
      int start = position;
      // Greedy: takes the longest run of ID or pchar characters, so "a{b}" gives segment "a" and
      // then "{b}" is reported as unrecognized.
      while (consumeChar(ID_CHAR) || consumeChar(PCHAR)) {}
      String predecode = this.input.subSequence(start, this.position).toString();
      String decoded = predecode;
      try {
        // Decoding happens after the path is split on '/', so a separator produced by decoding
        // stays inside this segment's text.
        decoded = this.segmentDecoder.apply(predecode);
      } catch (IllegalArgumentException e) {
        // The raw text is kept as the node's text and parsing goes on.
        this.errors.reportError("Could not URL decode path segment.", predecode, start);
      }
      return SegmentNode.create(decoded, start);
    }

    private CaptureNode capture() {
      // Position just past '{'; also becomes the node's offset.
      int start = position;
      StringBuilder variableId = new StringBuilder();
      // Only ID_CHAR counts, so in "{a-b}" the identifier is "a" and the '-' is then reported as a
      // missing '}'.
      while (consumeChar(ID_CHAR)) {}
      if (start != this.position) {
        variableId.append(this.input.subSequence(start, this.position));
      } else {
        errors.reportError(
            "Expected variable identifier at start of capture expression.",
            currCharOrEof(),
            this.position);
      }
      // Without "=", the capture is built exactly like "{id=*}": single-segment.
      boolean multiSegment = false;
      if (consumeChar(EQUALS)) {
        int startPattern = this.position;
        int captureCount = 0;
        while (consumeChar(STAR)) {
          captureCount++;
        }
        // Zero stars ("{id=}") or three or more ("{id=***}") are errors, but the node is still
        // returned; three or more stars still set multiSegment.
        if (captureCount <= 0 || captureCount > 2) {
          // The pattern may run to the end of the input.
          String patternText =
              startPattern < this.inputLength
                  ? String.valueOf(this.input.charAt(startPattern))
                  : "<eof>";
          this.errors.reportError(
              "Invalid capture expression, expected " + STAR + " or " + STAR + STAR + ".",
              patternText,
              startPattern);
        }
        multiSegment = captureCount >= 2;
      }
      // The cursor stays on the unexpected character, so parse resumes there: a '/' starts the
      // next segment, anything else ends the path and is reported.
      if (!matchesChar(RBRACKET)) {
        this.errors.reportError(
            "Expected '" + RBRACKET + "' at end of capture expression.", currCharOrEof(), this.position);
      } else {
        this.position++;
      }
      // variableId is empty when the identifier was missing.
      return CaptureNode.create(variableId, start, multiSegment);
    }

    /**
     * consumeChar advances by one only on a match; matchesChar just peeks without moving.
     */
    private boolean consumeChar(CharMatcher charMatcher) {
      if (!eof() && charMatcher.matches(currChar())) {
        this.position++;
        return true;
      }
      return false;
    }

    private boolean consumeChar(char c) {
      if (!eof() && c == currChar()) {
        this.position++;
        return true;
      }
      return false;
    }

    private boolean matchesChar(CharMatcher charMatcher) {
      return !eof() && charMatcher.matches(currChar());
    }

    private boolean matchesChar(char c) {
      return !eof() && c == currChar();
    }

    private String currCharOrEof() {
      return eof() ? "<eof>" : String.valueOf(currChar());
    }

    private char currChar() {
      return this.input.charAt(this.position);
    }

    /**
     * Every advance checks eof() first, so position never passes the end and equality is enough.
     */
    private boolean eof() {
      return this.position == this.inputLength;
    }

    @FunctionalInterface
    private interface CharMatcher {
      boolean matches(char c);
    }
  }
}
