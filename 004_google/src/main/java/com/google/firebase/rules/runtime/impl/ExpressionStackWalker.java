package com.google.firebase.rules.runtime.impl;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.runtime.v1.Binding;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.Literal;
import com.google.firebase.rules.runtime.v1.MapExpression;
import com.google.firebase.rules.runtime.v1.Member;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * This class walks an expression AST and makes a list of stack operations
 * for evaluation. Arguments of a call are pushed in reverse order, followed by
 * the operand and finally the call itself.
 *
 * A short circuit operator is expanded into its left branch, a jump-if
 * instruction that skips the right branch, the right branch and finally the
 * operator itself.
 *
 * The class is thread-safe. Walked lists are cached per expression instance.
 */
@ThreadSafe
public class ExpressionStackWalker {
  /**
   * Keys are compared by reference, so equal but distinct Expression instances are walked and
   * cached separately. Entries are never removed.
   */
  @GuardedBy("lock")
  private final IdentityHashMap<Expression, ImmutableList<Expression>> cache =
      new IdentityHashMap<>();
  private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
  private static final int BRANCH_ARGUMENT_COUNT = 2;

  /**
   * Also called from walkShortCircuit while this thread holds the write lock; both locks are
   * reentrant, so each short circuit branch gets its own cache entry.
   */
  public ImmutableList<Expression> walk(Expression expression) {
    // Lookup in the cache to see if this is cached
    // Since the cache can change and grow, first need to acquire a read lock.
    lock.readLock().lock();
    try {
      ImmutableList<Expression> result = cache.get(expression);
      if (result == null) {
        // We need to upgrade the lock to write lock.
        lock.readLock().unlock();
        lock.writeLock().lock();
        try {
          // Recheck so there is no write happening in the meantime. Other threads have
          // downgraded and finished.
          result = cache.get(expression);
          if (result == null) {
            // OK, not found, build the list and cache it.
            result = doWalk(expression);
            cache.put(expression, result);
          }

          // Since we will leave the write lock, we need to acquire the read lock to ensure
          // the data will remain unchanged.
          lock.readLock().lock();
        } finally {
          lock.writeLock().unlock();
        }
      }

      return result;
    } finally {
      lock.readLock().unlock();
    }
  }

  /**
   * Appends in execution order: every operand comes before the entry that consumes it.
   */
  private void walk(Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    switch (expression.getExpressionCase()) {
      case LITERAL:
        expressionStack.add(expression);
        break;

      case MEMBER:
        walkMember(expression, expressionStack);
        break;

      case LIST:
        walkList(expression, expressionStack);
        break;

      case PATH:
        walkPath(expression, expressionStack);
        break;

      case MAP:
        walkMap(expression, expressionStack);
        break;

      case CALL:
        walkCall(expression, expressionStack);
        break;

      case BINDING:
        walkBinding(expression, expressionStack);
        break;

      case EXPRESSION_NOT_SET:
        // An expression with no case set cannot be walked and fails the whole walk.
        throw new RuntimeException("Cannot find expression type: " + expression.getSourcePosition());

      // Other cases add nothing to the list.
      default:
        break;
    }
  }

  private ImmutableList<Expression> doWalk(Expression expression) {
    ImmutableList.Builder<Expression> builder = ImmutableList.builder();
    walk(expression, builder);
    return builder.build();
  }

  private void walkMember(Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    Member member = expression.getMember();
    // Execute the left hand side expression
    if (member.hasOperand()) {
      walk(member.getOperand(), expressionStack);
    }

    // Add a member expression (no short cirtcuit)
    expressionStack.add(expression);
  }

  private void walkCall(Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    CallExpression call = expression.getCall();

    String functionName = call.getFunctionName().getName();
    if (FunctionTemplate.BuiltInBooleanOperator.isShortCircuit(functionName)) {
      walkShortCircuit(expression, expressionStack);
    } else {
      walkFunction(expression, expressionStack);
    }
  }

