/*
 * Builds and parses the textual resource names for projects, rulesets, releases, flows and
 * test-ruleset targets, as small immutable value types that share the ResourceReference view.
 * Parsing matches a name against a PathTemplate, checks how many wildcard values were captured,
 * and builds the value type from them. Formatting goes the other way through format strings, with
 * each child name built on the formatted project name. Every type's name() returns toString(), so
 * a parsed reference formats back to the canonical name. Each type with a parse method also has an
 * overload that turns IllegalArgumentException into a ValidationException from the supplied
 * Validator.
 */
package com.google.firebase.rules.utils;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.firebase.rules.validations.FirebaseRulesMessages;
import com.google.firebase.rules.validations.ValidationException;
import com.google.firebase.rules.validations.Validator;

import io.gapi.gax.protobuf.PathTemplate;

import java.util.List;

/**
 * Utility class for parsing and formatting resource names.
 */
public class ResourceNameUtils {

  private ResourceNameUtils() { }

  /**
   * The single wildcard captures exactly one segment, so "projects/p" decodes to ["p"] and
   * "projects/p/x" does not match.
   */
  private static final PathTemplate PROJECT_TEMPLATE = PathTemplate.create("projects/*");

  private static final PathTemplate RULESET_TEMPLATE =
      PathTemplate.create("projects/*/rulesets/*");

  /**
   * The "**" wildcard lets an ID span several segments, so "projects/p/releases/a/b" decodes to
   * project "p" and release "a/b"; FLOW_TEMPLATE below does the same for flows.
   */
  private static final PathTemplate RELEASE_TEMPLATE =
      PathTemplate.create("projects/*/releases/**");

  private static final PathTemplate FLOW_TEMPLATE =
      PathTemplate.create("projects/*/flows/**");

  private static final String PROJECT_FORMAT =
      "projects/%s";

  /**
   * Child formats take an already formatted project name as the first argument, not a bare project
   * ID.
   */
  private static final String RULESET_FORMAT =
      "%s/rulesets/%s";

  private static final String RELEASE_FORMAT =
      "%s/releases/%s";

  private static final String FLOW_FORMAT =
    "%s/flows/%s";

  /**
   * Shared view so callers can read the owning project and the full resource name from any
   * reference kind.
   */
  public interface ResourceReference {
    String projectId();
    String name();
  }

  /**
   * Immutable value type for a project name.
   */
  @AutoValue
  public abstract static class ProjectReference implements ResourceReference {

    @Override
    public abstract String projectId();

    /**
     * toString produces the canonical name and name() delegates to it, so the formats must stay in
     * step with the templates for parse(ref.name()) to give back an equal reference.
     */
    @Override
    public String toString() {
      return formatName(this.projectId());
    }

    @Override
    public String name() {
      return this.toString();
    }

    /**
     * Builds a {@link ReleaseReference} for release with the given ID attached to this project.
     */
    public ReleaseReference release(String releaseId) {
      return ReleaseReference.of(this.projectId(), releaseId);
    }

    /**
     * Builds a {@link RulesetReference} for ruleset with the given ID attached to this project.
     */
    public RulesetReference ruleset(String rulesetId) {
      return RulesetReference.of(this.projectId(), rulesetId);
    }

    /**
     * Builds a {@link FlowReference} for flow with the given ID attached to this project.
     */
    public FlowReference flow(String flowId) {
      return FlowReference.of(this.projectId(), flowId);
    }

    /**
     * Any IllegalArgumentException from decoding or from the size check becomes the validator's
     * INVALID_PROJECT_NAME_FORMAT failure, with the offending name as its argument.
     */
    public static ProjectReference parse(String resourceName, Validator validator)
        throws ValidationException {
      try {
        return parse(resourceName);
      } catch (IllegalArgumentException e) {
        throw validator.fail(FirebaseRulesMessages.INVALID_PROJECT_NAME_FORMAT, resourceName);
      }
    }

