/*
 * Type-checks every function body and permission expression in a scope tree, using a CEL type
 * checker and one shared environment. A pre-order walk enters an environment scope at each node,
 * and afterNode leaves it. Declarations made at a node are path captures, service fields and
 * functions, and the node's own functions. They stay visible while that node's subtree is checked.
 * At each node the child functions are checked one by one, and each is declared as soon as it is
 * checked so later checks can call it. Permission expressions must type to bool. Checker errors
 * pile up in one error context, and a running count turns each into an issue only once.
 */
package com.google.firebase.rules.lang.semantic;

import dev.cel.checker.Env;
import dev.cel.checker.ExprChecker;
import dev.cel.common.internal.Errors;
import dev.cel.expr.CheckedExpr;
import dev.cel.expr.Decl;
import dev.cel.expr.Expr;
import dev.cel.expr.ParsedExpr;
import dev.cel.expr.Type;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.policy.FirebaseRulesExpressionToCelExpression;
import com.google.firebase.rules.lang.policy.IdGenerator;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.FieldDescriptor;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.partners.services.Services;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.firebase.rules.tree.NodeVisitor;
import com.google.firebase.rules.tree.PreOrderTreeWalker;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.jgrapht.graph.DirectedAcyclicGraph;
import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.EdgeReversedGraph;
import org.jgrapht.traverse.TopologicalOrderIterator;

/**
 * Semantic validator that runs the type checker on the body of all functions and match rules.
 *
 */
public class TypeCheckValidator implements SemanticValidator<TreeNode<Scope>> {

  /**
   * Converts FirebaseRulesExpression to CelExpression which then can be type-checked.
   */
  private final FirebaseRulesExpressionToCelExpression converter;
  /**
   * Looked up by service name at the ruleset scope to declare that service's variables and
   * functions.
   */
  private final Services services;

  public TypeCheckValidator(FirebaseRulesExpressionToCelExpression converter, Services services) {
    this.converter = converter;
    this.services = services;
  }

  /**
   * Builds the converter in type-check mode with a simple id generator, so each converted
   * expression gets ids the checker keys its types by.
   */
  public static TypeCheckValidator create(Services services) {
    return new TypeCheckValidator(new FirebaseRulesExpressionToCelExpression(
        new IdGenerator.SimpleIdGenerator(), /* typeCheckMode = */ true), services);
  }

  @Override
  public List<Issue> check(TreeNode<Scope> root) {
    // A fresh visitor per call, because it owns the environment, the issue list and the error
    // count for this walk only.
    TypeCheckerInstance typeChecker = new TypeCheckerInstance();
    new PreOrderTreeWalker<Scope>().walk(root, typeChecker);
    return typeChecker.issues();
  }

  /**
   * Instance class that the pre-order walker uses to walk the scope tree and perform validation
   * in a pre-order manner.
   *
   */
  private class TypeCheckerInstance implements NodeVisitor<Scope> {
      private final ImmutableList.Builder<Issue> issues = ImmutableList.builder();
      /**
       * Shared by the whole walk; scopes are pushed in visit and popped in afterNode, so the stack
       * mirrors the current path from the root.
       */
      private Env env = FirebaseRulesTypes.makeEnv(new Errors("", null));
      /**
       * How many errors in the environment's error context have already been turned into issues.
       */
      private int reportedErrorCount = 0;

      private TypeCheckerInstance() {
      }

