/*
 * Checks the parts of rules API requests: ruleset presence, ruleset names, source size, empty test
 * source, release references and test-case contents. Every check goes through the injected
 * Validator, whose failures surface as ValidationException and end the method at the first broken
 * rule. The class keeps no state besides that Validator, so its public checks are independent and
 * can be called in any order. Most log a start and a completion line at fine level, tagged with
 * the trace ID from LoggingUtils.
 */
package com.google.firebase.rules.utils;

import com.google.common.flogger.GoogleLogger;
import com.google.firebase.rules.runtime.utils.PathUtils;
import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.ListReleasesResponseOrBuilder;
import com.google.firebase.rules.v1.Ruleset;
import com.google.firebase.rules.v1.Source;
import com.google.firebase.rules.v1.TestCase;
import com.google.firebase.rules.validations.FirebaseRulesMessages;
import com.google.firebase.rules.validations.ValidationException;
import com.google.firebase.rules.validations.Validator;
import com.google.protobuf.Value;
import com.google.protobuf.util.Timestamps;

import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Validates a ruleset request.
 */
public class RulesetValidator {

  private static final GoogleLogger logger = GoogleLogger.forInjectedClassName(
      "com/google/firebase/rules/utils/RulesetValidator");

  /**
   * Field labels passed as message arguments, so the error text names the offending field.
   */
  private static final String RULESET_NAME_FIELD = "RulesetName";
  private static final String SOURCE_FIELD_NAME = "source";
  private static final String RULESET_FIELD_NAME = "ruleset";
  private static final String FILE_NAME_FIELD = "Name";
  private static final String CONTENT_FIELD = "Content";

  private final Validator validator;

  public RulesetValidator(Validator validator) {
    this.validator = validator;
  }

  /**
   * Checks if ruleset exists.
   *
   * @param ruleset to check.
   */
  public void checkNotEmpty(Ruleset ruleset) throws ValidationException {
    logger.atFine().log("[%d] [checkNotEmpty] starting", LoggingUtils.getTraceId());
    // A ruleset equal to the default instance has every field unset, and it is treated the same as
    // null.
    validator.checkArgument(ruleset != null
            && !ruleset.equals(Ruleset.getDefaultInstance()),
        FirebaseRulesMessages.MUST_NOT_BE_BLANK,
        RULESET_FIELD_NAME);
    logger.atFine().log("[%d] [checkNotEmpty] complete", LoggingUtils.getTraceId());
  }

  /**
   * Checks a ruleset name to ensure it belongs to the correct project.
   *
   * @param projectId the expected projectId.
   * @param rulesetName the resource name for the ruleset.
   */
  public String checkRulesetName(String projectId, String rulesetName)
      throws ValidationException {
    logger.atFine().log("[%d] [checkRulesetName] starting", LoggingUtils.getTraceId());
    // A malformed name fails here with INVALID_RULESET_NAME_FORMAT before the key and project
    // checks run.
    ResourceNameUtils.RulesetReference rulesetReference =
        ResourceNameUtils.RulesetReference.parse(rulesetName, validator);

    validator.checkArgument(
        ByteStringKeyUtils.isValid(rulesetReference.rulesetId()),
        FirebaseRulesMessages.MUST_BE_VALID_KEY,
        RULESET_NAME_FIELD);
    // Ties the name to the request's project: "projects/a/rulesets/r" fails against projectId "b"
    // with INVALID_RULESET_NAME.
    validator.checkArgument(
        projectId.equals(rulesetReference.projectId()),
        FirebaseRulesMessages.INVALID_RULESET_NAME,
        rulesetName);
    logger.atFine().log("[%d] [checkRulesetName] complete", LoggingUtils.getTraceId());
    // The input comes back unchanged, so callers can use the validated name inline.
    return rulesetName;
  }

  /**
   * Checks the size of a source file.
   *
   * @param source source code to check.
   * @param maxSourceFileSize maximum source file size in bytes.
   */
  public void checkSourceSize(Source source, int maxSourceFileSize)
      throws ValidationException {
    logger.atFine().log("[%d] [checkSourceSize] starting", LoggingUtils.getTraceId());
    // The null check must come first, because the equals call on the next check would throw on
    // null.
    validator.checkNotNull(
        source, FirebaseRulesMessages.MUST_NOT_BE_BLANK, SOURCE_FIELD_NAME);
    validator.checkArgument(
        !source.equals(Source.getDefaultInstance()),
        FirebaseRulesMessages.MUST_NOT_BE_BLANK,
        SOURCE_FIELD_NAME);
    // Zero or one file passes; a non-default source with no files also skips the loop below.
    validator.checkArgument(
        source.getFilesCount() < 2,
        FirebaseRulesMessages.ONLY_ONE_SOURCE_FILE);

    // With at most one file the loop runs at most once, so size is the serialized byte size of the
    // whole Source message, names and framing included; with a limit of 100, a 120-byte source
    // fails and the message carries "100".
    int size = 0;
    for (File sourceFile : source.getFilesList()) {
      validator.checkArgument(
          !sourceFile.getName().isEmpty(),
          FirebaseRulesMessages.MUST_NOT_BE_BLANK,
          FILE_NAME_FIELD);
      validator.checkArgument(
          !sourceFile.getContent().isEmpty(),
          FirebaseRulesMessages.MUST_NOT_BE_BLANK,
          CONTENT_FIELD);
      size += source.getSerializedSize();

      if (size > maxSourceFileSize) {
        throw validator.fail(FirebaseRulesMessages.SOURCE_SIZE_EXCEED_LIMIT,
            Integer.toString(maxSourceFileSize));
      }
    }

    logger.atFine().log("[%d] [checkSourceSize] complete", LoggingUtils.getTraceId());
  }

