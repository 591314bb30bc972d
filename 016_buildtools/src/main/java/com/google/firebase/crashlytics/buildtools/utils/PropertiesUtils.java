package com.google.firebase.crashlytics.buildtools.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class PropertiesUtils {
  /**
   * Parses args against options into one property per option given, keyed by the option's name; an
   * option given without a value maps to "true". With -help it prints the usage under toolName and
   * returns null. Invalid arguments raise IllegalArgumentException.
   */
  public static Properties processArgs(String toolName, String[] args, Options options) {
    CommandLine line;
    try {
      line = new DefaultParser().parse(options, args);
    } catch (ParseException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
    if (line.hasOption("help")) {
      new HelpFormatter().printHelp(toolName, options);
      return null;
    }
    Properties properties = new Properties();
    for (Option option : line.getOptions()) {
      properties.setProperty(option.getOpt(), option.getValue() != null ? option.getValue() : "true");
    }
    return properties;
  }

  /** One "key=value" line per property in key order, leaving out keysToSkip. */
  public static String toString(Properties properties, Set<String> keysToSkip) {
    StringBuilder sb = new StringBuilder();
    for (String key : new TreeSet<>(properties.stringPropertyNames())) {
      if (!keysToSkip.contains(key)) {
        sb.append(sb.length() > 0 ? "\n" : "").append(key).append('=').append(properties.getProperty(key));
      }
    }
    return sb.toString();
  }

  /** Writes properties into file, keeping the entries it already holds, under the given comment. */
  public static void injectPropertyInFile(File file, Properties properties, String comment) throws IOException {
    Properties merged = new Properties();
    if (file.exists()) {
      try (InputStream in = new FileInputStream(file)) {
        merged.load(in);
      }
    }
    merged.putAll(properties);
    try (OutputStream out = new FileOutputStream(file)) {
      merged.store(out, comment);
    }
  }
}
