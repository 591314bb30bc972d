/*
 * Registers the built-in functions a rules expression can call on a map value, each under the name
 * its function template gives. Every function reads the map through fields, which returns the
 * protobuf field map of the operand, and results that are plain Java values go through respond to
 * become responses. Lookups come in three strengths: m[key] fails on an absent key, get returns a
 * caller-chosen default, and in reports presence as a bool. The get name is bound to one
 * overloaded function holding two variants, one for a single string key and one for a list of keys
 * walked through nested maps.
 */
package com.google.firebase.rules.runtime.impl.types;

import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.ANY;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.BOOL;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.INT;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.LIST;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.MAP;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.STRING;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.common.FunctionTemplate.MapMembers;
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
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Map;

/** Supplies the functions callable on a map, whose keys are strings. */
public class MapType extends AbstractTypeProvider {

  public MapType() {
    super(MAP);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> builder) {
    // Size, keys and values read the operand's field map directly; keys and values are copied into
    // immutable lists before being wrapped as the result.
    builder.put(MapMembers.SIZE.getFunctionName(), new Size());
    builder.put(MapMembers.KEYS.getFunctionName(), new Keys());
    builder.put(MapMembers.VALUES.getFunctionName(), new Values());
    // Both get variants share one registered name under the MAP operand kind and differ in their
    // declared first argument kind, STRING for GetByKey and LIST for GetByKeyPath.
    builder.put(
        MapMembers.GET_OR_DEFAULT.getFunctionName(),
        new OverloadedRuntimeFunction(
            MapMembers.GET_OR_DEFAULT, MAP, new GetByKey(), new GetByKeyPath()));
    // Index syntax m[key] is registered under the built-in lookup-index name rather than under a
    // map member name.
    builder.put(
        FunctionTemplate.BuiltInIndexFunction.LOOKUP_INDEX.getFunctionName(), new ValueAtKey());
    builder.put(FunctionTemplate.IN.getFunctionName(), new In());
  }

  /**
   * Reads the map payload without checking the value's kind; GetByKeyPath calls isMap before each
   * use because its walk can reach values that are not maps.
   */
  private static Map<String, ExpressionValue> fields(ExpressionValue map) {
    return map.getMapValue().getFieldsMap();
  }

  /**
   * Used where the result is a plain Java value (int, bool, list) that must first become an
   * ExpressionValue; lookups that already hold an ExpressionValue call createResponse directly.
   */
  private static ExecutionResponse respond(Object value) {
    return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(value));
  }

  @FunctionExpects(output = INT)
  private static class Size extends GuardedRuntimeFunction {
    Size() {
      super(MapMembers.SIZE, MAP);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      // The number of keys; an empty map gives 0.
      return respond(fields(request.getOperand()).size());
    }
  }

  @FunctionExpects(output = LIST)
  private static class Keys extends GuardedRuntimeFunction {
    Keys() {
      super(MapMembers.KEYS, MAP);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      return respond(ImmutableList.copyOf(fields(request.getOperand()).keySet()));
    }
  }

  @FunctionExpects(output = LIST)
  private static class Values extends GuardedRuntimeFunction {
    Values() {
      super(MapMembers.VALUES, MAP);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      return respond(ImmutableList.copyOf(fields(request.getOperand()).values()));
    }
  }

  /** {@code m.get(key, default)}: the value under the key, or the default when it is absent. */
  @FunctionExpects(arguments = {STRING, ANY}, output = ANY)
  private static class GetByKey implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) {
      // Map.getOrDefault returns the second argument unchanged when the key is absent, so the
      // default may be of any kind, e.g. {'a': 1}.get('b', null) gives null.
      return ExpressionValueUtils.createResponse(
          fields(request.getOperand())
              .getOrDefault(request.getArguments(0).getStringValue(), request.getArguments(1)));
    }
  }

  /**
   * {@code m.get([k1, k2], default)}: {@code m[k1][k2]}, or the default when a key on the way is
   * absent or a value on the way is not a map.
   */
  @FunctionExpects(arguments = {LIST, ANY}, output = ANY)
  private static class GetByKeyPath implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // value starts at the map itself, so an empty key list returns the operand unchanged rather
      // than the default.
      ExpressionValue value = request.getOperand();
      for (ExpressionValue key : request.getArguments(0).getListValue().getValuesList()) {
        // A non-string key is an error only if the walk reaches it: with {} and ['x', 1], 'x' is
        // absent and the default is returned before 1 is checked.
        if (!ExpressionValueUtils.isString(key)) {
          throw EvaluationException.makeTypeError(
              request.getSourcePosition(), key.getKindCase(), STRING.assignableKinds());
        }
        // Trace with m = {'a': {'b': 1}}: ['a', 'b'] gives 1; ['a', 'c'] gives the default at 'c';
        // ['a', 'b', 'c'] gives the default because 1 is not a map.
        if (!ExpressionValueUtils.isMap(value)
            || !fields(value).containsKey(key.getStringValue())) {
          return ExpressionValueUtils.createResponse(request.getArguments(1));
        }
        value = fields(value).get(key.getStringValue());
      }
      return ExpressionValueUtils.createResponse(value);
    }
  }

  /** {@code m[key]}: an absent key is an error. */
  @FunctionExpects(arguments = STRING, output = ANY)
  private static class ValueAtKey extends GuardedRuntimeFunction {
    ValueAtKey() {
      super(FunctionTemplate.BuiltInIndexFunction.LOOKUP_INDEX, MAP);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // A null from Map.get means the key is absent, as protobuf maps hold no null values; here
      // m[key] differs from get, which would return a default instead.
      String key = request.getArguments(0).getStringValue();
      ExpressionValue value = fields(request.getOperand()).get(key);
      if (value == null) {
        throw EvaluationException.makeUndefinedPropertyError(request.getSourcePosition(), key);
      }
      return ExpressionValueUtils.createResponse(value);
    }
  }

  /** {@code key in m}: whether the map has the key. */
  @FunctionExpects(arguments = ANY, output = BOOL)
  private static class In extends GuardedRuntimeFunction {
    In() {
      super(FunctionTemplate.IN, MAP);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      // A key that is not a string yields false rather than a type error, since the map's keys are
      // strings and none can equal it.
      ExpressionValue key = request.getArguments(0);
      return respond(
          ExpressionValueUtils.isString(key)
              && fields(request.getOperand()).containsKey(key.getStringValue()));
    }
  }
}
