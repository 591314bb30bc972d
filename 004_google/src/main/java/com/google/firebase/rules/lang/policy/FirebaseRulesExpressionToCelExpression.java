package com.google.firebase.rules.lang.policy;

import com.google.firebase.rules.lang.common.CallExpressionUtils;
import com.google.firebase.rules.lang.common.FunctionTemplate.PathDeSugarMethods;
import com.google.firebase.rules.runtime.v1.Binding;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Literal;
import com.google.firebase.rules.runtime.v1.MapExpression;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.protobuf.NullValue;

import dev.cel.expr.Constant;
import dev.cel.expr.Expr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts a rules {@link Expression} into a CEL {@link Expr}, so that the CEL checker can type it
 * against the declarations of {@code FirebaseRulesTypes}.
 *
 * <p>Function names stay as the rules AST has them; a call with a package keeps the package in its
 * name (e.g. {@code math.abs}). A variable becomes an identifier and a member lookup a field
 * selection. A path is desugared into {@code PathDeSugarMethods} calls: each segment is turned into
 * a path, and the segments are concatenated. A {@code let} binding becomes a comprehension over an
 * empty list whose accumulator is the bound name, so the checker sees the name with the type of
 * its value inside the body.
 */
public class FirebaseRulesExpressionToCelExpression {

  private final IdGenerator idGenerator;
  /**
   * In type-check mode every expression id keeps the source position it was made from, so that
   * the checker's findings can be reported where they are.
   */
  private final boolean typeCheckMode;
  private final Map<Long, SourcePosition> sourcePositions = new HashMap<>();

  public FirebaseRulesExpressionToCelExpression(IdGenerator idGenerator, boolean typeCheckMode) {
    this.idGenerator = idGenerator;
    this.typeCheckMode = typeCheckMode;
  }

  public Expr apply(Expression expression) {
    SourcePosition position = expression.getSourcePosition();
    switch (expression.getExpressionCase()) {
      case LITERAL:
        return newExpr(position).setConstExpr(constant(expression.getLiteral())).build();
      case MEMBER:
        if (!expression.getMember().hasOperand()) {
          return ident(expression.getMember().getId().getName(), position);
        }
        return newExpr(position)
            .setSelectExpr(
                Expr.Select.newBuilder()
                    .setOperand(apply(expression.getMember().getOperand()))
                    .setField(expression.getMember().getId().getName()))
            .build();
      case CALL:
        return call(expression.getCall(), position);
      case LIST:
        return list(expression.getList().getExpressionsList(), position);
      case MAP:
        return map(expression.getMap(), position);
      case PATH:
        return path(expression.getPath(), position);
      case BINDING:
        return binding(
            expression.getBinding().getBindingsList(), 0, expression.getBinding().getBody(),
            position);
      default:
        // An empty expression has nothing to check; it is typed as null.
        return newExpr(position)
            .setConstExpr(Constant.newBuilder().setNullValue(NullValue.NULL_VALUE))
            .build();
    }
  }

  /** The position of the expression the id was made for, or null if it is unknown. */
  public SourcePosition getSourcePositionForId(long id) {
    return sourcePositions.get(id);
  }

  private Expr.Builder newExpr(SourcePosition position) {
    long id = idGenerator.nextId();
    if (typeCheckMode) {
      sourcePositions.put(id, position);
    }
    return Expr.newBuilder().setId(id);
  }

  private Expr ident(String name, SourcePosition position) {
    return newExpr(position).setIdentExpr(Expr.Ident.newBuilder().setName(name)).build();
  }

  private static Constant constant(Literal literal) {
    switch (literal.getKindCase()) {
      case BOOL_VALUE:
        return Constant.newBuilder().setBoolValue(literal.getBoolValue()).build();
      case LONG_VALUE:
        return Constant.newBuilder().setInt64Value(literal.getLongValue()).build();
      case DOUBLE_VALUE:
        return Constant.newBuilder().setDoubleValue(literal.getDoubleValue()).build();
      case STRING_VALUE:
        return Constant.newBuilder().setStringValue(literal.getStringValue()).build();
      case BYTES_VALUE:
        return Constant.newBuilder().setBytesValue(literal.getBytesValue()).build();
      default:
        return Constant.newBuilder().setNullValue(NullValue.NULL_VALUE).build();
    }
  }

