/*
 * Builds a protobuf file descriptor once, when the class is initialized, and publishes it through
 * a single static field. The static block holds the serialized descriptor as escaped string text.
 * It passes that text to the protobuf library together with this class and two parallel arrays,
 * one naming the imported descriptor holder classes and one naming their proto files, then stores
 * the linked result. There are no methods and the static field is the only shared state. No call
 * order is needed, because the JVM finishes the static block before a read of that field from
 * another class returns, unless class initialization is circular.
 */
package com.google.cloud.datastore.core.rep.proto;

import com.google.protobuf.Descriptors;

/**
 * Keeps no instance state: everything is static, so the class is used only for its initializer and
 * its field. It is final, so no subclass can be made. It still has the implicit public no-argument
 * constructor, but an instance adds nothing. The class object itself is passed to the library
 * builder below, together with the dependency class names. Renaming or moving this class therefore
 * changes what the builder receives.
 */
public final class RepInternalDescriptors {
  /**
   * Null until the static block finishes, then assigned once in this file to the built descriptor.
   * Other classes do not see null in normal use, because reading a static field first triggers
   * initialization of this class. Code caught in a circular initialization involving this class
   * could still read null. If the static block throws, the JVM marks the class as failed, this
   * field is never set, and later uses of the class raise NoClassDefFoundError.
   */
  public static Descriptors.FileDescriptor descriptor;

