/*
 * Builds the protobuf file descriptor for the Firebase Rules v1 API definition once, when the
 * class is initialized, and publishes it through a static field. The static block hands two things
 * to the protobuf runtime: an embedded serialized descriptor, and the names of eleven dependency
 * descriptor holder classes with their proto files. The runtime links these into one
 * FileDescriptor. Any read of the field first triggers the JVM's class initialization, so the
 * value is set before it is seen. Message, enum and service types defined in that proto obtain
 * their own descriptors from this one object.
 */
package com.google.firebase.rules.v1;

/**
 * Nothing here accepts or returns null.
 */
public final class FirebaseRulesProtoInternalDescriptors {
  /**
   * Assigned exactly once, by the static initializer below. The JVM finishes that initializer
   * before any outside read of the field completes, so readers never see it unset. Code that needs
   * descriptors for individual messages, enums or the service looks them up through this object
   * instead of parsing the proto definition itself.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is written as many adjacent string literals joined with +. Every
    // piece is a compile-time constant, so Java folds them into one string and the array holds a
    // single element. The protobuf runtime joins all array elements and reads the result as
    // ISO-8859-1 bytes, which is why the escapes are octal byte values rather than characters.
    // Editing any escape changes the parsed definition. The proto file names listed near the start
    // of the data appear in the same order as the file-name array passed below.
    java.lang.String[] descriptorData = {
      "\n-google/firebase/rules/v1/firebase_rules" +
      ".proto\022\030google.firebase.rules.v1\032\034googl" +
      "e/api/annotations.proto\032\031google/api/audi" +
      "ting.proto\032\027google/api/client.proto\032\037goo" +
      "gle/api/field_behavior.proto\032\027google/api" +
      "/policy.proto\032\031google/api/resource.proto" +
      "\032(google/firebase/rules/v1/resources.pro" +
      "to\032%google/firebase/rules/v1/source.prot" +
      "o\032\033google/protobuf/empty.proto\032 google/p" +
      "rotobuf/field_mask.proto\032\037google/protobu" +
      "f/timestamp.proto\"\311\001\n\022TestRulesetRequest" +
      "\022B\n\004name\030\001 \001(\tB4\342A\001\002\352\352\200\254\003\007\022\005AUDIT\302\366\214\334\004\035\"" +
      "\033AUDIT,AUDIT_TARGET_RESOURCE\0220\n\006source\030\002" +
      " \001(\0132 .google.firebase.rules.v1.Source\0227" +
      "\n\ntest_suite\030\003 \001(\0132#.google.firebase.rul" +
      "es.v1.TestSuiteJ\004\010\004\020\005\"\202\001\n\023TestRulesetRes" +
      "ponse\022/\n\006issues\030\001 \003(\0132\037.google.firebase." +
      "rules.v1.Issue\022:\n\014test_results\030\002 \003(\0132$.go" +
      "ogle.firebase.rules.v1.TestResult\"\327\001\n\024Cr" +
      "eateRulesetRequest\022k\n\004name\030\001 \001(\tB]\342A\001\002\372A" +
      "&\022$firebaserules.googleapis.com/Ruleset\352" +
      "\352\200\254\003\007\022\005AUDIT\302\366\214\334\004\035\"\033AUDIT,AUDIT_TARGET_" +
      "RESOURCE\022R\n\007ruleset\030\002 \001(\0132!.google.fireb" +
      "ase.rules.v1.RulesetB\036\342A\001\002\352\352\200\254\003\007\022\005AUDIT\302" +
      "\366\214\334\004\007\"\005AUDIT\"W\n\021GetRulesetRequest\022B\n\004nam" +
      "e\030\001 \001(\tB4\342A\001\002\352\352\200\254\003\007\022\005AUDIT\302\366\214\334\004\035\"\033AUDIT," +
      "AUDIT_TARGET_RESOURCE\"\361\001\n\023ListRulesetsRe" +
      "quest\022k\n\004name\030\001 \001(\tB]\342A\001\002\372A&\022$firebaseru" +
      "les.googleapis.com/Ruleset\352\352\200\254\003\007\022\005AUDIT" +
      "\302\366\214\334\004\035\"\033AUDIT,AUDIT_TARGET_RESOURCE\022*\n\006fil" +
      "ter\030\004 \001(\tB\032\352\352\200\254\003\007\022\005AUDIT\302\366\214\334\004\007\"\005AUDIT\022-\n" +
      "\tpage_size\030\002 \001(\005B\032\352\352\200\254\003\007\022\005AUDIT\302\366\214\334\004\007\"\005A" +
      "UDIT\022\022\n\npage_token\030\003 \001(\t\"\212\001\n\024ListRulesets" +
      "Response\022Y\n\010rulesets\030\001 \003(\0132!.google.fire" +
      "base.rules.v1.RulesetB$\352\352\200\254\003\014\022\nAUDIT_SIZ" +
      "E\302\366\214\334\004\014\"\nAUDIT_SIZE\022\027\n\017next_page_token\030\002 \001" +
      "(\t\"Z\n\024DeleteRulesetRequest\022B\n\004name\030\001 \001(\tB" +
      "4\342A\001\002\352\352\200\254\003\007\022\005AUDIT\302\366\214\334\004\035\"\033AUDIT,AUDIT_TAR" +
      "GET_RESOURCE\"\327\001\n\024CreateReleaseRequest\022k\n" +
      "\004name\030\001 \001(\tB]\342A\001\002\372A&\022$firebaserules.googl" +
      "eapis.com/Release\352\352\200\254\003\007\022\005AUDIT\302\366\214\334\004\035\"\033AUD" +
      "IT,AUDIT_TARGET_RESOURCE\022R\n\007release\030\002 \001(" +
      "\0132!.google.firebase.rules.v1.ReleaseB\036\342A" +
      "\001\002\352\352\200\254\003\007\022\005AUDIT\302\366\214\334\004\007\"\005AUDIT\"\373\001\n\024UpdateRel" +
      "easeRequest\022B\n\004name\030\001 \001(\tB4\342A\001\002\352\352\200\254\003\007\022\005AU" +
      "DIT\302\366\214\334\004\035\"\033AUDIT,AUDIT_TARGET_RESOURCE\022" +
      "R\n\007release\030\002 \001(\0132!.google.firebase.rules" +
      ".v1.ReleaseB\036\342A\001\002\352\352\200\254\003\007\022\005AUDIT\302\366\214\334\004\007\"\005AUD" +
      "IT\022K\n\013update_mask\030\003 \001(\0132\032.google.protobu" +
      "f.FieldMaskB\032\352\352\200\254\003\007\022\005AUDIT\302\366\214\334\004\007\"\005AUDIT\"W\n" +
      "\021GetReleaseRequest\022B\n\004name\030\001 \001(\tB4\342A\001\002\352\352" +
      "\200\254\003\007\022\005AUDIT\302\366\214\334\004\035\"\033AUDIT,AUDIT_TARGET_RESOU" +
      "RCE\"\201\001\n\033GetReleaseExecutableRequest\022\022\n\004n" +
      "ame\030\001 \001(\tB\004\342A\001\002\022N\n\022executable_version\030\002 " +
      "\001(\01622.google.firebase.rules.v1.ReleaseExe" +
      "cutableVersion\"\264\002\n\034GetReleaseExecutableR" +
      "esponse\022\022\n\nexecutable\030\001 \001(\014\0224\n\010language\030" +
      "\002 \001(\0162\".google.firebase.rules.v1.Languag" +
      "e\022\024\n\014ruleset_name\030\003 \001(\t\022/\n\013update_time\030\004" +
      " \001(\0132\032.google.protobuf.Timestamp\022N\n\022execu" +
      "table_version\030\005 \001(\01622.google.firebase.ru" +
      "les.v1.ReleaseExecutableVersion\022-\n\tsync_" +
      "time\030\007 \001(\0132\032.google.protobuf.TimestampJ\004" +
      "\010\006\020\007\"\361\001\n\023ListReleasesRequest\022k\n\004name\030\001 \001" +
      "(\tB]\342A\001\002\372A&\022$firebaserules.googleapis.co" +
      "m/Release\352\352\200\254\003\007\022\005AUDIT\302\366\214\334\004\035\"\033AUDIT,AUDIT_" +
      "TARGET_RESOURCE\022*\n\006filter\030\002 \001(\tB\032\352\352\200\254\003\007\022\005" +
      "AUDIT\302\366\214\334\004\007\"\005AUDIT\022-\n\tpage_size\030\003 \001(\005B\032\352" +
      "\352\200\254\003\007\022\005AUDIT\302\366\214\334\004\007\"\005AUDIT\022\022\n\npage_token\030\004 " +
      "\001(\t\"\212\001\n\024ListReleasesResponse\022Y\n\010releases" +
      "\030\001 \003(\0132!.google.firebase.rules.v1.Releas" +
      "eB$\352\352\200\254\003\014\022\nAUDIT_SIZE\302\366\214\334\004\014\"\nAUDIT_SIZE\022\027\n" +
      "\017next_page_token\030\002 \001(\t\"Z\n\024DeleteReleaseRe" +
      "quest\022B\n\004name\030\001 \001(\tB4\342A\001\002\352\352\200\254\003\007\022\005AUDIT\302" +
      "\366\214\334\004\035\"\033AUDIT,AUDIT_TARGET_RESOURCE2\360\025\n\024" +
      "FirebaseRulesService\022\362\001\n\013TestRuleset\022,.g" +
      "oogle.firebase.rules.v1.TestRulesetReque" +
      "st\032-.google.firebase.rules.v1.TestRuleset" +
      "Response\"\205\001\202\323\344\223\002 \"\033/v1/{name=projects/**}" +
      ":test:\001*\352\352\200\254\003\034\022\032AUDIT_REQUEST_AND_RESPONS" +
      "E\252\273\311\351\0047\022\020\n\004name\032\010RESOURCE\"#CLOUD_AUDIT_EX" +
      "EMPT,GIN_AUDIT_EXEMPT\022\202\002\n\rCreateRuleset\022" +
      "..google.firebase.rules.v1.CreateRulesetR" +
      "equest\032!.google.firebase.rules.v1.Ruleset" +
      "\"\235\001\332A\014name,ruleset\202\323\344\223\002)\"\036/v1/{name=project" +
      "s/*}/rulesets:\007ruleset\352\352\200\254\003\034\022\032AUDIT_REQU" +
      "EST_AND_RESPONSE\252\273\311\351\0047\022\020\n\004name\032\010RESOURCE\"" +
      "#CLOUD_AUDIT_EXEMPT,GIN_AUDIT_EXEMPT\022\345\001\n" +
      "\nGetRuleset\022+.google.firebase.rules.v1.Ge" +
      "tRulesetRequest\032!.google.firebase.rules.v" +
      "1.Ruleset\"\206\001\332A\004name\202\323\344\223\002\"\022 /v1/{name=proj" +
      "ects/*/rulesets/*}\352\352\200\254\003\024\022\022AUDIT_REQUEST_" +
      "ONLY\252\273\311\351\0047\022\020\n\004name\032\010RESOURCE\"#CLOUD_AUDIT_E" +
      "XEMPT,GIN_AUDIT_EXEMPT\022\365\001\n\014ListRulesets\022-" +
      ".google.firebase.rules.v1.ListRulesetsReq" +
      "uest\032..google.firebase.rules.v1.ListRules" +
      "etsResponse\"\205\001\202\323\344\223\002 \022\036/v1/{name=projects/*" +
      "}/rulesets\352\352\200\254\003\034\022\032AUDIT_REQUEST_AND_RESP" +
      "ONSE\252\273\311\351\0047\022\020\n\004name\032\010RESOURCE\"#CLOUD_AUDIT_E" +
      "XEMPT,GIN_AUDIT_EXEMPT\022\340\001\n\rDeleteRuleset" +
      "\022..google.firebase.rules.v1.DeleteRulese" +
      "tRequest\032\026.google.protobuf.Empty\"\206\001\332A\004na" +
      "me\202\323\344\223\002\"* /v1/{name=projects/*/rulesets/*" +
      "}\352\352\200\254\003\024\022\022AUDIT_REQUEST_ONLY\252\273\311\351\0047\022\020\n\004na" +
      "me\032\010RESOURCE\"#CLOUD_AUDIT_EXEMPT,GIN_AUDI" +
      "T_EXEMPT\022\244\002\n\rCreateRelease\022..google.fireb" +
      "ase.rules.v1.CreateReleaseRequest\032!.googl" +
      "e.firebase.rules.v1.Release\"\277\001\332A\014name,rel" +
      "ease\202\323\344\223\002)\"\036/v1/{name=projects/*}/releases" +
      ":\007release\352\352\200\254\003\034\022\032AUDIT_REQUEST_AND_RESPON" +
      "SE\252\273\311\351\004Y\0222\n&name,release.name,release.r" +
      "uleset_name\032\010RESOURCE\"#CLOUD_AUDIT_EXEMPT" +
      ",GIN_AUDIT_EXEMPT\022\222\002\n\rUpdateRelease\022..goo" +
      "gle.firebase.rules.v1.UpdateReleaseReques" +
      "t\032!.google.firebase.rules.v1.Release\"\255\001\202" +
      "\323\344\223\002&2!/v1/{name=projects/*/releases/**}:\001" +
      "*\352\352\200\254\003\034\022\032AUDIT_REQUEST_AND_RESPONSE\252\273\311\351" +
      "\004Y\0222\n&name,release.name,release.ruleset_n" +
      "ame\032\010RESOURCE\"#CLOUD_AUDIT_EXEMPT,GIN_AUDI" +
      "T_EXEMPT\022\346\001\n\nGetRelease\022+.google.firebase" +
      ".rules.v1.GetReleaseRequest\032!.google.fire" +
      "base.rules.v1.Release\"\207\001\332A\004name\202\323\344\223\002#\022!/" +
      "v1/{name=projects/*/releases/**}\352\352\200\254\003\024\022\022A" +
      "UDIT_REQUEST_ONLY\252\273\311\351\0047\022\020\n\004name\032\010RESOURCE" +
      "\"#CLOUD_AUDIT_EXEMPT,GIN_AUDIT_EXEMPT\022\365\001\n" +
      "\014ListReleases\022-.google.firebase.rules.v1." +
      "ListReleasesRequest\032..google.firebase.rul" +
      "es.v1.ListReleasesResponse\"\205\001\202\323\344\223\002 \022\036/v1/" +
      "{name=projects/*}/releases\352\352\200\254\003\034\022\032AUDIT_R" +
      "EQUEST_AND_RESPONSE\252\273\311\351\0047\022\020\n\004name\032\010RESOUR" +
      "CE\"#CLOUD_AUDIT_EXEMPT,GIN_AUDIT_EXEMPT\022\341" +
      "\001\n\rDeleteRelease\022..google.firebase.rules" +
      ".v1.DeleteReleaseRequest\032\026.google.protobu" +
      "f.Empty\"\207\001\332A\004name\202\323\344\223\002#*!/v1/{name=project" +
      "s/*/releases/**}\352\352\200\254\003\024\022\022AUDIT_REQUEST_O" +
      "NLY\252\273\311\351\0047\022\020\n\004name\032\010RESOURCE\"#CLOUD_AUDIT" +
      "_EXEMPT,GIN_AUDIT_EXEMPT\022\231\002\n\024GetReleaseE" +
      "xecutable\0225.google.firebase.rules.v1.GetR" +
      "eleaseExecutableRequest\0326.google.firebas" +
      "e.rules.v1.GetReleaseExecutableResponse\"\221" +
      "\001\332A\004name\202\323\344\223\0021\022//v1/{name=projects/*/rele" +
      "ases/**}:getExecutable\352\352\200\254\003\020\022\016AUDIT_EXEM" +
      "PTED\252\273\311\351\0047\022\020\n\004name\032\010RESOURCE\"#CLOUD_AUDI" +
      "T_EXEMPT,GIN_AUDIT_EXEMPTB7\n\034com.google.f" +
      "irebase.rules.v1B\022FirebaseRulesProtoP\001\370\002" +
      "\001b\006proto3"
    };
    // Dependencies are resolved by class name, paired with their proto file names.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        FirebaseRulesProtoInternalDescriptors.class,
        new java.lang.String[] {
          "com.google.api.AnnotationsProtoInternalDescriptors",
          "com.google.api.AuditingProtoInternalDescriptors",
          "com.google.api.ClientProtoInternalDescriptors",
          "com.google.api.FieldBehaviorProtoInternalDescriptors",
          "com.google.api.PolicyProtoInternalDescriptors",
          "com.google.api.ResourceProtoInternalDescriptors",
          "com.google.firebase.rules.v1.ResourcesProtoInternalDescriptors",
          "com.google.firebase.rules.v1.SourceProtoInternalDescriptors",
          "com.google.protobuf.EmptyProtoInternalDescriptors",
          "com.google.protobuf.FieldMaskProtoInternalDescriptors",
          "com.google.protobuf.TimestampProtoInternalDescriptors",
        },
        new java.lang.String[] {
          "google/api/annotations.proto",
          "google/api/auditing.proto",
          "google/api/client.proto",
          "google/api/field_behavior.proto",
          "google/api/policy.proto",
          "google/api/resource.proto",
          "google/firebase/rules/v1/resources.proto",
          "google/firebase/rules/v1/source.proto",
          "google/protobuf/empty.proto",
          "google/protobuf/field_mask.proto",
          "google/protobuf/timestamp.proto",
        });
  }
}
