package com.google.common.flags.ext;

import com.google.common.base.Converter;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.flags.Flag;
import com.google.common.flags.InvalidFlagValueException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A flag whose value is a map of things.
 *
 * If a default value is defined, it is the flag's value until command-line arguments replace it.
 * If no default value is defined, the flag's value starts out as an empty map. Consumers of the
 * flag are always presented with an immutable Map view of the flag value: Modification must be
 * done via the command line.
 *
 * A MapFlag is built starting from {@link #map()}, like so:
 *                    MapFlag.map().withEntrySeparator(',').withKeyValueSeparator('=')
 *
 * Once constructed, a MapFlag can be parsed from a String, so "key1=value1,key2=value2" will be
 * transformed into a Map with two entries "key1" -> "value1" and "key2" -> "value2".
 */
public class MapFlag<K, V> extends Flag<Map<K, V>> {
  /**
   * The identity converter leaves String keys and values as they are.
   */
  private static final Converter<String, String> STRING_CONVERTER = Converter.identity();

  private static final char DEFAULT_ENTRY_SEPARATOR = ',';
  private static final char DEFAULT_KEY_VALUE_SEPARATOR = '=';
  private static final boolean DEFAULT_OVERWRITE_DUPLICATE_KEYS = false;
  private static final boolean DEFAULT_COLLECT_ENTRIES = false;

  private final Converter<String, K> keyConverter;
  private final Converter<String, V> valueConverter;
  private final char entrySeparator;
  private final char keyValueSeparator;
  private final boolean overwriteDuplicateKeys;
  private final boolean collectEntries;
  /**
   * This is a mutable accumulator that every parse writes into. parse returns an unmodifiable view
   * of this same map, so a value returned earlier shows the entries of later parses. Each builder
   * method creates a new flag with its own empty map.
   */
  private final Map<K, V> result = new LinkedHashMap<K, V>();


  /**
   * The flag factory method. Allocates a new {@link MapFlag} which can be modified
   * using the following builder-style methods. This flag has the following properties by default:
   * String keys, String values, comma separator between entries (',') and key-value pairs separator
   * ('='), that rejects duplicate keys, and does not accumulate values over multiple flag
   * definitions. The pair and key-value separators *SHOULD* be customized.
   *
   * <p>For example to parse flag values such as "k1::v1;k2::v2" modify the pair and key-value
   * separator: {@code map().withEntrySeparator(';').withKeyValueSeparator(':')}.
   *
   * <p>This flag returns an *unmodifiable* {@link Map} view of the flag's value.
   */
  public static MapFlag<String, String> map() {
    return new MapFlag<>(STRING_CONVERTER, STRING_CONVERTER,
        DEFAULT_ENTRY_SEPARATOR, DEFAULT_KEY_VALUE_SEPARATOR, false, false);
  }

  /**
   * Sets the parser used to deserialize map keys from string.
   */
  public <T> MapFlag<T, V> withKeyParser(Converter<String, T> converter) {
    return new MapFlag<T, V>(converter, valueConverter, entrySeparator, keyValueSeparator,
        overwriteDuplicateKeys, collectEntries);
  }

  /**
   * Sets the parser used to deserialize map values from string.
   */
  public <T> MapFlag<K, T> withValueParser(Converter<String, T> converter) {
    return new MapFlag<K, T>(keyConverter, converter, entrySeparator, keyValueSeparator,
        overwriteDuplicateKeys, collectEntries);
  }

  /**
   * Sets the character used &quot;inbetween&quot; entries.
   *
   * <p>By default ',' is used. Note that it's unwise to use entries separators that are
   * similar to the key-value separator. For example entries with angular-brackets and the
   * key-value separator is colon: '>' and ':'
   */
  public MapFlag<K, V> withEntrySeparator(char entrySeparator) {
    return new MapFlag<K, V>(keyConverter, valueConverter, entrySeparator, keyValueSeparator,
        overwriteDuplicateKeys, collectEntries);
  }

  /** Sets the character used to separate key & values.
   *
   * <p>By default '=' is used. Note that it's unwise to use entries separators that are
   * similar to the key-value separator. For example entries with angular-brackets and the
   * key-value separator is colon: '>' and ':'
   */
  public MapFlag<K, V> withKeyValueSeparator(char keyValueSeparator) {
    return new MapFlag<K, V>(keyConverter, valueConverter, entrySeparator, keyValueSeparator,
        overwriteDuplicateKeys, collectEntries);
  }

  /**
   * Sets the flag to allow overwriting of existing keys.
   *
   * <p>By default keys can only be written once.
   */
  public MapFlag<K, V> overwriteDuplicateKeys() {
    return new MapFlag<K, V>(keyConverter, valueConverter, entrySeparator, keyValueSeparator,
        true, collectEntries);
  }

  /**
   * Sets the flag to accumulate entries from subsequent flag definitions.
   *
   * <p>By default only the last flag definition is used.
   */
  public MapFlag<K, V> collectEntries() {
    return new MapFlag<K, V>(keyConverter, valueConverter, entrySeparator, keyValueSeparator,
        overwriteDuplicateKeys, true);
  }

  /**
   * Specify a map to use as the default for this flag.
   *
   * <p>Note that this is a shallow copy of the specified map. The constructor for the flag also
   * prevents mutation of the map by wrapping in ImmutableMap. This allows multiple flags with the
   * same default to be used without intermingling.
   */
  public Flag<Map<K, V>> withDefault(Map<K, V> defaultValue) {
    return new MapFlag<K, V>(keyConverter, valueConverter, entrySeparator, keyValueSeparator,
        overwriteDuplicateKeys, collectEntries, defaultValue);
  }

  /** Specify the default for this flag as a string in the flag's own syntax. */
  public Flag<Map<K, V>> withDefault(String defaultValue) {
    try {
      // This runs parse on this flag instance, which also fills its result. The parsed map is
      // copied by the constructor, so the new flag's default does not alias it.
      return new MapFlag<K, V>(keyConverter, valueConverter, entrySeparator, keyValueSeparator,
          overwriteDuplicateKeys, collectEntries, parse(defaultValue));
    } catch (InvalidFlagValueException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Constructor for a map flag with a default value.
   */
  protected MapFlag(Converter<String, K> keyConverter,
      Converter<String, V> valueConverter,
      char entrySeparator, char keyValueSeparator,
      boolean overwriteDuplicateKeys, boolean collectEntries,
      Map<K, V> defaultValue) {
    // The copy keeps later changes to the caller's map out of the default. ImmutableMap also
    // rejects null keys and values.
    super(ImmutableMap.copyOf(Preconditions.checkNotNull(defaultValue)));
    this.keyConverter = Preconditions.checkNotNull(keyConverter);
    this.valueConverter = Preconditions.checkNotNull(valueConverter);
    this.entrySeparator = entrySeparator;
    this.keyValueSeparator = keyValueSeparator;
    this.overwriteDuplicateKeys = overwriteDuplicateKeys;
    this.collectEntries = collectEntries;
  }

  /**
   * Constructor for a map flag with no default value.
   */
  protected MapFlag(Converter<String, K> keyConverter,
      Converter<String, V> valueConverter,
      char entrySeparator, char keyValueSeparator,
      boolean overwriteDuplicateKeys, boolean collectEntries) {
    this(keyConverter, valueConverter, entrySeparator, keyValueSeparator,
        overwriteDuplicateKeys, collectEntries, Collections.<K, V>emptyMap());
  }

  /**
   * Constructor for a map flag with no default value, that neither collects entries nor allows
   * overwriting duplicates.
   */
  protected MapFlag(Converter<String, K> keyConverter,
      Converter<String, V> valueConverter,
      char entrySeparator, char keyValueSeparator) {
    this(keyConverter, valueConverter, entrySeparator, keyValueSeparator,
        false, false, Collections.<K, V>emptyMap());
  }

  @Override protected Map<K, V> parse(String text) throws InvalidFlagValueException {
    // Without collectEntries, each parse starts from empty, so only the last definition counts.
    if (!collectEntries) {
      result.clear();
    }
    Map<K, V> newEntries = MapUtils.parseMap(text, keyConverter, valueConverter, entrySeparator,
        keyValueSeparator, overwriteDuplicateKeys);
    // Last one wins behavior for normal maps, so there's no need to check for overwritten
    // keys elsewhere. But user wants to know if they're overwriting during accumulation.
    if (!overwriteDuplicateKeys) {
      // When entries are not collected, result was just cleared, so this only finds keys already
      // collected by earlier parses. The check happens before putAll, so rejected text adds
      // nothing.
      for (K newKey : newEntries.keySet()) {
        if (result.containsKey(newKey)) {
          throw new InvalidFlagValueException(String.format(
              "Duplicate map key '%s' in '%s'", newKey.toString(), text));
        }
      }
    }
    // When overwriting is allowed, later values replace earlier ones, but a replaced key keeps its
    // first insertion position.
    result.putAll(newEntries);
    return Collections.unmodifiableMap(result);
  }

  /** Utility for creating command-lines */
  @Override protected String parsableStringValue(Map<K, V> value) {
    // Each entry is written back with the reverse converters and the same separators. For example,
    // {a=1, b=2} becomes "a=1,b=2".
    return FluentIterable.from(value.entrySet())
        .transform(
            new Function<Map.Entry<K, V>, String>() {
              @Override
              public String apply(Map.Entry<K, V> from) {
                return keyConverter.reverse().convert(from.getKey())
                    + keyValueSeparator
                    + valueConverter.reverse().convert(from.getValue());
              }
            })
        .join(Joiner.on(entrySeparator));
  }

  /**
   * Also clears the entries accumulated by parsing.
   */
  @Override public void resetForTest() {
    // The accumulated entries must be cleared as well, or collected values would survive the
    // reset.
    super.resetForTest();
    result.clear();
  }

  /** See javadoc on MapFlag.map() */
  public static final class MapFlagFactory {
    /**
     * Returns a map flag whose keys and values are Strings, with entries separated by {@code ,}
     * and keys separated from values by {@code =}, using the given default.
     */
    public static Flag<Map<String, String>> value(
        Map<String, String> defaultValue) {
      return MapFlag.map()
          .withEntrySeparator(',')
          .withKeyValueSeparator('=')
          .withDefault(defaultValue);
    }

    /**
     * Parses a map flag from a string where the keys and values are Strings. For example,
     * {@code k1=v1,k2=v2} results in a map with the keys {@code k1} and {@code k2} that map
     * to {@code v1} and {@code v2}, respectively.
     */
    public static Map<String, String> valueOf(String str) {
      // Invalid text surfaces here as IllegalArgumentException from withDefault, not as
      // InvalidFlagValueException.
      return MapFlag.map()
          .withEntrySeparator(',')
          .withKeyValueSeparator('=')
          .withDefault(str)
          .get();
    }

    private MapFlagFactory() {}
  }
}
