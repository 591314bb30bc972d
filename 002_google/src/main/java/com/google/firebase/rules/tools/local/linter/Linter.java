package com.google.firebase.rules.tools.local.linter;

import com.google.common.collect.Iterables;
import com.google.firebase.rules.lang.CompileResult;
import com.google.firebase.rules.lang.common.AbstractAstVisitor;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.Literal;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Member;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Processes an AST to find common style issues and flaws.
 *
 * <p>Current static analyses:
 *
 * <p>- SEVERE - Rules that test `request.auth != null` + enforces no other tests. - SEVERE - Rules
 * that give broad access to entire subsets of the database. - SEVERE - Rules that give access to
 * anyone - MINOR - Rules that give broad access to entire subsets of the database.
 *
 * <p>The Linter provides the main entry point and prints compiler issues. It only runs the
 * analyses if compilation succeeded. The AstWalker visits the AST, runs the analyses on each node,
 * collects the resulting messages and sorts/emits them at the end.
 */
public class Linter {

  private Linter() {}

  /** Performs whole-file linting of the compiled source. Prints output to stdout. */
  public static void process(CompileResult result) {
    // Compiler issues print in the order the compiler gave them. Only linter messages are sorted.
    if (result.hasCompilationError()) {
      System.out.println("=== Rules failed to compile ===");
    }

    if (!result.getIssues().isEmpty()) {
      final String heading =
          result.hasCompilationError() ? "=== Compiler errors ===" : "=== Compiler warnings ===";
      System.out.println(heading);
      for (Issue issue : result.getIssues()) {
        String level = issue.getSeverity().toString();
        SourcePosition position = issue.getSourcePosition();
        printMessage(level, position.getLine(), position.getColumn(), issue.getDescription());
      }
    }

    // Only run Linter checks if compilation succeeded.
    if (!result.hasCompilationError()) {
      System.out.println("\n=== Basic ruleset lint ===");
      AstWalker walker = new AstWalker(result.getRulesetAst());
      walker.analyze();
    } else {
      System.out.println("Rules failed to compile; skipping linting");
    }
  }

  /** Walks nodes of the AST and runs analyses, providing a way to record any messages. */
  private static class AstWalker extends AbstractAstVisitor {
    private final RulesetAst ast;
    private final List<Message> messages = new ArrayList<>();

    private AstWalker(RulesetAst ast) {
      this.ast = ast;
    }

    /**
     * Messages are gathered over the whole walk and printed only at the end, so output is grouped
     * by severity rather than by file order.
     */
    private void analyze() {
      super.visitAst(ast);

      if (messages.isEmpty()) {
        System.out.println("No linter issues found");
      } else {
        // The reversed() call applies only to the level key, which puts SEVERE before MINOR. Ties
        // are then ordered by ascending line and then by message text.
        messages.sort(
            Comparator.comparing(Message::getLevel)
                .reversed()
                .thenComparing(Message::getLineNumber)
                .thenComparing(Message::getMessage));
        for (Message msg : messages) {
          msg.print();
        }
      }
    }

    /**
     * Performs "wide-scope" checks for overly permissive rules (e.g. giving broad access to view an
     * entire subset of data).
     *
     * <p>The parent path is only used to describe the affected subset of data in the message.
     */
    @Override
    protected void visitMatchRule(MatchRule matchRule) {
      super.visitMatchRule(matchRule);

      // Nothing to check without a path.
      if (!matchRule.hasPath()) {
        return;
      }

      Path path = matchRule.getPath();
      // Drops the last segment to name the covered subset; e.g. users/{uid}/posts/{p=**} gives
      // users/{uid}/posts. An empty path stays empty.
      Path.Builder parentPath = matchRule.getPath().toBuilder();
      if (parentPath.getSegmentsCount() > 0) {
        parentPath.removeSegments(parentPath.getSegmentsCount() - 1);
      }
      String pathString = pathToString(path);
      String parentPathString = pathToString(parentPath.build());

      // If this is a wildcard path, then we're opening access to all downstream paths, so every
      // permission on a /{someCollection=**} match block raises a message.
      for (Permission perm : matchRule.getPermissionsList()) {
        // Only a glob capture in the final segment makes this a wildcard match. Captures earlier
        // in the path do not.
        if (Iterables.getLast(path.getSegmentsList()).hasGlobCapture()) {
          if (isLiteralTrue(perm.getAllow())) {
            logPermission(
                Message.Level.SEVERE,
                pathString,
                "gives broad access to all documents and subcollections under " + parentPathString,
                perm);
            // Skips the literal-true check below, so a wildcard 'allow: true' yields one SEVERE
            // message, not two. The MINOR branch falls through, so the auth check still applies to
            // it.
            continue;
          } else {
            logPermission(
                Message.Level.MINOR,
                pathString,
                "applies to all documents and subcollections under " + parentPathString,
                perm);
          }
        }

        // Runs for every permission, wildcard or not.
        if( isAuthNotNull(perm.getAllow()) ) {
          logPermission(
              Message.Level.SEVERE,
              pathString,
              "checks for 'request.auth != null', which allows any signed in account"
                  + " (including anonymous accounts if enabled in Firebase Auth) to access data",
              perm);
        }

        if (isLiteralTrue(perm.getAllow())) {
          logPermission(Message.Level.SEVERE, pathString, "gives access to anyone on the internet",
              perm);
        }

      } // for (Permission perm : matchRule.getPermissionsList())
    } // visitMatchRule

