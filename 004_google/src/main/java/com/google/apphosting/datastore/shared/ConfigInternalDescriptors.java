package com.google.apphosting.datastore.shared;

import com.google.protobuf.Descriptors;

public final class ConfigInternalDescriptors {

  public static Descriptors.FileDescriptor descriptor;

  static {
    String[] descriptorData = {
        "\n!apphosting/datastore/config.proto\u0012\u0014apphosting.datastore\u001a.apphosting/data"
            + "store/customizable_config.proto\u001a(apphosting/datastore/doc_extension.proto"
            + "\"\u00ab\u0001\n\u0014FirestoreV1Constants\u0012\u0092\u0001\n index_truncation_threshold_byt"
            + "es\u0018\u0004 \u0001(\u0005:\u00041500Bb\u00c2>_The threshold, in bytes, used for trunc"
            + "ation-aware index value comparison by Firestore indexes.\"\u00d2(\n\u000fDatastore"
            + "Config\u0012\u007f\n\u0015max_entity_size_bytes\u0018\u0001 \u0001(\u0005:\u00071048572BW"
            + "\u00c2>TMaximum serialized entity size, in bytes. Default is 1MB - 4, a historical ar"
            + "tifact.\u0012\u00d6\u0002\n\u0016max_indexed_properties\u0018\u0002 \u0001(\u0005:\u000450"
            + "00B\u00af\u0002\u00c2>\u00ab\u0002Maximum number of indexed properties per entity. This inclu"
            + "des each individual non-raw property value, as well as each composite property gene"
            + "rated by composite indices. This prevents a combinatoric explosion caused by compo"
            + "site indexes on repeated properties or on list properties with many values.\u0012\u00ed"
            + "\u0002\n\u0016max_raw_property_bytes\u0018\u0003 \u0001(\u0005:\u00071048487B\u00c3\u0002\u00c2>\u00bf"
            + "\u0002Maximum length for raw property values, in bytes. The default value was pick"
            + "ed for backwards compatibility reasons when fixing the enforcing code from countin"
            + "g characters to actually counting bytes: it could contain the largest blob stored i"
            + "n Datastore while at the same time being smaller than the maximum entity size.\u0012v"
            + "\n\u0017max_indexed_value_bytes\u0018\u0004 \u0001(\u0005:\u00041500BO\u00c2>LMaximum lengt"
            + "h for indexed values (e.g. string properties, kinds), in bytes.\u0012T\n\u0013max_ato"
            + "m_link_bytes\u0018\u0005 \u0001(\u0005:\u00042083B1\u00c2>.Maximum length for ATOM_LINK va"
            + "lues, in bytes.\u0012\u00de\u0001\n\u0016max_entity_value_depth\u0018\u0006 \u0001(\u0005:\u0002"
            + "20B\u00b9\u0001\u00c2>\u00b5\u0001Max depth of nested entity values. Zero means no entity val"
            + "ues are allowed, one means one entity value is allowed, two means one entity value"
            + " inside an entity value is allowed, etc.\u0012O\n\u0017reserved_kinds_to_allow\u0018\u0007 "
            + "\u0003(\tB.\u00c2>+Kinds to exclude from reserved name checks.\u0012\u00dc\u0002\n\u0015max_read"
            + "_staleness_ms\u0018\b \u0001(\u0003:\u000560000B\u00b5\u0002\u00c2>\u00b1\u0002The maximum stale"
            + "ness in milliseconds that is allowed for snapshot reads in the past. We do not gua"
            + "rantee that a stale read within this limit will succeed, but we do guarantee that i"
            + "t will fail if it is outside this limit. handle_duration_ms + max_read_staleness_m"
            + "s should be less than the vacuuming time.\u0012]\n\u0016max_query_disjunctions\u0018\t "
            + "\u0001(\u0005:\u000210B9\u00c2>6The maximum number of disjunctions allowed in a query.\u0012R"
            + "\n\u000fallow_databases\u0018\u00e8\u0007 \u0001(\b:\u0005falseB1\u00c2>.Whether or not keys "
            + "with databases are allowed\u0012h\n\u001ballow_mutation_base_version\u0018\u00e9\u0007 \u0001"
            + "(\b:\u0005falseB;\u00c2>8Whether or not we allow Mutation with a base_version set\u0012o\n"
            + "\u001callow_single_use_transaction\u0018\u00ea\u0007 \u0001(\b:\u0005falseBA\u00c2>>Wheth"
            + "er or not V1 commits can request a single-use transaction\u0012~\n\"allow_new_transa"
            + "ction_read_options\u0018\u00eb\u0007 \u0001(\b:\u0005falseBJ\u00c2>GWhether or not V1 read requ"
            + "ests can create a new transaction implicitly\u0012m\n\u0018allow_st_contains_filter\u0018"
            + "\u00ec\u0007 \u0001(\b:\u0005falseBC\u00c2>@Whether or not we allow StContainsFilter (for Geo"
            + " queries) in V1\u0012z\n+allow_incomplete_key_paths_in_query_filters\u0018\u00ed\u0007 \u0001"
            + "(\b:\u0005falseB=\u00c2>:Whether incomplete key paths are allowed in query filters.\u00128\n"
            + "\u001cenable_indexed_entity_values\u0018\u00ee\u0007 \u0001(\b:\u0005falseB\n"
            + "\u00c2>\u0007Unused.\u0012\u00e7\u0002\n+firestore_index_creation_link_format_string\u0018\u00ef"
            + "\u0007 \u0001(\t:Yhttps://console.firebase.google.com/project/%s/database/firestore/index"
            + "es?create_index=%sB\u00d5\u0001\u00c2>\u00d1\u0001Java format string for link to creating a new"
            + " index in the Firestore UI with the first parameter being the project ID as a str"
            + "ing and the second one being the base64, URL-safe encoded Firestore V1 index prot"
            + "o.\u0012g\n\u0019natural_entity_size_limit\u0018\u00f0\u0007 \u0001(\b:\u0005falseB<\u00c2>9U"
            + "se 'natural' (billable) size in entity size enforcement.\u0012\u008b\u0001\n1enable_app"
            + "_eng_v3_validate_user_field_values_utf8\u0018\u00f1\u0007 \u0001(\b:\u0005falseBH\u00c2>EVal"
            + "idate that App Engine V3 user value string fields are valid UTF-8.\u0012\u009f\u0001\n2ena"
            + "ble_app_eng_v3_converter_validate_multiple_true\u0018\u00f2\u0007 \u0001(\b:\u0005falseB[\u00c2"
            + ">XAppEngV3EntityToRepConverter validates that any multiple property sets multiple "
            + "to true.\u0012\u009c\u0001\n=enable_app_eng_v3_validator_validate_entity_group_matche"
            + "s_key\u0018\u00f3\u0007 \u0001(\b:\u0005falseBM\u00c2>JEntityV3Validator validates that any (se"
            + "t) entity's group matches its key.\u0012\u0093\u0001\n=enable_app_eng_v3_validator_vali"
            + "date_key_without_app_is_empty\u0018\u00f4\u0007 \u0001(\b:\u0005falseBD\u00c2>AEntityV3Valida"
            + "tor validates that any key without an app is empty.\u0012\u008e\u0001\n5enable_app_eng_v"
            + "3_validator_validate_meaning_uri_zlib\u0018\u00f6\u0007 \u0001(\b:\u0005falseBG\u00c2>DEntityV"
            + "3Validator validates that a value's meaning matches its type.\u0012J\n-enable_app_e"
            + "ng_v3_validate_property_name_utf8\u0018\u00f8\u0007 \u0001(\b:\u0005falseB\u000b"
            + "\u00c2>\bIgnored.\u0012\u008a\u0001\n7reject_legacy_whitelisted_index_reserved_property_n"
            + "ames\u0018\u00fc\u0007 \u0001(\b:\u0005falseBA\u00c2>>Reject reserved property names whitelisted"
            + " for legacy indexes.\u0012\u00a8\u0001\n7enable_app_eng_v3_validate_unindexed_value_enti"
            + "ty_proto\u0018\u00fd\u0007 \u0001(\b:\u0005falseB_\u00c2>\\Validate that for App Engine V3 an unin"
            + "dexed value containing an entity proto must be valid.\u0012\u0099\u0001\n3enable_app_en"
            + "g_v3_validate_entity_no_unknown_fields\u0018\u0080\b \u0001(\b:\u0005falseBT\u00c2>QValida"
            + "te that an entity, or a protobuf nested in an entiy, has no unknown fields.\u0012\u008e\u0002"
            + "\n/firestore_single_field_index_link_format_string\u0018\u0082\b \u0001(\t:Xhttps://console."
            + "firebase.google.com/project/%1$s/database/firestore/indexes/single-fieldBz\u00c2>w"
            + "Link to the single field index management page on the Firebase console, with the f"
            + "irst parameter being the project IDs.\u0012\u00e1\u0002\n max_array_and_entity_value_de"
            + "pth\u0018\u0083\b \u0001(\u0005:\u000250B\u00b1\u0002\u00c2>\u00ad\u0002Maximum allowable dept"
            + "h of nested array/Entity values and it is used in validating EntityV3. For example"
            + " if we have Entity A with Entity property P which is an array, the depth is conside"
            + "red to be 2. We start the depth counter from zero and increment it if we see an in"
            + "ner Entity or an array property.\u0012\u00b3\u0001\n$use_max_array_and_entity_value_depth\u0018"
            + "\u0084\b \u0001(\b:\u0005falseB}\u00c2>zIf true, max_array_and_entity_value_depth is used i"
            + "nstead of max_entity_value_depth for validating nested arrays/Entities.\u0012O\n\u0013cu"
            + "stomizable_config\u0018\u0085\b \u0001(\u000b21.apphosting.datastore.DatastoreCustomizableCon"
            + "figB(\n&com.google.apphosting.datastore.shared",
    };

    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            ConfigInternalDescriptors.class,
            new String[] {
                "com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPbI"
                    + "nternalDescriptors",
                "com.google.apphosting.datastore.DocExtensionInternalDescriptors"
            },
            new String[] {
                "apphosting/datastore/customizable_config.proto",
                "apphosting/datastore/doc_extension.proto",
            });
  }
}
