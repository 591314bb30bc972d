/*
 * Gives a latlng value three member functions: its latitude, its longitude, and its distance to
 * another latlng. Each reads the receiver from the request's operand and answers as a float
 * through respond. Distance uses the haversine formula on a sphere of radius EARTH_RADIUS_METERS,
 * taking the receiver as the first point and the single argument as the second.
 */
package com.google.firebase.rules.runtime.impl.types;

import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.FLOAT;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.LATLNG;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.common.FunctionTemplate.LatLngMembers;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.type.LatLng;

/** Supplies the functions callable on a latlng. */
public class LatLngType extends AbstractTypeProvider {
  /** The mean radius of the earth, in meters. */
  private static final double EARTH_RADIUS_METERS = 6_371_008.8;

  public LatLngType() {
    super(LATLNG);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> builder) {
    builder.put(LatLngMembers.LATITUDE.getFunctionName(), new Latitude());
    builder.put(LatLngMembers.LONGITUDE.getFunctionName(), new Longitude());
    builder.put(LatLngMembers.DISTANCE.getFunctionName(), new Distance());
  }

  /**
   * Wraps a double from any of the three members into an execution response.
   */
  private static ExecutionResponse respond(double value) {
    return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(value));
  }

  @FunctionExpects(output = FLOAT)
  private static class Latitude extends GuardedRuntimeFunction {
    Latitude() {
      super(LatLngMembers.LATITUDE, LATLNG);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      return respond(request.getOperand().getLatlngValue().getLatitude());
    }
  }

  @FunctionExpects(output = FLOAT)
  private static class Longitude extends GuardedRuntimeFunction {
    Longitude() {
      super(LatLngMembers.LONGITUDE, LATLNG);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      return respond(request.getOperand().getLatlngValue().getLongitude());
    }
  }

  /** The great-circle distance in meters, on a sphere of the earth's mean radius. */
  @FunctionExpects(arguments = LATLNG, output = FLOAT)
  private static class Distance extends GuardedRuntimeFunction {
    Distance() {
      super(LatLngMembers.DISTANCE, LATLNG);
    }

    @Override
    protected ExecutionResponse doExecute(ExecutionRequest request) {
      LatLng a = request.getOperand().getLatlngValue();
      LatLng b = request.getArguments(0).getLatlngValue();
      // Degrees are converted to radians because Math.sin and Math.cos take radians.
      double lat1 = Math.toRadians(a.getLatitude());
      double lat2 = Math.toRadians(b.getLatitude());
      double dLat = lat2 - lat1;
      // The longitude difference is taken in degrees and converted once, which gives the same
      // result as converting each longitude first.
      double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
      // h is the haversine of the central angle. For (0, 0) to (0, 90), h is 0 + 1 * 1 *
      // sin²(45°), which equals 0.5. For two equal points, h is 0, so the distance is 0.
      double h = Math.pow(Math.sin(dLat / 2), 2)
          + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
      // Clamping sqrt(h) to 1 keeps asin within its domain when rounding pushes h slightly past 1
      // for nearly opposite points; past 1, asin would return NaN. In the example above,
      // asin(0.7071) is π/4, so the result is R·π/2, about 10,007,557 meters.
      return respond(2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(h))));
    }
  }
}
