/*
 * Matches an event context against a fixed list of flows. The constructor compiles each flow's
 * resource into a path matcher stored under the flow's name. evaluate then checks each flow's
 * event type against the context before running that name's matchers over the context's resource.
 * The batch evaluate repeats the single evaluate for each context and groups the results. All
 * state is set at construction and only read afterwards.
 */
package com.google.firebase.rules.eventflow.client;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.google.firebase.rules.eventflow.client.path.PathMatcher;
import com.google.firebase.rules.eventflow.client.path.PathParser;
import com.google.firebase.rules.eventflow.client.path.PathPattern;
import com.google.firebase.rules.runtime.evaluators.EventRuleEvaluator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.concurrent.ThreadSafe;

/** The implementation of the event rule evaluator based on path matching. */
@ThreadSafe
public class EventRuleEvaluatorImpl implements EventRuleEvaluator {

  /**
   * Has no flows, so evaluate returns an empty list for every context and hasNoFlows is true.
   */
  public static final EventRuleEvaluator EMPTY_FLOW_EVALUATOR =
      new EventRuleEvaluatorImpl(
          "projects/no_project/rulesets/no_ruleset",
          ImmutableList.of(),
          PathParser.URL_SEGMENT_DECODER);

  private final String rulesetName;
  private final List<Flow> eventRuleFlows;
  /**
   * Keyed by flow name, so two flows with the same name put both patterns under one key, and
   * matches tests each of those flows against both patterns.
   */
  private final ImmutableMultimap<String, PathMatcher> flowPatterns;

  /**
   * Initializes the event rule evaluator with a ruleset name and list of flows.
   *
   * <p>Each evaluation will attempt to match all flows in the list.
   *
   * @param rulesetName The name of the ruleset.
   * @param flows The list of {@link Flow} objects to match the event against.
   * @param segmentDecoder A function to decode individual path segments.
   */
  public EventRuleEvaluatorImpl(
      String rulesetName, List<Flow> flows, Function<String, String> segmentDecoder) {
    this.rulesetName = rulesetName;
    // Copied so later changes to the caller's list do not change which flows are evaluated.
    this.eventRuleFlows = ImmutableList.copyOf(flows);
    ImmutableMultimap.Builder<String, PathMatcher> patternBuilder = ImmutableMultimap.builder();

    eventRuleFlows.forEach(
        (Flow flow) -> {
          // Each pattern is compiled once here; evaluate only runs the stored matchers.
          patternBuilder.put(flow.getName(), PathPattern.compile(flow.getResource(), segmentDecoder));
        });

    this.flowPatterns = patternBuilder.build();
  }

  @Override
  public List<EventRuleMatch> evaluate(final EventRuleContext ruleContext) {
    // Results follow flow order, and one flow can add several matches when several patterns share
    // its name.
    return eventRuleFlows.stream()
        .flatMap(flow -> matches(ruleContext, flow).stream())
        .filter(match -> match != null)
        .collect(Collectors.toList());
  }

  @Override
  public Multimap<EventRuleContext, EventRuleMatch> evaluate(
      List<EventRuleEvaluator.EventRuleContext> ruleContexts) {
    // HashMultimap keeps each context/match pair once, so repeated contexts in the list, or equal
    // matches, collapse to a single entry.
    Multimap<EventRuleContext, EventRuleEvaluator.EventRuleMatch> resultMap = HashMultimap.create();
    ruleContexts.forEach(
        (context) -> {
          resultMap.putAll(context, evaluate(context));
        });
    return resultMap;
  }

  @Override
  public String getRulesetName() {
    return rulesetName;
  }

  @Override
  public boolean hasNoFlows() {
    return this.eventRuleFlows.isEmpty();
  }

  private Collection<EventRuleMatch> matches(EventRuleContext ruleContext, Flow flow) {
    final List<EventRuleMatch> matches = new ArrayList<>();
    // Path matching runs only for flows whose event type is among the context's types; any other
    // flow yields an empty list.
    if (ruleContext.eventTypes().contains(flow.getEventType())) {
      final Collection<PathMatcher> pathMatchers = flowPatterns.get(flow.getName());
      for (PathMatcher pathMatcher : pathMatchers) {
        PathMatcher.PathMatch pathMatch = pathMatcher.matches(ruleContext.resource());
        // A null PathMatch means the resource did not fit this pattern, so nothing is added.
        if (pathMatch != null) {
          matches.add(EventRuleMatch.create(flow, pathMatch));
        }
      }
    }
    return matches;
  }
}
