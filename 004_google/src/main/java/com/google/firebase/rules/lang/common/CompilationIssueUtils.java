/*
 * Builds Issue messages with ERROR or WARNING severity at a source position, and checks a list of
 * issues for errors. The message-based overloads format the referenced message in English with the
 * given parameters. The Exception overload uses the exception's own message text instead.
 */
package com.google.firebase.rules.lang.common;

import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.i18n.MessageReference;

import java.util.List;
import java.util.Locale;

public class CompilationIssueUtils {
  private CompilationIssueUtils() {}

  /**
   * Reports the issue at the identifier's own source position.
   */
  public static Issue makeError(Identifier identifier, MessageReference messageReference,
      String... params) {
    return makeError(identifier.getSourcePosition(), messageReference, params);
  }

  public static Issue makeError(SourcePosition sourcePosition,
      MessageReference messageReference, String... params) {
    return makeIssue(sourcePosition, Issue.Severity.ERROR, messageReference, params);
  }

  public static Issue makeError(SourcePosition sourcePosition, Exception ex) {
    return Issue.newBuilder()
            .setSeverity(Issue.Severity.ERROR)
            .setSourcePosition(sourcePosition)
            .setDescription(ex.getMessage())
            .build();
  }

  public static Issue makeWarning(Identifier identifier, MessageReference messageReference,
      String... params) {
    return makeWarning(identifier.getSourcePosition(), messageReference, params);
  }

  public static Issue makeWarning(SourcePosition sourcePosition,
      MessageReference messageReference, String... params) {
    return makeIssue(sourcePosition, Issue.Severity.WARNING, messageReference, params);
  }

  /**
   * The parameters fill the message's placeholders, and the locale is fixed to English whatever
   * the caller's locale is.
   */
  private static Issue makeIssue(SourcePosition sourcePosition, Issue.Severity severity,
      MessageReference messageReference, String[] params) {
    return Issue.newBuilder()
        .setSeverity(severity)
        .setSourcePosition(sourcePosition)
        .setDescription(messageReference.getMessage(Locale.ENGLISH).toString(params))
        .build();
  }

  /**
   * Returns true at the first ERROR. Warnings alone, or an empty list, give false.
   */
  public static boolean hasCompileError(List<Issue> issues) {
    for (Issue issue : issues) {
      if (issue.getSeverity() == Issue.Severity.ERROR) {
        return true;
      }
    }
    return false;
  }
}
