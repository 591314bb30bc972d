/*
 * Evaluates one fixed Firestore ruleset with DefaultEvaluator to check path matching, method
 * coverage, short-circuit evaluation, function scopes and the expression-size limit. RULES is
 * compiled once with advanced type checking. context builds a request for a path under
 * /databases/(default)/documents whose request.auth.uid is the given uid. permit and error run a
 * fresh evaluator on that request and read either the permit result or the cause of the failed
 * future. An evaluation error surfaces as an ExecutionException whose cause is an
 * EvaluationException, not as a denial.
 */
package com.google.firebase.rules.runtime.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.CompileResult;
import com.google.firebase.rules.lang.FirebaseRulesProtoCompiler;
import com.google.firebase.rules.lang.common.FirebaseRulesLangOptions;
import com.google.firebase.rules.lang.common.FirebaseRulesLangOptions.TypeCheckAlgorithm;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.EvaluationRestrictions;
import com.google.firebase.rules.runtime.evaluators.AuthRuleEvaluator.RuleContext;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.PathUtils;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.Source;

import java.util.concurrent.ExecutionException;

import org.junit.Test;

/** The evaluator as verify joins it: path matching, methods, short circuits, errors, limits. */
public class DefaultEvaluatorTest {
  /**
   * Compiled in the static initializer, so a compile error fails class loading through the
   * assertion in compile.
   */
  private static final RulesetAst RULES = compile(
      "rules_version = '2';\n"
          + "service cloud.firestore {\n"
          + "  match /databases/{db}/documents {\n"
          + "    function owns(uid) { return request.auth.uid == uid; }\n"
          + "    match /users/{uid} { allow read: if owns(uid); }\n"
          + "    match /pub/{rest=**} { allow get: if rest == /a/b || rest == path(''); }\n"
          + "    match /posts/{post} { allow read; allow create: if request.auth.uid != null; }\n"
          + "    match /or/{x} { allow get: if x == 'yes' || request.auth.missing; }\n"
          + "    match /and/{x} { allow get: if x == 'yes' && request.auth.missing; }\n"
          + "    match /let/{x} { function f() { let y = x + '!'; return y == 'a!'; }\n"
          + "                     allow get: if f(); }\n"
          + "  }\n"
          + "}\n");

  private static RulesetAst compile(String rules) {
    CompileResult result = FirebaseRulesProtoCompiler.createStandalone(
        FirebaseRulesLangOptions.builder().typeCheck(TypeCheckAlgorithm.ADVANCED).build()).compile(
        Source.newBuilder().addFiles(File.newBuilder().setName("t.rules").setContent(rules))
            .build());
    // The issue list is the failure message, so a broken ruleset shows why it failed.
    assertFalse(result.getIssues().toString(), result.hasCompilationError());
    return result.getRulesetAst();
  }

  /**
   * The auth map holds only uid, so any other field of request.auth, such as missing, fails at
   * evaluation.
   */
  private static RuleContext context(String method, String path, String uid) {
    return RuleContext.builder()
        .service("cloud.firestore")
        .method(method)
        .path(PathUtils.parseRaw("/databases/(default)/documents" + path))
        .supplyVariable("request", ExpressionValueUtils.createValue(
            ImmutableMap.of("auth", ImmutableMap.of("uid", uid))))
        .build();
  }

  private static boolean permit(String method, String path) throws Exception {
    // Every request made through permit and error is made as alice.
    return new DefaultEvaluator(RULES).evaluate(context(method, path, "alice")).get().permit();
  }

  private static Throwable error(String method, String path) throws Exception {
    try {
      new DefaultEvaluator(RULES).evaluate(context(method, path, "alice")).get();
      // AssertionError is not an ExecutionException, so it escapes the catch and fails the test
      // when evaluation succeeds.
      throw new AssertionError("no error");
    } catch (ExecutionException e) {
      return e.getCause();
    }
  }

  @Test
  public void capturesAndGlobsBindThePath() throws Exception {
    assertTrue(permit("get", "/users/alice"));
    assertFalse(permit("get", "/users/bob"));
    // rest binds the path below /pub: /pub/a/b binds /a/b and /pub binds the empty path, while
    // /pub/a equals neither.
    assertTrue(permit("get", "/pub/a/b"));
    assertTrue(permit("get", "/pub"));
    assertFalse(permit("get", "/pub/a"));
    // A path that no match block covers is denied, not reported as an error.
    assertFalse(permit("get", "/unmatched"));
  }

  @Test
  public void readCoversGetAndListWriteCoversCreate() throws Exception {
    // allow read grants get and list. create has its own rule, and no rule grants delete.
    assertTrue(permit("get", "/posts/p"));
    assertTrue(permit("list", "/posts/p"));
    assertFalse(permit("delete", "/posts/p"));
    assertTrue(permit("create", "/posts/p"));
    // users grants only read, so update is denied even for the owner.
    assertFalse(permit("update", "/users/alice"));
  }

  @Test
  public void shortCircuitSkipsOrOutweighsAnError() throws Exception {
    // A true left side of || or a false left side of && decides the result without touching
    // request.auth.missing. When the left side does not decide, reading the missing field raises
    // an error instead of a denial.
    assertTrue(permit("get", "/or/yes"));
    assertFalse(permit("get", "/and/no"));
    assertTrue(error("get", "/or/no") instanceof EvaluationException);
    assertTrue(error("get", "/and/yes") instanceof EvaluationException);
  }

  @Test
  public void functionsAndLetBindingsSeeTheirScopes() throws Exception {
    // f reads the capture x from the enclosing match and binds y to x + '!', so only x == 'a'
    // gives 'a!'.
    assertTrue(permit("get", "/let/a"));
    assertFalse(permit("get", "/let/b"));
  }

  @Test
  public void theExpressionLimitFailsAnAllowedRequest() throws Exception {
    // With at most 3 expressions allowed, the /or/yes request, which permits without a limit,
    // exceeds the size and fails instead of returning a result.
    DefaultEvaluator evaluator = new DefaultEvaluator(RULES, ImmutableList.of(),
        EvaluationRestrictions.builder().maximumExpressionSize(3).build());
    try {
      evaluator.evaluate(context("get", "/or/yes", "alice")).get();
      fail();
    } catch (ExecutionException e) {
      assertTrue(e.getCause() instanceof EvaluationException);
    }
  }
}
