/*
 * Builds a fixed catalog of message reference objects for rules validation and evaluation errors,
 * all created against one shared bundle reference. Each object can be reached two ways: as a
 * public static constant, or by its name string through a lookup map. A private holder class
 * creates the objects, the outer public constants point at those same objects, and a closing
 * static block calls the holder's init to copy them into the map. All of this happens during class
 * initialization, so the textual order of the outer static fields matters.
 */
package com.google.firebase.rules.validations;

import com.google.common.collect.Maps;
import com.google.i18n.MessageBundleReference;
import com.google.i18n.MessageReference;
import com.google.i18n.MessageReference0;
import com.google.i18n.MessageReference1;
import com.google.i18n.MessageReference2;
import com.google.i18n.MessageReference3;
import com.google.i18n.MessageReference4;

import java.util.Map;

/**
 * Final with only static members, so it works as a namespace. All setup happens while the class
 * initializes, and after that nothing in this class changes the constants or the map again.
 */
public final class FirebaseRulesMessages {

  /**
   * Bundle name passed, together with the class loader, to the one MessageBundleReference every
   * message is built on. Because it is a compile-time constant String, its value is already
   * available at any point during static initialization, unlike the non-constant static fields
   * further down.
   */
  private static final String PKG = "com.google.firebase.rules.validations.JValidationMessages_messages";

  /**
   * Private and empty, so the class cannot be instantiated and is used only through its static
   * members.
   */
  private FirebaseRulesMessages() {
  }

