package com.google.io.protocol.proto2;

import com.google.protobuf.Descriptors;

public final class ServiceDescriptorProtosInternalDescriptors {
    public static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {
            "\n\u001fnet/rpc/servicedescriptor.proto\"¶\u0007\n\u0015RPC_ServiceDescriptor\u0012\u0010\n\bfilename\u0018\u0001 " +
            "\u0002(\t\u0012\f\n\u0004name\u0018\u0002 \u0002(\t\u0012\u0011\n\tfull_name\u0018\u0012 " +
            "\u0001(\t\u0012\u001f\n\u0017failure_detection_delay\u0018\u0010 " +
            "\u0001(\u0001\u0012\u0016\n\u000emulticast_stub\u0018\u0014 \u0001(\b\u0012-\n\u0006method\u0018\u0003 " +
            "\u0003(\n2\u001d.RPC_ServiceDescriptor.Method\u0012-\n\u0006stream\u0018\u0015 " +
            "\u0003(\n2\u001d.RPC_ServiceDescriptor.Stream\u001aó\u0002\n\u0006Method\u0012\f\n\u0004name\u0018\u0004 " +
            "\u0002(\t\u0012\u0015\n\rargument_type\u0018\u0005 \u0002(\t\u0012\u0013\n\u000bresult_type\u0018\u0006 " +
            "\u0002(\t\u0012\u0013\n\u000bstream_type\u0018\u000e \u0001(\t\u0012\u0010\n\bprotocol\u0018\u0007 " +
            "\u0001(\t\u0012\u0010\n\bdeadline\u0018\b \u0001(\u0001\u0012\u001d\n\u0015duplicate_suppression\u0018\t " +
            "\u0001(\b\u0012\u0011\n\tfail_fast\u0018\n \u0001(\b\u0012 \n\u0018end_user_creds_requested\u0018\" " +
            "\u0001(\b\u0012\u0016\n\u000eclient_logging\u0018\u000b \u0001(\u0005\u0012\u0016\n\u000eserver_logging\u0018\f " +
            "\u0001(\u0005\u0012\u0016\n\u000esecurity_level\u0018\r \u0001(\t\u0012\u0016\n\u000esecurity_label\u0018\u0013 " +
            "\u0001(\t\u0012\u0017\n\u000fresponse_format\u0018\u000f \u0001(\t\u0012\u0016\n\u000erequest_format\u0018\u0011 " +
            "\u0001(\t\u0012\u0011\n\tlog_level\u0018$ \u0001(\t\u001aÜ\u0002\n\u0006Stream\u0012\f\n\u0004name\u0018\u0016 " +
            "\u0002(\t\u0012\u001b\n\u0013client_message_type\u0018\u0017 \u0002(\t\u0012\u001b\n\u0013server_message_type\u0018\u0018 " +
            "\u0002(\t\u0012\u001d\n\u0015client_initial_tokens\u0018\u0019 " +
            "\u0001(\u0003\u0012\u001d\n\u0015server_initial_tokens\u0018\u001a " +
            "\u0001(\u0003\u0012\u0012\n\ntoken_unit\u0018\u001b \u0001(\t\u0012\u0016\n\u000esecurity_level\u0018\u001c " +
            "\u0001(\t\u0012\u0016\n\u000esecurity_label\u0018\u001d \u0001(\t\u0012\u0016\n\u000eclient_logging\u0018\u001e " +
            "\u0001(\u0005\u0012\u0016\n\u000eserver_logging\u0018\u001f \u0001(\u0005\u0012\u0010\n\bdeadline\u0018  " +
            "\u0001(\u0001\u0012\u0011\n\tfail_fast\u0018! \u0001(\b\u0012 \n\u0018end_user_creds_requested\u0018# " +
            "\u0001(\b\u0012\u0011\n\tlog_level\u0018% \u0001(\tB`\n\u001ccom.google.io.protocol.proto\u0010\u0002(\u0001B\u0017ServiceDescriptorProtosP\u0001\u009a\u0001\u001dcom.google.io.protocol.proto2Ð\u0001\u0001"
};

        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
            ServiceDescriptorProtosInternalDescriptors.class, new String[0], new String[0]);
    }
}
