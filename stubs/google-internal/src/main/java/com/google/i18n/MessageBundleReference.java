// Stand-in for a Google-internal i18n library (not served by any registry): names a message bundle
// (a java.util.ResourceBundle base name) and the class loader to find it with. Messages are keyed
// by their numeric id. A bundle that is not on the class path has no texts.
package com.google.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class MessageBundleReference {
  private final String bundleName;
  private final ClassLoader classLoader;

  public MessageBundleReference(String bundleName, ClassLoader classLoader) {
    this.bundleName = bundleName;
    this.classLoader = classLoader;
  }

  /** The bundle's text for the message id in the locale, or null when the bundle has none. */
  String lookup(long id, Locale locale) {
    try {
      ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale, classLoader);
      String key = Long.toString(id);
      return bundle.containsKey(key) ? bundle.getString(key) : null;
    } catch (MissingResourceException e) {
      return null;
    }
  }
}
