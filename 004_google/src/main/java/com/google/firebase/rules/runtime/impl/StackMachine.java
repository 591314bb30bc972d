/*
 * Executes one compiled Program as a postfix interpreter over a value stack that lives in the
 * Program, alongside the program counter, the execution frames and the current Activation. run()
 * takes expressions one at a time, turns each into a future through step(), and pushes the
 * resulting value. When a future is still pending, run() registers a listener that pushes the
 * value and re-enters run(), so one evaluation may continue on whichever thread completes that
 * future. Every step and every push and pop is reported to the EvaluationManager. The value left
 * on the stack at the end completes the result future.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInBooleanOperator;
import com.google.firebase.rules.runtime.common.AsyncRuntimeFunction;
import com.google.firebase.rules.runtime.common.BaseFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.Binding;
import com.google.firebase.rules.runtime.v1.BindingExpression;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.Literal;
import com.google.firebase.rules.runtime.v1.Member;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.runtime.v1.Undefined;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.concurrent.ExecutionException;

import javax.annotation.Nullable;

/**
 * Runs a {@link Program}: takes its expressions in the order ExpressionStackWalker laid them out,
 * each consuming its operands' values from the stack and pushing its own.
 *
 * <p>An error met while computing a value does not stop the machine: it is pushed as an
 * {@link Undefined} value, which any later operation that uses it passes on. So {@code e || true}
 * is true and {@code e && false} is false even when {@code e} fails; a condition whose value ends
 * up undefined fails. Exceeding an evaluation limit stops the machine at once.
 */
final class StackMachine {
  /**
   * Holds all the working state: stack, next expression, frames and current activation. The
   * machine itself keeps only the result.
   */
  private final Program program;
  private final EvaluationManager manager;
  /**
   * Completed either with the value popped when the program runs out of expressions, or with the
   * exception that stopped the run.
   */
  private final SettableFuture<ExpressionValue> result = SettableFuture.create();

  StackMachine(Program program) {
    this.program = program;
    this.manager = program.evaluationManager();
  }

  /**
   * If run() finishes without waiting, the returned future is already done; otherwise it completes
   * later, on the thread that finishes the pending value.
   */
  ListenableFuture<ExpressionValue> evaluate() {
    run();
    return result;
  }

  /** Runs until the program ends or waits on a value that is not there yet. */
  private void run() {
    // Paired with the stop in finally, so each entry into run() is measured on its own thread.
    // This includes re-entries from future listeners.
    manager.startMeasuringThreadTime();
    try {
      while (true) {
        Expression expression = program.getNextExpression();
        if (expression == null) {
          // The program's value is whatever is left on top of the stack, and it may be undefined.
          // Turning an undefined value into a failure is left to the caller, as in
          // Interpreter.interpret.
          result.set(pop());
          return;
        }
        // Called before each step and outside step's catch, so anything it throws ends the run
        // through the outer catch instead of becoming an undefined value.
        manager.canEvaluate(expression);
        ListenableFuture<ExpressionValue> value = step(expression);
        // Null means step already changed control flow (a jump or a new frame) and has nothing to
        // push.
        if (value == null) {
          continue;
        }
        if (!value.isDone()) {
          // Returning right after registering the listener unwinds this thread. The listener then
          // pushes the value and calls run() again, continuing at the same program counter. With
          // the direct executor, the listener runs on the thread that completes the future, or at
          // once if the future finished in between.
          value.addListener(
              () -> {
                push(valueOf(value, expression.getSourcePosition()));
                run();
              },
              MoreExecutors.directExecutor());
          return;
        }
        push(valueOf(value, expression.getSourcePosition()));
      }
    } catch (EvaluationException | RuntimeException e) {
      // Only what escapes step ends the evaluation: whatever the manager throws, and
      // RuntimeExceptions such as an unknown expression case.
      result.setException(e);
    } finally {
      manager.stopMeasuringThreadTime();
    }
  }