  /**
   * Holds the real reference objects. Outside code cannot reach this class, so its fields are seen
   * only through the outer public constants and the map. Its static initializers first run when
   * the outer class reads the first public constant, while the outer class is still initializing.
   * By then messageBundle, declared above those constants, is already assigned. If messageBundle
   * were moved below them, these initializers would read null and every reference would be built
   * with a null bundle.
   */
  private static final class MessageHolder {
    /**
     * Entries here share one shape: the shared messageBundle, a long numeric identifier and two
     * empty strings, wrapped in a MessageReference class whose digit suffix varies. The declared
     * type is repeated on the matching public constant in the outer class, so the two must stay
     * the same or that assignment will not compile.
     */
    private static final MessageReference0 ACCESS_DENIED = new MessageReference0(
        messageBundle, 1423803241945749300L, "", "");
    private static final MessageReference0 ACTION_NAME_MISSING = new MessageReference0(
        messageBundle, 8740096348990244432L, "", "");
    private static final MessageReference0 BAD_RULESET = new MessageReference0(messageBundle,
        3296504409653327516L, "", "");
    /**
     * Unlike the three entries above it, this one is a MessageReference1, so the outer constant
     * with the same name carries that type too.
     */
    private static final MessageReference1 BAD_SOURCE_LANGUAGE = new MessageReference1(
        messageBundle, 8863881807227007609L, "", "");
    private static final MessageReference1 BIND_REDEFINITION = new MessageReference1(
        messageBundle, 7487271895396664992L, "", "");
    private static final MessageReference0 DIVIDE_BY_ZERO_ERROR = new MessageReference0(
        messageBundle, 3817950733367332837L, "", "");
    private static final MessageReference0 DUPLICATE_SERVICE_NAME_DECLARATION = new MessageReference0(
        messageBundle, 3945550182847469644L, "", "");
    private static final MessageReference1 EMPTY_BIND = new MessageReference1(messageBundle,
        1494798380639084694L, "", "");
    private static final MessageReference0 EMPTY_RULES_CONTENT = new MessageReference0(
        messageBundle, 43406228536858760L, "", "");
    private static final MessageReference1 ERROR_CALL_CYCLE_DETECTED = new MessageReference1(
        messageBundle, 890196505700344062L, "", "");
    private static final MessageReference1 ERROR_DUPLICATE_LET_BINDING = new MessageReference1(
        messageBundle, 823247523286571920L, "", "");
    private static final MessageReference1 ERROR_FUNCTION_IS_ALREADY_DEFINED =
        new MessageReference1(messageBundle, 1176399984847018826L, "", "");
    /**
     * One of the MessageReference2 entries. A caller switching between this and the
     * MessageReference1 entry below it is switching types, not just objects.
     */
    private static final MessageReference2 ERROR_REACHED_MAX_ALLOWED_FUNCTION_CALL_DEPTH =
        new MessageReference2(messageBundle, 659085252276079672L, "", "");
    private static final MessageReference1 ERROR_REACHED_MAX_ALLOWED_NESTED_RESOURCES =
        new MessageReference1(messageBundle, 1932617249635806160L, "", "");
    private static final MessageReference0 ERROR_RECURSIVE_CALL_NOT_ALLOWED = new MessageReference0(
        messageBundle, 1089509317258312290L, "", "");
    private static final MessageReference2 ERROR_UNSUPPORTED_TYPE_ID = new MessageReference2(
        messageBundle, 3891911767085677474L, "", "");
    private static final MessageReference1 ERROR_VARIABLE_IS_ALREADY_DEFINED =
        new MessageReference1(messageBundle, 2189068299687362967L, "", "");
    /**
     * EVALUATION_ERROR_MESSAGE is the only entry built as a MessageReference4, and its public
     * counterpart must keep that type.
     */
    private static final MessageReference4 EVALUATION_ERROR_MESSAGE = new MessageReference4(
        messageBundle, 7644429101534247475L, "", "");
    private static final MessageReference0 EXPRESSION_TOO_COMPLEX = new MessageReference0(
        messageBundle, 6515691417870989570L, "", "");
    private static final MessageReference1 FORBIDDEN_BYTE_LITERAL = new MessageReference1(
        messageBundle, 17346410399404621L, "", "");
    private static final MessageReference0 FORBIDDEN_IMPORT_STATEMENT = new MessageReference0(
        messageBundle, 8073461832851876337L, "", "");
    private static final MessageReference0 FORBIDDEN_LET_BINDING = new MessageReference0(
        messageBundle, 8536889638553436966L, "", "");
    /**
     * A separate object under a separate map key from FORBIDDEN_LET_BINDING above. Both are
     * MessageReference0, so choosing one or the other does not change the reference type a caller
     * receives.
     */
    private static final MessageReference0 FORBIDDEN_LET_BINDING_V1 = new MessageReference0(
        messageBundle, 7309577158560779300L, "", "");
    private static final MessageReference0 FORBIDDEN_TERNARY_OPERATOR = new MessageReference0(
        messageBundle, 4185842821081038568L, "", "");
    private static final MessageReference1 FUNCTION_NOT_FOUND_ERROR = new MessageReference1(
        messageBundle, 2435657981293883502L, "", "");
    private static final MessageReference0 GLOB_MATCH_IN_MIDDLE_OF_PATH = new MessageReference0(
        messageBundle, 8441512315664658384L, "", "");
    private static final MessageReference0 GLOB_RULE_SHOULD_NOT_HAVE_CHILD_RULES =
        new MessageReference0(messageBundle, 6287137318239592797L, "", "");
    private static final MessageReference2 ILLEGAL_RANGE_ERROR = new MessageReference2(
        messageBundle, 278535185041857691L, "", "");
    private static final MessageReference1 IMPORT_STATEMENT_EXPLICIT_ALIAS_USED =
        new MessageReference1(messageBundle, 3937378515460353208L, "", "");
    private static final MessageReference1 IMPORT_STATEMENT_IMPLICIT_ALIAS_USED =
        new MessageReference1(messageBundle, 4144956101849005773L, "", "");
    private static final MessageReference2 INCORRECT_ARGUMENT_COUNT_ERROR =
        new MessageReference2(messageBundle, 2337004514758045985L, "", "");
    private static final MessageReference2 INDEX_OUT_OF_BOUND_ERROR = new MessageReference2(
        messageBundle, 3196146068299006720L, "", "");
    private static final MessageReference0 INTEGER_OVERFLOW = new MessageReference0(messageBundle,
        4701518745120201937L, "", "");
    private static final MessageReference1 INVALID_BYTES_LITERAL = new MessageReference1(
        messageBundle, 7185453389404017715L, "", "");
    /**
     * INVALID_DATE is one of three entries typed MessageReference3, together with
     * MUST_NOT_BE_BIGGER and TYPE_CONVERSION_ERROR. The remaining entries use the 0, 1, 2 or 4
     * variants.
     */
    private static final MessageReference3 INVALID_DATE = new MessageReference3(messageBundle,
        5284520018524357546L, "", "");
    private static final MessageReference1 INVALID_DOTTED_EVENT_TYPE_FORMAT =
        new MessageReference1(messageBundle, 6510684619724765493L, "", "");
    private static final MessageReference0 INVALID_DURATION = new MessageReference0(messageBundle,
        5995466480253250735L, "", "");
    private static final MessageReference0 INVALID_EVENT_FLOW_CHANGE_STATE = new MessageReference0(
        messageBundle, 3566775610606221822L, "", "");
    private static final MessageReference0 INVALID_EVENT_FLOW_EVENT_TYPE_FORMAT =
        new MessageReference0(messageBundle, 3689653688787184127L, "", "");
    private static final MessageReference1 INVALID_EVENT_FLOW_NAME_FORMAT = new MessageReference1(
        messageBundle, 5458065968826169596L, "", "");
    private static final MessageReference0 INVALID_EVENT_FLOW_RESOURCE_FORMAT =
        new MessageReference0(messageBundle, 1511277573085717039L, "", "");
    private static final MessageReference0 INVALID_EVENT_FLOW_TRANSPORT_FORMAT =
        new MessageReference0(messageBundle, 6679928847515260827L, "", "");
    private static final MessageReference1 INVALID_FLOW_ID = new MessageReference1(messageBundle,
        4101042513524839575L, "", "");
    private static final MessageReference1 INVALID_FLOW_RELEASE_NAME_FORMAT =
        new MessageReference1(messageBundle, 371674877041788667L, "", "");
    private static final MessageReference1 INVALID_FUNCTION = new MessageReference1(messageBundle,
        4522422869677822129L, "", "");
    private static final MessageReference2 INVALID_LAT_LNG = new MessageReference2(messageBundle,
        1887054371473081679L, "", "");
    private static final MessageReference0 INVALID_LIST_FILTER = new MessageReference0(messageBundle,
        7346319492600340647L, "", "");
    private static final MessageReference1 INVALID_METHOD = new MessageReference1(messageBundle,
        878692925128641440L, "", "");
    private static final MessageReference1 INVALID_NUMBER_LITERAL = new MessageReference1(
        messageBundle, 3607154539960459040L, "", "");
    private static final MessageReference0 INVALID_PAGE_TOKEN = new MessageReference0(messageBundle,
        7792290293553333118L, "", "");
    private static final MessageReference1 INVALID_PROJECT_ID = new MessageReference1(messageBundle,
        8192856852984250220L, "", "");
    private static final MessageReference1 INVALID_PROJECT_NAME_FORMAT =
        new MessageReference1(messageBundle, 6974780602976081519L, "", "");
    /**
     * INVALID_REGEX_PATTERN is a MessageReference1, while the three REGEX_TOO entries further down
     * are MessageReference2, so these regex-related messages are not interchangeable at a call
     * site.
     */
    private static final MessageReference1 INVALID_REGEX_PATTERN = new MessageReference1(
        messageBundle, 6450097034921511171L, "", "");
    private static final MessageReference0 INVALID_RELEASE_FIELD_MASK = new MessageReference0(
        messageBundle, 8383323963434446236L, "", "");
    /**
     * INVALID_RELEASE_NAME and INVALID_RELEASE_NAME_FORMAT below are distinct objects with
     * distinct keys, even though both are MessageReference1. The same holds for the two
     * INVALID_RULESET_NAME entries that follow.
     */
    private static final MessageReference1 INVALID_RELEASE_NAME = new MessageReference1(
        messageBundle, 6744970083328521285L, "", "");
    private static final MessageReference1 INVALID_RELEASE_NAME_FORMAT =
        new MessageReference1(messageBundle, 8043958064121232680L, "", "");
    private static final MessageReference1 INVALID_RULESET_NAME = new MessageReference1(messageBundle,
        2840415930460693766L, "", "");
    private static final MessageReference1 INVALID_RULESET_NAME_FORMAT =
        new MessageReference1(messageBundle, 3949568525255007353L, "", "");
    private static final MessageReference1 INVALID_SERVICE = new MessageReference1(messageBundle,
        1878553658785830726L, "", "");
    private static final MessageReference0 INVALID_TEST_RULESET_REQUEST = new MessageReference0(
        messageBundle, 3607668233525340962L, "", "");
    private static final MessageReference0 INVALID_TIMESTAMP = new MessageReference0(messageBundle,
        4651138520244960794L, "", "");
    private static final MessageReference1 INVALID_VARIABLE = new MessageReference1(messageBundle,
        1686214695223891741L, "", "");
    private static final MessageReference0 MATCH_STATEMENT_OVERLAP = new MessageReference0(
        messageBundle, 1922217202791804893L, "", "");
    private static final MessageReference1 MAX_EVALUATION_COUNT_REACHED = new MessageReference1(
        messageBundle, 4755665136593040047L, "", "");
    private static final MessageReference0 MAX_EVALUATION_TIME_REACHED = new MessageReference0(
        messageBundle, 3518204757047564386L, "", "");
    private static final MessageReference1 MAX_RELEASE_LIMIT_REACHED = new MessageReference1(
        messageBundle, 7487701468768176646L, "", "");
    private static final MessageReference1 MAX_RULESET_LIMIT_REACHED = new MessageReference1(
        messageBundle, 8147360563431635820L, "", "");
    private static final MessageReference1 MAX_STACK_SIZE_REACHED = new MessageReference1(
        messageBundle, 5436126874507262303L, "", "");
    private static final MessageReference1 MODULE_ALREADY_IMPORTED = new MessageReference1(
        messageBundle, 703439019183463467L, "", "");
    private static final MessageReference1 MUST_BE_POSITIVE = new MessageReference1(messageBundle,
        8943120675502784376L, "", "");
    private static final MessageReference1 MUST_BE_VALID_KEY = new MessageReference1(messageBundle,
        1000702922700527214L, "", "");
    private static final MessageReference1 MUST_CONTAIN_ELEMENT = new MessageReference1(messageBundle,
        7784926344220300169L, "", "");
    /**
     * MUST_NOT_BE_BIGGER is a MessageReference3, while its neighbours MUST_NOT_BE_BLANK and
     * MUST_NOT_BE_LONGER are MessageReference1 and MessageReference2.
     */
    private static final MessageReference3 MUST_NOT_BE_BIGGER = new MessageReference3(messageBundle,
        8326952982115006937L, "", "");
    private static final MessageReference1 MUST_NOT_BE_BLANK = new MessageReference1(messageBundle,
        7764779866238900068L, "", "");
    private static final MessageReference2 MUST_NOT_BE_LONGER = new MessageReference2(messageBundle,
        661937284442883362L, "", "");
    private static final MessageReference1 NON_FIRST_PARTY_MODULE = new MessageReference1(
        messageBundle, 4389932822033710367L, "", "");
    private static final MessageReference1 NOT_FOUND = new MessageReference1(messageBundle,
        7957250204871085802L, "", "");
    private static final MessageReference0 NULL_VALUE_ERROR = new MessageReference0(messageBundle,
        2475487021721462950L, "", "");
    private static final MessageReference0 ONLY_ONE_GLOB_PERMITTED = new MessageReference0(
        messageBundle, 2653306532283314219L, "", "");
    private static final MessageReference0 ONLY_ONE_SOURCE_FILE = new MessageReference0(messageBundle,
        4894216579572357042L, "", "");
    /**
     * The four PATH_TEMPLATE entries differ in type. The empty-path one is MessageReference0, the
     * empty-segment and unclosed-capture ones are MessageReference1, and the invalid-identifier
     * one is MessageReference2.
     */
    private static final MessageReference0 PATH_TEMPLATE_EMPTY_PATH = new MessageReference0(
        messageBundle, 6383221324821209344L, "", "");
    private static final MessageReference1 PATH_TEMPLATE_EMPTY_SEGMENT = new MessageReference1(
        messageBundle, 8226381647362162857L, "", "");
    private static final MessageReference2 PATH_TEMPLATE_INVALID_IDENTIFIER =
        new MessageReference2(messageBundle, 7946863800367236877L, "", "");
    private static final MessageReference1 PATH_TEMPLATE_UNCLOSED_CAPTURE =
        new MessageReference1(messageBundle, 4723119545021347756L, "", "");
    private static final MessageReference2 PROJECT_ID_MISMATCH = new MessageReference2(messageBundle,
        1315571391132549632L, "", "");
    private static final MessageReference1 REBIND_BIND = new MessageReference1(messageBundle,
        6057308898849658498L, "", "");
    /**
     * REGEX_TOO_DEEP, REGEX_TOO_LONG and REGEX_TOO_MANY_GROUPING all share the MessageReference2
     * type.
     */
    private static final MessageReference2 REGEX_TOO_DEEP = new MessageReference2(messageBundle,
        8514592762875889115L, "", "");
    private static final MessageReference2 REGEX_TOO_LONG = new MessageReference2(messageBundle,
        4008658547215756198L, "", "");
    private static final MessageReference2 REGEX_TOO_MANY_GROUPING = new MessageReference2(
        messageBundle, 1408713272514866087L, "", "");
    private static final MessageReference0 RELEASE_CANNOT_BE_PROJECT_DEFAULT =
        new MessageReference0(messageBundle, 1958629662548393112L, "", "");
    private static final MessageReference1 RELEASE_HAS_INVALID_RULESET = new MessageReference1(
        messageBundle, 1419184330175600896L, "", "");
    private static final MessageReference0 RELEASE_ID_CANNOT_BE_DEFAULT = new MessageReference0(
        messageBundle, 96276190963269968L, "", "");
    private static final MessageReference0 RELEASE_KEY_MISSING = new MessageReference0(messageBundle,
        3212416313747965662L, "", "");
    private static final MessageReference1 RELEASE_NAME_ALREADY_EXISTS = new MessageReference1(
        messageBundle, 7271918891298970120L, "", "");
    private static final MessageReference1 RELEASE_NAME_DOES_NOT_EXIST = new MessageReference1(
        messageBundle, 3404133523448741160L, "", "");
    private static final MessageReference1 RESOURCE_PATH_SHOULD_BE_URL_ENCODED =
        new MessageReference1(messageBundle, 4983434534051680155L, "", "");
    private static final MessageReference1 RESOURCE_PATH_SHOULD_START_WITH_SLASH =
        new MessageReference1(messageBundle, 4788420828271398557L, "", "");
    private static final MessageReference1 RULESET_HAS_REFERENCE = new MessageReference1(
        messageBundle, 5412007709518369778L, "", "");
    private static final MessageReference1 RULESET_NAME_DOES_NOT_EXIST = new MessageReference1(
        messageBundle, 424904794848681897L, "", "");
    private static final MessageReference0 RULE_HIERARCHY_TOO_COMPLEX = new MessageReference0(
        messageBundle, 1058658212784719955L, "", "");
    private static final MessageReference2 SERVICE_CALL_ERROR = new MessageReference2(messageBundle,
        1194942350156870175L, "", "");
    private static final MessageReference1 SOURCE_SIZE_EXCEED_LIMIT = new MessageReference1(
        messageBundle, 2782330198027852588L, "", "");
    /**
     * The TEST_CASE entries from here down to TEST_CASE_RESOURCE_INVALID are all
     * MessageReference0.
     */
    private static final MessageReference0 TEST_CASE_EXPECTATION_MUST_BE_SET =
        new MessageReference0(messageBundle, 9144233982103711013L, "", "");
    private static final MessageReference0 TEST_CASE_FUNCTION_ARG_TYPE_MUST_BE_SET =
        new MessageReference0(messageBundle, 4830464621417605899L, "", "");
    private static final MessageReference0 TEST_CASE_FUNCTION_ARG_VALUE_MUST_NOT_BE_EMPTY =
        new MessageReference0(messageBundle, 1648856695178484001L, "", "");
    private static final MessageReference0 TEST_CASE_FUNCTION_MOCK_MUST_HAVE_A_RESULT =
        new MessageReference0(messageBundle, 7207942880999905083L, "", "");
    private static final MessageReference0 TEST_CASE_FUNCTION_MOCK_MUST_HAVE_ONLY_ONE_OVERLOAD_WITH_ALL_ANYS =
        new MessageReference0(messageBundle, 7474383810499663838L, "", "");
    private static final MessageReference0 TEST_CASE_FUNCTION_MOCK_RESULT_INVALID =
        new MessageReference0(messageBundle, 553471525312070182L, "", "");
    private static final MessageReference0 TEST_CASE_FUNCTION_NAME_MUST_NOT_BE_BLANK =
        new MessageReference0(messageBundle, 8178793398984291724L, "", "");
    private static final MessageReference0 TEST_CASE_REQUEST_AUTH_PROPERTY_MUST_BE_NULL_OR_OBJECT =
        new MessageReference0(messageBundle, 7945155054043080139L, "", "");
    private static final MessageReference0 TEST_CASE_REQUEST_INVALID = new MessageReference0(
        messageBundle, 4227721368050237917L, "", "");
    private static final MessageReference0 TEST_CASE_REQUEST_METHOD_PROPERTY_MUST_BE_STRING =
        new MessageReference0(messageBundle, 6379770462959207639L, "", "");
    private static final MessageReference0 TEST_CASE_REQUEST_PROPERTIES_MISSING =
        new MessageReference0(messageBundle, 2561238163236124324L, "", "");
    private static final MessageReference0 TEST_CASE_REQUEST_TIME_PROPERTY_MUST_BE_A_TIMESTAMP =
        new MessageReference0(messageBundle, 4623672791127908644L, "", "");
    private static final MessageReference0 TEST_CASE_RESOURCE_INVALID = new MessageReference0(
        messageBundle, 1377184418702677375L, "", "");
    private static final MessageReference1 TIMESTAMP_OUT_OF_RANGE_BAD_YEAR =
        new MessageReference1(messageBundle, 3172194252872660740L, "", "");
    /**
     * TYPE_CONVERSION_ERROR is a MessageReference3 while TYPE_ERROR just below is a
     * MessageReference2, so code moving between them must match the different type.
     */
    private static final MessageReference3 TYPE_CONVERSION_ERROR = new MessageReference3(
        messageBundle, 7774302005463568326L, "", "");
    private static final MessageReference2 TYPE_ERROR = new MessageReference2(messageBundle,
        604132074726151688L, "", "");
    private static final MessageReference1 UNBOUND_VARIABLE_IN_PATH = new MessageReference1(
        messageBundle, 5232884547506982966L, "", "");
    private static final MessageReference1 UNDEFINED_PROPERTY_ERROR = new MessageReference1(
        messageBundle, 1831124231071478486L, "", "");
    private static final MessageReference1 UNKNOWN_BIND = new MessageReference1(messageBundle,
        1262829924336996505L, "", "");
    private static final MessageReference1 UNKNOWN_DURATION_UNIT = new MessageReference1(
        messageBundle, 8274320214242963215L, "", "");
    private static final MessageReference1 UNKNOWN_STANDARD_LIBRARY_IMPORT =
        new MessageReference1(messageBundle, 1661112366037298151L, "", "");
    private static final MessageReference1 UNKNOWN_UNIT = new MessageReference1(messageBundle,
        275468129266457501L, "", "");
    private static final MessageReference0 UNKNOWN_WIPEOUT_USER = new MessageReference0(messageBundle,
        5806093565803358763L, "", "");
    private static final MessageReference0 UNSUPPORTED_LIST_FILTER = new MessageReference0(
        messageBundle, 676434450971825827L, "", "");
    private static final MessageReference1 UNSUPPORTED_LIST_FILTER_EXPRESSION =
        new MessageReference1(messageBundle, 1758652460810675613L, "", "");
    private static final MessageReference1 UNSUPPORTED_LIST_FILTER_SEARCH_TERM =
        new MessageReference1(messageBundle, 8804121091671913635L, "", "");
    private static final MessageReference2 UNSUPPORTED_OPERATION_ERROR = new MessageReference2(
        messageBundle, 4792697879105807238L, "", "");
    /**
     * UNSUPPORTED_RULES_VERSION is a MessageReference1, but the storage-specific variant below it
     * is a MessageReference0. They are two separate objects under two separate keys.
     */
    private static final MessageReference1 UNSUPPORTED_RULES_VERSION = new MessageReference1(
        messageBundle, 1722179078695915227L, "", "");
    private static final MessageReference0 UNSUPPORTED_RULES_VERSION_FOR_FIREBASE_STORAGE =
        new MessageReference0(messageBundle, 9014155837600843554L, "", "");
    private static final MessageReference1 UNSUPPORTED_WIPEOUT_ACTION = new MessageReference1(
        messageBundle, 2033265393724705938L, "", "");
    private static final MessageReference1 UNUSED_FUNCTION = new MessageReference1(messageBundle,
        3984272752470464011L, "", "");
    private static final MessageReference1 UNUSED_VARIABLE = new MessageReference1(messageBundle,
        3554312451669139141L, "", "");
    private static final MessageReference2 URL_DECODE_ERROR = new MessageReference2(messageBundle,
        7889879990569451866L, "", "");
    private static final MessageReference1 VARIABLE_READ_ERROR = new MessageReference1(messageBundle,
        2812145988593011439L, "", "");

