/*
 * Each test drives one Server through handleRequest. send temporarily redirects System.out, passes
 * a single request line and parses the last line printed as the JSON response. Requests have the
 * form {id, action, context}: load sends load_ruleset with a single file named firestore.rules,
 * and verify sends a verify context with an optional variables value. Rulesets loaded into the
 * server stay available for later requests in the same test, so each verify follows a load of the
 * same name. The answers seen here carry a status of ok, input_error, invalid_state or
 * internal_error, plus a result or errors.
 */
package com.google.firebase.rules.tools.local.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The serve actions, one request line at a time, as Server.start reads and answers them. */
public class ServerTest {
  /**
   * Reads of /users/{uid} are allowed only when request.auth.uid equals the uid path segment.
   */
  private static final String USERS =
      "rules_version = '2';\n"
          + "service cloud.firestore {\n"
          + "  match /databases/{db}/documents {\n"
          + "    match /users/{uid} {\n"
          + "      allow read: if request.auth.uid == uid;\n"
          + "    }\n"
          + "  }\n"
          + "}\n";

  /**
   * JUnit makes a new test instance for each test method, so every test starts with a server that
   * has nothing loaded.
   */
  private final Server server = new Server();

  /** Sends one line and returns the JSON response (the last line written). */
  private JsonObject send(String line) {
    // System.out is restored in finally, so an exception from handleRequest does not leave later
    // output captured.
    PrintStream stdout = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    try {
      // The trailing newline ends the single line that handleRequest reads.
      server.handleRequest(new BufferedReader(new StringReader(line + "\n")));
    } finally {
      System.setOut(stdout);
    }
    // After trimming, only the last line is parsed; any lines printed before it are ignored.
    String[] lines = out.toString(StandardCharsets.UTF_8).trim().split("\n");
    return JsonParser.parseString(lines[lines.length - 1]).getAsJsonObject();
  }

  /**
   * A null name is added by Gson as a JSON null, so load(null, ...) still sends the key with a
   * null value.
   */
  private JsonObject load(String name, String rules) {
    JsonObject file = new JsonObject();
    file.addProperty("name", "firestore.rules");
    file.addProperty("content", rules);
    JsonArray files = new JsonArray();
    files.add(file);
    JsonObject source = new JsonObject();
    source.add("files", files);
    JsonObject context = new JsonObject();
    context.addProperty("rulesetName", name);
    context.add("source", source);
    return send(request(1, "load_ruleset", context));
  }

  private static String request(int id, String action, JsonObject context) {
    JsonObject request = new JsonObject();
    request.addProperty("id", id);
    request.addProperty("action", action);
    request.add("context", context);
    return request.toString();
  }

  /**
   * The variables string is parsed and sent as one JSON value; a null string leaves the key out
   * altogether.
   */
  private JsonObject verify(String rulesetName, String method, String path, String variables) {
    JsonObject context = new JsonObject();
    context.addProperty("rulesetName", rulesetName);
    context.addProperty("service", "cloud.firestore");
    context.addProperty("method", method);
    context.addProperty("path", path);
    if (variables != null) {
      context.add("variables", JsonParser.parseString(variables));
    }
    return send(request(2, "verify", context));
  }

  /**
   * Builds the variables in protobuf JSON value form: request → mapValue.fields.auth →
   * mapValue.fields.uid → stringValue. The uid is pasted in unescaped, so it must not contain
   * quotes or backslashes.
   */
  private static String auth(String uid) {
    return "{\"request\":{\"mapValue\":{\"fields\":{\"auth\":{\"mapValue\":{\"fields\":"
        + "{\"uid\":{\"stringValue\":\"" + uid + "\"}}}}}}}}";
  }

  @Test
  public void echoAnswersPong() {
    // The id from the request is echoed back in the response.
    JsonObject response = send("{\"id\":7,\"action\":\"echo\"}");
    assertEquals(7, response.get("id").getAsInt());
    assertEquals("ok", response.get("status").getAsString());
    assertTrue(response.getAsJsonObject("result").get("pong").getAsBoolean());
  }

  @Test
  public void loadRulesetAnswersItsVersion() {
    JsonObject response = load("users", USERS);
    assertEquals("ok", response.get("status").getAsString());
    // rules_version = '2' in USERS is reported as rulesVersion 2.
    assertEquals(2, response.getAsJsonObject("result").get("rulesVersion").getAsInt());
    assertEquals(0, response.getAsJsonArray("errors").size());
  }

  @Test
  public void verifyPermitsOnlyTheOwner() {
    load("users", USERS);
    String path = "/databases/(default)/documents/users/alice";
    // The path's last segment "alice" binds uid, and the auth uid "alice" equals it, so the read
    // is permitted.
    JsonObject alice = verify("users", "get", path, auth("alice"));
    assertEquals("ok", alice.get("status").getAsString());
    assertTrue(alice.getAsJsonObject("result").get("permit").getAsBoolean());
    // Bob's uid differs from the path segment: the status is still ok, but permit is false.
    assertFalse(verify("users", "get", path, auth("bob"))
        .getAsJsonObject("result").get("permit").getAsBoolean());
    // Without a request variable the condition fails at run time: denied, with the error.
    JsonObject failed = verify("users", "get", path, null);
    // A run-time failure in the condition is not an error status: the answer is ok with permit
    // false and one error listed.
    assertEquals("ok", failed.get("status").getAsString());
    assertFalse(failed.getAsJsonObject("result").get("permit").getAsBoolean());
    assertEquals(1, failed.getAsJsonArray("errors").size());
  }

