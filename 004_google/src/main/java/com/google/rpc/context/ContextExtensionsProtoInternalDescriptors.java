/*
 * Builds a protobuf file descriptor once, when the class is initialized, and publishes it in a
 * static field. The static initializer passes three things to the protobuf runtime: an embedded
 * serialized descriptor, the names of fourteen dependency holder classes, and their matching
 * .proto paths. The runtime links all of these into one FileDescriptor. Each dependency holder
 * exposes its own static descriptor field, so building this descriptor also initializes those
 * classes. Nothing here runs after initialization, and callers only read the field.
 */
package com.google.rpc.context;

/**
 * Holds no instance state and does all its work in the static initializer. The class object itself
 * is passed to the runtime as the owner of the generated descriptor.
 */
public final class ContextExtensionsProtoInternalDescriptors {

  /**
   * Assigned once by the static initializer and never reassigned in this class. Reading it
   * triggers class initialization, so a reader sees either the built descriptor or an
   * initialization error, never an unset value. The runtime finds dependency descriptors by
   * reading a static field with exactly this name, so renaming it would break any descriptor that
   * lists this class as a dependency.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor descriptor;

  static {
    // Holds serialized descriptor bytes written as Java string literals split into chunks. The
    // runtime joins the chunks and maps each char to one byte in ISO-8859-1. Every escape must
    // therefore stay byte-for-byte as it is, and editing any chunk either changes the descriptor
    // or makes parsing fail.
    java.lang.String[] descriptorData = {
      "\n+google/rpc/context/context_extensions."
          + "proto\022\022google.rpc.context\032\033google/api/vi"
          + "sibility.proto\032&google/rpc/context/abuse"
          + "_context.proto\0321google/rpc/context/apiar"
          + "y_migration_context.proto\032*google/rpc/co"
          + "ntext/condition_context.proto\032+google/rp"
          + "c/context/field_mask_context.proto\032,goog"
          + "le/rpc/context/http_header_context.proto"
          + "\032\'google/rpc/context/origin_context.prot"
          + "o\032(google/rpc/context/project_context.pr"
          + "oto\032$google/rpc/context/qos_context.prot"
          + "o\032.google/rpc/context/system_header_cont"
          + "ext.proto\0321google/rpc/context/system_par"
          + "ameter_context.proto\032&google/rpc/context"
          + "/trace_context.proto\032+google/rpc/contex"
          + "t/visibility_context.proto\032)net/proto2/b"
          + "ridge/proto/message_set.proto*\212\003\n\tConte"
          + "xtId\022\024\n\rABUSE_CONTEXT\020\204\223\215$\022 \n\031CONDITION_"
          + "REQUEST_CONTEXT\020\344\262\276/\022!\n\032CONDITION_RESPON"
          + "SE_CONTEXT\020\342\304\276/\022\032\n\023HTTP_HEADER_CONTEXT\020"
          + "\205\223\215$\022\025\n\016ORIGIN_CONTEXT\020\203\223\215$\022\026\n\017PROJECT"
          + "_CONTEXT\020\202\223\215$\022\022\n\013QOS_CONTEXT\020\211\227\3212\022\034\n\025SYS"
          + "TEM_HEADER_CONTEXT\020\244\304\362/\022\037\n\030SYSTEM_PARAM"
          + "ETER_CONTEXT\020\334\373\270\036\022\031\n\022VISIBILITY_CONTEXT"
          + "\020\200\347\211%\022\031\n\022FIELD_MASK_CONTEXT\020\372\317\2210\022\024\n\rTR"
          + "ACE_CONTEXT\020\354\374\2539\022\037\n\030APIARY_MIGRATION_CO"
          + "NTEXT\020\333\300\236<\032\027\372\322\344\223\002\021\022\017GOOGLE_INTERNAL:n"
          + "\n\rabuse_context\022\031.proto2.bridge.MessageS"
          + "et\030\204\223\215$ \001(\0132 .google.rpc.context.AbuseC"
          + "ontextB\027\372\322\344\223\002\021\022\017GOOGLE_INTERNAL:\205\001\n\031co"
          + "ndition_request_context\022\031.proto2.bridge."
          + "MessageSet\030\344\262\276/ \001(\0132+.google.rpc.contex"
          + "t.ConditionRequestContextB\027\372\322\344\223\002\021\022\017GOOG"
          + "LE_INTERNAL:\207\001\n\032condition_response_conte"
          + "xt\022\031.proto2.bridge.MessageSet\030\342\304\276/ \001(\0132,"
          + ".google.rpc.context.ConditionResponseCon"
          + "textB\027\372\322\344\223\002\021\022\017GOOGLE_INTERNAL:y\n\023http_he"
          + "ader_context\022\031.proto2.bridge.MessageSet\030"
          + "\205\223\215$ \001(\0132%.google.rpc.context.HttpHeader"
          + "ContextB\027\372\322\344\223\002\021\022\017GOOGLE_INTERNAL:p\n\016orig"
          + "in_context\022\031.proto2.bridge.MessageSet\030\203\223"
          + "\215$ \001(\0132!.google.rpc.context.OriginContex"
          + "tB\027\372\322\344\223\002\021\022\017GOOGLE_INTERNAL:r\n\017project_co"
          + "ntext\022\031.proto2.bridge.MessageSet\030\202\223\215$ \001("
          + "\0132\".google.rpc.context.ProjectContextB\027\372"
          + "\322\344\223\002\021\022\017GOOGLE_INTERNAL:j\n\013qos_context\022\031."
          + "proto2.bridge.MessageSet\030\211\227\3212 \001(\0132\036.goog"
          + "le.rpc.context.QosContextB\027\372\322\344\223\002\021\022\017GOOG"
          + "LE_INTERNAL:}\n\025system_header_context\022\031.p"
          + "roto2.bridge.MessageSet\030\244\304\362/ \001(\0132\'.goog"
          + "le.rpc.context.SystemHeaderContextB\027\372\322\344"
          + "\223\002\021\022\017GOOGLE_INTERNAL:\203\001\n\030system_paramete"
          + "r_context\022\031.proto2.bridge.MessageSet\030\334\373\270"
          + "\036 \001(\0132*.google.rpc.context.SystemParamet"
          + "erContextB\027\372\322\344\223\002\021\022\017GOOGLE_INTERNAL:x\n\022vi"
          + "sibility_context\022\031.proto2.bridge.Message"
          + "Set\030\200\347\211% \001(\0132%.google.rpc.context.Visibi"
          + "lityContextB\027\372\322\344\223\002\021\022\017GOOGLE_INTERNAL:w\n"
          + "\022field_mask_context\022\031.proto2.bridge.Mess"
          + "ageSet\030\372\317\2210 \001(\0132$.google.rpc.context.Fie"
          + "ldMaskContextB\027\372\322\344\223\002\021\022\017GOOGLE_INTERNAL"
          + ":n\n\rtrace_context\022\031.proto2.bridge.Message"
          + "Set\030\354\374\2539 \001(\0132 .google.rpc.context.Trac"
          + "eContextB\027\372\322\344\223\002\021\022\017GOOGLE_INTERNAL:\203\001\n\030api"
          + "ary_migration_context\022\031.proto2.bridge.Mes"
          + "sageSet\030\333\300\236< \001(\0132*.google.rpc.context.Ap"
          + "iaryMigrationContextB\027\372\322\344\223\002\021\022\017GOOGLE_INT"
          + "ERNALB2\n\026com.google.rpc.contextB\026Context"
          + "ExtensionsProtoP\001"
    };
    // The two arrays are index-aligned: entry i of the class names is the holder for entry i of
    // the file paths, so index 0 pairs VisibilityProtoInternalDescriptors with
    // google/api/visibility.proto. Adding, removing or reordering a dependency must change both
    // arrays in step. The runtime loads each named class and reads its descriptor to resolve that
    // import. If building throws, class initialization fails: the first access gets
    // ExceptionInInitializerError and later ones get NoClassDefFoundError.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
        descriptorData,
        ContextExtensionsProtoInternalDescriptors.class,
        new java.lang.String[]{
          "com.google.api.VisibilityProtoInternalDescriptors",
          "com.google.rpc.context.AbuseContextProtoInternalDescriptors",
          "com.google.rpc.context.ApiaryMigrationContextProtoInternalDescriptors",
          "com.google.rpc.context.ConditionContextProtoInternalDescriptors",
          "com.google.rpc.context.FieldMaskContextProtoInternalDescriptors",
          "com.google.rpc.context.HttpHeaderContextProtoInternalDescriptors",
          "com.google.rpc.context.OriginContextProtoInternalDescriptors",
          "com.google.rpc.context.ProjectContextProtoInternalDescriptors",
          "com.google.rpc.context.QosContextProtoInternalDescriptors",
          "com.google.rpc.context.SystemHeaderContextProtoInternalDescriptors",
          "com.google.rpc.context.SystemParameterContextProtoInternalDescriptors",
          "com.google.rpc.context.TraceContextProtoInternalDescriptors",
          "com.google.rpc.context.VisibilityContextProtoInternalDescriptors",
          "com.google.protos.proto2.bridge.MessageSetProtosInternalDescriptors",
        },
        new java.lang.String[]{
          "google/api/visibility.proto",
          "google/rpc/context/abuse_context.proto",
          "google/rpc/context/apiary_migration_context.proto",
          "google/rpc/context/condition_context.proto",
          "google/rpc/context/field_mask_context.proto",
          "google/rpc/context/http_header_context.proto",
          "google/rpc/context/origin_context.proto",
          "google/rpc/context/project_context.proto",
          "google/rpc/context/qos_context.proto",
          "google/rpc/context/system_header_context.proto",
          "google/rpc/context/system_parameter_context.proto",
          "google/rpc/context/trace_context.proto",
          "google/rpc/context/visibility_context.proto",
          "net/proto2/bridge/proto/message_set.proto",
        });

  }


}
