package com.google.common.html.parser;

import com.google.common.collect.Queues;
import com.google.common.flogger.GoogleLogger;

import java.util.Deque;
import java.util.NoSuchElementException;

import javax.annotation.Nullable;

/**
 * HtmlDocument visitor that maintains a context of parent nodes of the node being visited. This
 * class can be used by post-processors interested in the context of the nodes they visit.
 *
 * <pre>{@code
 * Visitor v = new ContextAwareVisitorWrapper(internal) {
 *
 *   @Override public void visitTag(Tag t) {
 *     if (nearestAncestor(tableElement) != null) {
 *       // Operation that makes sense only if the current tag appears inside a <table>
 *     }
 *   }
 * }
 * }</pre>
 *
 */
public class ContextAwareVisitorWrapper extends HtmlDocument.VisitorWrapper {

  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * The innermost open tag is at the head, so nearestAncestor's head-first scan finds the closest
   * match.
   */
  public final Deque<HtmlDocument.Tag> context = Queues.newArrayDeque();

  /**
   * Conducts a linear-search for the nearest ancestor matching the given {@code elt}.
   *
   * @return The nearest ancestor matching {@code elt} or null if none is found.
   */
  public @Nullable HtmlDocument.Tag nearestAncestor(HTML.Element elt) {
    for (HtmlDocument.Tag t : context) {
      if (elt.equals(t.getElement())) {
        return t;
      }
    }
    return null;
  }

  public ContextAwareVisitorWrapper(HtmlDocument.Visitor visitor) {
    super(visitor);
  }

  @Override
  public void visitTag(HtmlDocument.Tag t) {
    // The delegate runs before the push, so while it visits t the context holds only t's
    // ancestors.
    super.visitTag(t);
    // Self-terminating and empty elements never get an end tag, so pushing them would leave them
    // open.
    if (t.isSelfTerminating() || t.getElement().isEmpty()) {
      return;
    }
    // special tags like "!DOCTYPE" have only a startTag, not end Tag, therefore should not
    // be appended to the context
    if (t.getName().startsWith("!")) {
      return;
    }
    context.addFirst(t);
  }

  @Override
  public void visitEndTag(HtmlDocument.EndTag t) {
    // The delegate runs before popping, so while it visits the end tag the matching start tag is
    // still in context.
    super.visitEndTag(t);

    try {
      // Pop open elements whose end tag is optional until the matching start tag is reached.
      for (HtmlDocument.Tag i : context) {
        // Elements are compared by identity here, unlike the equals check in nearestAncestor.
        if (t.getElement() == context.getFirst().getElement()) {
          context.removeFirst();
          break;
        } else if (context.getFirst().getElement().isEndTagOptional()) {
          context.removeFirst();
        } else {
          break;
        }
      }
    } catch (NoSuchElementException e) {
      // The end tag is logged as unmatched and the visit continues without throwing.
      logger.atSevere().log("Malformed markup: no start tag for %s", t);
    }
  }
}