  /**
   * Evaluates one expression. Returns its value, or null when it pushes no value itself: a jump,
   * or a function body or binding that now runs in a frame of its own.
   */
  @Nullable
  private ListenableFuture<ExpressionValue> step(Expression expression) {
    try {
      // Each case pops its own operands from the stack, so the order of pops must match the order
      // in which the program pushed them; otherwise values are consumed by the wrong expression.
      switch (expression.getExpressionCase()) {
        case LITERAL:
          return Futures.immediateFuture(literal(expression.getLiteral()));
        case MEMBER:
          return member(expression);
        case LIST:
          return Futures.immediateFuture(list(expression.getList().getExpressionsCount()));
        case MAP:
          return Futures.immediateFuture(map(expression));
        case PATH:
          return Futures.immediateFuture(path(expression));
        case BINDING:
          binding(expression.getBinding());
          return null;
        case CALL:
          return call(expression);
        default:
          throw new IllegalArgumentException("Cannot evaluate expression: " + expression);
      }
    } catch (EvaluationException e) {
      // An EvaluationException from one expression is replaced by an undefined value as that
      // expression's result. Evaluation goes on, and the error surfaces only if the value ends up
      // deciding the outcome. RuntimeExceptions pass through to run().
      return Futures.immediateFuture(undefined(e));
    }
  }

  /**
   * Maps each literal kind to a value; any other kind, including an unset one, becomes the null
   * value.
   */
  private static ExpressionValue literal(Literal literal) {
    switch (literal.getKindCase()) {
      case BOOL_VALUE:
        return ExpressionValueUtils.createValue(literal.getBoolValue());
      case LONG_VALUE:
        return ExpressionValueUtils.createValue(literal.getLongValue());
      case DOUBLE_VALUE:
        return ExpressionValueUtils.createValue(literal.getDoubleValue());
      case STRING_VALUE:
        // The cast to Object selects the createValue(Object) overload for strings, and likewise
        // for bytes below.
        return ExpressionValueUtils.createValue((Object) literal.getStringValue());
      case BYTES_VALUE:
        return ExpressionValueUtils.createValue((Object) literal.getBytesValue());
      default:
        return ExpressionValueUtils.NULL;
    }
  }

  /** A variable (no operand) or a field of a map. */
  private ListenableFuture<ExpressionValue> member(Expression expression)
      throws EvaluationException {
    Member member = expression.getMember();
    String name = member.getId().getName();
    if (!member.hasOperand()) {
      // A variable comes from the current activation and may be a still-pending future, which
      // run() then waits on. Null means the name is not bound in any scope.
      ListenableFuture<ExpressionValue> variable = program.activation().getVariable(name);
      if (variable == null) {
        throw EvaluationException.makeUndefinedPropertyError(expression.getSourcePosition(), name);
      }
      return variable;
    }
    // With an operand, the operand's value is on top of the stack, pushed by the operand
    // expression that ran just before this one.
    ExpressionValue operand = pop();
    // An undefined operand is passed on unchanged, so the error reported is the one found first.
    if (ExpressionValueUtils.isUndefined(operand)) {
      return Futures.immediateFuture(operand);
    }
    if (!ExpressionValueUtils.isMap(operand)) {
      throw EvaluationException.makeTypeError(
          expression.getSourcePosition(),
          operand.getKindCase(),
          ImmutableSet.of(ExpressionValue.KindCase.MAP_VALUE));
    }
    // A missing key is an error, not null. For {a: 1}.b the thrown exception becomes, in step, an
    // undefined value naming "b".
    ExpressionValue field = operand.getMapValue().getFieldsMap().get(name);
    if (field == null) {
      throw EvaluationException.makeUndefinedPropertyError(expression.getSourcePosition(), name);
    }
    return Futures.immediateFuture(field);
  }

