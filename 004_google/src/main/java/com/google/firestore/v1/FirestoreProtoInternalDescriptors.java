/*
 * Builds the protobuf FileDescriptor for google/firestore/v1/firestore.proto once, when the class
 * is first initialized, and publishes it through a single public static field. A static
 * initializer keeps the serialized descriptor as an array of escaped string pieces. It passes them
 * to the protobuf library together with two parallel lists naming the descriptor classes and the
 * proto files this one imports, then stores the result. Code that needs reflective access to the
 * Firestore request and response messages, or to the Firestore service and its methods, reads that
 * field and so triggers this initialization first.
 */
package com.google.firestore.v1;

import com.google.protobuf.Descriptors;

/**
 * Holds no instance state. Everything it provides lives in the static field below, filled by the
 * static block at class initialization. The JVM runs that block exactly once, before the first
 * read of the field from any thread, so callers need no locking or explicit init call. If the
 * descriptor build throws, class initialization fails with ExceptionInInitializerError. Every
 * later attempt to use the class then gets NoClassDefFoundError instead of a retry, so a malformed
 * descriptor shows up at the first touch of this class rather than at a later reflective lookup.
 */
public final class FirestoreProtoInternalDescriptors {
  /**
   * The built descriptor for firestore.proto. The shown code assigns it only in the static block,
   * so any read from outside this class sees the fully built value once initialization has
   * completed. Dependency lists like the one further down name other classes by string, and a
   * matching public static field called descriptor is the form in which such classes expose their
   * descriptors. Reassigning it elsewhere would change what every later reader of this field sees,
   * with no check against the data it was built from.
   */
  public static Descriptors.FileDescriptor descriptor;

