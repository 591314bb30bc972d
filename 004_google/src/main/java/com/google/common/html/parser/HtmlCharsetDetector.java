package com.google.common.html.parser;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.google.common.flogger.GoogleLogger;
import com.google.common.html.parser.HtmlDocument.Node;
import com.google.common.html.parser.HtmlDocument.Tag;
import com.google.common.html.parser.HtmlDocument.TagAttribute;
import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Iterator;

/**
 * A simple parser to extract a character set from an HTML file.
 * The parser only handles the HTML tags and attributes we care about.
 */
public class HtmlCharsetDetector {
  /**
   * Includes the zero-width space, so it is trimmed along with ordinary whitespace.
   */
  private static final CharMatcher HTML_WHITESPACE = CharMatcher.anyOf(" \t\f\u200b\r\n");

  private static final Splitter CONTENT_ATTRIBUTE_SPLITTER =
      Splitter.on(';').trimResults(HTML_WHITESPACE);

  private static final Splitter CONTENT_FIELD_SPLITTER =
      Splitter.on('=').trimResults(HTML_WHITESPACE);

  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * Detect the character set used in {@code bytes}.
   *
   * @return an encoding most likely used to decode {@code bytes}. If no charset is declared in
   *     the HTML, the charset is guessed from the raw bytes.
   */
  public static Charset detectCharset(byte[] bytes) {
    // A charset declared in the markup always wins over a guess from the raw bytes.
    Charset charset = detectHtmlCharset(bytes);
    if (charset != null) {
      return charset;
    }
    return detectCharsetFromBytes(bytes);
  }

  /**
   * Decode an HTML document and return a String representation of that document.
   */
  public static String htmlToString(byte[] bytes) {
    // Same order as detectCharset, but an unusable declared charset name falls back to byte-based
    // detection instead of failing.
    Charset charset = detectHtmlCharset(bytes);
    if (charset != null) {
      try {
        return new String(bytes, charset.name());
      } catch (UnsupportedEncodingException e) {
        logger.atInfo().log("Unsupported charset detected in HTML: %s", charset.name());
      }
    }
    return textToString(bytes);
  }