    /**
     * Copies the holder's references into the outer map under string keys spelled like the field
     * names, so getMessage("TYPE_ERROR") returns the same object as the TYPE_ERROR constant. It
     * runs once, from the outer static block. By then this class is initialized and map is
     * assigned, so no value put here is null. A key spelled differently from its field would still
     * compile but would not be found under the constant's name. HashMap.put replaces the value for
     * a repeated key, so a duplicated key would keep only the later value.
     */
    private static void init() {
      // The order of these puts has no effect on lookups or on the map's iteration order, which a
      // HashMap does not tie to insertion.
      map.put("ACCESS_DENIED", MessageHolder.ACCESS_DENIED);
      map.put("ACTION_NAME_MISSING", MessageHolder.ACTION_NAME_MISSING);
      map.put("BAD_RULESET", MessageHolder.BAD_RULESET);
      map.put("BAD_SOURCE_LANGUAGE", MessageHolder.BAD_SOURCE_LANGUAGE);
      map.put("BIND_REDEFINITION", MessageHolder.BIND_REDEFINITION);
      map.put("DIVIDE_BY_ZERO_ERROR", MessageHolder.DIVIDE_BY_ZERO_ERROR);
      // Calls split over several lines are laid out that way only because of their length. Each
      // still puts exactly one key and value.
      map.put("DUPLICATE_SERVICE_NAME_DECLARATION",
          MessageHolder.DUPLICATE_SERVICE_NAME_DECLARATION);
      map.put("EMPTY_BIND", MessageHolder.EMPTY_BIND);
      map.put("EMPTY_RULES_CONTENT", MessageHolder.EMPTY_RULES_CONTENT);
      map.put("ERROR_CALL_CYCLE_DETECTED", MessageHolder.ERROR_CALL_CYCLE_DETECTED);
      map.put("ERROR_DUPLICATE_LET_BINDING", MessageHolder.ERROR_DUPLICATE_LET_BINDING);
      map.put("ERROR_FUNCTION_IS_ALREADY_DEFINED",
          MessageHolder.ERROR_FUNCTION_IS_ALREADY_DEFINED);
      map.put(
          "ERROR_REACHED_MAX_ALLOWED_FUNCTION_CALL_DEPTH",
          MessageHolder.ERROR_REACHED_MAX_ALLOWED_FUNCTION_CALL_DEPTH);
      map.put(
          "ERROR_REACHED_MAX_ALLOWED_NESTED_RESOURCES",
          MessageHolder.ERROR_REACHED_MAX_ALLOWED_NESTED_RESOURCES);
      map.put("ERROR_RECURSIVE_CALL_NOT_ALLOWED", MessageHolder.ERROR_RECURSIVE_CALL_NOT_ALLOWED);
      map.put("ERROR_UNSUPPORTED_TYPE_ID", MessageHolder.ERROR_UNSUPPORTED_TYPE_ID);
      map.put("ERROR_VARIABLE_IS_ALREADY_DEFINED",
          MessageHolder.ERROR_VARIABLE_IS_ALREADY_DEFINED);
      map.put("EVALUATION_ERROR_MESSAGE", MessageHolder.EVALUATION_ERROR_MESSAGE);
      map.put("EXPRESSION_TOO_COMPLEX", MessageHolder.EXPRESSION_TOO_COMPLEX);
      map.put("FORBIDDEN_BYTE_LITERAL", MessageHolder.FORBIDDEN_BYTE_LITERAL);
      map.put("FORBIDDEN_IMPORT_STATEMENT", MessageHolder.FORBIDDEN_IMPORT_STATEMENT);
      map.put("FORBIDDEN_LET_BINDING", MessageHolder.FORBIDDEN_LET_BINDING);
      map.put("FORBIDDEN_LET_BINDING_V1", MessageHolder.FORBIDDEN_LET_BINDING_V1);
      map.put("FORBIDDEN_TERNARY_OPERATOR", MessageHolder.FORBIDDEN_TERNARY_OPERATOR);
      map.put("FUNCTION_NOT_FOUND_ERROR", MessageHolder.FUNCTION_NOT_FOUND_ERROR);
      map.put("GLOB_MATCH_IN_MIDDLE_OF_PATH", MessageHolder.GLOB_MATCH_IN_MIDDLE_OF_PATH);
      map.put("GLOB_RULE_SHOULD_NOT_HAVE_CHILD_RULES",
          MessageHolder.GLOB_RULE_SHOULD_NOT_HAVE_CHILD_RULES);
      map.put("ILLEGAL_RANGE_ERROR", MessageHolder.ILLEGAL_RANGE_ERROR);
      map.put(
          "IMPORT_STATEMENT_EXPLICIT_ALIAS_USED", MessageHolder.IMPORT_STATEMENT_EXPLICIT_ALIAS_USED);
      map.put(
          "IMPORT_STATEMENT_IMPLICIT_ALIAS_USED",
          MessageHolder.IMPORT_STATEMENT_IMPLICIT_ALIAS_USED);
      map.put(
          "INCORRECT_ARGUMENT_COUNT_ERROR", MessageHolder.INCORRECT_ARGUMENT_COUNT_ERROR);
      map.put("INDEX_OUT_OF_BOUND_ERROR", MessageHolder.INDEX_OUT_OF_BOUND_ERROR);
      map.put("INTEGER_OVERFLOW", MessageHolder.INTEGER_OVERFLOW);
      map.put("INVALID_BYTES_LITERAL", MessageHolder.INVALID_BYTES_LITERAL);
      map.put("INVALID_DATE", MessageHolder.INVALID_DATE);
      map.put(
          "INVALID_DOTTED_EVENT_TYPE_FORMAT", MessageHolder.INVALID_DOTTED_EVENT_TYPE_FORMAT);
      map.put("INVALID_DURATION", MessageHolder.INVALID_DURATION);
      map.put(
          "INVALID_EVENT_FLOW_CHANGE_STATE", MessageHolder.INVALID_EVENT_FLOW_CHANGE_STATE);
      map.put(
          "INVALID_EVENT_FLOW_EVENT_TYPE_FORMAT",
          MessageHolder.INVALID_EVENT_FLOW_EVENT_TYPE_FORMAT);
      map.put("INVALID_EVENT_FLOW_NAME_FORMAT", MessageHolder.INVALID_EVENT_FLOW_NAME_FORMAT);
      map.put(
          "INVALID_EVENT_FLOW_RESOURCE_FORMAT",
          MessageHolder.INVALID_EVENT_FLOW_RESOURCE_FORMAT);
      map.put(
          "INVALID_EVENT_FLOW_TRANSPORT_FORMAT",
          MessageHolder.INVALID_EVENT_FLOW_TRANSPORT_FORMAT);
      map.put("INVALID_FLOW_ID", MessageHolder.INVALID_FLOW_ID);
      map.put(
          "INVALID_FLOW_RELEASE_NAME_FORMAT", MessageHolder.INVALID_FLOW_RELEASE_NAME_FORMAT);
      map.put("INVALID_FUNCTION", MessageHolder.INVALID_FUNCTION);
      map.put("INVALID_LAT_LNG", MessageHolder.INVALID_LAT_LNG);
      map.put("INVALID_LIST_FILTER", MessageHolder.INVALID_LIST_FILTER);
      map.put("INVALID_METHOD", MessageHolder.INVALID_METHOD);
      map.put("INVALID_NUMBER_LITERAL", MessageHolder.INVALID_NUMBER_LITERAL);
      map.put("INVALID_PAGE_TOKEN", MessageHolder.INVALID_PAGE_TOKEN);
      map.put("INVALID_PROJECT_ID", MessageHolder.INVALID_PROJECT_ID);
      map.put("INVALID_PROJECT_NAME_FORMAT", MessageHolder.INVALID_PROJECT_NAME_FORMAT);
      map.put("INVALID_REGEX_PATTERN", MessageHolder.INVALID_REGEX_PATTERN);
      map.put("INVALID_RELEASE_FIELD_MASK", MessageHolder.INVALID_RELEASE_FIELD_MASK);
      map.put("INVALID_RELEASE_NAME", MessageHolder.INVALID_RELEASE_NAME);
      map.put("INVALID_RELEASE_NAME_FORMAT", MessageHolder.INVALID_RELEASE_NAME_FORMAT);
      map.put("INVALID_RULESET_NAME", MessageHolder.INVALID_RULESET_NAME);
      map.put("INVALID_RULESET_NAME_FORMAT", MessageHolder.INVALID_RULESET_NAME_FORMAT);
      map.put("INVALID_SERVICE", MessageHolder.INVALID_SERVICE);
      map.put("INVALID_TEST_RULESET_REQUEST", MessageHolder.INVALID_TEST_RULESET_REQUEST);
      map.put("INVALID_TIMESTAMP", MessageHolder.INVALID_TIMESTAMP);
      map.put("INVALID_VARIABLE", MessageHolder.INVALID_VARIABLE);
      map.put("MATCH_STATEMENT_OVERLAP", MessageHolder.MATCH_STATEMENT_OVERLAP);
      map.put(
          "MAX_EVALUATION_COUNT_REACHED", MessageHolder.MAX_EVALUATION_COUNT_REACHED);
      map.put(
          "MAX_EVALUATION_TIME_REACHED", MessageHolder.MAX_EVALUATION_TIME_REACHED);
      map.put("MAX_RELEASE_LIMIT_REACHED", MessageHolder.MAX_RELEASE_LIMIT_REACHED);
      map.put("MAX_RULESET_LIMIT_REACHED", MessageHolder.MAX_RULESET_LIMIT_REACHED);
      map.put("MAX_STACK_SIZE_REACHED", MessageHolder.MAX_STACK_SIZE_REACHED);
      map.put("MODULE_ALREADY_IMPORTED", MessageHolder.MODULE_ALREADY_IMPORTED);
      map.put("MUST_BE_POSITIVE", MessageHolder.MUST_BE_POSITIVE);
      map.put("MUST_BE_VALID_KEY", MessageHolder.MUST_BE_VALID_KEY);
      map.put("MUST_CONTAIN_ELEMENT", MessageHolder.MUST_CONTAIN_ELEMENT);
      map.put("MUST_NOT_BE_BIGGER", MessageHolder.MUST_NOT_BE_BIGGER);
      map.put("MUST_NOT_BE_BLANK", MessageHolder.MUST_NOT_BE_BLANK);
      map.put("MUST_NOT_BE_LONGER", MessageHolder.MUST_NOT_BE_LONGER);
      map.put("NON_FIRST_PARTY_MODULE", MessageHolder.NON_FIRST_PARTY_MODULE);
      map.put("NOT_FOUND", MessageHolder.NOT_FOUND);
      map.put("NULL_VALUE_ERROR", MessageHolder.NULL_VALUE_ERROR);
      map.put("ONLY_ONE_GLOB_PERMITTED", MessageHolder.ONLY_ONE_GLOB_PERMITTED);
      map.put("ONLY_ONE_SOURCE_FILE", MessageHolder.ONLY_ONE_SOURCE_FILE);
      map.put("PATH_TEMPLATE_EMPTY_PATH", MessageHolder.PATH_TEMPLATE_EMPTY_PATH);
      map.put("PATH_TEMPLATE_EMPTY_SEGMENT", MessageHolder.PATH_TEMPLATE_EMPTY_SEGMENT);
      map.put(
          "PATH_TEMPLATE_INVALID_IDENTIFIER", MessageHolder.PATH_TEMPLATE_INVALID_IDENTIFIER);
      map.put(
          "PATH_TEMPLATE_UNCLOSED_CAPTURE", MessageHolder.PATH_TEMPLATE_UNCLOSED_CAPTURE);
      map.put("PROJECT_ID_MISMATCH", MessageHolder.PROJECT_ID_MISMATCH);
      map.put("REBIND_BIND", MessageHolder.REBIND_BIND);
      map.put("REGEX_TOO_DEEP", MessageHolder.REGEX_TOO_DEEP);
      map.put("REGEX_TOO_LONG", MessageHolder.REGEX_TOO_LONG);
      map.put("REGEX_TOO_MANY_GROUPING", MessageHolder.REGEX_TOO_MANY_GROUPING);
      map.put(
          "RELEASE_CANNOT_BE_PROJECT_DEFAULT", MessageHolder.RELEASE_CANNOT_BE_PROJECT_DEFAULT);
      map.put(
          "RELEASE_HAS_INVALID_RULESET", MessageHolder.RELEASE_HAS_INVALID_RULESET);
      map.put(
          "RELEASE_ID_CANNOT_BE_DEFAULT", MessageHolder.RELEASE_ID_CANNOT_BE_DEFAULT);
      map.put("RELEASE_KEY_MISSING", MessageHolder.RELEASE_KEY_MISSING);
      map.put(
          "RELEASE_NAME_ALREADY_EXISTS", MessageHolder.RELEASE_NAME_ALREADY_EXISTS);
      map.put("RELEASE_NAME_DOES_NOT_EXIST", MessageHolder.RELEASE_NAME_DOES_NOT_EXIST);
      map.put(
          "RESOURCE_PATH_SHOULD_BE_URL_ENCODED",
          MessageHolder.RESOURCE_PATH_SHOULD_BE_URL_ENCODED);
      map.put("RESOURCE_PATH_SHOULD_START_WITH_SLASH",
          MessageHolder.RESOURCE_PATH_SHOULD_START_WITH_SLASH);
      map.put("RULESET_HAS_REFERENCE", MessageHolder.RULESET_HAS_REFERENCE);
      map.put("RULESET_NAME_DOES_NOT_EXIST", MessageHolder.RULESET_NAME_DOES_NOT_EXIST);
      map.put("RULE_HIERARCHY_TOO_COMPLEX", MessageHolder.RULE_HIERARCHY_TOO_COMPLEX);
      map.put("SERVICE_CALL_ERROR", MessageHolder.SERVICE_CALL_ERROR);
      map.put("SOURCE_SIZE_EXCEED_LIMIT", MessageHolder.SOURCE_SIZE_EXCEED_LIMIT);
      map.put(
          "TEST_CASE_EXPECTATION_MUST_BE_SET", MessageHolder.TEST_CASE_EXPECTATION_MUST_BE_SET);
      map.put(
          "TEST_CASE_FUNCTION_ARG_TYPE_MUST_BE_SET",
          MessageHolder.TEST_CASE_FUNCTION_ARG_TYPE_MUST_BE_SET);
      map.put(
          "TEST_CASE_FUNCTION_ARG_VALUE_MUST_NOT_BE_EMPTY",
          MessageHolder.TEST_CASE_FUNCTION_ARG_VALUE_MUST_NOT_BE_EMPTY);
      map.put(
          "TEST_CASE_FUNCTION_MOCK_MUST_HAVE_A_RESULT",
          MessageHolder.TEST_CASE_FUNCTION_MOCK_MUST_HAVE_A_RESULT);
      map.put(
          "TEST_CASE_FUNCTION_MOCK_MUST_HAVE_ONLY_ONE_OVERLOAD_WITH_ALL_ANYS",
          MessageHolder.TEST_CASE_FUNCTION_MOCK_MUST_HAVE_ONLY_ONE_OVERLOAD_WITH_ALL_ANYS);
      map.put(
          "TEST_CASE_FUNCTION_MOCK_RESULT_INVALID",
          MessageHolder.TEST_CASE_FUNCTION_MOCK_RESULT_INVALID);
      map.put(
          "TEST_CASE_FUNCTION_NAME_MUST_NOT_BE_BLANK",
          MessageHolder.TEST_CASE_FUNCTION_NAME_MUST_NOT_BE_BLANK);
      map.put(
          "TEST_CASE_REQUEST_AUTH_PROPERTY_MUST_BE_NULL_OR_OBJECT",
          MessageHolder.TEST_CASE_REQUEST_AUTH_PROPERTY_MUST_BE_NULL_OR_OBJECT);
      map.put("TEST_CASE_REQUEST_INVALID", MessageHolder.TEST_CASE_REQUEST_INVALID);
      map.put(
          "TEST_CASE_REQUEST_METHOD_PROPERTY_MUST_BE_STRING",
          MessageHolder.TEST_CASE_REQUEST_METHOD_PROPERTY_MUST_BE_STRING);
      map.put(
          "TEST_CASE_REQUEST_PROPERTIES_MISSING",
          MessageHolder.TEST_CASE_REQUEST_PROPERTIES_MISSING);
      map.put(
          "TEST_CASE_REQUEST_TIME_PROPERTY_MUST_BE_A_TIMESTAMP",
          MessageHolder.TEST_CASE_REQUEST_TIME_PROPERTY_MUST_BE_A_TIMESTAMP);
      map.put("TEST_CASE_RESOURCE_INVALID", MessageHolder.TEST_CASE_RESOURCE_INVALID);
      map.put("TIMESTAMP_OUT_OF_RANGE_BAD_YEAR", MessageHolder.TIMESTAMP_OUT_OF_RANGE_BAD_YEAR);
      map.put("TYPE_CONVERSION_ERROR", MessageHolder.TYPE_CONVERSION_ERROR);
      map.put("TYPE_ERROR", MessageHolder.TYPE_ERROR);
      map.put("UNBOUND_VARIABLE_IN_PATH", MessageHolder.UNBOUND_VARIABLE_IN_PATH);
      map.put("UNDEFINED_PROPERTY_ERROR", MessageHolder.UNDEFINED_PROPERTY_ERROR);
      map.put("UNKNOWN_BIND", MessageHolder.UNKNOWN_BIND);
      map.put("UNKNOWN_DURATION_UNIT", MessageHolder.UNKNOWN_DURATION_UNIT);
      map.put(
          "UNKNOWN_STANDARD_LIBRARY_IMPORT", MessageHolder.UNKNOWN_STANDARD_LIBRARY_IMPORT);
      map.put("UNKNOWN_UNIT", MessageHolder.UNKNOWN_UNIT);
      map.put("UNKNOWN_WIPEOUT_USER", MessageHolder.UNKNOWN_WIPEOUT_USER);
      map.put("UNSUPPORTED_LIST_FILTER", MessageHolder.UNSUPPORTED_LIST_FILTER);
      map.put(
          "UNSUPPORTED_LIST_FILTER_EXPRESSION",
          MessageHolder.UNSUPPORTED_LIST_FILTER_EXPRESSION);
      map.put(
          "UNSUPPORTED_LIST_FILTER_SEARCH_TERM",
          MessageHolder.UNSUPPORTED_LIST_FILTER_SEARCH_TERM);
      map.put(
          "UNSUPPORTED_OPERATION_ERROR", MessageHolder.UNSUPPORTED_OPERATION_ERROR);
      map.put("UNSUPPORTED_RULES_VERSION", MessageHolder.UNSUPPORTED_RULES_VERSION);
      map.put(
          "UNSUPPORTED_RULES_VERSION_FOR_FIREBASE_STORAGE",
          MessageHolder.UNSUPPORTED_RULES_VERSION_FOR_FIREBASE_STORAGE);
      map.put(
          "UNSUPPORTED_WIPEOUT_ACTION", MessageHolder.UNSUPPORTED_WIPEOUT_ACTION);
      map.put("UNUSED_FUNCTION", MessageHolder.UNUSED_FUNCTION);
      map.put("UNUSED_VARIABLE", MessageHolder.UNUSED_VARIABLE);
      map.put("URL_DECODE_ERROR", MessageHolder.URL_DECODE_ERROR);
      // Last entry. Adding a message takes three edits: a holder field, a put here and a public
      // constant. If the put is left out, getMessage returns null for that name while the constant
      // itself still works.
      map.put("VARIABLE_READ_ERROR", MessageHolder.VARIABLE_READ_ERROR);
    }
  }

