package com.google.firebase.rules.lang.semantic.scope;

import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.tree.TreeNodeImpl;

import java.util.List;

/**
 *  A simple scope builder and walker.
 */
final class SimpleScopeBuilder implements ScopeBuilder {

  @Override
  public TreeNode<Scope> walk(RulesetAstOrBuilder rulesetAst) {
    // Read once here and passed to every scope below the root. The root scope reads it again from
    // the AST.
    final RulesetAst.Version rulesVersion = rulesetAst.getVersion();

    // Every scope in the tree gets null resolvers. Match and permission scopes also get a null
    // service name, and function scopes get null permission methods.
    TreeNode<Scope> processedRoot =
        TreeNodeImpl.makeRoot(Scope.fromRulesetAst(rulesetAst, null, null));
    // Process top level functions
    processFunctionList(processedRoot, rulesetAst.getFunctionsList(), rulesVersion);
    // Process service rules and their children
    for (ServiceRule serviceRule : rulesetAst.getServiceRulesList()) {
      TreeNode<Scope> processedService =
          processedRoot.makeChild(Scope.fromServiceRule(serviceRule, rulesVersion, null, null));

      // Within a service, function scopes come before match scopes.
      processFunctionList(processedService, serviceRule.getFunctionsList(), rulesVersion);
      for (MatchRule matchRule : serviceRule.getMatchRulesList()) {
        processMatchRule(processedService, matchRule, rulesVersion);
      }
    }

    return processedRoot;
  }

  /**
   * Walk down the match rule, recursively processing its children.
   *
   * @param parent: parent scope of the given match rule
   * @param matchRule: match rule to recursively process
   * @param rulesVersion: Version of the ruleset.
   */
  private static void processMatchRule(
      TreeNode<Scope> parent, MatchRule matchRule, RulesetAst.Version rulesVersion) {
    // Add its match scope to the parent and processes its children, if there are any.
    parent = parent.makeChild(Scope.fromMatchRule(matchRule, rulesVersion, null, null, null));

    // Process any functions the matchrule has.
    processFunctionList(parent, matchRule.getFunctionsList(), rulesVersion);

    // Process the permission of the current match.
    for (Permission permission : matchRule.getPermissionsList()) {
      // Permission scopes are leaves and get no children.
      parent.makeChild(Scope.fromPermission(permission, rulesVersion, null, null, null));
    }

    // Process all the children scopes of the current selected match scope.
    for (MatchRule childRule : matchRule.getMatchRulesList()) {
      // Recursion depth equals the nesting depth of match rules.
      processMatchRule(parent, childRule, rulesVersion);
    }
  }

  /**
   * Process the functions list and add to the child for each function.
   *
   * @param parent: parent scope of the function list
   * @param funcList: list of functions
   * @param rulesVersion: Version of the ruleset
   */
  private static void processFunctionList(
      TreeNode<Scope> parent,
      List<Function> funcList,
      RulesetAst.Version rulesVersion) {
    // An empty list adds nothing.
    for (Function func : funcList) {
      parent.makeChild(Scope.fromFunction(func, rulesVersion, null, null, null));
    }
  }

}
