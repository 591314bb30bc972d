/*
 * Runs rules source through the compiler's compileUnit and checks the AST and the issues it
 * yields. Operator precedence and call shapes are compared as prefix strings built by tree. Paths,
 * versions, let bindings, literals and syntax errors are checked field by field.
 */
package com.google.firebase.rules.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Path.PathSegment;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.protobuf.ByteString;

import java.util.List;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.CharStreams;
import org.junit.Test;

/** The grammar as the compiler's parse step (compileUnit) uses it: the AST it builds, its errors. */
public class FirebaseRulesGrammarTest {

  private static CompileResult parse(String rules) {
    return FirebaseRulesProtoCompiler.createStandalone().compileUnit(
        new SourcePositionFactory(true, 0), CharStreams.fromString(rules), ImmutableList.of());
  }

  /** The condition of the only allow statement of the only match. */
  private static Expression condition(String expression) {
    // Wraps the expression as the only allow condition of a minimal ruleset and asserts there are
    // no issues, so a condition test also fails on any reported issue.
    CompileResult result = parse("service s { match /a { allow read: if " + expression + "; } }");
    assertEquals(ImmutableList.of(), result.getIssues());
    return result.getRulesetAst().getServiceRules(0).getMatchRules(0).getPermissions(0).getAllow();
  }

  /** Calls as (name arg ...), the operand of a member call first; members as a.b. */
  private static String tree(Expression e) {
    switch (e.getExpressionCase()) {
      case CALL:
        CallExpression call = e.getCall();
        // A member call prints its operand before its arguments, so m.abs(x) reads (abs m x).
        StringBuilder out = new StringBuilder("(").append(call.getFunctionName().getName());
        if (call.hasOperand()) {
          out.append(' ').append(tree(call.getOperand()));
        }
        for (Expression argument : call.getArgumentsList()) {
          out.append(' ').append(tree(argument));
        }
        return out.append(')').toString();
      case MEMBER:
        return (e.getMember().hasOperand() ? tree(e.getMember().getOperand()) + "." : "")
            + e.getMember().getId().getName();
      case LITERAL:
        // Literals print their long value if set and otherwise their string value; other
        // expression kinds, such as paths, print only their case name.
        return e.getLiteral().hasLongValue()
            ? Long.toString(e.getLiteral().getLongValue()) : e.getLiteral().getStringValue();
      default:
        return e.getExpressionCase().toString();
    }
  }

  @Test
  public void operatorPrecedence() {
    // || binds looser than &&, which binds looser than unary !.
    assertEquals("(|| a (&& b (! c)))", tree(condition("a || b && !c")));
    assertEquals("(== (< a b) (> c d))", tree(condition("a < b == c > d")));
    // * and % bind tighter than + and -, and operators of equal level group from the left: (1 +
    // 2*3) - (4%5).
    assertEquals("(- (+ 1 (* 2 3)) (% 4 5))", tree(condition("1 + 2 * 3 - 4 % 5")));
    // in and is bind tighter than &&, and x in y prints y before x.
    assertEquals("(&& (in y x) (is z string))", tree(condition("x in y && z is string")));
    // Without spaces "/" after an operand divides; before one it starts a path.
    assertEquals("(/ (/ a b) 2)", tree(condition("a/b/2")));
    // Unary minus applies to the whole member a.b and becomes a call named @negate.
    assertEquals("(@negate a.b)", tree(condition("-a.b")));
    // The smallest long is expected as one literal, not as @negate applied to 9223372036854775808.
    assertEquals("-9223372036854775808", tree(condition("-9223372036854775808")));
    // Only the packages the compiler registers are called as packages.
    assertEquals("(abs m x)", tree(condition("m.abs(x)")));
  }

  @Test
  public void packageCallsAndLookups() {
    // math is a registered package, so its name goes in the package field instead of becoming an
    // operand.
    CallExpression call = condition("math.abs(x)").getCall();
    assertEquals("math", call.getPackageName().getName());
    assertEquals("abs", call.getFunctionName().getName());
    assertEquals("([] l 0)", tree(condition("l[0]")));
    // A slice with no start becomes a [:] call whose first argument is a null literal.
    Expression range = condition("l[:2]");
    assertEquals("[:]", range.getCall().getFunctionName().getName());
    assertTrue(range.getCall().getArguments(0).getLiteral().hasNullValue());
  }

