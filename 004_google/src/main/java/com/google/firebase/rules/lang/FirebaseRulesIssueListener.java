package com.google.firebase.rules.lang;

import com.google.firebase.rules.v1.Issue;

/**
 * Receives the issues found while a ruleset is compiled.
 */
public interface FirebaseRulesIssueListener {
  void onIssue(Issue issue);
}
