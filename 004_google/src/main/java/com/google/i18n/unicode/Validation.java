package com.google.i18n.unicode;

import com.google.common.annotations.GwtCompatible;

/**
 * A set of utilities for validating and changing Unicode
 * text for safety, security, and interchange purposes.
 *
 * <p>The methods in this class fall into two categories:
 *
 * <h3>Validation of text</h3>
 *
 * These methods detect text values which are unsuitable because they
 * are not well-formed UTF-16, contain disallowed C0 or C1 controls, or
 * contain noncharacter code points.  This class only provides methods
 * to check UTF-16 text and single code points; it does not provide
 * methods to check for any well-formedness for UTF-32.
 *
 * <ul>
 *   <li>Structural validity: the text is well-formed UTF-16 (no unpaired
 *       surrogates).  Noncharacters are allowed.</li>
 *   <li>Interchange validity: the text is structurally valid, has no C0
 *       or C1 controls, with the exception of U+000A, U+000D, U+0009,
 *       and U+000C, and has no noncharacters (U+FDD0..U+FDEF and code
 *       points ending in FFFE or FFFF).</li>
 * </ul>
 *
 * <h3>Coercion</h3>
 *
 * The methods in this section coerce improperly encoded text
 * into a well-formatted String.  This class does not contain
 * methods dealing with coercion from other encoding forms (e.g. UTF-8, GB18030)
 * or other character repertoires (e.g. ISO Latin-1, Windows code pages) into
 * Java Strings.
 *
 * Code units and code points in UTF-16 which are invalid
 * are replaced with either
 * the Unicode REPLACEMENT CHARACTER (U+FFFD) or
 * a programmer-set replacement.
 *
 * <h3>Threading Characteristics</h3>
 *
 * Methods of this class are safe for use by multiple concurrent threads.
 */
@GwtCompatible
public class Validation {
  /**
   * U+FFFD REPLACEMENT CHARACTER.
   */
  public static final int REPLACEMENT_CHARACTER = 0xfffd;

  /**
   * There is no public constructor for this class.
   */
  private Validation() {}

  /**
   * Does this CharSequence consist entirely of code units which are
   * structurally valid?  This means that every surrogate is part of a
   * properly ordered surrogate pair.  Noncharacters are not rejected.
   * This is a lower-level method than the interchange-valid method.
   */
  public static boolean isStructurallyValid(CharSequence s) {
    int ch;
    // The index moves by one code unit, or by two when a surrogate pair is consumed, so it lands
    // exactly on len. An empty sequence is valid, and a null one throws NullPointerException.
    for (int i = 0, len = s.length(); i != len; ) {
      ch = s.charAt(i++);
      // A low surrogate with no high surrogate before it fails here, because only a high surrogate
      // (below SUR2_MIN) may start a pair.
      if ((ch>=SUR_MIN) && (ch<=SUR_MAX)) {
        /*
         * Only the pairing of surrogates matters here, so there is
         * no need to get code points
         */
        if ((ch<SUR2_MIN) && (i!=len) &&
            Character.isLowSurrogate(s.charAt(i))) {
          /* Skip the low surrogate of the pair */
          i++;
        } else {
          return false; // We have encountered an invalid surrogate pair
        }
      }
    }
    return true; // We have iterated the len of the string without incident
  }

  /**
   * Is {@code cp} a code point that is structurally valid?  A
   * code point is structurally valid if and only if it is not negative,
   * not a surrogate code point (U+D800..U+DFFF) and not greater than
   * U+10FFFF.
   *
   * Code points which are noncharacters are considered structurally
   * valid by this method, e.g. U+FDD0 and U+FFFF are both valid
   * under this definition.
   */
  public static boolean isStructurallyValidCodePoint(int cp) {
    // Negative values and anything above U+10FFFF are rejected along with surrogates, so every int
    // maps to a definite answer.
    return (cp>=0 &&
            ((cp < SUR_MIN) || (cp > SUR_MAX && cp <= CODE_PLANES_MAX)));
  }