  /**
   * Pops size elements and adds them in pop order, so the list's first element is the one pushed
   * last. Every element is popped even after an undefined one is found, which keeps the stack
   * balanced. The first undefined element popped becomes the list's value.
   */
  private ExpressionValue list(int size) {
    ExpressionListValue.Builder list = ExpressionListValue.newBuilder();
    ExpressionValue undefined = null;
    for (int i = 0; i < size; i++) {
      ExpressionValue element = pop();
      if (undefined == null && ExpressionValueUtils.isUndefined(element)) {
        undefined = element;
      }
      list.addValues(element);
    }
    return undefined != null
        ? undefined
        : ExpressionValue.newBuilder().setListValue(list).build();
  }

  /**
   * Each entry pops a key and then its value, so the key must be on top. Every pair is popped even
   * once the result is undefined, keeping the stack balanced. The first undefined key or value
   * makes the whole map undefined, and so does a non-string key, reported at that key's position.
   * When a key repeats, the pair popped later wins.
   */
  private ExpressionValue map(Expression expression) throws EvaluationException {
    ExpressionMapValue.Builder map = ExpressionMapValue.newBuilder();
    ExpressionValue undefined = null;
    for (int i = 0; i < expression.getMap().getKeysCount(); i++) {
      ExpressionValue key = pop();
      ExpressionValue value = pop();
      for (ExpressionValue v : new ExpressionValue[] {key, value}) {
        if (undefined == null && ExpressionValueUtils.isUndefined(v)) {
          undefined = v;
        }
      }
      if (undefined == null) {
        if (!ExpressionValueUtils.isString(key)) {
          undefined = undefined(EvaluationException.makeTypeError(
              expression.getMap().getKeys(i).getSourcePosition(),
              key.getKindCase(),
              ImmutableSet.of(ExpressionValue.KindCase.STRING_VALUE)));
        } else {
          map.putFields(key.getStringValue(), value);
        }
      }
    }
    return undefined != null ? undefined : ExpressionValue.newBuilder().setMapValue(map).build();
  }

  /**
   * Literal and {@code $(...)} segments give simple segments (a path value adds all of its
   * segments); {@code {x}} and {@code {x=**}} give unbound captures.
   */
  private ExpressionValue path(Expression expression) throws EvaluationException {
    // Goes through the segments in their listed order and pops one value for each expression
    // segment. Popping continues after an error, so every expression segment's value still leaves
    // the stack.
    ExpressionPathValue.Builder path = ExpressionPathValue.newBuilder();
    ExpressionValue undefined = null;
    for (Path.PathSegment segment : expression.getPath().getSegmentsList()) {
      switch (segment.getKindCase()) {
        case EXPRESSION:
          ExpressionValue value = pop();
          if (undefined != null) {
            break;
          }
          switch (value.getKindCase()) {
            case UNDEFINED:
              undefined = value;
              break;
            case STRING_VALUE:
              // A string becomes one segment and an int becomes its decimal text, so an int value
              // 42 adds the segment "42". A path value is spliced in with all of its segments.
              path.addSegments(ExpressionValueUtils.simpleSegment(value.getStringValue()));
              break;
            case INT_VALUE:
              path.addSegments(
                  ExpressionValueUtils.simpleSegment(Long.toString(value.getIntValue())));
              break;
            case PATH_VALUE:
              path.addAllSegments(value.getPathValue().getSegmentsList());
              break;
            default:
              // Any other kind, such as a bool or a map, makes the whole path undefined with a
              // type error at that segment's expression.
              undefined = undefined(EvaluationException.makeTypeError(
                  segment.getExpression().getSourcePosition(),
                  value.getKindCase(),
                  ImmutableSet.of(
                      ExpressionValue.KindCase.STRING_VALUE,
                      ExpressionValue.KindCase.INT_VALUE,
                      ExpressionValue.KindCase.PATH_VALUE)));
              break;
          }
          break;
        case CAPTURE:
          // Captures take no value from the stack; they are added by name as unbound segments,
          // even after an error has been found.
          path.addSegments(
              ExpressionValueUtils.unboundCaptureSegment(segment.getCapture().getName()));
          break;
        case GLOB_CAPTURE:
          path.addSegments(
              ExpressionValueUtils.unboundGlobSegment(segment.getGlobCapture().getName()));
          break;
        default:
          throw new IllegalArgumentException("Invalid path segment: " + segment);
      }
    }
    return undefined != null ? undefined : ExpressionValueUtils.createValue(path.build());
  }

