/*
 * Static tables and naming for ExpressionValue kinds, used to decide which kinds support ordering
 * or equality comparison and to spell a kind in messages. Every orderable kind is also in the
 * comparable set, while constraint and undefined values appear in neither but still have names.
 */
package com.google.firebase.rules.runtime.common;

import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

public class KindCaseHelper {

  /**
   * Private constructor keeps this holder of static members from being instantiated.
   */
  private KindCaseHelper() {}

  // Orderable kinds are required to have a deterministic ordering between their values.
  public static final ImmutableSet<ExpressionValue.KindCase> ORDERABLE_KIND_CASES =
      ImmutableSet.of(
          ExpressionValue.KindCase.TIMESTAMP_VALUE,
          ExpressionValue.KindCase.DURATION_VALUE,
          ExpressionValue.KindCase.FLOAT_VALUE,
          ExpressionValue.KindCase.INT_VALUE,
          ExpressionValue.KindCase.STRING_VALUE,
          ExpressionValue.KindCase.BYTES_VALUE);

  // Comparable classes must have a comparison operator that returns zero when comparing equivalent
  // values.
  public static final ImmutableSet<ExpressionValue.KindCase> COMPARABLE_KIND_CASES =
      ImmutableSet.of(
          ExpressionValue.KindCase.BOOL_VALUE,
          ExpressionValue.KindCase.DURATION_VALUE,
          ExpressionValue.KindCase.FLOAT_VALUE,
          ExpressionValue.KindCase.INT_VALUE,
          ExpressionValue.KindCase.LATLNG_VALUE,
          ExpressionValue.KindCase.MAP_VALUE,
          ExpressionValue.KindCase.NULL_VALUE,
          ExpressionValue.KindCase.STRING_VALUE,
          ExpressionValue.KindCase.BYTES_VALUE,
          ExpressionValue.KindCase.TIMESTAMP_VALUE,
          ExpressionValue.KindCase.PATH_VALUE,
          ExpressionValue.KindCase.LIST_VALUE,
          ExpressionValue.KindCase.SET_VALUE);

  /**
   * Maps each kind to its lowercase name, e.g. INT_VALUE gives "int"; any case not listed reaches
   * default and throws IllegalArgumentException carrying the enum name, and a null argument fails
   * with NullPointerException when the switch runs.
   */
  public static String kindToString(ExpressionValue.KindCase kindCase) {
    switch (kindCase) {
      case BOOL_VALUE:
        return "bool";
      case DURATION_VALUE:
        return "duration";
      case FLOAT_VALUE:
        return "float";
      case INT_VALUE:
        return "int";
      case LATLNG_VALUE:
        return "latlng";
      case LIST_VALUE:
        return "list";
      case SET_VALUE:
        return "set";
      case MAP_VALUE:
        return "map";
      case NULL_VALUE:
        return "null";
      case STRING_VALUE:
        return "string";
      case BYTES_VALUE:
        return "bytes";
      case TIMESTAMP_VALUE:
        return "timestamp";
      case CONSTRAINT_VALUE:
        return "constraint";
      case PATH_VALUE:
        return "path";
      case UNDEFINED:
        return "undefined";
      // A KindCase added later without its own branch lands here and throws instead of returning a
      // name.
      default:
        throw new IllegalArgumentException(
            String.format("Unsupported 'kindCase': %s", kindCase.name()));
    }
  }
}
