// Stand-in for the string-literal decoder of a Google-internal expression-language library (not
// served by any registry). It turns the source text of a quoted literal ('...', "...", '''...''',
// """...""", with a b/B prefix for bytes) into its value, resolving the backslash escapes a b f n r
// t v, the quoted characters, x with 2 hex digits, u with 4, U with 8 and three octal digits. In
// strings x and octal escapes name a code point; in bytes they name one byte. A malformed literal
// throws IllegalArgumentException.
package com.google.api.tools.expr.parser;

import com.google.protobuf.ByteString;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class StringDecoder {
  private StringDecoder() {}

  public static String decodeUtf8String(String literal) {
    return decode(unquote(literal), false).toStringUtf8();
  }

  public static ByteString decodeByteString(String literal) {
    if (literal.isEmpty() || (literal.charAt(0) != 'b' && literal.charAt(0) != 'B')) {
      throw new IllegalArgumentException("Not a bytes literal: " + literal);
    }
    return decode(unquote(literal.substring(1)), true);
  }

  private static String unquote(String literal) {
    for (String quote : new String[] {"'''", "\"\"\"", "'", "\""}) {
      if (literal.length() >= 2 * quote.length()
          && literal.startsWith(quote) && literal.endsWith(quote)) {
        return literal.substring(quote.length(), literal.length() - quote.length());
      }
    }
    throw new IllegalArgumentException("Not a quoted literal: " + literal);
  }

  private static ByteString decode(String text, boolean bytes) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    int i = 0;
    while (i < text.length()) {
      int c = text.codePointAt(i);
      i += Character.charCount(c);
      if (c != '\\') {
        writeCodePoint(out, c);
        continue;
      }
      if (i >= text.length()) {
        throw new IllegalArgumentException("Escape at the end of: " + text);
      }
      char e = text.charAt(i++);
      switch (e) {
        case 'a': out.write(7); break;
        case 'b': out.write('\b'); break;
        case 'f': out.write('\f'); break;
        case 'n': out.write('\n'); break;
        case 'r': out.write('\r'); break;
        case 't': out.write('\t'); break;
        case 'v': out.write(11); break;
        case '\\': case '\'': case '"': case '?': case '`': out.write(e); break;
        case 'x': case 'X':
          writeNumeric(out, hex(text, i, 2), bytes);
          i += 2;
          break;
        case 'u':
          writeCodePoint(out, checkCodePoint(hex(text, i, 4)));
          i += 4;
          break;
        case 'U':
          writeCodePoint(out, checkCodePoint(hex(text, i, 8)));
          i += 8;
          break;
        default:
          if (e >= '0' && e <= '3' && i + 1 < text.length()) {
            int value = (e - '0') * 64 + octal(text.charAt(i)) * 8 + octal(text.charAt(i + 1));
            writeNumeric(out, value, bytes);
            i += 2;
            break;
          }
          throw new IllegalArgumentException("Invalid escape \\" + e + " in: " + text);
      }
    }
    return ByteString.copyFrom(out.toByteArray());
  }

  private static void writeNumeric(ByteArrayOutputStream out, int value, boolean bytes) {
    if (bytes) {
      out.write(value);
    } else {
      writeCodePoint(out, value);
    }
  }

  private static void writeCodePoint(ByteArrayOutputStream out, int codePoint) {
    byte[] utf8 = new String(Character.toChars(codePoint)).getBytes(StandardCharsets.UTF_8);
    out.write(utf8, 0, utf8.length);
  }

  private static int checkCodePoint(int codePoint) {
    if (codePoint > Character.MAX_CODE_POINT
        || (codePoint >= Character.MIN_SURROGATE && codePoint <= Character.MAX_SURROGATE)) {
      throw new IllegalArgumentException("Invalid code point: " + codePoint);
    }
    return codePoint;
  }

  private static int hex(String text, int start, int digits) {
    if (start + digits > text.length()) {
      throw new IllegalArgumentException("Short escape in: " + text);
    }
    long value = 0;
    for (int i = start; i < start + digits; i++) {
      int digit = Character.digit(text.charAt(i), 16);
      if (digit < 0) {
        throw new IllegalArgumentException("Invalid hex digit in: " + text);
      }
      value = value * 16 + digit;
    }
    return value > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) value;
  }

  private static int octal(char c) {
    if (c < '0' || c > '7') {
      throw new IllegalArgumentException("Invalid octal digit: " + c);
    }
    return c - '0';
  }
}