  /**
   * Looks up a reference by its name string in the map filled by init. HashMap.get returns null
   * for a name that was never put, such as a misspelled or lowercase key, and for a null key, so
   * callers must handle a null result. For example, getMessage("NOT_FOUND") returns the object
   * also held by the NOT_FOUND constant, while getMessage("not_found") returns null.
   */
  public static MessageReference getMessage(String key) {
    return map.get(key);
  }

  /**
   * Returns the map field itself, not a copy, so the caller sees the same table getMessage reads.
   * Any put or remove made through the result changes what later getMessage calls return. Values
   * are typed as the base MessageReference, so a caller that needs the specific numbered variant
   * must cast it or use the public constant instead.
   */
  public static Map<String, MessageReference> getMap() {
    return map;
  }

  /**
   * The loader that loaded this class, passed to the bundle reference below. It must be declared
   * before messageBundle, because static fields initialize in textual order and messageBundle
   * reads this value.
   */
  private static final ClassLoader classLoader = FirebaseRulesMessages.class.getClassLoader();

  /**
   * The single bundle reference every message object is built with. It has to be declared above
   * the first public constant. Reading that constant initializes MessageHolder, whose field
   * initializers read this field, and a field declared later would still be null at that moment.
   */
  private static final MessageBundleReference messageBundle = new MessageBundleReference(PKG, classLoader);

