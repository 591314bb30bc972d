/*
 * Compiles one-condition write rules and evaluates them for a create of /users/bob. It checks the
 * member functions of strings, lists, maps, sets, bytes, timestamps, durations, paths and
 * lat-lngs, and the package functions. permit builds the ruleset around a condition and compiles
 * it with advanced type checking. It then wraps the given data and a fixed request time into the
 * request variable and evaluates through DefaultEvaluator with a hand-written context. An
 * evaluation error counts as a denial, so tests of out-of-range or invalid input assert false.
 */
package com.google.firebase.rules.runtime.impl.types;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.lang.CompileResult;
import com.google.firebase.rules.lang.FirebaseRulesProtoCompiler;
import com.google.firebase.rules.lang.common.FirebaseRulesLangOptions;
import com.google.firebase.rules.lang.common.FirebaseRulesLangOptions.TypeCheckAlgorithm;
import com.google.firebase.rules.runtime.common.AsyncRuntimeFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.impl.DefaultEvaluator;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.PathUtils;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.Source;
import com.google.protobuf.util.Timestamps;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.function.Supplier;

import org.junit.Test;

/**
 * The member and package functions as a ruleset calls them: compiled as load_ruleset compiles it
 * and evaluated as verify evaluates it, for a create of /users/bob whose request carries
 * {@code resource.data} and {@code time}.
 */
public class MemberFunctionsTest {
  /**
   * Parsed as UTC, so timestamp fields checked below, such as hours() == 9 and minutes() == 30,
   * follow from this instant.
   */
  private static final String TIME = "2026-12-17T09:30:00Z";

  private static boolean permit(String condition, Map<String, ?> data) throws Exception {
    // Only write is allowed and the method is create, so every test relies on write covering
    // create.
    String rules = "rules_version = '2';\n"
        + "service cloud.firestore {\n"
        + "  match /databases/{database}/documents {\n"
        + "    match /users/{user} {\n"
        + "      allow write: if " + condition + ";\n"
        + "    }\n"
        + "  }\n"
        + "}\n";
    // Each call compiles a new ruleset. A compile error fails the test with its issues rather than
    // reading as a denial.
    CompileResult compiled = FirebaseRulesProtoCompiler.createStandalone(
        FirebaseRulesLangOptions.builder().typeCheck(TypeCheckAlgorithm.ADVANCED).build()).compile(
        Source.newBuilder().addFiles(File.newBuilder().setName("t.rules").setContent(rules))
            .build());
    assertFalse(compiled.getIssues().toString(), compiled.hasCompilationError());
    // Nested maps become nested rule maps, so data is reached as request.resource.data, and the
    // parsed Timestamp becomes request.time.
    ExpressionValue request = ExpressionValueUtils.createValue(ImmutableMap.of(
        "resource", ImmutableMap.of("data", data),
        "time", Timestamps.parse(TIME)));
    // There are no functions and no listeners. request is the only variable, supplied as an
    // already completed future.
    Evaluator.Context context = new Evaluator.Context() {
      @Override public String service() {
        return "cloud.firestore";
      }

      @Override public String method() {
        return "create";
      }

      @Override public ExpressionPathValue path() {
        return PathUtils.parseRaw("/databases/(default)/documents/users/bob");
      }

      @Override
      public ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables() {
        return ImmutableMap.of("request", () -> Futures.immediateFuture(request));
      }

      @Override public ImmutableMap<String, AsyncRuntimeFunction> functions() {
        return ImmutableMap.of();
      }

      @Override public ImmutableList<Supplier<EvaluationListener>> listeners() {
        return ImmutableList.of();
      }
    };
    try {
      // get() waits for the evaluation, and a failed evaluation throws ExecutionException instead
      // of returning a result.
      return new DefaultEvaluator(compiled.getRulesetAst()).evaluate(context).get().permit();
    } catch (ExecutionException e) {
      // An evaluation error: verify answers permit false.
      assertTrue(e.getCause() instanceof EvaluationException);
      return false;
    }
  }

  private static boolean permit(String condition) throws Exception {
    return permit(condition, ImmutableMap.of());
  }

  @Test
  public void stringSizeAndRegularExpression() throws Exception {
    String rule = "request.resource.data.name.size() < 10"
        + " && request.resource.data.name.matches('[a-z]+')";
    assertTrue(permit(rule, ImmutableMap.of("name", "bob")));
    // Bob1 fails the pattern with its capital and digit. The twelve-letter name passes the pattern
    // but fails size() < 10.
    assertFalse(permit(rule, ImmutableMap.of("name", "Bob1")));
    assertFalse(permit(rule, ImmutableMap.of("name", "abcdefghijkl")));
  }

  @Test
  public void stringMembers() throws Exception {
    // Indexing a string gives one character and [1:] gives the rest, so 'abc' yields 'b' and 'bc'.
    // split returns a list that is compared element by element.
    assertTrue(permit("' Ab-c '.trim().lower().replace('-', '+') == 'ab+c'"
        + " && 'a,b'.split(',') == ['a', 'b'] && 'abc'[1] == 'b' && 'abc'[1:] == 'bc'"
        + " && 'bob'.upper() == 'BOB'"));
    // A pattern RE2 cannot compile is an error, which denies.
    assertFalse(permit("'a'.matches('(')"));
  }

  @Test
  public void outOfRangeIndexDenies() throws Exception {
    // tags has indexes 0 and 1, so index 2 is an error and denies. The same holds for 'abc'[3] and
    // for a range whose start 2 lies past its end 1.
    assertFalse(permit("request.resource.data.tags[2] == 'c'",
        ImmutableMap.of("tags", ImmutableList.of("a", "b"))));
    assertFalse(permit("'abc'[3] == 'c'"));
    assertFalse(permit("'abc'[2:1] == ''"));
  }