    public static ProjectReference parse(String resourceName) {
      // decode returns the wildcard captures in template order.
      List<String> resourceIds = PROJECT_TEMPLATE.decode(resourceName);

      Preconditions.checkArgument(resourceIds.size() == 1, "Invalid project id [" + resourceName + "].");

      return new AutoValue_ResourceNameUtils_ProjectReference(resourceIds.get(0));
    }

    public static String formatName(String projectId) {
      return String.format(PROJECT_FORMAT, projectId);
    }

    /**
     * Builds directly from an ID; the ID's shape is not checked here.
     */
    public static ProjectReference of(String projectId) {
      return new AutoValue_ResourceNameUtils_ProjectReference(projectId);
    }

    /**
     * @return The name of the Ruleset Collection resource in this project.
     */
    public String rulesetCollectionName() {
      // For project "p" this yields "projects/p/rulesets"; the release and flow collection names
      // below follow the same pattern.
      return this.name() + "/rulesets";
    }

    /**
     * @return The name of the Release Collection resource in this project.
     */
    public String releaseCollectionName() {
      return this.name() + "/releases";
    }

    /**
     * @return The name of the Flow Collection resource in this project.
     */
    public String flowCollectionName() {
      return this.name() + "/flows";
    }
  }

  /**
   * Immutable value type for a Ruleset name.
   */
  @AutoValue
  abstract public static class RulesetReference implements ResourceReference {

    @Override
    public abstract String projectId();

    abstract public String rulesetId();

    @Override
    public String toString() {
      return formatName(this.projectId(), this.rulesetId());
    }

    @Override
    public String name() {
      return this.toString();
    }

    public static RulesetReference parse(String resourceName) {
      // "projects/p/rulesets/r" decodes to ["p", "r"], giving projectId "p" and rulesetId "r".
      List<String> resourceIds = RULESET_TEMPLATE.decode(resourceName);

      Preconditions.checkArgument(
          resourceIds.size() == 2,
          "Invalid ruleset resource [" + resourceName + "].");

      return new AutoValue_ResourceNameUtils_RulesetReference(
          resourceIds.get(0), resourceIds.get(1));
    }

    /**
     * checkNotNull rejects a null ID with a NullPointerException, but the ID's shape is not
     * validated.
     */
    public static RulesetReference of(String projectId, String rulesetId) {
      return new AutoValue_ResourceNameUtils_RulesetReference(
          Preconditions.checkNotNull(projectId), Preconditions.checkNotNull(rulesetId));
    }

    /**
     * Lets callers test the shape without catching exceptions; TestRulesetReference.parse uses it
     * to choose between the ruleset and project forms.
     */
    public static boolean matches(String resourceName) {
      return RULESET_TEMPLATE.matches(resourceName);
    }

    public static RulesetReference parse(String resourceName, Validator validator)
        throws ValidationException {
      try {
        return parse(resourceName);
      } catch (IllegalArgumentException e) {
        throw validator.fail(FirebaseRulesMessages.INVALID_RULESET_NAME_FORMAT, resourceName);
      }
    }

    public static String formatName(String projectId, String rulesetId) {
      // formatName("p", "r") formats the project first as "projects/p", then gives
      // "projects/p/rulesets/r".
      return String.format(RULESET_FORMAT, ProjectReference.formatName(projectId), rulesetId);
    }

  }


  /**
   * Immutable value type for a Release name.
   */
  @AutoValue
  abstract public static class ReleaseReference implements ResourceReference {

    @Override
    public abstract String projectId();

    abstract public String releaseId();

    @Override
    public String toString() {
      return formatName(this.projectId(), this.releaseId());
    }

    @Override
    public String name() {
      return this.toString();
    }

    public static ReleaseReference parse(String resourceName) {
      // Because of "**", a release ID may contain slashes and still yields exactly two captures.
      List<String> resourceIds = RELEASE_TEMPLATE.decode(resourceName);

      Preconditions.checkArgument(
          resourceIds.size() == 2,
          "Invalid release resource [" + resourceName + "].");

      return new AutoValue_ResourceNameUtils_ReleaseReference(
          resourceIds.get(0), resourceIds.get(1));
    }

    public static ReleaseReference of(String projectId, String releaseId) {
      return new AutoValue_ResourceNameUtils_ReleaseReference(
          Preconditions.checkNotNull(projectId), Preconditions.checkNotNull(releaseId));
    }

