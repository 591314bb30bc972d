/*
 * Turns a percent-encoded path segment back into text. Plain characters are written out as their
 * UTF-8 bytes, and each "%XY" escape adds one byte. The collected bytes are then decoded as strict
 * UTF-8. A string with no '%' is returned as it is, with no copying.
 */
package com.google.firebase.rules.lang.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * Decodes the percent-encoding of URL path segments ("%2F" is "/"; "+" stays "+").
 */
public final class UrlEncoder {
  private UrlEncoder() {}

  /** A malformed escape, or escaped bytes that are not UTF-8. */
  public static final class UrlDecodingException extends Exception {
    UrlDecodingException(String message) {
      super(message);
    }
  }

  public static String decode(String encoded) throws UrlDecodingException {
    if (encoded.indexOf('%') < 0) {
      return encoded;
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    for (int i = 0; i < encoded.length(); i++) {
      char c = encoded.charAt(i);
      if (c != '%') {
        byte[] utf8 = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
        // A surrogate pair has to be encoded as one unit. The high half on its own would encode as
        // a replacement byte rather than its four-byte sequence.
        if (Character.isHighSurrogate(c) && i + 1 < encoded.length()) {
          utf8 = encoded.substring(i, i + 2).getBytes(StandardCharsets.UTF_8);
          i++;
        }
        bytes.write(utf8, 0, utf8.length);
        continue;
      }
      // An escape needs two characters after the '%'. For "a%4" (length 3), i is 1 and 1 + 2 >= 3,
      // so this throws.
      if (i + 2 >= encoded.length()) {
        throw new UrlDecodingException("Incomplete escape at index " + i);
      }
      int high = Character.digit(encoded.charAt(i + 1), 16);
      int low = Character.digit(encoded.charAt(i + 2), 16);
      if (high < 0 || low < 0) {
        throw new UrlDecodingException("Invalid escape at index " + i);
      }
      // For "%2F", high is 2 and low is 15, so the byte written is 2 * 16 + 15 = 47, which is '/'.
      bytes.write(high * 16 + low);
      i += 2;
    }
    try {
      // REPORT makes bad byte sequences throw rather than be replaced. That is how "%FF" alone
      // ends in a UrlDecodingException.
      return StandardCharsets.UTF_8.newDecoder()
          .onMalformedInput(CodingErrorAction.REPORT)
          .onUnmappableCharacter(CodingErrorAction.REPORT)
          .decode(ByteBuffer.wrap(bytes.toByteArray()))
          .toString();
    } catch (CharacterCodingException e) {
      throw new UrlDecodingException("Escaped bytes are not UTF-8");
    }
  }
}
