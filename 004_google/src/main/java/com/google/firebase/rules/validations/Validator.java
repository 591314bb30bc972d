package com.google.firebase.rules.validations;

import com.google.common.base.Strings;
import com.google.i18n.MessageReference;

import java.util.Locale;

/**
 * Checks request values, failing with a {@link ValidationException} whose message is the given
 * message filled with its parameters.
 */
public class Validator {

  public void checkArgument(boolean condition, MessageReference message, String... params)
      throws ValidationException {
    if (!condition) {
      throw fail(message, params);
    }
  }

  public void checkNotNull(Object value, MessageReference message, String... params)
      throws ValidationException {
    checkArgument(value != null, message, params);
  }

  /** Fails for null or empty text. */
  public void checkNotBlank(String value, MessageReference message) throws ValidationException {
    checkArgument(!Strings.isNullOrEmpty(value), message);
  }

  /** The exception to throw; the caller throws it. */
  public ValidationException fail(MessageReference message, String... params) {
    return new ValidationException(message.getMessage(Locale.ENGLISH).toString(params));
  }
}
