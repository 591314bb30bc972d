// Stand-in for the string-literal decoder of a Google-internal expression-language library (not
// served by any registry). It hands on to the served CEL library's literal parser, which turns the
// source text of a quoted literal ('...', "...", '''...''', """...""", with a b/B prefix for bytes)
// into its value, resolving its backslash escapes. A malformed literal throws
// IllegalArgumentException.
package com.google.api.tools.expr.parser;

import com.google.protobuf.ByteString;

import dev.cel.common.internal.Constants;

import java.text.ParseException;

public final class StringDecoder {
  private StringDecoder() {}

  public static String decodeUtf8String(String literal) {
    try {
      return Constants.parseString(literal).stringValue();
    } catch (ParseException e) {
      throw new IllegalArgumentException(e.getMessage() + ": " + literal, e);
    }
  }

  public static ByteString decodeByteString(String literal) {
    try {
      return ByteString.copyFrom(Constants.parseBytes(literal).bytesValue().toByteArray());
    } catch (ParseException e) {
      throw new IllegalArgumentException(e.getMessage() + ": " + literal, e);
    }
  }
}
