package com.google.firebase.rules.lang.semantic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.rules.lang.FirebaseRulesProtoCompiler;
import com.google.firebase.rules.lang.common.FirebaseRulesLangOptions;
import com.google.firebase.rules.lang.common.FirebaseRulesLangOptions.TypeCheckAlgorithm;
import com.google.firebase.rules.partners.services.Services;
import com.google.firebase.rules.partners.services.firestore.CloudFirestore;
import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.Source;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.Test;

/** The semantic checks as the compiler runs them after parsing, as lint and load_ruleset do. */
public class SemanticChecksTest {

  /**
   * Warnings and other non-error issues are dropped, so an empty list means the ruleset compiled
   * without errors even when other issues were reported.
   */
  private static List<Issue> errors(String rules, TypeCheckAlgorithm typeCheck) {
    FirebaseRulesLangOptions options = FirebaseRulesLangOptions.builder().typeCheck(typeCheck).build();
    return FirebaseRulesProtoCompiler.createStandalone(options)
        .compile(Source.newBuilder()
            .addFiles(File.newBuilder().setName("firestore.rules").setContent(rules))
            .build())
        .getIssues().stream()
        .filter(issue -> issue.getSeverity() == Issue.Severity.ERROR)
        .collect(Collectors.toList());
  }

  /**
   * With type checking NONE, only name, argument-count, duplicate-definition and recursion checks
   * can produce errors.
   */
  private static List<Issue> errors(String rules) {
    return errors(rules, TypeCheckAlgorithm.NONE);
  }

  /** Wraps one allow condition (line 4) and the functions before it (line 3). */
  private static String firestore(String functions, String condition) {
    // The match line's text before the functions is 53 characters, so the functions start at
    // column 54. The allow prefix is 26 characters, so the condition starts at column 27.
    return "rules_version = '2';\n"
        + "service cloud.firestore {\n"
        + "  match /databases/{database}/documents/users/{uid} {" + functions + "\n"
        + "    allow read, write: if " + condition + ";\n"
        + "  }\n"
        + "}\n";
  }

  private static void assertOneErrorAt(List<Issue> errors, int line, int column) {
    // The whole list is the failure message, so a wrong count shows which issues were reported.
    assertEquals(errors.toString(), 1, errors.size());
    assertEquals(line, errors.get(0).getSourcePosition().getLine());
    assertEquals(column, errors.get(0).getSourcePosition().getColumn());
  }

  @Test
  public void wellFormedRulesetHasNoError() {
    String rules = firestore(
        " function owns(user, id) { let u = user; return u != null && u.uid == id; }",
        "owns(request.auth, uid) && exists(/databases/$(database)/documents/users/$(uid))"
            + " && request.time < resource.data.expiry && [1, 2].size() > 1"
            + " && resource.data.get('n', 0) < 5 && b'ab'.size() == 2");
    assertEquals(List.of(), errors(rules));
    assertEquals(List.of(), errors(rules, TypeCheckAlgorithm.ADVANCED));
  }

  @Test
  public void undefinedNamesAreErrorsWhereTheyAreUsed() {
    // userId begins 20 characters into the condition, so its column is 27 + 20 = 47. The unknown
    // function isOwner is reported at the start of its call, column 27.
    assertOneErrorAt(errors(firestore("", "request.auth.uid == userId")), 4, 47);
    assertOneErrorAt(errors(firestore("", "isOwner(uid)")), 4, 27);
  }

  @Test
  public void parameterOrFunctionDefinedTwiceIsAnError() {
    // Column 54 holds the leading space, "function" starts at 55, f is at 64 and the first a at
    // 66, so column 69 is the second a: the repeat is flagged, not the first. Likewise, 92 is the
    // second definition of f.
    assertOneErrorAt(errors(firestore(" function f(a, a) { return a; }", "f(1, 2)")), 3, 69);
    assertOneErrorAt(
        errors(firestore(" function f(a) { return a; } function f(a, b) { return b; }", "f(1)")),
        3, 92);
  }

  @Test
  public void callWithTheWrongNumberOfArgumentsIsAnError() {
    // Column 27 is the start of the call f(1, 2), so an arity error is reported at the call site.
    assertOneErrorAt(errors(firestore(" function f(a) { return a; }", "f(1, 2)")), 4, 27);
  }

  @Test
  public void recursiveFunctionIsAnError() {
    // Column 64 is the name in the declaration, not the recursive call at column 78, so recursion
    // is reported at the function being defined.
    assertOneErrorAt(errors(firestore(" function f(a) { return f(a); }", "f(1)")), 3, 64);
  }

  @Test
  public void typeMismatchIsAnErrorOnlyUnderAdvancedTypeChecking() {
    String rules = firestore("", "uid > 1");
    assertEquals(List.of(), errors(rules));
    List<Issue> errors = errors(rules, TypeCheckAlgorithm.ADVANCED);
    // Column 27 is the start of uid > 1. uid is a string capture, so the description names the
    // operand types as (string, int).
    assertOneErrorAt(errors, 4, 27);
    assertTrue(errors.get(0).getDescription(), errors.get(0).getDescription().contains("'(string, int)'"));
  }

  /** A service's class may be loaded before Services, in a class loader of its own. */
  @Test
  public void serviceClassLoadedFirstIsStillKnown() throws Exception {
    // The classpath is rebuilt as URLs so that a loader whose parent is the platform loader, not
    // the application loader, defines its own copies of the rules classes.
    List<URL> classPath = new ArrayList<>();
    for (String path : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
      classPath.add(Paths.get(path).toUri().toURL());
    }
    try (URLClassLoader loader = new URLClassLoader(
        classPath.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
      // Passing true runs CloudFirestore's static initialization before Services has been loaded
      // in that loader.
      Class.forName(CloudFirestore.class.getName(), true, loader);
      // Reflection is needed because classes from the new loader are distinct from the ones this
      // class was compiled against. Optional comes from the platform, so the cast works.
      Object services = loader.loadClass(Services.class.getName()).getMethod("all").invoke(null);
      Optional<?> firestore = (Optional<?>) services.getClass()
          .getMethod("forService", String.class).invoke(services, CloudFirestore.NAME);
      assertTrue(firestore.isPresent());
    }
  }
}