  @Test
  public void listRanges() throws Exception {
    // [0:0] is empty and an open end runs to the list's size, so [1:] of three elements keeps the
    // last two.
    assertTrue(permit("[1, 2, 3][0:0] == [] && [1, 2, 3][1:] == [2, 3]"));
  }

  @Test
  public void bytesMembers() throws Exception {
    // Three ASCII letters encode to three bytes. toHexString gives two uppercase digits per byte.
    assertTrue(permit("'bob'.toUtf8().size() == 3 && 'bob'.toUtf8().toBase64() == 'Ym9i'"
        + " && 'bob'.toUtf8().toHexString() == '626F62'"));
  }

  @Test
  public void timestampWithDurationAgainstRequestTime() throws Exception {
    // TIME is 09:30 UTC, so the bound is 10:30: an expiry at 11:00 passes and one at 10:00 does
    // not.
    String rule = "request.resource.data.expires > request.time + duration.value(1, 'h')";
    assertTrue(permit(rule, ImmutableMap.of("expires", Timestamps.parse("2026-12-17T11:00:00Z"))));
    assertFalse(permit(rule, ImmutableMap.of("expires", Timestamps.parse("2026-12-17T10:00:00Z"))));
  }

  @Test
  public void timestampAndDurationFields() throws Exception {
    // timestamp.value rebuilds a timestamp from milliseconds. date() and time() split the instant
    // into its day and the duration since midnight, here 9 h 30 min.
    assertTrue(permit("request.time.year() == 2026 && request.time.month() == 12"
        + " && request.time.day() == 17 && request.time.dayOfWeek() == 4"
        + " && request.time.hours() == 9 && request.time.minutes() == 30"
        + " && request.time.toMillis() == timestamp.value(request.time.toMillis()).toMillis()"
        + " && request.time.date() == timestamp.date(2026, 12, 17)"
        + " && request.time.time() == duration.time(9, 30, 0, 0)"
        + " && duration.value(90, 's').seconds() == 90 && duration.value(90, 's').nanos() == 0"));
  }

  @Test
  public void mapKeysHasAllHasAny() throws Exception {
    // age is a long, and the rule finds it in values() by comparing with the integer literal 3.
    ImmutableMap<String, ?> data = ImmutableMap.of("name", "bob", "age", 3L);
    // get returns the default 7 for the absent key x, and in on a map tests its keys.
    assertTrue(permit("request.resource.data.keys().hasAll(['name', 'age'])"
        + " && request.resource.data.keys().hasAny(['x', 'name'])"
        + " && request.resource.data.size() == 2 && 3 in request.resource.data.values()"
        + " && request.resource.data.get('x', 7) == 7 && 'name' in request.resource.data",
        data));
    // hasAll needs every listed key, so the absent x fails it. hasAny needs at least one, so x and
    // y together fail it.
    assertFalse(permit("request.resource.data.keys().hasAll(['name', 'x'])", data));
    assertFalse(permit("request.resource.data.keys().hasAny(['x', 'y'])", data));
  }

  @Test
  public void setMembers() throws Exception {
    // toSet drops the repeated a, so size is 2. hasOnly holds when every element is among the
    // listed ones.
    assertTrue(permit("['a', 'b', 'a'].toSet().size() == 2 && 'a' in ['a', 'b'].toSet()"
        + " && ['a', 'b'].toSet().hasOnly(['a', 'b', 'c']) && ['a'].toSet().hasAny(['a'])"));
    assertFalse(permit("['a', 'b'].toSet().hasAll(['c'])"));
  }

  @Test
  public void pathMembers() throws Exception {
    // bind fills the {u} segment from the map, and $('bob') inserts the string as one segment, so
    // both sides equal /users/bob.
    assertTrue(permit("(/users/{u}).bind({'u': 'bob'}) == /users/bob"
        + " && path('/users/bob') == /users/$('bob')"));
  }

  @Test
  public void latLngMembers() throws Exception {
    // distance is checked inside a range one thousand wide rather than for an exact value, since
    // it is a floating-point result.
    assertTrue(permit("latlng.value(48.8566, 2.3522).latitude() == 48.8566"
        + " && latlng.value(48.8566, 2.3522).longitude() == 2.3522"
        + " && latlng.value(48.8566, 2.3522).distance(latlng.value(51.5074, -0.1278)) > 343000"
        + " && latlng.value(48.8566, 2.3522).distance(latlng.value(51.5074, -0.1278)) < 344000"));
  }

  @Test
  public void packageFunctions() throws Exception {
    // math.round(2.5) gives 3, so halves round up here. int and float convert a string and an
    // integer, duration.abs drops the sign, and the hash results are compared as uppercase hex
    // strings.
    assertTrue(permit("math.abs(-2) == 2 && math.floor(1.5) == 1.0 && math.ceil(1.5) == 2.0"
        + " && math.round(2.5) == 3 && !math.isInfinite(1.5) && int('12') == 12"
        + " && float(3) == 3.0 && duration.abs(duration.value(-5, 's')) == duration.value(5, 's')"
        + " && hashing.md5('abc').toHexString() == '900150983CD24FB0D6963F7D28E17F72'"
        + " && hashing.crc32('abc').toHexString() == '352441C2'"));
    // A string that is not a number makes int fail, which denies.
    assertFalse(permit("int('twelve') == 12"));
  }
}
