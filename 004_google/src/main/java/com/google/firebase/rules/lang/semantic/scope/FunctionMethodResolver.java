package com.google.firebase.rules.lang.semantic.scope;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Streams;
import com.google.corp.common.functions.TriFunction;
import com.google.firebase.rules.lang.common.AbstractAstVisitor;
import com.google.firebase.rules.lang.common.CallExpressionUtils;
import com.google.firebase.rules.lang.type.Method.StandardMethods;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;
import com.google.firebase.rules.runtime.v1.ServiceRule;

import java.util.List;
import java.util.function.Consumer;

/**
 * Resolves, for every function declared in a ruleset and per service, the permission methods
 * under which the function can be called.
 *
 * <p>Methods flow from permissions to the functions their conditions call, and from calling
 * functions to the functions they call. Functions are processed when the traversal leaves the
 * scope (ruleset, service or match) that declares them.
 */
public final class FunctionMethodResolver {

  /**
   * Pending methods keyed by called function name and service name. Entries are removed once the
   * named function has been processed.
   */
  private final DecoratedHashTable<String, String, ImmutableSet<StandardMethods>> toProcess =
      DecoratedHashTable.create();

  /**
   * Result table: for each function and service name, the permission methods under which the
   * function can be called.
   */
  private final DecoratedHashTable<Function, String, ImmutableSet<StandardMethods>> collector =
      DecoratedHashTable.create();

  private FunctionMethodResolver() {
    // Instances are only created by execute.
  }

  /**
   * Each call uses a fresh resolver, so no state carries over between rulesets. A function gets a
   * cell only for services from which a pending call to its name reached its scope.
   */
  public static ImmutableTable<Function, String, ImmutableSet<StandardMethods>> execute(
      RulesetAstOrBuilder rulesetAst) {
    FunctionMethodResolver resolver = new FunctionMethodResolver();
    resolver.visitAst(rulesetAst);
    return resolver.collector.toImmutableTable();
  }

  /**
   * Traverse service and match rules in the AST, resolving function connectivity as we leave the
   * nodes they are declared.
   */
  private void visitAst(RulesetAstOrBuilder ast) {
    // Services go first so that calls from every service are pending before the ruleset-level
    // functions, the outermost scope, consume them.
    ast.getServiceRulesList().forEach(this::visitServiceRule);
    processFunctionsAtThisScope(ast.getFunctionsList());
  }

  /**
   * Traverse service's match and functions, passing through the service name.
   *
   * <p>Every permission is visited to remember pending function names and methods that they are
   * compatible with.
   */
  private void visitServiceRule(ServiceRule serviceRule) {
    // Match rules go first so that calls from nested permissions and functions are pending when
    // the service-level functions are processed.
    serviceRule
        .getMatchRulesList()
        .forEach(matchRule -> visitMatchRule(matchRule, serviceRule.getServiceName().getName()));
    processFunctionsAtThisScope(serviceRule.getFunctionsList());
  }

  /** Wander within a match subtree tracking service name. */
  private void visitMatchRule(MatchRule matchRule, String serviceName) {
    // Inner scopes are resolved before this one. A name declared in an inner scope consumes its
    // pending entry there, so an outer function with the same name does not also receive those
    // methods.
    matchRule.getMatchRulesList().forEach(matchRule1 -> visitMatchRule(matchRule1, serviceName));
    matchRule
        .getPermissionsList()
        .forEach(permission -> visitPermission(permission, serviceName));
    processFunctionsAtThisScope(matchRule.getFunctionsList());
  }

  /**
   * Records the functions called by the permission's condition together with the methods the
   * permission names.
   */
  private void visitPermission(Permission permission, String serviceName) {
    if (!permission.hasAllow()) {
      // No condition, so no function calls.
      return;
    }

    // Method names for which fromName yields nothing contribute no method. If none is recognised,
    // the called functions are still recorded, with an empty set.
    final ImmutableSet<StandardMethods> permissionMethods =
        permission
            .getIdsList()
            .stream()
            .flatMap(op -> Streams.stream(StandardMethods.fromName(op.getName())))
            .collect(ImmutableSet.toImmutableSet());

    // Every function called in the condition is pending with the permission's methods.
    addCallNamesToProcess(
        CallExpressionCollector.execute(permission.getAllow()), serviceName, permissionMethods);
  }

  private void addCallNamesToProcess(
      ImmutableSet<String> callFunctionNames,
      String serviceName,
      ImmutableSet<StandardMethods> permissionMethods) {
    for (String calledFunctionName : callFunctionNames) {
      // Merges with methods already pending for the same name and service. Because the result is a
      // set union, visiting order does not change it.
      toProcess.compute(
          calledFunctionName,
          serviceName,
          (function, service, value) ->
              ImmutableSet.<StandardMethods>builder()
                  .addAll(permissionMethods)
                  .addAll(value != null ? value : ImmutableSet.of())
                  .build());
    }
  }

