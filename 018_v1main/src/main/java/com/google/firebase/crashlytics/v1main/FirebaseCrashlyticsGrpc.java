/*
 * Connects the FirebaseCrashlytics RPC service to gRPC for both clients and servers. The service
 * has twelve unary methods, each described by a lazily built, cached MethodDescriptor that carries
 * its full name and protobuf marshallers. Clients choose one of three stub styles (callback,
 * blocking or ListenableFuture), and each stub method opens a call on the stub's Channel using
 * that descriptor and the stub's CallOptions. Servers implement AsyncService, usually through
 * FirebaseCrashlyticsImplBase, and bindService pairs every descriptor with a MethodHandlers
 * instance whose integer id routes the request to the matching service method. The descriptors and
 * the ServiceDescriptor are shared static state, built at most once under the class monitor and
 * reused by every stub and server definition.
 */
package com.google.firebase.crashlytics.v1main;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.ProtoFileDescriptorSupplier;
import io.grpc.protobuf.ProtoMethodDescriptorSupplier;
import io.grpc.protobuf.ProtoServiceDescriptorSupplier;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.stub.annotations.GrpcGenerated;
import io.grpc.stub.annotations.RpcMethod;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Empty;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Holder class whose members are all static or nested types, so nothing here carries per-instance
 * state. Every RPC it declares is unary: one request message in, one response message or a status
 * out.
 */
@GrpcGenerated
public final class FirebaseCrashlyticsGrpc {

  /**
   * The private constructor blocks instantiation, so callers reach everything through static
   * members.
   */
  private FirebaseCrashlyticsGrpc() {}

  /**
   * Prefix for every full method name and the name under which getServiceDescriptor registers the
   * service. For example, generateFullMethodName(SERVICE_NAME, "ListReports") gives SERVICE_NAME
   * followed by "/ListReports". Client calls and server routing match only when both sides use the
   * same string.
   */
  public static final String SERVICE_NAME = "google.firebase.crashlytics.v1alpha.FirebaseCrashlytics";

  // Static method descriptors that strictly reflect the proto.
  private static volatile MethodDescriptor<ListReportsRequest,
      ListReportsResponse> getListReportsMethod;

  /**
   * The annotation repeats the full name, message types and call kind that the builder below sets,
   * so tools can read them without calling the getter. If a method is renamed or retyped, the
   * annotation and the builder must be changed together.
   */
  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ListReports",
      requestType = ListReportsRequest.class,
      responseType = ListReportsResponse.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<ListReportsRequest,
      ListReportsResponse> getListReportsMethod() {
    // Copying the volatile field into a local means the fast path reads it only once, and the
    // value checked against null is the same value returned.
    MethodDescriptor<ListReportsRequest, ListReportsResponse> getListReportsMethod;
    // Fast path: once the descriptor is published, callers get it without taking any lock.
    if ((getListReportsMethod = FirebaseCrashlyticsGrpc.getListReportsMethod) == null) {
      // Locks on the class object, the same monitor every descriptor getter and
      // getServiceDescriptor use, so concurrent first calls cannot race each other.
      synchronized (FirebaseCrashlyticsGrpc.class) {
        // Second check under the lock: another thread may have built and published the descriptor
        // while this one waited. Without this check, two distinct descriptors could be published
        // one after the other.
        if ((getListReportsMethod = FirebaseCrashlyticsGrpc.getListReportsMethod) == null) {
          // The fully built descriptor is written to the volatile field and to the local together.
          // The volatile write makes the whole object visible to threads that later take the fast
          // path. The marshallers use each message type's default instance to parse incoming
          // bytes. The schema supplier only holds the method name and looks the proto method up
          // when asked.
          FirebaseCrashlyticsGrpc.getListReportsMethod = getListReportsMethod =
              MethodDescriptor.<ListReportsRequest, ListReportsResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ListReports"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  ListReportsRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  ListReportsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new FirebaseCrashlyticsMethodDescriptorSupplier("ListReports"))
              .build();
        }
      }
    }
    // Every call after the first returns this same instance, so identity comparisons between
    // descriptors from different call sites hold.
    return getListReportsMethod;
  }

  /**
   * Cached GetReport descriptor. It stays null until getGetReportMethod first runs and never
   * changes after that.
   */
  private static volatile MethodDescriptor<GetReportRequest,
      Report> getGetReportMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetReport",
      requestType = GetReportRequest.class,
      responseType = Report.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<GetReportRequest,
      Report> getGetReportMethod() {
    // Same double-checked scheme as ListReports, for the call that takes GetReportRequest and
    // answers with a single Report message.
    MethodDescriptor<GetReportRequest, Report> getGetReportMethod;
    if ((getGetReportMethod = FirebaseCrashlyticsGrpc.getGetReportMethod) == null) {
      synchronized (FirebaseCrashlyticsGrpc.class) {
        if ((getGetReportMethod = FirebaseCrashlyticsGrpc.getGetReportMethod) == null) {
          // The response marshaller is built from Report's default instance, so a reply is decoded
          // straight into a Report with no wrapper message.
          FirebaseCrashlyticsGrpc.getGetReportMethod = getGetReportMethod =
              MethodDescriptor.<GetReportRequest, Report>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetReport"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  GetReportRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  Report.getDefaultInstance()))
              .setSchemaDescriptor(new FirebaseCrashlyticsMethodDescriptorSupplier("GetReport"))
              .build();
        }
      }
    }
    return getGetReportMethod;
  }

