// Stand-in for a Google-internal i18n library (not served by any registry): a reference to one
// message of a bundle. The text is the bundle's text for the id in the asked locale, else the
// default text given here; parameters fill {0}, {1}, ... as java.text.MessageFormat does.
package com.google.i18n;

import java.text.MessageFormat;
import java.util.Locale;

public abstract class MessageReference {
  private final MessageBundleReference bundle;
  private final long id;
  private final String defaultText;

  protected MessageReference(
      MessageBundleReference bundle, long id, String defaultText, String meaning) {
    this.bundle = bundle;
    this.id = id;
    this.defaultText = defaultText;
  }

  /** The message in the locale, ready to be filled with its parameters. */
  public Message getMessage(Locale locale) {
    String text = bundle == null ? null : bundle.lookup(id, locale);
    return new Message(text == null ? defaultText : text, locale);
  }

  /** Same as {@link #getMessage(Locale)}. */
  public Message get(Locale locale) {
    return getMessage(locale);
  }

  /** A message text in one locale. */
  public static final class Message {
    private final String text;
    private final Locale locale;

    Message(String text, Locale locale) {
      this.text = text;
      this.locale = locale;
    }

    /** The text with its {n} placeholders replaced by the parameters. */
    public String toString(String... params) {
      if (params.length == 0 && text.indexOf('{') < 0) {
        return text;
      }
      return new MessageFormat(text, locale).format(params);
    }

    @Override
    public String toString() {
      return toString(new String[0]);
    }
  }
}
