/*
 * Converts a Gson tree into ExpressionValue protos, recursing through arrays and objects and
 * mapping each primitive by its JSON type.
 */
package com.google.firebase.rules.runtime.utils;

import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/** Turns plain JSON into rules values. */
public final class JsonUtils {
  private JsonUtils() {}

  /**
   * null, booleans, strings, arrays (lists) and objects (maps) map directly; a number with no
   * fraction that fits a long is an int, any other number a float.
   */
  public static ExpressionValue getExpressionValue(JsonElement json) {
    // A Java null and a JSON null both become the rules null value.
    if (json == null || json.isJsonNull()) {
      return ExpressionValueUtils.NULL;
    }
    if (json.isJsonArray()) {
      ExpressionListValue.Builder list = ExpressionListValue.newBuilder();
      json.getAsJsonArray().forEach(e -> list.addValues(getExpressionValue(e)));
      return ExpressionValue.newBuilder().setListValue(list).build();
    }
    if (json.isJsonObject()) {
      ExpressionMapValue.Builder map = ExpressionMapValue.newBuilder();
      for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
        map.putFields(e.getKey(), getExpressionValue(e.getValue()));
      }
      return ExpressionValue.newBuilder().setMapValue(map).build();
    }
    JsonPrimitive primitive = json.getAsJsonPrimitive();
    if (primitive.isBoolean()) {
      return ExpressionValueUtils.createValue(primitive.getAsBoolean());
    }
    if (primitive.isNumber()) {
      double number = primitive.getAsDouble();
      try {
        // longValueExact throws when the number has a nonzero fraction or lies outside the long
        // range. So 3, 3.0 and 1e3 become ints (3, 3, 1000), while 3.5 and 1e19 fall back to the
        // double read above.
        return ExpressionValueUtils.createValue(primitive.getAsBigDecimal().longValueExact());
      } catch (ArithmeticException notAnInt) {
        return ExpressionValueUtils.createValue(number);
      }
    }
    // Only string primitives reach this line; the cast selects the Object-typed createValue
    // overload.
    return ExpressionValueUtils.createValue((Object) primitive.getAsString());
  }
}