      @Override
      public void visit(TreeNode<Scope> node) {
        // Everything declared from here on in visit lives in this scope and is dropped by the
        // matching exitScope in afterNode.
        env.enterScope();

        // Add the captured variables to this environment.
        if (node.getValue().level() == Scope.Level.MATCH_SCOPE) {
          MatchRule rule = node.getValue().matchScope().match();
          // Add all captures in the matched path.
          Path path = rule.getPath();
          // A capture segment declares its name as a string and a glob capture declares it as a
          // path; any other segment kind declares nothing.
          path.getSegmentsList().forEach(pathSegment -> {
            if (pathSegment.getKindCase() == Path.PathSegment.KindCase.CAPTURE) {
              env.add(FirebaseRulesTypes.declare(pathSegment.getCapture().getName(),
                  FirebaseRulesTypes.STRING));
            } else if (pathSegment.getKindCase() == Path.PathSegment.KindCase.GLOB_CAPTURE) {
              env.add(FirebaseRulesTypes.declare(pathSegment.getGlobCapture().getName(),
                  FirebaseRulesTypes.PATH));
            }
          });

        } else if (node.getValue().level() == Scope.Level.RULESET_SCOPE) {
          RulesetAstOrBuilder rulesetAstOrBuilder = node.getValue().rulesetScope().ruleset();
          List<ServiceRule> serviceRules = rulesetAstOrBuilder.getServiceRulesList();
          // Only the first service rule's name picks the service; a ruleset with no service rules
          // declares no service members.
          if (!serviceRules.isEmpty()) {
            addServiceLevelDecls(services,
                serviceRules.get(0).getServiceName().getName(),env);
          }
        }

        // Process the functions
        IdentityHashMap<Identifier, Function> functionsMap = new IdentityHashMap<>();
        // Keyed by object identity, matching the Identifier vertices added to the graph, so
        // equal-looking identifiers are never merged.
        DirectedAcyclicGraph<Identifier, DefaultEdge> callGraph =
            buildFunctionDependencyGraph(node, functionsMap);

        // Typecheck function bodies in post-order.
        new TopologicalOrderIterator<>(new EdgeReversedGraph<>(callGraph))
            .forEachRemaining(identifier ->
                typeCheckFunction(functionsMap.get(identifier), issues));

        // Only permission scopes are checked for a result type; function scopes are handled
        // through their parent's function loop above.
        if (node.getValue().level() == Scope.Level.PERMISSION_SCOPE) {
          node.getValue()
            .expression()
            .ifPresent(expression -> {
              // The converter records a source position for each generated id, which later error
              // reporting looks up.
              Expr expr = converter.apply(expression);
              CheckedExpr checkedExpr = ExprChecker.check(env, "",
                  ParsedExpr.newBuilder().setExpr(expr).build());
              checkForMapsWithNoneStringKey(checkedExpr, issues);
              // The result type is looked up by the root expression's id; a missing entry, dyn or
              // error raises no bool mismatch, and an error type's cause comes through the error
              // context below.
              Type type = checkedExpr.getTypeMapMap().get(expr.getId());
              if (type != null
                  && !(type.getTypeKindCase() == Type.TypeKindCase.PRIMITIVE
                      && type.getPrimitive() == Type.PrimitiveType.BOOL)
                  && type.getTypeKindCase() != Type.TypeKindCase.DYN
                  && type.getTypeKindCase() != Type.TypeKindCase.ERROR) {
                issues.add(
                    CompilationIssueUtils.makeError(
                      expression.getSourcePosition(),
                      FirebaseRulesMessages.TYPE_ERROR,
                      type.toString().toLowerCase(),
                      Type.PrimitiveType.BOOL.toString().toLowerCase()));
              }
            });
          }

        // The error context keeps every error of the walk; only those found at this node are new.
        env.getErrorContext().getErrors()
            .stream()
            .skip(reportedErrorCount)
            .map(error ->
                    Issue.newBuilder()
                        .setDescription(error.rawMessage())
                        .setSourcePosition(getSourcePositionForError(env.getErrorContext(), error))
                        .setSeverity(Issue.Severity.ERROR)
                        .build()
             )
            .forEach(issues::add);
        // Example: with 3 errors already reported and 2 added at this node, skip(3) emits the 2
        // new ones and the count becomes 5.
        reportedErrorCount = env.getErrorContext().getErrorCount();
      }

