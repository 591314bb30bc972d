package com.google.common.html.parser;

import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class for manipulating the 'class' attribute of a tag. To gain access to this abstraction
 * construct a {@link ClassAttribute} instance from a {@link HtmlDocument.Tag} with text as shown in
 * the example below. Changes to the instance are immediately reflected back to the tag.
 *
 * <pre>
 * HtmlDocument.Tag tag = element.asTag();
 * ClassAttribute clazz = new ClassAttribute(tag);
 *
 * if (!clazz.contains("x")) {
 *    clazz.add("x");
 * }
 *
 * if (clazz.remove("x") && clazz.isEmpty()) {
 *   element.detach();
 * }
 * </pre>
 *
 */
public class ClassAttribute {

  // The html spec uses white space as the class names separator.
  private static final CharMatcher HTML_WHITESPACE = CharMatcher.anyOf(" \t\f\u200B\r\n");

  /**
   * Null while the tag has no class attribute. add creates it, and removing the last class
   * detaches it and resets this to null.
   */
  private HtmlDocument.TagAttribute attribute = null;
  private final HtmlDocument.Tag startTag;
  private final boolean isCaseSensitive;

  /** Creates an instance that manipulates class names in case-sensitive manner. */
  public ClassAttribute(HtmlDocument.Tag startTag) {
    this(startTag, true);
  }

  /**
   * Creates an instance that manipulates class names in case sensitive or insensitive manner.
   * Changes made to the instance will be reflected back to the tag.
   */
  public ClassAttribute(HtmlDocument.Tag startTag, boolean isCaseSensitive) {
    this.startTag = startTag;
    this.isCaseSensitive = isCaseSensitive;
    attribute = startTag.getAttribute(HTML4.CLASS_ATTRIBUTE);
  }

  private String getValue() {
    if (attribute == null) {
      return null;
    }
    // A whitespace-only value counts as absent, so isEmpty returns true and contains returns
    // false.
    String value = HTML_WHITESPACE.trimFrom(attribute.getValue());
    return (value.length() > 0) ? value : null;
  }

  /** Returns true if 'classPattern' is a whole class name in the tag's 'class' attribute. */
  public boolean contains(String classPattern) {
    Preconditions.checkNotNull(classPattern);
    String value = getValue();
    if (value == null) {
      return false;
    }
    Matcher matcher = newMatcher(classPattern, value);
    return matcher.find();
  }

  private Matcher newMatcher(String classPattern, String value) {
    // Pattern.quote makes regex metacharacters in the class name match literally. The pattern is
    // compiled on every call.
    String regex =
        "(?:^|[ \\t\\f\\u200B\\r\\n])" + Pattern.quote(classPattern) + "(?=[ \\t\\f\\u200B\\r\\n]|$)";
    Pattern pattern =
        isCaseSensitive ? Pattern.compile(regex) : Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    Matcher matcher = pattern.matcher(value);
    return matcher;
  }

  /** Appends 'className' to the end of the tag's 'class' attribute if it not already present. */
  public void add(String className) {
    // Empty names and names already present are ignored, so repeated add calls leave one copy. A
    // null name throws here.
    if (className.isEmpty() || contains(className)) {
      return;
    }
    if (attribute == null) {
      attribute = HtmlDocument.createTagAttribute(HTML4.CLASS_ATTRIBUTE, className);
      startTag.addAttribute(attribute);
    } else {
      // Append the new class name to the end of the attribute value instead of the
      // beggining so that css precendence rules are enforce.
      String value = attribute.getValue();
      // The raw value is appended, so any existing leading or trailing whitespace in the attribute
      // is kept.
      value += " " + className;
      attribute.setValue(value);
    }
  }

  /**
   * Removes all instances of {@code classPattern} from the tag's 'class' attribute and returns true
   * if the attribute was modified as a result of the call.
   */
  public boolean remove(String classPattern) {
    String value = getValue();
    if (value == null) {
      return false;
    }
    Matcher matcher = newMatcher(classPattern, value);
    boolean found = matcher.find();
    if (found) {
      matcher.reset();
      // Trimming drops the separator left behind. Removing "a" from "a b" leaves " b", which
      // becomes "b".
      value = HTML_WHITESPACE.trimFrom(matcher.replaceAll(""));
      if (value.length() > 0) {
        attribute.setValue(value);
      } else {
        // When no class remains, the attribute is taken off the tag rather than left empty.
        startTag.getAttributes().remove(attribute);
        attribute = null;
      }
    }
    return found;
  }

  /**
   * Returns whether 'startTag' has no 'class' name attribute, or if its 'class' attribute is empty
   * or consists only of white space.
   */
  public boolean isEmpty() {
    return getValue() == null;
  }
}
