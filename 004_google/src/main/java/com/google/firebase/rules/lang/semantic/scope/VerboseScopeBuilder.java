/*
 * Builds a tree of Scope nodes that mirrors the nesting of a ruleset AST. The root stands for the
 * ruleset, and its children are the top-level functions and then each service. Under each service
 * come its functions and match blocks; match blocks nest recursively and hold permission nodes as
 * leaves. A function-type resolver and a field resolver are passed down the walk, and each level
 * builds new ones from its parent's by shadowing them with locally declared functions or
 * path-template fields, or by adding partner-service entries as globals. The function-to-method
 * table is computed once at the start and shared by every function node, wherever that function is
 * declared.
 */
package com.google.firebase.rules.lang.semantic.scope;

import static com.google.common.collect.ImmutableSet.toImmutableSet;
import static com.google.common.collect.ImmutableSetMultimap.flatteningToImmutableSetMultimap;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableTable;
import com.google.firebase.rules.lang.semantic.scope.fields.CompositeFieldResolver;
import com.google.firebase.rules.lang.semantic.scope.fields.PartnerServiceFieldTypes;
import com.google.firebase.rules.lang.semantic.scope.fields.PathTemplateFieldTypes;
import com.google.firebase.rules.lang.semantic.scope.functions.CompositeFunctionResolverProvider;
import com.google.firebase.rules.lang.semantic.scope.functions.GlobalFunctionTypes;
import com.google.firebase.rules.lang.semantic.scope.functions.PartnerServiceFunctionTypes;
import com.google.firebase.rules.lang.semantic.scope.functions.StackMachineFunctionTypes;
import com.google.firebase.rules.lang.semantic.scope.functions.UserDefinedFunctionTypes;
import com.google.firebase.rules.lang.type.Method.StandardMethods;
import com.google.firebase.rules.partners.services.Services;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.tree.TreeNodeImpl;

import java.util.Map;

/**
 * This class will walk the {@link RulesetAst} and build up the {@link Scope} tree structure.
 *
 * <p>Please keep this class informed and up to date on any future syntax / {@link Scope} changes as
 * the correctness of many of our features will depend on it.
 */
final class VerboseScopeBuilder implements ScopeBuilder {

  /**
   * Both are built from the same Services and queried by service name; permission and function
   * nodes use them to add partner-service functions and fields to their resolvers.
   */
  private final PartnerServiceFunctionTypes partnerServiceFunctionProvider;
  private final PartnerServiceFieldTypes partnerServiceFieldTypes;

  VerboseScopeBuilder(Services services) {
    this.partnerServiceFunctionProvider = new PartnerServiceFunctionTypes(services);
    this.partnerServiceFieldTypes = new PartnerServiceFieldTypes(services);
  }

  @Override
  public TreeNode<Scope> walk(RulesetAstOrBuilder rulesetAst) {
    // The version is passed unchanged to every Scope the walk creates.
    RulesetAst.Version version = rulesetAst.getVersion();

    // Resolves each function to the partner service methods it uses; the scope of that function
    // is given these methods as its permissions.
    ImmutableTable<Function, String, ImmutableSet<StandardMethods>> functionMethodMap =
        FunctionMethodResolver.execute(rulesetAst);

    // Root function resolver: built-in functions combined with the ruleset's top-level user
    // functions. Every service, match, permission and function scope below derives its resolver
    // from this one.
    CompositeFunctionResolverProvider overridableFunctionTypes =
        CompositeFunctionResolverProvider.create(
            ImmutableSet.of(
                GlobalFunctionTypes.GLOBAL_FUNCTIONS, StackMachineFunctionTypes.GLOBAL_FUNCTIONS),
            UserDefinedFunctionTypes.fromFunctionList(
                rulesetAst
                    .getFunctionsList()));

    // The ruleset level declares no fields, so the root and its top-level functions start from the
    // empty resolver.
    CompositeFieldResolver fieldResolver = CompositeFieldResolver.EMPTY;

    TreeNode<Scope> root =
        TreeNodeImpl.makeRoot(
            Scope.fromRulesetAst(rulesetAst, overridableFunctionTypes, fieldResolver));

    // Top-level functions are appended before any service, so they come first among the root's
    // children.
    appendFunctionChildNodes(
        root,
        version,
        functionMethodMap,
        overridableFunctionTypes,
        fieldResolver,
        ImmutableList.copyOf(rulesetAst.getFunctionsList()));

    appendServiceChildNodes(
        root,
        version,
        functionMethodMap,
        overridableFunctionTypes,
        ImmutableList.copyOf(rulesetAst.getServiceRulesList()));

    return root;
  }