  @Test
  public void matchPathsWithCapturesAndGlobs() {
    CompileResult result = parse(
        "rules_version = '2';\n"
            + "service cloud.firestore { match /databases/{db}/documents/{rest=**} {} }");
    assertEquals(ImmutableList.of(), result.getIssues());
    List<PathSegment> segments =
        result.getRulesetAst().getServiceRules(0).getMatchRules(0).getPath().getSegmentsList();
    // Plain segments are string literal expressions, {db} is a capture and {rest=**} is a glob
    // capture.
    assertEquals("databases", segments.get(0).getExpression().getLiteral().getStringValue());
    assertEquals("db", segments.get(1).getCapture().getName());
    assertEquals("documents", segments.get(2).getExpression().getLiteral().getStringValue());
    assertEquals("rest", segments.get(3).getGlobCapture().getName());

    // Version 1 allows a glob only as the last segment.
    assertTrue(parse("service s { match /{rest=**}/a {} }").hasCompilationError());
    // Version 2 accepts the same glob in the middle of a path.
    assertFalse(parse("rules_version = '2'; service s { match /{rest=**}/a {} }")
        .hasCompilationError());
  }

  @Test
  public void pathExpressions() {
    // $(db) makes a variable segment, %20 is decoded to a space, and the leading slash adds no
    // empty segment, which gives 3 segments.
    Expression path = condition("/databases/$(db)/docs%20x");
    List<PathSegment> segments = path.getPath().getSegmentsList();
    assertEquals(3, segments.size());
    assertEquals("databases", segments.get(0).getExpression().getLiteral().getStringValue());
    assertEquals("db", segments.get(1).getExpression().getMember().getId().getName());
    assertEquals("docs x", segments.get(2).getExpression().getLiteral().getStringValue());
  }

  @Test
  public void rulesVersion() {
    // Without a rules_version declaration the AST is version 1; double quotes are accepted as well
    // as single quotes.
    assertEquals(RulesetAst.Version.VERSION_1, parse("service s {}").getRulesetAst().getVersion());
    assertEquals(RulesetAst.Version.VERSION_2,
        parse("rules_version = \"2\";\nservice s {}").getRulesetAst().getVersion());
    CompileResult unsupported = parse("rules_version = '3';\nservice s {}");
    assertTrue(unsupported.hasCompilationError());
    assertEquals(1, unsupported.getIssues().get(0).getSourcePosition().getLine());
  }

  @Test
  public void functionWithLetBindings() {
    CompileResult result = parse(
        "service s { function f(a, b) { let x = a + 1; let y = x * b; return y > 0; } }");
    assertEquals(ImmutableList.of(), result.getIssues());
    com.google.firebase.rules.runtime.v1.Function function =
        result.getRulesetAst().getServiceRules(0).getFunctions(0);
    assertEquals("f", function.getId().getName());
    assertEquals(2, function.getParamsIdsCount());
    Expression body = function.getBody();
    // Each let nests: the body is a binding for x, whose body is a binding for y, whose body is
    // the return expression.
    assertEquals("x", body.getBinding().getBindings(0).getId().getName());
    assertEquals("(+ a 1)", tree(body.getBinding().getBindings(0).getBody()));
    Expression inner = body.getBinding().getBody();
    assertEquals("y", inner.getBinding().getBindings(0).getId().getName());
    assertEquals("(> y 0)", tree(inner.getBinding().getBody()));
  }

  @Test
  public void stringAndBytesLiterals() {
    assertEquals("a\n'\u00e9", condition("'a\\n\\'\\u00e9'").getLiteral().getStringValue());
    assertEquals("say \"hi\"", condition("\"say \\\"hi\\\"\"").getLiteral().getStringValue());
    // In bytes literals \xff is a hex byte and \001 an octal byte, giving the bytes 0xff, 'a' and
    // 1.
    assertEquals(ByteString.copyFrom(new byte[] {(byte) 0xff, 'a', 1}),
        condition("b'\\xffa\\001'").getLiteral().getBytesValue());
  }

  @Test
  public void syntaxErrorHasLineAndColumn() {
    CompileResult result = parse("service s {\n  match /a {\n    allow read: if a ==;\n  }\n}");
    assertTrue(result.hasCompilationError());
    Issue issue = result.getIssues().get(0);
    assertEquals(Issue.Severity.ERROR, issue.getSeverity());
    SourcePosition position = issue.getSourcePosition();
    assertEquals(3, position.getLine());
    assertEquals(24, position.getColumn());
    assertTrue(issue.getDescription(), issue.getDescription().contains("';'"));
  }

  @Test
  public void unterminatedStringIsAnError() {
    CompileResult result = parse("service s {\n  match /a { allow read: if 'abc\n  }\n}");
    assertTrue(result.hasCompilationError());
    assertEquals(1, result.getIssues().size());
    assertEquals(2, result.getIssues().get(0).getSourcePosition().getLine());
    assertEquals(29, result.getIssues().get(0).getSourcePosition().getColumn());
  }
}