  /**
   * Name-to-reference table that getMessage and getMap read and MessageHolder.init fills. It must
   * be assigned before the static block at the bottom runs. If it were declared after that block,
   * init would call put on null and class initialization would fail with an
   * ExceptionInInitializerError.
   */
  private static final Map<String, MessageReference> map = Maps.newHashMap();

  /**
   * The first read of a MessageHolder field, which triggers the holder's static initialization and
   * creates all its reference objects at once. This constant and the ones after it only copy
   * references out of the holder, so a public constant and the map entry for its name point to one
   * object, not two copies.
   */
  public static final MessageReference0 ACCESS_DENIED = MessageHolder.ACCESS_DENIED;

  public static final MessageReference0 ACTION_NAME_MISSING = MessageHolder.ACTION_NAME_MISSING;

  public static final MessageReference0 BAD_RULESET = MessageHolder.BAD_RULESET;

  public static final MessageReference1 BAD_SOURCE_LANGUAGE = MessageHolder.BAD_SOURCE_LANGUAGE;

  public static final MessageReference1 BIND_REDEFINITION = MessageHolder.BIND_REDEFINITION;

  public static final MessageReference0 DIVIDE_BY_ZERO_ERROR = MessageHolder.DIVIDE_BY_ZERO_ERROR;

