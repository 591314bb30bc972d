package com.google.common.html.parser;

import com.google.common.flogger.GoogleLogger;
import com.google.common.string.Ropable;

/**
 * Tokenizes HTML and allows callers to process the results.
 * Character entities are also provided to the callback, e.g. &amp;lt;
 */
public class HtmlTokenizer {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /** Callback to processing tokenized input. */
  public interface Handler {
    /**
     * Called with parsed tag.
     * @return Returns false to stop processing.
     */
    boolean handleTag(CharSequence html, int tagStart, int tagEnd);

    /**
     * Called with parsed non-tag word.
     * @return Returns false to stop processing.
     */
    boolean handleWord(CharSequence html, int wordStart, int wordEnd);

    /**
     * Called with a token that is neither a tag or a word (e.g. {@code > <}).
     * @return Returns false to stop processing.
     */
    boolean handleNonWordChar(CharSequence html, int charPos);

    /**
     * Called with parsed character entity.
     * @return Returns false to stop processing.
     */
    boolean handleEntity(CharSequence html, int tagStart, int tagEnd);

    /**
     * handle errors in tokenizing.
     * @param pos in html where there was an error.
     */
    void handleError(CharSequence html, int tagStart, int pos);
  }

  /** Default no-op implementation of the Handler interface. */
  public static class DefaultHandler implements Handler {
    @Override
    public boolean handleWord(CharSequence html, int wordStart, int wordEnd) {
      // Every DefaultHandler callback returns true, so subclasses receive all tokens unless they
      // override a method to stop.
      return true;
    }

    @Override
    public boolean handleNonWordChar(CharSequence html, int charPos) {
      return true;
    }

    @Override
    public boolean handleTag(CharSequence html, int tagStart, int tagEnd) {
      return true;
    }

    @Override
    public boolean handleEntity(CharSequence html, int tagStart, int tagEnd) {
      return true;
    }

    @Override
    public void handleError(CharSequence html, int tagStart, int pos) {
      // The new Error only supplies a stack trace for the log entry. Tokenizing itself continues
      // to be governed by process.
      logger.atSevere().withCause(new Error("HtmlTokenizer error")).log(
          "Error tokenizing html: %s", html.subSequence(tagStart, pos));
    }
  }

  /**
   * Tokenizes the provided HTML and calls the callback for each complete token found.
   *
   * @param html html to parse
   * @param start index from which to start parsing
   * @param end index at which to end parsing
   * @param h callback that receives callbacks as tokens are parsed
   */
  public static void process(CharSequence html, int start, int end, Handler h) {
    // Preconditions: both arguments are non-null and 0 <= start <= end <= html.length().
    if (html == null || h == null) {
      throw new NullPointerException("parameters must be non-null");
    }
    if (start < 0 || end > html.length() || start > end) {
      throw new IndexOutOfBoundsException(
          "invalid indexes: " + start + ", " + end);
    }

    for (int i = start; i < end; ++i) {
      char c = html.charAt(i);
      char nextChar;
      switch (c) {
        case '<':
          // An unterminated '<' reports an error spanning from the '<' to end and stops the whole
          // scan. The text after it is never delivered.
          int tagEndIdx = indexOf('>', html, i);
          if (tagEndIdx < 0 || tagEndIdx >= end) {
            h.handleError(html, i, end);
            return;
          } else if (!h.handleTag(html, i, tagEndIdx + 1)) {
            return;
          } else {
            // The loop's ++i resumes scanning just after the '>'.
            i = tagEndIdx;
          }
          break;
        // Handle a special case where the & is not part of an entity: it is the last char or is
        // followed by whitespace, '<' or another '&'. It is then handled as a single non-word char.
        case '&':
          // '\0' is only a placeholder; the i + 1 >= end test handles the last-character case.
          nextChar = (i + 1 < end ? html.charAt(i + 1) : '\0');
          // '\r' is not in this list, so "&\r" takes the entity path.
          if (i + 1 >= end
              || nextChar == ' '
              || nextChar == '<'
              || nextChar == '&'
              || nextChar == '\n'
              || nextChar == '\t'
              || nextChar == '\f') {
            if (!h.handleNonWordChar(html, i)) {
              return;
            }

          } else {
            // Example: for "&amp;" starting at i, the ';' is found at i + 4 and handleEntity
            // receives [i, i + 5).
            int entityEndIdx = indexOf(';', html, i);
            if (entityEndIdx < 0 || entityEndIdx >= end) {
              h.handleError(html, i, end);
              return;
            }
            if (!h.handleEntity(html, i, entityEndIdx + 1)) {
              return;
            }
            i = entityEndIdx;
          }
          break;

        default:
          // A word must start with a letter or digit but may continue with '-' or '_'. Example:
          // "foo-bar_1 x" yields the word "foo-bar_1".
          if (Character.isLetterOrDigit(c)) {
            int j = i;
            while (j < end) {
              char c2 = html.charAt(j);
              if (!Character.isLetterOrDigit(c2) && c2 != '-' && c2 != '_') {
                break;
              }
              ++j;
            }
            if (!h.handleWord(html, i, j)) {
              return;
            }
            // Backs up one so the loop's ++i lands on the first character after the word.
            i = j - 1;
            break;
          } else if (!h.handleNonWordChar(html, i)) {
            return;
          }
      }
    }
  }

  /**
   * Returns the first index of needle at or after startPos, or -1 if there is none. Known types
   * use their own search, and any other CharSequence is scanned character by character.
   */
  private static int indexOf(char needle, CharSequence haystack, int startPos) {
    if (haystack instanceof String) {
      return ((String) haystack).indexOf(needle, startPos);
    } else if (haystack instanceof StringBuilder) {
      return ((StringBuilder) haystack).indexOf(String.valueOf(needle), startPos);
    } else if (haystack instanceof Ropable) {
      return (int) ((Ropable) haystack).toRope().indexOf(needle, startPos);
    }
    for (int i = startPos; i < haystack.length(); ++i) {
      if (needle == haystack.charAt(i)) {
        return i;
      }
    }
    return -1;
  }
}
