/*
 * Builds, once when the class loads, the CEL checker declarations that rules expressions are
 * type-checked against, and hands out fresh environments seeded with them. A static initializer
 * fills a scratch Env with overloads for operators, conversions, math, hashes and member methods
 * on strings, durations, lat-lngs, timestamps, lists, maps, paths and bytes. If no errors were
 * reported, it then snapshots the Env's declarations into BUILTINS. makeEnv copies that snapshot
 * into a new Env for each caller. declare builds an identifier declaration that the caller must
 * add to an environment itself. In every overload the result type comes first and the argument
 * types follow, so the constants at the top are the vocabulary for all signatures.
 */
package com.google.firebase.rules.lang.semantic;

import dev.cel.checker.DescriptorTypeProvider;
import dev.cel.checker.Env;
import dev.cel.checker.Env.FunctionBuilder;
import dev.cel.checker.Types;
import dev.cel.common.CelContainer;
import dev.cel.common.CelFunctionDecl;
import dev.cel.common.CelOptions;
import dev.cel.common.CelVarDecl;
import dev.cel.common.internal.Errors;
import dev.cel.expr.Decl;
import dev.cel.expr.Type;
import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.PolicyPath;
import com.google.firebase.rules.PolicyPath.Capture;
import com.google.firebase.rules.PolicyPath.MultiCapture;
import com.google.firebase.rules.PolicyPath.Segment;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInBooleanOperator;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInIndexFunction;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInMathOperator;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInRangeFunction;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInTypeConversionFunction;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInUnaryOperator;
import com.google.firebase.rules.lang.common.FunctionTemplate.BytesMembers;
import com.google.firebase.rules.lang.common.FunctionTemplate.DurationMembers;
import com.google.firebase.rules.lang.common.FunctionTemplate.LatLngMembers;
import com.google.firebase.rules.lang.common.FunctionTemplate.ListMembers;
import com.google.firebase.rules.lang.common.FunctionTemplate.MapMembers;
import com.google.firebase.rules.lang.common.FunctionTemplate.PathDeSugarMethods;
import com.google.firebase.rules.lang.common.FunctionTemplate.PathMembers;
import com.google.firebase.rules.lang.common.FunctionTemplate.StringMembers;
import com.google.firebase.rules.lang.common.FunctionTemplate.TimestampMembers;
import com.google.protobuf.DescriptorProtos.FileDescriptorSet;
import com.google.protobuf.Duration;
import com.google.protobuf.Timestamp;
import com.google.type.LatLng;

/**
 * The object representing standard environment for building a semantic model of the program.
 */
public class FirebaseRulesTypes {

  // primitive types.
  static final Type BOOL = Types.BOOL;
  static final Type STRING = Types.STRING;
  static final Type DOUBLE = Types.DOUBLE;
  /**
   * Rules integers are declared as CEL's int64, so every INT in the signatures below is a 64-bit
   * integer type.
   */
  static final Type INT = Types.INT64;
  static final Type DYN = Types.DYN;
  static final Type DURATION = Types.DURATION;
  static final Type TIMESTAMP = Types.TIMESTAMP;
  /**
   * Lat-lng has no CEL primitive type, so it is declared as a protobuf message type built from the
   * message's full descriptor name.
   */
  static final Type LAT_LNG = Types.createMessage(LatLng.getDescriptor().getFullName());
  /**
   * NULL is used only in the path range overloads near the end, where it stands for an omitted
   * bound.
   */
  static final Type NULL = Types.NULL_TYPE;

  /**
   * BYTES is the result type of every hash function and of utf8(), and the receiver type of the
   * size, hex and base64 members.
   */
  static final Type BYTES = Types.BYTES;

  // generic type parameters (used in generic methods).
  static final Type T = Types.createTypeParam("T");
  /**
   * An overload that mentions T passes this list, so the checker treats T as a parameter solved
   * per call. For example, size() on a list(string) binds T to string.
   */
  static final ImmutableList<String> _T_ = ImmutableList.of("T");
  static final Type V = Types.createTypeParam("V");
  /**
   * Declares both parameters for the map overloads. In MAP_T_V, T is the key type and V is the
   * value type.
   */
  static final ImmutableList<String> _T_V_ = ImmutableList.of("T", "V");

  /**
   * Generic container types built from the parameters above. They are only meaningful in overloads
   * that also pass _T_ or _T_V_.
   */
  static final Type LIST_T = Types.createList(T);
  static final Type LIST_V = Types.createList(V);
  static final Type MAP_T_V = Types.createMap(T, V);
  /**
   * Paths are typed as the PolicyPath message. Its descriptor file is part of STANDARD_MODEL,
   * which is the source the type provider works from.
   */
  static final Type PATH = Types.createMessage(PolicyPath.getDescriptor().getFullName());

  static final Type LIST_OF_STRINGS = Types.createList(DYN);

  /** To be formed as a list for keys. */
  static final Type MAP_KEYS_LISTS = LIST_OF_STRINGS;

  /** Used for maps. works as json map with paths can be records or dyn. */
  static final Type MAP_OF_STRING_DYN = Types.createMap(STRING, DYN);