  private void walkShortCircuit(Expression expression,
      ImmutableList.Builder<Expression> expressionStack) {
    CallExpression branchCall = expression.getCall();
    Identifier functionId = branchCall.getFunctionName();

    // The jump is taken when the left value equals this: true for OR, false for AND.
    boolean jumpIfValue = false;
    if (functionId.getName()
        .equals(FunctionTemplate.BuiltInBooleanOperator.BOOLEAN_OR.getFunctionName())) {
      jumpIfValue = true;
    }

    // Must have two operands.
    int argumentCount = branchCall.getArgumentsCount();
    SourcePosition sourcePosition = functionId.getSourcePosition();
    // Checked before either branch is walked.
    if (argumentCount != BRANCH_ARGUMENT_COUNT) {
      throw new RuntimeException("The operator should be binary" + functionId);
    }

    // Expand left and right side.
    List<Expression> lhsBranchStack = walk(branchCall.getArguments(0));
    List<Expression> rhsBranchStack = walk(branchCall.getArguments(1));

    Expression jumpIf = Expression.newBuilder()
        .setCall(CallExpression.newBuilder()
            .setFunctionName(Identifier.newBuilder()
                .setName(FunctionTemplate.BuiltInBooleanOperator.JUMP_IF.getFunctionName())
                .setSourcePosition(sourcePosition))
            .addArguments(Expression.newBuilder()
                .setLiteral(Literal.newBuilder().setBoolValue(jumpIfValue))
                .setSourcePosition(sourcePosition))
            .addArguments(Expression.newBuilder()
                .setLiteral(Literal.newBuilder().setLongValue(rhsBranchStack.size() + 1))
                .setSourcePosition(sourcePosition)))
        .setSourcePosition(sourcePosition)
        .build();

    // Append to the main stack.
    expressionStack.addAll(lhsBranchStack);
    expressionStack.add(jumpIf);
    expressionStack.addAll(rhsBranchStack);
    expressionStack.add(expression);
  }

  private void walkFunction(Expression expression,
      ImmutableList.Builder<Expression> expressionStack) {
    CallExpression call = expression.getCall();

    // Continue with arguments.
    for (Expression argument : Lists.reverse(call.getArgumentsList())) {
      walk(argument, expressionStack);
    }

    // Parse the operand
    if (call.hasOperand()) {
      // The operand follows all arguments, so it is the value nearest the call.
      walk(call.getOperand(), expressionStack);
    }

    // Finally, execute this.
    expressionStack.add(expression);
  }

  private void walkBinding(Expression expression,
      ImmutableList.Builder<Expression> expressionStack) {
    // Only binding bodies are walked, reversed the same way as call arguments.
    for (Binding binding : Lists.reverse(expression.getBinding().getBindingsList())) {
      walk(binding.getBody(), expressionStack);
    }
    expressionStack.add(expression);
  }

  private void walkList(Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    for (Expression element : Lists.reverse(expression.getList().getExpressionsList())) {
      walk(element, expressionStack);
    }
    expressionStack.add(expression);
  }

  private void walkPath(Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    // Only EXPRESSION segments add entries; other segment kinds add nothing before the path
    // itself.
    Lists.reverse(expression.getPath().getSegmentsList()).stream()
        .filter((segment) -> segment.getKindCase() == Path.PathSegment.KindCase.EXPRESSION)
        .forEach((segment) -> walk(segment.getExpression(), expressionStack));
    expressionStack.add(expression);
  }

  private void walkMap(Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    MapExpression map = expression.getMap();
    // Pairs are walked from last to first, value before key: {k0: v0, k1: v1} gives v1, k1, v0,
    // k0, map.
    for (int i = map.getKeysCount() - 1; i >= 0; i--) {
      walk(map.getValues(i), expressionStack);
      walk(map.getKeys(i), expressionStack);
    }
    expressionStack.add(expression);
  }

}