  /**
   * Resolves the functions declared at one scope.
   *
   * <p>For every function with pending methods, its methods are the pending ones joined with the
   * methods of the functions at this scope that call it. Calls to functions declared outside this
   * scope are then left pending with those methods.
   */
  private void processFunctionsAtThisScope(List<Function> functions) {
    // Only functions declared at this scope are nodes. Calls to names declared elsewhere are not
    // edges; they are handled through pending entries instead.
    final TransitiveConnectivityGraph<Function> connectivity =
        TransitiveConnectivityGraph.create(
            ImmutableSet.copyOf(functions), parentFunction -> childFunctions(functions, parentFunction));

    final ImmutableSet<String> functionNamesAtThisScope =
        functions
            .stream()
            .map(function -> function.getId().getName())
            .collect(ImmutableSet.toImmutableSet());

    for (Function function : functions) {
      final String functionName = function.getId().getName();

      // rowKeySet returns a copy, so popping entries inside this loop does not disturb the
      // iteration. Functions with nothing pending for any service are skipped.
      for (String serviceName : toProcess.rowKeySet(functionName)) {
        // Function called from different services can have different sets of compatible methods.
        final ImmutableSet<StandardMethods> permissionMethods =
            ImmutableSet.<StandardMethods>builder()
                .addAll(popMatchingFromPending(functionName, serviceName))
                .addAll(parentFunctionMethods(connectivity, serviceName, function))
                .build();

        // Each function belongs to one scope list, so each cell is written once per service.
        collector.put(function, serviceName, permissionMethods);

        // Since we can now associate this function's body with its permission methods, place the
        // functions it is calling exterior to this scope accompanied by compatible methods.
        addCallNamesToProcess(
            CallExpressionCollector
                .execute(function.getBody())
                .stream()
                .filter(functionCall -> !functionNamesAtThisScope.contains(functionCall))
                .collect(ImmutableSet.toImmutableSet()),
            serviceName,
            permissionMethods);
      }
    }
  }

  /**
   * Gathers the methods of this function's callers that the graph reports within the same scope,
   * for one service.
   */
  private ImmutableSet<StandardMethods> parentFunctionMethods(
      TransitiveConnectivityGraph<Function> connectivityGraph,
      String serviceName,
      Function function) {
    final ImmutableSet.Builder<StandardMethods> permissionMethodsBuilder = ImmutableSet.builder();
    for (Function largerFunction : connectivityGraph.parents(function)) {
      // The calling function's methods may still be pending or already collected.
      permissionMethodsBuilder.addAll(
          toProcess.getOrDefault(
              largerFunction.getId().getName(), serviceName, ImmutableSet.of()));

      permissionMethodsBuilder.addAll(
          collector.getOrDefault(largerFunction, serviceName, ImmutableSet.of()));
    }
    return permissionMethodsBuilder.build();
  }

  /**
   * Removes and returns the pending methods for the function and service, or an empty set if there
   * are none.
   */
  private ImmutableSet<StandardMethods> popMatchingFromPending(
      String functionName, String serviceName) {
    // Removing the entry marks the call as bound to this declaration, so an outer scope cannot
    // consume it again.
    final ImmutableSet<StandardMethods> methods = toProcess.remove(functionName, serviceName);
    return methods != null ? methods : ImmutableSet.of();
  }

  /** Returns the functions among {@code availableFunctions} that {@code parentFunction} calls. */
  private static ImmutableSet<Function> childFunctions(
      List<Function> availableFunctions, Function parentFunction) {
    final ImmutableSet<String> functionCalls = CallExpressionCollector.execute(parentFunction.getBody());
    return availableFunctions
        .stream()
        .filter(function -> functionCalls.contains(function.getId().getName()))
        .collect(ImmutableSet.toImmutableSet());
  }

  /** Hash-based table with a few convenience operations. */
  private static final class DecoratedHashTable<R, C, V> {

    private final HashBasedTable<R, C, V> underlying = HashBasedTable.create();

    public static <R, C, V> DecoratedHashTable<R, C, V> create() {
      return new DecoratedHashTable<>();
    }

    public V getOrDefault(R rowKey, C colKey, V defaultValue) {
      V value = underlying.get(rowKey, colKey);
      if (value == null) {
        return defaultValue;
      }
      return value;
    }

    public ImmutableSet<C> rowKeySet(R rowKey) {
      // A copy, so the table can be modified while the caller iterates.
      return ImmutableSet.copyOf(underlying.row(rowKey).keySet());
    }

    public void compute(R rowKey, C colKey, TriFunction<R, C, V, V> mapper) {
      // The row view writes through to the table. A mapper returning null would remove the cell,
      // as Map.compute does.
      underlying.row(rowKey).compute(colKey, (key, val) -> mapper.apply(rowKey, colKey, val));
    }

    public V put(R rowKey, C columnKey, V value) {
      return underlying.put(rowKey, columnKey, value);
    }

    public V remove(Object rowKey, Object columnKey) {
      return underlying.remove(rowKey, columnKey);
    }

    public ImmutableTable<R, C, V> toImmutableTable() {
      return ImmutableTable.copyOf(underlying);
    }
  }

  /** Visitor to identify all the call expressions in traversed node. */
  private static final class CallExpressionCollector extends AbstractAstVisitor {

    private final Consumer<String> collector;

    private CallExpressionCollector(Consumer<String> collector) {
      this.collector = collector;
    }

    /**
     * Names are kept in visiting order, and duplicates are dropped.
     */
    public static ImmutableSet<String> execute(Expression expression) {
      final ImmutableSet.Builder<String> collector = ImmutableSet.builder();

      final CallExpressionCollector resolver = new CallExpressionCollector(collector::add);
      resolver.visitExpression(expression);

      return collector.build();
    }

    @Override
    protected void visitCall(CallExpression callExpression) {
      // The name is recorded before descending, so calls nested inside arguments are collected as
      // well.
      collector.accept(CallExpressionUtils.functionNameWithPackage(callExpression));
      super.visitCall(callExpression);
    }
  }
}