  /**
   * Is {@code s} interchange valid, and thus appropriate for the
   * exchange of publicly interchanged text?
   *
   * <p>Text which is interchange valid must be
   * structurally valid, and in addition must not contain
   * C0 or C1 controls other than U+000A, U+000D, U+0009 and U+000C,
   * nor any noncharacters.
   */
  public static boolean isInterchangeValid(CharSequence s) {
    int ch;
    for (int i = 0, len = s.length(); i != len; ) {
      ch = s.charAt(i++);
      // DEL and the C1 range (U+007F..U+009F) take the else branch and fail the NBSP test below.
      if (ch <= TILDE) {
        if (ch >= SPACE || ch == NL || ch == CR || ch == HT ||
            ch == FF_CHARACTER) {
          continue;
        }
      } else {
        if (ch < SUR_MIN) {
          if (ch >= NBSP) continue;
        } else if (ch > SUR_MAX) {
          // This accepts U+E000..U+FDCF and U+FDF0..U+FFFD, which leaves out U+FDD0..U+FDEF,
          // U+FFFE and U+FFFF.
          if (ch < CJK_SPECIALS_START || (ch > CJK_SPECIALS_BIDI_END &&
                                          ch < SUPPLEMENTAL_FOO)) {
            continue;
          }
        } else {
          // For an unpaired surrogate this yields the surrogate unit itself, which is below
          // SUPPLEMENTAL_START. A lone high or low surrogate therefore falls through to false.
          int cp = Character.codePointAt(s,(i-1));
          // Masking with 0xFFFE catches the two last code points of every supplementary plane. For
          // example, U+1FFFE and U+10FFFF are rejected.
          if ((cp >= SUPPLEMENTAL_START) && ((cp & 0xFFFE) != SUPPLEMENTAL_FOO)) {
            i++; continue; // We may safely skip the trail surrogate
          }
        }
      }
      return false;
    }
    // No invalid code points are in the string so the result is true
    return true;
  }

  /**
   * Is the given code point valid for interchanged textual data?
   */
  public static boolean isInterchangeValidCodePoint(int cp) {
    // Negative values reach the final return false, because they fail every test in this branch.
    if (cp <= TILDE) {
      if (cp >= SPACE || cp == NL || cp == CR || cp == HT ||
          cp == FF_CHARACTER) return true;
    } else {
      if (cp < SUR_MIN) {
        return (cp >= NBSP);
      } else if (cp < CJK_SPECIALS_START) {
        return (cp > SUR_MAX);
      } else if ((cp <= CJK_SPECIALS_BIDI_END) ||
                 ((cp & 0xFFFE) == SUPPLEMENTAL_FOO)) {
        return false;
      } else {
        return (cp <= CODE_PLANES_MAX);
      }
    }
    return false;
  }

  /**
   * Returns a String that has all code points which are structurally
   * invalid in {@code s} replaced by U+FFFD.
   */
  public static String
                       coerceToStructurallyValid(String s) {
    return coerceToStructurallyValid(s,REPLACEMENT_CHARACTER);
  }

  /**
   * Returns a String that has all code points which are structurally
   * invalid in {@code s} replaced by the {@code sub} parameter.
   *
   * @param sub the code point to be substituted for any structurally
   * invalid code points.  Must be U+FFFD or be structurally valid.
   * @throws IllegalArgumentException if the {@code sub} code point is
   * neither U+FFFD nor structurally valid
   */
  public static String
                coerceToStructurallyValid(String s, int sub) {
    // When the input is already valid, the same instance is returned and nothing is copied.
    return (isStructurallyValid(s)) ?
           s : replaceStructurallyInvalid(s,sub);
  }

  /**
   * Returns a String that has all code points which are not interchange
   * valid in {@code s} replaced by U+FFFD.
   */
  public static String
                coerceToInterchangeValid(String s) {
    return coerceToInterchangeValid(s,REPLACEMENT_CHARACTER);
  }