  static {
    // Every piece joined by + is a constant literal, so the compiler folds them into one string
    // and this array has a single element; the line breaks only keep source lines short. Each
    // octal escape, such as \022, yields one char from 0 to 255, and the builder treats each char
    // as one byte of the serialized descriptor. The text must therefore be edited as bytes, not
    // prose. Adding, removing or changing any char alters what the builder parses, which can make
    // parsing fail and abort class initialization or silently produce a different descriptor. The
    // proto file names passed to the builder must cover every file this data imports.
    String[] descriptorData = {
      "\n$cloud/datastore/proto/core/rep.proto\022\030cloud_datastore.core.rep\032" + 
      "\033google/protobuf/empty.proto\032\034google/protobuf/struct" + 
      ".proto\032\037google/protobuf/timestamp.proto\032\036google/protobuf/wrap" + 
      "pers.proto\032\030google/type/latlng.proto\032<storage/datap" + 
      "ol/annotations/proto/semantic_annotations.proto\032 storage/onestore" + 
      "/v3/entity.proto\"\233\001\n\013DatabaseRef\022&\n\004user\030\001 \001(\0132" + 
      "\026.google.protobuf.EmptyH\000\022\032\n\020metadata_replica\030\002 \001(" + 
      "\005H\000\022\022\n\ncluster_id\030\003 \001(\t\022\022\n\nproject_id\030\004 \001(\t" + 
      "\022\023\n\013database_id\030\005 \001(\tB\013\n\tdirectory\"^\n\014Partiti" + 
      "onRef\022;\n\014database_ref\030\001 \001(\0132%.cloud_datastor" + 
      "e.core.rep.DatabaseRef\022\021\n\tnamespace\030\002 \001(\t\"" + 
      "\236\002\n\tEntityRef\022=\n\rpartition_ref\030\001 \001(\0132&.clo" + 
      "ud_datastore.core.rep.PartitionRef\0226\n\004path" + 
      "\030\002 \001(\0132(.cloud_datastore.core.rep.EntityRef" + 
      ".Path\032\231\001\n\004Path\022B\n\010elements\030\001 \003(\01320.cloud_d" + 
      "atastore.core.rep.EntityRef.Path.Element\032" + 
      "M\n\007Element\022\025\n\rcollection_id\030\001 \001(\t\022\016\n\004name" + 
      "\030\002 \001(\tH\000\022\014\n\002id\030\003 \001(\003H\000B\r\n\013resource_id\"\324\001\n" + 
      "\006Entity\0220\n\003ref\030\001 \001(\0132#.cloud_datastore.core" + 
      ".rep.EntityRef\022D\n\nproperties\030\002 \003(\01320.cloud" + 
      "_datastore.core.rep.Entity.PropertiesEntr" + 
      "y\032R\n\017PropertiesEntry\022\013\n\003key\030\001 \001(\t\022.\n\005value" + 
      "\030\002 \001(\0132\037.cloud_datastore.core.rep.Value:\002" + 
      "8\001\"\222\002\n\014EntityChange\0220\n\006before\030\001 \001(\0132 .clo" + 
      "ud_datastore.core.rep.Entity\022/\n\005after\030\002 \001" + 
      "(\0132 .cloud_datastore.core.rep.Entity\022A\n\010m" + 
      "etadata\030\004 \001(\0132/.cloud_datastore.core.rep.E" + 
      "ntityChange.Metadata\032V\n\010Metadata\022\023\n\013creat" + 
      "e_time\030\001 \001(\003\022\032\n\022before_update_time\030\002 \001(\003\022\031" + 
      "\n\021after_update_time\030\003 \001(\003J\004\010\003\020\004\"\257\t\n\005Value" + 
      "\0220\n\nnull_value\030\001 \001(\0162\032.google.protobuf.Nu" + 
      "llValueH\000\022\027\n\rboolean_value\030\002 \001(\010H\000\022\024\n\nlon" + 
      "g_value\030\003 \001(\003H\000\022\026\n\014double_value\030\004 \001(\001H\000\0225" + 
      "\n\017timestamp_value\030\005 \001(\0132\032.google.protobuf" + 
      ".TimestampH\000\022\026\n\014string_value\030\006 \001(\tH\000\022\025\n\013b" + 
      "ytes_value\030\007 \001(\014H\000\022?\n\020entity_ref_value\030\010 " + 
      "\001(\0132#.cloud_datastore.core.rep.EntityRefH" + 
      "\000\022.\n\017geo_point_value\030\n \001(\0132\023.google.type.L" + 
      "atLngH\000\022A\n\013array_value\030\013 \001(\0132*.cloud_datas" + 
      "tore.core.rep.Value.ArrayValueH\000\022=\n\tmap_v" + 
      "alue\030\014 \001(\0132(.cloud_datastore.core.rep.Valu" + 
      "e.MapValueH\000\0228\n\014entity_value\030\r \001(\0132 .cloud" + 
      "_datastore.core.rep.EntityH\000\022@\n\nuser_valu" + 
      "e\030\016 \001(\0132*.cloud_datastore.core.rep.Value.L" + 
      "egacyUserH\000\022\'\n\035legacy_timestamp_micros_va" + 
      "lue\030\017 \001(\003H\000\022\017\n\007meaning\030\020 \001(\005\022M\n\022datastore_" + 
      "indexing\030\021 \001(\01621.cloud_datastore.core.rep" + 
      ".Value.DatastoreIndexing\032=\n\nArrayValue\022/\n" + 
      "\006values\030\001 \003(\0132\037.cloud_datastore.core.rep." + 
      "Value\032\243\001\n\010MapValue\022F\n\007entries\030\001 \003(\01325.clo" + 
      "ud_datastore.core.rep.Value.MapValue.Entr" + 
      "iesEntry\032O\n\014EntriesEntry\022\013\n\003key\030\001 \001(\t\022.\n\005" + 
      "value\030\002 \001(\0132\037.cloud_datastore.core.rep.Val" + 
      "ue:\0028\001\032\225\001\n\nLegacyUser\022\r\n\005email\030\001 \001(\t\022\023\n\013au" + 
      "th_domain\030\002 \001(\t\022\017\n\007gaia_id\030\003 \001(\003\022\032\n\022obfusc" + 
      "ated_gaia_id\030\004 \001(\t\022\032\n\022federated_identity\030" + 
      "\005 \001(\t\022\032\n\022federated_provider\030\006 \001(\t\">\n\021Datas" + 
      "toreIndexing\022\017\n\013UNSPECIFIED\020\000\022\013\n\007INCLUDE\020" + 
      "\001\022\013\n\007EXCLUDE\020\002B\014\n\nvalue_typeJ\004\010\t\020\n\"\347\r\n\nIn" + 
      "dexValue\0220\n\nnull_value\030\005 \001(\0162\032.google.pro" + 
      "tobuf.NullValueH\000\022\027\n\rboolean_value\030\n \001(\010H" + 
      "\000\022+\n\tnan_value\030\017 \001(\0132\026.google.protobuf.Em" + 
      "ptyH\000\022H\n\014number_value\030\024 \001(\01320.cloud_datast" + 
      "ore.core.rep.IndexValue.NumberValueH\000\0225\n\017" + 
      "timestamp_value\030\031 \001(\0132\032.google.protobuf.T" + 
      "imestampH\000\022H\n\014string_value\030\036 \001(\01320.cloud_d" + 
      "atastore.core.rep.IndexValue.StringValueH" + 
      "\000\022F\n\013bytes_value\030# \001(\0132/.cloud_datastore.c" + 
      "ore.rep.IndexValue.BytesValueH\000\022P\n\023resour" + 
      "ce_name_value\030( \001(\01321.cloud_datastore.cor" + 
      "e.rep.IndexValue.ResourceNameH\000\022.\n\017geo_po" + 
      "int_value\030- \001(\0132\023.google.type.LatLngH\000\022F\n" + 
      "\013array_value\0302 \001(\0132/.cloud_datastore.core" + 
      ".rep.IndexValue.ArrayValueH\000\022B\n\tmap_value" + 
      "\0307 \001(\0132-.cloud_datastore.core.rep.IndexVa" + 
      "lue.MapValueH\000\032.\n\nBytesValue\022\r\n\005value\030\001 \001" + 
      "(\014\022\021\n\ttruncated\030\002 \001(\010\032/\n\013StringValue\022\r\n\005v" + 
      "alue\030\001 \001(\t\022\021\n\ttruncated\030\002 \001(\010\032J\n\013NumberVal" + 
      "ue\022\024\n\nlong_value\030\001 \001(\003H\000\022\026\n\014double_value" + 
      "\030\002 \001(\001H\000B\r\n\013number_type\032|\n\014ResourceName\022[" + 
      "\n\026document_resource_name\030\001 \001(\0132\071.cloud_d" + 
      "atastore.core.rep.IndexValue.DocumentReso" + 
      "urceNameH\000B\017\n\rresource_type\032\306\003\n\024Document" + 
      "ResourceName\022D\n\nproject_id\030\001 \001(\01320.cloud_" + 
      "datastore.core.rep.IndexValue.StringValue" + 
      "\022E\n\013database_id\030\002 \001(\01320.cloud_datastore.co" + 
      "re.rep.IndexValue.StringValue\022F\n\014namespac" + 
      "e_id\030\003 \001(\01320.cloud_datastore.core.rep.Ind" + 
      "exValue.StringValue\022S\n\010segments\030\004 \003(\0132A.c" + 
      "loud_datastore.core.rep.IndexValue.Docume" + 
      "ntResourceName.Segment\022\021\n\ttruncated\030\005 \001(" + 
      "\010\032q\n\007Segment\022\024\n\ninteger_id\030\001 \001(\003H\000\022E\n\tstr" + 
      "ing_id\030\002 \001(\01320.cloud_datastore.core.rep.I" + 
      "ndexValue.StringValueH\000B\t\n\007id_type\032\346\001\n\010Ma" + 
      "pValue\022G\n\007entries\030\001 \003(\01326.cloud_datastore." + 
      "core.rep.IndexValue.MapValue.MapEntry\022\021\n\t" + 
      "truncated\030\002 \001(\010\032~\n\010MapEntry\022=\n\003key\030\001 \001(\0132" + 
      "0.cloud_datastore.core.rep.IndexValue.Str" + 
      "ingValue\0223\n\005value\030\002 \001(\0132$.cloud_datastore" + 
      ".core.rep.IndexValue\032U\n\nArrayValue\0224\n\006va" + 
      "lues\030\001 \003(\0132$.cloud_datastore.core.rep.Inde" + 
      "xValue\022\021\n\ttruncated\030\002 \001(\010B\014\n\nvalue_type\"\350\001" + 
      "\n\020SingleFieldIndex\0227\n\004mode\030\001 \001(\0162).cloud_d" + 
      "atastore.core.rep.SingleFieldMode\022@\n\005stat" + 
      "e\030\002 \001(\01621.cloud_datastore.core.rep.Consis" + 
      "tentWorkflowState\022J\n\017persisted_state\030\005 \001(" + 
      "\01621.cloud_datastore.core.rep.ConsistentWo" + 
      "rkflowState\022\r\n\005error\030\004 \001(\010\"\252\003\n SingleFiel" + 
      "dIndexingConfiguration\022\'\n\rcollection_id\030\001" + 
      " \001(\tB\020\240\240\360\230\001\354\016\242\370\370\230\001\003\010\314\010\022O\n\rproperty_path\030\002" + 
      " \001(\0132&.cloud_datastore.core.rep.PropertyP" + 
      "athB\020\240\240\360\230\001\354\016\242\370\370\230\001\003\010\314\010\022@\n\005state\030\003 \001(\01621.cloud" + 
      "_datastore.core.rep.ConsistentWorkflowSta" + 
      "te\022\r\n\005error\030\004 \001(\010\022;\n\007indexes\030\005 \003(\0132*.cloud" + 
      "_datastore.core.rep.SingleFieldIndex\0220\n\026a" + 
      "ncestor_collection_id\030\006 \001(\tB\020\240\240\360\230" + 
      "\001\354\016\242\370\370\230\001\003\010\314\010\022F\n\026ancestor_property_path\030\010 \001(\0132&.cl" + 
      "oud_datastore.core.rep.PropertyPathJ\004\010\007\020" + 
      "\010\"\213\002\n\005Index\022\n\n\002id\030\001 \001(\t\022\021\n\tstored_id\030\002 \001(" + 
      "\003\022=\n\ndefinition\030\003 \001(\0132).cloud_datastore.c" + 
      "ore.rep.IndexDefinition\0224\n\005state\030\004 \001(\0162%." + 
      "cloud_datastore.core.rep.Index.State\"n\n\005S" + 
      "tate\022\025\n\021STATE_UNSPECIFIED\020\000\022\014\n\010CREATING\020\001" + 
      "\022\t\n\005READY\020\002\022\014\n\010DELETING\020\003\022\t\n\005ERROR\020\004\022\013\n\007CR" + 
      "EATED\020\005\022\017\n\013NON_SERVING\020\006\"\321\001\n\017IndexDefini" + 
      "tion\0226\n\tsemantics\030\001 \001(\0162#.cloud_datastore" + 
      ".core.rep.Semantics\022\025\n\rcollection_id\030\002 \001(" + 
      "\t\0229\n\013query_scope\030\003 \001(\0162$.cloud_datastore." + 
      "core.rep.QueryScope\0224\n\006fields\030\004 \003(\0132$.clo" + 
      "ud_datastore.core.rep.IndexField\"\304\001\n\014Prop" + 
      "ertyPath\022@\n\010segments\030\001 \003(\0132..cloud_datast" + 
      "ore.core.rep.PropertyPath.Segment\032r\n\007Segm" + 
      "ent\022\020\n\006member\030\001 \001(\tH\000\022\017\n\005index\030\002 \001(\005H\000\0224\n" + 
      "\022all_array_elements\030\003 \001(\0132\026.google.protob" + 
      "uf.EmptyH\000B\016\n\014segment_type\"\330\002\n\nIndexField" + 
      "\0227\n\004mode\030\001 \001(\0162).cloud_datastore.core.rep" + 
      ".IndexField.Mode\022A\n\tdirection\030\003 \001(\0162..clo" + 
      "ud_datastore.core.rep.IndexField.Directio" + 
      "n\0228\n\010property\030\004 \001(\0132&.cloud_datastore.cor" + 
      "e.rep.PropertyPath\"G\n\004Mode\022\024\n\020MODE_UNSPE" + 
      "CIFIED\020\000\022\013\n\007ORDERED\020\001\022\014\n\010EQUALITY\020\002\022\016\n\nGE" + 
      "OSPATIAL\020\003\"E\n\tDirection\022\031\n\025DIRECTION_UNS" + 
      "PECIFIED\020\000\022\r\n\tASCENDING\020\001\022\016\n\nDESCENDING\020\002" + 
      "J\004\010\002\020\003\"\316\002\n\020QueryResumeToken\022;\n\002v1\030\002 \001(\0132-" + 
      ".cloud_datastore.core.rep.QueryResumeToke" + 
      "n.V1H\000\022D\n\027datastore_legacy_cursor\030@ \001(\0132!" + 
      ".storage_onestore_v3.IndexPostfixH\000\032\245\001\n\002V" + 
      "1\022\023\n\013fingerprint\030\001 \001(\006\022:\n\014index_values\030\002 " + 
      "\003(\0132$.cloud_datastore.core.rep.IndexValue" + 
      "\022\030\n\020offset_remaining\030\003 \001(\005\0224\n\017limit_remain" + 
      "ing\030\004 \001(\0132\033.google.protobuf.Int32ValueB\t\n" + 
      "\007versionJ\004\010\001\020\002*\266\002\n\017SingleFieldMode\022!\n\035SING" + 
      "LE_FIELD_MODE_UNSPECIFIED\020\000\022$\n SINGLE_FIE" + 
      "LD_MODE_COLLECTION_ASC\020\001\022%\n!SINGLE_FIELD_" + 
      "MODE_COLLECTION_DESC\020\002\022)\n%SINGLE_FIELD_MO" + 
      "DE_COLLECTION_CONTAINS\020\003\022*\n&SINGLE_FIELD_" + 
      "MODE_COLLECTION_GROUP_ASC\020\004\022+\n\'SINGLE_FIE" + 
      "LD_MODE_COLLECTION_GROUP_DESC\020\005\022/\n+SINGLE" + 
      "_FIELD_MODE_COLLECTION_GROUP_CONTAINS\020\006*j" + 
      "\n\nQueryScope\022\033\n\027QUERY_SCOPE_UNSPECIFIED\020\000\022" + 
      "\014\n\010STANDARD\020\001\022\016\n\nCOLLECTION\020\002\022\014\n\010ANCESTOR" + 
      "\020\003\022\023\n\017ALL_DESCENDANTS\020\004*P\n\tSemantics\022\031\n\025S" + 
      "EMANTICS_UNSPECIFIED\020\000\022\023\n\017CLOUD_DATASTORE" + 
      "\020\001\022\023\n\017CLOUD_FIRESTORE\020\002*\233\001\n\027ConsistentWor" + 
      "kflowState\022+\n\'SINGLE_FIELD_WORKFLOW_STATE" + 
      "_UNSPECIFIED\020\000\022\013\n\007CREATED\020\001\022\014\n\010ENABLING\020\002" + 
      "\022\013\n\007SERVING\020\003\022\017\n\013NON_SERVING\020\004\022\r\n\tDISABL" + 
      "ING\020\005\022\013\n\007DELETED\020\006B-\n)com.google.cloud.dat" + 
      "astore.core.rep.protoP\001b\006proto3" };
    // Dependencies are resolved by class name and proto file name
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        RepInternalDescriptors.class,
        new String[] {
          "com.google.protobuf.EmptyProtoInternalDescriptors",
          "com.google.protobuf.StructProtoInternalDescriptors",
          "com.google.protobuf.TimestampProtoInternalDescriptors",
          "com.google.protobuf.WrappersProtoInternalDescriptors",
          "com.google.type.LatLngProtoInternalDescriptors",
          "com.google.protos.datapol.SemanticAnnotationsInternalDescriptors",
          "com.google.storage.onestore.v3.proto2api.OnestoreEntityInternalDescriptors",
        },
        new String[] {
          "google/protobuf/empty.proto",
          "google/protobuf/struct.proto",
          "google/protobuf/timestamp.proto",
          "google/protobuf/wrappers.proto",
          "google/type/latlng.proto",
          "storage/datapol/annotations/proto/semantic_annotations.proto",
          "storage/onestore/v3/entity.proto",
        });
  }
}
