/*
 * Builds the protobuf file descriptor for a set of crash-reporting message types once per class
 * load, and exposes one descriptor and one field accessor table per message type. A static
 * initializer parses the serialized descriptor data and links it against the standard Timestamp
 * and Wrappers descriptors. It then looks up each message descriptor by position and pairs it with
 * the camel-case names that reflection-based accessors use. The package-private static fields are
 * meant for other classes in this package, and none of them holds a value until the static block
 * has run to its end. Both registerAllExtensions overloads leave any registry they are given
 * unchanged.
 */
package com.google.firebase.crashlytics.v1main;

/**
 * Holds only static state. The JVM runs the static block below on the first active use of the
 * class, such as a call to getDescriptor or a read of one of its static fields (none of them are
 * compile-time constants). Every reader therefore sees descriptors and tables that are already
 * fully built, and the JVM's class-initialization locking keeps concurrent first uses from seeing
 * a partly built state.
 */
public final class FirebaseCrashlyticsTypesProto {
  /**
   * The private constructor keeps the class from being instantiated, since every member is static
   * and there is no per-instance state to hold.
   */
  private FirebaseCrashlyticsTypesProto() {}
  /**
   * The body is empty, so nothing is added to the registry given. Calling it any number of times,
   * or with a registry shared with other files, leaves that registry as it was. A null argument
   * also passes without error, because the parameter is never dereferenced.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Overload for callers that hold the full ExtensionRegistry type. It forwards to the lite
   * overload, so both entry points behave the same and any future registration needs to live in
   * one place only.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast makes overload resolution pick the ExtensionRegistryLite method. Without it, this
    // call would resolve to this same method and recurse until the stack overflows. The cast
    // cannot fail, because ExtensionRegistry is a subclass of ExtensionRegistryLite.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Descriptor of the top-level message type at position 0 of the built file descriptor. As a
   * blank static final, it must be assigned exactly once inside the static block, and the compiler
   * enforces that rule. Every descriptor and table field below follows the same rule.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_ReportGroup_descriptor;
  /**
   * Accessor table for the same message type, built from its descriptor and a list of camel-case
   * names. The table starts out unbound. The library attaches it to concrete message and builder
   * classes when ensureFieldAccessorsInitialized is called on it, and reflective calls such as
   * getField and setField on those messages go through it.
   */
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_ReportGroup_fieldAccessorTable;
  /**
   * IntervalMetrics descriptor, taken from position 1 of the top-level list. Like the others, it
   * is package-private so that classes in the same package can reach it without a public API.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_IntervalMetrics_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_IntervalMetrics_fieldAccessorTable;
  /**
   * WebMetricsGroup descriptor at position 2. Its table carries a single name, so it exposes
   * exactly one reflective accessor.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_WebMetricsGroup_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_WebMetricsGroup_fieldAccessorTable;
  /**
   * Version descriptor at position 3. The same type name reappears inside other messages' name
   * lists (ReportGroup, Event, FirebaseSessionEvent), but there the name refers to an accessor on
   * those messages, not to this field.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_Version_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_Version_fieldAccessorTable;
  /**
   * PlayTrack descriptor at position 4. Its table construction below lists some names twice; the
   * comment there explains why.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_PlayTrack_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_PlayTrack_fieldAccessorTable;
  /**
   * Issue descriptor at position 5. Its table has sixteen names, the longest list after Event's.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_Issue_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_Issue_fieldAccessorTable;
  /**
   * IssueVariant descriptor at position 6. Its three names overlap with three of Issue's names,
   * but the two tables are independent.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_IssueVariant_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_IssueVariant_fieldAccessorTable;
  /**
   * IssueSignals descriptor at position 7.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_IssueSignals_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_IssueSignals_fieldAccessorTable;
  /**
   * Event descriptor at position 8. Besides backing its own table, it is the parent through which
   * the CustomKeysEntry nested type is looked up, so it has to be assigned before that lookup
   * runs.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_Event_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_Event_fieldAccessorTable;
  /**
   * CustomKeysEntry is resolved through Event's nested types rather than through getMessageTypes.
   * It therefore takes no slot in the top-level list, and top-level positions continue at 9 with
   * Device.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_Event_CustomKeysEntry_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_Event_CustomKeysEntry_fieldAccessorTable;
  /**
   * Device descriptor at position 9, directly after Event, because nested types do not consume
   * top-level positions.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_Device_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_Device_fieldAccessorTable;
  /**
   * Memory descriptor at position 10. Its name list is identical to Storage's, but each list is
   * bound to its own descriptor.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_Memory_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_Memory_fieldAccessorTable;
  /**
   * Storage descriptor at position 11.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_Storage_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_Storage_fieldAccessorTable;
  /**
   * OperatingSystem descriptor at position 12.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_OperatingSystem_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_OperatingSystem_fieldAccessorTable;
  /**
   * Browser descriptor at position 13.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_Browser_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_Browser_fieldAccessorTable;
  /**
   * User descriptor at position 14. Its table has a single Id name, like WebMetricsGroup's.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_User_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_User_fieldAccessorTable;
  /**
   * Log descriptor at position 15.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_Log_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_Log_fieldAccessorTable;
  /**
   * Breadcrumb descriptor at position 16. It is also the parent for the ParamsEntry nested type
   * resolved in the static block.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_Breadcrumb_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_Breadcrumb_fieldAccessorTable;
  /**
   * ParamsEntry is found through Breadcrumb's nested types, in the same way CustomKeysEntry is
   * found through Event, so it does not shift top-level positions. Frame stays at 17.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_Breadcrumb_ParamsEntry_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_Breadcrumb_ParamsEntry_fieldAccessorTable;
  /**
   * Frame descriptor at position 17. The Exception, Error and Thread name lists below each include
   * a Frames entry that refers to an accessor on those messages.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_Frame_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_Frame_fieldAccessorTable;
  /**
   * Descriptor for the message type named Exception at position 18. It is a protobuf descriptor
   * only and has no relation to java.lang.Exception.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_Exception_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_Exception_fieldAccessorTable;
  /**
   * Descriptor for the message type named Error at position 19. Despite the name, it is unrelated
   * to java.lang.Error.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_Error_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_Error_fieldAccessorTable;
  /**
   * Descriptor for the message type named Thread at position 20. It is unrelated to
   * java.lang.Thread, and its table is the only one besides PlayTrack's with repeated names.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_Thread_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_Thread_fieldAccessorTable;
  /**
   * Note descriptor at position 21.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_Note_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_Note_fieldAccessorTable;
  /**
   * FirebaseSessionEvent descriptor at position 22.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_FirebaseSessionEvent_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_FirebaseSessionEvent_fieldAccessorTable;
  /**
   * DeviceLog descriptor at position 23, the last index the static block reads from the top-level
   * list.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_crashlytics_v1alpha_DeviceLog_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_google_firebase_crashlytics_v1alpha_DeviceLog_fieldAccessorTable;

  /**
   * Returns the file descriptor built in the static block. Calling this method first triggers
   * class initialization, so an outside caller never gets null. The static block itself calls it
   * repeatedly, which works only because the descriptor is assigned before the first of those
   * calls.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Unlike the per-message fields, this field is not final, yet it is written only once, in the
   * static block. getDescriptor is its only reader here, and any read before the build step would
   * return null.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor data, held as string pieces joined with + into a single array element.
    // The library concatenates the array's elements and takes each char as one byte, so the escape
    // sequences are raw byte values rather than text. Changing any character alters the encoded
    // descriptor and can make the build step below throw.
    String[] descriptorData = {
      "\n firebase_crashlytics_types.proto\022#googl" +
      "e.firebase.crashlytics.v1alpha\032\037google/p" +
      "rotobuf/timestamp.proto\032\036google/protobuf" +
      "/wrappers.proto\"\222\005\n\013ReportGroup\022E\n\007metri" +
      "cs\030\001 \003(\01324.google.firebase.crashlytics.v" +
      "1alpha.IntervalMetrics\022C\n\tsubgroups\030\002 \003(" +
      "\01320.google.firebase.crashlytics.v1alpha." +
      "ReportGroup\022;\n\005issue\030\003 \001(\0132*.google.fire" +
      "base.crashlytics.v1alpha.IssueH\000\022D\n\007vari" +
      "ant\030\007 \001(\01321.google.firebase.crashlytics." +
      "v1alpha.IssueVariantH\000\022?\n\007version\030\004 \001(\0132" +
      ",.google.firebase.crashlytics.v1alpha.Ve" +
      "rsionH\000\022=\n\006device\030\005 \001(\0132+.google.firebas" +
      "e.crashlytics.v1alpha.DeviceH\000\022P\n\020operat" +
      "ing_system\030\006 \001(\01324.google.firebase.crash" +
      "lytics.v1alpha.OperatingSystemH\000\022?\n\007brow" +
      "ser\030\010 \001(\0132,.google.firebase.crashlytics." +
      "v1alpha.BrowserH\000\022Q\n\021web_metrics_group\030\t" +
      " \001(\01324.google.firebase.crashlytics.v1alp" +
      "ha.WebMetricsGroupH\000B\016\n\014group_parent\"\222\002" +
      "\n\017IntervalMetrics\022.\n\nstart_time\030\001 \001(\0132\032" +
      ".google.protobuf.Timestamp\022,\n\010end_time\030\002" +
      " \001(\0132\032.google.protobuf.Timestamp\0221\n\014even" +
      "ts_count\030\003 \001(\0132\033.google.protobuf.Int64Va" +
      "lue\0229\n\024impacted_users_count\030\004 \001(\0132\033.goog" +
      "le.protobuf.Int64Value\0223\n\016sessions_count" +
      "\030\005 \001(\0132\033.google.protobuf.Int64Value\"\035\n\017W" +
      "ebMetricsGroup\022\n\n\002id\030\001 \001(\t\"\217\001\n\007Version\022" +
      "\027\n\017display_version\030\001 \001(\t\022\025\n\rbuild_versio" +
      "n\030\002 \001(\t\022\024\n\014display_name\030\003 \001(\t\022>\n\006tracks\030" +
      "\004 \003(\0132..google.firebase.crashlytics.v1al" +
      "pha.PlayTrack\"u\n\tPlayTrack\022\022\n\005title\030\001 \001" +
      "(\tH\000\210\001\001\022A\n\004type\030\002 \001(\0162..google.firebase." +
      "crashlytics.v1alpha.TrackTypeH\001\210\001\001B\010\n\006_t" +
      "itleB\007\n\005_type\"\262\005\n\005Issue\022\n\n\002id\030\001 \001(\t\022\r\n\005t" +
      "itle\030\002 \001(\t\022\020\n\010subtitle\030\003 \001(\t\022B\n\nerror_ty" +
      "pe\030\004 \001(\0162..google.firebase.crashlytics.v" +
      "1alpha.ErrorType\022\024\n\014sample_event\030\005 \001(\t\022\013" +
      "\n\003uri\030\006 \001(\t\022\032\n\022first_seen_version\030\007 \001(\t\022" +
      "\031\n\021last_seen_version\030\010 \001(\t\0223\n\017first_seen" +
      "_time\030\017 \001(\0132\032.google.protobuf.Timestamp\022" +
      "2\n\016last_seen_time\030\020 \001(\0132\032.google.protobu" +
      "f.Timestamp\022B\n\007signals\030\t \003(\01321.google.fi" +
      "rebase.crashlytics.v1alpha.IssueSignals\022" +
      "?\n\005state\030\n \001(\01620.google.firebase.crashly" +
      "tics.v1alpha.Issue.State\022\023\n\013notes_count\030" +
      "\013 \001(\003\022\014\n\004name\030\014 \001(\t\022C\n\010variants\030\r \003(\01321." +
      "google.firebase.crashlytics.v1alpha.Issue" +
      "Variant\0225\n\021state_update_time\030\016 \001(\0132\032.goo" +
      "gle.protobuf.Timestamp\"Q\n\005State\022\025\n\021STATE" +
      "_UNSPECIFIED\020\000\022\010\n\004OPEN\020\001\022\n\n\006CLOSED\020\002\022\t\n" +
      "\005MUTED\020\003\022\020\n\014ACKNOWLEDGED\020\004\"=\n\014IssueVari" +
      "ant\022\n\n\002id\030\001 \001(\t\022\024\n\014sample_event\030\002 \001(\t\022\013\n" +
      "\003uri\030\003 \001(\t\"\340\001\n\014IssueSignals\022H\n\006signal\030\001 " +
      "\001(\01628.google.firebase.crashlytics.v1alph" +
      "a.IssueSignals.Signal\022\023\n\013description\030\002 \001" +
      "(\t\"q\n\006Signal\022\026\n\022SIGNAL_UNSPECIFIED\020\000\022\020\n\014" +
      "SIGNAL_EARLY\020\001\022\020\n\014SIGNAL_FRESH\020\002\022\024\n\020SIGN" +
      "AL_REGRESSED\020\003\022\025\n\021SIGNAL_REPETITIVE\020\004\"\341\013" +
      "\n\005Event\022\014\n\004name\030\001 \001(\t\022\020\n\010platform\030\002 \001(\t\022" +
      "\031\n\021bundle_or_package\030\003 \001(\t\022\020\n\010event_id\030\004" +
      " \001(\t\022\022\n\nsession_id\030  \001(\t\022.\n\nevent_time\030\005" +
      " \001(\0132\032.google.protobuf.Timestamp\0221\n\rrece" +
      "ived_time\030\006 \001(\0132\032.google.protobuf.Timest" +
      "amp\0229\n\005issue\030\007 \001(\0132*.google.firebase.cra" +
      "shlytics.v1alpha.Issue\022H\n\rissue_variant\030" +
      "\036 \001(\01321.google.firebase.crashlytics.v1al" +
      "pha.IssueVariant\022;\n\006device\030\010 \001(\0132+.googl" +
      "e.firebase.crashlytics.v1alpha.Device\022;\n" +
      "\006memory\030\t \001(\0132+.google.firebase.crashlyt" +
      "ics.v1alpha.Memory\022=\n\007storage\030\n \001(\0132,.go" +
      "ogle.firebase.crashlytics.v1alpha.Storag" +
      "e\022N\n\020operating_system\030\013 \001(\01324.google.fir" +
      "ebase.crashlytics.v1alpha.OperatingSyste" +
      "m\022=\n\007browser\030\037 \001(\0132,.google.firebase.cra" +
      "shlytics.v1alpha.Browser\022=\n\007version\030\014 \001(" +
      "\0132,.google.firebase.crashlytics.v1alpha." +
      "Version\0227\n\004user\030\r \001(\0132).google.firebase." +
      "crashlytics.v1alpha.User\022O\n\013custom_keys\030" +
      "\016 \003(\0132:.google.firebase.crashlytics.v1al" +
      "pha.Event.CustomKeysEntry\022\031\n\021installatio" +
      "n_uuid\030\017 \001(\t\022\037\n\027crashlytics_sdk_version\030" +
      "\020 \001(\t\022\027\n\017app_orientation\030\021 \001(\t\022\032\n\022device" +
      "_orientation\030\022 \001(\t\0226\n\004logs\030\023 \003(\0132(.googl" +
      "e.firebase.crashlytics.v1alpha.Log\022D\n\013br" +
      "eadcrumbs\030\024 \003(\0132/.google.firebase.crashl" +
      "ytics.v1alpha.Breadcrumb\022?\n\013blame_frame\030" +
      "\025 \001(\0132*.google.firebase.crashlytics.v1al" +
      "pha.Frame\022B\n\nexceptions\030\026 \003(\0132..google.f" +
      "irebase.crashlytics.v1alpha.Exception\022:\n" +
      "\006errors\030\027 \003(\0132*.google.firebase.crashlyt" +
      "ics.v1alpha.Error\022<\n\007threads\030\030 \003(\0132+.goo" +
      "gle.firebase.crashlytics.v1alpha.Thread\022" +
      "\025\n\rprocess_state\030\031 \001(\t\022\023\n\013issue_title\030\032" +
      " \001(\t\022\026\n\016issue_subtitle\030\033 \001(\t\022\023\n\013build_st" +
      "amp\030\035 \001(\t\0321\n\017CustomKeysEntry\022\013\n\003key\030\001 \001(" +
      "\t\022\r\n\005value\030\002 \001(\t:\0028\001J\004\b\034\020\035\"\315\001\n\006Device\022\024\n" +
      "\014manufacturer\030\001 \001(\t\022\r\n\005model\030\002 \001(\t\022\024\n\014ar" +
      "chitecture\030\003 \001(\t\022\024\n\014display_name\030\004 \001(\t\022\024" +
      "\n\014company_name\030\006 \001(\t\022\026\n\016marketing_name\030\005" +
      " \001(\t\022D\n\013form_factor\030\007 \001(\0162/.google.fireb" +
      "ase.crashlytics.v1alpha.FormFactor\"$\n\006Me" +
      "mory\022\014\n\004used\030\001 \001(\003\022\014\n\004free\030\002 \001(\003\"%\n\007Stor" +
      "age\022\014\n\004used\030\001 \001(\003\022\014\n\004free\030\002 \001(\003\"\213\001\n\017Oper" +
      "atingSystem\022\027\n\017display_version\030\001 \001(\t\022\n\n\002" +
      "os\030\002 \001(\t\022\032\n\022modification_state\030\003 \001(\t\022\014\n\004" +
      "type\030\004 \001(\t\022\023\n\013device_type\030\005 \001(\t\022\024\n\014displ" +
      "ay_name\030\006 \001(\t\"I\n\007Browser\022\027\n\017display_vers" +
      "ion\030\001 \001(\t\022\017\n\007browser\030\002 \001(\t\022\024\n\014display_n" +
      "ame\030\003 \001(\t\"\022\n\004User\022\n\n\002id\030\001 \001(\t\"D\n\003Log\022,\n\010" +
      "log_time\030\001 \001(\0132\032.google.protobuf.Timesta" +
      "mp\022\017\n\007message\030\002 \001(\t\"\307\001\n\nBreadcrumb\022.\n\nev" +
      "ent_time\030\001 \001(\0132\032.google.protobuf.Timesta" +
      "mp\022\r\n\005title\030\002 \001(\t\022K\n\006params\030\003 \003(\0132;.goog" +
      "le.firebase.crashlytics.v1alpha.Breadcrum" +
      "b.ParamsEntry\032-\n\013ParamsEntry\022\013\n\003key\030\001 \001(" +
      "\t\022\r\n\005value\030\002 \001(\t:\0028\001\"\204\001\n\005Frame\022\014\n\004line\030" +
      "\001 \001(\003\022\014\n\004file\030\002 \001(\t\022\016\n\006symbol\030\003 \001(\t\022\016\n\006" +
      "offset\030\004 \001(\003\022\017\n\007address\030\005 \001(\003\022\017\n\007library" +
      "\030\006 \001(\t\022\r\n\005owner\030\007 \001(\t\022\016\n\006blamed\030\010 \001(\010\"\261\001" +
      "\n\tException\022\014\n\004type\030\001 \001(\t\022\031\n\021exception_m" +
      "essage\030\002 \001(\t\022\016\n\006nested\030\003 \001(\010\022\r\n\005title\030\004" +
      " \001(\t\022\020\n\010subtitle\030\005 \001(\t\022\016\n\006blamed\030\006 \001(\010\022:" +
      "\n\006frames\030\007 \003(\0132*.google.firebase.crashly" +
      "tics.v1alpha.Frame\"\221\001\n\005Error\022\r\n\005queue\030\001 " +
      "\001(\t\022\014\n\004code\030\002 \001(\003\022\r\n\005title\030\003 \001(\t\022\020\n\010subt" +
      "itle\030\004 \001(\t\022\016\n\006blamed\030\005 \001(\010\022:\n\006frames\030\006 \003" +
      "(\0132*.google.firebase.crashlytics.v1alpha" +
      ".Frame\"\230\005\n\006Thread\022\017\n\007crashed\030\001 \001(\010\022\014\n\004na" +
      "me\030\002 \001(\t\022\r\n\005queue\030\003 \001(\t\022\016\n\006signal\030\004 \001(\t\022" +
      "\023\n\013signal_code\030\005 \001(\t\022\025\n\rcrash_address\030\006 " +
      "\001(\003\022\r\n\005title\030\007 \001(\t\022\020\n\010subtitle\030\010 \001(\t\022\016\n\006" +
      "blamed\030\t \001(\010\022:\n\006frames\030\n \003(\0132*.google.fi" +
      "rebase.crashlytics.v1alpha.Frame\022\026\n\tthre" +
      "ad_id\030\013 \001(\003H\000\210\001\001\022\032\n\rsys_thread_id\030\014 \001(\003H" +
      "\001\210\001\001\022L\n\014thread_state\030\r \001(\01621.google.fire" +
      "base.crashlytics.v1alpha.Thread.StateH\002\210" +
      "\001\001\"\203\002\n\005State\022\025\n\021STATE_UNSPECIFIED\020\000\022\033\n\027T" +
      "HREAD_STATE_TERMINATED\020\001\022\031\n\025THREAD_STATE" +
      "_RUNNABLE\020\002\022\036\n\032THREAD_STATE_TIMED_WAITIN" +
      "G\020\003\022\030\n\024THREAD_STATE_BLOCKED\020\004\022\030\n\024THREAD_S" +
      "TATE_WAITING\020\005\022\024\n\020THREAD_STATE_NEW\020\006\022 \n\034" +
      "THREAD_STATE_NATIVE_RUNNABLE\020\007\022\037\n\033THREAD" +
      "_STATE_NATIVE_WAITING\020\010B\014\n\n_thread_idB\020\n" +
      "\016_sys_thread_idB\017\n\r_thread_state\"c\n\004Not" +
      "e\022\014\n\004name\030\001 \001(\t\022/\n\013create_time\030\002 \001(\0132\032.go" +
      "ogle.protobuf.Timestamp\022\016\n\006author\030\003 \001(\t\022" +
      "\014\n\004body\030\004 \001(\t\"\304\003\n\024FirebaseSessionEvent\022\022" +
      "\n\nsession_id\030\001 \001(\t\022I\n\nevent_type\030\002 \001(\01625" +
      ".google.firebase.crashlytics.v1alpha.Ses" +
      "sionEventType\022\030\n\020first_session_id\030\003 \001(\t\022" +
      "\025\n\rsession_index\030\004 \001(\005\022 \n\030firebase_insta" +
      "llation_id\030\005 \001(\t\022.\n\nevent_time\030\006 \001(\0132\032.g" +
      "oogle.protobuf.Timestamp\022=\n\007version\030\007 \001(" +
      "\0132,.google.firebase.crashlytics.v1alpha." +
      "Version\022;\n\006device\030\010 \001(\0132+.google.firebas" +
      "e.crashlytics.v1alpha.Device\022N\n\020operatin" +
      "g_system\030\t \001(\01324.google.firebase.crashly" +
      "tics.v1alpha.OperatingSystem\"\274\001\n\tDeviceL" +
      "og\0227\n\003log\030\001 \001(\0132(.google.firebase.crashl" +
      "ytics.v1alpha.LogH\000\022E\n\nbreadcrumb\030\002 \001(\0132" +
      "/.google.firebase.crashlytics.v1alpha.Bre" +
      "adcrumbH\000\022\020\n\010event_id\030\003 \001(\t\022\022\n\nsession_i" +
      "d\030\004 \001(\tB\t\n\007payload*J\n\tErrorType\022\032\n\026ERROR" +
      "_TYPE_UNSPECIFIED\020\000\022\t\n\005FATAL\020\001\022\r\n\tNON_FA" +
      "TAL\020\002\022\007\n\003ANR\020\003*\264\001\n\tTrackType\022\032\n\026TRACK_TY" +
      "PE_UNSPECIFIED\020\000\022\023\n\017TRACK_TYPE_PROD\020\001\022\027\n" +
      "\023TRACK_TYPE_INTERNAL\020\003\022\033\n\027TRACK_TYPE_OPE" +
      "N_TESTING\020\004\022\035\n\031TRACK_TYPE_CLOSED_TESTING" +
      "\020\005\022\033\n\027TRACK_TYPE_EARLY_ACCESS\020\006\"\004\010\002\020\002*`" +
      "\n\nFormFactor\022\033\n\027FORM_FACTOR_UNSPECIFIED\020" +
      "\000\022\t\n\005PHONE\020\001\022\n\n\006TABLET\020\002\022\013\n\007DESKTOP\020\003\022\006" +
      "\n\002TV\020\004\022\t\n\005WATCH\020\005*E\n\020SessionEventType\022\036" +
      "\n\032SESSION_EVENT_TYPE_UNKNOWN\020\000\022\021\n\rSESSIO" +
      "N_START\020\001*\203\001\n\017TimeGranularity\022 \n\034TIME_GR" +
      "ANULARITY_UNSPECIFIED\020\000\022\031\n\025TIME_GRANULAR" +
      "ITY_NONE\020\001\022\031\n\025TIME_GRANULARITY_HOUR\020\002\022\030" +
      "\n\024TIME_GRANULARITY_DAY\020\003BI\n&com.google.f" +
      "irebase.crashlytics.v1mainB\035FirebaseCras" +
      "hlyticsTypesProtoP\001b\006proto3"
    };
    // Parses the data and links it to the two dependency descriptors, which must match the
    // dependencies recorded in the encoded data. Malformed data or type references that cannot be
    // resolved make the library throw. That aborts class initialization: the first use fails with
    // ExceptionInInitializerError, and every later use fails with NoClassDefFoundError.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.TimestampProto.getDescriptor(),
          com.google.protobuf.WrappersProto.getDescriptor(),
        });
    // getMessageTypes returns the top-level types in the order the encoded data declares them, so
    // every index here is positional. For example, 0 is ReportGroup, 8 is Event and 23 is
    // DeviceLog. Inserting a type into the data shifts every later index. An index past the end
    // throws IndexOutOfBoundsException during class initialization.
    internal_static_google_firebase_crashlytics_v1alpha_ReportGroup_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The library matches names to the descriptor by position. It takes the first entries for the
    // message's fields in declaration order and any remaining entries for its oneofs, then derives
    // method names by prefixing each one, as in getMetrics. Reordering this list binds accessors
    // to the wrong fields. Here ten names are given.
    internal_static_google_firebase_crashlytics_v1alpha_ReportGroup_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_ReportGroup_descriptor,
        new String[] { "Metrics", "Subgroups", "Issue", "Variant", "Version", "Device", "OperatingSystem", "Browser", "WebMetricsGroup", "GroupParent", });
    internal_static_google_firebase_crashlytics_v1alpha_IntervalMetrics_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Each table is built right after its descriptor because the constructor needs the descriptor.
    // Swapping the two statements would not compile, since a blank final cannot be read before it
    // is definitely assigned. Five names are given for IntervalMetrics.
    internal_static_google_firebase_crashlytics_v1alpha_IntervalMetrics_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_IntervalMetrics_descriptor,
        new String[] { "StartTime", "EndTime", "EventsCount", "ImpactedUsersCount", "SessionsCount", });
    internal_static_google_firebase_crashlytics_v1alpha_WebMetricsGroup_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // One entry, Id. The table for User below has the same single-name shape, but each is bound to
    // its own descriptor.
    internal_static_google_firebase_crashlytics_v1alpha_WebMetricsGroup_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_WebMetricsGroup_descriptor,
        new String[] { "Id", });
    internal_static_google_firebase_crashlytics_v1alpha_Version_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // Names such as DisplayVersion and DisplayName also appear in the OperatingSystem and Browser
    // tables. Each table resolves names only against its own descriptor and classes, so a shared
    // name never links two types.
    internal_static_google_firebase_crashlytics_v1alpha_Version_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_Version_descriptor,
        new String[] { "DisplayVersion", "BuildVersion", "DisplayName", "Tracks", });
    internal_static_google_firebase_crashlytics_v1alpha_PlayTrack_descriptor =
      getDescriptor().getMessageTypes().get(4);
    // Four entries but only two distinct names. Entries past the field count are read as oneof
    // names, and here those oneof names come out in camel case as the same text as the fields. The
    // repetition must stay: removing it would shorten the list the library indexes into for
    // oneofs.
    internal_static_google_firebase_crashlytics_v1alpha_PlayTrack_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_PlayTrack_descriptor,
        new String[] { "Title", "Type", "Title", "Type", });
    internal_static_google_firebase_crashlytics_v1alpha_Issue_descriptor =
      getDescriptor().getMessageTypes().get(5);
    // Sixteen names for Issue, including State and StateUpdateTime. These are separate positional
    // entries, even though one name is a prefix of the other.
    internal_static_google_firebase_crashlytics_v1alpha_Issue_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_Issue_descriptor,
        new String[] { "Id", "Title", "Subtitle", "ErrorType", "SampleEvent", "Uri", "FirstSeenVersion", "LastSeenVersion", "FirstSeenTime", "LastSeenTime", "Signals", "State", "NotesCount", "Name", "Variants", "StateUpdateTime", });
    internal_static_google_firebase_crashlytics_v1alpha_IssueVariant_descriptor =
      getDescriptor().getMessageTypes().get(6);
    // Three names for IssueVariant.
    internal_static_google_firebase_crashlytics_v1alpha_IssueVariant_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_IssueVariant_descriptor,
        new String[] { "Id", "SampleEvent", "Uri", });
    internal_static_google_firebase_crashlytics_v1alpha_IssueSignals_descriptor =
      getDescriptor().getMessageTypes().get(7);
    // Two names for IssueSignals. The Signal entry is an accessor name on this message, not the
    // name of the type.
    internal_static_google_firebase_crashlytics_v1alpha_IssueSignals_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_IssueSignals_descriptor,
        new String[] { "Signal", "Description", });
    internal_static_google_firebase_crashlytics_v1alpha_Event_descriptor =
      getDescriptor().getMessageTypes().get(8);
    // Thirty-one names, the most of any table here. The CustomKeys entry sits at position 16 of
    // the list, counting from 0. The nested CustomKeysEntry type and its own Key/Value table are
    // resolved right after this one.
    internal_static_google_firebase_crashlytics_v1alpha_Event_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_Event_descriptor,
        new String[] { "Name", "Platform", "BundleOrPackage", "EventId", "SessionId", "EventTime", "ReceivedTime", "Issue", "IssueVariant", "Device", "Memory", "Storage", "OperatingSystem", "Browser", "Version", "User", "CustomKeys", "InstallationUuid", "CrashlyticsSdkVersion", "AppOrientation", "DeviceOrientation", "Logs", "Breadcrumbs", "BlameFrame", "Exceptions", "Errors", "Threads", "ProcessState", "IssueTitle", "IssueSubtitle", "BuildStamp", });
    // Looks the type up through Event's descriptor instead of the file's top-level list, so this
    // line depends on Event's descriptor having been assigned above. The index 0 picks the first
    // type nested in Event.
    internal_static_google_firebase_crashlytics_v1alpha_Event_CustomKeysEntry_descriptor =
      internal_static_google_firebase_crashlytics_v1alpha_Event_descriptor.getNestedTypes().get(0);
    // Key and Value name the two entry accessors. The Breadcrumb ParamsEntry table below uses the
    // identical list for a different descriptor.
    internal_static_google_firebase_crashlytics_v1alpha_Event_CustomKeysEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_Event_CustomKeysEntry_descriptor,
        new String[] { "Key", "Value", });
    internal_static_google_firebase_crashlytics_v1alpha_Device_descriptor =
      getDescriptor().getMessageTypes().get(9);
    // Seven names for Device.
    internal_static_google_firebase_crashlytics_v1alpha_Device_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_Device_descriptor,
        new String[] { "Manufacturer", "Model", "Architecture", "DisplayName", "CompanyName", "MarketingName", "FormFactor", });
    internal_static_google_firebase_crashlytics_v1alpha_Memory_descriptor =
      getDescriptor().getMessageTypes().get(10);
    // Memory and Storage use identical name lists, but each is passed with its own descriptor. A
    // change to one type's fields needs only that type's list updated.
    internal_static_google_firebase_crashlytics_v1alpha_Memory_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_Memory_descriptor,
        new String[] { "Used", "Free", });
    internal_static_google_firebase_crashlytics_v1alpha_Storage_descriptor =
      getDescriptor().getMessageTypes().get(11);
    // Same two names as Memory, bound to the Storage descriptor.
    internal_static_google_firebase_crashlytics_v1alpha_Storage_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_Storage_descriptor,
        new String[] { "Used", "Free", });
    internal_static_google_firebase_crashlytics_v1alpha_OperatingSystem_descriptor =
      getDescriptor().getMessageTypes().get(12);
    // Six names for OperatingSystem.
    internal_static_google_firebase_crashlytics_v1alpha_OperatingSystem_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_OperatingSystem_descriptor,
        new String[] { "DisplayVersion", "Os", "ModificationState", "Type", "DeviceType", "DisplayName", });
    internal_static_google_firebase_crashlytics_v1alpha_Browser_descriptor =
      getDescriptor().getMessageTypes().get(13);
    // Browser's list includes a Browser entry, which is an accessor on the Browser message itself.
    // It is resolved against this descriptor, so it does not clash with the Browser entries in the
    // ReportGroup and Event tables.
    internal_static_google_firebase_crashlytics_v1alpha_Browser_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_Browser_descriptor,
        new String[] { "DisplayVersion", "Browser", "DisplayName", });
    internal_static_google_firebase_crashlytics_v1alpha_User_descriptor =
      getDescriptor().getMessageTypes().get(14);
    // A single Id name for User.
    internal_static_google_firebase_crashlytics_v1alpha_User_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_User_descriptor,
        new String[] { "Id", });
    internal_static_google_firebase_crashlytics_v1alpha_Log_descriptor =
      getDescriptor().getMessageTypes().get(15);
    // Two names for Log.
    internal_static_google_firebase_crashlytics_v1alpha_Log_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_Log_descriptor,
        new String[] { "LogTime", "Message", });
    internal_static_google_firebase_crashlytics_v1alpha_Breadcrumb_descriptor =
      getDescriptor().getMessageTypes().get(16);
    // Three names for Breadcrumb. Params is the last field entry, and its entry type is resolved
    // on the next statement.
    internal_static_google_firebase_crashlytics_v1alpha_Breadcrumb_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_Breadcrumb_descriptor,
        new String[] { "EventTime", "Title", "Params", });
    // Resolved through Breadcrumb's nested types, so Breadcrumb's descriptor must already be
    // assigned. Index 0 picks the first type nested in Breadcrumb.
    internal_static_google_firebase_crashlytics_v1alpha_Breadcrumb_ParamsEntry_descriptor =
      internal_static_google_firebase_crashlytics_v1alpha_Breadcrumb_descriptor.getNestedTypes().get(0);
    internal_static_google_firebase_crashlytics_v1alpha_Breadcrumb_ParamsEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_Breadcrumb_ParamsEntry_descriptor,
        new String[] { "Key", "Value", });
    internal_static_google_firebase_crashlytics_v1alpha_Frame_descriptor =
      getDescriptor().getMessageTypes().get(17);
    // Eight names for Frame.
    internal_static_google_firebase_crashlytics_v1alpha_Frame_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_Frame_descriptor,
        new String[] { "Line", "File", "Symbol", "Offset", "Address", "Library", "Owner", "Blamed", });
    internal_static_google_firebase_crashlytics_v1alpha_Exception_descriptor =
      getDescriptor().getMessageTypes().get(18);
    // Seven names for the Exception message. The Blamed and Frames entries also appear in the
    // Error and Thread tables, each resolved independently.
    internal_static_google_firebase_crashlytics_v1alpha_Exception_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_Exception_descriptor,
        new String[] { "Type", "ExceptionMessage", "Nested", "Title", "Subtitle", "Blamed", "Frames", });
    internal_static_google_firebase_crashlytics_v1alpha_Error_descriptor =
      getDescriptor().getMessageTypes().get(19);
    // Six names for the Error message.
    internal_static_google_firebase_crashlytics_v1alpha_Error_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_Error_descriptor,
        new String[] { "Queue", "Code", "Title", "Subtitle", "Blamed", "Frames", });
    internal_static_google_firebase_crashlytics_v1alpha_Thread_descriptor =
      getDescriptor().getMessageTypes().get(20);
    // Sixteen entries, of which the last three repeat ThreadId, SysThreadId and ThreadState. As
    // with PlayTrack, the entries past the field count are read as oneof names whose camel-case
    // form equals those fields' names, so all sixteen positions are needed.
    internal_static_google_firebase_crashlytics_v1alpha_Thread_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_Thread_descriptor,
        new String[] { "Crashed", "Name", "Queue", "Signal", "SignalCode", "CrashAddress", "Title", "Subtitle", "Blamed", "Frames", "ThreadId", "SysThreadId", "ThreadState", "ThreadId", "SysThreadId", "ThreadState", });
    internal_static_google_firebase_crashlytics_v1alpha_Note_descriptor =
      getDescriptor().getMessageTypes().get(21);
    // Four names for Note.
    internal_static_google_firebase_crashlytics_v1alpha_Note_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_Note_descriptor,
        new String[] { "Name", "CreateTime", "Author", "Body", });
    internal_static_google_firebase_crashlytics_v1alpha_FirebaseSessionEvent_descriptor =
      getDescriptor().getMessageTypes().get(22);
    // Nine names for FirebaseSessionEvent.
    internal_static_google_firebase_crashlytics_v1alpha_FirebaseSessionEvent_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_FirebaseSessionEvent_descriptor,
        new String[] { "SessionId", "EventType", "FirstSessionId", "SessionIndex", "FirebaseInstallationId", "EventTime", "Version", "Device", "OperatingSystem", });
    internal_static_google_firebase_crashlytics_v1alpha_DeviceLog_descriptor =
      getDescriptor().getMessageTypes().get(23);
    // Five names for DeviceLog. Any entry past the message's field count, such as a trailing
    // Payload, is read as a oneof name rather than a field.
    internal_static_google_firebase_crashlytics_v1alpha_DeviceLog_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_google_firebase_crashlytics_v1alpha_DeviceLog_descriptor,
        new String[] { "Log", "Breadcrumb", "EventId", "SessionId", "Payload", });
    // Calls the dependency's getDescriptor again after all tables are built. The returned value is
    // discarded, so the call matters only for having that dependency class loaded and initialized
    // along with this one.
    com.google.protobuf.TimestampProto.getDescriptor();
    // Same as the previous line, for the Wrappers dependency.
    com.google.protobuf.WrappersProto.getDescriptor();
  }
}