  /**
   * Returns a String that has all code points which are not interchange
   * valid in {@code s} replaced by the {@code sub} parameter.
   *
   * @param sub the code point to be substituted for any code points
   * which are not interchange valid.  Must be U+FFFD or be interchange valid.
   * @throws IllegalArgumentException if the {@code sub} code point is
   * neither U+FFFD nor interchange valid
   */
  public static String
                coerceToInterchangeValid(String s, int sub) {
    return (isInterchangeValid(s)) ? s : replaceInterchangeInvalid(s,sub);
  }


  private static String replaceStructurallyInvalid(String s, int sub) {
    // U+FFFD is exempt from the check. Any other sub is checked even if s needs no replacement at
    // the point of failure.
    if (sub !=REPLACEMENT_CHARACTER) checkStructurallyValidCodePoint(sub);
    int len = s.length();
    StringBuilder sb = new StringBuilder(len);
    for (int i=0; i<len; i++) {
      char t = s.charAt(i);
      if (!isSurrogate(t)) {
        sb.append(t); // non-surrogate is easy
      } else if ((t <= SUR_END) && ((i+1)<len) &&
                 Character.isLowSurrogate(t=s.charAt(i+1))) {
        sb.append(s.charAt(i)).append(t);
        i++;
      } else {
        sb.appendCodePoint(sub); // unpaired / broken surrogate
      }
    }
    return sb.toString();
  }

  private static String replaceInterchangeInvalid(String s, int sub) {
    if (sub != REPLACEMENT_CHARACTER) checkInterchangeValidCodePoint(sub);
    int len=s.length();
    StringBuilder sb=new StringBuilder(len);
    // The index advances by the length of the code point just read, so a surrogate pair is
    // consumed as a unit. A rejected pair, such as U+1FFFF, yields a single sub.
    for (int i=0,cp; i<len; i+=Character.charCount(cp)) {
      char t;
      if (isInterchangeValidCodePoint(t=s.charAt(i))) {
        sb.append(t);
        // cp must be set here as well, because the loop step uses it.
        cp = t;
      } else { // Must do more work
        // An unpaired surrogate comes back as itself, so it is replaced and the index advances by
        // one.
        cp = Character.codePointAt(s,i);
        sb.appendCodePoint(isInterchangeValidCodePoint(cp) ? cp : sub);
      }
    }
    return sb.toString();
  }

  /**
   * Raises IllegalArgumentException if cp is not a structurally valid
   * code point.
   */
  private static void checkStructurallyValidCodePoint(int cp) {
    if (!isStructurallyValidCodePoint(cp)) {
      throw new IllegalArgumentException(
          "U+" + Integer.toHexString(cp) + " is not structurally valid.");
    }
  }

  /*
   * Raises IllegalArgumentException if cp is not an interchange
   * valid code point.
   */
  private static void checkInterchangeValidCodePoint(int cp) {
    if (!isInterchangeValidCodePoint(cp)) {
      throw new IllegalArgumentException(
          "U+" + Integer.toHexString(cp) + " is not interchange valid.");
    }
  }

  /**
   * Does {@code cp} have the UTF-16 surrogate property.
   */
  private static boolean isSurrogate(int cp) {
    return (cp >= SUR_MIN) && (cp <= SUR_MAX);
  }

  private static final int SPACE = 0x20;
  private static final int NL = 0x0A;
  private static final int CR = 0x0D;
  private static final int HT = 0x09;
  private static final int FF_CHARACTER = 0x0C;
  private static final int NBSP = 0xA0;
  private static final int TILDE = 0x7E;
  private static final int SUR_MIN = 0xD800;
  private static final int SUR_MAX = 0xDFFF;
  /**
   * 0xDFFF - 0x400 + 1 = 0xDC00 is the first low surrogate, so SUR_END is 0xDBFF, the last high
   * surrogate.
   */
  private static final int SUR2_MIN = SUR_MAX - 0x400 + 1;
  private static final int SUR_END = SUR2_MIN - 1;
  private static final int SUPPLEMENTAL_START = 0x10000;
  private static final int SUPPLEMENTAL_FOO = 0xFFFE;
  private static final int CODE_PLANES_MAX = 0x10FFFF;
  private static final int CJK_SPECIALS_START = 0xFDD0;
  private static final int CJK_SPECIALS_BIDI_END = 0xFDEF;
}
