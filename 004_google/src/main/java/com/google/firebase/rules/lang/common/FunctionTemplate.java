/*
 * Each template is identified by the string getFunctionName returns. Because the interface has a
 * single abstract method, stand-alone functions are lambda constants, while grouped ones are enums
 * that each store their name and return it. Some names appear in more than one group: "size" is
 * shared by the string, list, map and bytes members, and "nanos" and "seconds" by the duration and
 * timestamp members. A name alone therefore does not identify the group.
 */
package com.google.firebase.rules.lang.common;

/**
 * The built-in functions of the rules language, by the name a {@code CallExpression} carries.
 * Operators are named by their symbol, member functions by the method name written after the dot,
 * package functions by "package.function". Names starting with "@" are made by the compiler or the
 * evaluator and cannot be written in a ruleset.
 */
public interface FunctionTemplate {

  /**
   * For package functions, the name is in the form CallExpressionUtils.functionNameWithPackage
   * builds, such as "math.abs".
   */
  String getFunctionName();

  /**
   * Each lambda returns the same literal on every call.
   */
  FunctionTemplate IN = () -> "in";
  FunctionTemplate IS_NAN = () -> "math.isNaN";
  FunctionTemplate IS_INFINITY = () -> "math.isInfinite";
  FunctionTemplate FLOOR = () -> "math.floor";
  FunctionTemplate CEIL = () -> "math.ceil";
  FunctionTemplate ROUND = () -> "math.round";
  FunctionTemplate ABS = () -> "math.abs";
  FunctionTemplate DURATION_ABS = () -> "duration.abs";
  FunctionTemplate SHA256 = () -> "hashing.sha256";
  FunctionTemplate CRC32 = () -> "hashing.crc32";
  FunctionTemplate CRC32C = () -> "hashing.crc32c";
  FunctionTemplate MD5 = () -> "hashing.md5";
  FunctionTemplate TO_DYN = () -> "@dyn";

  /** Binary operators with a boolean result, and the evaluator's conditional jump. */
  enum BuiltInBooleanOperator implements FunctionTemplate {
    BOOLEAN_AND("&&"),
    BOOLEAN_OR("||"),
    EQUALS("=="),
    NOT_EQUALS("!="),
    LESS_THAN("<"),
    LESS_THAN_OR_EQUALS("<="),
    GREATER_THAN(">"),
    GREATER_THAN_OR_EQUALS(">="),
    IS_TYPE("is"),
    /**
     * The conditional operator is listed with the boolean operators and is named by both of its
     * symbols, "?:".
     */
    TERNARY("?:"),
    JUMP_IF("@jump_if");

    private final String name;

    BuiltInBooleanOperator(String name) {
      this.name = name;
    }

    @Override
    public String getFunctionName() {
      return name;
    }

    /** True for "&&" and "||", whose right operand is evaluated only when needed. */
    public static boolean isShortCircuit(String functionName) {
      // The check compares against the stored symbols, not enum names: "&&" gives true,
      // "BOOLEAN_AND" gives false.
      return BOOLEAN_AND.name.equals(functionName) || BOOLEAN_OR.name.equals(functionName);
    }
  }

  enum BuiltInUnaryOperator implements FunctionTemplate {
    BOOLEAN_NOT("!"),
    NEGATE_NUMBER("@negate");

    private final String name;

    BuiltInUnaryOperator(String name) {
      this.name = name;
    }

    @Override
    public String getFunctionName() {
      return name;
    }
  }

  enum BuiltInMathOperator implements FunctionTemplate {
    ADD("+"),
    MINUS("-"),
    MULTIPLY("*"),
    DIVIDE("/"),
    MODULUS("%");

    private final String name;

    BuiltInMathOperator(String name) {
      this.name = name;
    }

    @Override
    public String getFunctionName() {
      return name;
    }
  }

  /** {@code x[i]} */
  enum BuiltInIndexFunction implements FunctionTemplate {
    LOOKUP_INDEX("[]");

    private final String name;

    BuiltInIndexFunction(String name) {
      this.name = name;
    }

    @Override
    public String getFunctionName() {
      return name;
    }
  }

  /** {@code x[i:j]} */
  enum BuiltInRangeFunction implements FunctionTemplate {
    LOOKUP_RANGE("[:]");

    private final String name;

    BuiltInRangeFunction(String name) {
      this.name = name;
    }

    @Override
    public String getFunctionName() {
      return name;
    }
  }