  public static final MessageReference0 DUPLICATE_SERVICE_NAME_DECLARATION =
      MessageHolder.DUPLICATE_SERVICE_NAME_DECLARATION;

  public static final MessageReference1 EMPTY_BIND = MessageHolder.EMPTY_BIND;

  public static final MessageReference0 EMPTY_RULES_CONTENT = MessageHolder.EMPTY_RULES_CONTENT;

  public static final MessageReference1 ERROR_CALL_CYCLE_DETECTED =
      MessageHolder.ERROR_CALL_CYCLE_DETECTED;

  public static final MessageReference1 ERROR_DUPLICATE_LET_BINDING =
      MessageHolder.ERROR_DUPLICATE_LET_BINDING;

  public static final MessageReference1 ERROR_FUNCTION_IS_ALREADY_DEFINED =
      MessageHolder.ERROR_FUNCTION_IS_ALREADY_DEFINED;

  public static final MessageReference2 ERROR_REACHED_MAX_ALLOWED_FUNCTION_CALL_DEPTH =
      MessageHolder.ERROR_REACHED_MAX_ALLOWED_FUNCTION_CALL_DEPTH;

  public static final MessageReference1 ERROR_REACHED_MAX_ALLOWED_NESTED_RESOURCES =
      MessageHolder.ERROR_REACHED_MAX_ALLOWED_NESTED_RESOURCES;

  public static final MessageReference0 ERROR_RECURSIVE_CALL_NOT_ALLOWED =
      MessageHolder.ERROR_RECURSIVE_CALL_NOT_ALLOWED;

  public static final MessageReference2 ERROR_UNSUPPORTED_TYPE_ID =
      MessageHolder.ERROR_UNSUPPORTED_TYPE_ID;

  public static final MessageReference1 ERROR_VARIABLE_IS_ALREADY_DEFINED =
      MessageHolder.ERROR_VARIABLE_IS_ALREADY_DEFINED;

  /**
   * Typed MessageReference4 to match the holder field it copies. Changing the type in only one of
   * the two places breaks compilation here.
   */
  public static final MessageReference4 EVALUATION_ERROR_MESSAGE =
      MessageHolder.EVALUATION_ERROR_MESSAGE;

  public static final MessageReference0 EXPRESSION_TOO_COMPLEX =
      MessageHolder.EXPRESSION_TOO_COMPLEX;

  public static final MessageReference1 FORBIDDEN_BYTE_LITERAL =
      MessageHolder.FORBIDDEN_BYTE_LITERAL;

  public static final MessageReference0 FORBIDDEN_IMPORT_STATEMENT =
      MessageHolder.FORBIDDEN_IMPORT_STATEMENT;

  public static final MessageReference0 FORBIDDEN_LET_BINDING =
      MessageHolder.FORBIDDEN_LET_BINDING;

  /**
   * Points to the holder's FORBIDDEN_LET_BINDING_V1, not FORBIDDEN_LET_BINDING, so the two
   * constants are distinct objects with distinct map keys.
   */
  public static final MessageReference0 FORBIDDEN_LET_BINDING_V1 =
      MessageHolder.FORBIDDEN_LET_BINDING_V1;

  public static final MessageReference0 FORBIDDEN_TERNARY_OPERATOR =
      MessageHolder.FORBIDDEN_TERNARY_OPERATOR;

  public static final MessageReference1 FUNCTION_NOT_FOUND_ERROR =
      MessageHolder.FUNCTION_NOT_FOUND_ERROR;

  public static final MessageReference0 GLOB_MATCH_IN_MIDDLE_OF_PATH =
      MessageHolder.GLOB_MATCH_IN_MIDDLE_OF_PATH;

  public static final MessageReference0 GLOB_RULE_SHOULD_NOT_HAVE_CHILD_RULES =
      MessageHolder.GLOB_RULE_SHOULD_NOT_HAVE_CHILD_RULES;

  public static final MessageReference2 ILLEGAL_RANGE_ERROR =
      MessageHolder.ILLEGAL_RANGE_ERROR;

