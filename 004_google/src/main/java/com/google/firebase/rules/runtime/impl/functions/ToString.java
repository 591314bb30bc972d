/*
 * Converts any value to text for string(x), registered under the TO_STRING conversion template.
 * doExecute passes argument 0 and the request's source position to toText, which switches on the
 * value's kind. toText calls itself on each element of a list, set or map, so nested collections
 * are written in full and any error raised deep inside still carries the source position.
 * Undefined values are passed on as undefined, and kinds without a case raise a type error.
 */
package com.google.firebase.rules.runtime.impl.functions;

import com.google.common.io.BaseEncoding;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.KindCaseHelper;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.protobuf.util.Durations;
import com.google.protobuf.util.Timestamps;

import java.util.Map;
import java.util.StringJoiner;

/**
 * {@code string(x)}: the text of a value. Lists and maps are written as {@code [a, b]} and
 * {@code {k: v}}, paths as {@code /a/b}, timestamps in RFC 3339, durations as seconds.
 */
@FunctionExpects(arguments = ExpectedExpressionKind.ANY, output = ExpectedExpressionKind.STRING)
public final class ToString extends GuardedRuntimeFunction {

  public ToString() {
    super(FunctionTemplate.BuiltInTypeConversionFunction.TO_STRING, null);
  }

  @Override
  protected ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
    // The cast to Object makes the compiler choose the createValue overload that accepts an
    // Object, the same call BytesType's respond makes.
    return ExpressionValueUtils.createResponse(
        ExpressionValueUtils.createValue(
            (Object) toText(request.getArguments(0), request.getSourcePosition())));
  }

  static String toText(ExpressionValue value, SourcePosition sourcePosition)
      throws EvaluationException {
    switch (value.getKindCase()) {
      case NULL_VALUE:
        return "null";
      case BOOL_VALUE:
        return Boolean.toString(value.getBoolValue());
      case INT_VALUE:
        return Long.toString(value.getIntValue());
      case FLOAT_VALUE:
        // Java's own formatting applies here: 1.0 stays "1.0" and 1e10 becomes "1.0E10".
        return Double.toString(value.getFloatValue());
      case STRING_VALUE:
        // Strings are returned without quotes, including inside lists and maps, so a list holding
        // "a" and "b" is written as [a, b].
        return value.getStringValue();
      case BYTES_VALUE:
        // Bytes use standard Base64 with padding, so every three bytes become four characters.
        return BaseEncoding.base64().encode(value.getBytesValue().toByteArray());
      case TIMESTAMP_VALUE:
        return Timestamps.toString(value.getTimestampValue());
      case DURATION_VALUE:
        // Durations are written as seconds with an "s" suffix: 90 seconds gives "90s" and one and
        // a half seconds gives "1.500s".
        return Durations.toString(value.getDurationValue());
      case LATLNG_VALUE:
        // %s prints each double the way Double.toString does, so latitude 1.5 and longitude -2
        // give "LatLng(1.5, -2.0)".
        return String.format(
            "LatLng(%s, %s)",
            value.getLatlngValue().getLatitude(), value.getLatlngValue().getLongitude());
      case PATH_VALUE:
        // Each segment gets a leading slash: segments a and b give "/a/b". A path with no segments
        // leaves the builder empty.
        StringBuilder path = new StringBuilder();
        for (String segment :
            ExpressionValueUtils.getPathSegments(sourcePosition, value.getPathValue())) {
          path.append('/').append(segment);
        }
        return path.toString();
      case LIST_VALUE:
      // Lists and sets share this case, and hasListValue picks which holder to read. An empty
      // collection yields "[]" from the joiner's prefix and suffix.
      case SET_VALUE:
        StringJoiner list = new StringJoiner(", ", "[", "]");
        for (ExpressionValue element :
            value.hasListValue()
                ? value.getListValue().getValuesList()
                : value.getSetValue().getValuesList()) {
          list.add(toText(element, sourcePosition));
        }
        return list.toString();
      case MAP_VALUE:
        StringJoiner map = new StringJoiner(", ", "{", "}");
        // Each key is written raw, followed by ": " and the converted value, in the map's
        // iteration order. An empty map yields "{}".
        for (Map.Entry<String, ExpressionValue> entry :
            value.getMapValue().getFieldsMap().entrySet()) {
          map.add(entry.getKey() + ": " + toText(entry.getValue(), sourcePosition));
        }
        return map.toString();
      case UNDEFINED:
        throw ExpressionValueUtils.propagateUndefined(value);
      default:
        // Any other kind is reported as a type error that lists the comparable kinds as those
        // expected.
        throw EvaluationException.makeTypeError(
            sourcePosition, value.getKindCase(), KindCaseHelper.COMPARABLE_KIND_CASES);
    }
  }
}
