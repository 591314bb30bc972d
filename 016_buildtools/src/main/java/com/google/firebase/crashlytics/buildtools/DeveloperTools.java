/*
 * Keeps static, process-wide state for a command-line build tool: a data folder under the user's
 * home, a shared logger and a shared WebApi client. The static initializer checks that the data
 * folder exists before anything else runs, and it installs a console logger and two lookup tables.
 * Both entry points run processArgsInternal. That method installs a fresh WebApi, applies
 * log-level flags and passes the parsed properties to processProperties. processProperties
 * requires at least one recognized command key, stamps tool identity, OS and user agent onto the
 * shared client, and then checks command keys in a fixed order where the first match wins.
 */
package com.google.firebase.crashlytics.buildtools;

import com.google.common.collect.ImmutableSet;
import com.google.firebase.crashlytics.buildtools.api.RestfulWebApi;
import com.google.firebase.crashlytics.buildtools.api.WebApi;
import com.google.firebase.crashlytics.buildtools.api.net.proxy.DefaultProxyFactory;
import com.google.firebase.crashlytics.buildtools.exception.PluginException;
import com.google.firebase.crashlytics.buildtools.log.ConsoleLogger;
import com.google.firebase.crashlytics.buildtools.log.CrashlyticsLogger;
import com.google.firebase.crashlytics.buildtools.ndk.internal.CodeMappingException;
import com.google.firebase.crashlytics.buildtools.utils.PropertiesUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.cli.Options;

public class DeveloperTools {
  public static final String CRASHLYTICS_JAR = "crashlytics.jar";
  /**
   * Static initializers run in textual order, so this value is ready before the static block below
   * checks and creates the folder.
   */
  public static final File CRASHLYTICS_DATA_ROOT = getAppDataFolder();
  public static final String DEVELOPER_TOOLS_ROOT = "com.crashlytics.tools";
  public static final File CRASHLYTICS_PROJECTS_ROOT = new File(CRASHLYTICS_DATA_ROOT, "com.crashlytics.tools");
  public static final String CRASHLYTICS_HALTED = "Crashlytics halted compilation because it ";
  private static final String CRASHLYTICS_FAILED_DEOBS_UPLOAD_REASON = "had a problem uploading the deobs file. Please check network connectivity and try again.";
  public static final String STANDARD_LOGGER = "log4j.standard.properties";
  public static final String COMMAND_LINE_LOGGER = "log4j.commandline.properties";
  public static final String LOG_FILE_NAME = "crashlytics.log";
  /**
   * Set to an INFO-level console logger in the static block, so the log helpers work without prior
   * setup; setLogger replaces it for the whole process.
   */
  private static CrashlyticsLogger logger;
  protected static final String BASE_API_URL_PROP = "crashlytics.webApiUrl";
  protected static final String CODEMAPPING_API_URL_PROP = "crashlytics.cmApiUrl";
  public static final String DEFAULT_PATH = ".";
  public static final String TOOL_ID_ANT = "com.crashlytics.tools.ant";
  public static final String TOOL_ID_MAVEN = "com.crashlytics.crashlytics-maven";
  public static final String TOOL_ID_GRADLE = "com.crashlytics.tools.gradle.crashlytics-gradle";
  private static final String USER_AGENT_FORMAT = "Crashlytics %s Plugin for";
  /**
   * Maps the three tool IDs above to the short names that generateUserAgent puts into the user
   * agent.
   */
  private static Map<String, String> _toolIdToName;
  /**
   * processProperties rejects the arguments unless at least one of these keys is present.
   */
  private static String[] VALID_COMMANDS;

  /**
   * os.name is upper-cased, so any casing of "mac" selects the caches subfolder; every other OS
   * gets a hidden folder, both under user.home.
   */
  private static File getAppDataFolder() {
    String os = System.getProperty("os.name").toUpperCase();
    String dataFile = os.contains("MAC") ? "Library/Caches/com.crashlytics" : ".crashlytics";
    return new File(System.getProperty("user.home"), dataFile);
  }

  /**
   * Returns null until setWebApi has run; processArgsInternal sets it before processProperties
   * reads it.
   */
  public static WebApi getWebApi() {
    return sharedWebApi;
  }

  /**
   * The api must be non-null because its base URL is read first; a non-default host only produces
   * a warning, so custom endpoints show up in the output.
   */
  public static void setWebApi(WebApi api) {
    if(!"https://api.crashlytics.com".equals(api.getBaseApiUrl())) {
      logW("Crashlytics API host: " + api.getBaseApiUrl(), null);
    }

    sharedWebApi = api;
  }