  /**
   * environment that represents all types and functions be able to resolve a program.
   */
  static final Env.DeclGroup BUILTINS;

  /**
   * Descriptor files handed to DescriptorTypeProvider in both the static block and makeEnv.
   * Capture, MultiCapture and Segment are nested messages of PolicyPath, so they come with its
   * file.
   */
  static final FileDescriptorSet STANDARD_MODEL =
      FileDescriptorSet.newBuilder()
          .addFile(Timestamp.getDescriptor().getFile().toProto())
          .addFile(Duration.getDescriptor().getFile().toProto())
          .addFile(PolicyPath.getDescriptor().getFile().toProto())
          .build();

  static {
    // Collects checker errors for the whole static build. They are inspected only once, after
    // every declaration below has been added.
    Errors errs = new Errors("", null);
    // A scratch environment that exists only to accumulate declarations. Only its declaration
    // group survives, as BUILTINS.
    Env env = Env.unconfigured(errs,
        new DescriptorTypeProvider(STANDARD_MODEL),
        CelOptions.DEFAULT);
    // Overloads are chosen by argument types. int+int stays int, and any mix with a double yields
    // double: 2 + 0.5 picks add_int_double and checks as double. Strings concatenate. A timestamp
    // plus a duration, in either order, yields a timestamp.
    env.add(
        new FunctionBuilder(BuiltInMathOperator.ADD.getFunctionName())
            .add("add_int_int", INT, INT, INT).doc("arithmetic")
            .add("add_double_double", DOUBLE, DOUBLE, DOUBLE)
            .doc("Adds two number.")
            .add("add_double_int", DOUBLE, DOUBLE, INT)
            .doc("Adds two number.")
            .add("add_int_double", DOUBLE, INT, DOUBLE)
            .doc("Adds two number.")
            .add("concat_string", STRING, STRING, STRING)
            .doc("Concatenates two strings.")
            .add("add_duration_duration", DURATION, DURATION, DURATION)
            .doc("Adds two duration.")
            .add("add_timestamp_duration", TIMESTAMP, TIMESTAMP, DURATION)
            .doc("Adds duration to a timestamp.")
            .add("add_duration_timestamp", TIMESTAMP, DURATION, TIMESTAMP)
            .doc("Adds duration to a timestamp.")
            .build());
    // Time subtraction is not symmetric. timestamp - timestamp gives a duration and timestamp -
    // duration gives a timestamp. No duration - timestamp overload is declared, so that expression
    // finds no matching overload.
    env.add(
        new FunctionBuilder(BuiltInMathOperator.MINUS.getFunctionName())
            .add("minus_int_int", INT, INT, INT)
            .doc("Subtracts one number from another.")
            .add("minus_double_double", DOUBLE, DOUBLE, DOUBLE)
            .doc("Subtracts one number from another.")
            .add("minus_double_int", DOUBLE, DOUBLE, INT)
            .doc("Subtracts one number from another.")
            .add("minus_int_double", DOUBLE, INT, DOUBLE)
            .doc("Subtracts one number from another.")
            .add("minus_duration_duration", DURATION, DURATION, DURATION)
            .doc("Subtracts one duration from another.")
            .add("minus_timestamp_timestamp", DURATION, TIMESTAMP, TIMESTAMP)
            .doc("Returns the duration difference between two timestamp.")
            .add("minus_timestamp_duration", TIMESTAMP, TIMESTAMP, DURATION)
            .doc("Subtracts a duration from a timestamp.")
            .build());
    // Unary minus is declared for numbers only, and it keeps the operand's type.
    env.add(
        new FunctionBuilder(BuiltInUnaryOperator.NEGATE_NUMBER.getFunctionName())
            .add("negate_int", INT, INT).doc("Negates a number.")
            .add("negate_double64", DOUBLE, DOUBLE).doc("Negates a number.")
            .build());
    // Multiplication follows the same promotion as addition: the result is int only when both
    // operands are int.
    env.add(
        new FunctionBuilder(BuiltInMathOperator.MULTIPLY.getFunctionName())
            .add("mul_int_int", INT, INT, INT)
            .doc("Multiplies two numbers.")
            .add("mul_double_double", DOUBLE, DOUBLE, DOUBLE)
            .doc("Multiplies two numbers.")
            .add("mul_double_int", DOUBLE, DOUBLE, INT)
            .doc("Multiplies two numbers.")
            .add("mul_int_double", DOUBLE, INT, DOUBLE)
            .doc("Multiplies two numbers.")
            .build());
    // Integer division keeps int. 7 / 2 checks as int through div_int_int, while 7 / 2.0 checks as
    // double through div_int_double.
    env.add(
        new FunctionBuilder(BuiltInMathOperator.DIVIDE.getFunctionName())
            .add("div_int_int", INT, INT, INT)
            .doc("Divides two numbers.")
            .add("div_double_double", DOUBLE, DOUBLE, DOUBLE)
            .doc("Divides two numbers.")
            .add("div_double_int", DOUBLE, DOUBLE, INT)
            .doc("Divides two numbers.")
            .add("div_int_double", DOUBLE, INT, DOUBLE)
            .doc("Divides two numbers.")
            .build());
    // The remainder accepts doubles too. Its result type follows the same rule: int only when both
    // operands are int.
    env.add(
        new FunctionBuilder(BuiltInMathOperator.MODULUS.getFunctionName())
            .add("mod_int_int", INT, INT, INT)
            .doc("Returns the remainder of the division.")
            .add("mod_double_double", DOUBLE, DOUBLE, DOUBLE)
            .doc("Returns the remainder of the division")
            .add("mod_double_int", DOUBLE, DOUBLE, INT)
            .doc("Returns the remainder of the division")
            .add("mod_int_double", DOUBLE, INT, DOUBLE)
            .doc("Returns the remainder of the division")
            .build());

    // Both sides are DYN, so any two values can be compared for equality at check time, whatever
    // their static types.
    env.add(
        new FunctionBuilder(BuiltInBooleanOperator.EQUALS.getFunctionName())
            .add("equals", BOOL, DYN, DYN)
            .doc("Compares two objects and returns true if two objects are equal.")
            .build());
    // Inequality is declared separately from equality, with the same DYN-to-BOOL signature.
    env.add(
        new FunctionBuilder(BuiltInBooleanOperator.NOT_EQUALS.getFunctionName())
            .add("not_equals", BOOL, DYN, DYN)
            .doc("Compares two objects and returns false if two objects are equal.")
            .build());

    // Kept in a local variable so that the three other ordering operators can copy its overloads
    // instead of repeating all seven signatures.
    Decl lessThanOverloads =
        new FunctionBuilder(BuiltInBooleanOperator.LESS_THAN.getFunctionName())
            .add("less_int_int", BOOL, INT, INT)
            .doc("Comparison operator for numbers.")
            .add("less_double_double", BOOL, DOUBLE, DOUBLE)
            .doc("Comparison operator for numbers.")
            .add("less_int_double", BOOL, INT, DOUBLE)
            .doc("Comparison operator for numbers.")
            .add("less_double_int", BOOL, DOUBLE, INT)
            .doc("Comparison operator for numbers.")
            .add("less_string", BOOL, STRING, STRING)
            .doc("Comparison operator for strings.")
            .add("less_timestamp", BOOL, TIMESTAMP, TIMESTAMP)
            .doc("Comparison operator for timestamps.")
            .add("less_duration", BOOL, DURATION, DURATION)
            .doc("Comparison operator for durations.")
            .doc("ordering")
            .build();

    // This is added to the environment before the copies are built from it. The copies only read
    // its overloads.
    env.add(lessThanOverloads);
    // sameAs copies each less-than overload and rewrites the leading "less" of its id. For
    // example, less_int_int becomes less_equals_int_int, with the same argument and result types.
    env.add(new FunctionBuilder(BuiltInBooleanOperator.LESS_THAN_OR_EQUALS.getFunctionName())
        .sameAs(lessThanOverloads, "less", "less_equals")
        .build());
    // Greater-than gets the same seven signatures, with ids such as greater_string.
    env.add(new FunctionBuilder(BuiltInBooleanOperator.GREATER_THAN.getFunctionName())
        .sameAs(lessThanOverloads, "less", "greater")
        .build());
    // Greater-or-equal copies the same overload list again, giving ids such as
    // greater_equals_duration.
    env.add(new FunctionBuilder(BuiltInBooleanOperator.GREATER_THAN_OR_EQUALS.getFunctionName())
        .sameAs(lessThanOverloads, "less", "greater_equals")
        .build());
    // The type to test for is given as a STRING, so the checker sees only DYN and STRING here.
    // Whether that string names a real type is not part of this declaration.
    env.add(new FunctionBuilder(BuiltInBooleanOperator.IS_TYPE.getFunctionName())
        .add("is_type", BOOL, DYN, STRING)
        .doc("is of type.")
        .build());
    // The logical operators take and return BOOL only, so each operand must already check as a
    // boolean.
    env.add(new FunctionBuilder(BuiltInBooleanOperator.BOOLEAN_AND.getFunctionName())
        .add("logical_and", BOOL, BOOL, BOOL)
        .doc("logical and operator.")
        .build());
    env.add(new FunctionBuilder(BuiltInBooleanOperator.BOOLEAN_OR.getFunctionName())
        .add("logical_or", BOOL, BOOL, BOOL)
        .doc("logical or operator.")
        .build());
    env.add(new FunctionBuilder(BuiltInUnaryOperator.BOOLEAN_NOT.getFunctionName())
        .add("logical_not", BOOL, BOOL)
        .doc("logical not operator.")
        .build());

    // type conversion functions.
    env.add(
        new FunctionBuilder(BuiltInTypeConversionFunction.TO_INT.getFunctionName())
            .add("to_int_int", INT, INT)
            .doc("Converts to int.")
            .add("to_int_double", INT, DOUBLE)
            .doc("Converts to int.")
            .add("to_int_string", INT, STRING)
            .doc("Converts to int.")
            .build());
    // Float conversion accepts an int, a double or a string, and all three overloads return
    // DOUBLE.
    env.add(new FunctionBuilder(BuiltInTypeConversionFunction.TO_FLOAT.getFunctionName())
        .add("to_double_int", DOUBLE, INT)
        .doc("Converts to double.")
        .add("to_double_double", DOUBLE, DOUBLE)
        .doc("Converts to double.")
        .add("to_double_string", DOUBLE, STRING)
        .doc("Converts to double.")
        .build());
    // Only int, double, string and bool are declared as sources, so converting bytes, timestamps
    // or messages to string has no matching overload.
    env.add(new FunctionBuilder(BuiltInTypeConversionFunction.TO_STRING.getFunctionName())
        .add("to_string_int", STRING, INT)
        .doc("Converts to string.")
        .add("to_string_double", STRING, DOUBLE)
        .doc("Converts to string.")
        .add("to_string_string", STRING, STRING)
        .doc("Converts to string.")
        .add("to_string_bool", STRING, BOOL)
        .doc("Converts to string.")
        .build());

    // The result is typed PATH, so the value can go straight into the path members declared
    // further down.
    env.add(new FunctionBuilder(BuiltInTypeConversionFunction.PATH.getFunctionName())
        .add("path constructor", PATH, STRING)
        .doc("Creates a path by parsing the provided string.")
        .build());
    // A count followed by a unit string. Only the types are declared here, so any unit string
    // passes the check.
    env.add(new FunctionBuilder(BuiltInTypeConversionFunction.DURATION_VALUE.getFunctionName())
        .add("duration_with_unit", DURATION, INT, STRING)
        .doc("Creations a duration. e.g 1 'w' -> 1w duration")
        .build());
    // Takes four INT arguments, in the order hours, minutes, seconds, nanos.
    env.add(new FunctionBuilder(BuiltInTypeConversionFunction.DURATION_TIME.getFunctionName())
        .add("duration_for_numbers", DURATION, INT, INT, INT, INT)
        .doc("Creations a duration. duration.time(int hrs, int mins, int secs, int nanos).")
        .build());
    // All four int/double pairings are declared, so whole-number coordinates need no conversion
    // before building a lat-lng.
    env.add(new FunctionBuilder(BuiltInTypeConversionFunction.LATLNG_VALUE.getFunctionName())
        .add("to_latlng_double_double", LAT_LNG, DOUBLE, DOUBLE)
        .doc("Creations a latlng.")
        .add("to_latlng_int_int", LAT_LNG, INT, INT)
        .doc("Creations a latlng.")
        .add("to_latlng_double_int", LAT_LNG, DOUBLE, INT)
        .doc("Creations a latlng.")
        .add("to_latlng_int_double", LAT_LNG, INT, DOUBLE)
        .doc("Creations a latlng.")
        .build());
    // Builds a timestamp from a single INT epoch value.
    env.add(new FunctionBuilder(BuiltInTypeConversionFunction.TIMESTAMP_VALUE.getFunctionName())
        .add("timestamp_epoch", TIMESTAMP, INT)
        .doc("Creates timestamp from epoch.")
        .build());
    // Takes three INT arguments, in the order year, month, day.
    env.add(new FunctionBuilder(BuiltInTypeConversionFunction.TIMESTAMP_DATE.getFunctionName())
        .add("timestamp_date", TIMESTAMP, INT, INT, INT)
        .doc("Creates timestamp from year,month,day.")
        .build());

    // Math library
    env.add(new FunctionBuilder(FunctionTemplate.IS_NAN.getFunctionName())
        .add("is_nan_double", BOOL, DOUBLE)
        .doc("Returns true if not a number.")
        .add("is_nan_int", BOOL, INT)
        .doc("Returns true if not a number.")
        .build());
    // Like the NaN check, the infinity check accepts an int as well as a double and returns BOOL.
    env.add(new FunctionBuilder(FunctionTemplate.IS_INFINITY.getFunctionName())
        .add("is_nan_double", BOOL, DOUBLE)
        .doc("Returns true if is infinity.")
        .add("is_nan_int", BOOL, INT)
        .doc("Returns true if is infinity")
        .build());
    // Floor and ceil return DOUBLE even for an int argument, while round returns INT. So floor(3)
    // checks as double and round(2.5) checks as int.
    env.add(new FunctionBuilder(FunctionTemplate.FLOOR.getFunctionName())
        .add("floor_double", DOUBLE, DOUBLE)
        .doc("Returns floor for the number.")
        .add("floor_int", DOUBLE, INT)
        .doc("Returns floor for the number.")
        .build());
    env.add(new FunctionBuilder(FunctionTemplate.CEIL.getFunctionName())
        .add("ceil_double", DOUBLE, DOUBLE)
        .doc("Returns ceil for the number.")
        .add("ceil_int", DOUBLE, INT)
        .doc("Returns ceil for the number.")
        .build());
    // Both rounding overloads return INT, so the result can feed integer arithmetic directly.
    env.add(new FunctionBuilder(FunctionTemplate.ROUND.getFunctionName())
            .add("round_double", INT, DOUBLE)
            .doc("Returns the rounded number to the closest integer.")
            .add("round_int", INT, INT)
            .doc("Returns the rounded number to the closest integer.")
            .build());
    // For abs, the result type follows the argument: a double stays double and an int stays int.
    env.add(new FunctionBuilder(FunctionTemplate.ABS.getFunctionName())
            .add("abs_double", DOUBLE, DOUBLE)
            .doc("Returns the absolute value.")
            .add("round_int", INT, INT)
            .doc("Returns the absolute value.")
            .build());
    // Duration abs is a separate function name, not a third overload of abs.
    env.add(new FunctionBuilder(FunctionTemplate.DURATION_ABS.getFunctionName())
            .add("duration_abs", DURATION, DURATION)
            .doc("Returns the absolute value for duration.")
            .build());

    // hashes
    env.add(new FunctionBuilder(FunctionTemplate.SHA256.getFunctionName())
            .add("sha256_bytes", BYTES, BYTES)
            .doc("Computes the sha256 hash.")
            .add("sha256_bytes", BYTES, STRING)
            .doc("Computes the sha256 hash.")
            .build());
    // Each hash accepts either bytes or a string and returns BYTES. The hex and base64 members
    // below turn that result into a string.
    env.add(new FunctionBuilder(FunctionTemplate.CRC32.getFunctionName())
            .add("crc32_bytes", BYTES, BYTES)
            .doc("Computes the crc32 hash.")
            .add("crc32_bytes", BYTES, STRING)
            .doc("Computes the crc32 hash.")
            .build());
    // CRC32C has the same pair of signatures as CRC32 but is a distinct function name.
    env.add(new FunctionBuilder(FunctionTemplate.CRC32C.getFunctionName())
            .add("crc32c_bytes", BYTES, BYTES)
            .doc("Computes the crc32c hash.")
            .add("crc32c_bytes", BYTES, STRING)
            .doc("Computes the crc32c hash.")
            .build());
    env.add(new FunctionBuilder(FunctionTemplate.MD5.getFunctionName())
            .add("md5_bytes", BYTES, BYTES)
            .doc("Computes the md5 hash.")
            .add("md5_bytes", BYTES, STRING)
            .doc("Computes the md5 hash.")
        .build());

    // String methods.
    env.add(new FunctionBuilder(StringMembers.SIZE.getFunctionName(), true)
        .add("string_size", INT, STRING)
        .doc("Returns number of characters in the string.")
        .build());

    // string index methods.
    env.add(new FunctionBuilder(BuiltInIndexFunction.LOOKUP_INDEX.getFunctionName(), true)
        .add("string_index_at", STRING, STRING, INT)
        .doc("Returns char at index.")
        .build());
    // Both bounds are DYN, so any index types pass the check. The same range name also gets list
    // and path overloads further down.
    env.add(new FunctionBuilder(BuiltInRangeFunction.LOOKUP_RANGE.getFunctionName(), true)
        .add("string_range", STRING, STRING, DYN, DYN)
        .doc("Returns a sub string using from and to indexes.")
        .build());
    // The receiver comes first and the pattern second. Elements of the result check as DYN,
    // because LIST_OF_STRINGS is a list of DYN.
    env.add(new FunctionBuilder(StringMembers.SPLIT.getFunctionName(), true)
        .add("string_split", LIST_OF_STRINGS, STRING, STRING)
        .doc("Splits a string in a list using a regular expression pattern.")
        .build());
    // 'abc'.matches('a.*') checks as BOOL. The receiver comes first and the pattern second.
    env.add(new FunctionBuilder(StringMembers.MATCHES.getFunctionName(), true)
        .add("string_matches", BOOL, STRING, STRING)
        .doc("Checks if a string matches a regular expression..")
        .build());
    env.add(new FunctionBuilder(StringMembers.TRIM.getFunctionName(), true)
        .add("string_trim", STRING, STRING)
        .doc("Trims the string.")
        .build());
    env.add(new FunctionBuilder(StringMembers.UPPER.getFunctionName(), true)
        .add("string_upper", STRING, STRING)
        .doc("Returns uppercase of string.")
        .build());
    env.add(new FunctionBuilder(StringMembers.LOWER.getFunctionName(), true)
        .add("string_lower", STRING, STRING)
        .doc("Returns lowercase of string.")
        .build());
    // Takes three strings: the receiver, the pattern and the replacement. The result is a STRING.
    env.add(new FunctionBuilder(StringMembers.REPLACE.getFunctionName(), true)
            .add("string_replace", STRING, STRING, STRING, STRING)
            .doc("Replaces occurances of a regex in a string.")
            .build());
    // The only string member whose result is BYTES, so it is the way to feed a string into the
    // bytes members.
    env.add(new FunctionBuilder(StringMembers.UTF8.getFunctionName(), true)
            .add("string_utf8", BYTES, STRING)
            .doc("Converts a string to UTF8 bytes.")
            .build());

    // duration
    env.add(new FunctionBuilder(DurationMembers.NANOS.getFunctionName(), true)
        .add("duration_nanos", INT, DURATION)
        .doc("Returns nanos second of duration.")
        .build());
    // Seconds and nanos are separate INT members, each read from the receiver duration.
    env.add(new FunctionBuilder(DurationMembers.SECONDS.getFunctionName(), true)
        .add("duration_seconds", INT, DURATION)
        .doc("Returns seconds section of duration.")
        .build());

    // latlng
    env.add(new FunctionBuilder(LatLngMembers.LATITUDE.getFunctionName(), true)
        .add("latlng_latitude", DOUBLE, LAT_LNG)
        .doc("Returns latitude of the duration.")
        .build());
    // Latitude and longitude both return DOUBLE, read from the receiver lat-lng.
    env.add(new FunctionBuilder(LatLngMembers.LONGITUDE.getFunctionName(), true)
        .add("latlng_longitude", DOUBLE, LAT_LNG)
        .doc("Returns longitude of the duration.")
        .build());
    // Distance takes the receiver and one other point, and returns DOUBLE.
    env.add(new FunctionBuilder(LatLngMembers.DISTANCE.getFunctionName(), true)
            .add("latlng_distance", DOUBLE, LAT_LNG, LAT_LNG)
            .doc("Returns the distance between two points.")
            .build());

    // timestamps
    env.add(new FunctionBuilder(TimestampMembers.NANOS.getFunctionName(), true)
        .add("timestamp_nanos", INT, TIMESTAMP)
        .doc("Returns nanoseconds of the timestamp.")
        .build());
    // Each calendar part in this run of members is its own INT-returning member on the receiver
    // timestamp.
    env.add(new FunctionBuilder(TimestampMembers.SECONDS.getFunctionName(), true)
        .add("timestamp_seconds", INT, TIMESTAMP)
        .doc("Returns seconds of the timestamp.")
        .build());
    env.add(new FunctionBuilder(TimestampMembers.MINUTES.getFunctionName(), true)
        .add("timestamp_minutes", INT, TIMESTAMP)
        .doc("Returns minutes of the timestamp.")
        .build());
    env.add(new FunctionBuilder(TimestampMembers.HOURS.getFunctionName(), true)
        .add("timestamp_hours", INT, TIMESTAMP)
        .doc("Returns hours of the timestamp.")
        .build());
    env.add(new FunctionBuilder(TimestampMembers.DAY.getFunctionName(), true)
        .add("timestamp_day", INT, TIMESTAMP)
        .doc("Returns day of the timestamp.")
        .build());
    env.add(new FunctionBuilder(TimestampMembers.MONTH.getFunctionName(), true)
        .add("timestamp_month", INT, TIMESTAMP)
        .doc("Returns month of the timestamp.")
        .build());
    env.add(new FunctionBuilder(TimestampMembers.YEAR.getFunctionName(), true)
        .add("timestamp_year", INT, TIMESTAMP)
        .doc("Returns year of the timestamp.")
        .build());
    env.add(new FunctionBuilder(TimestampMembers.DAY_OF_YEAR.getFunctionName(), true)
        .add("timestamp_day_of_year", INT, TIMESTAMP)
        .doc("Returns the day of the year for timestamp.")
        .build());
    env.add(new FunctionBuilder(TimestampMembers.DAY_OF_WEEK.getFunctionName(), true)
        .add("timestamp_nanos", INT, TIMESTAMP)
        .doc("Returns the day of the week for timestamp (monday = 1, sunday = 7).")
        .build());
    // date() keeps the TIMESTAMP type, unlike the INT parts above, so its result can still use the
    // timestamp comparison overloads.
    env.add(new FunctionBuilder(TimestampMembers.DATE.getFunctionName(), true)
        .add("timestamp_date", TIMESTAMP, TIMESTAMP)
        .doc("Returns a timestamp from the beginning of the day.")
        .build());
    env.add(new FunctionBuilder(TimestampMembers.TO_MILLIS.getFunctionName(), true)
        .add("timestamp_to_mills", INT, TIMESTAMP)
        .doc("Returns milliseconds from epoch.")
        .build());
    // time() returns a DURATION, so it can be compared or added with the duration overloads.
    env.add(new FunctionBuilder(TimestampMembers.TIME.getFunctionName(), true)
        .add("timestamp_time", DURATION, TIMESTAMP)
        .doc("Returns duration passed from beginning of the day.")
        .build());

    // list methods
    env.add(new FunctionBuilder(ListMembers.SIZE.getFunctionName(), true)
        .add("list_size", _T_, INT, LIST_T)
        .doc("Returns number of items in list.")
        .build());
    // Returns T, so indexing a list(string) checks as string. The same index name also has string,
    // map and path overloads, each added in its own call.
    env.add(new FunctionBuilder(BuiltInIndexFunction.LOOKUP_INDEX.getFunctionName(), true)
        .add("list_index_at", _T_, T, LIST_T, INT)
        .doc("Returns item at index.")
        .build());
    // The list range keeps the element type: a slice of list(T) is again list(T). The bounds are
    // DYN, as for strings.
    env.add(new FunctionBuilder(BuiltInRangeFunction.LOOKUP_RANGE.getFunctionName(), true)
        .add("Lists_range", _T_, LIST_T, LIST_T, DYN, DYN)
        .doc("Returns a sub list using from and to indexes.")
        .build());
    // "in" for lists takes the list first and the element second. The element must check as the
    // list's T.
    env.add(new FunctionBuilder(FunctionTemplate.IN.getFunctionName(), true)
        .add("list_in", _T_, BOOL, LIST_T, T)
        .doc("Returns if the item in list.")
        .build());
    // hasAll, hasAny and hasOnly all require a second list with the same T. So comparing a
    // list(int) with a list(string) fails to check.
    env.add(new FunctionBuilder(ListMembers.HAS_ALL.getFunctionName(), true)
        .add("list_has_all", _T_, BOOL, LIST_T, LIST_T)
        .doc("Checks if the list is super set of provided list.")
        .build());
    env.add(new FunctionBuilder(ListMembers.HAS_ANY.getFunctionName(), true)
        .add("list_has_any", _T_, BOOL, LIST_T, LIST_T)
        .doc("Returns if any of the elements exists in the list.")
        .build());
    env.add(new FunctionBuilder(ListMembers.HAS_ONLY.getFunctionName(), true)
        .add("list_has_only", _T_, BOOL, LIST_T, LIST_T)
        .doc("Returns if only the elements exists in the list.")
        .build());
    // Join takes a receiver list and a separator string, and returns a STRING.
    env.add(new FunctionBuilder(ListMembers.JOIN.getFunctionName(), true)
        .add("list_join", STRING, LIST_OF_STRINGS, STRING)
        .doc("Joins all the elements int the provided list of strings.")
        .build());
    // Both lists must share T, and the result keeps it.
    env.add(new FunctionBuilder(ListMembers.CONCAT.getFunctionName(), true)
        .add("concat", _T_, LIST_T, LIST_T, LIST_T)
        .doc("Concatenates this list with another list.")
        .build());
    // removeAll takes and returns lists of the same T, so the result has the receiver's element
    // type.
    env.add(new FunctionBuilder(ListMembers.REMOVE_ALL.getFunctionName(), true)
            .add("list_remove_all", _T_, LIST_T, LIST_T, LIST_T)
            .doc("Removes all elements of a list from another.")
            .build());
    // The set result is typed DYN, so only DYN-accepting functions take it without conversion.
    env.add(new FunctionBuilder(ListMembers.TO_SET.getFunctionName(), true)
            .add("list_to_set", _T_, DYN, LIST_T)
            .doc("Converts this list into a set")
            .build());

    // map methods
    env.add(new FunctionBuilder(MapMembers.SIZE.getFunctionName(), true)
        .add("map_size", _T_V_, INT, MAP_T_V)
        .doc("Returns number of items in map.")
        .build());
    // Keyed by T and returning V, so map(string, int)['a'] checks as int.
    env.add(new FunctionBuilder(BuiltInIndexFunction.LOOKUP_INDEX.getFunctionName(), true)
        .add("map_index_at", _T_V_, V, MAP_T_V, T)
        .doc("Returns item with the key.")
        .build());

    // get-or-default lookups, by key or by nested key path.
    env.add(new FunctionBuilder(MapMembers.GET_OR_DEFAULT.getFunctionName(), true)
            .add("map_get_list_or_default", _T_V_, V, MAP_OF_STRING_DYN, LIST_OF_STRINGS, V)
            .doc("Returns the nested value in the map or the default if it doesn't exist.")
            .add("map_get_key_or_default", _T_V_, V, MAP_OF_STRING_DYN, STRING, V)
            .doc("Returns the value in the map or the default if it doesn't exist.")
            .build());

    // "in" on a map tests its keys. The element must check as the key type T.
    env.add(new FunctionBuilder(FunctionTemplate.IN.getFunctionName(), true)
        .add("map_in", _T_V_, BOOL, MAP_T_V, T)
        .doc("Checks if the item in map keys.")
        .build());
    // Keys come back as a list of DYN whatever the map's key type, while values below keep V.
    env.add(new FunctionBuilder(MapMembers.KEYS.getFunctionName(), true)
        .add("map_keys", _T_V_, MAP_KEYS_LISTS, MAP_T_V)
        .doc("Returns keys of the map as a list.")
        .build());
    // For map(string, int), values() checks as list(int).
    env.add(new FunctionBuilder(MapMembers.VALUES.getFunctionName(), true)
        .add("map_values", _T_V_, LIST_V, MAP_T_V)
        .doc("Returns values of the map as a list.")
        .build());

    // Path methods.
    env.add(new FunctionBuilder(PathDeSugarMethods.TO_PATH.getFunctionName())
        .add("path_interpolation_string", PATH, STRING)
        .doc("String interpolation within a path. Generated by desugarer.")
        .add("path_interpolation_path", PATH, PATH)
        .doc("Path interpolation within a path. Generated by desugarer.")
        .build());
    // Both operands must already be PATH values, which the interpolation overloads above produce
    // from strings or paths.
    env.add(new FunctionBuilder(PathDeSugarMethods.CONCAT.getFunctionName())
        .add("path_concat", PATH, PATH, PATH)
        .doc("Concatenates two paths. Generated by desugarer.")
        .build());
    // path functions
    env.add(new FunctionBuilder(PathMembers.BIND.getFunctionName(), true)
        .add("path_bind", PATH, PATH, MAP_OF_STRING_DYN)
        .doc("Binds the parameters inside a templated path.")
        .build());
    // A path lookup takes a string name and returns DYN, so the result checks against any expected
    // type.
    env.add(new FunctionBuilder(BuiltInIndexFunction.LOOKUP_INDEX.getFunctionName(), true)
        .add("path_lookup_index", DYN, PATH, STRING)
        .doc("Lookup parameters inside the path.")
        .build());
    // Each bound is INT or NULL, giving four forms: (NULL, INT) has no start, (INT, NULL) has no
    // end, (INT, INT) sets both, and (NULL, NULL) sets neither. Each returns a PATH.
    env.add(new FunctionBuilder(BuiltInRangeFunction.LOOKUP_RANGE.getFunctionName(), true)
        // constraint to  Sub-array before or after a given index.
        .add("path_lookup_range_null_null", PATH, PATH, NULL, INT)
        .doc("Lookup in-range segments as a sub-array.")
        .add("path_lookup_range_null_null", PATH, PATH, INT, NULL)
        .doc("Lookup in-range segments as a sub-array.")
        .add("path_lookup_range_null_null", PATH, PATH, INT, INT)
        .doc("Lookup in-range segments as a sub-array.")
        .add("path_lookup_range_null_null", PATH, PATH, NULL, NULL)
        .doc("Lookup in-range segments as a sub-array.")
        .build());
    // Size, hex and base64 are members on a BYTES receiver and are the only ways here to inspect
    // hash output.
    env.add(new FunctionBuilder(BytesMembers.SIZE.getFunctionName(), true)
        .add("bytes_size", INT, BYTES)
        .doc("Returns the number of bytes.")
        .build());
    // The hex form returns a STRING, so it can be compared with string literals or the string
    // members.
    env.add(new FunctionBuilder(BytesMembers.HEX_STRING.getFunctionName(), true)
        .add("hex_string", STRING, BYTES)
        .doc("Returns the bytes as a hex-encoded string.")
        .build());
    // The base64 form returns a STRING too.
    env.add(new FunctionBuilder(BytesMembers.BASE_64.getFunctionName(), true)
        .add("base64_string", STRING, BYTES)
        .doc("Returns the bytes as a base64-encoded string.")
        .build());
    // Conversion to dyn.
    env.add(new FunctionBuilder(FunctionTemplate.TO_DYN.getFunctionName())
        .add("to_dyn", _T_, Types.DYN, T)
        .doc("type conversion")
        .build());

    // Each message name is looked up as an identifier from the root container. The results are
    // discarded, so these calls matter only for what the lookup leaves in env or reports to errs
    // before the error check.
    env.tryLookupIdent(CelContainer.ofName(""), PolicyPath.getDescriptor().getFullName());
    env.tryLookupIdent(CelContainer.ofName(""), Capture.getDescriptor().getFullName());
    env.tryLookupIdent(CelContainer.ofName(""), MultiCapture.getDescriptor().getFullName());
    env.tryLookupIdent(CelContainer.ofName(""), Segment.getDescriptor().getFullName());

    // Any error stops class initialization. A throw in a static initializer surfaces as
    // ExceptionInInitializerError, and every later use of the class fails.
    if (env.getErrorContext().getErrorCount() > 0) {
      throw new RuntimeException("unable to build the standard environment for rules evaluation"
          + env.getErrorContext().getAllErrorsAsString());
    }
    // The group is kept only after the error check passes. Nothing adds to this env afterwards, so
    // every makeEnv call reads the same fixed set of declarations.
    BUILTINS = env.getDeclGroup();
  }

  /** Make a new environment using builtin declarations. */
  static Env makeEnv(Errors errs) {
    // Each call builds a separate Env tied to the caller's errs, so errors and later declarations
    // stay in that environment.
    Env env = Env.unconfigured(errs, new DescriptorTypeProvider(STANDARD_MODEL), CelOptions.DEFAULT);
    env.enterScope();
    // Functions are added before identifiers. Both come from the single BUILTINS group,
    // so every environment sees the same Decl objects.
    for (CelFunctionDecl func : BUILTINS.getFunctions().values()) {
      env.add(func);
    }
    for (CelVarDecl id : BUILTINS.getIdents().values()) {
      env.add(id);
    }
    return env;
  }

  /** Declares an identifier with the given name and type. */
  static Decl declare(String name, Type type) {
    // This only builds the declaration. It is not added to any environment, so the caller must add
    // it to an Env for the name to resolve.
    return new Env.IdentBuilder(name).type(type).build();
  }
}
