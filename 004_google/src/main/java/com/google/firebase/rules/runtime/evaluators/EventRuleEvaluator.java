package com.google.firebase.rules.runtime.evaluators;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multimap;
import com.google.eventflow.delivery.v1beta2.DeliveryProto;
import com.google.eventflow.eventsource.v1beta2.EventsourceFlowProto;
import com.google.events.v1.EventTrigger;
import com.google.firebase.eventflow.Trigger;
import com.google.firebase.rules.eventflow.client.path.Path;
import com.google.firebase.rules.eventflow.client.path.PathMatcher;
import com.google.firebase.rules.utils.ResourceNameUtils;
import com.google.firebase.rules.v1.ReleaseExecutableVersion;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

import org.joda.time.ReadableInstant;

/**
 * Evaluates event flow rules against event contexts.
 */
public interface EventRuleEvaluator {

  /**
   * Evaluates all event flow rules in the ruleset with the given context.
   *
   * @return A list of EventRuleMatch instances, representing information about the rules that
   *     matched the context.
   */
  List<EventRuleMatch> evaluate(final EventRuleContext context);

  /**
   * Evaluates all event flow rules in the ruleset with each of the given contexts.
   *
   * @return A multimap from each context to the EventRuleMatch instances of the rules that
   *     matched it.
   */
  Multimap<EventRuleContext, EventRuleMatch> evaluate(List<EventRuleContext> contexts);

  /**
   * Returns the full name of the ruleset.
   *
   * <p>This identifies the ruleset that the evaluator was created with.
   */
  String getRulesetName();

  /**
   * Indicates whether a ruleset should be responsible for zero flows.
   */
  boolean hasNoFlows();

  /**
   * A request for an event-flow evaluator. It is only built through the release factories, which
   * accept only event-flow trigger executable versions.
   */
  @AutoValue
  public static abstract class EventRuleEvaluatorRequest extends BaseEvaluatorRequest {

    public abstract ReleaseExecutableVersion version();

    public abstract Function<String, String> pathSegmentDecoder();

    /**
     * Used when a caller names a release but no version.
     */
    private static final ReleaseExecutableVersion DEFAULT_VERSION =
        ReleaseExecutableVersion.EVENT_FLOW_TRIGGERS_EXECUTABLE_V1;

    /**
     * Builds the full release resource name from the project and release IDs, then applies the
     * default version.
     */
    public static EventRuleEvaluatorRequest release(
        String projectId, String releaseId, Function<String, String> segmentDecoder) {
      return release(
          ResourceNameUtils.ReleaseReference.formatName(projectId, releaseId), segmentDecoder);
    }

    public static EventRuleEvaluatorRequest release(
        String releaseName, Function<String, String> segmentDecoder) {
      return release(releaseName, DEFAULT_VERSION, segmentDecoder);
    }

    public static EventRuleEvaluatorRequest release(
        String releaseName,
        ReleaseExecutableVersion version,
        Function<String, String> segmentDecoder) {
      // Only the two event-flow trigger executables are accepted. A null version throws
      // NullPointerException from the switch itself, before the constructor's own null check runs.
      switch (version) {
        case EVENT_FLOW_TRIGGERS_EXECUTABLE_V1:
        case EVENT_FLOW_TRIGGERS_EXECUTABLE_V2:
          return new com.google.firebase.rules.runtime.evaluators.AutoValue_EventRuleEvaluator_EventRuleEvaluatorRequest(
              releaseName, version, segmentDecoder);
        // These are valid versions for rules evaluation but not for event flows, so they are
        // rejected with a distinct message.
        case RELEASE_EXECUTABLE_VERSION_UNSPECIFIED:
        case FIREBASE_RULES_EXECUTABLE_V1:
        case FIREBASE_RULES_EXECUTABLE_V2:
          throw new IllegalArgumentException(
              "Unsupported executable version for EventRuleEvaluator");
        // Reached only by enum constants not listed above.
        default:
          throw new IllegalArgumentException("Unrecognized version");
      }
    }
  }

  /** The context against which event flow rules will be evaluated. */
  @AutoValue
  public static abstract class EventRuleContext {
    /**
     * A path representing the resource on which the event occurred.
     */
    public abstract Path resource();

