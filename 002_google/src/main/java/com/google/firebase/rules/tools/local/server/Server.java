/*
 * Runs a line-based JSON request loop over stdin and stdout, dispatches each request by its action
 * name, and keeps loaded rulesets by name between requests. start sends an OK acknowledgement with
 * the internal id, then calls handleRequest until input ends. Each non-empty line is parsed by
 * performActionFromLine and routed to the matching ServerAction, and a thrown exception becomes a
 * response whose status reflects its type. Load actions store a RulesetState through
 * setRulesetState and verify actions read it back with getRulesetState, so a ruleset must be
 * loaded under a name before requests can be verified against it.
 */
package com.google.firebase.rules.tools.local.server;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.net.rpc3.RpcException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class implements a Rules API Server for CLI use.
 *
 * <p>This will allow verification of users against multiple rules, as well as debugging capabilities
 * and exception reporting.
 */
public final class Server {
  /**
   * Maps each ruleset name to its latest load result. Loading again under the same name replaces
   * the earlier state, even an AST with an errors state.
   */
  private final HashMap<String, RulesetState> rulesetAsts = new HashMap<>();

  private final Gson gson = new Gson();

  /**
   * Initializes the server in listening mode.
   */
  public void start(String initialRulesetPath){
    // Acknowledge initial state.
    ServerActionResponse.create(ServerActionResponse.INTERNAL_COMMUNICATION_ID)
        .setStatus(ServerResponseStatus.OK).send();
    // Decodes stdin as UTF-8 whatever the platform default charset is.
    BufferedReader bufferedReader =
        new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));

    // Now await input in listener mode, until stdin ends.
    while (handleRequest(bufferedReader)) {
      // Get a line and process messages.
    }
  }

  /**
   * Reads one line and sends at most one response, and returns false at the end of the input. An
   * empty line gets no reply. An IOException is reported with the internal id, because no request
   * id is known.
   */
  boolean handleRequest(BufferedReader bufferedReader) {
    ServerActionResponse response = null;
    try {
      String line = bufferedReader.readLine();
      if (line == null) {
        return false;
      }
      if (line.length() > 0) {
        response = performActionFromLine(line);
      }
    } catch (IOException ioException) {
      response =
          ServerActionResponse.create(ServerActionResponse.INTERNAL_COMMUNICATION_ID)
              .setStatus(ServerResponseStatus.FATAL_ERROR)
              .setMessage(
                  String.format(ServerActionResponse.FATAL_ERROR_MESSAGE, "IOException"));
    }

    if (response != null) {
      response.send();
    }
    return true;
  }

  public ServerActionResponse performActionFromLine(String line) {
    ServerActionRequest evaluatorRequest = null;
    try {
      // Gson returns null rather than throwing for input with no JSON value, such as the literal
      // null, and the null check below turns that into "Request is empty.".
      evaluatorRequest = gson.fromJson(line, ServerActionRequest.class);
    } catch (JsonSyntaxException jsonSyntaxException) {
      // Malformed JSON yields no id to echo, so the reply carries INTERNAL_COMMUNICATION_ID, which
      // is -1.
      return ServerActionResponse.create(ServerActionResponse.INTERNAL_COMMUNICATION_ID)
          .setStatus(ServerResponseStatus.INTERNAL_ERROR)
          .setMessage(jsonSyntaxException.getMessage());
    }
    if (evaluatorRequest == null) {
      return ServerActionResponse.create(ServerActionResponse.INTERNAL_COMMUNICATION_ID)
          .setStatus(ServerResponseStatus.INTERNAL_ERROR)
          .setMessage("Request is empty.");
    }
    if (evaluatorRequest.action == null) {
      // From here on the request's own id is echoed back so the client can match the reply to its
      // line.
      return ServerActionResponse.create(evaluatorRequest.id)
          .setStatus(ServerResponseStatus.INTERNAL_ERROR)
          .setMessage("Request has no action.");
    }

    try {
      // Switching on a null String would throw NullPointerException; the action check above
      // prevents that.
      switch (evaluatorRequest.action) {
        case "echo":
          return new ServerActionPing().perform(this, evaluatorRequest);
        case "load_ruleset":
          return new ServerActionLoadRuleset().perform(this, evaluatorRequest);
        case "verify":
          return new ServerActionVerify().perform(this, evaluatorRequest);
        default:
          // An unknown action is reported inside the result map under unrecognized_action, not in
          // message or errors.
          return ServerActionResponse.create(evaluatorRequest.id)
              .setStatus(ServerResponseStatus.INTERNAL_ERROR)
              .setResultField("unrecognized_action", evaluatorRequest.action);
      }
    } catch (InputException inputException) {
      return ServerActionResponse.create(evaluatorRequest.id)
          .setStatus(ServerResponseStatus.INPUT_ERROR)
          .setErrors(inputException.getErrors())
          .setMessage(inputException.getMessage());
    } catch (InvalidStateException invalidStateException) {
      return ServerActionResponse.create(evaluatorRequest.id)
          .setStatus(ServerResponseStatus.INVALID_STATE)
          .setErrors(invalidStateException.getErrors())
          .setMessage(invalidStateException.getMessage());
    } catch (InterruptedException interruptedException) {
      // Throwing InterruptedException clears the thread's interrupt flag, so it is set again here
      // for callers further up. The read loop itself does not check it.
      Thread.currentThread().interrupt();
      List<String> errors = new ArrayList<>();
      errors.add(interruptedException.toString());
      return ServerActionResponse.create(evaluatorRequest.id)
          .setStatus(ServerResponseStatus.INTERNAL_ERROR)
          .setErrors(errors)
          .setMessage("This operation was interrupted.");
    } catch (RpcException rpcException) {
      List<String> errors = new ArrayList<>();
      errors.add(rpcException.getMessage());
      // RPC failures get FATAL_ERROR with the RPC message as the only error, unlike input and
      // state failures, which carry the action's own error list.
      return ServerActionResponse.create(evaluatorRequest.id)
          .setStatus(ServerResponseStatus.FATAL_ERROR)
          .setErrors(errors)
          .setMessage(
              String.format(ServerActionResponse.FATAL_ERROR_MESSAGE, "RpcException"));
    }
  }

  /**
   * Called by the load action after every compile, whether or not it succeeded, so a later verify
   * sees either the AST or the errors.
   */
  public void setRulesetState(String rulesetName, RulesetState rulesetAst) {
    rulesetAsts.put(rulesetName, rulesetAst);
  }

  public RulesetState getRulesetState(String rulesetName) {
    // Returns null for a name that was never loaded; the verify action reports that as an input
    // error.
    return rulesetAsts.get(rulesetName);
  }
}
