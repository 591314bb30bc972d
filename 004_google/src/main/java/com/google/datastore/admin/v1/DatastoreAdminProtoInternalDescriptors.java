package com.google.datastore.admin.v1;

import com.google.protobuf.Descriptors;

/**
 * Internal descriptors for google.datastore.admin.v1
 */
public final class DatastoreAdminProtoInternalDescriptors
{
    /**
     * Internal descriptor for google/datastore/admin/v1/datastore_admin.proto
     */
    public static Descriptors.FileDescriptor descriptor;
    
    static {
        String[] fileDescriptors = new String[] {
            "\n/google/datastore/admin/v1/datastore_admin.proto\u0012\u0019google.datastore.admin.v1\u001A\u001Cgoogle/api/annotations.proto\u001A%google/datastore/admin/v1/index.proto\u001A#google/longrunning/operations.proto\u001A\u001Fgoogle/protobuf/timestamp.proto\"\u00F4\u0003\n" +
            "\u000ECommonMetadata\u0012.\n" +
            "\nstart_time\u0018\u0001 \u0001(\u000B2\u001A.google.protobuf.Timestamp\u0012,\n" +
            "\bend_time\u0018\u0002 \u0001(\u000B2\u001A.google.protobuf.Timestamp\u0012@\n" +
            "\u000Eoperation_type\u0018\u0003 \u0001(\u000E2(.google.datastore.admin.v1.OperationType\u0012E\n" +
            "\u0006labels\u0018\u0004 \u0003(\u000B25.google.datastore.admin.v1.CommonMetadata.LabelsEntry\u0012>\n" +
            "\u0005state\u0018\u0005 \u0001(\u000E2/.google.datastore.admin.v1.CommonMetadata.State\u001A-\n" +
            "\u000BLabelsEntry\u0012\u000B\n" +
            "\u0003key\u0018\u0001 \u0001(\t\u0012\r\n" +
            "\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001\"\u008B\u0001\n" +
            "\u0005State\u0012\u0015\n" +
            "\u0011STATE_UNSPECIFIED\u0010\u0000\u0012\u0010\n" +
            "\fINITIALIZING\u0010\u0001\u0012\u000E\n" +
            "\nPROCESSING\u0010\u0002\u0012\u000E\n" +
            "\nCANCELLING\u0010\u0003\u0012\u000E\n" +
            "\nFINALIZING\u0010\u0004\u0012\u000E\n" +
            "\nSUCCESSFUL\u0010\u0005\u0012\n" +
            "\n" +
            "\u0006FAILED\u0010\u0006\u0012\r\n" +
            "\tCANCELLED\u0010\u0007\":\n" +
            "\bProgress\u0012\u0016\n" +
            "\u000Ework_completed\u0018\u0001 \u0001(\u0003\u0012\u0016\n" +
            "\u000Ework_estimated\u0018\u0002 \u0001(\u0003\"\u0098\u0002\n" +
            "\u0015ExportEntitiesRequest\u0012\u0012\n" +
            "\n" +
            "project_id\u0018\u0001 \u0001(\t\u0012\u0013\n" +
            "\u000Bdatabase_id\u0018\u0005 \u0001(\t\u0012L\n" +
            "\u0006labels\u0018\u0002 \u0003(\u000B2<.google.datastore.admin.v1.ExportEntitiesRequest.LabelsEntry\u0012>\n" +
            "\rentity_filter\u0018\u0003 \u0001(\u000B2'.google.datastore.admin.v1.EntityFilter\u0012\u0019\n" +
            "\u0011output_url_prefix\u0018\u0004 \u0001(\t\u001A-\n" +
            "\u000BLabelsEntry\u0012\u000B\n" +
            "\u0003key\u0018\u0001 \u0001(\t\u0012\r\n" +
            "\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001\"\u0090\u0002\n" +
            "\u0015ImportEntitiesRequest\u0012\u0012\n" +
            "\n" +
            "project_id\u0018\u0001 \u0001(\t\u0012\u0013\n" +
            "\u000Bdatabase_id\u0018\u0005 \u0001(\t\u0012L\n" +
            "\u0006labels\u0018\u0002 \u0003(\u000B2<.google.datastore.admin.v1.ImportEntitiesRequest.LabelsEntry\u0012\u0011\n" +
            "\tinput_url\u0018\u0003 \u0001(\t\u0012>\n" +
            "\rentity_filter\u0018\u0004 \u0001(\u000B2'.google.datastore.admin.v1.EntityFilter\u001A-\n" +
            "\u000BLabelsEntry\u0012\u000B\n" +
            "\u0003key\u0018\u0001 \u0001(\t\u0012\r\n" +
            "\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001\",\n" +
            "\u0016ExportEntitiesResponse\u0012\u0012\n" +
            "\noutput_url\u0018\u0001 \u0001(\t\"\u00AB\u0002\n" +
            "\u0016ExportEntitiesMetadata\u00129\n" +
            "\u0006common\u0018\u0001 \u0001(\u000B2).google.datastore.admin.v1.CommonMetadata\u0012>\n" +
            "\u0011progress_entities\u0018\u0002 \u0001(\u000B2#.google.datastore.admin.v1.Progress\u0012;\n" +
            "\u000Eprogress_bytes\u0018\u0003 \u0001(\u000B2#.google.datastore.admin.v1.Progress\u0012>\n" +
            "\rentity_filter\u0018\u0004 \u0001(\u000B2'.google.datastore.admin.v1.EntityFilter\u0012\u0019\n" +
            "\u0011output_url_prefix\u0018\u0005 \u0001(\t\"\u00A3\u0002\n" +
            "\u0016ImportEntitiesMetadata\u00129\n" +
            "\u0006common\u0018\u0001 \u0001(\u000B2).google.datastore.admin.v1.CommonMetadata\u0012>\n" +
            "\u0011progress_entities\u0018\u0002 \u0001(\u000B2#.google.datastore.admin.v1.Progress\u0012;\n" +
            "\u000Eprogress_bytes\u0018\u0003 \u0001(\u000B2#.google.datastore.admin.v1.Progress\u0012>\n" +
            "\rentity_filter\u0018\u0004 \u0001(\u000B2'.google.datastore.admin.v1.EntityFilter\u0012\u0011\n" +
            "\tinput_url\u0018\u0005 \u0001(\t\"4\n" +
            "\fEntityFilter\u0012\r\n" +
            "\u0005kinds\u0018\u0001 \u0003(\t\u0012\u0015\n" +
            "\rnamespace_ids\u0018\u0002 \u0003(\t\"n\n" +
            "\u0012CreateIndexRequest\u0012\u0012\n" +
            "\n" +
            "project_id\u0018\u0001 \u0001(\t\u0012\u0013\n" +
            "\u000Bdatabase_id\u0018\u0002 \u0001(\t\u0012/\n" +
            "\u0005index\u0018\u0003 \u0001(\u000B2 .google.datastore.admin.v1.Index\"O\n" +
            "\u0012DeleteIndexRequest\u0012\u0012\n" +
            "\n" +
            "project_id\u0018\u0001 \u0001(\t\u0012\u0013\n" +
            "\u000Bdatabase_id\u0018\u0002 \u0001(\t\u0012\u0010\n" +
            "\bindex_id\u0018\u0003 \u0001(\t\"L\n" +
            "\u000FGetIndexRequest\u0012\u0012\n" +
            "\n" +
            "project_id\u0018\u0001 \u0001(\t\u0012\u0013\n" +
            "\u000Bdatabase_id\u0018\u0002 \u0001(\t\u0012\u0010\n" +
            "\bindex_id\u0018\u0003 \u0001(\t\"t\n" +
            "\u0012ListIndexesRequest\u0012\u0012\n" +
            "\n" +
            "project_id\u0018\u0001 \u0001(\t\u0012\u0013\n" +
            "\u000Bdatabase_id\u0018\u0002 \u0001(\t\u0012\u000E\n" +
            "\u0006filter\u0018\u0003 \u0001(\t\u0012\u0011\n" +
            "\tpage_size\u0018\u0004 \u0001(\u0005\u0012\u0012\n" +
            "\n" +
            "page_token\u0018\u0005 \u0001(\t\"a\n" +
            "\u0013ListIndexesResponse\u00121\n" +
            "\u0007indexes\u0018\u0001 \u0003(\u000B2 .google.datastore.admin.v1.Index\u0012\u0017\n" +
            "\u000Fnext_page_token\u0018\u0002 \u0001(\t\"\u00A5\u0001\n" +
            "\u0016IndexOperationMetadata\u00129\n" +
            "\u0006common\u0018\u0001 \u0001(\u000B2).google.datastore.admin.v1.CommonMetadata\u0012>\n" +
            "\u0011progress_entities\u0018\u0002 \u0001(\u000B2#.google.datastore.admin.v1.Progress\u0012\u0010\n" +
            "\bindex_id\u0018\u0003 \u0001(\t*}\n\r" +
            "OperationType\u0012\u001E\n" +
            "\u001AOPERATION_TYPE_UNSPECIFIED\u0010\u0000\u0012\u0013\n" +
            "\u000FEXPORT_ENTITIES\u0010\u0001\u0012\u0013\n" +
            "\u000FIMPORT_ENTITIES\u0010\u0002\u0012\u0010\n" +
            "\fCREATE_INDEX\u0010\u0003\u0012\u0010\n" +
            "\fDELETE_INDEX\u0010\u00042\u0081\u0007\n" +
            "\u000EDatastoreAdmin\u0012\u008E\u0001\n" +
            "\u000EExportEntities\u00120.google.datastore.admin.v1.ExportEntitiesRequest\u001A\u001D.google.longrunning.Operation\"+\u0082\u00D3\u00E4\u0093\u0002%\" /v1/projects/{project_id}:export:\u0001*\u0012\u008E\u0001\n" +
            "\u000EImportEntities\u00120.google.datastore.admin.v1.ImportEntitiesRequest\u001A\u001D.google.longrunning.Operation\"+\u0082\u00D3\u00E4\u0093\u0002%\" /v1/projects/{project_id}:import:\u0001*\u0012\u008D\u0001\n" +
            "\u000BCreateIndex\u0012-.google.datastore.admin.v1.CreateIndexRequest\u001A\u001D.google.longrunning.Operation\"0\u0082\u00D3\u00E4\u0093\u0002*\"!/v1/projects/{project_id}/indexes:\u0005index\u0012\u0091\u0001\n" +
            "\u000BDeleteIndex\u0012-.google.datastore.admin.v1.DeleteIndexRequest\u001A\u001D.google.longrunning.Operation\"4\u0082\u00D3\u00E4\u0093\u0002.*,/v1/projects/{project_id}/indexes/{index_id}\u0012\u008E\u0001\n" +
            "\bGetIndex\u0012*.google.datastore.admin.v1.GetIndexRequest\u001A .google.datastore.admin.v1.Index\"4\u0082\u00D3\u00E4\u0093\u0002.\u0012,/v1/projects/{project_id}/indexes/{index_id}\u0012\u0097\u0001\n" +
            "\u000BListIndexes\u0012-.google.datastore.admin.v1.ListIndexesRequest\u001A..google.datastore.admin.v1.ListIndexesResponse\")\u0082\u00D3\u00E4\u0093\u0002#\u0012!/v1/projects/{project_id}/indexesBX\n" +
            "\u001Dcom.google.datastore.admin.v1B\u0013DatastoreAdminProtoP\u0001\u00AA\u0002\u001FGoogle.Cloud.Datastore.Admin.V1b\u0006proto3"
        };
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(fileDescriptors,
            DatastoreAdminProtoInternalDescriptors.class, new java.lang.String[] {
                "com.google.api.AnnotationsProtoInternalDescriptors",
                "com.google.datastore.admin.v1.IndexProtoInternalDescriptors",
                "com.google.longrunning.OperationsProtoInternalDescriptors",
                "com.google.protobuf.TimestampProtoInternalDescriptors",
        }, new java.lang.String[] {
                "google/api/annotations.proto",
                "google/datastore/admin/v1/index.proto",
                "google/longrunning/operations.proto",
                "google/protobuf/timestamp.proto",
    });
  }
}