    /**
     * The event types associated with this context.
     */
    public abstract ImmutableList<String> eventTypes();

    /**
     * The event ID, uniquely identifying an event. The default event ID is a randomly generated
     * string, but it can be overridden to integrate any existing event IDs.
     *
     */
    public abstract String eventId();

    /**
     * The event timestamp.
     *
     */
    public abstract Optional<ReadableInstant> timestamp();

    /**
     * Convenience method for the most common case, which is exactly to match on one event type.
     *
     */
    public static EventRuleContext create(Path resource, String eventType) {
      // The event ID comes from the builder's random default, and there is no timestamp.
      return builder().setResource(resource).addEventType(eventType).build();
    }

    public static Builder builder() {
      // Every context starts with a random UUID event ID. A later setEventId call replaces it. The
      // timestamp stays empty unless setTimestamp is called.
      return new com.google.firebase.rules.runtime.evaluators.AutoValue_EventRuleEvaluator_EventRuleContext.Builder()
          .setEventId(UUID.randomUUID().toString());
    }

    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {

      abstract ImmutableList.Builder<String> eventTypesBuilder();

      public Builder setResource(String resourcePath) {
        // With the identity decoder, path segments are kept exactly as written.
        return setResource(resourcePath, Function.identity());
      }

      public Builder setResource(String resourcePath, Function<String, String> segmentDecoder) {
        return setResource(Path.parse(resourcePath, segmentDecoder));
      }

      public abstract Builder setResource(Path path);

      public abstract Builder setEventTypes(List<String> eventTypes);

      /**
       * Appends to the event types collected so far instead of replacing them, so repeated calls
       * build up a list.
       */
      public Builder addEventType(String eventType) {
        this.eventTypesBuilder().add(eventType);
        return this;
      }

      public abstract Builder setEventId(String eventId);

      public abstract Builder setTimestamp(ReadableInstant timestamp);

      public abstract EventRuleContext build();
    }
  }

  /** Information about a rule that was matched during event flow rule evaluation. */
  @AutoValue
  public abstract static class EventRuleMatch {

    public abstract Flow flow();

    public abstract PathMatcher.PathMatch pathMatch();

    /**
     * Create an EventRuleMatch from the given flow and path match.
     *
     * <p>This method is deprecated. Clients should pass a {@link Flow} instance instead.
     */
    @Deprecated
    public static EventRuleMatch create(
        com.google.firebase.eventflow.Flow v1Beta1Flow, PathMatcher.PathMatch pathMatch) {
      // The v1beta1 flow is converted first, so a match always holds the API-neutral Flow.
      return new AutoValue_EventRuleEvaluator_EventRuleMatch(
          Flow.fromV1Beta1API(v1Beta1Flow), pathMatch);
    }

    /** Create an EventRuleMatch from the given Flow instance. */
    public static EventRuleMatch create(Flow flow, PathMatcher.PathMatch pathMatch) {
      return new AutoValue_EventRuleEvaluator_EventRuleMatch(flow, pathMatch);
    }
  }

  @AutoValue
  public static abstract class Flow {
    public abstract String getName();

    public abstract String getEventType();

    public abstract String getService();

    public abstract String getResource();

    public abstract EventsourceFlowProto.SignedToken getSignedToken();

    public abstract Trigger getTrigger();

    public abstract String getPubsubTopic();

    public abstract EventTrigger getEventTrigger();

    public abstract DeliveryProto.DeliveryToken getDeliveryToken();

