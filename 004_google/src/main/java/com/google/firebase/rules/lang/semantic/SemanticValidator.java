package com.google.firebase.rules.lang.semantic;

import com.google.firebase.rules.v1.Issue;

import java.util.List;

/**
 * A check run on a compiled ruleset (or on its scope tree) after parsing. Returns the issues
 * found, empty when there are none.
 */
public interface SemanticValidator<T> {
  List<Issue> check(T input);
}