  private void appendServiceChildNodes(
      TreeNode<Scope> parent,
      RulesetAst.Version version,
      ImmutableTable<Function, String, ImmutableSet<StandardMethods>> functionMethodMap,
      CompositeFunctionResolverProvider parentFunctionProvider,
      ImmutableList<ServiceRule> serviceRules) {
    for (ServiceRule serviceRule : serviceRules) {
      CompositeFunctionResolverProvider functionProvider =
          parentFunctionProvider.shadow(
              UserDefinedFunctionTypes.fromFunctionList(serviceRule.getFunctionsList()));
      // This name keys the partner-service lookups for every match and permission beneath this
      // service.
      String serviceName = serviceRule.getServiceName().getName();

      // Each service starts its field resolution from empty instead of taking a parent resolver.
      // In walk the root's resolver is also EMPTY, so the result is the same.
      CompositeFieldResolver fieldResolver = CompositeFieldResolver.EMPTY;

      TreeNode<Scope> childNode =
          parent.makeChild(Scope.fromServiceRule(serviceRule, version, functionProvider, fieldResolver));
      // A service's children are its functions first and then its match blocks, and both receive
      // the service-level function resolver.
      appendFunctionChildNodes(
          childNode,
          version,
          functionMethodMap,
          functionProvider,
          fieldResolver,
          ImmutableList.copyOf(serviceRule.getFunctionsList()));
      appendMatchChildNodes(
          childNode,
          version,
          functionMethodMap,
          functionProvider,
          fieldResolver,
          serviceName,
          ImmutableList.copyOf(serviceRule.getMatchRulesList()));
    }
  }

  /**
   * Appends one node per match rule and recurses into nested matches, so the depth of the tree
   * follows the nesting of match blocks in the AST.
   */
  private void appendMatchChildNodes(
      TreeNode<Scope> parent,
      RulesetAst.Version version,
      ImmutableTable<Function, String, ImmutableSet<StandardMethods>> functionMethodMap,
      CompositeFunctionResolverProvider parentFunctionProvider,
      CompositeFieldResolver parentFieldResolver,
      String serviceName,
      ImmutableList<MatchRule> matchRules) {
    for (MatchRule matchRule : matchRules) {
      CompositeFunctionResolverProvider functionProvider =
          parentFunctionProvider.shadow(
              UserDefinedFunctionTypes.fromFunctionList(matchRule.getFunctionsList()));
      // Path-template fields go into a new innermost layer, so a variable in a nested match hides
      // one of the same name from an enclosing match or from any global field. The parent's
      // resolver is not changed, so sibling matches never see each other's variables.
      CompositeFieldResolver fieldResolver =
          parentFieldResolver.shadow(PathTemplateFieldTypes.fromPathTemplate(matchRule.getPath()));
      TreeNode<Scope> childNode =
          parent.makeChild(
              Scope.fromMatchRule(
                  matchRule, version, serviceName, functionProvider, fieldResolver));
      appendFunctionChildNodes(
          childNode,
          version,
          functionMethodMap,
          functionProvider,
          fieldResolver,
          ImmutableList.copyOf(matchRule.getFunctionsList()));
      // Permissions get this match's resolvers, including its path variables. Nested matches are
      // appended after them and receive this match's resolvers as their parents.
      appendPermissionChildNodes(
          childNode,
          version,
          functionProvider,
          fieldResolver,
          serviceName,
          ImmutableList.copyOf(matchRule.getPermissionsList()));
      appendMatchChildNodes(
          childNode,
          version,
          functionMethodMap,
          functionProvider,
          fieldResolver,
          serviceName,
          ImmutableList.copyOf(matchRule.getMatchRulesList()));
    }
  }

