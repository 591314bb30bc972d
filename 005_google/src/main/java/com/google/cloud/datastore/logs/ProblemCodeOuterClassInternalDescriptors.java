/*
 * Builds the protobuf file descriptor for a logs enum definition and publishes it through one
 * static field. The static initializer hands the serialized descriptor pieces to the protobuf
 * runtime, along with the outer class whose descriptor this file imports and that import's file
 * name. The runtime parses the bytes, links the import and returns a FileDescriptor. Code that
 * needs the enum's descriptor reads the field, and that first use of the class is what triggers
 * the build. No instance is involved at any point.
 */
package com.google.cloud.datastore.logs;

import com.google.protobuf.Descriptors;

/**
 * The class holds no instance state; its whole job is the static initialization below. Because the
 * static block runs under the JVM's class-initialization lock, the descriptor is built once even
 * when several threads touch the class at the same time, and every thread sees the finished value
 * afterwards. If parsing or linking throws, class initialization fails, and later uses of the
 * class get NoClassDefFoundError instead of a descriptor.
 */
public final class ProblemCodeOuterClassInternalDescriptors {

  static {
    // The serialized descriptor is split over many concatenated literals, which the compiler joins
    // into one constant. The array form lets a long descriptor be spread over several elements to
    // stay under the class-file limit on a single constant string, though here there is only one
    // element. The runtime joins the elements and turns each char into one byte using ISO-8859-1,
    // so octal escapes such as \022 are raw byte values, not text. The bytes carry length
    // prefixes, so inserting or removing even one character throws them out of step and parsing
    // fails.
    String[] descriptorData = {
      "\n3cloud/datastore/proto/logs_enums/problem"
          + "_code.proto\022 cloud.datastore.proto.logs"
          + "_enums\0322logs/proto/logs_annotations/logs"
          + "_annotations.proto*\231#\n\013ProblemCode\022\034\n\030P"
          + "ROBLEM_CODE_UNSPECIFIED\020\000\022\036\n\032MISSING_TR"
          + "ANSACTION_HANDLE\020\001\022!\n\035TRANSACTION_CONCUR"
          + "RENCY_ERROR\020\002\022\033\n\027MISSING_STORAGE_FEATURE"
          + "\020\003\022\030\n\024INDEX_ALREADY_EXISTS\020\004\022\023\n\017IAM_UNA"
          + "VAILABLE\020\005\022\033\n\027IAM_UNEXPECTED_RESPONSE\020\006"
          + "\022\031\n\025IAM_PERMISSION_DENIED\020|\022\n\n\006LEGACY\020\007"
          + "\022,\n(WRITE_PRECONDITION_FAILED_ALREADY_EX"
          + "ISTS\020\b\022\'\n#WRITE_PRECONDITION_FAILED_NOT_"
          + "FOUND\020\t\0221\n-WRITE_PRECONDITION_FAILED_FUT"
          + "URE_BASE_VERSION\020\n\022/\n+WRITE_PRECONDITION"
          + "_FAILED_PAST_BASE_VERSION\020\013\022 \n\034MISSING_B"
          + "UILTIN_INDEX_RECORD\020\f\022\017\n\013MISSING_EUC\020\017\022"
          + "\032\n\026ENTITY_SIZE_OVER_LIMIT\020\021\022,\n(MAX_ACTIV"
          + "E_INDEXES_PER_DATABASE_EXCEEDED\020\022\0222\n.MAX_"
          + "DEACTIVATING_INDEXES_PER_DATABASE_EXCEEDE"
          + "D\020\023\022&\n\"MAX_UP_SINGLE_FIELD_RULES_EXCEEDE"
          + "D\020\024\022\'\n#MAX_UP_TTL_CONFIG_PER_KIND_EXCEED"
          + "ED\020n\022(\n$MAX_DOWN_SINGLE_FIELD_RULES_EXCEE"
          + "DED\020\025\022\023\n\017SCHEDULER_LIMIT\020\026\022\031\n\025DEMAND_QU"
          + "OTA_EXCEEDED\020\027\022&\n\"SHIM_MIN_INITIALIZE_TI"
          + "ME_IN_FUTURE\020\030\022!\n\035SHIM_MIN_START_TIME_IN"
          + "_FUTURE\020\031\022&\n\"CHANGE_LISTENER_LOOKUP_UNAV"
          + "AILABLE\020\032\022\027\n\023TRANSACTION_TOO_BIG\020\033\022$\n NE"
          + "ED_TO_REREAD_MEGAMOVER_JOURNAL\020\034\022\033\n\027BACK"
          + "ING_STORE_IS_BROKEN\020\035\022\"\n\036CHANGE_LISTENER"
          + "_PREPARE_FAILED\020\036\022$\n NON_EMPTY_ENTITY_RE"
          + "F_WITHOUT_APP\020\037\022#\n\037ENTITY_GROUP_DOES_NOT"
          + "_MATCH_KEY\020 \022\036\n\032ENTITY_WITH_UNKNOWN_FIEL"
          + "DS\020!\022\021\n\rNO_DB_SUPPORT\020\"\022\025\n\021KEY_NAME_NOT"
          + "_UTF8\020#\022)\n%INCOMPLETE_KEY_PATHS_IN_QUERY"
          + "_FILTERS\020$\022\027\n\023KEY_SIZE_OVER_LIMIT\020%\022\036\n\032"
          + "CROSS_PARTITION_ENTITY_REF\020&\022\032\n\026PROPERTY"
          + "_NAME_NOT_UTF8\020\'\022.\n*PROPERTY_VALUE_MEANI"
          + "NG_DOES_NOT_MATCH_TYPE\020(\022$\n GEO_POINT_HAS"
          + "_UNEXPECTED_MEANING\020)\022!\n\035EMPTY_LIST_MEANI"
          + "NG_WITH_VALUE\020Z\022)\n%INTEGER_MEANING_MISSI"
          + "NG_INTEGER_VALUE\020[\022,\n(GEORSS_POINT_MEANIN"
          + "G_MISSING_POINT_VALUE\020\\\022\025\n\021INVALID_GEO_PO"
          + "INT\020*\022\035\n\031USER_FIELD_VALUE_NOT_UTF8\020+\022/\n+"
          + "PROPERTY_VALUE_STRING_WITH_MEANING_NOT_UT"
          + "F8\020-\022$\n INVALID_UNINDEXED_PROPERTY_VALUE\020"
          + ".\022\021\n\rKIND_NOT_UTF8\020/\022\033\n\027VALUE_NESTED_TOO_"
          + "DEEPLY\0200\022#\n\037INDEXED_PROPERTY_NAME_COLLIS"
          + "ION\0201\022\037\n\033PROTO_SERIALIZATION_FAILURE\0202\022&"
          + "\n\"HUMAN_CALLER_WITHOUT_JUSTIFICATION\0203\022\033"
          + "\n\027UNSUPPORTED_FIELD_VALUE\0204\022\027\n\023BATCH_WRI"
          + "TE_TOO_BIG\0205\022$\n BATCH_WRITE_INDISTINCT_D"
          + "OCUMENTS\0206\022&\n\"NO_REFERENCE_VALUE_FOR_PRI"
          + "MARY_KEY\0207\022.\n*CHANGE_LISTENER_PREPARE_RE"
          + "SOURCE_EXHAUSTED\0208\022%\n!DISJUNCTIVE_QUERIE"
          + "S_NOT_SUPPORTED\0209\022$\n ONLY_SINGLE_DISJUNC"
          + "TIVE_OPERATOR\020:\022$\n TOO_MANY_NORMALIZED_D"
          + "ISJUNCTIONS\020;\022\024\n\020SNAPSHOT_TOO_OLD\020=\022\024\n\020S"
          + "NAPSHOT_TOO_NEW\020X\022*\n&PROPERTY_VALUE_WITH"
          + "_MULTIPLE_TYPES_SET\020>\022\027\n\023UNINDEXABLE_MEA"
          + "NING\020?\022\"\n\036PATH_WITH_BOTH_ID_AND_NAME_SET"
          + "\020@\022%\n!PROPERTY_WITH_UNKNOWN_MEANING_URI\020"
          + "A\022(\n$PROPERTY_WITH_INVALID_MULTIPLE_FIELD"
          + "\020B\022\022\n\016EMPTY_KEY_PATH\020C\022\033\n\027OWNER_CONTAINS"
          + "_NICKNAME\020D\022\037\n\033PROJECT_STATE_NOT_SUPPORT"
          + "ED\020E\022\036\n\032SERVING_STATE_CHECK_FAILED\020F\022#\n\037"
          + "NON_ROOT_USER_REQUEST_REJECTION\020G\022\025\n\021IND"
          + "EX_ID_MISMATCH\020H\022!\n\035SPANNER_COMMIT_TIME_"
          + "TOO_SMALL\020I\022!\n\035SPANNER_COMMIT_TIME_TOO_LA"
          + "RGE\020J\022!\n\035SPANNER_ABORTED_LOCK_CONFLICT\020K"
          + "\022#\n\037SPANNER_DIRECTORY_NOT_IN_TABLET\020M\022\031\n"
          + "\025SPANNER_GENERIC_ABORT\020Q\0220\n,UNINDEXED_UN"
          + "PARSEABLE_NESTED_ENTITY_TOO_LONG\020L\022\031\n\025IN"
          + "DEX_ENTRY_TOO_LARGE\020N\022\021\n\rROUTING_ERROR\020O"
          + "\022\'\n#FIRESTORE_METADATA_CACHE_FETCH_FAIL\020"
          + "P\022&\n\"LOCAL_VPC_SC_RESTRICTED_FETCH_FAIL\020r"
          + "\0221\n-MISSING_FIRESTORE_DATABASE_LOCATION_"
          + "EXTENSION\020R\022)\n%SPANNER_TO_MEGASTORE_COPY"
          + "_NOT_ALLOWED\020S\022&\n\"INDEX_ENTRIES_COUNT_LI"
          + "MIT_EXCEEDED\020T\022&\n\"INDEX_ENTRIES_BYTES_LI"
          + "MIT_EXCEEDED\020U\022$\n NESTED_ENTITY_ENTITY_G"
          + "ROUP_EMPTY\020V\0225\n1NESTED_ENTITY_ENTITY_GRO"
          + "UP_MULTIPLE_PATH_ELEMENTS\020W\022\034\n\030EMPTY_LIS"
          + "T_WITH_MULTIPLE\020Y\022*\n&SHARDED_CHANGE_LISTE"
          + "NER_PREPARE_FAILED\020c\0226\n2SHARDED_CHANGE_L"
          + "ISTENER_PREPARE_RESOURCE_EXHAUSTED\020d\0223\n/S"
          + "HARDED_CHANGE_LISTENER_PREPARE_SERVER_OVE"
          + "RLOAD\020\177\0224\n0SHARDED_CHANGE_LISTENER_PREPA"
          + "RE_CLIENT_THROTTLED\020}\022)\n%SHARDED_CHANGE_"
          + "LISTENER_LOOKUP_FAILED\020e\0225\n1SHARDED_CHANG"
          + "E_LISTENER_LOOKUP_NOT_OWNED_ANYWHERE\020f\0226\n"
          + "2SHARDED_CHANGE_LISTENER_LOOKUP_NO_VALID_A"
          + "SSIGNMENT\020g\0229\n5SHARDED_CHANGE_LISTENER_LO"
          + "OKUP_NO_VALID_REPLICA_GROUP\020h\022/\n+SHARDED"
          + "_CHANGE_LISTENER_LOOKUP_MISSING_KEYS\020i\0221\n"
          + "-SHARDED_CHANGE_LISTENER_LOOKUP_INCORRECT_"
          + "POOL\020j\022/\n+SHARDED_CHANGE_LISTENER_LOOKUP_"
          + "INVALID_KEYS\020k\0225\n1SHARDED_CHANGE_LISTENER"
          + "_LOOKUP_INVALID_STUB_CACHE\020l\022,\n(BAD_WIPEO"
          + "UT_REQUEST_DATABASE_NOT_DELETED\020m\0224\n0SHAR"
          + "DED_CHANGE_LISTENER_PEER_POOL_PREPARE_FAIL"
          + "ED\020o\022:\n6SHARDED_CHANGE_LISTENER_LOOKUP_FAI"
          + "LED_TOO_MANY_RETRIES\020p\0225\n1SHARDED_CHANGE_"
          + "LISTENER_LOOKUP_NON_RETYABLE_ERROR\020q\022\035\n\031F"
          + "IREBASE_APP_CHECK_DENIED\020s\022\035\n\031FALLBACK_BO"
          + "OTSTRAP_NEEDED\020t\022(\n$UNINDEXED_CROSS_PARTI"
          + "TION_ENTITY_REF\020u\022$\n SPANNER_OPTIMISTIC_R"
          + "EAD_CONFLICT\020v\022&\n\"BOOTSTRAP_FAILED_AFTER_"
          + "MODE_UPDATE\020w\022\034\n\030DBE_THROTTLED_TASK_LIMIT"
          + "\020x\022\034\n\030CHEMIST_LOCATION_MISSING\020y\022\031\n\025DATAB"
          + "ASE_SOFT_DELETED\020z\022\031\n\025ID_ALLOCATION_FAIL"
          + "URE\020{\022\033\n\027IAM_CHECK_NOT_EVALUATED\020~\022\031\n\024NA"
          + "ME_CANNOT_BE_EMPTY\020\200\001\022\032\n\025DATA_INTEGRITY_"
          + "FAILED\020\201\001\022\017\n\nNEED_INDEX\020\202\001\022\036\n\031MERGE_JOIN"
          + "_LIMIT_EXCEEDED\020\203\001\022\035\n\030SPANNER_BACKUP_NOT"
          + "_FOUND\020\204\001\022 \n\033SPANNER_BACKUP_MOUNT_FAILED"
          + "\020\205\001\"\004\b,\020,\"\004\b<\020<B,\n\037com.google.cloud.data"
          + "store.logs\020\002(\002P\001\200\212\261R\001b\006proto3"
    };
    // Dependencies are resolved by class name and file name.
    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            ProblemCodeOuterClassInternalDescriptors.class,
            new String[] {
              "com.google.protos.logs_proto.LogsAnnotationsInternalDescriptors",
            },
            new String[] {
              "logs/proto/logs_annotations/logs_annotations.proto",
            });
  }

  /**
   * The field is declared after the static block that assigns it; Java allows assigning a static
   * field by its simple name before its declaration. It must have no initializer: field
   * initializers and static blocks run in textual order, so an "= null" here would run after the
   * block and wipe out the built descriptor. The two string arrays passed to the builder are
   * parallel, pairing each dependency class name with its file name by position. The dependency's
   * descriptor is taken from the named class, so that class is initialized first.
   */
  public static Descriptors.FileDescriptor descriptor;
}
