/*
 * Walks the scope tree and, for each function scope, reports each parameter whose name was already
 * used earlier in the same parameter list.
 */
package com.google.firebase.rules.lang.semantic;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.tree.PreOrderTreeWalker;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.List;
import java.util.Set;

/**
 * Semantic validator that reports function parameters declared more than once.
 *
 */
public class VariableRedefinitionValidator implements SemanticValidator<TreeNode<Scope>> {

  @Override
  public List<Issue> check(TreeNode<Scope> root) {
    List<Issue> issues = Lists.newArrayList();
    new PreOrderTreeWalker<Scope>().walk(root, node -> {
        if (node.getValue().level() == Scope.Level.FUNCTION_SCOPE) {
          // A new set per function, so the same parameter name in different functions is allowed.
          Set<String> variables = Sets.newHashSet();
          for (Identifier id : node.getValue().functionScope().function().getParamsIdsList()) {
            // Set.add returns false on a repeat. Example: parameters (a, b, a) give one error at
            // the second a, and (a, a, a) give two.
            if (!variables.add(id.getName())) {
              // The error is positioned at the repeated identifier itself, not at the first use.
              issues.add(CompilationIssueUtils.makeError(
                  id,
                  FirebaseRulesMessages.ERROR_VARIABLE_IS_ALREADY_DEFINED,
                  id.getName()));
            }
          }
        }
      });
    return issues;
  }
}
