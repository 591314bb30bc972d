/*
 * Walks a rules AST depth-first through one overridable visit method per node kind, so a subclass
 * overrides only the hooks it needs and keeps the default descent elsewhere. visitAst visits
 * top-level functions first, then service rules, which descend into functions and match rules.
 * Match rules reach paths, nested rules and permissions, and every expression reaches its children
 * through visitExpression. The identifier and literal hooks are empty leaves, and the visitor
 * holds no state, so any results must live in the subclass.
 */
package com.google.firebase.rules.lang.common;

import com.google.firebase.rules.runtime.v1.Binding;
import com.google.firebase.rules.runtime.v1.BindingExpression;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.ListExpression;
import com.google.firebase.rules.runtime.v1.Literal;
import com.google.firebase.rules.runtime.v1.MapExpression;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Member;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;
import com.google.firebase.rules.runtime.v1.ServiceRule;

public abstract class AbstractAstVisitor {
  protected void visitAst(RulesetAstOrBuilder ast) {
    for (Function function : ast.getFunctionsList()) {
      visitFunction(function);
    }

    for (ServiceRule serviceRule : ast.getServiceRulesList()) {
      visitServiceRule(serviceRule);
    }
  }

  /**
   * Empty hook reached for every identifier in the tree: function names and parameters, path
   * captures, service names, permission ids, call package and function names, member ids and
   * binding names.
   */
  protected void visitIdentifier(Identifier identifier) {}

  /**
   * The body is visited before the function's own name and its parameters, so a subclass sees uses
   * inside the body before the declarations.
   */
  protected void visitFunction(Function function) {
    if (function.hasBody()) {
      visitExpression(function.getBody());
    }
    if (function.hasId()) {
      visitIdentifier(function.getId());
    }
    for (Identifier identifier : function.getParamsIdsList()) {
      visitIdentifier(identifier);
    }
  }

  /**
   * Private, so match-rule paths and path expressions share this one routine, and subclasses see
   * it only through the identifier and expression hooks.
   */
  private void visitPath(Path pathTemplate) {
    for (Path.PathSegment segment : pathTemplate.getSegmentsList()) {
      switch (segment.getKindCase()) {
        case GLOB_CAPTURE:
          visitIdentifier(segment.getGlobCapture());
          break;
        case CAPTURE:
          visitIdentifier(segment.getCapture());
          break;
        case EXPRESSION:
          visitExpression(segment.getExpression());
          break;
        // A segment with no kind set aborts the whole walk with an unchecked exception.
        case KIND_NOT_SET:
          throw new RuntimeException("Cannot find path type: " + segment);
        default:
          break;
      }
    }
  }

  protected void visitServiceRule(ServiceRule serviceRule) {
    if (serviceRule.hasServiceName()) {
      visitIdentifier(serviceRule.getServiceName());
    }

    for (Function function : serviceRule.getFunctionsList()) {
      visitFunction(function);
    }

    for (MatchRule matchRule : serviceRule.getMatchRulesList()) {
      visitMatchRule(matchRule);
    }
  }

  /**
   * Order within one rule is path, then local functions, then nested match rules in full, then
   * this rule's permissions, so inner permissions are visited before outer ones.
   */
  protected void visitMatchRule(MatchRule matchRule) {
    if (matchRule.hasPath()) {
      visitPath(matchRule.getPath());
    }

    for (Function function : matchRule.getFunctionsList()) {
      visitFunction(function);
    }

    for (MatchRule childMatchRule : matchRule.getMatchRulesList()) {
      visitMatchRule(childMatchRule);
    }

    for (Permission permission : matchRule.getPermissionsList()) {
      visitPermission(permission);
    }
  }

  /**
   * Permission ids are visited before the allow condition; a permission without one yields only
   * identifier visits.
   */
  protected void visitPermission(Permission permission) {
    for (Identifier identifier : permission.getIdsList()) {
      visitIdentifier(identifier);
    }

    if (permission.hasAllow()) {
      visitExpression(permission.getAllow());
    }
  }

  protected void visitExpression(Expression expr) {
    switch (expr.getExpressionCase()) {
      case BINDING:
        visitBinding(expr.getBinding());
        break;
      case CALL:
        visitCall(expr.getCall());
        break;
      case LIST:
        visitList(expr.getList());
        break;
      case LITERAL:
        visitLiteral(expr.getLiteral());
        break;
      case MAP:
        visitMap(expr.getMap());
        break;
      case MEMBER:
        visitMember(expr.getMember());
        break;
      case PATH:
        visitPath(expr.getPath());
        break;
      // An expression with no case set aborts the walk, and the message reports its source
      // position rather than the node.
      case EXPRESSION_NOT_SET:
        throw new RuntimeException("Cannot find expression type: " + expr.getSourcePosition());
      default:
        break;
    }
  }

  protected void visitList(ListExpression listExpression) {
    for (Expression expression : listExpression.getExpressionsList()) {
      visitExpression(expression);
    }
  }

  /**
   * Keys and values are paired by index and the key count bounds the loop, so key i is visited
   * just before value i, and the map needs at least as many values as keys.
   */
  protected void visitMap(MapExpression mapExpression) {
    for (int i = 0, length = mapExpression.getKeysCount(); i < length; i++) {
      visitExpression(mapExpression.getKeys(i));
      visitExpression(mapExpression.getValues(i));
    }
  }

  /**
   * The receiver operand comes before the package and function names, and arguments follow in list
   * order.
   */
  protected void visitCall(CallExpression callExpression) {
    if (callExpression.hasOperand()) {
      visitExpression(callExpression.getOperand());
    }
    if (callExpression.hasPackageName()) {
      visitIdentifier(callExpression.getPackageName());
    }
    if (callExpression.hasFunctionName()) {
      visitIdentifier(callExpression.getFunctionName());
    }
    for (Expression argument : callExpression.getArgumentsList()) {
      visitExpression(argument);
    }
  }

  protected void visitMember(Member member) {
    if (member.hasOperand()) {
      visitExpression(member.getOperand());
    }
    if (member.hasId()) {
      visitIdentifier(member.getId());
    }
  }

  /**
   * Each binding's name is visited before its body, bindings go in list order, and the overall
   * body comes after every binding.
   */
  protected void visitBinding(BindingExpression expr) {
    for (Binding binding : expr.getBindingsList()) {
      if (binding.hasId()) {
        visitIdentifier(binding.getId());
      }
      if (binding.hasBody()) {
        visitExpression(binding.getBody());
      }
    }

    if (expr.hasBody()) {
      visitExpression(expr.getBody());
    }
  }

  protected void visitLiteral(Literal literal) {}
}