  // Heuristic: a UTF-16 byte order mark counts as UTF; otherwise compares the number of
  // well-formed and malformed continuation-byte pairs.
  private static boolean isUtf8(byte[] bytes) {
    int count_good_utf = 0;
    int count_bad_utf = 0;
    if (bytes.length < 2) {
      return false;
    }
    if ((bytes[0] & 0xff) == 0xfe && (bytes[1] & 0xff) == 0xff ||
        (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xfe) {
      return true;
    }
    // Each byte is paired with its predecessor. UTF-8 "é" (C3 A9) is lead plus continuation and
    // counts as good. Latin-1 "é " (E9 20) is a lead-like byte followed by a non-continuation and
    // counts as bad.
    for (int i = 1; i < bytes.length; ++i) {
      int c1 = bytes[i];
      int c0 = bytes[i - 1];
      if ((c1 & 0xc0) == 0x80) {  // 10xxxxxx
        if ((c0 & 0xc0) == 0xc0) {  // * E 11xxxxxx
          ++count_good_utf;
        } else {
          // A continuation byte after another continuation counts as neither, so the tails of
          // three- and four-byte sequences are neutral.
          if ((c0 & 0x80) == 0) count_bad_utf++;
        }
      } else {
        if ((c0 & 0xc0) == 0xc0) ++count_bad_utf;  // * T  0xxxxxxx
      }
    }
    // A tie, including pure ASCII with zero counts on both sides, is not UTF-8.
    return count_good_utf > count_bad_utf;
  }

  protected static Charset detectCharsetFromBytes(byte[] bytes) {
    // Use icu4j to detect an encoding for this document.
    CharsetDetector detector = new CharsetDetector();
    detector.setText(bytes);
    CharsetMatch[] matches = detector.detectAll();
    // The highest-ranked ICU match that the runtime supports is used.
    // The checks below run only when ICU reports no usable match.
    for (CharsetMatch match : matches) {
      String charsetName = match.getName();
      // ISO-8859-8-I corresponds to mis-ordered ISO-8859-8 text. Since we have to parse the
      // document as ISO-8859-8 anyway, this won't hurt. Because we can't pass the I to
      // Charset.forName though, we'll get rid of it.
      if (charsetName.equals("ISO-8859-8-I")) {
        charsetName = "ISO-8859-8";
      }
      try {
        return Charset.forName(charsetName);
      } catch (UnsupportedCharsetException e) {
        logger.atInfo().log("Unsupported charset detected from bytes: %s", charsetName);
      }
    }

    if (isUtf8(bytes)) {
      return StandardCharsets.UTF_8;
    }
    // ISO-8859-1 is a superset of US-ASCII and can thus be a drop-in replacement. It is
    // guaranteed by the virtual machine and fast.
    // This is the best choice for binary files.
    return StandardCharsets.ISO_8859_1;
  }

  public static String textToString(byte[] bytes) {
    Charset charset = detectCharsetFromBytes(bytes);
    return new String(bytes, charset);
  }

  /**
   * Get the {@link Charset} declared in the HTML document {@code bytes}.
   *
   * @param bytes the content of the HTML document.
   * @return a detected Charset or null if nothing was detected.
   */
  static Charset detectHtmlCharset(byte[] bytes) {
    try {
      // Null or empty input yields no declaration.
      if (bytes == null || bytes.length < 1) {
        return null;
      }
      // parse the document to extract a charset.
      HtmlParser parser = new HtmlParser();
      // Decoding as US-ASCII keeps the ASCII markup of meta tags readable whatever the real
      // encoding is. Non-ASCII bytes become replacement characters, and only tag and attribute
      // text matters here.
      HtmlDocument doc =  parser.parse(new String(bytes, "US-ASCII"));
      return scanDocument(doc);
    } catch (UnsupportedEncodingException e) {
      // Every JVM must support US-ASCII, so this cannot happen in practice.
      throw new IllegalStateException("no US-ASCII", e);
    }
  }

  private static Charset scanDocument(HtmlDocument doc) {
    for (Node node : doc.getNodes()) {
      if (node != null && node instanceof Tag) {
        Tag tag = (Tag)node;
        // The first meta tag in document order that yields a usable charset wins, wherever it
        // appears.
        if (HTML4.META_ELEMENT.equals(tag.getElement())) {
          Charset result = scanMetaTag(tag);
          if (result != null) {
            return result;
          }
        }
      }
    }
    return null;
  }

  private static Charset scanMetaTag(Tag tag) {
    if (tag.getAttributes() == null) {
      return null;
    }

    // Attributes are checked in order, and an unsupported name is logged and skipped. So a later
    // attribute on the same tag can still supply the charset.
    for (TagAttribute attribute : tag.getAttributes()) {
      if (HTML5.CHARSET_ATTRIBUTE.equals(attribute.getAttribute())) {
        try {
          return Charset.forName(attribute.getValue());
        } catch (UnsupportedCharsetException | IllegalCharsetNameException e) {
          logger.atInfo().log("Unsupported charset specified in HTML: %s", attribute.getValue());
        }
      } else if (HTML4.CONTENT_ATTRIBUTE.equals(attribute.getAttribute())) {
        Charset result = scanContentAttribute(attribute);
        if (result != null) {
          return result;
        }
      }
    }
    return null;
  }

  /**
   * Scans the content="text/html; charset=" attribute.
   */
  private static Charset scanContentAttribute(TagAttribute att) {
    // Example: "text/html; Charset = UTF-8" splits into "text/html" and "Charset = UTF-8", then
    // into "charset" (lowercased) and "UTF-8". Fields without '=' or with another name are
    // ignored.
    for (String field : CONTENT_ATTRIBUTE_SPLITTER.split(att.getValue())) {
      Iterator<String> fieldTokenizer = CONTENT_FIELD_SPLITTER.split(field).iterator();
      if (fieldTokenizer.hasNext()) {
        String fieldName = fieldTokenizer.next().toLowerCase();
        if ("charset".equals(fieldName)
            && fieldTokenizer.hasNext()) {
          String fieldvalue = fieldTokenizer.next();
          try {
            return Charset.forName(fieldvalue);
          } catch (UnsupportedCharsetException | IllegalCharsetNameException e) {
            logger.atInfo().log("Unsupported charset specified in HTML: %s", fieldvalue);
          }
        }
      }
    }
    return null;
  }
}