    /** Records a message if the given function returns a direct comparison of "request.auth != null". */
    @Override
    protected void visitFunction(Function f) {
      super.visitFunction(f);

      // Only a body that is exactly the comparison is flagged. For example, 'request.auth != null
      // && x' is a call to && and is not flagged.
      if (isAuthNotNull(f.getBody())) {
        logMessage(
            Message.Level.MINOR,
            "Function '"
                + f.getId().getName()
                + "' returns true if 'request.auth != null'. This is not a secure rule; make sure"
                + " no allow statements call '"
                + f.getId().getName()
                + "()' alone",
            f.getId().getSourcePosition());
      }
    }

    /** Returns true if the given expression is "request.auth != null". */
    private static boolean isAuthNotNull(Expression expression) {
      if (!expression.hasCall()) {
        return false;
      }

      final CallExpression call = expression.getCall();

      // Only binary '!=' qualifies. Argument order is fixed, so 'null != request.auth' is not
      // matched.
      if (call.getArgumentsCount() != 2 || !call.getFunctionName().getName().equals("!=")) {
        return false;
      }
      final Expression left = call.getArguments(0);
      final Expression right = call.getArguments(1);

      // If the right side is not a literal, the protobuf default literal has no null value, so
      // this returns false.
      if (!right.getLiteral().hasNullValue()) {
        return false;
      }
      if (!left.hasMember()) {
        return false;
      }

      final Member member = left.getMember();

      // The operand must be a member with no operand of its own named "request". For example,
      // 'foo.request.auth' has a nested operand and is rejected.
      if (member.getOperand().hasMember()
          && !member.getOperand().getMember().hasOperand()
          && member.getOperand().getMember().getId().getName().equals("request")) {
        return member.getId().getName().equals("auth");
      }

      return false;
    }

    /** Returns true if the given expression is the literal value "true". */
    private static boolean isLiteralTrue(Expression expression) {
      // A literal of another kind reads as bool false, so only a true boolean literal counts.
      return expression.hasLiteral() && expression.getLiteral().getBoolValue();
    }

    private void logPermission(
        Message.Level level, String path, String message, Permission permission) {
      String methods = permission
          .getIdsList()
          .stream()
          .map(Identifier::getName)
          .collect(Collectors.joining(", "));
      // For example, methods read and write on users/{uid} give "'allow read, write' rule inside
      // 'match /users/{uid}' " followed by the message.
      String allowText = String.format("'allow %s' rule inside 'match /%s' ", methods, path);
      // The reported line comes from the allow expression, not from the match block.
      logMessage(level, allowText + message, permission.getAllow().getSourcePosition());
    }

    private void logMessage(Message.Level level, String message, SourcePosition position) {
      messages.add(new Message(level, message, position));
    }

    /**
     * Converts a Path to a string for message reporting. It takes the format: user/{userId=**}
     */
    private static String pathToString(Path path) {
      return path.getSegmentsList()
          .stream()
          .map(
              segment -> {
                if (segment.hasGlobCapture()) {
                  String name = segment.getGlobCapture().getName();
                  return "{" + name + "=**}";
                } else if (segment.hasCapture()) {
                  String name = segment.getCapture().getName();
                  return "{" + name + "}";
                } else {
                  // Literal segments that are not strings render as empty text, which leaves an
                  // empty part between slashes.
                  return extractLiteralString(segment).orElse("");
                }
              })
          .collect(Collectors.joining("/"));
    }

    private static Optional<String> extractLiteralString(Path.PathSegment p) {
      // Only string literals yield text. Every other segment kind gives an empty result.
      if (p.getKindCase() == Path.PathSegment.KindCase.EXPRESSION
          && p.getExpression().hasLiteral()) {
        Literal literal = p.getExpression().getLiteral();
        if (literal.getKindCase() == Literal.KindCase.STRING_VALUE) {
          return Optional.of(literal.getStringValue());
        }
      }
      return Optional.empty();
    }
  } // class AstWalker

  // Holder for any message information that should be reported back to the user.
  static final class Message {
    private final Level level;
    private final String message;
    private final SourcePosition position;

    // Note that the below enum is defined in order of severity; when the enum is reversed and used
    // to sort, this should result in the correct reverse ordering (most serious first)).
    enum Level {
      /**
       * A new level must be placed here by severity to keep the sort right, and it also needs a
       * case in print().
       */
      MINOR,
      SEVERE;
    }

    private Message(Level level, String message, SourcePosition position) {
      this.level = level;
      this.message = message;
      this.position = position;
    }

    private Level getLevel() {
      return level;
    }

    private String getMessage() {
      return message;
    }

    /**
     * Used as the secondary sort key.
     */
    private int getLineNumber() {
      return position.getLine();
    }

    private void print() {
      // A level with no case below prints an empty tag.
      String levelString = "";
      switch (level) {
        case MINOR:
          levelString = "MINOR";
          break;
        case SEVERE:
          levelString = "SEVERE";
          break;
      }
      printMessage(levelString, position.getLine(), message);
    }
  }

  private static void printMessage(String level, int line, String message) {
    printMessage(level, line, 0, message);
  }

  private static void printMessage(String level, int line, int column, String message) {
    System.out.printf(" -  [%s]%s%s: %s\n", level, line != 0 ? " Line " + line : "",
        column != 0 ? ", column " + column : "", message);
  }
}
