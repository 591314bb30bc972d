// Stand-in for a Google-internal i18n library (not served by any registry): a message reference
// whose text takes 0 parameter(s).
package com.google.i18n;

public final class MessageReference0 extends MessageReference {
  public MessageReference0(
      MessageBundleReference bundle, long id, String defaultText, String meaning) {
    super(bundle, id, defaultText, meaning);
  }
}