  private Expr call(CallExpression call, SourcePosition position) {
    Expr.Call.Builder celCall =
        Expr.Call.newBuilder().setFunction(CallExpressionUtils.functionNameWithPackage(call));
    if (call.hasOperand()) {
      celCall.setTarget(apply(call.getOperand()));
    }
    for (Expression argument : call.getArgumentsList()) {
      celCall.addArgs(apply(argument));
    }
    return newExpr(position).setCallExpr(celCall).build();
  }

  private Expr call(String function, SourcePosition position, Expr... args) {
    Expr.Call.Builder celCall = Expr.Call.newBuilder().setFunction(function);
    for (Expr arg : args) {
      celCall.addArgs(arg);
    }
    return newExpr(position).setCallExpr(celCall).build();
  }

  private Expr list(List<Expression> elements, SourcePosition position) {
    Expr.CreateList.Builder list = Expr.CreateList.newBuilder();
    for (Expression element : elements) {
      list.addElements(apply(element));
    }
    return newExpr(position).setListExpr(list).build();
  }

  private Expr map(MapExpression map, SourcePosition position) {
    Expr.CreateStruct.Builder struct = Expr.CreateStruct.newBuilder();
    for (int i = 0; i < map.getKeysCount(); i++) {
      struct.addEntries(
          Expr.CreateStruct.Entry.newBuilder()
              .setId(idGenerator.nextId())
              .setMapKey(apply(map.getKeys(i)))
              .setValue(apply(map.getValues(i))));
    }
    return newExpr(position).setStructExpr(struct).build();
  }

  /** {@code /a/$(b)/{c}} becomes concat(concat(to_path("a"), to_path(b)), to_path("{c}")). */
  private Expr path(Path path, SourcePosition position) {
    Expr result = null;
    for (Path.PathSegment segment : path.getSegmentsList()) {
      Expr segmentPath;
      switch (segment.getKindCase()) {
        case EXPRESSION:
          segmentPath = apply(segment.getExpression());
          break;
        case CAPTURE:
          segmentPath = string("{" + segment.getCapture().getName() + "}", position);
          break;
        case GLOB_CAPTURE:
          segmentPath = string("{" + segment.getGlobCapture().getName() + "=**}", position);
          break;
        default:
          segmentPath = string("", position);
          break;
      }
      segmentPath = call(PathDeSugarMethods.TO_PATH.getFunctionName(), position, segmentPath);
      result =
          result == null
              ? segmentPath
              : call(PathDeSugarMethods.CONCAT.getFunctionName(), position, result, segmentPath);
    }
    return result != null
        ? result
        : call(PathDeSugarMethods.TO_PATH.getFunctionName(), position, string("", position));
  }

  private Expr string(String value, SourcePosition position) {
    return newExpr(position).setConstExpr(Constant.newBuilder().setStringValue(value)).build();
  }

  /** Bindings from {@code index} on, each visible in the later ones and in the body. */
  private Expr binding(
      List<Binding> bindings, int index, Expression body, SourcePosition position) {
    if (index == bindings.size()) {
      return apply(body);
    }
    Binding binding = bindings.get(index);
    String name = binding.getId().getName();
    return newExpr(position)
        .setComprehensionExpr(
            Expr.Comprehension.newBuilder()
                .setIterVar("#unused")
                .setIterRange(newExpr(position).setListExpr(Expr.CreateList.getDefaultInstance()))
                .setAccuVar(name)
                .setAccuInit(apply(binding.getBody()))
                .setLoopCondition(
                    newExpr(position).setConstExpr(Constant.newBuilder().setBoolValue(false)))
                .setLoopStep(ident(name, position))
                .setResult(binding(bindings, index + 1, body, position)))
        .build();
  }
}
