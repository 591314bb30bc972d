/*
 * Registers the built-in functions a rules expression can call on a string: size, case changes,
 * trim, regex match, replace and split, UTF-8 conversion, and index and range lookups. Functions
 * read the operand through operand and string arguments through argument, and wrap their Java
 * result with respond. The three regex functions compile their pattern on each call through
 * compile, which turns a syntax error into an invalid-regex evaluation error. Index and range
 * lookups convert the string to an array of code points first, so a character outside the Basic
 * Multilingual Plane counts as one position.
 */
package com.google.firebase.rules.runtime.impl.types;

import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.BOOL;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.BYTES;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.INT;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.LIST;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.NULL;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.STRING;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.common.FunctionTemplate.StringMembers;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.utils.OverloadedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.protobuf.ByteString;
import com.google.re2j.Pattern;
import com.google.re2j.PatternSyntaxException;

import java.util.Arrays;
import java.util.Locale;

/**
 * Supplies the functions callable on a string. Sizes and indexes count characters (code points);
 * regular expressions are RE2 syntax.
 */
public class StringType extends AbstractTypeProvider {

  public StringType() {
    super(STRING);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> builder) {
    builder.put(StringMembers.SIZE.getFunctionName(), new Size());
    builder.put(StringMembers.LOWER.getFunctionName(), new Lower());
    builder.put(StringMembers.UPPER.getFunctionName(), new Upper());
    builder.put(StringMembers.TRIM.getFunctionName(), new Trim());
    builder.put(StringMembers.MATCHES.getFunctionName(), new Matches());
    builder.put(StringMembers.REPLACE.getFunctionName(), new Replace());
    builder.put(StringMembers.SPLIT.getFunctionName(), new Split());
    builder.put(StringMembers.UTF8.getFunctionName(), new ToUtf8());
    // s[i] has a single INT variant, while s[i:j] is split into four overloads by which bounds are
    // omitted (null).
    builder.put(
        FunctionTemplate.BuiltInIndexFunction.LOOKUP_INDEX.getFunctionName(), new CharAtIndex());
    builder.put(
        FunctionTemplate.BuiltInRangeFunction.LOOKUP_RANGE.getFunctionName(),
        new OverloadedRuntimeFunction(
            FunctionTemplate.BuiltInRangeFunction.LOOKUP_RANGE,
            STRING,
            new RangeNullNull(),
            new RangeNullInt(),
            new RangeIntNull(),
            new RangeIntInt()));
  }

  /**
   * Reads the string payload of the operand without a kind check.
   */
  private static String operand(ExecutionRequest request) {
    return request.getOperand().getStringValue();
  }

  private static String argument(ExecutionRequest request, int index) {
    return request.getArguments(index).getStringValue();
  }

