package com.google.firebase.rules.tools.local.server;

import com.google.cloud.datastore.core.auth.rules.DebugFunction;
import com.google.common.base.Strings;
import com.google.firebase.rules.runtime.evaluators.AuthRuleEvaluator;
import com.google.firebase.rules.runtime.evaluators.RuleClient;
import com.google.firebase.rules.runtime.utils.PathUtils;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.net.rpc3.RpcException;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.util.JsonFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

/**
 * Implements a request verifier supplied via stdin to the Local Production Server.
 *
 * <p>This will then dispatch the request to the ruleset supplied, and return the verified status
 * with the equivalent of traditional messages.
 */
public final class ServerActionVerify implements ServerAction {
  /**
   * This defines the context class that will be loaded from JSON object and supplied to this route.
   */
  static class ActionVerifyContext {
    // Name of the service that is being accessed (cloud.firestore, firebase.database).
    String service;

    /**
     * The value "list" switches the path to a collection pattern. Any other method uses the path
     * as given.
     */
    String method;

    String path;

    String rulesetName;

    /**
     * Only read when the method is "list". It must be "/", empty or absent.
     */
    String delimiter;

    /**
     * Maps each variable name to an ExpressionValue in protobuf JSON form. An absent map is
     * treated as empty.
     */
    HashMap<String, JsonElement> variables;
  }

  /**
   * Converts the context object to actual path.
   *
   * <p>This will also deduce whether we should test a variadic/collection route.
   *
   * @param ctx Provides a context object, capable of establishing the correct ExpressionPathValue.
   * @return Generated expression path value.
   */
  ExpressionPathValue toNewPathValue(ActionVerifyContext ctx) throws InputException {
    // For methods other than "list", the parsed path is returned unchanged and delimiter is
    // ignored.
    ExpressionPathValue objectPath = PathUtils.parseRaw(ctx.path);

    // Support collection requests.
    if ("list".equals(ctx.method)) {
      // A "/" delimiter appends a capture segment, which enforces nesting. An empty or absent
      // delimiter appends a glob instead. Any other value is an INPUT_ERROR.
      if (Objects.equals(ctx.delimiter, "/")) {
        // Simulate a delimiter request with nesting enforcement
        return PathUtils.pathBuilder(objectPath).appendCapture().build();
      } else if (Strings.isNullOrEmpty(ctx.delimiter)) {
        // Apply regular glob-pattern matching.
        return PathUtils.pathBuilder(objectPath).appendGlob().build();
      } else {
        throw new InputException("Context delimiter must be '/' or empty.");
      }
    }
    return objectPath;
  }

  @Override
  public ServerActionResponse perform(Server evaluator, ServerActionRequest serverActionRequest)
      throws InputException, InvalidStateException, InterruptedException, RpcException {
    // Load context from request.
    ActionVerifyContext ctx = serverActionRequest.getContext(ActionVerifyContext.class);
    if (ctx == null) {
      throw new InputException(
          "Please provide a `context` with this request's `service`, `method`, `path` and "
              + "`rulesetName`.");
    }

    // Defaulted here so the loop over variables below needs no null check.
    if (ctx.variables == null) {
      ctx.variables = new HashMap<>();
    }

    // These fields are checked before the ruleset lookup, so they are reported even when the
    // ruleset name is unknown.
    if (ctx.service == null || ctx.method == null || ctx.path == null) {
      throw new InputException("Please provide this request's `service`, `method` and `path`.");
    }

    // Obtain a ruleset client for the evaluator.
    if (ctx.rulesetName == null) {
      throw new InputException(
          "Please provide the `rulesetName` of a loaded ruleset to verify this request against.");
    } else {
      // Load ruleset from current list of rulesets.
      RulesetState rulesetState = evaluator.getRulesetState(ctx.rulesetName);
      if (rulesetState == null) {
        throw new InputException(
            String.format("The provided ruleset `%s` has not been loaded yet.", ctx.rulesetName));
      } else {
        // Only a compiled AST can be evaluated. A state holding compile errors falls through to
        // default.
        switch (rulesetState.getKind()) {
          case RULESET_AST:
            // A new client is built for each request, so its trace queue holds only this request's
            // traces.
            RuleClient ruleClient = new EmulatorRuleClient(rulesetState.rulesetAst());
            // Obtain an evaluator for this request.
            AuthRuleEvaluator authRuleEvaluator =
                ruleClient.getEvaluator(AuthRuleEvaluator.AuthRuleEvaluatorRequest.release(""));

            // Build the evaluator context with supplied arguments.
            AuthRuleEvaluator.RuleContext.Builder ruleContextBuilder =
                AuthRuleEvaluator.RuleContext.builder()
                    .service(ctx.service)
                    .method(ctx.method)
                    .path(toNewPathValue(ctx))
                    .supplyFunction(DebugFunction.STDOUT);

            // Parse the supplied variables.
            List<String> protocolBufferErrors = new ArrayList<>();
            Gson gson = new Gson();
            // Every variable is parsed before any failure is raised, so the INPUT_ERROR lists all
            // bad variables, not just the first.
            ctx.variables
                .entrySet()
                .forEach(
                    entry -> {
                      try {
                        ExpressionValue.Builder builder = ExpressionValue.newBuilder();
                        JsonFormat.parser().merge(gson.toJson(entry.getValue()), builder);
                        ExpressionValue expressionValue = builder.build();
                        ruleContextBuilder.supplyVariable(entry.getKey(), expressionValue);
                      } catch (InvalidProtocolBufferException err) {
                        protocolBufferErrors.add(err.getMessage());
                      }
                    });

            // Bubble failures if we encountered an error.
            if (!protocolBufferErrors.isEmpty()) {
              throw new InputException(
                  "Supplied variables are not in the correct ExpressionValue format.",
                  protocolBufferErrors);
            }

            // Evaluate the rule and parse the result.
            try {
              // Blocks until evaluation completes. An InterruptedException propagates to Server,
              // which reports INTERNAL_ERROR.
              AuthRuleEvaluator.RuleResult result =
                  authRuleEvaluator.evaluate(ruleContextBuilder.build()).get();
              return ServerActionResponse.create(serverActionRequest.id)
                  .setStatus(ServerResponseStatus.OK)
                  .setResultField("permit", result.permit());
            } catch (ExecutionException executionException) {
              List<String> errors = new ArrayList<>();
              errors.add(executionException.getMessage());
              return ServerActionResponse.create(serverActionRequest.id)
                  .setStatus(ServerResponseStatus.OK)
                  .setErrors(errors)
                  .setResultField("permit", false) // Conservatively return "permit: false".
                  .setMessage("Rule evaluation failed due to runtime exception.");
            }
          // Reached only for the ERRORS kind, since every RULESET_AST path returns. The stored
          // compile errors are passed back to the client.
          default:
            // Check sanity of errors. We should never throw an exception without discovering errors
            // at an earlier stage.
            throw new InvalidStateException(
                "The request could not be processed due to an invalid ruleset state.",
                rulesetState.errors());
        }
      }
    }
  }
}
