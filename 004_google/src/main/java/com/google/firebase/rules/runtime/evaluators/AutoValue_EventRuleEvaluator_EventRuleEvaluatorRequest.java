/*
 * Holds the release name, executable version and path segment decoder of an event rule evaluator
 * request as an immutable value. The constructor rejects any null argument, and the accessors,
 * equality, hashing and text form all cover the same three fields. The release factory in
 * EventRuleEvaluator creates it only for the two event flow trigger versions.
 */
package com.google.firebase.rules.runtime.evaluators;

import com.google.firebase.rules.v1.ReleaseExecutableVersion;

import java.util.function.Function;

final class AutoValue_EventRuleEvaluator_EventRuleEvaluatorRequest extends EventRuleEvaluator.EventRuleEvaluatorRequest {

  private final String releaseName;
  private final ReleaseExecutableVersion version;
  private final Function<String, String> pathSegmentDecoder;

  AutoValue_EventRuleEvaluator_EventRuleEvaluatorRequest(
      String releaseName,
      ReleaseExecutableVersion version,
      Function<String, String> pathSegmentDecoder) {
    // Each check runs before its field is set, so the exception names the first null argument in
    // the order releaseName, version, pathSegmentDecoder.
    if (releaseName == null) {
      throw new NullPointerException("Null releaseName");
    }
    this.releaseName = releaseName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
    if (pathSegmentDecoder == null) {
      throw new NullPointerException("Null pathSegmentDecoder");
    }
    this.pathSegmentDecoder = pathSegmentDecoder;
  }

  @Override
  public String releaseName() {
    return releaseName;
  }

  @Override
  public ReleaseExecutableVersion version() {
    return version;
  }

  @Override
  public Function<String, String> pathSegmentDecoder() {
    return pathSegmentDecoder;
  }

  @Override
  public String toString() {
    return "EventRuleEvaluatorRequest{"
         + "releaseName=" + releaseName + ", "
         + "version=" + version + ", "
         + "pathSegmentDecoder=" + pathSegmentDecoder
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors of any request of the abstract type. Decoder functions
    // compare with their own equals, which for lambdas is identity, so two requests holding
    // distinct decoder lambdas are unequal.
    if (o instanceof EventRuleEvaluator.EventRuleEvaluatorRequest) {
      EventRuleEvaluator.EventRuleEvaluatorRequest that = (EventRuleEvaluator.EventRuleEvaluatorRequest) o;
      return this.releaseName.equals(that.releaseName())
          && this.version.equals(that.version())
          && this.pathSegmentDecoder.equals(that.pathSegmentDecoder());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field hash is folded in by multiplying by 1000003 and then XOR-ing; int overflow simply
    // wraps. For example, h$ becomes 1 * 1000003 = 1000003 before the releaseName hash is XOR-ed
    // in.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= releaseName.hashCode();
    h$ *= 1000003;
    h$ ^= version.hashCode();
    h$ *= 1000003;
    h$ ^= pathSegmentDecoder.hashCode();
    return h$;
  }

}