    public static Flow fromV1Beta1API(com.google.firebase.eventflow.Flow v1Beta1Flow) {
      // A v1beta1 flow whose delivery token has no flow name gets a new token built from the
      // flow's own name and Pub/Sub topic. Any other fields of the original token are dropped in
      // that case.
      DeliveryProto.DeliveryToken token = v1Beta1Flow.getTransports().getEventflowDeliveryToken();
      if (token.getFlowName().isEmpty()) {
        token =
            DeliveryProto.DeliveryToken.newBuilder()
                .setFlowName(v1Beta1Flow.getName())
                .setPubsubTopic(v1Beta1Flow.getPubsubTopic())
                .build();
      }
      // The delivery token's serialized bytes are wrapped as an unsigned token, so getSignedToken
      // and getDeliveryToken always describe the same token.
      EventsourceFlowProto.SignedToken signedToken =
          EventsourceFlowProto.SignedToken.newBuilder()
              .setVersion(EventsourceFlowProto.SignedToken.DataType.UNSIGNED_DELIVERY_TOKEN_V1)
              .setData(token.toByteString())
              .build();

      // The event trigger is preferred. Only when its event type is empty are both the type and
      // the resource taken from the legacy trigger, so the pair never mixes sources. The service
      // always comes from the event trigger.
      String eventType = v1Beta1Flow.getEventTrigger().getEventType();
      String resource = v1Beta1Flow.getEventTrigger().getResource();
      if (eventType.isEmpty()) {
        eventType = v1Beta1Flow.getTrigger().getEventType();
        resource = v1Beta1Flow.getTrigger().getResource();
      }

      return builder()
          .setName(v1Beta1Flow.getName())
          .setEventType(eventType)
          .setService(v1Beta1Flow.getEventTrigger().getService())
          .setResource(resource)
          .setSignedToken(signedToken)
          .setTrigger(v1Beta1Flow.getTrigger())
          .setPubsubTopic(v1Beta1Flow.getPubsubTopic())
          .setEventTrigger(v1Beta1Flow.getEventTrigger())
          .setDeliveryToken(token)
          .build();
    }

    /**
     * Converts in order and returns an immutable list.
     */
    public static List<Flow> fromV1Beta1API(List<com.google.firebase.eventflow.Flow> v1Beta1Flows) {
      return v1Beta1Flows.stream()
          .map(flow -> fromV1Beta1API(flow))
          .collect(ImmutableList.toImmutableList());
    }

    public static Flow fromV1Beta2API(
            com.google.eventflow.eventsource.v1beta2.EventsourceFlowProto.Flow v1Beta2Flow) {
      // Only these fields are set. The trigger, Pub/Sub topic, event trigger and delivery token
      // keep the builder's default instances.
      return builder()
          .setName(v1Beta2Flow.getName())
          .setEventType(v1Beta2Flow.getTrigger().getEventType())
          .setService(v1Beta2Flow.getTrigger().getService())
          .setResource(v1Beta2Flow.getTrigger().getResource())
          .setSignedToken(v1Beta2Flow.getDeliveryToken())
          .build();
    }

    public static List<Flow> fromV1Beta2API(
            List<com.google.eventflow.eventsource.v1beta2.EventsourceFlowProto.Flow> v1Beta2Flows) {
      return v1Beta2Flows.stream()
              .map(flow -> fromV1Beta2API(flow))
              .collect(ImmutableList.toImmutableList());
    }

    /**
     * Defaults for the optional fields let build() succeed with just name, event type, service and
     * resource. Leaving any of those four unset makes build() throw IllegalStateException.
     */
    public static Builder builder() {
      return new AutoValue_EventRuleEvaluator_Flow.Builder()
          .setSignedToken(EventsourceFlowProto.SignedToken.getDefaultInstance())
          .setTrigger(Trigger.getDefaultInstance())
          .setPubsubTopic("")
          .setEventTrigger(EventTrigger.getDefaultInstance())
          .setDeliveryToken(DeliveryProto.DeliveryToken.getDefaultInstance());
    }

    @AutoValue.Builder
    public abstract static class Builder {

      public abstract Builder setName(String name);

      public abstract Builder setEventType(String eventType);

      public abstract Builder setService(String service);

      public abstract Builder setResource(String resource);

      public abstract Builder setSignedToken(EventsourceFlowProto.SignedToken token);

      public abstract Builder setTrigger(Trigger trigger);

      public abstract Builder setPubsubTopic(String pubsubTopic);

      public abstract Builder setEventTrigger(EventTrigger eventTrigger);

      public abstract Builder setDeliveryToken(DeliveryProto.DeliveryToken token);

      public abstract Flow build();
    }
  }
}
