/*
 * Registers the built-in functions a rules expression can call on a path template: bind, index
 * lookup and range lookup. Bind walks the raw segment list and builds a new path with captures
 * filled from a map, leaving the operand as it was. Lookups by integer index or range first
 * flatten the path into a list of strings through segments, while p['name'] scans the raw segments
 * for a bound capture of that name. Index lookup is one overloaded name split by argument kind,
 * INT or STRING, and range lookup is four declared overloads sharing one Range body.
 */
package com.google.firebase.rules.runtime.impl.types;

import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.ANY;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.INT;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.MAP;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.NULL;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.PATH_TEMPLATE;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.STRING;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.common.FunctionTemplate.PathMembers;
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
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Map;

/**
 * Supplies the functions callable on a path: binding its captures, and looking up its segments by
 * index or range (on the path with its bound captures written out).
 */
public class PathType extends AbstractTypeProvider {

  public PathType() {
    super(PATH_TEMPLATE);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> builder) {
    builder.put(PathMembers.BIND.getFunctionName(), new Bind());
    // p[0] and p['x'] share the lookup-index name; SegmentAtIndex declares an INT argument and
    // CaptureByName a STRING one.
    builder.put(
        FunctionTemplate.BuiltInIndexFunction.LOOKUP_INDEX.getFunctionName(),
        new OverloadedRuntimeFunction(
            FunctionTemplate.BuiltInIndexFunction.LOOKUP_INDEX,
            PATH_TEMPLATE,
            new SegmentAtIndex(),
            new CaptureByName()));
    // Four overloads cover each null/int mix of p[i:j], where an omitted bound arrives as null,
    // e.g. p[:2] as (null, 2).
    builder.put(
        FunctionTemplate.BuiltInRangeFunction.LOOKUP_RANGE.getFunctionName(),
        new OverloadedRuntimeFunction(
            FunctionTemplate.BuiltInRangeFunction.LOOKUP_RANGE,
            PATH_TEMPLATE,
            new RangeNullNull(),
            new RangeNullInt(),
            new RangeIntNull(),
            new RangeIntInt()));
  }

  /**
   * Passes the source position along with the path value; the string list returned is what index
   * and range lookups count against.
   */
  private static ImmutableList<String> segments(ExecutionRequest request)
      throws EvaluationException {
    return ExpressionValueUtils.getPathSegments(
        request.getSourcePosition(), request.getOperand().getPathValue());
  }

