package com.google.firebase.rules.lang.semantic.scope;

import com.google.firebase.rules.partners.services.Services;
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;
import com.google.firebase.rules.tree.TreeNode;

/**
 * Builds the tree of scopes for a ruleset.
 */
public interface ScopeBuilder {

  /**
   * Return a verbose scope builder backed by the given services.
   */
  static ScopeBuilder verbose(Services services) {
    return new VerboseScopeBuilder(services);
  }

  /**
   * Return a simple scope builder, which attaches no function or field resolvers to its scopes.
   */
  static ScopeBuilder simple() {
    return new SimpleScopeBuilder();
  }

  /**
   * Returns a tree rooted at the ruleset scope. Children are added in the order they appear in the
   * AST.
   */
  TreeNode<Scope> walk(RulesetAstOrBuilder rulesetAst);
}