      /**
       * The error is reported where the expression it names came from. When that is unknown, the
       * raw offset goes into the column and the line stays unset.
       */
      private SourcePosition getSourcePositionForError(Errors errors, Errors.Error error) {
        // Ids come from the converter, so its position map gives the rule-source location of the
        // failing expression.
        SourcePosition sourcePosition = converter.getSourcePositionForId(error.exprId());
        if (sourcePosition != null) {
          return sourcePosition;
        }

        return SourcePosition.newBuilder()
            .setColumn(error.position())
            .setCurrentOffset(error.position())
            .build();
      }

      private void typeCheckFunction(Function function,
          ImmutableList.Builder<Issue> issues) {
        // Parameters go in their own scope, typed dyn since they carry no declared type, so they
        // never leak into sibling functions or the node's expression.
        env.enterScope();

        for (Identifier argument : function.getParamsIdsList()) {
          env.add(FirebaseRulesTypes.declare(argument.getName(), FirebaseRulesTypes.DYN));
        }

        // Cel proto synthesized as we traverse the function body.
        Expr body = converter.apply(function.getBody());
        CheckedExpr checkedExpr = ExprChecker.check(env, "",
            ParsedExpr.newBuilder().setExpr(body).build());
        checkForMapsWithNoneStringKey(checkedExpr, issues);
        // Leaving the parameter scope first makes the declaration below land in the node's scope,
        // visible to later functions and to descendants.
        env.exitScope();

        // The body root's type is the function's inferred return type; it may be absent from the
        // map.
        Type type = checkedExpr.getTypeMapMap().get(body.getId());

        // Add the function to the scope so that later expressions can call it.
        addFunctionDeclToScope(function, type);
      }

      private void addFunctionDeclToScope(Function function, Type returnType) {
        // Declares one overload with id "local_" plus the name, all parameters dyn, and a dyn
        // return when the type is missing, error or unset. Example: f(a, b) whose body types as
        // bool gets overload local_f taking two dyn and returning bool.
        Env.FunctionBuilder builder = new Env.FunctionBuilder(function.getId().getName());
        Decl functionDecl = builder
            .add(
                "local_" + function.getId().getName(),
                returnType == null
                        || returnType.getTypeKindCase() == Type.TypeKindCase.ERROR
                        || returnType.getTypeKindCase() == Type.TypeKindCase.TYPEKIND_NOT_SET
                    ? FirebaseRulesTypes.DYN
                    : returnType,
                Collections.nCopies(function.getParamsIdsCount(), FirebaseRulesTypes.DYN))
            .build();
        env.add(functionDecl);
      }

      private DirectedAcyclicGraph<Identifier, DefaultEdge> buildFunctionDependencyGraph(
          TreeNode<Scope> node, IdentityHashMap<Identifier, Function> functionsMap) {

        DirectedAcyclicGraph<Identifier, DefaultEdge> callGraph =
            new DirectedAcyclicGraph<>(DefaultEdge.class);
        // Only direct function children of this node are graph vertices; the visitor adds call
        // edges between them using namespaced names.
        for (Function function : ValidatorUtil.functionChildren(node)) {
          functionsMap.put(function.getId(), function);
          new FunctionVisitor(function, node, callGraph, /*useNameWithoutNamespace=*/ false)
              .visit();
        }

        return callGraph;
      }