  /** Binds the values of the bindings in a new scope, in which the body then runs. */
  private void binding(BindingExpression binding) {
    // Pops one value per binding, in the order the bindings are listed. buildKeepingLast lets a
    // later binding of the same name win instead of failing on the duplicate.
    ImmutableMap.Builder<String, ExpressionValue> variables = ImmutableMap.builder();
    for (Binding b : binding.getBindingsList()) {
      variables.put(b.getId().getName(), pop());
    }
    // The body is pushed as a new frame with a child scope holding these values, so its
    // expressions run next and push the binding's value. step returns null because nothing is
    // pushed now.
    program.pushExecution(
        new ExecutableExpression(
            binding.getBody(), program.activation().makeNewScope(variables.buildKeepingLast())));
  }

  @Nullable
  private ListenableFuture<ExpressionValue> call(Expression expression)
      throws EvaluationException {
    CallExpression call = expression.getCall();
    String name = call.getFunctionName().getName();
    if (name.equals(BuiltInBooleanOperator.JUMP_IF.getFunctionName())) {
      // Skips the right operand when the left one already decides the result, which stays.
      boolean jumpIfValue = call.getArguments(0).getLiteral().getBoolValue();
      // The left operand is only peeked, so when the jump is taken it stays on the stack as the
      // result. For example, with jumpIfValue true and a true left value, the program counter
      // advances by the literal offset. An undefined or non-bool left value never jumps, so the
      // right side is evaluated and shortCircuit decides.
      ExpressionValue left = program.stack().peek();
      if (ExpressionValueUtils.isBool(left) && left.getBoolValue() == jumpIfValue) {
        program.incrementProgramCounter((int) call.getArguments(1).getLiteral().getLongValue());
      }
      return null;
    }
    // Reached only when the right side was not skipped: both operands are on the stack, the right
    // one on top.
    if (BuiltInBooleanOperator.isShortCircuit(name)) {
      ExpressionValue right = pop();
      ExpressionValue left = pop();
      return Futures.immediateFuture(shortCircuit(expression, name, left, right));
    }
    if (call.hasPackageName()) {
      // A packaged call is looked up by its qualified name: the package, a dot, then the function
      // name.
      name = call.getPackageName().getName() + "." + name;
    }
    ExecutionRequest.Builder request =
        ExecutionRequest.newBuilder()
            .setFunctionName(name)
            .setSourcePosition(expression.getSourcePosition());
    // The operand is popped before the arguments, so it must be on top of them. Arguments are
    // added in the order they are popped.
    ExpressionValue operand = call.hasOperand() ? pop() : null;
    if (operand != null) {
      request.setOperand(operand);
    }
    for (int i = 0; i < call.getArgumentsCount(); i++) {
      request.addArguments(pop());
    }
    // An undefined operand or argument is the result; only the branch a ternary takes counts.
    if (operand != null && ExpressionValueUtils.isUndefined(operand)) {
      return Futures.immediateFuture(operand);
    }
    if (!name.equals(BuiltInBooleanOperator.TERNARY.getFunctionName())) {
      for (ExpressionValue argument : request.getArgumentsList()) {
        if (ExpressionValueUtils.isUndefined(argument)) {
          return Futures.immediateFuture(argument);
        }
      }
    }
    Activation activation = program.activation();
    // Only calls with no operand and no package can reach a function defined in the ruleset. A
    // match runs in a new frame and takes precedence over any other function of the same name.
    if (operand == null && !call.hasPackageName()) {
      ExecutableExpression function = activation.lookupLocalFunction(request.build());
      if (function != null) {
        program.pushExecution(function);
        return null;
      }
    }
    // Otherwise the activation resolves the function by operand kind and name. A synchronous
    // function's response is wrapped in a completed future, and an EvaluationException it throws
    // becomes an undefined value through step's catch.
    BaseFunction function =
        activation.getFunction(operand == null ? null : operand.getKindCase(), name);
    if (function instanceof RuntimeFunction) {
      return Futures.immediateFuture(
          ((RuntimeFunction) function).execute(request.build()).getValue());
    }
    if (function instanceof AsyncRuntimeFunction) {
      // An async function's future is returned as it is, so run() may suspend on it; a failed
      // future becomes an undefined value in valueOf.
      return ((AsyncRuntimeFunction) function).execute(request.build());
    }
    // When neither kind of function is found, the call's value is undefined with a
    // function-not-found error.
    throw EvaluationException.makeFunctionNotFoundError(expression.getSourcePosition(), name);
  }