  public static WebApi createWebApi() {
    return createWebApi(RestfulWebApi.AuthType.NONE);
  }

  /**
   * The system properties named by BASE_API_URL_PROP and CODEMAPPING_API_URL_PROP override the two
   * default endpoints, and each call builds a new proxy factory.
   */
  public static WebApi createWebApi(RestfulWebApi.AuthType authType) {
    String baseApiUrl = System.getProperty("crashlytics.webApiUrl", "https://api.crashlytics.com");
    String codeMappingApiUrl = System.getProperty("crashlytics.cmApiUrl", "https://cm.crashlytics.com");
    return new RestfulWebApi(baseApiUrl, codeMappingApiUrl, authType, new DefaultProxyFactory());
  }

  public static void setLogger(CrashlyticsLogger newLogger) {
    logger = newLogger;
  }

  static CrashlyticsLogger getLogger() {
    return logger;
  }

  public static void logD(String msg) {
    logger.logD(msg);
  }

  public static void logI(String msg) {
    logger.logI(msg);
  }

  public static void logW(String msg, Throwable t) {
    logger.logW(msg, t);
  }

  public static void logE(String msg, Throwable t) {
    logger.logE(msg, t);
  }

  public static void logStackW(String msg) {
    logW(msg + "\n" + currentStackAsString(3), null);
  }

  public static void logStackE(String msg) {
    logE(msg + "\n" + currentStackAsString(3), null);
  }

  /**
   * Frame 0 is normally getStackTrace and frame 1 this helper, so a start index of 3 also skips
   * the logStack wrapper and begins at the wrapper's caller; each frame goes on its own
   * tab-indented line.
   */
  private static StringBuffer currentStackAsString(int frameStartIndex) {
    StackTraceElement[] trace = Thread.currentThread().getStackTrace();
    StringBuffer sb = new StringBuffer();

    for(int i = frameStartIndex; i < trace.length; ++i) {
      sb.append("\t" + trace[i] + "\n");
    }

    return sb;
  }

  /**
   * Used from the command line: any failure is logged with its stack and the JVM exits with status
   * 1.
   */
  public static void main(String[] args) {
    try {
      processArgsInternal(args);
    } catch (Exception e) {
      logE(e.getMessage(), e);
      System.exit(1);
    }

  }

  /**
   * Used inside a build: instead of exiting the JVM, failures are rethrown as PluginException so
   * the host build fails.
   */
  public static void gradleMain(String[] args) {
    try {
      processArgsInternal(args);
    } catch (Exception e) {
      throw new PluginException(e.getMessage(), e);
    }
  }

  private static void processArgsInternal(String[] args) throws CodeMappingException, IOException {
    Options options = CrashlyticsOptions.createOptions();
    // Each call replaces any earlier client, and processProperties later stamps tool details onto
    // this one.
    setWebApi(createWebApi());
    Properties properties = PropertiesUtils.processArgs(DeveloperTools.class.getName(), args, options);
    if(properties != null) {
      if(properties.containsKey("quiet")) {
        logger.setLevel(CrashlyticsLogger.Level.ERROR);
      }

      // Checked after quiet, so passing both flags leaves the level at DEBUG.
      if(properties.containsKey("verbose")) {
        logger.setLevel(CrashlyticsLogger.Level.DEBUG);
      }

      processProperties(properties);
    }
  }

