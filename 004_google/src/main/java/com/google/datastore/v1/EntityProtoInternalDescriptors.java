/*
 * Builds the protobuf FileDescriptor for the Datastore entity file in the same way as the API
 * holder above, with struct, timestamp and lat/long holders as dependencies. The API holder lists
 * this class among its dependencies, so this descriptor is initialised before that one.
 */
package com.google.datastore.v1;

public final class EntityProtoInternalDescriptors {
  /**
   * The API holder's static block reads this field by reflection, using the class name and the
   * field name. Renaming it, or making it non-public or non-static, breaks that lookup.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor descriptor;

  static {
    // Follows the same encoding rules as the data above: elements are joined in order, and each
    // char stands for one byte. Any edit breaks the length-prefixed layout, and the import names
    // here must match the file-name list passed below.
    java.lang.String[] descriptorData = {
        "\n google/datastore/v1/entity.proto\022\023goog"
            + "le.datastore.v1\032\034google/protobuf/struct"
            + ".proto\032\037google/protobuf/timestamp.proto"
            + "\032\030google/type/latlng.proto\"L\n\013PartitionI"
            + "d\022\022\n\nproject_id\030\002 \001(\t\022\023\n\013database_id\030\003 "
            + "\001(\t\022\024\n\014namespace_id\030\004 \001(\t\"\267\001\n\003Key\0226\n\014par"
            + "tition_id\030\001 \001(\0132 .google.datastore.v1.Pa"
            + "rtitionId\0222\n\004path\030\002 \003(\0132$.google.datasto"
            + "re.v1.Key.PathElement\032D\n\013PathElement\022\014\n\004"
            + "kind\030\001 \001(\t\022\014\n\002id\030\002 \001(\003H\000\022\016\n\004name\030\003 \001(\tH\000"
            + "B\t\n\007id_type\"8\n\nArrayValue\022*\n\006values\030\001 \003("
            + "\0132\032.google.datastore.v1.Value\"\361\003\n\005Value\022"
            + "0\n\nnull_value\030\013 \001(\0162\032.google.protobuf.Nu"
            + "llValueH\000\022\027\n\rboolean_value\030\001 \001(\bH\000\022\027\n\rin"
            + "teger_value\030\002 \001(\003H\000\022\026\n\014double_value\030\003 \001("
            + "\001H\000\0225\n\017timestamp_value\030\n \001(\0132\032.google.pr"
            + "otobuf.TimestampH\000\022-\n\tkey_value\030\005 \001(\0132\030."
            + "google.datastore.v1.KeyH\000\022\026\n\014string_valu"
            + "e\030\021 \001(\tH\000\022\024\n\nblob_value\030\022 \001(\014H\000\022.\n\017geo_p"
            + "oint_value\030\010 \001(\0132\023.google.type.LatLngH\000\022"
            + "3\n\014entity_value\030\006 \001(\0132\033.google.datastore"
            + ".v1.EntityH\000\0226\n\013array_value\030\t \001(\0132\037.googl"
            + "e.datastore.v1.ArrayValueH\000\022\017\n\007meaning\030\016"
            + " \001(\005\022\034\n\024exclude_from_indexes\030\023 \001(\bB\014\n\nval"
            + "ue_type\"\277\001\n\006Entity\022%\n\003key\030\001 \001(\0132\030.google"
            + ".datastore.v1.Key\022?\n\nproperties\030\003 \003(\0132+."
            + "google.datastore.v1.Entity.PropertiesEnt"
            + "ry\032M\n\017PropertiesEntry\022\013\n\003key\030\001 \001(\t\022)\n\005va"
            + "lue\030\002 \001(\0132\032.google.datastore.v1.Value:\0028\001"
            + "B`\n\027com.google.datastore.v1B\013EntityProtoP"
            + "\001\252\002\031Google.Cloud.Datastore.V1\312\002\031Google\\C"
            + "loud\\Datastore\\V1b\006proto3"
    };
    // Dependencies are resolved by class name and matched to their proto file names.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(
                descriptorData,
                EntityProtoInternalDescriptors.class,
                new java.lang.String[] {
                  "com.google.protobuf.StructProtoInternalDescriptors",
                  "com.google.protobuf.TimestampProtoInternalDescriptors",
                  "com.google.type.LatLngProtoInternalDescriptors",
                },
                new java.lang.String[] {
                  "google/protobuf/struct.proto",
                  "google/protobuf/timestamp.proto",
                  "google/type/latlng.proto",
                });
  }
}
