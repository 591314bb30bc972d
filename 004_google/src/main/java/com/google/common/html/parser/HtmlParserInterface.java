package com.google.common.html.parser;

/**
 * Parsers transform tokenized HTML into valid, normalized HTML.
 */
public interface HtmlParserInterface {
  /**
   * Interface fields are implicitly public, static and final. This single HTML4 whitelist is the
   * default that setWhitelist replaces, and every implementation sees the same instance.
   */
  static final HtmlWhitelist DEFAULT_WHITELIST = HTML4.getWhitelist();
  /**
   * In a well-formed document, an attribute is only allowed to appear once on a tag. However,
   * some legacy documents do not satisfy this well-formedness requirement and include multiple
   * instances of the same attribute on a single tag. In recognition of this, the default behavior
   * of HtmlParser is to issue an error whenever duplicate attributes are encountered. With this
   * flag set to true, the parser instead notes the position of each instance of the attribute
   * and strips all but one at the end of the parse, thereby ensuring that the final parsed HTML
   * complies with the specification. The stripping pass occurs as a postprocessing step that
   * only occurs if duplicate attributes are encountered. If you do not expect your document to
   * contain duplicate attributes, setting this flag to true is harmless, and you should be sure
   * to handle errors gracefully.
   */
  @Deprecated
  public void setAllowDuplicateAttributes(boolean allow);
  /**
   * @param length the length at which fully parsed tag names will be clipped. Note that this
   *     changes the semantics of the tag name. If not provided, names will not be clipped.
   */
  public void setClipLength(int length);
  /**
   * @return true if the document was clipped during parsing.
   */
  public boolean isClipped();
  /**
   * @param whitelist sets the Whitelist to use when parsing. By default, uses the HTML4
   *     Whitelist.
   */
  public void setWhitelist(HtmlWhitelist whitelist);
  /**
   * @param whitelist adds to the whitelists always allowed.
   */
  public void addWhitelist(HtmlWhitelist whitelist);
  /**
   * @param value if true, parser does not throw InvalidInputException when a tag or
   * an attribute is not found in the whitelist, but replace the element
   * with a span tag.
   */
  public void setReplaceInvalidElements(boolean value);
  /**
   * @return a ParseTree for a document.
   */
  public HtmlDocument parse(String html);
  /**
   * Modes to use when operating on a parsed document.
   */
  public enum ParseStyle {
    /**
     * Transform the document to implicitly match the behavior of whitelists. Bad tags will be
     * stripped and bad tag names will be replaced with valid alternatives. Always use this mode
     * when lacking confidence in the input to an application that does not further
     * sanitize/escape input.
     */
    NORMALIZE,
    /**
     * Bad tags and attributes will be escaped, but valid text will be preserved as-is. Only the
     * innermost html/head/body tags are preserved.
     */
    PRESERVE_VALID,
    /**
     * Bad tags will be escaped, but valid text will be preserved as-is. This mode preserves
     * duplicate and misnested tags and attributes as well as include valid text contained in bad
     * attributes. Only the innermost html/head/body tags are preserved.
     */
    PRESERVE_ALL,
    /**
     * Like PRESERVE_ALL, but preserves all text. This preserves html/head/body tags that are
     * read but this is not halting (i.e. used head/body) so the parser handles tags
     * like head/body/html/html/head.
     */
    PRESERVE_ALL_LOCATIONS
  }
}