  private static ExecutionResponse respond(Object value) {
    return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(value));
  }

  /**
   * Pattern is re2j's, so constructs RE2 does not support, such as backreferences, fail here as
   * syntax errors; the error carries the pattern text.
   */
  private static Pattern compile(ExecutionRequest request, String regex)
      throws EvaluationException {
    try {
      return Pattern.compile(regex);
    } catch (PatternSyntaxException e) {
      throw EvaluationException.makeInvalidRegexError(request.getSourcePosition(), regex);
    }
  }

  @FunctionExpects(output = INT)
  private static class Size extends GuardedRuntimeFunction {
    Size() {
      super(StringMembers.SIZE, STRING);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      String s = operand(request);
      // length() counts UTF-16 units; counting code points gives size 2 rather than 3 for 'a'
      // followed by one emoji.
      return respond(s.codePointCount(0, s.length()));
    }
  }

  @FunctionExpects(output = STRING)
  private static class Lower extends GuardedRuntimeFunction {
    Lower() {
      super(StringMembers.LOWER, STRING);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      // Locale.ROOT keeps the result independent of the JVM's default locale, e.g. 'I' lowercases
      // to 'i' even under a Turkish default.
      return respond(operand(request).toLowerCase(Locale.ROOT));
    }
  }

  @FunctionExpects(output = STRING)
  private static class Upper extends GuardedRuntimeFunction {
    Upper() {
      super(StringMembers.UPPER, STRING);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      return respond(operand(request).toUpperCase(Locale.ROOT));
    }
  }

  /** Drops leading and trailing whitespace. */
  @FunctionExpects(output = STRING)
  private static class Trim extends GuardedRuntimeFunction {
    Trim() {
      super(StringMembers.TRIM, STRING);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      // strip drops characters for which Character.isWhitespace is true, including Unicode spaces
      // such as U+2003, unlike trim, which drops every char up to U+0020.
      return respond(operand(request).strip());
    }
  }

  /** True when the whole string matches the regular expression. */
  @FunctionExpects(arguments = STRING, output = BOOL)
  private static class Matches extends GuardedRuntimeFunction {
    Matches() {
      super(StringMembers.MATCHES, STRING);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // The argument is the pattern and the operand the text tested; nothing is cached across
      // calls.
      return respond(compile(request, argument(request, 0)).matches(operand(request)));
    }
  }

  /** Replaces every match of the regular expression; $1 etc. in the replacement are groups. */
  @FunctionExpects(arguments = {STRING, STRING}, output = STRING)
  private static class Replace extends GuardedRuntimeFunction {
    Replace() {
      super(StringMembers.REPLACE, STRING);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      try {
        // A replacement naming a group the regex lacks, or holding a malformed $ reference, makes
        // replaceAll throw; the error then names the replacement string rather than the pattern.
        return respond(compile(request, argument(request, 0))
            .matcher(operand(request))
            .replaceAll(argument(request, 1)));
      } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
        throw EvaluationException.makeInvalidRegexError(
            request.getSourcePosition(), argument(request, 1));
      }
    }
  }

  /** The parts between matches of the regular expression, empty parts included. */
  @FunctionExpects(arguments = STRING, output = LIST)
  private static class Split extends GuardedRuntimeFunction {
    Split() {
      super(StringMembers.SPLIT, STRING);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // A limit of -1 keeps trailing empty parts: 'a,b,' split on ',' gives ['a', 'b', ''], and
      // ',' alone gives ['', ''].
      return respond(ImmutableList.copyOf(
          Arrays.asList(compile(request, argument(request, 0)).split(operand(request), -1))));
    }
  }

  @FunctionExpects(output = BYTES)
  private static class ToUtf8 extends GuardedRuntimeFunction {
    ToUtf8() {
      super(StringMembers.UTF8, STRING);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      // Each code point becomes one to four bytes, so the result's size can exceed the string's
      // size.
      return respond(ByteString.copyFromUtf8(operand(request)));
    }
  }

  /** {@code s[i]}: the character at index i. */
  @FunctionExpects(arguments = INT, output = STRING)
  private static class CharAtIndex extends GuardedRuntimeFunction {
    CharAtIndex() {
      super(FunctionTemplate.BuiltInIndexFunction.LOOKUP_INDEX, STRING);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Indexes by code point: for an emoji followed by 'b', index 1 gives 'b', though 'b' is the
      // third UTF-16 unit.
      int[] chars = operand(request).codePoints().toArray();
      // Checked as a long before the cast so large values cannot wrap; negative indexes fail
      // rather than counting from the end.
      long index = request.getArguments(0).getIntValue();
      if (index < 0 || index >= chars.length) {
        throw EvaluationException.makeIndexOutOfBoundError(
            request.getSourcePosition(), index, chars.length);
      }
      // The String(int[], offset, count) constructor turns the one code point back into one or two
      // chars.
      return respond(new String(chars, (int) index, 1));
    }
  }

  /** {@code s[i:j]}: the characters from i up to, not including, j. */
  private static class Range implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      int[] chars = operand(request).codePoints().toArray();
      // Omitted bounds default to 0 and to the length in code points; ints beyond the int range
      // fail inside RangeCheckUtils.
      int from = RangeCheckUtils.getFromIndex(request, request.getArguments(0), chars.length);
      int to = RangeCheckUtils.getToIndex(request, request.getArguments(1), chars.length);
      // For 'hello', [1:3] is 'el', [3:] is 'lo', [2:2] is '', and [3:1] or [-1:] is an illegal
      // range.
      if (from < 0 || to > chars.length || to < from) {
        throw EvaluationException.makeIllegalRangeError(request.getSourcePosition(), from, to);
      }
      return respond(new String(chars, from, to - from));
    }
  }

  /**
   * Same body as Range; each subclass only declares one null/int combination of bounds for the
   * overloaded lookup-range function.
   */
  @FunctionExpects(arguments = {NULL, NULL}, output = STRING)
  private static class RangeNullNull extends Range {}

  @FunctionExpects(arguments = {NULL, INT}, output = STRING)
  private static class RangeNullInt extends Range {}

  @FunctionExpects(arguments = {INT, NULL}, output = STRING)
  private static class RangeIntNull extends Range {}

  @FunctionExpects(arguments = {INT, INT}, output = STRING)
  private static class RangeIntInt extends Range {}
}