  static {
    // The serialized descriptor, split across array elements that the library joins end to end
    // before parsing. Each character stands for one byte, so escapes such as backslash-octal carry
    // bytes that are not printable text. The encoding is length-prefixed, so editing any readable
    // name or path in place changes the byte count under its prefix and breaks parsing for
    // everything after it. The readable parts show the file name, its package, the imported proto
    // files, request and response message names, the Firestore service with its HTTP paths, and
    // per-language package options at the end.
    java.lang.String[] descriptorData =
        {
          "\n#google/firestore/v1/firestore.proto\022\023g"
              + "oogle.firestore.v1\032\034google/api/annotations.proto\032 "
              + "google/firestore/v1/common.proto\032\"google"
              + "/firestore/v1/document.proto\032\037google/fir"
              + "estore/v1/query.proto\032\037google/firestore/"
              + "v1/write.proto\032\033google/protobuf/empty.pr"
              + "oto\032\037google/protobuf/timestamp.proto\032\027go"
              + "ogle/rpc/status.proto\"\211\002\n\031GetOrListDocum"
              + "entsRequest\022\014\n\004name\030\001 \001(\t\022/\n\004mask\030\002 \001(\0132"
              + "!.google.firestore.v1.DocumentMask\022\025\n\013tr"
              + "ansaction\030\003 \001(\014H\000\022/\n\tread_time\030\004 \001(\0132\032."
              + "google.protobuf.TimestampH\000\022\021\n\tpage_size"
              + "\030\005 \001(\005\022\022\n\npage_token\030\006 \001(\t\022\020\n\border_by\030"
              + "\007 \001(\t\022\024\n\014show_missing\030\010 \001(\010B\026\n\024consisten"
              + "cy_selector\"\357\002\n\032GetOrListDocumentsRespon"
              + "se\022\014\n\004name\030\001 \001(\t\022K\n\006fields\030\002 \003(\0132;.goog"
              + "le.firestore.v1.GetOrListDocumentsRespon"
              + "se.FieldsEntry\022/\n\013create_time\030\003 \001(\0132\032.go"
              + "ogle.protobuf.Timestamp\022/\n\013update_time\030\004"
              + " \001(\0132\032.google.protobuf.Timestamp\0220\n\tdocu"
              + "ments\030\005 \003(\0132\035.google.firestore.v1.Docume"
              + "nt\022\027\n\017next_page_token\030\006 \001(\t\032I\n\013FieldsEnt"
              + "ry\022\013\n\003key\030\001 \001(\t\022)\n\005value\030\002 \001(\0132\032.google."
              + "firestore.v1.Value:\0028\001\"\263\001\n\022GetDocumentRe"
              + "quest\022\014\n\004name\030\001 \001(\t\022/\n\004mask\030\002 \001(\0132!.goog"
              + "le.firestore.v1.DocumentMask\022\025\n\013transact"
              + "ion\030\003 \001(\014H\000\022/\n\tread_time\030\005 \001(\0132\032.google."
              + "protobuf.TimestampH\000B\026\n\024consistency_sele"
              + "ctor\"\235\002\n\024ListDocumentsRequest\022\016\n\006parent\030"
              + "\001 \001(\t\022\025\n\rcollection_id\030\002 \001(\t\022\021\n\tpage_siz"
              + "e\030\003 \001(\005\022\022\n\npage_token\030\004 \001(\t\022\020\n\border_by\030"
              + "\006 \001(\t\022/\n\004mask\030\007 \001(\0132!.google.firestore.v"
              + "1.DocumentMask\022\025\n\013transaction\030\010 \001(\014H\000\022/\n"
              + "\tread_time\030\n \001(\0132\032.google.protobuf.Times"
              + "tampH\000\022\024\n\014show_missing\030\014 \001(\010B\026\n\024consiste"
              + "ncy_selector\"b\n\025ListDocumentsResponse\0220\n"
              + "\tdocuments\030\001 \003(\0132\035.google.firestore.v1.Do"
              + "cument\022\027\n\017next_page_token\030\002 \001(\t\"\265\001\n\025Crea"
              + "teDocumentRequest\022\016\n\006parent\030\001 \001(\t\022\025\n\rcol"
              + "lection_id\030\002 \001(\t\022\023\n\013document_id\030\003 \001(\t\022/\n"
              + "\010document\030\004 \001(\0132\035.google.firestore.v1.Do"
              + "cument\022/\n\004mask\030\005 \001(\0132!.google.firestore."
              + "v1.DocumentMask\"\356\001\n\025UpdateDocumentReques"
              + "t\022/\n\010document\030\001 \001(\0132\035.google.firestore.v"
              + "1.Document\0226\n\013update_mask\030\002 \001(\0132!.google"
              + ".firestore.v1.DocumentMask\022/\n\004mask\030\003 \001(\013"
              + "2!.google.firestore.v1.DocumentMask\022;\n\020c"
              + "urrent_document\030\004 \001(\0132!.google.firestore"
              + ".v1.Precondition\"b\n\025DeleteDocumentReques"
              + "t\022\014\n\004name\030\001 \001(\t\022;\n\020current_document\030\002 \001("
              + "\0132!.google.firestore.v1.Precondition\"\224\002\n"
              + "\030BatchGetDocumentsRequest\022\020\n\010database\030\001 "
              + "\001(\t\022\021\n\tdocuments\030\002 \003(\t\022/\n\004mask\030\003 \001(\0132!.g"
              + "oogle.firestore.v1.DocumentMask\022\025\n\013trans"
              + "action\030\004 \001(\014H\000\022B\n\017new_transaction\030\005 \001(\0132\'"
              + ".google.firestore.v1.TransactionOptionsH"
              + "\000\022/\n\tread_time\030\007 \001(\0132\032.google.protobuf.T"
              + "imestampH\000B\026\n\024consistency_selector\"\254\001\n\031Ba"
              + "tchGetDocumentsResponse\022.\n\005found\030\001 \001(\0132\035"
              + ".google.firestore.v1.DocumentH\000\022\021\n\007missi"
              + "ng\030\002 \001(\tH\000\022\023\n\013transaction\030\003 \001(\014\022-\n\tread_"
              + "time\030\004 \001(\0132\032.google.protobuf.TimestampB\010"
              + "\n\006result\"e\n\027BeginTransactionRequest\022\020\n\010da"
              + "tabase\030\001 \001(\t\0228\n\007options\030\002 \001(\0132\'.google.f"
              + "irestore.v1.TransactionOptions\"/\n\030BeginT"
              + "ransactionResponse\022\023\n\013transaction\030\001 \001(\014\""
              + "b\n\rCommitRequest\022\020\n\010database\030\001 \001(\t\022*\n\006wr"
              + "ites\030\002 \003(\0132\032.google.firestore.v1.Write\022\023"
              + "\n\013transaction\030\003 \001(\014\"z\n\016CommitResponse\0227\n"
              + "\rwrite_results\030\001 \003(\0132 .google.firestore."
              + "v1.WriteResult\022/\n\013commit_time\030\002 \001(\0132\032.goo"
              + "gle.protobuf.Timestamp\"8\n\017RollbackReques"
              + "t\022\020\n\010database\030\001 \001(\t\022\023\n\013transaction\030\002 \001(\014"
              + "\"\233\002\n\017RunQueryRequest\022\016\n\006parent\030\001 \001(\t\022@\n\020"
              + "structured_query\030\002 \001(\0132$.google.firestor"
              + "e.v1.StructuredQueryH\000\022\025\n\013transaction\030\005 \001"
              + "(\014H\001\022B\n\017new_transaction\030\006 \001(\0132\'.google.f"
              + "irestore.v1.TransactionOptionsH\001\022/\n\tread"
              + "_time\030\007 \001(\0132\032.google.protobuf.TimestampH"
              + "\001B\014\n\nquery_typeB\026\n\024consistency_selectorJ\004"
              + "\b\004\020\005\"\240\001\n\020RunQueryResponse\022\023\n\013transaction"
              + "\030\002 \001(\014\022/\n\010document\030\001 \001(\0132\035.google.firesto"
              + "re.v1.Document\022-\n\tread_time\030\003 \001(\0132\032.goog"
              + "le.protobuf.Timestamp\022\027\n\017skipped_results"
              + "\030\004 \001(\005\"\246\001\n\025PartitionQueryRequest\022\016\n\006pare"
              + "nt\030\001 \001(\t\022@\n\020structured_query\030\002 \001(\0132$.goo"
              + "gle.firestore.v1.StructuredQueryH\000\022\027\n\017pa"
              + "rtition_count\030\003 \001(\003\022\024\n\014resume_token\030\004 \001("
              + "\tB\014\n\nquery_type\"_\n\026PartitionQueryResponse"
              + "\022/\n\npartitions\030\001 \003(\0132\033.google.firestore."
              + "v1.Cursor\022\024\n\014resume_token\030\002 \001(\t\"\343\001\n\014Writ"
              + "eRequest\022\020\n\010database\030\001 \001(\t\022\021\n\tstream_id\030"
              + "\002 \001(\t\022*\n\006writes\030\003 \003(\0132\032.google.firestore."
              + "v1.Write\022\024\n\014stream_token\030\004 \001(\014\022=\n\006labels"
              + "\030\005 \003(\0132-.google.firestore.v1.WriteRequest"
              + ".LabelsEntry\032-\n\013LabelsEntry\022\013\n\003key\030\001 \001(\t"
              + "\022\r\n\005value\030\002 \001(\t:\0028\001\"\242\001\n\rWriteResponse\022\021\n"
              + "\tstream_id\030\001 \001(\t\022\024\n\014stream_token\030\002 \001(\014\0227"
              + "\n\rwrite_results\030\003 \003(\0132 .google.firestore"
              + ".v1.WriteResult\022/\n\013commit_time\030\004 \001(\0132\032.go"
              + "ogle.protobuf.Timestamp\"\355\001\n\rListenReques"
              + "t\022\020\n\010database\030\001 \001(\t\0221\n\nadd_target\030\002 \001(\013"
              + "2\033.google.firestore.v1.TargetH\000\022\027\n\rremov"
              + "e_target\030\003 \001(\005H\000\022>\n\006labels\030\004 \003(\0132..googl"
              + "e.firestore.v1.ListenRequest.LabelsEntry"
              + "\032-\n\013LabelsEntry\022\013\n\003key\030\001 \001(\t\022\r\n\005value\030\002 "
              + "\001(\t:\0028\001B\017\n\rtarget_change\"\325\002\n\016ListenResp"
              + "onse\022:\n\rtarget_change\030\002 \001(\0132!.google.fir"
              + "estore.v1.TargetChangeH\000\022>\n\017document_cha"
              + "nge\030\003 \001(\0132#.google.firestore.v1.DocumentC"
              + "hangeH\000\022>\n\017document_delete\030\004 \001(\0132#.googl"
              + "e.firestore.v1.DocumentDeleteH\000\022>\n\017docum"
              + "ent_remove\030\006 \001(\0132#.google.firestore.v1.Do"
              + "cumentRemoveH\000\0226\n\006filter\030\005 \001(\0132$.google."
              + "firestore.v1.ExistenceFilterH\000B\017\n\rrespon"
              + "se_type\"\241\003\n\006Target\0228\n\005query\030\002 \001(\0132\'.goog"
              + "le.firestore.v1.Target.QueryTargetH\000\022@\n\t"
              + "documents\030\003 \001(\0132+.google.firestore.v1.Ta"
              + "rget.DocumentsTargetH\000\022\026\n\014resume_token\030\004"
              + " \001(\014H\001\022/\n\tread_time\030\013 \001(\0132\032.google.proto"
              + "buf.TimestampH\001\022\021\n\ttarget_id\030\005 \001(\005\022\014\n\004onc"
              + "e\030\006 \001(\010\032$\n\017DocumentsTarget\022\021\n\tdocuments\030"
              + "\002 \003(\t\032m\n\013QueryTarget\022\016\n\006parent\030\001 \001(\t\022@\n\020s"
              + "tructured_query\030\002 \001(\0132$.google.firestore"
              + ".v1.StructuredQueryH\000B\014\n\nquery_typeB\r\n\013t"
              + "arget_typeB\r\n\013resume_type\"\256\002\n\014TargetChan"
              + "ge\022N\n\022target_change_type\030\001 \001(\01622.google."
              + "firestore.v1.TargetChange.TargetChangeTy"
              + "pe\022\026\n\ntarget_ids\030\002 \003(\005B\002\020\001\022!\n\005cause\030\003 \001("
              + "\0132\022.google.rpc.Status\022\024\n\014resume_token\030\004 "
              + "\001(\014\022-\n\tread_time\030\006 \001(\0132\032.google.protobuf"
              + ".Timestamp\"N\n\020TargetChangeType\022\r\n\tNO_CHA"
              + "NGE\020\000\022\007\n\003ADD\020\001\022\n\n\006REMOVE\020\002\022\013\n\007CURRENT\020\003\022"
              + "\t\n\005RESET\020\004\"Q\n\030ListCollectionIdsRequest\022\016"
              + "\n\006parent\030\001 \001(\t\022\021\n\tpage_size\030\002 \001(\005\022\022\n\npag"
              + "e_token\030\003 \001(\t\"L\n\031ListCollectionIdsRespon"
              + "se\022\026\n\016collection_ids\030\001 \003(\t\022\027\n\017next_page"
              + "_token\030\002 \001(\t\"Q\n\021BatchWriteRequest\022\020\n\010data"
              + "base\030\001 \001(\t\022*\n\006writes\030\002 \003(\0132\032.google.fire"
              + "store.v1.Write\"q\n\022BatchWriteResponse\0227\n\r"
              + "write_results\030\001 \003(\0132 .google.firestore.v"
              + "1.WriteResult\022\"\n\006status\030\002 \003(\0132\022.google.rp"
              + "c.Status2\232\026\n\tFirestore\022\257\001\n\022GetOrListDocu"
              + "ments\022..google.firestore.v1.GetOrListDocu"
              + "mentsRequest\032/.google.firestore.v1.GetOrL"
              + "istDocumentsResponse\"8\202\323\344\223\0022\0220/v1/{name="
              + "projects/*/databases/*/documents/*/**}\022W"
              + "\n\013GetDocument\022\'.google.firestore.v1.GetD"
              + "ocumentRequest\032\035.google.firestore.v1.Docu"
              + "ment\"\000\022h\n\rListDocuments\022).google.firestor"
              + "e.v1.ListDocumentsRequest\032*.google.firest"
              + "ore.v1.ListDocumentsResponse\"\000\022\257\001\n\016Creat"
              + "eDocument\022*.google.firestore.v1.CreateDoc"
              + "umentRequest\032\035.google.firestore.v1.Docume"
              + "nt\"R\202\323\344\223\002L\"@/v1/{parent=projects/*/databa"
              + "ses/*/documents/**}/{collection_id}:\010doc"
              + "ument\022\250\001\n\016UpdateDocument\022*.google.firest"
              + "ore.v1.UpdateDocumentRequest\032\035.google.fir"
              + "estore.v1.Document\"K\202\323\344\223\002E29/v1/{docume"
              + "nt.name=projects/*/databases/*/documents/"
              + "*/**}:\010document\022\216\001\n\016DeleteDocument\022*.goo"
              + "gle.firestore.v1.DeleteDocumentRequest\032\026"
              + ".google.protobuf.Empty\"8\202\323\344\223\0022*0/v1/{nam"
              + "e=projects/*/databases/*/documents/*/**}"
              + "\022\305\001\n\021BatchGetDocuments\022-.google.firestor"
              + "e.v1.BatchGetDocumentsRequest\032..google.fi"
              + "restore.v1.BatchGetDocumentsResponse\"O\250\001"
              + "\001\310\001\200\200\300\001\340\001\001\202\323\344\223\002=\"8/v1/{database=projects/"
              + "*/databases/*}/documents:batchGet:\001*0\001\022"
              + "\274\001\n\020BeginTransaction\022,.google.firestore"
              + ".v1.BeginTransactionRequest\032-.google.fir"
              + "estore.v1.BeginTransactionResponse\"K\202\323\344\223"
              + "\002E\"@/v1/{database=projects/*/databases/*}"
              + "/documents:beginTransaction:\001*\022\224\001\n\006Commi"
              + "t\022\".google.firestore.v1.CommitRequest\032#."
              + "google.firestore.v1.CommitResponse\"A\202\323\344\223"
              + "\002;\"6/v1/{database=projects/*/databases/*}"
              + "/documents:commit:\001*\022\215\001\n\010Rollback\022$.goog"
              + "le.firestore.v1.RollbackRequest\032\026.google"
              + ".protobuf.Empty\"C\202\323\344\223\002=\"8/v1/{database=p"
              + "rojects/*/databases/*}/documents:rollback"
              + ":\001*\022\353\001\n\010RunQuery\022$.google.firestore.v1.Ru"
              + "nQueryRequest\032%.google.firestore.v1.RunQ"
              + "ueryResponse\"\217\001\250\001\001\310\001\200\200\300\001\340\001\001\202\323\344\223\002}\"6/v1/{pa"
              + "rent=projects/*/databases/*/documents}:ru"
              + "nQuery:\001*Z@\";/v1/{parent=projects/*/data"
              + "bases/*/documents/*/**}:runQuery:\001*0\001\022\374"
              + "\001\n\016PartitionQuery\022*.google.firestore.v1.P"
              + "artitionQueryRequest\032+.google.firestore.v"
              + "1.PartitionQueryResponse\"\220\001\202\323\344\223\002\211\001\"</v1"
              + "/{parent=projects/*/databases/*/document"
              + "s}:partitionQuery:\001*ZF\"A/v1/{parent=proj"
              + "ects/*/databases/*/documents/*/**}:partit"
              + "ionQuery:\001*\022\251\001\n\005Write\022!.google.firestore"
              + ".v1.WriteRequest\032\".google.firestore.v1.W"
              + "riteResponse\"U\240\001\001\250\001\001\300\001\200\200\200\005\310\001\200\200\200\005\340\001\001\202\323\344\223"
              + "\002:\"5/v1/{database=projects/*/databases/*"
              + "}/documents:write:\001*(\0010\001\022\255\001\n\006Listen\022\"."
              + "google.firestore.v1.ListenRequest\032#.goog"
              + "le.firestore.v1.ListenResponse\"V\240\001\001\250\001\001\300\001"
              + "\200\200\200\005\310\001\200\200\200\005\340\001\001\202\323\344\223\002;\"6/v1/{database=proje"
              + "cts/*/databases/*}/documents:listen:\001*("
              + "\0010\001\022\213\002\n\021ListCollectionIds\022-.google.firest"
              + "ore.v1.ListCollectionIdsRequest\032..google"
              + ".firestore.v1.ListCollectionIdsResponse\""
              + "\226\001\202\323\344\223\002\217\001\"?/v1/{parent=projects/*/databases"
              + "/*/documents}:listCollectionIds:\001*ZI\"D/v"
              + "1/{parent=projects/*/databases/*/documen"
              + "ts/*/**}:listCollectionIds:\001*\022\244\001\n\nBatch"
              + "Write\022&.google.firestore.v1.BatchWriteRe"
              + "quest\032\'.google.firestore.v1.BatchWriteRe"
              + "sponse\"E\202\323\344\223\002?\":/v1/{database=projects/*"
              + "/databases/*}/documents:batchWrite:\001*Bj\n"
              + "\027com.google.firestore.v1B\016FirestoreProt"
              + "oP\001\242\002\004GCFS\252\002\031Google.Cloud.Firestore.V1\312\002"
              + "\031Google\\Cloud\\Firestore\\V1b\006proto3"
        };
    // Parses the joined bytes into a FileDescriptor and links it to the descriptors of the files
    // it imports. The class literal identifies the owning class, which the library uses to resolve
    // the dependency class names given as strings. The two string arrays are parallel: entry i of
    // the class list supplies the descriptor for the proto file named at entry i of the file list.
    // Both follow the same order as the imports at the head of descriptorData, from
    // google/api/annotations.proto through google/rpc/status.proto. Adding, removing or reordering
    // an entry in one array without the same change in the other breaks that pairing. The returned
    // descriptor is stored in the static field, making it visible to every later reader.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            FirestoreProtoInternalDescriptors.class,
            new java.lang.String[] {
              "com.google.api.AnnotationsProtoInternalDescriptors",
              "com.google.firestore.v1.CommonProtoInternalDescriptors",
              "com.google.firestore.v1.DocumentProtoInternalDescriptors",
              "com.google.firestore.v1.QueryProtoInternalDescriptors",
              "com.google.firestore.v1.WriteProtoInternalDescriptors",
              "com.google.protobuf.EmptyProtoInternalDescriptors",
              "com.google.protobuf.TimestampProtoInternalDescriptors",
              "com.google.rpc.StatusProtoInternalDescriptors",
            },
            new java.lang.String[] {
              "google/api/annotations.proto",
              "google/firestore/v1/common.proto",
              "google/firestore/v1/document.proto",
              "google/firestore/v1/query.proto",
              "google/firestore/v1/write.proto",
              "google/protobuf/empty.proto",
              "google/protobuf/timestamp.proto",
              "google/rpc/status.proto",
            });
  }
}
