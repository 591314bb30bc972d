package com.google.firebase.rules.lang.semantic;

import com.google.firebase.rules.lang.common.AbstractAstVisitor;
import com.google.firebase.rules.lang.common.CallExpressionUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.tree.TreeNode;

import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.DirectedAcyclicGraph;

/**
 * Adds one function to a call graph: the function's own {@link Identifier} as a vertex, and an edge
 * from it to each function of the same scope node that its body calls.
 *
 * <p>Calls to functions declared elsewhere (outer scopes, built-ins, services) add no edge. An edge
 * that would close a cycle (a function calling itself, or two functions calling each other) makes
 * the graph throw {@link IllegalArgumentException}.
 */
class FunctionVisitor extends AbstractAstVisitor {

  private final Function function;
  private final TreeNode<Scope> node;
  private final DirectedAcyclicGraph<Identifier, DefaultEdge> callGraph;
  /**
   * When set, calls are matched by their function name alone; otherwise a call with a package name
   * (e.g. {@code math.abs}) matches no user function.
   */
  private final boolean useNameWithoutNamespace;

  FunctionVisitor(
      Function function,
      TreeNode<Scope> node,
      DirectedAcyclicGraph<Identifier, DefaultEdge> callGraph,
      boolean useNameWithoutNamespace) {
    this.function = function;
    this.node = node;
    this.callGraph = callGraph;
    this.useNameWithoutNamespace = useNameWithoutNamespace;
  }

  void visit() {
    callGraph.addVertex(function.getId());
    if (function.hasBody()) {
      visitExpression(function.getBody());
    }
  }

  @Override
  protected void visitCall(CallExpression call) {
    String calledName =
        useNameWithoutNamespace
            ? call.getFunctionName().getName()
            : CallExpressionUtils.functionNameWithPackage(call);
    if (!call.hasOperand()) {
      for (Function callee : ValidatorUtil.functionChildren(node)) {
        if (callee.getId().getName().equals(calledName)) {
          callGraph.addVertex(callee.getId());
          callGraph.addEdge(function.getId(), callee.getId());
        }
      }
    }
    super.visitCall(call);
  }
}
