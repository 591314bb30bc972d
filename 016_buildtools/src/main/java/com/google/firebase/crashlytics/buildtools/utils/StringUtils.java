/*
 * Static string helpers for capitalizing, null-safe comparison, whitespace checks, tab indenting,
 * comma splitting and logging a detected line separator.
 */
package com.google.firebase.crashlytics.buildtools.utils;

import com.google.common.base.Function;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.firebase.crashlytics.buildtools.DeveloperTools;

import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {
	private static final Pattern PATTERN_WHITESPACE = Pattern.compile("\\A\\s*\\Z");
	
	/**
	 * Null or empty input is returned as is; otherwise only the first character is title-cased, so
	 * "debug" becomes "Debug".
	 */
	public static String capitalize(String s) {
		int strLen;
	    if (s == null || (strLen = s.length()) == 0) {
	        return s;
	    }

	    char firstChar = s.charAt(0);
	    if (Character.isTitleCase(firstChar)) {
	    	// already capitalized
	        return s;
	    }

	    return new StringBuilder(strLen)
	        .append(Character.toTitleCase(firstChar))
	        .append(s.substring(1))
	        .toString();
	}


	/**
	 * Comparing by reference first makes two nulls equal, and exactly one null unequal.
	 */
	public static boolean equals(String expected, String actual) {
		if(expected == actual) {
			return true;
		}
		else if(expected == null || actual == null) {
			return false;
		}
		else {
			return expected.equals(actual);
		}
	}
	
	/**
	 * Matches empty or all-whitespace text; a null argument throws NullPointerException from
	 * Pattern.matcher.
	 */
	public static boolean isWhitespace(String str) {
		return PATTERN_WHITESPACE.matcher(str).matches();
	}

	/**
	 * Indents the first line and every line after a "\n" by the same number of tabs: with 1,
	 * "a\nb" becomes "\ta\n\tb".
	 */
	public static Function<String, String> tabAppender(final int numTabs) {
		return new Function<String, String>() {
			public String apply(String s) {
				return Strings.repeat("\t", numTabs) + s.replace("\n", "\n" + Strings.repeat("\t", numTabs));
			}
		};
	}
	
	public static List<String> extractTrimmedStringsFromCommaDelimitedValue(String value) {
		// Pieces are trimmed before empty ones are dropped, so " a, ,b ," gives [a, b].
		return Splitter.on(",").omitEmptyStrings().trimResults().splitToList(value);
	}
	
	/**
	 * Only logs a debug label for the separator and returns the input unchanged, so it can wrap a
	 * value inline.
	 */
	public static String logLineSeparator(String lineSep) {	
    	if (lineSep.equals("\r")) {
        	DeveloperTools.logD("Crashlytics identified line separator: r (Mac 9 and below)");
        } else if (lineSep.equals("\r\n")) {
        	DeveloperTools.logD("Crashlytics identified line separator: rn (Windows)");
        } else if (lineSep.equals("\n\r")) {
        	DeveloperTools.logD("Crashlytics identified line separator: nr (Unexpected)");
        } else if (lineSep.equals("\n")) {
        	DeveloperTools.logD("Crashlytics identified line separator: n (Unix)");
        } else {
        	DeveloperTools.logD("Crashlytics identified line separator: [" + lineSep + "] (Unknown)");
        }
    	return lineSep;
    }
}
