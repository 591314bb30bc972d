/*
 * Builds the protobuf FileDescriptor for the Datastore v1 API file once, when the class is first
 * initialised, and publishes it in a static field. The static block passes the serialized
 * descriptor data and the names of three dependency holder classes to the protobuf runtime. The
 * runtime loads each holder, reads its own descriptor field and links those files into this one.
 * Because of this, first use here also initialises the entity holder below, whose descriptor must
 * exist before this one can be built.
 */
package com.google.datastore.v1;

/**
 * Holds only static state. The class object itself is handed to the builder, which loads the
 * dependency classes named below through this class's class loader.
 */
public final class DatastoreProtoInternalDescriptors {
  /**
   * Assigned once, by the static block below. Any read of a static field runs class initialisation
   * first, so readers never see it before the build has run. It is public, static and named
   * descriptor because other holders that import this file look it up by that name through
   * reflection, as this block does for its dependencies. If the build throws, the class fails to
   * initialise with ExceptionInInitializerError, and later uses get NoClassDefFoundError instead
   * of a value.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor descriptor;

  static {
    // Serialized descriptor for the file. The runtime joins the array elements in order before
    // parsing, so the element boundaries carry no meaning but their order does. Each char stands
    // for one byte, so every octal escape and quote must be kept exactly. The protobuf wire format
    // length-prefixes nested records, so adding, dropping or changing even one character shifts
    // everything after it and makes parsing or validation fail during class initialisation. The
    // import names near the start must line up with the file-name list passed below, or referenced
    // types cannot be linked.
    java.lang.String[] descriptorData = {
        "\n#google/datastore/v1/datastore.proto\022\023google.datastore.v1\032\034g"
            + "oogle/api/annotations.proto\032 google/d"
            + "atastore/v1/entity.proto\032\037google/datast"
            + "ore/v1/query.proto\"\203\002\n\rLookupRequest\022\022\n"
            + "\nproject_id\030\010 \001(\t\022\023\n\013database_id\030\t \001(\t\022"
            + "6\n\014read_options\030\001 \001(\0132 .google.datastor"
            + "e.v1.ReadOptions\022&\n\004keys\030\003 \003(\0132\030.google"
            + ".datastore.v1.Key\0228\n\rproperty_mask\030\005 \001(\013"
            + "2!.google.datastore.v1.PropertyMask\022/\n\010"
            + "checksum\030\n \001(\0132\035.google.datastore.v1.Ch"
            + "ecksum\"\350\001\n\016LookupResponse\0220\n\005found\030\001 \003("
            + "\0132!.google.datastore.v1.EntityResult\0222\n\007"
            + "missing\030\002 \003(\0132!.google.datastore.v1.Enti"
            + "tyResult\022*\n\010deferred\030\003 \003(\0132\030.google.dat"
            + "astore.v1.Key\022\023\n\013transaction\030\005 \001(\014\022/\n\010ch"
            + "ecksum\030\006 \001(\0132\035.google.datastore.v1.Check"
            + "sum\"\204\003\n\017RunQueryRequest\022\022\n\nproject_id\030\010"
            + " \001(\t\022\023\n\013database_id\030\t \001(\t\0226\n\014partition_"
            + "id\030\002 \001(\0132 .google.datastore.v1.Partition"
            + "Id\0226\n\014read_options\030\001 \001(\0132 .google.datast"
            + "ore.v1.ReadOptions\022+\n\005query\030\003 \001(\0132\032.goog"
            + "le.datastore.v1.QueryH\000\0222\n\tgql_query\030\007 \001"
            + "(\0132\035.google.datastore.v1.GqlQueryH\000\0228\n\rp"
            + "roperty_mask\030\n \001(\0132!.google.datastore.v1"
            + ".PropertyMask\022/\n\010checksum\030\013 \001(\0132\035.google"
            + ".datastore.v1.ChecksumB\014\n\nquery_type\"\271\001\n"
            + "\020RunQueryResponse\0224\n\005batch\030\001 \001(\0132%.googl"
            + "e.datastore.v1.QueryResultBatch\022)\n\005query"
            + "\030\002 \001(\0132\032.google.datastore.v1.Query\022\023\n\013tr"
            + "ansaction\030\005 \001(\014\022/\n\010checksum\030\006 \001(\0132\035.goog"
            + "le.datastore.v1.Checksum\"\271\001\n\027BeginTransa"
            + "ctionRequest\022\022\n\nproject_id\030\010 \001(\t\022\023\n\013data"
            + "base_id\030\t \001(\t\022D\n\023transaction_options\030\n \001"
            + "(\0132\'.google.datastore.v1.TransactionOpti"
            + "ons\022/\n\010checksum\030\013 \001(\0132\035.google.datastore"
            + ".v1.Checksum\"`\n\030BeginTransactionResponse"
            + "\022\023\n\013transaction\030\001 \001(\014\022/\n\010checksum\030\002 \001(\0132"
            + "\035.google.datastore.v1.Checksum\"\200\001\n\017Roll"
            + "backRequest\022\022\n\nproject_id\030\010 \001(\t\022\023\n\013datab"
            + "ase_id\030\t \001(\t\022\023\n\013transaction\030\001 \001(\014\022/\n\010che"
            + "cksum\030\n \001(\0132\035.google.datastore.v1.Checks"
            + "um\"C\n\020RollbackResponse\022/\n\010checksum\030\001 \001(\013"
            + "2\035.google.datastore.v1.Checksum\"\224\003\n\rComm"
            + "itRequest\022\022\n\nproject_id\030\010 \001(\t\022\023\n\013database"
            + "_id\030\t \001(\t\0225\n\004mode\030\005 \001(\0162\'.google.datastor"
            + "e.v1.CommitRequest.Mode\022\025\n\013transaction\030\001 "
            + "\001(\014H\000\022I\n\026single_use_transaction\030\n \001(\0132\'."
            + "google.datastore.v1.TransactionOptionsH\000"
            + "\0220\n\tmutations\030\006 \003(\0132\035.google.datastore.v1"
            + ".Mutation\022/\n\010checksum\030\007 \001(\0132\035.google.dat"
            + "astore.v1.Checksum\"F\n\004Mode\022\024\n\020MODE_UNSPE"
            + "CIFIED\020\000\022\021\n\rTRANSACTIONAL\020\001\022\025\n\021NON_TRANS"
            + "ACTIONAL\020\002B\026\n\024transaction_selector\"\257\001\n\016C"
            + "ommitResponse\022=\n\020mutation_results\030\003 \003(\0132"
            + "#.google.datastore.v1.MutationResult\022\025\n\r"
            + "index_updates\030\004 \001(\005\022\026\n\016commit_version\030\005 "
            + "\001(\003\022/\n\010checksum\030\006 \001(\0132\035.google.datastore"
            + ".v1.Checksum\"\271\001\n\025StreamingWriteRequest\022\022\n"
            + "\nproject_id\030\001 \001(\t\022\023\n\013database_id\030\002 \001(\t\022\024"
            + "\n\014stream_token\030\003 \001(\014\0220\n\tmutations\030\004 \003(\0132"
            + "\035.google.datastore.v1.Mutation\022/\n\010checks"
            + "um\030\005 \001(\0132\035.google.datastore.v1.Checksum\""
            + "\236\001\n\026StreamingWriteResponse\022\024\n\014stream_tok"
            + "en\030\001 \001(\014\022=\n\020mutation_results\030\002 \003(\0132#.goo"
            + "gle.datastore.v1.MutationResult\022/\n\010check"
            + "sum\030\003 \001(\0132\035.google.datastore.v1.Checksum"
            + "\"\226\001\n\022AllocateIdsRequest\022\022\n\nproject_id\030\010 "
            + "\001(\t\022\023\n\013database_id\030\t \001(\t\022&\n\004keys\030\001 \003(\0132"
            + "\030.google.datastore.v1.Key\022/\n\010checksum\030\002 "
            + "\001(\0132\035.google.datastore.v1.Checksum\"n\n\023Al"
            + "locateIdsResponse\022&\n\004keys\030\001 \003(\0132\030.google"
            + ".datastore.v1.Key\022/\n\010checksum\030\002 \001(\0132\035.go"
            + "ogle.datastore.v1.Checksum\"\225\001\n\021ReserveId"
            + "sRequest\022\022\n\nproject_id\030\010 \001(\t\022\023\n\013database"
            + "_id\030\t \001(\t\022&\n\004keys\030\001 \003(\0132\030.google.datast"
            + "ore.v1.Key\022/\n\010checksum\030\003 \001(\0132\035.google.da"
            + "tastore.v1.Checksum\"E\n\022ReserveIdsResponse"
            + "\022/\n\010checksum\030\001 \001(\0132\035.google.datastore.v1"
            + ".Checksum\"\207\004\n\010Mutation\022-\n\006insert\030\004 \001(\0132\033"
            + ".google.datastore.v1.EntityH\000\022-\n\006update\030"
            + "\005 \001(\0132\033.google.datastore.v1.EntityH\000\022-\n\006"
            + "upsert\030\006 \001(\0132\033.google.datastore.v1.Entit"
            + "yH\000\022*\n\006delete\030\007 \001(\0132\030.google.datastore.v"
            + "1.KeyH\000\022\026\n\014base_version\030\010 \001(\003H\001\022^\n\034confl"
            + "ict_resolution_strategy\030\n \001(\01628.google"
            + ".datastore.v1.Mutation.ConflictResolutio"
            + "nStrategy\0228\n\rproperty_mask\030\t \001(\0132!.googl"
            + "e.datastore.v1.PropertyMask\"d\n\032ConflictR"
            + "esolutionStrategy\022\030\n\024STRATEGY_UNSPECIFIE"
            + "D\020\000\022\020\n\014SERVER_VALUE\020\001\022\020\n\014CLIENT_VALUE\020\002"
            + "\022\010\n\004FAIL\020\003B\013\n\toperationB\035\n\033conflict_detec"
            + "tion_strategy\"c\n\016MutationResult\022%\n\003key\030\003"
            + " \001(\0132\030.google.datastore.v1.Key\022\017\n\007versio"
            + "n\030\004 \001(\003\022\031\n\021conflict_detected\030\005 \001(\b\"\035\n\014Pr"
            + "opertyMask\022\r\n\005paths\030\001 \003(\t\"\231\002\n\013ReadOption"
            + "s\022L\n\020read_consistency\030\001 \001(\01620.google.dat"
            + "astore.v1.ReadOptions.ReadConsistencyH\000\022"
            + "\025\n\013transaction\030\002 \001(\014H\000\022B\n\017new_transactio"
            + "n\030\003 \001(\0132\'.google.datastore.v1.Transactio"
            + "nOptionsH\000\"M\n\017ReadConsistency\022 \n\034READ_CO"
            + "NSISTENCY_UNSPECIFIED\020\000\022\n\n\006STRONG\020\001\022\014\n\010E"
            + "VENTUAL\020\002B\022\n\020consistency_type\"\375\001\n\022Transa"
            + "ctionOptions\022G\n\nread_write\030\001 \001(\01321.googl"
            + "e.datastore.v1.TransactionOptions.ReadWr"
            + "iteH\000\022E\n\tread_only\030\002 \001(\01320.google.datast"
            + "ore.v1.TransactionOptions.ReadOnlyH\000\032)\n\t"
            + "ReadWrite\022\034\n\024previous_transaction\030\001 \001(\014\032"
            + "$\n\010ReadOnly\022\030\n\020snapshot_version\030\001 \001(\003B\006\n"
            + "\004mode\"+\n\010Checksum\022\023\n\tversion_1\030\001 \001(\014H\000B\n"
            + "\n\010Contents2\227\t\n\tDatastore\022~\n\006Lookup\022\".goo"
            + "gle.datastore.v1.LookupRequest\032#.google."
            + "datastore.v1.LookupResponse\"+\202\323\344\223\002%\" /v1"
            + "/projects/{project_id}:lookup:\001*\022\206\001\n\010Run"
            + "Query\022$.google.datastore.v1.RunQueryRequ"
            + "est\032%.google.datastore.v1.RunQueryRespons"
            + "e\"-\202\323\344\223\002\'\"\"/v1/projects/{project_id}:run"
            + "Query:\001*\022\246\001\n\020BeginTransaction\022,.google.da"
            + "tastore.v1.BeginTransactionRequest\032-.goo"
            + "gle.datastore.v1.BeginTransactionRespons"
            + "e\"5\202\323\344\223\002/\"*/v1/projects/{project_id}:begi"
            + "nTransaction:\001*\022~\n\006Commit\022\".google.datast"
            + "ore.v1.CommitRequest\032#.google.datastore."
            + "v1.CommitResponse\"+\202\323\344\223\002%\" /v1/projects/{"
            + "project_id}:commit:\001*\022\206\001\n\010Rollback\022$.goog"
            + "le.datastore.v1.RollbackRequest\032%.google"
            + ".datastore.v1.RollbackResponse\"-\202\323\344\223\002\'\"\""
            + "/v1/projects/{project_id}:rollback:\001*\022\250\001"
            + "\n\016StreamingWrite\022*.google.datastore.v1.S"
            + "treamingWriteRequest\032+.google.datastore."
            + "v1.StreamingWriteResponse\"9\240\001\001\250\001\001\202\323\344\223\002-\"("
            + "/v1/projects/{project_id}:streamingWrite"
            + ":\001*(\0010\001\022\222\001\n\013AllocateIds\022\'.google.datast"
            + "ore.v1.AllocateIdsRequest\032(.google.datas"
            + "tore.v1.AllocateIdsResponse\"0\202\323\344\223\002*\"%/v1"
            + "/projects/{project_id}:allocateIds:\001*\022\216\001"
            + "\n\nReserveIds\022&.google.datastore.v1.Reser"
            + "veIdsRequest\032\'.google.datastore.v1.Reser"
            + "veIdsResponse\"/\202\323\344\223\002)\"$/v1/projects/{pro"
            + "ject_id}:reserveIds:\001*Bc\n\027com.google.dat"
            + "astore.v1B\016DatastoreProtoP\001\252\002\031Google.Clou"
            + "d.Datastore.V1\312\002\031Google\\Cloud\\Datastore\\"
            + "V1b\006proto3"
    };
    // Dependencies are resolved by class name and matched to their proto file names.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(
                descriptorData,
                DatastoreProtoInternalDescriptors.class,
                new java.lang.String[] {
                  "com.google.api.AnnotationsProtoInternalDescriptors",
                  "com.google.datastore.v1.EntityProtoInternalDescriptors",
                  "com.google.datastore.v1.QueryProtoInternalDescriptors",
                },
                new java.lang.String[] {
                  "google/api/annotations.proto",
                  "google/datastore/v1/entity.proto",
                  "google/datastore/v1/query.proto",
                });
  }
}