  public void checkTestSourceIsEmpty(Source source) throws ValidationException {
    logger.atFine().log("[%d] [checkTestSourceIsEmpty] starting", LoggingUtils.getTraceId());
    // Test requests must not carry source: null or an all-default Source passes, anything else
    // fails.
    validator.checkArgument(
        source == null
            || source.equals(Source.getDefaultInstance()),
        FirebaseRulesMessages.INVALID_TEST_RULESET_REQUEST);
    logger.atFine().log("[%d] [checkTestSourceIsEmpty] complete", LoggingUtils.getTraceId());
  }

  /**
   * Checks whether a ruleset is referenced by any release.
   *
   * @param listRulesetReleases ListReleasesResponse for ruleset.
   * @param rulesetName resource name for the checked ruleset.
   */
  public void checkRulesetIsNotReferenced(
      ListReleasesResponseOrBuilder listRulesetReleases, String rulesetName)
      throws ValidationException {
    logger.atFine().log("[%d] [checkRulesetIsNotReferenced] starting", LoggingUtils.getTraceId());
    // Any release listed in the response counts as a reference, whatever its name.
    validator.checkArgument(
        listRulesetReleases.getReleasesCount() == 0,
        FirebaseRulesMessages.RULESET_HAS_REFERENCE,
        rulesetName);
    logger.atFine().log("[%d] [checkRulesetIsNotReferenced] complete", LoggingUtils.getTraceId());
  }

  /**
   * Checks the cases in list order and stops at the first invalid one; an empty list passes.
   */
  public void checkTestCasesAreValid(List<TestCase> testCaseList) throws ValidationException {
    for (TestCase testCase : testCaseList) {
      checkTestCaseIsValid(testCase);
    }
  }

