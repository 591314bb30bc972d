/*
 * Holds two helpers for the semantic validators: one lists the function definitions held directly
 * under a scope node, and the other gives a message warning or error severity by ruleset version.
 */
package com.google.firebase.rules.lang.semantic;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.i18n.MessageReference;

/**
 * Utility methods for the semantic validators.
 */
class ValidatorUtil {

  /**
   * Looks at direct children only, in child order; deeper functions belong to their own parent
   * node.
   */
  public static ImmutableList<Function> functionChildren(TreeNode<Scope> node) {
    return
        node.getChildren()
            .stream()
            .filter(child -> child.getValue().level().equals(Scope.Level.FUNCTION_SCOPE))
            .map(child -> child.getValue().functionScope().function())
            .collect(ImmutableList.toImmutableList());
  }

  // Rulesets before version 3 (or without a recognized version) only get a warning;
  // all other versions get an error.
  public static Issue errorIfRulesV3Plus(RulesetAst.Version givenVersion,
      SourcePosition sourcePosition, MessageReference messageReference, String... placeholders) {
    // Example: VERSION_2 gives a warning; any value not listed, such as a later version, falls to
    // the default and gives an error.
    switch (givenVersion) {
      case UNRECOGNIZED:
      case VERSION_UNSPECIFIED:
      case VERSION_2:
      case VERSION_1:
        return CompilationIssueUtils.makeWarning(sourcePosition, messageReference, placeholders);
      default:
        return CompilationIssueUtils.makeError(sourcePosition, messageReference, placeholders);
    }
  }

  /**
   * No instances; all members are static.
   */
  private ValidatorUtil() {}
}
