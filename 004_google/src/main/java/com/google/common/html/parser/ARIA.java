/*
 * Builds one immutable map from lowercase ARIA attribute names to HTML.Attribute entries, each
 * carrying the set of values it accepts. The constructor fills it group by group: untyped names,
 * true/false booleans, two tri-state groups and the enumerated attributes. getWhitelist hands out
 * one shared instance, lookupAttribute lowercases its argument before the map lookup, and
 * lookupElement knows no elements and returns null for every name.
 */
package com.google.common.html.parser;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;

/**
 * A whitelist of ARIA attributes.
 *
 */
@SuppressWarnings("UnnecessarilyFullyQualified")
public final class ARIA implements HtmlWhitelist {

  /**
   * Every key is a lowercase literal from the arrays or ENUM_ATTRIBUTES, so "ARIA-Hidden" and
   * "aria-hidden" resolve to the same entry.
   */
  private final Map<String, HTML.Attribute> attributes;

  // Tri-state values.
  private static final String TRUE = "true";
  private static final String FALSE = "false";
  private static final String MIXED = "mixed";
  private static final String UNDEFINED = "undefined";

  // The known enum/id-reference values for the enum attributes.
  private static final String NONE = "none";
  private static final String OTHER = "other";

  // Singleton
  private static HtmlWhitelist whitelist = null;

  // Attribute names by type.
  private static final String[] NOTYPE_ATTRIBUTE_NAMES = {
    "role",
    "aria-activedescendant",
    "aria-controls",
    "aria-describedby",
    "aria-dropeffect",
    "aria-flowto",
    "aria-label",
    "aria-labelledby",
    "aria-level",
    "aria-multiline",
    "aria-owns",
    "aria-posinset",
    "aria-relevant",
    "aria-setsize",
    "aria-valuemax",
    "aria-valuemin",
    "aria-valuenow",
    "aria-valuetext",
  };
  private static final String[] BOOLEAN_ATTRIBUTE_NAMES = {
    "aria-atomic",
    "aria-busy",
    "aria-disabled",
    "aria-haspopup",
    "aria-hidden",
    "aria-multiselectable",
    "aria-readonly",
    "aria-required",
  };
  /**
   * These accept "mixed" as a third value, while the next group accepts "undefined" instead.
   */
  private static final String[] TRISTATE_MIXED_ATTRIBUTE_NAMES = {"aria-checked", "aria-pressed"};
  private static final String[] TRISTATE_UNDEFINED_ATTRIBUTE_NAMES = {
    "aria-expanded", "aria-grabbed", "aria-selected"
  };

  // Attribute names with their enumeration values.
  private static final ImmutableMap<String, ImmutableSet<String>> ENUM_ATTRIBUTES =
      ImmutableMap.of(
          "aria-autocomplete", ImmutableSet.of("inline", "list", "both", NONE),
          "aria-invalid", ImmutableSet.of("grammar", FALSE, "spelling", TRUE),
          "aria-live", ImmutableSet.of("off", "polite", "assertive"),
          "aria-orientation", ImmutableSet.of("vertical", "horizontal"),
          "aria-sort", ImmutableSet.of("ascending", "descending", NONE, OTHER));

  private ARIA() {
    // Guava's builder throws on build() if a key was put twice, so each name may appear in only
    // one array or in ENUM_ATTRIBUTES.
    ImmutableMap.Builder<String, HTML.Attribute> builder = new ImmutableMap.Builder<>();

    // No-type attributes:
    for (String name : NOTYPE_ATTRIBUTE_NAMES) {
      builder.put(name, new HTML.Attribute(name));
    }

    Set<String> ariaBooleanValues = ImmutableSet.of(TRUE, FALSE);
    for (String name : BOOLEAN_ATTRIBUTE_NAMES) {
      builder.put(name, new HTML.Attribute(name, 3, ariaBooleanValues));
    }

    // Tri-stated attributes:
    Set<String> tristateMixed = ImmutableSet.of(TRUE, FALSE, MIXED);
    for (String name : TRISTATE_MIXED_ATTRIBUTE_NAMES) {
      builder.put(name, new HTML.Attribute(name, 3, tristateMixed));
    }

    Set<String> tristateUndefined = ImmutableSet.of(TRUE, FALSE, UNDEFINED);
    for (String name : TRISTATE_UNDEFINED_ATTRIBUTE_NAMES) {
      builder.put(name, new HTML.Attribute(name, 3, tristateUndefined));
    }

    // Each enumerated attribute gets its own value set, e.g. aria-sort accepts ascending,
    // descending, none and other.
    for (String name : ENUM_ATTRIBUTES.keySet()) {
      builder.put(name, new HTML.Attribute(name, 3, ENUM_ATTRIBUTES.get(name)));
    }

    attributes = builder.build();
  }

  /** Returns the singleton. */
  public static HtmlWhitelist getWhitelist() {
    // Created on the first call and reused by every later call.
    if (whitelist == null) {
      whitelist = new ARIA();
    }
    return whitelist;
  }

  @Override
  public HTML.Element lookupElement(String name) {
    return null;
  }

  @Override
  public HTML.Attribute lookupAttribute(String name) {
    // A null name throws NullPointerException here, and an unknown name yields null from the map.
    return attributes.get(name.toLowerCase());
  }
}