  private void checkTestCaseIsValid(TestCase testCase) throws ValidationException {
    validator.checkArgument(testCase.getExpectation()
        != TestCase.Expectation.EXPECTATION_UNSPECIFIED,
        FirebaseRulesMessages.TEST_CASE_EXPECTATION_MUST_BE_SET);

    com.google.protobuf.Value request = testCase.getRequest();
    validator.checkArgument(isValidJsonValue(request),
        FirebaseRulesMessages.TEST_CASE_REQUEST_INVALID);

    // Requires request to be an object with both "path" and "method", which guarantees that the
    // get calls below return non-null.
    validator.checkArgument(request.getKindCase()
        == com.google.protobuf.Value.KindCase.STRUCT_VALUE
        && (request.getStructValue().getFieldsMap().containsKey("path")
        && request.getStructValue().getFieldsMap().containsKey("method")),
        FirebaseRulesMessages.TEST_CASE_REQUEST_PROPERTIES_MISSING);

    Map<String, com.google.protobuf.Value> requestFields =
        request.getStructValue().getFieldsMap();
    com.google.protobuf.Value requestPath = requestFields.get("path");
    // "/a/b" passes; "a/b" or a number fails. The second check repeats the kind test so that each
    // message stands on its own.
    validator.checkArgument(
        requestPath.getKindCase() == Value.KindCase.STRING_VALUE
        && requestPath.getStringValue().startsWith("/"),
        FirebaseRulesMessages.RESOURCE_PATH_SHOULD_START_WITH_SLASH,
        requestPath.toString());
    validator.checkArgument(
        requestPath.getKindCase() == Value.KindCase.STRING_VALUE
            && PathUtils.isValidEncodedPathString(requestPath.getStringValue()),
        FirebaseRulesMessages.RESOURCE_PATH_SHOULD_BE_URL_ENCODED,
        requestPath.toString());

    com.google.protobuf.Value requestMethod = requestFields.get("method");
    validator.checkArgument(requestMethod.getKindCase()
        == com.google.protobuf.Value.KindCase.STRING_VALUE,
        FirebaseRulesMessages.TEST_CASE_REQUEST_METHOD_PROPERTY_MUST_BE_STRING);

    // "auth" is optional, but when present it must be JSON null or an object.
    if (requestFields.containsKey("auth")) {
      com.google.protobuf.Value auth = requestFields.get("auth");
      validator.checkArgument(auth.getKindCase()
          == com.google.protobuf.Value.KindCase.NULL_VALUE
          || auth.getKindCase() == com.google.protobuf.Value.KindCase.STRUCT_VALUE,
          FirebaseRulesMessages.TEST_CASE_REQUEST_AUTH_PROPERTY_MUST_BE_NULL_OR_OBJECT);
    }

    if (requestFields.containsKey("time")) {
      com.google.protobuf.Value time = requestFields.get("time");
      validator.checkArgument(time.getKindCase()
          == com.google.protobuf.Value.KindCase.STRING_VALUE,
          FirebaseRulesMessages.TEST_CASE_REQUEST_TIME_PROPERTY_MUST_BE_A_TIMESTAMP);
      // The string must parse as an RFC 3339 timestamp; a ParseException is reported with the same
      // message as a wrong kind.
      try {
        Timestamps.parse(time.getStringValue());
      } catch (ParseException e) {
        throw validator.fail(
            FirebaseRulesMessages.TEST_CASE_REQUEST_TIME_PROPERTY_MUST_BE_A_TIMESTAMP);
      }
    }

    // A default Value has KIND_NOT_SET and means no resource was given, so it is skipped instead
    // of failing isValidJsonValue.
    if (!testCase.getResource().equals(com.google.protobuf.Value.getDefaultInstance())) {
      validator.checkArgument(isValidJsonValue(testCase.getResource()),
          FirebaseRulesMessages.TEST_CASE_RESOURCE_INVALID);
    }

    for (TestCase.FunctionMock functionMock : testCase.getFunctionMocksList()) {
      validator.checkNotBlank(functionMock.getFunction(),
          FirebaseRulesMessages.TEST_CASE_FUNCTION_NAME_MUST_NOT_BE_BLANK);

      validator.checkArgument(!functionMock.getResult().equals(
          TestCase.FunctionMock.Result.getDefaultInstance()),
          FirebaseRulesMessages.TEST_CASE_FUNCTION_MOCK_MUST_HAVE_A_RESULT);

      // Only VALUE results are checked for JSON validity; other result types need only to differ
      // from the default.
      if (functionMock.getResult().getTypeCase()
          == TestCase.FunctionMock.Result.TypeCase.VALUE) {
        validator.checkArgument(isValidJsonValue(functionMock.getResult().getValue()),
            FirebaseRulesMessages.TEST_CASE_FUNCTION_MOCK_RESULT_INVALID);
      }

      // Every arg must set a type; EXACT_VALUE args must hold valid JSON, and ANY_VALUE args need
      // nothing more.
      for (TestCase.FunctionMock.Arg arg : functionMock.getArgsList()) {
        validator.checkArgument(arg.getTypeCase() != TestCase.FunctionMock.Arg.TypeCase.TYPE_NOT_SET,
            FirebaseRulesMessages.TEST_CASE_FUNCTION_ARG_TYPE_MUST_BE_SET);
        if (arg.getTypeCase() == TestCase.FunctionMock.Arg.TypeCase.EXACT_VALUE) {
          validator.checkArgument(isValidJsonValue(arg.getExactValue()),
              FirebaseRulesMessages.TEST_CASE_FUNCTION_ARG_VALUE_MUST_NOT_BE_EMPTY);
        }
      }
    }

    List<TestCase.FunctionMock> functionMocks = testCase.getFunctionMocksList();
    // Collects the function names of mocks whose args are all ANY_VALUE, including mocks with no
    // args, since allMatch is true on an empty stream; two such mocks for "get" give ["get",
    // "get"], size 2 against 1 distinct, and fail.
    List<String> anyOverloads = functionMocks.stream()
        .filter(func -> func.getArgsList().stream()
            .allMatch(arg -> arg.getTypeCase() == TestCase.FunctionMock.Arg.TypeCase.ANY_VALUE))
        .map(TestCase.FunctionMock::getFunction)
        .collect(Collectors.toList());
    validator.checkArgument(anyOverloads.size() == anyOverloads.stream().distinct().count(),
        FirebaseRulesMessages.TEST_CASE_FUNCTION_MOCK_MUST_HAVE_ONLY_ONE_OVERLOAD_WITH_ALL_ANYS);
  }

  private static boolean isValidJsonValue(com.google.protobuf.Value value) {
    // Works recursively: a KIND_NOT_SET value anywhere inside a list or struct makes the whole
    // value invalid, while an empty list or struct is valid. A kind not listed here reaches the
    // default branch and throws AssertionError.
    switch (value.getKindCase()) {
      default:
        throw new AssertionError("unreachable");
      // JSON types
      case BOOL_VALUE:
      case NUMBER_VALUE:
      case NULL_VALUE:
      case STRING_VALUE:
        return true;
      case LIST_VALUE:
        return value.getListValue().getValuesList().stream()
            .allMatch(RulesetValidator::isValidJsonValue);
      case STRUCT_VALUE:
        return value.getStructValue().getFieldsMap().values().stream()
            .allMatch(RulesetValidator::isValidJsonValue);
      // Not JSON types
      case KIND_NOT_SET:
        return false;
    }
  }
}