  public static final MessageReference1 IMPORT_STATEMENT_EXPLICIT_ALIAS_USED =
      MessageHolder.IMPORT_STATEMENT_EXPLICIT_ALIAS_USED;

  public static final MessageReference1 IMPORT_STATEMENT_IMPLICIT_ALIAS_USED =
      MessageHolder.IMPORT_STATEMENT_IMPLICIT_ALIAS_USED;

  public static final MessageReference2 INCORRECT_ARGUMENT_COUNT_ERROR =
      MessageHolder.INCORRECT_ARGUMENT_COUNT_ERROR;

  public static final MessageReference2 INDEX_OUT_OF_BOUND_ERROR =
      MessageHolder.INDEX_OUT_OF_BOUND_ERROR;

  public static final MessageReference0 INTEGER_OVERFLOW = MessageHolder.INTEGER_OVERFLOW;

  public static final MessageReference1 INVALID_BYTES_LITERAL =
      MessageHolder.INVALID_BYTES_LITERAL;

  /**
   * Typed MessageReference3, like its holder field; INVALID_DATE is one of only three public
   * constants of that type.
   */
  public static final MessageReference3 INVALID_DATE = MessageHolder.INVALID_DATE;

  public static final MessageReference1 INVALID_DOTTED_EVENT_TYPE_FORMAT =
      MessageHolder.INVALID_DOTTED_EVENT_TYPE_FORMAT;

  public static final MessageReference0 INVALID_DURATION = MessageHolder.INVALID_DURATION;

  public static final MessageReference0 INVALID_EVENT_FLOW_CHANGE_STATE =
      MessageHolder.INVALID_EVENT_FLOW_CHANGE_STATE;

  public static final MessageReference0 INVALID_EVENT_FLOW_EVENT_TYPE_FORMAT =
      MessageHolder.INVALID_EVENT_FLOW_EVENT_TYPE_FORMAT;

  public static final MessageReference1 INVALID_EVENT_FLOW_NAME_FORMAT =
      MessageHolder.INVALID_EVENT_FLOW_NAME_FORMAT;

  public static final MessageReference0 INVALID_EVENT_FLOW_RESOURCE_FORMAT =
      MessageHolder.INVALID_EVENT_FLOW_RESOURCE_FORMAT;

  public static final MessageReference0 INVALID_EVENT_FLOW_TRANSPORT_FORMAT =
      MessageHolder.INVALID_EVENT_FLOW_TRANSPORT_FORMAT;

  public static final MessageReference1 INVALID_FLOW_ID = MessageHolder.INVALID_FLOW_ID;

  public static final MessageReference1 INVALID_FLOW_RELEASE_NAME_FORMAT =
      MessageHolder.INVALID_FLOW_RELEASE_NAME_FORMAT;

  public static final MessageReference1 INVALID_FUNCTION = MessageHolder.INVALID_FUNCTION;

  public static final MessageReference2 INVALID_LAT_LNG = MessageHolder.INVALID_LAT_LNG;

  public static final MessageReference0 INVALID_LIST_FILTER = MessageHolder.INVALID_LIST_FILTER;

  public static final MessageReference1 INVALID_METHOD = MessageHolder.INVALID_METHOD;

  public static final MessageReference1 INVALID_NUMBER_LITERAL =
      MessageHolder.INVALID_NUMBER_LITERAL;

  public static final MessageReference0 INVALID_PAGE_TOKEN = MessageHolder.INVALID_PAGE_TOKEN;

  public static final MessageReference1 INVALID_PROJECT_ID = MessageHolder.INVALID_PROJECT_ID;

  public static final MessageReference1 INVALID_PROJECT_NAME_FORMAT =
      MessageHolder.INVALID_PROJECT_NAME_FORMAT;

  public static final MessageReference1 INVALID_REGEX_PATTERN =
      MessageHolder.INVALID_REGEX_PATTERN;

  public static final MessageReference0 INVALID_RELEASE_FIELD_MASK =
      MessageHolder.INVALID_RELEASE_FIELD_MASK;

  public static final MessageReference1 INVALID_RELEASE_NAME =
      MessageHolder.INVALID_RELEASE_NAME;

  public static final MessageReference1 INVALID_RELEASE_NAME_FORMAT =
      MessageHolder.INVALID_RELEASE_NAME_FORMAT;

  public static final MessageReference1 INVALID_RULESET_NAME = MessageHolder.INVALID_RULESET_NAME;

  public static final MessageReference1 INVALID_RULESET_NAME_FORMAT =
      MessageHolder.INVALID_RULESET_NAME_FORMAT;

  public static final MessageReference1 INVALID_SERVICE = MessageHolder.INVALID_SERVICE;

  public static final MessageReference0 INVALID_TEST_RULESET_REQUEST =
      MessageHolder.INVALID_TEST_RULESET_REQUEST;

  public static final MessageReference0 INVALID_TIMESTAMP = MessageHolder.INVALID_TIMESTAMP;

  public static final MessageReference1 INVALID_VARIABLE = MessageHolder.INVALID_VARIABLE;

  public static final MessageReference0 MATCH_STATEMENT_OVERLAP =
      MessageHolder.MATCH_STATEMENT_OVERLAP;

  public static final MessageReference1 MAX_EVALUATION_COUNT_REACHED =
      MessageHolder.MAX_EVALUATION_COUNT_REACHED;

  public static final MessageReference0 MAX_EVALUATION_TIME_REACHED =
      MessageHolder.MAX_EVALUATION_TIME_REACHED;

  public static final MessageReference1 MAX_RELEASE_LIMIT_REACHED =
      MessageHolder.MAX_RELEASE_LIMIT_REACHED;

  public static final MessageReference1 MAX_RULESET_LIMIT_REACHED =
      MessageHolder.MAX_RULESET_LIMIT_REACHED;

  public static final MessageReference1 MAX_STACK_SIZE_REACHED =
      MessageHolder.MAX_STACK_SIZE_REACHED;

  public static final MessageReference1 MODULE_ALREADY_IMPORTED =
      MessageHolder.MODULE_ALREADY_IMPORTED;

  public static final MessageReference1 MUST_BE_POSITIVE = MessageHolder.MUST_BE_POSITIVE;

  public static final MessageReference1 MUST_BE_VALID_KEY = MessageHolder.MUST_BE_VALID_KEY;

  public static final MessageReference1 MUST_CONTAIN_ELEMENT = MessageHolder.MUST_CONTAIN_ELEMENT;

  public static final MessageReference3 MUST_NOT_BE_BIGGER = MessageHolder.MUST_NOT_BE_BIGGER;

  public static final MessageReference1 MUST_NOT_BE_BLANK = MessageHolder.MUST_NOT_BE_BLANK;

  public static final MessageReference2 MUST_NOT_BE_LONGER = MessageHolder.MUST_NOT_BE_LONGER;

  public static final MessageReference1 NON_FIRST_PARTY_MODULE = MessageHolder.NON_FIRST_PARTY_MODULE;

  public static final MessageReference1 NOT_FOUND = MessageHolder.NOT_FOUND;

  public static final MessageReference0 NULL_VALUE_ERROR = MessageHolder.NULL_VALUE_ERROR;

  public static final MessageReference0 ONLY_ONE_GLOB_PERMITTED = MessageHolder.ONLY_ONE_GLOB_PERMITTED;

  public static final MessageReference0 ONLY_ONE_SOURCE_FILE = MessageHolder.ONLY_ONE_SOURCE_FILE;

  public static final MessageReference0 PATH_TEMPLATE_EMPTY_PATH = MessageHolder.PATH_TEMPLATE_EMPTY_PATH;

  public static final MessageReference1 PATH_TEMPLATE_EMPTY_SEGMENT =
      MessageHolder.PATH_TEMPLATE_EMPTY_SEGMENT;

  public static final MessageReference2 PATH_TEMPLATE_INVALID_IDENTIFIER =
      MessageHolder.PATH_TEMPLATE_INVALID_IDENTIFIER;

  public static final MessageReference1 PATH_TEMPLATE_UNCLOSED_CAPTURE =
      MessageHolder.PATH_TEMPLATE_UNCLOSED_CAPTURE;

  public static final MessageReference2 PROJECT_ID_MISMATCH = MessageHolder.PROJECT_ID_MISMATCH;

  public static final MessageReference1 REBIND_BIND = MessageHolder.REBIND_BIND;

  public static final MessageReference2 REGEX_TOO_DEEP = MessageHolder.REGEX_TOO_DEEP;

  public static final MessageReference2 REGEX_TOO_LONG = MessageHolder.REGEX_TOO_LONG;