  /**
   * Cached GetIssue descriptor, filled once on first use.
   */
  private static volatile MethodDescriptor<GetIssueRequest,
      Issue> getGetIssueMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetIssue",
      requestType = GetIssueRequest.class,
      responseType = Issue.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<GetIssueRequest,
      Issue> getGetIssueMethod() {
    MethodDescriptor<GetIssueRequest, Issue> getGetIssueMethod;
    if ((getGetIssueMethod = FirebaseCrashlyticsGrpc.getGetIssueMethod) == null) {
      synchronized (FirebaseCrashlyticsGrpc.class) {
        if ((getGetIssueMethod = FirebaseCrashlyticsGrpc.getGetIssueMethod) == null) {
          // GetIssue and UpdateIssue both answer with Issue, so their two descriptors share a
          // response marshaller type but remain separate cached objects with different full names.
          FirebaseCrashlyticsGrpc.getGetIssueMethod = getGetIssueMethod =
              MethodDescriptor.<GetIssueRequest, Issue>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetIssue"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  GetIssueRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  Issue.getDefaultInstance()))
              .setSchemaDescriptor(new FirebaseCrashlyticsMethodDescriptorSupplier("GetIssue"))
              .build();
        }
      }
    }
    return getGetIssueMethod;
  }

  /**
   * Cached UpdateIssue descriptor. Like the others, it is written only inside the class-monitor
   * block.
   */
  private static volatile MethodDescriptor<UpdateIssueRequest,
      Issue> getUpdateIssueMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "UpdateIssue",
      requestType = UpdateIssueRequest.class,
      responseType = Issue.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<UpdateIssueRequest,
      Issue> getUpdateIssueMethod() {
    MethodDescriptor<UpdateIssueRequest, Issue> getUpdateIssueMethod;
    if ((getUpdateIssueMethod = FirebaseCrashlyticsGrpc.getUpdateIssueMethod) == null) {
      synchronized (FirebaseCrashlyticsGrpc.class) {
        if ((getUpdateIssueMethod = FirebaseCrashlyticsGrpc.getUpdateIssueMethod) == null) {
          // The request type is UpdateIssueRequest and the reply is the resulting Issue. The
          // schema supplier resolves the proto method by the exact name "UpdateIssue".
          FirebaseCrashlyticsGrpc.getUpdateIssueMethod = getUpdateIssueMethod =
              MethodDescriptor.<UpdateIssueRequest, Issue>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "UpdateIssue"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  UpdateIssueRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  Issue.getDefaultInstance()))
              .setSchemaDescriptor(new FirebaseCrashlyticsMethodDescriptorSupplier("UpdateIssue"))
              .build();
        }
      }
    }
    return getUpdateIssueMethod;
  }

  /**
   * Cached BatchUpdateIssues descriptor, null until first requested.
   */
  private static volatile MethodDescriptor<BatchUpdateIssuesRequest,
      BatchUpdateIssuesResponse> getBatchUpdateIssuesMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "BatchUpdateIssues",
      requestType = BatchUpdateIssuesRequest.class,
      responseType = BatchUpdateIssuesResponse.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<BatchUpdateIssuesRequest,
      BatchUpdateIssuesResponse> getBatchUpdateIssuesMethod() {
    MethodDescriptor<BatchUpdateIssuesRequest, BatchUpdateIssuesResponse> getBatchUpdateIssuesMethod;
    if ((getBatchUpdateIssuesMethod = FirebaseCrashlyticsGrpc.getBatchUpdateIssuesMethod) == null) {
      synchronized (FirebaseCrashlyticsGrpc.class) {
        if ((getBatchUpdateIssuesMethod = FirebaseCrashlyticsGrpc.getBatchUpdateIssuesMethod) == null) {
          // Although the name says batch, this is still one unary exchange: a single
          // BatchUpdateIssuesRequest in and a single BatchUpdateIssuesResponse out.
          FirebaseCrashlyticsGrpc.getBatchUpdateIssuesMethod = getBatchUpdateIssuesMethod =
              MethodDescriptor.<BatchUpdateIssuesRequest, BatchUpdateIssuesResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "BatchUpdateIssues"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  BatchUpdateIssuesRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  BatchUpdateIssuesResponse.getDefaultInstance()))
              .setSchemaDescriptor(new FirebaseCrashlyticsMethodDescriptorSupplier("BatchUpdateIssues"))
              .build();
        }
      }
    }
    return getBatchUpdateIssuesMethod;
  }

  /**
   * Cached ListEvents descriptor.
   */
  private static volatile MethodDescriptor<ListEventsRequest,
      ListEventsResponse> getListEventsMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ListEvents",
      requestType = ListEventsRequest.class,
      responseType = ListEventsResponse.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<ListEventsRequest,
      ListEventsResponse> getListEventsMethod() {
    MethodDescriptor<ListEventsRequest, ListEventsResponse> getListEventsMethod;
    if ((getListEventsMethod = FirebaseCrashlyticsGrpc.getListEventsMethod) == null) {
      synchronized (FirebaseCrashlyticsGrpc.class) {
        if ((getListEventsMethod = FirebaseCrashlyticsGrpc.getListEventsMethod) == null) {
          // Builds the ListEvents descriptor. Any paging would live inside the request and
          // response messages; at the transport level this is one round trip per call.
          FirebaseCrashlyticsGrpc.getListEventsMethod = getListEventsMethod =
              MethodDescriptor.<ListEventsRequest, ListEventsResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ListEvents"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  ListEventsRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  ListEventsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new FirebaseCrashlyticsMethodDescriptorSupplier("ListEvents"))
              .build();
        }
      }
    }
    return getListEventsMethod;
  }

  /**
   * Cached BatchGetEvents descriptor.
   */
  private static volatile MethodDescriptor<BatchGetEventsRequest,
      BatchGetEventsResponse> getBatchGetEventsMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "BatchGetEvents",
      requestType = BatchGetEventsRequest.class,
      responseType = BatchGetEventsResponse.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<BatchGetEventsRequest,
      BatchGetEventsResponse> getBatchGetEventsMethod() {
    MethodDescriptor<BatchGetEventsRequest, BatchGetEventsResponse> getBatchGetEventsMethod;
    if ((getBatchGetEventsMethod = FirebaseCrashlyticsGrpc.getBatchGetEventsMethod) == null) {
      synchronized (FirebaseCrashlyticsGrpc.class) {
        if ((getBatchGetEventsMethod = FirebaseCrashlyticsGrpc.getBatchGetEventsMethod) == null) {
          // The BatchGetEvents descriptor uses the UNARY type like the rest, so bindService
          // registers it through asyncUnaryCall.
          FirebaseCrashlyticsGrpc.getBatchGetEventsMethod = getBatchGetEventsMethod =
              MethodDescriptor.<BatchGetEventsRequest, BatchGetEventsResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "BatchGetEvents"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  BatchGetEventsRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  BatchGetEventsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new FirebaseCrashlyticsMethodDescriptorSupplier("BatchGetEvents"))
              .build();
        }
      }
    }
    return getBatchGetEventsMethod;
  }

  /**
   * Cached ListNotes descriptor.
   */
  private static volatile MethodDescriptor<ListNotesRequest,
      ListNotesResponse> getListNotesMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ListNotes",
      requestType = ListNotesRequest.class,
      responseType = ListNotesResponse.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<ListNotesRequest,
      ListNotesResponse> getListNotesMethod() {
    MethodDescriptor<ListNotesRequest, ListNotesResponse> getListNotesMethod;
    if ((getListNotesMethod = FirebaseCrashlyticsGrpc.getListNotesMethod) == null) {
      synchronized (FirebaseCrashlyticsGrpc.class) {
        if ((getListNotesMethod = FirebaseCrashlyticsGrpc.getListNotesMethod) == null) {
          // Builds the ListNotes descriptor with ListNotesRequest and ListNotesResponse
          // marshallers.
          FirebaseCrashlyticsGrpc.getListNotesMethod = getListNotesMethod =
              MethodDescriptor.<ListNotesRequest, ListNotesResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ListNotes"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  ListNotesRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  ListNotesResponse.getDefaultInstance()))
              .setSchemaDescriptor(new FirebaseCrashlyticsMethodDescriptorSupplier("ListNotes"))
              .build();
        }
      }
    }
    return getListNotesMethod;
  }

  /**
   * Cached CreateNote descriptor, which answers with a single Note.
   */
  private static volatile MethodDescriptor<CreateNoteRequest,
      Note> getCreateNoteMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "CreateNote",
      requestType = CreateNoteRequest.class,
      responseType = Note.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<CreateNoteRequest,
      Note> getCreateNoteMethod() {
    MethodDescriptor<CreateNoteRequest, Note> getCreateNoteMethod;
    if ((getCreateNoteMethod = FirebaseCrashlyticsGrpc.getCreateNoteMethod) == null) {
      synchronized (FirebaseCrashlyticsGrpc.class) {
        if ((getCreateNoteMethod = FirebaseCrashlyticsGrpc.getCreateNoteMethod) == null) {
          // The response marshaller is built from Note's default instance, the same message type
          // the server hands to onNext.
          FirebaseCrashlyticsGrpc.getCreateNoteMethod = getCreateNoteMethod =
              MethodDescriptor.<CreateNoteRequest, Note>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "CreateNote"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  CreateNoteRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  Note.getDefaultInstance()))
              .setSchemaDescriptor(new FirebaseCrashlyticsMethodDescriptorSupplier("CreateNote"))
              .build();
        }
      }
    }
    return getCreateNoteMethod;
  }

  /**
   * Cached DeleteNote descriptor. Its reply type is the shared protobuf Empty message.
   */
  private static volatile MethodDescriptor<DeleteNoteRequest,
      Empty> getDeleteNoteMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "DeleteNote",
      requestType = DeleteNoteRequest.class,
      responseType = Empty.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<DeleteNoteRequest,
      Empty> getDeleteNoteMethod() {
    MethodDescriptor<DeleteNoteRequest, Empty> getDeleteNoteMethod;
    if ((getDeleteNoteMethod = FirebaseCrashlyticsGrpc.getDeleteNoteMethod) == null) {
      synchronized (FirebaseCrashlyticsGrpc.class) {
        if ((getDeleteNoteMethod = FirebaseCrashlyticsGrpc.getDeleteNoteMethod) == null) {
          // With Empty as the response type, a successful DeleteNote returns a message with no
          // fields. Success or failure is carried only by the call status.
          FirebaseCrashlyticsGrpc.getDeleteNoteMethod = getDeleteNoteMethod =
              MethodDescriptor.<DeleteNoteRequest, Empty>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DeleteNote"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  DeleteNoteRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setSchemaDescriptor(new FirebaseCrashlyticsMethodDescriptorSupplier("DeleteNote"))
              .build();
        }
      }
    }
    return getDeleteNoteMethod;
  }

  /**
   * Cached DeleteUserCrashReports descriptor.
   */
  private static volatile MethodDescriptor<DeleteUserCrashReportsRequest,
      DeleteUserCrashReportsResponse> getDeleteUserCrashReportsMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "DeleteUserCrashReports",
      requestType = DeleteUserCrashReportsRequest.class,
      responseType = DeleteUserCrashReportsResponse.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<DeleteUserCrashReportsRequest,
      DeleteUserCrashReportsResponse> getDeleteUserCrashReportsMethod() {
    MethodDescriptor<DeleteUserCrashReportsRequest, DeleteUserCrashReportsResponse> getDeleteUserCrashReportsMethod;
    if ((getDeleteUserCrashReportsMethod = FirebaseCrashlyticsGrpc.getDeleteUserCrashReportsMethod) == null) {
      synchronized (FirebaseCrashlyticsGrpc.class) {
        if ((getDeleteUserCrashReportsMethod = FirebaseCrashlyticsGrpc.getDeleteUserCrashReportsMethod) == null) {
          // Builds the DeleteUserCrashReports descriptor. Unlike DeleteNote, it has its own
          // response message type.
          FirebaseCrashlyticsGrpc.getDeleteUserCrashReportsMethod = getDeleteUserCrashReportsMethod =
              MethodDescriptor.<DeleteUserCrashReportsRequest, DeleteUserCrashReportsResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DeleteUserCrashReports"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  DeleteUserCrashReportsRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  DeleteUserCrashReportsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new FirebaseCrashlyticsMethodDescriptorSupplier("DeleteUserCrashReports"))
              .build();
        }
      }
    }
    return getDeleteUserCrashReportsMethod;
  }

  /**
   * Cached TestVisibilityLabel descriptor.
   */
  private static volatile MethodDescriptor<TestVisibilityLabelRequest,
      TestVisibilityLabelResponse> getTestVisibilityLabelMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "TestVisibilityLabel",
      requestType = TestVisibilityLabelRequest.class,
      responseType = TestVisibilityLabelResponse.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<TestVisibilityLabelRequest,
      TestVisibilityLabelResponse> getTestVisibilityLabelMethod() {
    MethodDescriptor<TestVisibilityLabelRequest, TestVisibilityLabelResponse> getTestVisibilityLabelMethod;
    if ((getTestVisibilityLabelMethod = FirebaseCrashlyticsGrpc.getTestVisibilityLabelMethod) == null) {
      synchronized (FirebaseCrashlyticsGrpc.class) {
        if ((getTestVisibilityLabelMethod = FirebaseCrashlyticsGrpc.getTestVisibilityLabelMethod) == null) {
          // Last of the twelve descriptors. getServiceDescriptor and bindService both list it, so
          // all three lists must be kept in step when methods are added or removed.
          FirebaseCrashlyticsGrpc.getTestVisibilityLabelMethod = getTestVisibilityLabelMethod =
              MethodDescriptor.<TestVisibilityLabelRequest, TestVisibilityLabelResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "TestVisibilityLabel"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  TestVisibilityLabelRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  TestVisibilityLabelResponse.getDefaultInstance()))
              .setSchemaDescriptor(new FirebaseCrashlyticsMethodDescriptorSupplier("TestVisibilityLabel"))
              .build();
        }
      }
    }
    // Returns the cached TestVisibilityLabel descriptor.
    return getTestVisibilityLabelMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static FirebaseCrashlyticsStub newStub(Channel channel) {
    // The anonymous factory is how AbstractStub.newStub constructs the stub, since the stub
    // constructor is private to this class.
    AbstractStub.StubFactory<FirebaseCrashlyticsStub> factory =
      new AbstractStub.StubFactory<FirebaseCrashlyticsStub>() {
        @java.lang.Override
        public FirebaseCrashlyticsStub newStub(Channel channel, CallOptions callOptions) {
          // Invoked by the factory with the channel and the CallOptions chosen by AbstractStub.
          return new FirebaseCrashlyticsStub(channel, callOptions);
        }
      };
    // The stub starts with default CallOptions. Deadlines, executors and other settings are added
    // later through the stub's with... methods, which return new stubs.
    return FirebaseCrashlyticsStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static FirebaseCrashlyticsBlockingStub newBlockingStub(
      Channel channel) {
    // Same factory pattern for the blocking stub. Only the stub type differs.
    AbstractStub.StubFactory<FirebaseCrashlyticsBlockingStub> factory =
      new AbstractStub.StubFactory<FirebaseCrashlyticsBlockingStub>() {
        @java.lang.Override
        public FirebaseCrashlyticsBlockingStub newStub(Channel channel, CallOptions callOptions) {
          return new FirebaseCrashlyticsBlockingStub(channel, callOptions);
        }
      };
    // The blocking stub shares the channel with any other stub made from it, and shuts nothing
    // down itself.
    return FirebaseCrashlyticsBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static FirebaseCrashlyticsFutureStub newFutureStub(
      Channel channel) {
    // Factory for the ListenableFuture stub, built the same way as the other two.
    AbstractStub.StubFactory<FirebaseCrashlyticsFutureStub> factory =
      new AbstractStub.StubFactory<FirebaseCrashlyticsFutureStub>() {
        @java.lang.Override
        public FirebaseCrashlyticsFutureStub newStub(Channel channel, CallOptions callOptions) {
          return new FirebaseCrashlyticsFutureStub(channel, callOptions);
        }
      };
    // Returns a future-style stub with default CallOptions.
    return FirebaseCrashlyticsFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract for the service. Each method receives the decoded request and must finish
   * the exchange through responseObserver: onNext with the reply and then onCompleted, or onError.
   * Every method has a default body, so an implementation overrides only what it supports.
   */
  public interface AsyncService {

    default void listReports(ListReportsRequest request,
        StreamObserver<ListReportsResponse> responseObserver) {
      // The default reply ends the call with an UNIMPLEMENTED status naming this method's full
      // name, taken from its descriptor. The request is ignored.
      ServerCalls.asyncUnimplementedUnaryCall(getListReportsMethod(), responseObserver);
    }

    default void getReport(GetReportRequest request,
        StreamObserver<Report> responseObserver) {
      // Unoverridden GetReport calls fail with UNIMPLEMENTED rather than hanging, because the
      // default body always closes the observer.
      ServerCalls.asyncUnimplementedUnaryCall(getGetReportMethod(), responseObserver);
    }

    default void getIssue(GetIssueRequest request,
        StreamObserver<Issue> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getGetIssueMethod(), responseObserver);
    }

    default void updateIssue(UpdateIssueRequest request,
        StreamObserver<Issue> responseObserver) {
      // Same default for UpdateIssue: the client sees UNIMPLEMENTED and no Issue.
      ServerCalls.asyncUnimplementedUnaryCall(getUpdateIssueMethod(), responseObserver);
    }

    default void batchUpdateIssues(BatchUpdateIssuesRequest request,
        StreamObserver<BatchUpdateIssuesResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getBatchUpdateIssuesMethod(), responseObserver);
    }

    default void listEvents(ListEventsRequest request,
        StreamObserver<ListEventsResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getListEventsMethod(), responseObserver);
    }

    default void batchGetEvents(BatchGetEventsRequest request,
        StreamObserver<BatchGetEventsResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getBatchGetEventsMethod(), responseObserver);
    }

    default void listNotes(ListNotesRequest request,
        StreamObserver<ListNotesResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getListNotesMethod(), responseObserver);
    }

    default void createNote(CreateNoteRequest request,
        StreamObserver<Note> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getCreateNoteMethod(), responseObserver);
    }

    default void deleteNote(DeleteNoteRequest request,
        StreamObserver<Empty> responseObserver) {
      // An unoverridden DeleteNote completes with UNIMPLEMENTED, not with an Empty reply, so the
      // client cannot mistake it for a successful delete.
      ServerCalls.asyncUnimplementedUnaryCall(getDeleteNoteMethod(), responseObserver);
    }

    default void deleteUserCrashReports(DeleteUserCrashReportsRequest request,
        StreamObserver<DeleteUserCrashReportsResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getDeleteUserCrashReportsMethod(), responseObserver);
    }

    default void testVisibilityLabel(TestVisibilityLabelRequest request,
        StreamObserver<TestVisibilityLabelResponse> responseObserver) {
      // Default for the last method. A server that overrides nothing still binds all twelve names
      // and answers each with UNIMPLEMENTED.
      ServerCalls.asyncUnimplementedUnaryCall(getTestVisibilityLabelMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service FirebaseCrashlytics.
   */
  public static abstract class FirebaseCrashlyticsImplBase
      implements BindableService, AsyncService {

    /**
     * Declared final so subclasses cannot change how the service is bound. It passes this object,
     * as an AsyncService, to the static bindService, which builds a new definition on each call.
     */
    @java.lang.Override public final ServerServiceDefinition bindService() {
      return FirebaseCrashlyticsGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service FirebaseCrashlytics.
   */
  public static final class FirebaseCrashlyticsStub
      extends AbstractAsyncStub<FirebaseCrashlyticsStub> {
    /**
     * Private so stubs are created only through newStub or through build when options change.
     */
    private FirebaseCrashlyticsStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build from its with... methods to make a copy on the same channel with
     * new CallOptions. The original stub keeps its old options, so one stub can be shared while
     * callers derive variants.
     */
    @java.lang.Override
    protected FirebaseCrashlyticsStub build(
        Channel channel, CallOptions callOptions) {
      return new FirebaseCrashlyticsStub(channel, callOptions);
    }

    public void listReports(ListReportsRequest request,
        StreamObserver<ListReportsResponse> responseObserver) {
      // newCall creates a fresh ClientCall for each invocation with the stub's current options.
      // asyncUnaryCall sends the one request and half-closes, then returns without waiting. The
      // outcome arrives on responseObserver as onNext followed by onCompleted, or as onError
      // carrying the status.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getListReportsMethod(), getCallOptions()), request, responseObserver);
    }

    public void getReport(GetReportRequest request,
        StreamObserver<Report> responseObserver) {
      // Same non-blocking path for GetReport. A Report reaches the observer only if the server
      // called onNext before completing.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetReportMethod(), getCallOptions()), request, responseObserver);
    }

    public void getIssue(GetIssueRequest request,
        StreamObserver<Issue> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetIssueMethod(), getCallOptions()), request, responseObserver);
    }

    public void updateIssue(UpdateIssueRequest request,
        StreamObserver<Issue> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateIssueMethod(), getCallOptions()), request, responseObserver);
    }

    public void batchUpdateIssues(BatchUpdateIssuesRequest request,
        StreamObserver<BatchUpdateIssuesResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getBatchUpdateIssuesMethod(), getCallOptions()), request, responseObserver);
    }

    public void listEvents(ListEventsRequest request,
        StreamObserver<ListEventsResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getListEventsMethod(), getCallOptions()), request, responseObserver);
    }

    public void batchGetEvents(BatchGetEventsRequest request,
        StreamObserver<BatchGetEventsResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getBatchGetEventsMethod(), getCallOptions()), request, responseObserver);
    }

    public void listNotes(ListNotesRequest request,
        StreamObserver<ListNotesResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getListNotesMethod(), getCallOptions()), request, responseObserver);
    }

    public void createNote(CreateNoteRequest request,
        StreamObserver<Note> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCreateNoteMethod(), getCallOptions()), request, responseObserver);
    }

    public void deleteNote(DeleteNoteRequest request,
        StreamObserver<Empty> responseObserver) {
      // For DeleteNote, the observer's onNext receives an Empty on success, then onCompleted.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getDeleteNoteMethod(), getCallOptions()), request, responseObserver);
    }

    public void deleteUserCrashReports(DeleteUserCrashReportsRequest request,
        StreamObserver<DeleteUserCrashReportsResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getDeleteUserCrashReportsMethod(), getCallOptions()), request, responseObserver);
    }

    public void testVisibilityLabel(TestVisibilityLabelRequest request,
        StreamObserver<TestVisibilityLabelResponse> responseObserver) {
      // Last asynchronous method. Like the others, it builds its descriptor on first use if no
      // earlier call has.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getTestVisibilityLabelMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service FirebaseCrashlytics.
   */
  public static final class FirebaseCrashlyticsBlockingStub
      extends AbstractBlockingStub<FirebaseCrashlyticsBlockingStub> {
    /**
     * Private constructor: blocking stubs are created only via newBlockingStub or build.
     */
    private FirebaseCrashlyticsBlockingStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns a copy that keeps the channel and takes the new options, used when a caller adds a
     * deadline or other option.
     */
    @java.lang.Override
    protected FirebaseCrashlyticsBlockingStub build(
        Channel channel, CallOptions callOptions) {
      return new FirebaseCrashlyticsBlockingStub(channel, callOptions);
    }

    /**
     * blockingUnaryCall holds the calling thread until the reply arrives. A non-OK status is
     * thrown as StatusRuntimeException instead of being returned, so callers catch that exception
     * to handle errors.
     */
    public ListReportsResponse listReports(ListReportsRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getListReportsMethod(), getCallOptions(), request);
    }

    /**
     * Blocks until the Report arrives. Without a deadline in the CallOptions, the wait lasts as
     * long as the call stays open.
     */
    public Report getReport(GetReportRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetReportMethod(), getCallOptions(), request);
    }

    public Issue getIssue(GetIssueRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetIssueMethod(), getCallOptions(), request);
    }

    public Issue updateIssue(UpdateIssueRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getUpdateIssueMethod(), getCallOptions(), request);
    }

    public BatchUpdateIssuesResponse batchUpdateIssues(BatchUpdateIssuesRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getBatchUpdateIssuesMethod(), getCallOptions(), request);
    }

    public ListEventsResponse listEvents(ListEventsRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getListEventsMethod(), getCallOptions(), request);
    }

    public BatchGetEventsResponse batchGetEvents(BatchGetEventsRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getBatchGetEventsMethod(), getCallOptions(), request);
    }

    public ListNotesResponse listNotes(ListNotesRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getListNotesMethod(), getCallOptions(), request);
    }

    public Note createNote(CreateNoteRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getCreateNoteMethod(), getCallOptions(), request);
    }

    /**
     * Returns the Empty reply. A failed delete shows up only as the thrown exception, since Empty
     * holds no fields.
     */
    public Empty deleteNote(DeleteNoteRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getDeleteNoteMethod(), getCallOptions(), request);
    }

    public DeleteUserCrashReportsResponse deleteUserCrashReports(DeleteUserCrashReportsRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getDeleteUserCrashReportsMethod(), getCallOptions(), request);
    }

    public TestVisibilityLabelResponse testVisibilityLabel(TestVisibilityLabelRequest request) {
      // Last blocking method: the same synchronous pattern with TestVisibilityLabel types.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getTestVisibilityLabelMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service FirebaseCrashlytics.
   */
  public static final class FirebaseCrashlyticsFutureStub
      extends AbstractFutureStub<FirebaseCrashlyticsFutureStub> {
    /**
     * Private constructor: future stubs come only from newFutureStub or build.
     */
    private FirebaseCrashlyticsFutureStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Copy-with-options hook for the future stub, with the same behaviour as the other two stubs.
     */
    @java.lang.Override
    protected FirebaseCrashlyticsFutureStub build(
        Channel channel, CallOptions callOptions) {
      return new FirebaseCrashlyticsFutureStub(channel, callOptions);
    }

    public ListenableFuture<ListReportsResponse> listReports(
        ListReportsRequest request) {
      // futureUnaryCall starts the call and returns at once. The future completes with the
      // response or fails with a StatusRuntimeException built from the status. Cancelling the
      // future cancels the underlying call.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getListReportsMethod(), getCallOptions()), request);
    }

    public ListenableFuture<Report> getReport(
        GetReportRequest request) {
      // Same for GetReport: the caller can attach listeners to the future instead of blocking.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetReportMethod(), getCallOptions()), request);
    }

    public ListenableFuture<Issue> getIssue(
        GetIssueRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetIssueMethod(), getCallOptions()), request);
    }

    public ListenableFuture<Issue> updateIssue(
        UpdateIssueRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpdateIssueMethod(), getCallOptions()), request);
    }

    public ListenableFuture<BatchUpdateIssuesResponse> batchUpdateIssues(
        BatchUpdateIssuesRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getBatchUpdateIssuesMethod(), getCallOptions()), request);
    }

    public ListenableFuture<ListEventsResponse> listEvents(
        ListEventsRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getListEventsMethod(), getCallOptions()), request);
    }

    public ListenableFuture<BatchGetEventsResponse> batchGetEvents(
        BatchGetEventsRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getBatchGetEventsMethod(), getCallOptions()), request);
    }

    public ListenableFuture<ListNotesResponse> listNotes(
        ListNotesRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getListNotesMethod(), getCallOptions()), request);
    }

    public ListenableFuture<Note> createNote(
        CreateNoteRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getCreateNoteMethod(), getCallOptions()), request);
    }

    public ListenableFuture<Empty> deleteNote(
        DeleteNoteRequest request) {
      // The future for DeleteNote resolves to an Empty on success.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getDeleteNoteMethod(), getCallOptions()), request);
    }

    public ListenableFuture<DeleteUserCrashReportsResponse> deleteUserCrashReports(
        DeleteUserCrashReportsRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getDeleteUserCrashReportsMethod(), getCallOptions()), request);
    }

    public ListenableFuture<TestVisibilityLabelResponse> testVisibilityLabel(
        TestVisibilityLabelRequest request) {
      // Last future-style method. Each invocation opens its own call on the stub's channel.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getTestVisibilityLabelMethod(), getCallOptions()), request);
    }
  }

  /**
   * Dispatch ids for MethodHandlers. The values only need to be distinct and to agree between the
   * switch in invoke and the registrations in bindService. They are never sent over the network.
   */
  private static final int METHODID_LIST_REPORTS = 0;
  private static final int METHODID_GET_REPORT = 1;
  private static final int METHODID_GET_ISSUE = 2;
  private static final int METHODID_UPDATE_ISSUE = 3;
  private static final int METHODID_BATCH_UPDATE_ISSUES = 4;
  private static final int METHODID_LIST_EVENTS = 5;
  private static final int METHODID_BATCH_GET_EVENTS = 6;
  private static final int METHODID_LIST_NOTES = 7;
  private static final int METHODID_CREATE_NOTE = 8;
  private static final int METHODID_DELETE_NOTE = 9;
  private static final int METHODID_DELETE_USER_CRASH_REPORTS = 10;
  /**
   * Highest id: twelve methods numbered 0 through 11.
   */
  private static final int METHODID_TEST_VISIBILITY_LABEL = 11;

  /**
   * Adapter from gRPC's server call handlers to AsyncService. One instance is created per
   * registered method, and its stored id picks the service method. It implements all four handler
   * kinds, but only the unary form is ever registered here.
   */
  private static final class MethodHandlers<Req, Resp> implements
      ServerCalls.UnaryMethod<Req, Resp>,
      ServerCalls.ServerStreamingMethod<Req, Resp>,
      ServerCalls.ClientStreamingMethod<Req, Resp>,
      ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * Implementation to dispatch to. The same object is shared by all twelve handlers created in
     * one bindService call.
     */
    private final AsyncService serviceImpl;
    /**
     * Fixed at construction, so a handler always routes to the same service method.
     */
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Unary entry point that gRPC calls with the already decoded request and the observer for the
     * reply.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, StreamObserver<Resp> responseObserver) {
      // Each case casts the erased Req and Resp back to concrete message types. The casts hold
      // because bindService pairs each id with the descriptor of the same request and response
      // types. Registering a descriptor under the wrong id would fail at run time with a
      // ClassCastException.
      switch (methodId) {
        case METHODID_LIST_REPORTS:
          // For example, id 0 routes here, and the ListReportsRequest reaches listReports
          // unchanged.
          serviceImpl.listReports((ListReportsRequest) request,
              (StreamObserver<ListReportsResponse>) responseObserver);
          break;
        case METHODID_GET_REPORT:
          serviceImpl.getReport((GetReportRequest) request,
              (StreamObserver<Report>) responseObserver);
          break;
        case METHODID_GET_ISSUE:
          serviceImpl.getIssue((GetIssueRequest) request,
              (StreamObserver<Issue>) responseObserver);
          break;
        case METHODID_UPDATE_ISSUE:
          serviceImpl.updateIssue((UpdateIssueRequest) request,
              (StreamObserver<Issue>) responseObserver);
          break;
        case METHODID_BATCH_UPDATE_ISSUES:
          serviceImpl.batchUpdateIssues((BatchUpdateIssuesRequest) request,
              (StreamObserver<BatchUpdateIssuesResponse>) responseObserver);
          break;
        case METHODID_LIST_EVENTS:
          serviceImpl.listEvents((ListEventsRequest) request,
              (StreamObserver<ListEventsResponse>) responseObserver);
          break;
        case METHODID_BATCH_GET_EVENTS:
          serviceImpl.batchGetEvents((BatchGetEventsRequest) request,
              (StreamObserver<BatchGetEventsResponse>) responseObserver);
          break;
        case METHODID_LIST_NOTES:
          serviceImpl.listNotes((ListNotesRequest) request,
              (StreamObserver<ListNotesResponse>) responseObserver);
          break;
        case METHODID_CREATE_NOTE:
          serviceImpl.createNote((CreateNoteRequest) request,
              (StreamObserver<Note>) responseObserver);
          break;
        case METHODID_DELETE_NOTE:
          // Id 9: the observer is cast to StreamObserver of Empty to match the DeleteNote
          // signature.
          serviceImpl.deleteNote((DeleteNoteRequest) request,
              (StreamObserver<Empty>) responseObserver);
          break;
        case METHODID_DELETE_USER_CRASH_REPORTS:
          serviceImpl.deleteUserCrashReports((DeleteUserCrashReportsRequest) request,
              (StreamObserver<DeleteUserCrashReportsResponse>) responseObserver);
          break;
        case METHODID_TEST_VISIBILITY_LABEL:
          serviceImpl.testVisibilityLabel((TestVisibilityLabelRequest) request,
              (StreamObserver<TestVisibilityLabelResponse>) responseObserver);
          break;
        default:
          // Reached only if a handler is built with an id that no case covers, such as a new
          // constant added without its case.
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point. The service has no streaming methods, so every id falls into the
     * default branch.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      // With no cases, this switch always throws AssertionError. gRPC never calls this method
      // because bindService registers only unary handlers.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server-side definition. Each descriptor is paired with an asyncUnaryCall handler
   * that wraps a MethodHandlers carrying the matching id. The builder is seeded with
   * getServiceDescriptor, and ServerServiceDefinition's build checks that the bound methods match
   * that descriptor's method list. So adding a method here without adding it to
   * getServiceDescriptor (or the reverse) fails when the definition is built, not when a call
   * arrives.
   */
  public static final ServerServiceDefinition bindService(AsyncService service) {
    // Getting the service descriptor first also forces every method descriptor to be built, so the
    // addMethod calls below read descriptors that are already cached.
    return ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getListReportsMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              ListReportsRequest,
              ListReportsResponse>(
                service, METHODID_LIST_REPORTS)))
        .addMethod(
          getGetReportMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              GetReportRequest,
              Report>(
                service, METHODID_GET_REPORT)))
        .addMethod(
          getGetIssueMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              GetIssueRequest,
              Issue>(
                service, METHODID_GET_ISSUE)))
        .addMethod(
          getUpdateIssueMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              UpdateIssueRequest,
              Issue>(
                service, METHODID_UPDATE_ISSUE)))
        .addMethod(
          getBatchUpdateIssuesMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              BatchUpdateIssuesRequest,
              BatchUpdateIssuesResponse>(
                service, METHODID_BATCH_UPDATE_ISSUES)))
        .addMethod(
          getListEventsMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              ListEventsRequest,
              ListEventsResponse>(
                service, METHODID_LIST_EVENTS)))
        .addMethod(
          getBatchGetEventsMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              BatchGetEventsRequest,
              BatchGetEventsResponse>(
                service, METHODID_BATCH_GET_EVENTS)))
        .addMethod(
          getListNotesMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              ListNotesRequest,
              ListNotesResponse>(
                service, METHODID_LIST_NOTES)))
        .addMethod(
          getCreateNoteMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              CreateNoteRequest,
              Note>(
                service, METHODID_CREATE_NOTE)))
        .addMethod(
          getDeleteNoteMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              DeleteNoteRequest,
              Empty>(
                service, METHODID_DELETE_NOTE)))
        .addMethod(
          getDeleteUserCrashReportsMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              DeleteUserCrashReportsRequest,
              DeleteUserCrashReportsResponse>(
                service, METHODID_DELETE_USER_CRASH_REPORTS)))
        .addMethod(
          getTestVisibilityLabelMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              TestVisibilityLabelRequest,
              TestVisibilityLabelResponse>(
                service, METHODID_TEST_VISIBILITY_LABEL)))
        .build();
  }

  /**
   * Shared base for the schema suppliers. It answers with the proto file and service descriptors
   * that reflection-style tools read from the built descriptors.
   */
  private static abstract class FirebaseCrashlyticsBaseDescriptorSupplier
      implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
    FirebaseCrashlyticsBaseDescriptorSupplier() {}

    @java.lang.Override
    public Descriptors.FileDescriptor getFileDescriptor() {
      // Reads the file descriptor from the FirebaseCrashlyticsProto class in this package.
      return com.google.firebase.crashlytics.v1main.FirebaseCrashlyticsProto.getDescriptor();
    }

    @java.lang.Override
    public Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks the service up by its simple name. findServiceByName returns null if the file has no
      // service with that name, and that null passes on to getMethodDescriptor below.
      return getFileDescriptor().findServiceByName("FirebaseCrashlytics");
    }
  }

  /**
   * File-level supplier attached to the ServiceDescriptor. It adds nothing to the base and exists
   * as a distinct type for that role.
   */
  private static final class FirebaseCrashlyticsFileDescriptorSupplier
      extends FirebaseCrashlyticsBaseDescriptorSupplier {
    FirebaseCrashlyticsFileDescriptorSupplier() {}
  }

  /**
   * Per-method supplier attached to each MethodDescriptor as its schema. It holds only a name and
   * resolves the proto method each time it is asked.
   */
  private static final class FirebaseCrashlyticsMethodDescriptorSupplier
      extends FirebaseCrashlyticsBaseDescriptorSupplier
      implements ProtoMethodDescriptorSupplier {
    /**
     * Must equal the method's name in the proto service exactly, for example "ListReports", or the
     * lookup finds nothing.
     */
    private final String methodName;

    FirebaseCrashlyticsMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public Descriptors.MethodDescriptor getMethodDescriptor() {
      // findMethodByName returns null when the name is absent. Here it is also reached through
      // getServiceDescriptor, so a missing service would cause a NullPointerException.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor: null until the first getServiceDescriptor call, then the same
   * object for every caller.
   */
  private static volatile ServiceDescriptor serviceDescriptor;

  /**
   * Double-checked lazy build of the service descriptor, in the same pattern as the method
   * getters.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    // A single volatile read on the fast path. The local is what gets checked and returned.
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // The getters called inside this block lock the same class monitor again. Java monitors are
      // reentrant, so the thread that holds the lock enters them without deadlock.
      synchronized (FirebaseCrashlyticsGrpc.class) {
        // Re-reads under the lock in case another thread finished the build while this one waited.
        result = serviceDescriptor;
        if (result == null) {
          // Adds the file supplier and all twelve method descriptors in the same order as
          // bindService. The descriptor is published only after build returns, so no thread sees a
          // partly built one.
          serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new FirebaseCrashlyticsFileDescriptorSupplier())
              .addMethod(getListReportsMethod())
              .addMethod(getGetReportMethod())
              .addMethod(getGetIssueMethod())
              .addMethod(getUpdateIssueMethod())
              .addMethod(getBatchUpdateIssuesMethod())
              .addMethod(getListEventsMethod())
              .addMethod(getBatchGetEventsMethod())
              .addMethod(getListNotesMethod())
              .addMethod(getCreateNoteMethod())
              .addMethod(getDeleteNoteMethod())
              .addMethod(getDeleteUserCrashReportsMethod())
              .addMethod(getTestVisibilityLabelMethod())
              .build();
        }
      }
    }
    // Returns the cached descriptor, identical for every call once built.
    return result;
  }
}