  @Test
  public void syntaxErrorsAreListedAndVerifyThenAnswersInvalidState() {
    // The "(" is never closed; load still answers ok and lists the compiler issues under errors.
    JsonObject loaded = load("broken", "service cloud.firestore { match /x { allow read: if ( } }");
    assertEquals("ok", loaded.get("status").getAsString());
    JsonArray errors = loaded.getAsJsonArray("errors");
    assertTrue(errors.size() > 0);
    // Each issue is a JSON object of its own.
    assertTrue(JsonParser.parseString(errors.get(0).getAsString()).getAsJsonObject()
        .has("sourcePosition"));
    // Once a ruleset has failed to compile, verify against it answers invalid_state and repeats
    // the same issue strings that load returned.
    JsonObject verified = verify("broken", "get", "/x", null);
    assertEquals("invalid_state", verified.get("status").getAsString());
    assertEquals(errors, verified.getAsJsonArray("errors"));
  }

  @Test
  public void inputErrors() {
    // Each assertion below has one cause: no path, a ruleset name never loaded, variables that do
    // not fit the request shape, a null ruleset name, and a request with no context for either
    // action.
    load("users", USERS);
    JsonObject noPath = new JsonObject();
    noPath.addProperty("rulesetName", "users");
    noPath.addProperty("service", "cloud.firestore");
    noPath.addProperty("method", "get");
    assertEquals("input_error", send(request(3, "verify", noPath)).get("status").getAsString());
    assertEquals("input_error",
        verify("unknown", "get", "/a", null).get("status").getAsString());
    assertEquals("input_error",
        verify("users", "get", "/a", "{\"request\":{\"noSuchField\":1}}")
            .get("status").getAsString());
    assertEquals("input_error", load(null, USERS).get("status").getAsString());
    // A request without a context is an input error too.
    assertEquals("input_error",
        send("{\"id\":4,\"action\":\"load_ruleset\"}").get("status").getAsString());
    assertEquals("input_error",
        send("{\"id\":4,\"action\":\"verify\"}").get("status").getAsString());
  }

  @Test
  public void listMatchesOneLevelWithDelimiterAndAnyDepthWithout() {
    // The /posts/{post} match covers a single segment below /posts, while /pub/{rest=**} covers
    // any depth below /pub.
    load("posts", "rules_version = '2';\n"
        + "service cloud.firestore {\n"
        + "  match /posts/{post} { allow list: if true; }\n"
        + "  match /pub/{rest=**} { allow list: if true; }\n"
        + "}\n");
    // With delimiter "/" only direct children of /posts are listed, and {post} covers them, so
    // this is permitted; without a delimiter it is denied. Under /pub, rest=** permits the list
    // even with no delimiter.
    assertTrue(list("posts", "/posts", "/"));
    assertFalse(list("posts", "/posts", null));
    assertTrue(list("posts", "/pub", null));
    // A delimiter other than "/" (here ",") is an input error rather than a denial.
    assertEquals("input_error", listResponse("posts", "/pub", ",").get("status").getAsString());
  }

  private boolean list(String rulesetName, String path, String delimiter) {
    return listResponse(rulesetName, path, delimiter)
        .getAsJsonObject("result").get("permit").getAsBoolean();
  }

  /**
   * A null delimiter goes out as a JSON null under the "delimiter" key, not as a missing key.
   */
  private JsonObject listResponse(String rulesetName, String path, String delimiter) {
    JsonObject context = new JsonObject();
    context.addProperty("rulesetName", rulesetName);
    context.addProperty("service", "cloud.firestore");
    context.addProperty("method", "list");
    context.addProperty("path", path);
    context.addProperty("delimiter", delimiter);
    return send(request(6, "verify", context));
  }

  @Test
  public void badJsonAndUnknownActionAreInternalErrors() {
    // No id can be read from a line that does not parse, so the response uses -1 as the id.
    JsonObject badJson = send("{not json");
    assertEquals(-1, badJson.get("id").getAsInt());
    assertEquals("internal_error", badJson.get("status").getAsString());
    // An unknown action is an internal error, and its name is returned under
    // result.unrecognized_action.
    JsonObject unknown = send("{\"id\":5,\"action\":\"fly\"}");
    assertEquals("internal_error", unknown.get("status").getAsString());
    assertEquals("fly",
        unknown.getAsJsonObject("result").get("unrecognized_action").getAsString());
    // The JSON literal null and an object with an id but no action also count as internal errors.
    assertEquals("internal_error", send("null").get("status").getAsString());
    assertEquals("internal_error", send("{\"id\":6}").get("status").getAsString());
  }
}
