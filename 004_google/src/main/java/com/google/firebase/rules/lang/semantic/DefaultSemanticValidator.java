package com.google.firebase.rules.lang.semantic;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.lang.common.AbstractAstVisitor;
import com.google.firebase.rules.lang.common.CallExpressionUtils;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.common.FirebaseRulesLangOptions;
import com.google.firebase.rules.lang.common.FirebaseRulesLangOptions.TypeCheckAlgorithm;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.lang.semantic.scope.ScopeBuilder;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.partners.services.Services;
import com.google.firebase.rules.runtime.v1.Binding;
import com.google.firebase.rules.runtime.v1.BindingExpression;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.Member;
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;
import com.google.firebase.rules.tree.PreOrderTreeWalker;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.DirectedAcyclicGraph;

/**
 * The semantic checks the compiler runs on a parsed ruleset.
 *
 * <p>It builds the scope tree of the ruleset and reports, in this order: function parameters
 * declared twice ({@link VariableRedefinitionValidator}); functions defined twice in one scope, and
 * functions that call themselves, directly or through other functions of the same scope; variables and functions that are not defined where
 * they are used, and calls to a defined function with a number of arguments none of its overloads
 * takes. When the options ask for type checking ({@link TypeCheckAlgorithm#ADVANCED}) and nothing
 * above is an error, the {@link TypeCheckValidator} runs last.
 */
public class DefaultSemanticValidator implements SemanticValidator<RulesetAstOrBuilder> {

  private final Services services;
  private final boolean typeCheck;

  DefaultSemanticValidator(Services services, boolean typeCheck) {
    this.services = services;
    this.typeCheck = typeCheck;
  }

  public static DefaultSemanticValidator create(FirebaseRulesLangOptions options) {
    return new DefaultSemanticValidator(Services.all(), options.typeCheck());
  }

  @Override
  public List<Issue> check(RulesetAstOrBuilder rulesetAst) {
    TreeNode<Scope> root = ScopeBuilder.verbose(services).walk(rulesetAst);
    List<Issue> issues = new ArrayList<>(new VariableRedefinitionValidator().check(root));
    new PreOrderTreeWalker<Scope>()
        .walk(
            root,
            node -> {
              checkRecursion(node, issues);
              checkNames(node, issues);
            });
    if (typeCheck && !CompilationIssueUtils.hasCompileError(issues)) {
      issues.addAll(TypeCheckValidator.create(services).check(root));
    }
    return issues;
  }

  /**
   * A second function of the same name in this node's functions is reported (the evaluator holds
   * one function a name), and so is a function whose call edge would close a cycle among them.
   */
  private static void checkRecursion(TreeNode<Scope> node, List<Issue> issues) {
    DirectedAcyclicGraph<Identifier, DefaultEdge> callGraph =
        new DirectedAcyclicGraph<>(DefaultEdge.class);
    Set<String> names = new HashSet<>();
    for (Function function : ValidatorUtil.functionChildren(node)) {
      if (!names.add(function.getId().getName())) {
        issues.add(
            CompilationIssueUtils.makeError(
                function.getId(),
                FirebaseRulesMessages.ERROR_FUNCTION_IS_ALREADY_DEFINED,
                function.getId().getName()));
      }
      try {
        new FunctionVisitor(function, node, callGraph, /* useNameWithoutNamespace= */ false)
            .visit();
      } catch (IllegalArgumentException e) {
        issues.add(
            CompilationIssueUtils.makeError(
                function.getId(), FirebaseRulesMessages.ERROR_RECURSIVE_CALL_NOT_ALLOWED));
      }
    }
  }

  /**
   * Checks the condition of a permission or the body of a function against what its scope
   * defines. A function no rule calls is not checked: which service variables it sees depends on
   * the rules that call it.
   */
  private static void checkNames(TreeNode<Scope> node, List<Issue> issues) {
    Scope scope = node.getValue();
    if (!scope.expression().isPresent()) {
      return;
    }
    Set<String> locals = new HashSet<>();
    if (scope.level() == Scope.Level.FUNCTION_SCOPE) {
      if (scope.functionScope().permissionMethods().isEmpty()) {
        return;
      }
      scope.functionScope().function().getParamsIdsList()
          .forEach(param -> locals.add(param.getName()));
    }
    new NameChecker(scope, locals, issues).check(scope.expression().get());
  }

  /** Walks one expression, keeping track of the names its let bindings add. */
  private static final class NameChecker extends AbstractAstVisitor {
    private final Scope scope;
    private final Set<String> locals;
    private final List<Issue> issues;

    NameChecker(Scope scope, Set<String> locals, List<Issue> issues) {
      this.scope = scope;
      this.locals = locals;
      this.issues = issues;
    }

    void check(Expression expression) {
      visitExpression(expression);
    }

    @Override
    protected void visitMember(Member member) {
      if (!member.hasOperand()) {
        String name = member.getId().getName();
        if (!locals.contains(name) && scope.definedFields().resolve(name).isEmpty()) {
          issues.add(
              CompilationIssueUtils.makeError(
                  member.getId(), FirebaseRulesMessages.INVALID_VARIABLE, name));
        }
      }
      super.visitMember(member);
    }

    /**
     * A call on an operand depends on the operand's value and is not checked here. Every argument
     * is taken to be of any kind, so only the number of arguments can fail to fit.
     */
    @Override
    protected void visitCall(CallExpression call) {
      if (!call.hasOperand()) {
        String name = CallExpressionUtils.functionNameWithPackage(call);
        Optional<FunctionResolver> resolver = scope.definedFunctions().getFunctionResolver(name);
        if (!resolver.isPresent()) {
          issues.add(
              CompilationIssueUtils.makeError(
                  call.getFunctionName(), FirebaseRulesMessages.INVALID_FUNCTION, name));
        } else if (resolver.get()
            .resolve(
                Optional.empty(),
                ImmutableList.copyOf(
                    Collections.nCopies(
                        call.getArgumentsCount(), ExpectedExpressionKind.ANY.assignableKinds())))
            .isEmpty()) {
          issues.add(
              CompilationIssueUtils.makeError(
                  call.getFunctionName(),
                  FirebaseRulesMessages.INCORRECT_ARGUMENT_COUNT_ERROR,
                  name,
                  String.valueOf(call.getArgumentsCount())));
        }
      }
      super.visitCall(call);
    }

    /** Each bound name is visible in the bindings after it and in the body. */
    @Override
    protected void visitBinding(BindingExpression expr) {
      Set<String> added = new HashSet<>();
      for (Binding binding : expr.getBindingsList()) {
        visitExpression(binding.getBody());
        if (locals.add(binding.getId().getName())) {
          added.add(binding.getId().getName());
        }
      }
      visitExpression(expr.getBody());
      locals.removeAll(added);
    }
  }
}
