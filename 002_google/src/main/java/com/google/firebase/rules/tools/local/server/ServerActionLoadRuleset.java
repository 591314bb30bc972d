package com.google.firebase.rules.tools.local.server;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.lang.CompileResult;
import com.google.firebase.rules.lang.FirebaseRulesProtoCompiler;
import com.google.firebase.rules.lang.common.FirebaseRulesLangOptions;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.Source;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.util.JsonFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements a ruleset loader callable by the Local Production Server.
 *
 * <p>This will prepare the rules supplied in the request's source, and message back with warnings
 * and compile-time errors.
 */
public final class ServerActionLoadRuleset implements ServerAction {

  /**
   * Gson fills these fields from the request context. Missing keys stay null.
   */
  static class ActionLoadRulesetContext {
    JsonElement source;
    String rulesetName;
  }

  @Override
  public ServerActionResponse perform(Server evaluator, ServerActionRequest serverActionRequest)
      throws InputException {
    // Load context from request.
    ActionLoadRulesetContext ctx = serverActionRequest.getContext(ActionLoadRulesetContext.class);
    if (ctx == null) {
      throw new InputException("Please provide a `context` with a `source` and `rulesetName`.");
    }
    Gson gson = new Gson();

    // Build actual object from source.
    Source.Builder sourceBuilder = Source.newBuilder();
    try {
      // The source is turned back into JSON text so protobuf's JsonFormat can parse it into
      // Source. A mismatched shape becomes an INPUT_ERROR.
      JsonFormat.parser().merge(gson.toJson(ctx.source), sourceBuilder);
    } catch (InvalidProtocolBufferException unused) {
      throw new InputException("The `source` provided is not a valid object.");
    }

    // Sanity check our Source input.
    Source source = sourceBuilder.build();
    // A Source with no files is rejected before compiling.
    if (source.getFilesCount() == 0) {
      throw new InputException("Please provide a valid `files` list in your `source`.");
    }

    // Verify that we have the other necessary information.
    if (ctx.rulesetName == null) {
      throw new InputException("Please provide a unique `rulesetName` to store these rules.");
    }

    // Compile AST from Source.
    CompileResult compilationResult = compile(source);

    // Build warnings and errors from compilation.
    List<String> compilationErrors = new ArrayList<>();
    List<String> compilationWarnings = new ArrayList<>();
    // Issues are split by severity. Warnings and deprecations go to warnings. Errors, unspecified
    // and unrecognized severities are all treated as errors. Each issue is stored as a protobuf
    // JSON string.
    compilationResult
        .getIssues()
        .forEach(
            issue -> {
              switch (issue.getSeverity()) {
                case WARNING:
                case DEPRECATION:
                  compilationWarnings.add(printJson(issue));
                  break;
                case SEVERITY_UNSPECIFIED:
                case ERROR:
                case UNRECOGNIZED:
                  compilationErrors.add(printJson(issue));
                  break;
                default:
                  break;
              }
            });

    // Cache rules.
    RulesetState rulesetState;
    // The state follows hasCompilationError, not whether compilationErrors is empty.
    if (compilationResult != null && compilationResult.hasCompilationError()) {
      rulesetState = RulesetState.ofErrors(ImmutableList.copyOf(compilationErrors));
    } else {
      RulesetAst rulesetAst = compilationResult.getRulesetAst();
      rulesetState = RulesetState.ofRulesetAst(rulesetAst);
    }
    // The state is stored even when compilation fails. A later verify under this name then reports
    // INVALID_STATE with these errors instead of using an earlier ruleset.
    evaluator.setRulesetState(ctx.rulesetName, rulesetState);

    // Return warnings, errors and rules version.
    switch (rulesetState.getKind()) {
      case ERRORS:
        // A ruleset that fails to compile still returns OK because the request itself was handled.
        // The failures travel in the errors field.
        return ServerActionResponse.create(serverActionRequest.id)
            .setStatus(ServerResponseStatus.OK)
            .setErrors(compilationErrors)
            .setWarnings(compilationWarnings)
            .setMessage("Ruleset files could not be compiled.");
      case RULESET_AST:
        return ServerActionResponse.create(serverActionRequest.id)
            .setResultField("rulesVersion", rulesetState.rulesetAst().getVersionValue())
            .setErrors(compilationErrors)
            .setWarnings(compilationWarnings)
            .setStatus(ServerResponseStatus.OK);
      default:
        throw new AssertionError();
    }
  }

  /** The issue as one line of protobuf JSON: Gson cannot take a protobuf message apart. */
  private static String printJson(Issue issue) {
    try {
      return JsonFormat.printer().omittingInsignificantWhitespace().print(issue);
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Compiles the rules supplied via source.
   *
   * @param source Source object received via load_ruleset.
   * @return Compilation result, holding the issues and the AST of the rules.
   */
  private static CompileResult compile(Source source) {
    // Uses the ADVANCED type-check algorithm. A new standalone compiler is created for each load.
    FirebaseRulesLangOptions rulesLangOptions =
        FirebaseRulesLangOptions.builder()
            .typeCheck(FirebaseRulesLangOptions.TypeCheckAlgorithm.ADVANCED)
            .build();
    FirebaseRulesProtoCompiler compiler =
        FirebaseRulesProtoCompiler.createStandalone(rulesLangOptions);
    return compiler.compile(source);
  }
}