  private static void processProperties(Properties properties) throws CodeMappingException, IOException {
    boolean hasValidCommand = false;
    // The password's value is left out of the debug dump of the arguments.
    Set<String> keysToSkip = ImmutableSet.of("fabricPassword");
    logD("Invoked Crashlytics Developer Tools with arguments: " + PropertiesUtils.toString(properties, keysToSkip).replaceAll("\n", "\n\t"));
    // The loop visits every command key and ORs the results, so the flag ends up true if any one
    // of them is present.
    for(String validCommand : VALID_COMMANDS) {
      hasValidCommand |= properties.containsKey(validCommand);
    }

    if(!hasValidCommand) {
      throw new IllegalArgumentException("Required argument(s) missing. Use \'-help\' for valid arguments.");
    } else {
      String toolId;
      String toolVersion;
      // Both keys must be given; otherwise both values come from this package's jar manifest, and
      // either can be null when the manifest lacks the entry.
      if(properties.containsKey("tool") && properties.containsKey("version")) {
        toolId = properties.getProperty("tool");
        toolVersion = properties.getProperty("version");
      } else {
        Package packageInfo = DeveloperTools.class.getPackage();
        toolId = packageInfo.getImplementationTitle();
        toolVersion = packageInfo.getImplementationVersion();
      }

      String osName = System.getProperty("os.name");
      sharedWebApi.setToolId(toolId);
      sharedWebApi.setToolVersion(toolVersion);
      sharedWebApi.setOperatingSystem(osName);
      sharedWebApi.setUserAgent(generateUserAgent(toolId, toolVersion, osName));
      // Boolean.valueOf on a missing enableNDK yields false, so this branch only matches when NDK
      // is not enabled; with NDK enabled, resolveDependencies falls through to the later checks.
      if(properties.containsKey("resolveDependencies") && !Boolean.valueOf(properties.getProperty("enableNDK")).booleanValue()) {
        throw new UnsupportedOperationException("resolveDependencies");
      } else if(properties.containsKey("uploadNativeSymbols")) {
        throw new UnsupportedOperationException("uploadNativeSymbols");
      } else if(properties.containsKey("onboard")) {
        throw new UnsupportedOperationException("onboard");
      } else if(properties.containsKey("resourceCheck")) {
        throw new UnsupportedOperationException("resourceCheck");
      } else if(properties.containsKey("generateResourceFile")) {
        throw new UnsupportedOperationException("generateResourceFile");
      } else if(properties.containsKey("cleanupResourceFile")) {
        throw new UnsupportedOperationException("cleanupResourceFile");
      } else if(properties.containsKey("obfuscating") && properties.containsKey("storeDeobs")) {
        throw new UnsupportedOperationException("storeDeobs");
      } else if(properties.containsKey("uploadDeobs")) {
        throw new UnsupportedOperationException("uploadDeobs");
      } else if(properties.containsKey("uploadDist")) {
        throw new UnsupportedOperationException("uploadDist");
      } else if(properties.containsKey("buildEvent")) {
        throw new UnsupportedOperationException("buildEvent");
      } else if(Boolean.valueOf(properties.getProperty("enableNDK")).booleanValue()) {
        throw new UnsupportedOperationException("enableNDK");
      }
    }
  }

  /**
   * For the Gradle tool ID with version "1.2" on "Linux", this gives "Crashlytics Gradle Plugin
   * for Linux/1.2"; an unknown ID "x" gives "x Linux/1.2".
   */
  static String generateUserAgent(String toolId, String toolVersion, String osName) {
    String toolName = _toolIdToName.get(toolId);
    toolName = toolName != null?String.format("Crashlytics %s Plugin for", toolName):toolId;
    return toolName + " " + osName + "/" + toolVersion;
  }

  public static String getPluginName() {
    return "Fabric";
  }

  public static String getPropertiesFileName() {
    return "fabric.properties";
  }

  public static String getSupportEmail() {
    return "support@plugin-help.example";
  }

  static {
    // A regular file at the data path aborts class loading. mkdir creates no missing parents, so a
    // missing parent folder aborts it too; the logger and tables are set only after this check
    // passes.
    if(CRASHLYTICS_DATA_ROOT.isFile()) {
      throw new RuntimeException("Crashlytics data directory at " + CRASHLYTICS_DATA_ROOT.getAbsolutePath() + " is not a directory");
    } else if(!CRASHLYTICS_DATA_ROOT.exists() && !CRASHLYTICS_DATA_ROOT.mkdir()) {
      throw new RuntimeException("Crashlytics data directory at " + CRASHLYTICS_DATA_ROOT.getAbsolutePath() + " could not be created.");
    } else {
      logger = new ConsoleLogger(CrashlyticsLogger.Level.INFO);
      // Double-brace initialization: an anonymous HashMap subclass fills itself in its instance
      // initializer.
      _toolIdToName = new HashMap<String, String>() {
        {
          this.put("com.crashlytics.tools.ant", "Ant");
          this.put("com.crashlytics.crashlytics-maven", "Maven");
          this.put("com.crashlytics.tools.gradle.crashlytics-gradle", "Gradle");
        }
      };
      VALID_COMMANDS = new String[]{"generateResourceFile", "cleanupResourceFile", "storeDeobs", "uploadDeobs", "uploadDist", "generateCSyms", "cacheCSyms", "uploadCSyms", "uploadNativeSymbols", "resolveDependencies", "checkForUpdates", "onboard"};
    }
  }

  public static final String LOCAL_DATA_SUBDIR = ".data";
  private static WebApi sharedWebApi;
}