  enum BuiltInTypeConversionFunction implements FunctionTemplate {
    /**
     * Some conversions have bare names such as "int", and others are qualified by package, such as
     * "duration.value".
     */
    TO_INT("int"),
    TO_FLOAT("float"),
    TO_STRING("string"),
    PATH("path"),
    DURATION_VALUE("duration.value"),
    DURATION_TIME("duration.time"),
    LATLNG_VALUE("latlng.value"),
    TIMESTAMP_VALUE("timestamp.value"),
    TIMESTAMP_DATE("timestamp.date");

    private final String name;

    BuiltInTypeConversionFunction(String name) {
      this.name = name;
    }

    @Override
    public String getFunctionName() {
      return name;
    }
  }

  enum StringMembers implements FunctionTemplate {
    LOWER("lower"),
    UPPER("upper"),
    MATCHES("matches"),
    REPLACE("replace"),
    /**
     * "size" is also used by ListMembers, MapMembers and BytesMembers.
     */
    SIZE("size"),
    SPLIT("split"),
    TRIM("trim"),
    UTF8("toUtf8");

    private final String name;

    StringMembers(String name) {
      this.name = name;
    }

    @Override
    public String getFunctionName() {
      return name;
    }
  }

  enum ListMembers implements FunctionTemplate {
    CONCAT("concat"),
    HAS_ALL("hasAll"),
    HAS_ANY("hasAny"),
    HAS_ONLY("hasOnly"),
    JOIN("join"),
    REMOVE_ALL("removeAll"),
    SIZE("size"),
    TO_SET("toSet");

    private final String name;

    ListMembers(String name) {
      this.name = name;
    }

    @Override
    public String getFunctionName() {
      return name;
    }
  }

  enum MapMembers implements FunctionTemplate {
    /**
     * GET_OR_DEFAULT is named "get" in rulesets.
     */
    GET_OR_DEFAULT("get"),
    KEYS("keys"),
    SIZE("size"),
    VALUES("values");

    private final String name;

    MapMembers(String name) {
      this.name = name;
    }

    @Override
    public String getFunctionName() {
      return name;
    }
  }

  enum BytesMembers implements FunctionTemplate {
    BASE_64("toBase64"),
    HEX_STRING("toHexString"),
    SIZE("size");

    private final String name;

    BytesMembers(String name) {
      this.name = name;
    }

    @Override
    public String getFunctionName() {
      return name;
    }
  }

  enum DurationMembers implements FunctionTemplate {
    /**
     * These names are also used by TimestampMembers.NANOS and TimestampMembers.SECONDS.
     */
    NANOS("nanos"),
    SECONDS("seconds");

    private final String name;

    DurationMembers(String name) {
      this.name = name;
    }

    @Override
    public String getFunctionName() {
      return name;
    }
  }

  enum TimestampMembers implements FunctionTemplate {
    DATE("date"),
    DAY("day"),
    DAY_OF_WEEK("dayOfWeek"),
    DAY_OF_YEAR("dayOfYear"),
    HOURS("hours"),
    MINUTES("minutes"),
    MONTH("month"),
    NANOS("nanos"),
    SECONDS("seconds"),
    TIME("time"),
    TO_MILLIS("toMillis"),
    YEAR("year");

    private final String name;

    TimestampMembers(String name) {
      this.name = name;
    }

    @Override
    public String getFunctionName() {
      return name;
    }
  }

  enum LatLngMembers implements FunctionTemplate {
    DISTANCE("distance"),
    LATITUDE("latitude"),
    LONGITUDE("longitude");

    private final String name;

    LatLngMembers(String name) {
      this.name = name;
    }

    @Override
    public String getFunctionName() {
      return name;
    }
  }

  enum PathMembers implements FunctionTemplate {
    BIND("bind");

    private final String name;

    PathMembers(String name) {
      this.name = name;
    }

    @Override
    public String getFunctionName() {
      return name;
    }
  }

  /** The calls a path expression with "$(...)" segments is rewritten into. */
  enum PathDeSugarMethods implements FunctionTemplate {
    /**
     * Both de-sugar names start with "@", so a ruleset cannot call them directly.
     */
    CONCAT("@path_concat"),
    TO_PATH("@to_path");

    private final String name;

    PathDeSugarMethods(String name) {
      this.name = name;
    }

    @Override
    public String getFunctionName() {
      return name;
    }
  }
}