  public static final MessageReference2 REGEX_TOO_MANY_GROUPING =
      MessageHolder.REGEX_TOO_MANY_GROUPING;

  public static final MessageReference0 RELEASE_CANNOT_BE_PROJECT_DEFAULT =
      MessageHolder.RELEASE_CANNOT_BE_PROJECT_DEFAULT;

  public static final MessageReference1 RELEASE_HAS_INVALID_RULESET =
      MessageHolder.RELEASE_HAS_INVALID_RULESET;

  public static final MessageReference0 RELEASE_ID_CANNOT_BE_DEFAULT =
      MessageHolder.RELEASE_ID_CANNOT_BE_DEFAULT;

  public static final MessageReference0 RELEASE_KEY_MISSING = MessageHolder.RELEASE_KEY_MISSING;

  public static final MessageReference1 RELEASE_NAME_ALREADY_EXISTS =
      MessageHolder.RELEASE_NAME_ALREADY_EXISTS;

  public static final MessageReference1 RELEASE_NAME_DOES_NOT_EXIST =
      MessageHolder.RELEASE_NAME_DOES_NOT_EXIST;

  public static final MessageReference1 RESOURCE_PATH_SHOULD_BE_URL_ENCODED =
      MessageHolder.RESOURCE_PATH_SHOULD_BE_URL_ENCODED;

  public static final MessageReference1 RESOURCE_PATH_SHOULD_START_WITH_SLASH =
      MessageHolder.RESOURCE_PATH_SHOULD_START_WITH_SLASH;

  public static final MessageReference1 RULESET_HAS_REFERENCE = MessageHolder.RULESET_HAS_REFERENCE;

  public static final MessageReference1 RULESET_NAME_DOES_NOT_EXIST =
      MessageHolder.RULESET_NAME_DOES_NOT_EXIST;

  public static final MessageReference0 RULE_HIERARCHY_TOO_COMPLEX =
      MessageHolder.RULE_HIERARCHY_TOO_COMPLEX;

  public static final MessageReference2 SERVICE_CALL_ERROR = MessageHolder.SERVICE_CALL_ERROR;

  public static final MessageReference1 SOURCE_SIZE_EXCEED_LIMIT =
      MessageHolder.SOURCE_SIZE_EXCEED_LIMIT;

  public static final MessageReference0 TEST_CASE_EXPECTATION_MUST_BE_SET =
      MessageHolder.TEST_CASE_EXPECTATION_MUST_BE_SET;

  public static final MessageReference0 TEST_CASE_FUNCTION_ARG_TYPE_MUST_BE_SET =
      MessageHolder.TEST_CASE_FUNCTION_ARG_TYPE_MUST_BE_SET;

  public static final MessageReference0 TEST_CASE_FUNCTION_ARG_VALUE_MUST_NOT_BE_EMPTY =
      MessageHolder.TEST_CASE_FUNCTION_ARG_VALUE_MUST_NOT_BE_EMPTY;

  public static final MessageReference0 TEST_CASE_FUNCTION_MOCK_MUST_HAVE_A_RESULT =
      MessageHolder.TEST_CASE_FUNCTION_MOCK_MUST_HAVE_A_RESULT;

  public static final MessageReference0
          TEST_CASE_FUNCTION_MOCK_MUST_HAVE_ONLY_ONE_OVERLOAD_WITH_ALL_ANYS =
      MessageHolder.TEST_CASE_FUNCTION_MOCK_MUST_HAVE_ONLY_ONE_OVERLOAD_WITH_ALL_ANYS;

  public static final MessageReference0 TEST_CASE_FUNCTION_MOCK_RESULT_INVALID =
      MessageHolder.TEST_CASE_FUNCTION_MOCK_RESULT_INVALID;

  public static final MessageReference0 TEST_CASE_FUNCTION_NAME_MUST_NOT_BE_BLANK =
      MessageHolder.TEST_CASE_FUNCTION_NAME_MUST_NOT_BE_BLANK;

  public static final MessageReference0 TEST_CASE_REQUEST_AUTH_PROPERTY_MUST_BE_NULL_OR_OBJECT =
      MessageHolder.TEST_CASE_REQUEST_AUTH_PROPERTY_MUST_BE_NULL_OR_OBJECT;

  public static final MessageReference0 TEST_CASE_REQUEST_INVALID =
      MessageHolder.TEST_CASE_REQUEST_INVALID;

  public static final MessageReference0 TEST_CASE_REQUEST_METHOD_PROPERTY_MUST_BE_STRING =
      MessageHolder.TEST_CASE_REQUEST_METHOD_PROPERTY_MUST_BE_STRING;

  public static final MessageReference0 TEST_CASE_REQUEST_PROPERTIES_MISSING =
      MessageHolder.TEST_CASE_REQUEST_PROPERTIES_MISSING;

  public static final MessageReference0 TEST_CASE_REQUEST_TIME_PROPERTY_MUST_BE_A_TIMESTAMP =
      MessageHolder.TEST_CASE_REQUEST_TIME_PROPERTY_MUST_BE_A_TIMESTAMP;

  public static final MessageReference0 TEST_CASE_RESOURCE_INVALID =
      MessageHolder.TEST_CASE_RESOURCE_INVALID;

  public static final MessageReference1 TIMESTAMP_OUT_OF_RANGE_BAD_YEAR =
      MessageHolder.TIMESTAMP_OUT_OF_RANGE_BAD_YEAR;

  public static final MessageReference3 TYPE_CONVERSION_ERROR = MessageHolder.TYPE_CONVERSION_ERROR;

  public static final MessageReference2 TYPE_ERROR = MessageHolder.TYPE_ERROR;

  public static final MessageReference1 UNBOUND_VARIABLE_IN_PATH =
      MessageHolder.UNBOUND_VARIABLE_IN_PATH;

  public static final MessageReference1 UNDEFINED_PROPERTY_ERROR =
      MessageHolder.UNDEFINED_PROPERTY_ERROR;

  public static final MessageReference1 UNKNOWN_BIND = MessageHolder.UNKNOWN_BIND;

  public static final MessageReference1 UNKNOWN_DURATION_UNIT = MessageHolder.UNKNOWN_DURATION_UNIT;

  public static final MessageReference1 UNKNOWN_STANDARD_LIBRARY_IMPORT =
      MessageHolder.UNKNOWN_STANDARD_LIBRARY_IMPORT;

  public static final MessageReference1 UNKNOWN_UNIT = MessageHolder.UNKNOWN_UNIT;

  public static final MessageReference0 UNKNOWN_WIPEOUT_USER = MessageHolder.UNKNOWN_WIPEOUT_USER;

  public static final MessageReference0 UNSUPPORTED_LIST_FILTER =
      MessageHolder.UNSUPPORTED_LIST_FILTER;

  public static final MessageReference1 UNSUPPORTED_LIST_FILTER_EXPRESSION =
      MessageHolder.UNSUPPORTED_LIST_FILTER_EXPRESSION;

  public static final MessageReference1 UNSUPPORTED_LIST_FILTER_SEARCH_TERM =
      MessageHolder.UNSUPPORTED_LIST_FILTER_SEARCH_TERM;

  public static final MessageReference2 UNSUPPORTED_OPERATION_ERROR =
      MessageHolder.UNSUPPORTED_OPERATION_ERROR;

  public static final MessageReference1 UNSUPPORTED_RULES_VERSION =
      MessageHolder.UNSUPPORTED_RULES_VERSION;

  /**
   * Typed MessageReference0, unlike UNSUPPORTED_RULES_VERSION just above it, which is
   * MessageReference1.
   */
  public static final MessageReference0 UNSUPPORTED_RULES_VERSION_FOR_FIREBASE_STORAGE =
      MessageHolder.UNSUPPORTED_RULES_VERSION_FOR_FIREBASE_STORAGE;

  public static final MessageReference1 UNSUPPORTED_WIPEOUT_ACTION =
      MessageHolder.UNSUPPORTED_WIPEOUT_ACTION;

  public static final MessageReference1 UNUSED_FUNCTION = MessageHolder.UNUSED_FUNCTION;

  public static final MessageReference1 UNUSED_VARIABLE = MessageHolder.UNUSED_VARIABLE;

  public static final MessageReference2 URL_DECODE_ERROR = MessageHolder.URL_DECODE_ERROR;

  public static final MessageReference1 VARIABLE_READ_ERROR = MessageHolder.VARIABLE_READ_ERROR;

  static {
    // Runs after every static field above it, so map and messageBundle are already set and
    // MessageHolder has already been initialized by the first public constant. Because init is
    // called from here, the map is complete before FirebaseRulesMessages finishes initializing.
    // JVM class initialization makes other threads wait until that point before they can use
    // getMessage or getMap.
    MessageHolder.init();
  }
}
