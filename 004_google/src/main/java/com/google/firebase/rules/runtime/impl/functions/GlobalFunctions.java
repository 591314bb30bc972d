/*
 * Maps the names of the language's operators, conversions and global functions to their
 * implementations, and runs them on an evaluation request's arguments. A lookup by name in one
 * immutable map returns the registered function. Many entries are OverloadedRuntimeFunction
 * bundles, whose members each declare argument and output kinds through @FunctionExpects. Each
 * implementation reads its arguments from the request by index, computes a value and wraps it with
 * respond. Int arithmetic runs through exact, so that overflow becomes an evaluation error.
 * Duration, timestamp and date work runs through inRange, so that library range failures become
 * evaluation errors too. Equality with a constraint operand becomes a question of whether that
 * constraint implies equality.
 */
package com.google.firebase.rules.runtime.impl.functions;

import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.ANY;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.BOOL;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.BYTES;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.DURATION;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.FLOAT;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.INT;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.LATLNG;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.PATH_TEMPLATE;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.STRING;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.TIMESTAMP;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;
import com.google.common.primitives.Ints;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInBooleanOperator;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInMathOperator;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInTypeConversionFunction;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInUnaryOperator;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.BuiltinFunctionProvider;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.KindCaseHelper;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.utils.ConstraintValueUtils;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.OverloadedRuntimeFunction;
import com.google.firebase.rules.runtime.utils.PathUtils;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.SimpleConstraint;
import com.google.protobuf.ByteString;
import com.google.protobuf.Duration;
import com.google.protobuf.Timestamp;
import com.google.protobuf.util.Durations;
import com.google.protobuf.util.Timestamps;
import com.google.type.LatLng;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Optional;

import javax.annotation.Nullable;

/**
 * The functions called without operand: operators, conversions and the functions of the
 * {@code math}, {@code hashing}, {@code duration}, {@code timestamp} and {@code latlng} packages.
 */
public final class GlobalFunctions implements BuiltinFunctionProvider {