  /**
   * Permission nodes are leaves; each one gets resolvers extended for its own permission only.
   */
  private void appendPermissionChildNodes(
      TreeNode<Scope> parent,
      RulesetAst.Version version,
      CompositeFunctionResolverProvider parentFunctionProvider,
      CompositeFieldResolver parentFieldResolver,
      String serviceName,
      ImmutableList<Permission> permissions) {
    for (Permission permission : permissions) {
      // Partner-service functions and fields for this permission are added as globals, not as
      // shadows. CompositeFieldResolver searches globals last, so a path variable with the same
      // name still wins over a partner field.
      CompositeFunctionResolverProvider functionProvider =
          parentFunctionProvider.addGlobal(
              partnerServiceFunctionProvider.atPermission(serviceName, permission));
      CompositeFieldResolver fieldResolver =
          parentFieldResolver.addGlobal(
              partnerServiceFieldTypes.atPermission(serviceName, permission));
      parent.makeChild(
          Scope.fromPermission(permission, version, serviceName, functionProvider, fieldResolver));
    }
  }

  /**
   * Function nodes are leaves. Their partner-service entries come from the function's row in the
   * shared table, not from an enclosing permission, because functions sit beside permissions
   * rather than under them.
   */
  private void appendFunctionChildNodes(
      TreeNode<Scope> parent,
      RulesetAst.Version version,
      ImmutableTable<Function, String, ImmutableSet<StandardMethods>> functionMethodMap,
      CompositeFunctionResolverProvider parentFunctionProvider,
      CompositeFieldResolver parentFieldResolver,
      ImmutableList<Function> functions) {
    for (Function function : functions) {
      // Flattening and then calling asMap regroups the row by key. For example, the row {s ->
      // {GET, LIST}} gives the single entry s -> [GET, LIST], which is copied back into a set for
      // the lookups below. A function with no row gives no entries and so adds no globals.
      ImmutableSetMultimap<String, StandardMethods> functionMethods =
          multimapFrom(functionMethodMap.row(function));
      // Each key is passed as the service name, and one function-resolver entry per service is
      // collected into a set.
      CompositeFunctionResolverProvider functionProvider =
          parentFunctionProvider.addGlobal(
              functionMethods
                  .asMap()
                  .entrySet()
                  .stream()
                  .map(
                      entry ->
                          partnerServiceFunctionProvider.forPermissionsList(
                              entry.getKey(), ImmutableSet.copyOf(entry.getValue())))
                  .collect(toImmutableSet()));
      // Field descriptors from all services are merged into one global set, so same-named fields
      // from different services are resolved together.
      CompositeFieldResolver fieldResolver =
          parentFieldResolver.addGlobal(
              functionMethods
                  .asMap()
                  .entrySet()
                  .stream()
                  .flatMap(
                      entry ->
                          partnerServiceFieldTypes
                              .forPermissionsList(entry.getKey(), ImmutableSet.copyOf(entry.getValue()))
                              .stream())
                  .collect(toImmutableSet()));
      parent.makeChild(
          Scope.fromFunction(function, version, functionMethods, functionProvider, fieldResolver));
    }
  }

  /**
   * Turns the table row into a multimap with one (key, method) pair per method. Duplicates cannot
   * arise because each value is already a set.
   */
  private static ImmutableSetMultimap<String, StandardMethods> multimapFrom(
      ImmutableMap<String, ImmutableSet<StandardMethods>> input) {
    return input
        .entrySet()
        .stream()
        .collect(
            flatteningToImmutableSetMultimap(Map.Entry::getKey, entry -> entry.getValue().stream()));
  }
}