  /** {@code &&} and {@code ||}: a deciding operand wins over an undefined one. */
  private static ExpressionValue shortCircuit(
      Expression expression, String name, ExpressionValue left, ExpressionValue right)
      throws EvaluationException {
    // decisive is the value that settles the operator: true for ||, false otherwise (that is, for
    // &&). Operands are checked left, then right. The first one equal to decisive is the result
    // even if the other is undefined. A non-bool, non-undefined operand reached first is a type
    // error, so 1 || true fails. For example, undefined || true gives true, false && undefined
    // gives false, and true && undefined gives the undefined value.
    boolean decisive = name.equals(BuiltInBooleanOperator.BOOLEAN_OR.getFunctionName());
    ExpressionValue undefined = null;
    for (ExpressionValue operand : new ExpressionValue[] {left, right}) {
      if (ExpressionValueUtils.isUndefined(operand)) {
        undefined = undefined == null ? operand : undefined;
      } else if (!ExpressionValueUtils.isBool(operand)) {
        throw EvaluationException.makeTypeError(
            expression.getSourcePosition(),
            operand.getKindCase(),
            ImmutableSet.of(ExpressionValue.KindCase.BOOL_VALUE));
      } else if (operand.getBoolValue() == decisive) {
        return operand;
      }
    }
    return undefined != null ? undefined : ExpressionValueUtils.createValue(!decisive);
  }

  /**
   * Keeps the error's position and message, using an empty string when there is no message, so the
   * Undefined value can be reported later without the exception.
   */
  private static ExpressionValue undefined(EvaluationException e) {
    return ExpressionValue.newBuilder()
        .setUndefined(
            Undefined.newBuilder()
                .setSourcePosition(e.getSourcePosition())
                .setCauseMessage(e.getMessage() == null ? "" : e.getMessage()))
        .build();
  }

  /** The value of a completed future; a failure of a function is an undefined value. */
  private static ExpressionValue valueOf(
      ListenableFuture<ExpressionValue> future, SourcePosition sourcePosition) {
    // getDone needs a finished future, which run() ensures by checking isDone or by waiting for
    // the listener. An EvaluationException inside a failure keeps its own position; any other
    // cause is wrapped with this expression's position and the cause's text.
    try {
      return Futures.getDone(future);
    } catch (ExecutionException e) {
      return undefined(
          e.getCause() instanceof EvaluationException
              ? (EvaluationException) e.getCause()
              : new EvaluationException(sourcePosition, String.valueOf(e.getCause()), e));
    }
  }

  private void push(ExpressionValue value) {
    // The manager is told of each value before it enters the stack and after it leaves, so it can
    // account for everything the stack holds.
    manager.valuePushed(value);
    program.stack().push(value);
  }

  private ExpressionValue pop() {
    ExpressionValue value = program.stack().pop();
    manager.valuePopped(value);
    return value;
  }
}