  /**
   * Built once per provider instance, with each key taken from a template's function name.
   * overloaded() and hash() bundle several kind-specific implementations under one name, such as
   * six for addition: int, float, string, duration, timestamp+duration and duration+timestamp.
   * buildOrThrow rejects a repeated key, so registering two entries under the same function name
   * fails when the provider is constructed rather than silently keeping one.
   */
  private final ImmutableMap<String, BuiltinFunction> functions =
      ImmutableMap.<String, BuiltinFunction>builder()
          .put(BuiltInBooleanOperator.EQUALS.getFunctionName(), new Equals())
          .put(BuiltInBooleanOperator.NOT_EQUALS.getFunctionName(), new NotEquals())
          .put(BuiltInBooleanOperator.LESS_THAN.getFunctionName(), new LessThan())
          .put(BuiltInBooleanOperator.LESS_THAN_OR_EQUALS.getFunctionName(), new LessThanOrEquals())
          .put(BuiltInBooleanOperator.GREATER_THAN.getFunctionName(), new GreaterThan())
          .put(
              BuiltInBooleanOperator.GREATER_THAN_OR_EQUALS.getFunctionName(),
              new GreaterThanOrEquals())
          .put(BuiltInBooleanOperator.IS_TYPE.getFunctionName(), overloaded(
              BuiltInBooleanOperator.IS_TYPE, new IsType()))
          .put(BuiltInBooleanOperator.TERNARY.getFunctionName(), new Ternary())
          .put(BuiltInUnaryOperator.BOOLEAN_NOT.getFunctionName(), overloaded(
              BuiltInUnaryOperator.BOOLEAN_NOT, new Not()))
          .put(BuiltInUnaryOperator.NEGATE_NUMBER.getFunctionName(), overloaded(
              BuiltInUnaryOperator.NEGATE_NUMBER, new NegateInt(), new NegateFloat()))
          .put(BuiltInMathOperator.ADD.getFunctionName(), overloaded(
              BuiltInMathOperator.ADD, new AddInt(), new AddFloat(), new AddString(),
              new AddDuration(), new AddTimestampDuration(), new AddDurationTimestamp()))
          .put(BuiltInMathOperator.MINUS.getFunctionName(), overloaded(
              BuiltInMathOperator.MINUS, new MinusInt(), new MinusFloat(), new MinusDuration(),
              new MinusTimestamp(), new MinusTimestampDuration()))
          .put(BuiltInMathOperator.MULTIPLY.getFunctionName(), overloaded(
              BuiltInMathOperator.MULTIPLY, new MultiplyInt(), new MultiplyFloat()))
          .put(BuiltInMathOperator.DIVIDE.getFunctionName(), overloaded(
              BuiltInMathOperator.DIVIDE, new DivideInt(), new DivideFloat()))
          .put(BuiltInMathOperator.MODULUS.getFunctionName(), overloaded(
              BuiltInMathOperator.MODULUS, new ModulusInt(), new ModulusFloat()))
          .put(BuiltInTypeConversionFunction.TO_INT.getFunctionName(), overloaded(
              BuiltInTypeConversionFunction.TO_INT, new IntOfInt(), new IntOfFloat(),
              new IntOfString()))
          .put(BuiltInTypeConversionFunction.TO_FLOAT.getFunctionName(), overloaded(
              BuiltInTypeConversionFunction.TO_FLOAT, new FloatOfFloat(), new FloatOfString()))
          .put(BuiltInTypeConversionFunction.TO_STRING.getFunctionName(), new ToString())
          .put(BuiltInTypeConversionFunction.PATH.getFunctionName(), overloaded(
              BuiltInTypeConversionFunction.PATH, new PathOfString()))
          .put(BuiltInTypeConversionFunction.DURATION_VALUE.getFunctionName(), overloaded(
              BuiltInTypeConversionFunction.DURATION_VALUE, new DurationValue()))
          .put(BuiltInTypeConversionFunction.DURATION_TIME.getFunctionName(), overloaded(
              BuiltInTypeConversionFunction.DURATION_TIME, new DurationTime()))
          .put(BuiltInTypeConversionFunction.TIMESTAMP_VALUE.getFunctionName(), overloaded(
              BuiltInTypeConversionFunction.TIMESTAMP_VALUE, new TimestampValue()))
          .put(BuiltInTypeConversionFunction.TIMESTAMP_DATE.getFunctionName(), overloaded(
              BuiltInTypeConversionFunction.TIMESTAMP_DATE, new TimestampDate()))
          .put(BuiltInTypeConversionFunction.LATLNG_VALUE.getFunctionName(), overloaded(
              BuiltInTypeConversionFunction.LATLNG_VALUE, new LatLngValue()))
          .put(FunctionTemplate.ABS.getFunctionName(), overloaded(
              FunctionTemplate.ABS, new AbsInt(), new AbsFloat()))
          .put(FunctionTemplate.DURATION_ABS.getFunctionName(), overloaded(
              FunctionTemplate.DURATION_ABS, new AbsDuration()))
          .put(FunctionTemplate.CEIL.getFunctionName(), overloaded(
              FunctionTemplate.CEIL, new Ceil()))
          .put(FunctionTemplate.FLOOR.getFunctionName(), overloaded(
              FunctionTemplate.FLOOR, new Floor()))
          .put(FunctionTemplate.ROUND.getFunctionName(), overloaded(
              FunctionTemplate.ROUND, new Round()))
          .put(FunctionTemplate.IS_NAN.getFunctionName(), overloaded(
              FunctionTemplate.IS_NAN, new IsNaN()))
          .put(FunctionTemplate.IS_INFINITY.getFunctionName(), overloaded(
              FunctionTemplate.IS_INFINITY, new IsInfinite()))
          .put(FunctionTemplate.SHA256.getFunctionName(), hash(
              FunctionTemplate.SHA256, Hashing.sha256()))
          .put(FunctionTemplate.MD5.getFunctionName(), hash(
              FunctionTemplate.MD5, md5()))
          .put(FunctionTemplate.CRC32.getFunctionName(), hash(
              FunctionTemplate.CRC32, Hashing.crc32()))
          .put(FunctionTemplate.CRC32C.getFunctionName(), hash(
              FunctionTemplate.CRC32C, Hashing.crc32c()))
          .put(FunctionTemplate.TO_DYN.getFunctionName(), overloaded(
              FunctionTemplate.TO_DYN, new ToDyn()))
          .buildOrThrow();

  /**
   * The lookup goes by name alone, and operandType is not consulted. A name with no entry yields
   * null, because ImmutableMap.get returns null for an absent key.
   */
  @Nullable
  @Override
  public BuiltinFunction getFunction(
      @Nullable ExpressionValue.KindCase operandType, String functionName) {
    return functions.get(functionName);
  }

  /**
   * The template and the overload list are handed to OverloadedRuntimeFunction unchanged; the
   * order of the overloads is the order written at the registration site.
   */
  private static OverloadedRuntimeFunction overloaded(
      FunctionTemplate template, RuntimeFunction... overloads) {
    return new OverloadedRuntimeFunction(template, overloads);
  }