  /**
   * {@code p.bind(map)}: each unbound capture named in the map is bound to its value, a string
   * for {@code {x}}, a path or string for {@code {x=**}}.
   */
  @FunctionExpects(arguments = MAP, output = PATH_TEMPLATE)
  private static class Bind extends GuardedRuntimeFunction {
    Bind() {
      super(PathMembers.BIND, PATH_TEMPLATE);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // The map's values keep their own kinds; each is checked below against the kind of capture
      // it fills.
      Map<String, ExpressionValue> values = request.getArguments(0).getMapValue().getFieldsMap();
      ExpressionPathValue.Builder path = ExpressionPathValue.newBuilder();
      // Segments are copied in order into a fresh builder, one output segment per input segment,
      // so only the content of capture segments can change.
      for (ExpressionPathSegmentValue segment :
          request.getOperand().getPathValue().getSegmentsList()) {
        // value stays null for a literal segment and for a capture whose name is not in the map,
        // and both cases copy the segment unchanged.
        ExpressionValue value = null;
        if (segment.hasCapture()) {
          value = values.get(segment.getCapture().getVariableName());
        } else if (segment.hasGlobCapture()) {
          value = values.get(segment.getGlobCapture().getVariableName());
        }
        if (value == null) {
          path.addSegments(segment);
        } else if (segment.hasCapture() && ExpressionValueUtils.isString(value)) {
          path.addSegments(ExpressionValueUtils.boundCaptureSegment(
              segment.getCapture().getVariableName(), value.getStringValue()));
        } else if (segment.hasGlobCapture() && ExpressionValueUtils.isPath(value)) {
          path.addSegments(ExpressionValueUtils.boundGlobSegment(
              segment.getGlobCapture().getVariableName(), value));
        } else if (segment.hasGlobCapture() && ExpressionValueUtils.isString(value)) {
          path.addSegments(ExpressionValueUtils.boundGlobSegment(
              segment.getGlobCapture().getVariableName(),
              ExpressionPathValue.newBuilder()
                  .addSegments(ExpressionValueUtils.simpleSegment(value.getStringValue()))
                  .build()));
        } else {
          // Reached when a single capture gets a non-string, or a glob capture gets neither a path
          // nor a string; the error names STRING as the accepted kind even for a glob.
          throw EvaluationException.makeTypeError(
              request.getSourcePosition(), value.getKindCase(), STRING.assignableKinds());
        }
      }
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(path.build()));
    }
  }

  /** {@code p[i]}: the i-th segment. */
  @FunctionExpects(arguments = INT, output = STRING)
  private static class SegmentAtIndex implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      ImmutableList<String> segments = segments(request);
      // The long index is checked before the int cast, so a huge value cannot wrap to a valid
      // position; for /a/b/c, p[2] is 'c', while p[3] and p[-1] fail with size 3.
      long index = request.getArguments(0).getIntValue();
      if (index < 0 || index >= segments.size()) {
        throw EvaluationException.makeIndexOutOfBoundError(
            request.getSourcePosition(), index, segments.size());
      }
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue((Object) segments.get((int) index)));
    }
  }

  /** {@code p['x']}: the value bound to the capture {@code {x}} or {@code {x=**}}. */
  @FunctionExpects(arguments = STRING, output = ANY)
  private static class CaptureByName implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      String name = request.getArguments(0).getStringValue();
      for (ExpressionPathSegmentValue segment :
          request.getOperand().getPathValue().getSegmentsList()) {
        // A capture whose bound value is empty counts as unbound and the scan moves on, so only a
        // later segment with the same name and a value can answer.
        if (segment.hasCapture() && segment.getCapture().getVariableName().equals(name)
            && !segment.getCapture().getBoundValue().isEmpty()) {
          return ExpressionValueUtils.createResponse(
              ExpressionValueUtils.createValue((Object) segment.getCapture().getBoundValue()));
        }
        // The first matching segment in path order wins; a glob answers with its bound path value
        // rather than a string.
        if (segment.hasGlobCapture() && segment.getGlobCapture().getVariableName().equals(name)
            && segment.getGlobCapture().hasBoundValue()) {
          return ExpressionValueUtils.createResponse(
              ExpressionValueUtils.createValue(segment.getGlobCapture().getBoundValue()));
        }
      }
      // Reached when no segment has the name, or every segment with it is unbound.
      throw EvaluationException.makeUnboundVariableError(request.getSourcePosition(), name);
    }
  }

  /** {@code p[i:j]}: the path of segments i up to, not including, j. */
  private static class Range implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      ImmutableList<String> segments = segments(request);
      // An omitted start becomes 0 and an omitted end the segment count; an int beyond the int
      // range raises an index error inside RangeCheckUtils.
      int from = RangeCheckUtils.getFromIndex(request, request.getArguments(0), segments.size());
      int to = RangeCheckUtils.getToIndex(request, request.getArguments(1), segments.size());
      // Negative indexes do not count from the end: with segments a, b, c, [1:] gives b, c, [1:1]
      // gives an empty path, and [2:1] or [-1:] is an illegal range.
      if (from < 0 || to > segments.size() || to < from) {
        throw EvaluationException.makeIllegalRangeError(request.getSourcePosition(), from, to);
      }
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.segmentsToPathExpressions(segments.subList(from, to)));
    }
  }

  /**
   * Each subclass has the same body as Range; only its annotation differs, declaring one of the
   * four argument-kind combinations to the overloaded function.
   */
  @FunctionExpects(arguments = {NULL, NULL}, output = PATH_TEMPLATE)
  private static class RangeNullNull extends Range {}

  @FunctionExpects(arguments = {NULL, INT}, output = PATH_TEMPLATE)
  private static class RangeNullInt extends Range {}

  @FunctionExpects(arguments = {INT, NULL}, output = PATH_TEMPLATE)
  private static class RangeIntNull extends Range {}

  @FunctionExpects(arguments = {INT, INT}, output = PATH_TEMPLATE)
  private static class RangeIntInt extends Range {}
}