      /**
       * Scans every typed subexpression, not just the root, so a non-string-keyed map anywhere is
       * reported at its own source position. Error, dyn, string and unset keys pass. Example: a
       * map whose key types as int yields a TYPE_ERROR naming the map type and expecting string.
       */
      private void checkForMapsWithNoneStringKey(CheckedExpr checkedExpr,
          ImmutableList.Builder<Issue> issues) {
        // Make sure the all maps have string key type. This applies to maps generated
        // from map literals and the index operators of maps.
        for (Map.Entry<Long, Type> entry : checkedExpr.getTypeMapMap().entrySet()) {
          long exprId = entry.getKey();
          Type type = entry.getValue();
          if (type.getTypeKindCase() != Type.TypeKindCase.MAP_TYPE) {
            continue;
          }

          Type keyType = type.getMapType().getKeyType();
          if (keyType.getTypeKindCase() == Type.TypeKindCase.ERROR
              || keyType.getTypeKindCase() == Type.TypeKindCase.DYN
              || (keyType.getTypeKindCase() == Type.TypeKindCase.PRIMITIVE
                  && keyType.getPrimitive() == Type.PrimitiveType.STRING)
              || keyType.getTypeKindCase() == Type.TypeKindCase.TYPEKIND_NOT_SET) {
            continue;
          }

          // We didn't expect the key type to be something other than string.
          Issue issue =
              CompilationIssueUtils.makeError(converter.getSourcePositionForId(exprId),
                  FirebaseRulesMessages.TYPE_ERROR,
                  type.toString().toLowerCase(),
                  Type.PrimitiveType.STRING.toString().toLowerCase());
          issues.add(issue);
        }
      }

      @Override
      public void afterNode(TreeNode<Scope> node) {
        // Pops the scope pushed in visit for this node.
        env.exitScope();
      }

      public ImmutableList<Issue> issues() {
        return issues.build();
      }
  }

  /**
   * Adds function and request-level variable declarations derived from the ServiceDescriptor
   * to the type-checker's {@link Env} object.
   */
  @VisibleForTesting
  static void addServiceLevelDecls(Services services, String serviceName, Env env) {
    // An unknown service name adds nothing. Each field becomes a variable and each function one
    // overload whose id comes from serviceFunctionName, with argument and return types mapped from
    // their kinds.
    services.forService(serviceName).ifPresent(matchingService -> {
      for (FieldDescriptor field : matchingService.allFieldDescriptors()) {
        env.add(
            FirebaseRulesTypes.declare(
                field.name(),
                typeFromExpressionValueKind(field.type())));
      }

      for (FunctionDescriptor function : matchingService.allFunctionDescriptors()) {
        env.add(
            new Env.FunctionBuilder(function.name())
                .add(
                    serviceFunctionName(
                        matchingService.service(),
                        function.name()),
                    typeFromExpressionValueKind(function.output()),
                    function.arguments()
                        .stream()
                        .map(TypeCheckValidator::typeFromExpressionValueKind)
                        .collect(ImmutableList.toImmutableList()))
                .build());
      }
    });
  }

  @VisibleForTesting
  static String
      serviceFunctionName(String serviceName, String functionName) {
    // Dots become underscores so the id is one token; example: service x.y with function get gives
    // x_y_get.
    return String.format("%s_%s", serviceName.replace('.', '_'), functionName);
  }

  private static Type typeFromExpressionValueKind(ExpectedExpressionKind expressionType) {
    // FLOAT maps to double, MAP to a string-keyed map of dyn, and SET, CONSTRAINT and ANY to dyn;
    // any other kind throws.
    switch (expressionType) {
      case TIMESTAMP:
        return FirebaseRulesTypes.TIMESTAMP;
      case DURATION:
        return FirebaseRulesTypes.DURATION;
      case STRING:
        return FirebaseRulesTypes.STRING;
      case LATLNG:
        return FirebaseRulesTypes.LAT_LNG;
      case FLOAT:
        return FirebaseRulesTypes.DOUBLE;
      case BYTES:
        return FirebaseRulesTypes.BYTES;
      case PATH_TEMPLATE:
        return FirebaseRulesTypes.PATH;
      case NULL:
        return FirebaseRulesTypes.NULL;
      case LIST:
        return FirebaseRulesTypes.LIST_T;
      case BOOL:
        return FirebaseRulesTypes.BOOL;
      case MAP:
        return FirebaseRulesTypes.MAP_OF_STRING_DYN;
      case INT:
        return FirebaseRulesTypes.INT;
      case SET: // Fall through.
      case CONSTRAINT: // Fall through.
      case ANY:
        return FirebaseRulesTypes.DYN;
      default:
        throw new RuntimeException("unreachable");
    }
  }
}