  /**
   * Turns a plain Java result, such as a long, double, boolean, String, ByteString or protobuf
   * message, into an ExpressionValue and then into a response. Nearly every function here ends
   * through this helper.
   */
  private static ExecutionResponse respond(Object value) {
    return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(value));
  }

  /**
   * Reads the int field of the argument at index without checking its kind. A protobuf oneof
   * getter returns 0 when another field is set, so this helper must only be applied to arguments
   * the overload declares as INT.
   */
  private static long integer(ExecutionRequest request, int index) {
    return request.getArguments(index).getIntValue();
  }

  /**
   * Like integer, reads the float field unchecked; an argument of another kind would read as 0.0.
   */
  private static double number(ExecutionRequest request, int index) {
    return request.getArguments(index).getFloatValue();
  }

  /** Runs an int operation, reporting overflow as an error of the call. */
  private static ExecutionResponse exact(ExecutionRequest request, LongOperation operation)
      throws EvaluationException {
    // The Math.*Exact calls used in the operations throw ArithmeticException on overflow. For
    // example, Math.addExact(Long.MAX_VALUE, 1) throws, and this catch turns the throw into the
    // language's integer overflow error at the call's source position.
    try {
      return respond(operation.apply());
    } catch (ArithmeticException e) {
      throw EvaluationException.makeIntegerOverflowError(request.getSourcePosition());
    }
  }

  /**
   * Lets exact run the arithmetic inside its try block; computing the value before the call would
   * throw outside the catch.
   */
  private interface LongOperation {
    long apply();
  }

  /** Runs a duration or timestamp operation, reporting a result out of range as an error. */
  private static ExecutionResponse inRange(ExecutionRequest request, ValueOperation operation)
      throws EvaluationException {
    // The operations can fail in three ways, all of which are caught here: protobuf Durations and
    // Timestamps reject out-of-range results with IllegalArgumentException, Math.*Exact and
    // Ints.checkedCast report overflow, and LocalDate.of rejects impossible dates with
    // DateTimeException. String.valueOf guards against a null exception message, which would
    // otherwise give the error a null text.
    try {
      return respond(operation.apply());
    } catch (IllegalArgumentException | ArithmeticException | DateTimeException e) {
      throw new EvaluationException(request.getSourcePosition(), String.valueOf(e.getMessage()));
    }
  }

  /**
   * Deferred like LongOperation, so that the computation happens inside inRange's try block.
   */
  private interface ValueOperation {
    Object apply();
  }

  // Equality.

  /** {@code ==}; a constraint operand asks whether every value it admits equals the other. */
  private static final class Equals extends OverloadedRuntimeFunction {
    /**
     * The three overloads share one implementation. They differ only in the kinds their
     * annotations declare: int/int, float/float and any/any.
     */
    Equals() {
      super(BuiltInBooleanOperator.EQUALS, new EqualsInt(), new EqualsFloat(), new EqualsAny());
    }
  }

  private static class EqualsObject implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Handles three cases. If both operands are constraints, the comparison is a type error. If
      // exactly one is a constraint, the other operand becomes an EQ simple constraint, and the
      // answer is whether the constraint operand implies it. Otherwise plain value equality
      // applies.
      ExpressionValue left = request.getArguments(0);
      ExpressionValue right = request.getArguments(1);
      boolean leftConstraint = ExpressionValueUtils.isConstraint(left);
      boolean rightConstraint = ExpressionValueUtils.isConstraint(right);
      // Two constraint values cannot be compared with each other, so this is reported as a type
      // error naming the constraint kind against the comparable kinds.
      if (leftConstraint && rightConstraint) {
        throw EvaluationException.makeTypeError(request.getSourcePosition(),
            ExpressionValue.KindCase.CONSTRAINT_VALUE, KindCaseHelper.COMPARABLE_KIND_CASES);
      }
      if (leftConstraint || rightConstraint) {
        // The non-constraint side is the value being compared against, whichever side of the
        // operator it appears on. The constraint side is then tested for implying equality with
        // it.
        SimpleConstraint constraint = ExpressionValueUtils.makeSimpleConstraint(
            SimpleConstraint.Comparator.EQ, leftConstraint ? right : left,
            request.getSourcePosition());
        return ExpressionValueUtils.createResponse(ConstraintValueUtils.implies(
            (leftConstraint ? left : right).getConstraintValue(), constraint,
            request.getSourcePosition()));
      }
      // Neither side is a constraint, so equality is decided by ExpressionValueUtils.equal on the
      // two values.
      return respond(ExpressionValueUtils.equal(left, right, request.getSourcePosition()));
    }
  }

  @FunctionExpects(arguments = {INT, INT}, output = BOOL)
  private static class EqualsInt extends EqualsObject {}

  @FunctionExpects(arguments = {FLOAT, FLOAT}, output = BOOL)
  private static class EqualsFloat extends EqualsObject {}

  @FunctionExpects(arguments = {ANY, ANY}, output = BOOL)
  private static class EqualsAny extends EqualsObject {}

  // Logic.

  /** {@code x is type}: the type is named as a string, e.g. 'string', 'number' or 'map'. */
  @FunctionExpects(arguments = {ANY, STRING}, output = BOOL)
  private static class IsType implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) {
      // The type name is matched case-sensitively: first against the special name "number", then
      // against each ExpectedExpressionKind's toString.
      ExpressionValue.KindCase kind = request.getArguments(0).getKindCase();
      String type = request.getArguments(1).getStringValue();
      // "number" is not an ExpectedExpressionKind name, so it is handled here. It accepts both int
      // and float kinds. For example, 5 is 'number' and 2.5 is 'number' are both true.
      if (type.equals("number")) {
        return respond(INT.isAssignableFrom(kind) || FLOAT.isAssignableFrom(kind));
      }
      // The first kind whose string form equals the given name decides the result by assignability
      // of the argument's kind.
      for (ExpectedExpressionKind expected : ExpectedExpressionKind.values()) {
        if (expected.toString().equals(type)) {
          return respond(expected.isAssignableFrom(kind));
        }
      }
      // An unknown type name yields false rather than an error.
      return respond(false);
    }
  }

  /**
   * {@code c ? a : b}. Only the branch taken is looked at, so the other may be undefined.
   */
  private static final class Ternary implements BuiltinFunction {
    /**
     * Implemented as a plain BuiltinFunction rather than an annotated overload, so it checks its
     * own condition argument instead of relying on declared kinds.
     */
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Only the condition is inspected here. The chosen branch is returned as-is, so an undefined
      // or erroring value in the branch not taken never surfaces.
      ExpressionValue condition = request.getArguments(0);
      // An undefined condition propagates as undefined instead of becoming a type error; for this
      // reason, this check must come before the bool check.
      if (ExpressionValueUtils.isUndefined(condition)) {
        throw ExpressionValueUtils.propagateUndefined(condition);
      }
      if (!ExpressionValueUtils.isBool(condition)) {
        throw EvaluationException.makeTypeError(request.getSourcePosition(),
            condition.getKindCase(), BOOL.assignableKinds());
      }
      // For a true condition the result is argument 1, and for a false one argument 2. The value
      // is passed through unchanged and keeps its own kind.
      return ExpressionValueUtils.createResponse(
          request.getArguments(condition.getBoolValue() ? 1 : 2));
    }

    @Override
    public ImmutableList<FunctionDescriptor> functionDescriptors() {
      // Describes the single signature (bool, any, any) -> any, with no operand, so type checking
      // treats the branches as any kind.
      return ImmutableList.of(FunctionDescriptor.builder()
          .name(BuiltInBooleanOperator.TERNARY.getFunctionName())
          .arguments(ImmutableList.of(BOOL, ANY, ANY))
          .output(ANY)
          .operand(Optional.empty())
          .build());
    }
  }

  @FunctionExpects(arguments = BOOL, output = BOOL)
  private static class Not implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) {
      // The argument is read as a bool without a kind check; the BOOL declaration on the
      // annotation is what restricts its input.
      return respond(!request.getArguments(0).getBoolValue());
    }
  }

  // Arithmetic.

  @FunctionExpects(arguments = INT, output = INT)
  private static class NegateInt implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // Negating Long.MIN_VALUE has no positive counterpart in a long, so negateExact throws, and
      // exact reports an integer overflow.
      return exact(r, () -> Math.negateExact(integer(r, 0)));
    }
  }

  @FunctionExpects(arguments = FLOAT, output = FLOAT)
  private static class NegateFloat implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // Float negation cannot overflow; NaN stays NaN and an infinity flips sign.
      return respond(-number(r, 0));
    }
  }

  @FunctionExpects(arguments = {INT, INT}, output = INT)
  private static class AddInt implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // Overflow is an error rather than wrapping; for example, Long.MAX_VALUE + 1 fails instead
      // of giving Long.MIN_VALUE.
      return exact(r, () -> Math.addExact(integer(r, 0), integer(r, 1)));
    }
  }

  @FunctionExpects(arguments = {FLOAT, FLOAT}, output = FLOAT)
  private static class AddFloat implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // IEEE double addition: overflow gives an infinity and never raises an error.
      return respond(number(r, 0) + number(r, 1));
    }
  }

  @FunctionExpects(arguments = {STRING, STRING}, output = STRING)
  private static class AddString implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // Concatenation with no separator, left operand first; for example, 'ab' + 'cd' gives
      // 'abcd'.
      return respond(r.getArguments(0).getStringValue() + r.getArguments(1).getStringValue());
    }
  }

  @FunctionExpects(arguments = {DURATION, DURATION}, output = DURATION)
  private static class AddDuration implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // Durations.add rejects a sum outside the protobuf Duration range, and inRange turns that
      // into an evaluation error.
      return inRange(r, () -> Durations.add(
          r.getArguments(0).getDurationValue(), r.getArguments(1).getDurationValue()));
    }
  }

  @FunctionExpects(arguments = {TIMESTAMP, DURATION}, output = TIMESTAMP)
  private static class AddTimestampDuration implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // The timestamp is shifted by the duration, which may be negative. A result outside the
      // protobuf Timestamp range is reported through inRange.
      return inRange(r, () -> Timestamps.add(
          r.getArguments(0).getTimestampValue(), r.getArguments(1).getDurationValue()));
    }
  }

  @FunctionExpects(arguments = {DURATION, TIMESTAMP}, output = TIMESTAMP)
  private static class AddDurationTimestamp implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // Same as AddTimestampDuration with the operands read in swapped positions, so that duration
      // + timestamp also works.
      return inRange(r, () -> Timestamps.add(
          r.getArguments(1).getTimestampValue(), r.getArguments(0).getDurationValue()));
    }
  }

  @FunctionExpects(arguments = {INT, INT}, output = INT)
  private static class MinusInt implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // Like AddInt, overflow is an error; for example, Long.MIN_VALUE - 1 fails.
      return exact(r, () -> Math.subtractExact(integer(r, 0), integer(r, 1)));
    }
  }

  @FunctionExpects(arguments = {FLOAT, FLOAT}, output = FLOAT)
  private static class MinusFloat implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // IEEE double subtraction; no error on overflow or NaN.
      return respond(number(r, 0) - number(r, 1));
    }
  }

  @FunctionExpects(arguments = {DURATION, DURATION}, output = DURATION)
  private static class MinusDuration implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // The left duration minus the right one; a result beyond the Duration range is an error.
      return inRange(r, () -> Durations.subtract(
          r.getArguments(0).getDurationValue(), r.getArguments(1).getDurationValue()));
    }
  }

  /** The time from the second timestamp to the first. */
  @FunctionExpects(arguments = {TIMESTAMP, TIMESTAMP}, output = DURATION)
  private static class MinusTimestamp implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // Timestamps.between(from, to) measures to minus from, so passing argument 1 first gives
      // argument 0 minus argument 1. For example, t + 5s - t gives 5s.
      return inRange(r, () -> Timestamps.between(
          r.getArguments(1).getTimestampValue(), r.getArguments(0).getTimestampValue()));
    }
  }

  @FunctionExpects(arguments = {TIMESTAMP, DURATION}, output = TIMESTAMP)
  private static class MinusTimestampDuration implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // Timestamp minus duration; the result must stay within the Timestamp range.
      return inRange(r, () -> Timestamps.subtract(
          r.getArguments(0).getTimestampValue(), r.getArguments(1).getDurationValue()));
    }
  }

  @FunctionExpects(arguments = {INT, INT}, output = INT)
  private static class MultiplyInt implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // multiplyExact throws when the product exceeds a long; for example, 2^62 * 2 fails.
      return exact(r, () -> Math.multiplyExact(integer(r, 0), integer(r, 1)));
    }
  }

  @FunctionExpects(arguments = {FLOAT, FLOAT}, output = FLOAT)
  private static class MultiplyFloat implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // IEEE double multiplication; no range check.
      return respond(number(r, 0) * number(r, 1));
    }
  }

  /** Integer division rounds toward zero; dividing by zero is an error. */
  @FunctionExpects(arguments = {INT, INT}, output = INT)
  private static class DivideInt implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // Checked first, so that x / 0 is a division error rather than an ArithmeticException from
      // Java's long division.
      if (integer(r, 1) == 0) {
        throw EvaluationException.makeDivideByZeroError(r.getSourcePosition());
      }
      // Long.MIN_VALUE / -1 would be 2^63, which is not a long. Java would silently return
      // Long.MIN_VALUE, so the case is reported as overflow instead.
      if (integer(r, 0) == Long.MIN_VALUE && integer(r, 1) == -1) {
        throw EvaluationException.makeIntegerOverflowError(r.getSourcePosition());
      }
      // Java long division truncates; for example, -7 / 2 gives -3.
      return respond(integer(r, 0) / integer(r, 1));
    }
  }

  @FunctionExpects(arguments = {FLOAT, FLOAT}, output = FLOAT)
  private static class DivideFloat implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // No zero check: 1.0 / 0.0 gives Infinity and 0.0 / 0.0 gives NaN, following IEEE rules.
      return respond(number(r, 0) / number(r, 1));
    }
  }

  /** The remainder has the sign of the dividend; a zero divisor is an error. */
  @FunctionExpects(arguments = {INT, INT}, output = INT)
  private static class ModulusInt implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      if (integer(r, 1) == 0) {
        throw EvaluationException.makeDivideByZeroError(r.getSourcePosition());
      }
      // A divisor of -1 always yields 0 here, without computing the remainder. Otherwise Java's %
      // applies; for example, -7 % 3 gives -1 and 7 % -3 gives 1.
      return respond(integer(r, 1) == -1 ? 0L : integer(r, 0) % integer(r, 1));
    }
  }

  @FunctionExpects(arguments = {FLOAT, FLOAT}, output = FLOAT)
  private static class ModulusFloat implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // Java's double % takes the dividend's sign; a zero divisor gives NaN rather than an error.
      return respond(number(r, 0) % number(r, 1));
    }
  }

  // Conversions.

  @FunctionExpects(arguments = INT, output = INT)
  private static class IntOfInt implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // The int argument is returned as the same value, with nothing rebuilt.
      return ExpressionValueUtils.createResponse(r.getArguments(0));
    }
  }

  /** Drops the fraction; NaN, infinities and numbers beyond the int range are errors. */
  @FunctionExpects(arguments = FLOAT, output = INT)
  private static class IntOfFloat implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // Java's cast would saturate out-of-range values to Long.MIN_VALUE or Long.MAX_VALUE and map
      // NaN to 0, so the range is checked first.
      double value = number(r, 0);
      // The range accepted is [-2^63, 2^63). -2^63 is exactly Long.MIN_VALUE, while 2^63 is one
      // past Long.MAX_VALUE. Infinities fall outside the range, and NaN needs its own test because
      // every comparison with it is false.
      if (Double.isNaN(value) || value < -0x1p63 || value >= 0x1p63) {
        throw EvaluationException.makeTypeConversionError(
            r.getSourcePosition(), Double.toString(value), "float", "int");
      }
      // The cast truncates toward zero; for example, 2.9 gives 2 and -2.9 gives -2.
      return respond((long) value);
    }
  }

  @FunctionExpects(arguments = STRING, output = INT)
  private static class IntOfString implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      String value = r.getArguments(0).getStringValue();
      try {
        // Surrounding whitespace is trimmed first, so ' 42 ' gives 42. parseLong accepts a leading
        // sign but no fraction or exponent, so '4.2' and '1e3' fail, and so does a number beyond
        // the long range.
        return respond(Long.parseLong(value.trim()));
      } catch (NumberFormatException e) {
        throw EvaluationException.makeTypeConversionError(
            r.getSourcePosition(), value, "string", "int");
      }
    }
  }

  /** An int argument is coerced to float before this runs. */
  @FunctionExpects(arguments = FLOAT, output = FLOAT)
  private static class FloatOfFloat implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // The argument is returned unchanged as the float result.
      return ExpressionValueUtils.createResponse(r.getArguments(0));
    }
  }

  @FunctionExpects(arguments = STRING, output = FLOAT)
  private static class FloatOfString implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      String value = r.getArguments(0).getStringValue();
      try {
        // parseDouble accepts Java's literal forms, including '1e3', 'NaN', 'Infinity' and a
        // trailing d or f. For example, '1e3' gives 1000.0.
        return respond(Double.parseDouble(value.trim()));
      } catch (NumberFormatException e) {
        throw EvaluationException.makeTypeConversionError(
            r.getSourcePosition(), value, "string", "float");
      }
    }
  }

  /** {@code path('/a/b')}: the segments between slashes. */
  @FunctionExpects(arguments = STRING, output = PATH_TEMPLATE)
  private static class PathOfString implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // The string is handed to PathUtils.parseRaw as-is; no slash or emptiness check happens
      // here.
      return respond(PathUtils.parseRaw(r.getArguments(0).getStringValue()));
    }
  }

  /** {@code duration.value(n, unit)} with unit w, d, h, m, s, ms or ns. */
  @FunctionExpects(arguments = {INT, STRING}, output = DURATION)
  private static class DurationValue implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // For units from weeks to seconds, the count is scaled to seconds below. Milliseconds and
      // nanoseconds use their own converters, because a whole number of seconds cannot hold them.
      long n = integer(r, 0);
      String unit = r.getArguments(1).getStringValue();
      long seconds;
      switch (unit) {
        // Unit names are matched exactly, so 'H' or 'min' fall through to the conversion error.
        case "w":
          seconds = 7 * 24 * 3600;
          break;
        case "d":
          seconds = 24 * 3600;
          break;
        case "h":
          seconds = 3600;
          break;
        case "m":
          seconds = 60;
          break;
        case "s":
          seconds = 1;
          break;
        case "ms":
          // Returns straight away and skips the seconds scaling after the switch.
          return inRange(r, () -> Durations.fromMillis(n));
        case "ns":
          return inRange(r, () -> Durations.fromNanos(n));
        default:
          // An unknown unit is reported as a failed conversion of the unit string, not as a range
          // error.
          throw EvaluationException.makeTypeConversionError(
              r.getSourcePosition(), unit, "string", "duration unit");
      }
      // multiplyExact catches overflow of the count times the unit; for example, duration.value(2,
      // 'h') gives 2 * 3600 = 7200 seconds. Both overflow and a result beyond the Duration range
      // come out of inRange as evaluation errors.
      return inRange(r, () -> Durations.fromSeconds(Math.multiplyExact(n, seconds)));
    }
  }

  /** {@code duration.time(hours, minutes, seconds, nanos)}. */
  @FunctionExpects(arguments = {INT, INT, INT, INT}, output = DURATION)
  private static class DurationTime implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // Computes hours * 3600 + minutes * 60 + seconds as whole seconds, with exact arithmetic,
      // and then adds the nanos as a separate duration. For example, (1, 30, 15, 500) gives 5415 s
      // plus 500 ns. Negative components subtract.
      return inRange(r, () -> Durations.add(
          Durations.fromSeconds(Math.addExact(Math.addExact(
              Math.multiplyExact(integer(r, 0), 3600), Math.multiplyExact(integer(r, 1), 60)),
              integer(r, 2))),
          Durations.fromNanos(integer(r, 3))));
    }
  }

  /** {@code timestamp.value(millis)}: milliseconds since the epoch. */
  @FunctionExpects(arguments = INT, output = TIMESTAMP)
  private static class TimestampValue implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // The count is taken as milliseconds. fromMillis rejects a value outside the Timestamp
      // range, and inRange reports it.
      return inRange(r, () -> Timestamps.fromMillis(integer(r, 0)));
    }
  }

  /** {@code timestamp.date(year, month, day)}: midnight UTC of that day. */
  @FunctionExpects(arguments = {INT, INT, INT}, output = TIMESTAMP)
  private static class TimestampDate implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // Each int argument must fit in a Java int, or checkedCast throws. LocalDate.of then rejects
      // impossible dates, such as month 13 or day 0. Only seconds are set, so nanos stay 0.
      return inRange(r, () -> Timestamp.newBuilder()
          .setSeconds(LocalDate.of(
                  Ints.checkedCast(integer(r, 0)),
                  Ints.checkedCast(integer(r, 1)),
                  Ints.checkedCast(integer(r, 2)))
              .atStartOfDay(ZoneOffset.UTC).toEpochSecond())
          .build());
    }
  }

  /** {@code latlng.value(lat, lng)}, with lat in [-90, 90] and lng in [-180, 180]. */
  @FunctionExpects(arguments = {FLOAT, FLOAT}, output = LATLNG)
  private static class LatLngValue implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // lat is argument 0 and lng is argument 1.
      double lat = number(r, 0);
      double lng = number(r, 1);
      // The test is written as negated <= comparisons so that NaN fails too, since NaN <= 90 is
      // false. For example, a lat of 91 or of NaN is rejected, while exactly 90 and -180 are
      // accepted.
      if (!(Math.abs(lat) <= 90) || !(Math.abs(lng) <= 180)) {
        throw EvaluationException.makeTypeConversionError(
            r.getSourcePosition(), lat + ", " + lng, "float", "latlng");
      }
      return respond(LatLng.newBuilder().setLatitude(lat).setLongitude(lng).build());
    }
  }

  // The math package.

  @FunctionExpects(arguments = INT, output = INT)
  private static class AbsInt implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // absExact throws for Long.MIN_VALUE, whose absolute value does not fit in a long; exact
      // reports that as overflow.
      return exact(r, () -> Math.absExact(integer(r, 0)));
    }
  }

  @FunctionExpects(arguments = FLOAT, output = FLOAT)
  private static class AbsFloat implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // Math.abs on a double never fails; -0.0 becomes 0.0 and NaN stays NaN.
      return respond(Math.abs(number(r, 0)));
    }
  }

  @FunctionExpects(arguments = DURATION, output = DURATION)
  private static class AbsDuration implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      // A negative duration is negated by subtracting it from zero; a non-negative one is returned
      // as-is.
      Duration duration = r.getArguments(0).getDurationValue();
      return inRange(r, () -> Durations.isNegative(duration)
          ? Durations.subtract(Durations.ZERO, duration) : duration);
    }
  }

  @FunctionExpects(arguments = FLOAT, output = FLOAT)
  private static class Ceil implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // The result stays a float; NaN and infinities pass through unchanged.
      return respond(Math.ceil(number(r, 0)));
    }
  }

  @FunctionExpects(arguments = FLOAT, output = FLOAT)
  private static class Floor implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // The result stays a float, as with ceil; for example, floor(-1.5) gives -2.0.
      return respond(Math.floor(number(r, 0)));
    }
  }

  /** To the nearest int, halves away from zero. */
  @FunctionExpects(arguments = FLOAT, output = INT)
  private static class Round implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) throws EvaluationException {
      double value = number(r, 0);
      // Rounds the magnitude, then restores the sign, so halves move away from zero. For example,
      // 2.5 gives 3, -2.5 gives -3, and 2.4 gives 2.
      double rounded = Math.signum(value) * Math.floor(Math.abs(value) + 0.5);
      // The NaN test is on the input, since a NaN would slip past the range comparisons.
      // Infinities and magnitudes of 2^63 or more fail the range test, as in IntOfFloat.
      if (Double.isNaN(value) || rounded < -0x1p63 || rounded >= 0x1p63) {
        throw EvaluationException.makeTypeConversionError(
            r.getSourcePosition(), Double.toString(value), "float", "int");
      }
      return respond((long) rounded);
    }
  }

  @FunctionExpects(arguments = FLOAT, output = BOOL)
  private static class IsNaN implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // Only NaN is true; the infinities give false.
      return respond(Double.isNaN(number(r, 0)));
    }
  }

  @FunctionExpects(arguments = FLOAT, output = BOOL)
  private static class IsInfinite implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // True for both positive and negative infinity; NaN gives false.
      return respond(Double.isInfinite(number(r, 0)));
    }
  }

  // The hashing package: a digest of bytes, or of a string's UTF-8 bytes.

  @SuppressWarnings("deprecation") // md5 is what the function names.
  private static HashFunction md5() {
    // Kept in its own method so that the deprecation suppression covers only this one call.
    return Hashing.md5();
  }

  private static OverloadedRuntimeFunction hash(FunctionTemplate template, HashFunction function) {
    // Each hash name gets one overload for bytes and one for strings, both sharing the same
    // HashFunction instance.
    return overloaded(template, new HashBytes(function), new HashString(function));
  }

  @FunctionExpects(arguments = BYTES, output = BYTES)
  private static class HashBytes implements RuntimeFunction {
    /**
     * Package-private so that HashString reuses the same function.
     */
    final HashFunction function;

    HashBytes(HashFunction function) {
      this.function = function;
    }

    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // The digest is taken over the raw bytes of the argument.
      return respond(digest(function, r.getArguments(0).getBytesValue().toByteArray()));
    }
  }

  @FunctionExpects(arguments = STRING, output = BYTES)
  private static class HashString extends HashBytes {
    HashString(HashFunction function) {
      super(function);
    }

    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // The string is encoded as UTF-8 before hashing, so a non-ASCII character such as é
      // contributes two bytes.
      return respond(digest(function,
          r.getArguments(0).getStringValue().getBytes(StandardCharsets.UTF_8)));
    }
  }

  /** 32-bit checksums are written most significant byte first. */
  private static ByteString digest(HashFunction function, byte[] input) {
    // Of the functions registered here, only crc32 and crc32c produce 32 bits. Their int value is
    // written with ByteBuffer's default big-endian order, so a checksum of 0x01020304 becomes the
    // bytes 01 02 03 04.
    if (function.bits() == 32) {
      return ByteString.copyFrom(
          ByteBuffer.allocate(4).putInt(function.hashBytes(input).asInt()).array());
    }
    // Wider digests (sha256, md5) use the HashCode's bytes directly.
    return ByteString.copyFrom(function.hashBytes(input).asBytes());
  }

  @FunctionExpects(arguments = ANY, output = ANY)
  private static class ToDyn implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest r) {
      // The value passes through unchanged; only the declared output kind, any, differs from the
      // input's, which lets a typed value be used where any kind is expected.
      return ExpressionValueUtils.createResponse(r.getArguments(0));
    }
  }
}