    public static ReleaseReference parse(String resourceName, Validator validator)
        throws ValidationException {
      try {
        return parse(resourceName);
      } catch (IllegalArgumentException e) {
        throw validator.fail(FirebaseRulesMessages.INVALID_RELEASE_NAME_FORMAT, resourceName);
      }
    }

    public static String formatName(String projectId, String releaseId) {
      return String.format(RELEASE_FORMAT, ProjectReference.formatName(projectId), releaseId);
    }
  }

  /**
   * Immutable value type for either a TestRulesetRequest resource name or a TestRulesetRequest
   * ruleset name. The ruleset may be absent in the case of a request without a ruleset name
   * and with a project name.
   */
  @AutoValue
  abstract public static class TestRulesetReference implements ResourceReference {

    @Override
    public abstract String projectId();

    abstract public String rulesetId();

    @Override
    public String toString() {
      // An empty rulesetId marks a project-only reference, so its name is "projects/p" instead of
      // a ruleset name.
      if (!this.rulesetId().isEmpty()) {
        return RulesetReference.formatName(this.projectId(), this.rulesetId());
      } else {
        return ProjectReference.formatName(this.projectId());
      }
    }

    @Override
    public String name() {
      return this.toString();
    }

    public static TestRulesetReference parse(String resourceName, Validator validator)
        throws ValidationException {
      try {
        return parse(resourceName);
      } catch (IllegalArgumentException e) {
        throw validator.fail(FirebaseRulesMessages.INVALID_RULESET_NAME_FORMAT, resourceName);
      }
    }

    public static TestRulesetReference parse(String resourceName) {
      String projectId;
      // Stays empty unless the ruleset form matches, so a project-only name gives rulesetId "".
      String rulesetId = "";
      if (RulesetReference.matches(resourceName)) {
        RulesetReference rulesetReference = RulesetReference.parse(resourceName);
        projectId = rulesetReference.projectId();
        rulesetId = rulesetReference.rulesetId();
      } else {
        // When neither form fits, this throws IllegalArgumentException, which the validator
        // overload reports as INVALID_RULESET_NAME_FORMAT.
        ProjectReference project =  ProjectReference.parse(resourceName);
        projectId = project.projectId();
      }

      return new AutoValue_ResourceNameUtils_TestRulesetReference(
          projectId, rulesetId);
    }
  }

  /**
   * Immutable value type for a Flow name.
   */
  @AutoValue
  abstract public static class FlowReference implements ResourceReference {

    @Override
    public abstract String projectId();

    abstract public String flowId();

    @Override
    public String toString() {
      return formatName(this.projectId(), this.flowId());
    }

    @Override
    public String name() {
      return this.toString();
    }

    public static FlowReference of(String projectId, String flowId) {
      return new AutoValue_ResourceNameUtils_FlowReference(
          Preconditions.checkNotNull(projectId), Preconditions.checkNotNull(flowId));
    }

    public static FlowReference parse(String flowName) {
      // "projects/p/flows/f" decodes to ["p", "f"]; as with releases, the flow ID may span several
      // segments.
      List<String> resourceIds = FLOW_TEMPLATE.decode(flowName);

      Preconditions.checkArgument(
          resourceIds.size() == 2,
          "Invalid flow resource [" + flowName + "].");

      return new AutoValue_ResourceNameUtils_FlowReference(
          resourceIds.get(0), resourceIds.get(1));
    }

    public static FlowReference parse(String flowName, Validator validator)
        throws ValidationException {
      try {
        return parse(flowName);
      } catch (IllegalArgumentException e) {
        // Flow names report their own message, INVALID_EVENT_FLOW_NAME_FORMAT, and not the ruleset
        // one.
        throw validator.fail(FirebaseRulesMessages.INVALID_EVENT_FLOW_NAME_FORMAT, flowName);
      }
    }

    public static String formatName(String projectId, String flowId) {
      return String.format(FLOW_FORMAT, ProjectReference.formatName(projectId), flowId);
    }
  }
}
