package com.google.common.flags.ext;

import com.google.common.base.CharMatcher;
import com.google.common.base.Converter;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Multimap;
import com.google.common.flags.InvalidFlagValueException;

import java.util.LinkedHashMap;
import java.util.Map;

/** Utility functions for parsing map flags. */
final class MapUtils {

  private MapUtils() {
  }

  /**
   * Parses and populates a Map.
   *
   * @param str the string to parse
   * @param keyConverter a function to convert from strings to keys
   * @param valueConverter a function to convert from strings to values
   * @param entrySeparator a character used to separate map entries
   * @param keyValueSeparator a character used to separate map keys from values
   * @param overwriteDuplicateKeys let later entries replace earlier ones with the same key;
   *     otherwise throw if there are duplicate map keys
   */
  static <K, V> ImmutableMap<K, V> parseMap(
      String str,
      Converter<String, K> keyConverter,
      Converter<String, V> valueConverter,
      char entrySeparator,
      char keyValueSeparator,
      boolean overwriteDuplicateKeys)
          throws InvalidFlagValueException {
    // Null input or converters fail fast here. Separators are single characters, so
    // multi-character delimiters cannot be expressed.
    Preconditions.checkNotNull(str);
    Preconditions.checkNotNull(keyConverter);
    Preconditions.checkNotNull(valueConverter);
    Map<K, V> map = new LinkedHashMap<>();
    // An empty or all-whitespace string yields an empty map. Without this check, splitting ""
    // gives one empty entry, which has no key/value separator and would throw.
    if (!CharMatcher.whitespace().matchesAllOf(str)) {
      // Empty pieces are kept, so a trailing separator as in "a=1," produces an empty entry that
      // fails the syntax check below.
      for (String entry : Splitter.on(entrySeparator).split(str)) {
        // Only the first key/value separator splits the entry, so "a=b=c" gives key "a" and value
        // "b=c".
        int index = entry.indexOf(keyValueSeparator);
        if (index == -1) {
          throw new InvalidFlagValueException("Invalid map entry syntax " + entry);
        }
        String keyStr = CharMatcher.whitespace().trimFrom(entry.substring(0, index));
        K key = convertKey(keyStr, keyConverter);
        // The check uses the converted key, so two spellings the converter maps to equal keys
        // count as duplicates. It runs before the value is converted, so a duplicate is reported
        // even if its value is bad.
        if (!overwriteDuplicateKeys && map.containsKey(key)) {
          throw new InvalidFlagValueException(
              String.format("Duplicate map key '%s' in '%s'", keyStr, str));
        }
        String valStr = CharMatcher.whitespace().trimFrom(entry.substring(index + 1));
        V value = convertValue(keyStr, valStr, valueConverter);
        // When overwriting, the key keeps the position of its first occurrence in the
        // LinkedHashMap, so the result follows first-appearance order.
        map.put(key, value);
      }
    }
    return ImmutableMap.copyOf(map);
  }

  /**
   * Parses and populates a setmultimap. The multimap will only contain unique values.
   *
   * @param str the string to parse
   * @param keyConverter a function to convert from strings to keys
   * @param valueConverter a function to convert from strings to values
   * @param entrySeparator a character used to separate map entries
   * @param keyValueSeparator a character used to separate map keys from values
   * @param valueSeparator a separator character for multiple values
   * @param overwriteDuplicateKeys let later entries replace earlier ones with the same key;
   *     otherwise throw if there are duplicate map keys
   */
  static <K, V> ImmutableSetMultimap<K, V> parseSetMultimap(
      String str,
      Converter<String, K> keyConverter,
      Converter<String, V> valueConverter,
      char entrySeparator,
      char keyValueSeparator,
      char valueSeparator,
      boolean overwriteDuplicateKeys)
          throws InvalidFlagValueException {
    // Duplicate keys are handled in the list form first. The set copy then only collapses repeated
    // values under one key, so "a=1|1" yields a single value.
    return ImmutableSetMultimap.copyOf(
        parseListMultimap(
            str,
            keyConverter,
            valueConverter,
            entrySeparator,
            keyValueSeparator,
            valueSeparator,
            overwriteDuplicateKeys));
  }

  /**
   * Parses and populates a listmultimap.
   *
   * @param str the string to parse
   * @param keyConverter a function to convert from strings to keys
   * @param valueConverter a function to convert from strings to values
   * @param entrySeparator a character used to separate map entries
   * @param keyValueSeparator a character used to separate map keys from values
   * @param valueSeparator a separator character for multiple values
   * @param overwriteDuplicateKeys let later entries replace earlier ones with the same key;
   *     otherwise throw if there are duplicate keys
   */
  static <K, V> ImmutableListMultimap<K, V> parseListMultimap(
      String str,
      Converter<String, K> keyConverter,
      Converter<String, V> valueConverter,
      char entrySeparator,
      char keyValueSeparator,
      char valueSeparator,
      boolean overwriteDuplicateKeys)
          throws InvalidFlagValueException {
    Preconditions.checkNotNull(str);
    Preconditions.checkNotNull(keyConverter);
    Preconditions.checkNotNull(valueConverter);
    Multimap<K, V> multimap = ArrayListMultimap.create();
    if (!CharMatcher.whitespace().matchesAllOf(str)) {
      // Predeclare the value splitter to avoid spinning up a new one for each entry.
      Splitter valueSplitter = Splitter.on(valueSeparator);
      for (String entry : Splitter.on(entrySeparator).split(str)) {
        int index = entry.indexOf(keyValueSeparator);
        if (index == -1) {
          throw new InvalidFlagValueException("Invalid map entry syntax " + entry);
        }
        String keyStr = CharMatcher.whitespace().trimFrom(entry.substring(0, index));
        K key = convertKey(keyStr, keyConverter);
        // Every key already seen holds at least one value, since splitting an empty value string
        // still yields one empty piece. So containsKey detects any earlier entry.
        if (!overwriteDuplicateKeys && multimap.containsKey(key)) {
          throw new InvalidFlagValueException(
              String.format("Duplicate map key '%s' in '%s'", keyStr, str));
        }
        // A later entry for the same key replaces the earlier values.
        multimap.removeAll(key);

        String allValStr = CharMatcher.whitespace().trimFrom(entry.substring(index + 1));
        // Empty pieces reach the converter as "", so "a=1||2" converts three values. Pieces are
        // trimmed with String.trim, which cuts control characters and spaces, unlike
        // CharMatcher.whitespace above.
        for (String valStr : valueSplitter.split(allValStr)) {
          multimap.put(key, convertValue(keyStr, valStr.trim(), valueConverter));
        }
      }
    }
    return ImmutableListMultimap.copyOf(multimap);
  }

  /**
   * Any exception from the converter, unchecked ones included, is rethrown as
   * InvalidFlagValueException with the original as cause.
   */
  private static <K> K convertKey(String keyStr, Converter<String, K> keyConverter)
      throws InvalidFlagValueException {
    try {
      return keyConverter.convert(keyStr);
    } catch (Exception e) {
      throw new InvalidFlagValueException(String.format("Error parsing map key '%s'", keyStr), e);
    }
  }

  /**
   * keyStr is used only in the error message.
   */
  private static <V> V convertValue(
      String keyStr, String valStr, Converter<String, V> valueConverter)
          throws InvalidFlagValueException {
    try {
      return valueConverter.convert(valStr);
    } catch (Exception e) {
      throw new InvalidFlagValueException(
          String.format("Error parsing map value '%s' for key '%s'", valStr, keyStr), e);
    }
  }
}
