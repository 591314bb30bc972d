/*
 * Defines the client and server bindings for the FirestoreAdmin RPC service on the rpc3 framework.
 * It covers ten request/response calls for indexes, fields and document export/import, and no
 * streaming ones. On the client side, newStub builds a Stub whose MethodDef fields each pair a
 * wire name with its Method constant and response prototype, and the blocking, callback and future
 * entry points all pass one of these to startBlockingRpc or startNonBlockingRpc. On the server
 * side, newService or newBlockingService creates a ServiceParameters that registers one handler
 * per call, and each handler gets an implementation from a Provider and casts the incoming message
 * to the call's request type. Every stub shares one static descriptor, whose creation filter
 * setStubCreationFilter can replace at any time.
 */
package com.google.firestore.admin.v1beta2;

import com.google.common.inject.Providers;
import com.google.longrunning.Operation;
import com.google.net.rpc3.RpcException;
import com.google.net.rpc3.client.RpcCallback;
import com.google.net.rpc3.client.RpcClientContext;
import com.google.net.rpc3.client.RpcDefaultStubCreationFilter;
import com.google.net.rpc3.client.RpcFuture;
import com.google.net.rpc3.client.RpcStub;
import com.google.net.rpc3.client.RpcStubCreationFilter;
import com.google.net.rpc3.client.RpcStubDescriptor;
import com.google.net.rpc3.client.RpcStubParameters;
import com.google.net.rpc3.impl.RpcUtil;
import com.google.net.rpc3.impl.server.RpcApplicationHandler;
import com.google.net.rpc3.impl.server.RpcBlockingApplicationHandler;
import com.google.net.rpc3.server.RpcServerContext;
import com.google.net.rpc3.server.RpcServiceMethodParameters;
import com.google.net.rpc3.server.RpcServiceParameters;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Empty;
import com.google.protobuf.MessageLite;

import javax.inject.Provider;

public final class FirestoreAdmin {
  /**
   * Private constructor: the outer class is never instantiated and only holds the nested types and
   * static factories.
   */
  private FirestoreAdmin() {}

  /**
   * One constant per RPC. Stub passes Method.class to RpcStub and tags each MethodDef with its
   * constant, and every constant's name equals the string given to newMethodDef and registerMethod
   * for that call. A new RPC therefore needs a constant here, entries in all four interfaces, a
   * MethodDef wired in both Stub constructors, a future method, two base defaults and two
   * registrations.
   */
  public enum Method {
    CreateIndex,
    ListIndexes,
    GetIndex,
    DeleteIndex,
    UndeleteIndex,
    GetField,
    UpdateField,
    ListFields,
    ExportDocuments,
    ImportDocuments
  }

  /**
   * Empty because none of the ten calls streams, and nothing in this class refers to it.
   */
  public enum Streams {}

  /**
   * Filter shared by every Stub through stubDescriptor_. It is volatile, so a replacement made on
   * one thread is visible to a stub reading the descriptor on another. It starts as the default
   * filter and is never set to null.
   */
  private static volatile RpcStubCreationFilter stubCreationFilter_ = new RpcDefaultStubCreationFilter();

  /**
   * Replaces the shared filter for every stub that asks the descriptor afterward. Passing null
   * stores a fresh RpcDefaultStubCreationFilter rather than null, so getStubCreationFilter always
   * returns a filter.
   */
  public static void setStubCreationFilter(RpcStubCreationFilter filter) {
    stubCreationFilter_ = filter == null ? new RpcDefaultStubCreationFilter() : filter;
  }

  /**
   * The single descriptor handed to each Stub's super constructor. Its getter reads
   * stubCreationFilter_ on every call instead of capturing it, so a later setStubCreationFilter
   * takes effect without rebuilding the descriptor or existing stubs.
   */
  private static final RpcStubDescriptor stubDescriptor_ = new RpcStubDescriptor() {
      @Override
      public RpcStubCreationFilter getStubCreationFilter() {
        return stubCreationFilter_;
      }

      @Override
      public double getFailureDetectionDelay() {
        return -1;
      }

      @Override
      public String getDefaultServiceName() {
        // Same string as the name ServiceParameters registers under and the one
        // getServiceDescriptor looks up in the proto file.
        return "FirestoreAdmin";
      }
    };

  /**
   * Returns the one descriptor that every Stub in this class is built with.
   */
  public static RpcStubDescriptor getStubDescriptor() {
    return stubDescriptor_;
  }

  public static Descriptors.ServiceDescriptor getServiceDescriptor() {
    // Looks the service up by name in the generated proto file descriptor. Protobuf's
    // findServiceByName yields null when no service has that name, so this string has to follow
    // any rename of the proto service.
    return FirestoreAdminProto.getDescriptor().findServiceByName("FirestoreAdmin");
  }

  /**
   * Client contract: each RPC appears twice. The first form blocks and returns the reply or throws
   * RpcException. The second returns at once and delivers the reply to an RpcCallback. Stub is the
   * implementation.
   */
  public interface ClientInterface {
    Operation createIndex(RpcClientContext ctx, CreateIndexRequest request) throws RpcException;
    ListIndexesResponse listIndexes(RpcClientContext ctx, ListIndexesRequest request) throws RpcException;
    Index getIndex(RpcClientContext ctx, GetIndexRequest request) throws RpcException;
    Empty deleteIndex(RpcClientContext ctx, DeleteIndexRequest request) throws RpcException;
    Index undeleteIndex(RpcClientContext ctx, UndeleteIndexRequest request) throws RpcException;
    Field getField(RpcClientContext ctx, GetFieldRequest request) throws RpcException;
    Operation updateField(RpcClientContext ctx, UpdateFieldRequest request) throws RpcException;
    ListFieldsResponse listFields(RpcClientContext ctx, ListFieldsRequest request) throws RpcException;
    Operation exportDocuments(RpcClientContext ctx, ExportDocumentsRequest request) throws RpcException;
    Operation importDocuments(RpcClientContext ctx, ImportDocumentsRequest request) throws RpcException;
    void createIndex(RpcClientContext ctx, CreateIndexRequest request, RpcCallback<Operation> callback);
    void listIndexes(RpcClientContext ctx, ListIndexesRequest request, RpcCallback<ListIndexesResponse> callback);
    void getIndex(RpcClientContext ctx, GetIndexRequest request, RpcCallback<Index> callback);
    void deleteIndex(RpcClientContext ctx, DeleteIndexRequest request, RpcCallback<Empty> callback);
    void undeleteIndex(RpcClientContext ctx, UndeleteIndexRequest request, RpcCallback<Index> callback);
    void getField(RpcClientContext ctx, GetFieldRequest request, RpcCallback<Field> callback);
    void updateField(RpcClientContext ctx, UpdateFieldRequest request, RpcCallback<Operation> callback);
    void listFields(RpcClientContext ctx, ListFieldsRequest request, RpcCallback<ListFieldsResponse> callback);
    void exportDocuments(RpcClientContext ctx, ExportDocumentsRequest request, RpcCallback<Operation> callback);
    void importDocuments(RpcClientContext ctx, ImportDocumentsRequest request, RpcCallback<Operation> callback);
  }

  /**
   * Third client style, where each call returns an RpcFuture immediately. Stub does not implement
   * it directly; callers reach it through Stub.futureInterface().
   */
  public interface FutureInterface {
    RpcFuture<Operation> createIndex(RpcClientContext ctx, CreateIndexRequest request);
    RpcFuture<ListIndexesResponse> listIndexes(RpcClientContext ctx, ListIndexesRequest request);
    RpcFuture<Index> getIndex(RpcClientContext ctx, GetIndexRequest request);
    RpcFuture<Empty> deleteIndex(RpcClientContext ctx, DeleteIndexRequest request);
    RpcFuture<Index> undeleteIndex(RpcClientContext ctx, UndeleteIndexRequest request);
    RpcFuture<Field> getField(RpcClientContext ctx, GetFieldRequest request);
    RpcFuture<Operation> updateField(RpcClientContext ctx, UpdateFieldRequest request);
    RpcFuture<ListFieldsResponse> listFields(RpcClientContext ctx, ListFieldsRequest request);
    RpcFuture<Operation> exportDocuments(RpcClientContext ctx, ExportDocumentsRequest request);
    RpcFuture<Operation> importDocuments(RpcClientContext ctx, ImportDocumentsRequest request);
  }

  /**
   * Asynchronous server contract. Methods return nothing, so ctx is the only thing an
   * implementation is given for completing the call. newService registers implementations of it.
   */
  public interface ServerInterface {
    void createIndex(RpcServerContext ctx, CreateIndexRequest request);
    void listIndexes(RpcServerContext ctx, ListIndexesRequest request);
    void getIndex(RpcServerContext ctx, GetIndexRequest request);
    void deleteIndex(RpcServerContext ctx, DeleteIndexRequest request);
    void undeleteIndex(RpcServerContext ctx, UndeleteIndexRequest request);
    void getField(RpcServerContext ctx, GetFieldRequest request);
    void updateField(RpcServerContext ctx, UpdateFieldRequest request);
    void listFields(RpcServerContext ctx, ListFieldsRequest request);
    void exportDocuments(RpcServerContext ctx, ExportDocumentsRequest request);
    void importDocuments(RpcServerContext ctx, ImportDocumentsRequest request);
  }

  /**
   * Blocking server contract. The returned message becomes the return value of the handler built
   * in exportMethodsForBlockingService. newBlockingService registers implementations of it.
   */
  public interface BlockingServerInterface {
    Operation createIndex(RpcServerContext ctx, CreateIndexRequest request) throws RpcException;
    ListIndexesResponse listIndexes(RpcServerContext ctx, ListIndexesRequest request) throws RpcException;
    Index getIndex(RpcServerContext ctx, GetIndexRequest request) throws RpcException;
    Empty deleteIndex(RpcServerContext ctx, DeleteIndexRequest request) throws RpcException;
    Index undeleteIndex(RpcServerContext ctx, UndeleteIndexRequest request) throws RpcException;
    Field getField(RpcServerContext ctx, GetFieldRequest request) throws RpcException;
    Operation updateField(RpcServerContext ctx, UpdateFieldRequest request) throws RpcException;
    ListFieldsResponse listFields(RpcServerContext ctx, ListFieldsRequest request) throws RpcException;
    Operation exportDocuments(RpcServerContext ctx, ExportDocumentsRequest request) throws RpcException;
    Operation importDocuments(RpcServerContext ctx, ImportDocumentsRequest request) throws RpcException;
  }

  /**
   * Client stub with package-private constructors, so code outside the package obtains one through
   * newStub. All three client styles share the same ten MethodDef fields, one per RPC.
   */
  public static class Stub extends RpcStub implements ClientInterface {
    Stub(RpcStubParameters parameters) {
      // super(...) must run first. The CreateIndex_method_ initializer and the newMethodDef calls
      // below are inherited RpcStub work that happens only once the base part exists.
      super(stubDescriptor_, parameters, FirestoreAdmin.Method.class);
      // Each MethodDef receives the same proto package string that ServiceParameters sets for the
      // server, so client and server describe the method alike.
      CreateIndex_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      // Each definition pairs the wire name with its Method constant and the reply's default
      // instance, which gives the reply's message type. The trailing null is passed identically
      // for all ten methods.
      ListIndexes_method_ = newMethodDef("ListIndexes", Method.ListIndexes,
          ListIndexesResponse.getDefaultInstance(), null);
      ListIndexes_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      GetIndex_method_ = newMethodDef("GetIndex", Method.GetIndex,
          Index.getDefaultInstance(), null);
      GetIndex_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      DeleteIndex_method_ = newMethodDef("DeleteIndex", Method.DeleteIndex,
          Empty.getDefaultInstance(), null);
      DeleteIndex_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      UndeleteIndex_method_ = newMethodDef("UndeleteIndex", Method.UndeleteIndex,
          Index.getDefaultInstance(), null);
      UndeleteIndex_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      GetField_method_ = newMethodDef("GetField", Method.GetField,
          Field.getDefaultInstance(), null);
      GetField_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      UpdateField_method_ = newMethodDef("UpdateField", Method.UpdateField,
          Operation.getDefaultInstance(), null);
      UpdateField_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      ListFields_method_ = newMethodDef("ListFields", Method.ListFields,
          ListFieldsResponse.getDefaultInstance(), null);
      ListFields_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      ExportDocuments_method_ = newMethodDef("ExportDocuments", Method.ExportDocuments,
          Operation.getDefaultInstance(), null);
      ExportDocuments_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      ImportDocuments_method_ = newMethodDef("ImportDocuments", Method.ImportDocuments,
          Operation.getDefaultInstance(), null);
      ImportDocuments_method_.setProtoPackageName("google.firestore.admin.v1beta2");
    }

    /**
     * Same setup as the RpcStubParameters constructor, but the parameters come from
     * createParamsForVstub(vstubSpec). Java requires every final MethodDef to be assigned in each
     * constructor, so a new method has to be wired in both.
     */
    Stub(String vstubSpec) {
      super(stubDescriptor_, createParamsForVstub(vstubSpec), FirestoreAdmin.Method.class);
      CreateIndex_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      ListIndexes_method_ = newMethodDef("ListIndexes", Method.ListIndexes,
          ListIndexesResponse.getDefaultInstance(), null);
      ListIndexes_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      GetIndex_method_ = newMethodDef("GetIndex", Method.GetIndex,
          Index.getDefaultInstance(), null);
      GetIndex_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      DeleteIndex_method_ = newMethodDef("DeleteIndex", Method.DeleteIndex,
          Empty.getDefaultInstance(), null);
      DeleteIndex_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      UndeleteIndex_method_ = newMethodDef("UndeleteIndex", Method.UndeleteIndex,
          Index.getDefaultInstance(), null);
      UndeleteIndex_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      GetField_method_ = newMethodDef("GetField", Method.GetField,
          Field.getDefaultInstance(), null);
      GetField_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      UpdateField_method_ = newMethodDef("UpdateField", Method.UpdateField,
          Operation.getDefaultInstance(), null);
      UpdateField_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      ListFields_method_ = newMethodDef("ListFields", Method.ListFields,
          ListFieldsResponse.getDefaultInstance(), null);
      ListFields_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      ExportDocuments_method_ = newMethodDef("ExportDocuments", Method.ExportDocuments,
          Operation.getDefaultInstance(), null);
      ExportDocuments_method_.setProtoPackageName("google.firestore.admin.v1beta2");
      ImportDocuments_method_ = newMethodDef("ImportDocuments", Method.ImportDocuments,
          Operation.getDefaultInstance(), null);
      ImportDocuments_method_.setProtoPackageName("google.firestore.admin.v1beta2");
    }

    @Override
    public Operation createIndex(RpcClientContext ctx, CreateIndexRequest request) throws RpcException {
      // Blocking call. startBlockingRpc returns the reply untyped, and it is cast to the response
      // type the MethodDef was built with; the two agree only while the prototype and the cast
      // name the same class. The null fourth argument is the slot where the callback overloads
      // pass their callback.
      return (Operation) startBlockingRpc(CreateIndex_method_, ctx, request, null);
    }

    @Override
    public ListIndexesResponse listIndexes(RpcClientContext ctx, ListIndexesRequest request) throws RpcException {
      return (ListIndexesResponse) startBlockingRpc(ListIndexes_method_, ctx, request, null);
    }

    @Override
    public Index getIndex(RpcClientContext ctx, GetIndexRequest request) throws RpcException {
      return (Index) startBlockingRpc(GetIndex_method_, ctx, request, null);
    }

    @Override
    public Empty deleteIndex(RpcClientContext ctx, DeleteIndexRequest request) throws RpcException {
      // The reply type is Empty, which carries no fields, so the caller learns the outcome only
      // from whether RpcException is thrown.
      return (Empty) startBlockingRpc(DeleteIndex_method_, ctx, request, null);
    }

    @Override
    public Index undeleteIndex(RpcClientContext ctx, UndeleteIndexRequest request) throws RpcException {
      return (Index) startBlockingRpc(UndeleteIndex_method_, ctx, request, null);
    }

    @Override
    public Field getField(RpcClientContext ctx, GetFieldRequest request) throws RpcException {
      return (Field) startBlockingRpc(GetField_method_, ctx, request, null);
    }

    @Override
    public Operation updateField(RpcClientContext ctx, UpdateFieldRequest request) throws RpcException {
      // Returns an Operation rather than the updated Field, as createIndex, exportDocuments and
      // importDocuments also do; the stub passes it back unchanged.
      return (Operation) startBlockingRpc(UpdateField_method_, ctx, request, null);
    }

    @Override
    public ListFieldsResponse listFields(RpcClientContext ctx, ListFieldsRequest request) throws RpcException {
      return (ListFieldsResponse) startBlockingRpc(ListFields_method_, ctx, request, null);
    }

    @Override
    public Operation exportDocuments(RpcClientContext ctx, ExportDocumentsRequest request) throws RpcException {
      // The Operation is returned as received; this class has no code that follows it to
      // completion.
      return (Operation) startBlockingRpc(ExportDocuments_method_, ctx, request, null);
    }

    @Override
    public Operation importDocuments(RpcClientContext ctx, ImportDocumentsRequest request) throws RpcException {
      return (Operation) startBlockingRpc(ImportDocuments_method_, ctx, request, null);
    }

    @Override
    public void createIndex(RpcClientContext ctx, CreateIndexRequest request, RpcCallback<Operation> callback) {
      // Callback overload. It returns as soon as the call is started and uses the same MethodDef
      // as the blocking overload, with the callback in the slot that held null there.
      startNonBlockingRpc(CreateIndex_method_, ctx, request, callback);
    }

    @Override
    public void listIndexes(RpcClientContext ctx, ListIndexesRequest request, RpcCallback<ListIndexesResponse> callback) {
      startNonBlockingRpc(ListIndexes_method_, ctx, request, callback);
    }

    @Override
    public void getIndex(RpcClientContext ctx, GetIndexRequest request, RpcCallback<Index> callback) {
      startNonBlockingRpc(GetIndex_method_, ctx, request, callback);
    }

    @Override
    public void deleteIndex(RpcClientContext ctx, DeleteIndexRequest request, RpcCallback<Empty> callback) {
      startNonBlockingRpc(DeleteIndex_method_, ctx, request, callback);
    }

    @Override
    public void undeleteIndex(RpcClientContext ctx, UndeleteIndexRequest request, RpcCallback<Index> callback) {
      startNonBlockingRpc(UndeleteIndex_method_, ctx, request, callback);
    }

    @Override
    public void getField(RpcClientContext ctx, GetFieldRequest request, RpcCallback<Field> callback) {
      startNonBlockingRpc(GetField_method_, ctx, request, callback);
    }

    @Override
    public void updateField(RpcClientContext ctx, UpdateFieldRequest request, RpcCallback<Operation> callback) {
      startNonBlockingRpc(UpdateField_method_, ctx, request, callback);
    }

    @Override
    public void listFields(RpcClientContext ctx, ListFieldsRequest request, RpcCallback<ListFieldsResponse> callback) {
      // Unlike the blocking overload, this declares no checked exception, so nothing is thrown to
      // the caller from this method for a failed call.
      startNonBlockingRpc(ListFields_method_, ctx, request, callback);
    }

    @Override
    public void exportDocuments(RpcClientContext ctx, ExportDocumentsRequest request, RpcCallback<Operation> callback) {
      startNonBlockingRpc(ExportDocuments_method_, ctx, request, callback);
    }

    @Override
    public void importDocuments(RpcClientContext ctx, ImportDocumentsRequest request, RpcCallback<Operation> callback) {
      startNonBlockingRpc(ImportDocuments_method_, ctx, request, callback);
    }

    /**
     * Returns the single FutureInterface owned by this stub. Every call through it goes out on
     * this stub's MethodDefs and parameters.
     */
    public FutureInterface futureInterface() {
      return futureInterface_;
    }

    /**
     * An anonymous inner class, so its methods read the stub's MethodDef fields when invoked, not
     * when created. That matters because this initializer runs before the constructor body, where
     * nine of those fields are assigned.
     */
    private final FutureInterface futureInterface_ = new FutureInterface() {
      @Override
      public RpcFuture<Operation> createIndex(RpcClientContext ctx, CreateIndexRequest request) {
        // The future is bound to ctx and is itself passed as the callback, so the reply completes
        // it. It is returned before the call finishes.
        RpcFutureImpl<Operation> responseFuture = new RpcFutureImpl<Operation>(ctx);
        startNonBlockingRpc(CreateIndex_method_, ctx, request, responseFuture);
        return responseFuture;
      }

      @Override
      public RpcFuture<ListIndexesResponse> listIndexes(RpcClientContext ctx, ListIndexesRequest request) {
        RpcFutureImpl<ListIndexesResponse> responseFuture = new RpcFutureImpl<ListIndexesResponse>(ctx);
        startNonBlockingRpc(ListIndexes_method_, ctx, request, responseFuture);
        return responseFuture;
      }

      @Override
      public RpcFuture<Index> getIndex(RpcClientContext ctx, GetIndexRequest request) {
        RpcFutureImpl<Index> responseFuture = new RpcFutureImpl<Index>(ctx);
        startNonBlockingRpc(GetIndex_method_, ctx, request, responseFuture);
        return responseFuture;
      }

      @Override
      public RpcFuture<Empty> deleteIndex(RpcClientContext ctx, DeleteIndexRequest request) {
        RpcFutureImpl<Empty> responseFuture = new RpcFutureImpl<Empty>(ctx);
        startNonBlockingRpc(DeleteIndex_method_, ctx, request, responseFuture);
        return responseFuture;
      }

      @Override
      public RpcFuture<Index> undeleteIndex(RpcClientContext ctx, UndeleteIndexRequest request) {
        RpcFutureImpl<Index> responseFuture = new RpcFutureImpl<Index>(ctx);
        startNonBlockingRpc(UndeleteIndex_method_, ctx, request, responseFuture);
        return responseFuture;
      }

      @Override
      public RpcFuture<Field> getField(RpcClientContext ctx, GetFieldRequest request) {
        RpcFutureImpl<Field> responseFuture = new RpcFutureImpl<Field>(ctx);
        startNonBlockingRpc(GetField_method_, ctx, request, responseFuture);
        return responseFuture;
      }

      @Override
      public RpcFuture<Operation> updateField(RpcClientContext ctx, UpdateFieldRequest request) {
        RpcFutureImpl<Operation> responseFuture = new RpcFutureImpl<Operation>(ctx);
        startNonBlockingRpc(UpdateField_method_, ctx, request, responseFuture);
        return responseFuture;
      }

      @Override
      public RpcFuture<ListFieldsResponse> listFields(RpcClientContext ctx, ListFieldsRequest request) {
        RpcFutureImpl<ListFieldsResponse> responseFuture = new RpcFutureImpl<ListFieldsResponse>(ctx);
        startNonBlockingRpc(ListFields_method_, ctx, request, responseFuture);
        return responseFuture;
      }

      @Override
      public RpcFuture<Operation> exportDocuments(RpcClientContext ctx, ExportDocumentsRequest request) {
        RpcFutureImpl<Operation> responseFuture = new RpcFutureImpl<Operation>(ctx);
        startNonBlockingRpc(ExportDocuments_method_, ctx, request, responseFuture);
        return responseFuture;
      }

      @Override
      public RpcFuture<Operation> importDocuments(RpcClientContext ctx, ImportDocumentsRequest request) {
        RpcFutureImpl<Operation> responseFuture = new RpcFutureImpl<Operation>(ctx);
        startNonBlockingRpc(ImportDocuments_method_, ctx, request, responseFuture);
        return responseFuture;
      }
    };

    /**
     * Built by a field initializer rather than in the constructors. Java runs field initializers
     * in textual order right after super(...), so this field is already set when either
     * constructor body calls setProtoPackageName on it.
     */
    protected final MethodDef CreateIndex_method_ = newMethodDef("CreateIndex", Method.CreateIndex,
        Operation.getDefaultInstance(), null);

    /**
     * Final with no initializer: each Stub constructor must assign it, and it is null only while
     * the constructor body is still running.
     */
    protected final MethodDef ListIndexes_method_;

    protected final MethodDef GetIndex_method_;

    protected final MethodDef DeleteIndex_method_;

    protected final MethodDef UndeleteIndex_method_;

    protected final MethodDef GetField_method_;

    protected final MethodDef UpdateField_method_;

    protected final MethodDef ListFields_method_;

    protected final MethodDef ExportDocuments_method_;

    protected final MethodDef ImportDocuments_method_;
  }

  /**
   * Builds a stub from explicit RpcStubParameters. Each call creates a new Stub with its own
   * MethodDefs and future wrapper.
   */
  public static Stub newStub(RpcStubParameters parameters) {
    return new Stub(parameters);
  }

  /**
   * Builds a stub from a vstub spec string, which the Stub constructor turns into parameters
   * through createParamsForVstub.
   */
  public static Stub newStub(String vstubSpec) {
    return new Stub(vstubSpec);
  }

  /**
   * Base for asynchronous servers. Every method reports the call as not implemented through
   * RpcUtil, so a subclass overrides only the RPCs it serves and the rest are answered as not
   * implemented.
   */
  public static abstract class BaseServerImpl implements ServerInterface {
    @Override
    public void createIndex(RpcServerContext ctx, CreateIndexRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void listIndexes(RpcServerContext ctx, ListIndexesRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void getIndex(RpcServerContext ctx, GetIndexRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void deleteIndex(RpcServerContext ctx, DeleteIndexRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void undeleteIndex(RpcServerContext ctx, UndeleteIndexRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void getField(RpcServerContext ctx, GetFieldRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void updateField(RpcServerContext ctx, UpdateFieldRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void listFields(RpcServerContext ctx, ListFieldsRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void exportDocuments(RpcServerContext ctx, ExportDocumentsRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void importDocuments(RpcServerContext ctx, ImportDocumentsRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }
  }

  /**
   * Blocking counterpart of BaseServerImpl. Each default reports not-implemented and then returns
   * null, so an override has to return the real response itself.
   */
  public static abstract class BaseBlockingServerImpl implements BlockingServerInterface {
    @Override
    public Operation createIndex(RpcServerContext ctx, CreateIndexRequest request) throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      // This null becomes the blocking handler's return value, after the not-implemented report
      // has already been made on ctx.
      return null;
    }

    @Override
    public ListIndexesResponse listIndexes(RpcServerContext ctx, ListIndexesRequest request) throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    @Override
    public Index getIndex(RpcServerContext ctx, GetIndexRequest request) throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    @Override
    public Empty deleteIndex(RpcServerContext ctx, DeleteIndexRequest request) throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    @Override
    public Index undeleteIndex(RpcServerContext ctx, UndeleteIndexRequest request) throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    @Override
    public Field getField(RpcServerContext ctx, GetFieldRequest request) throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    @Override
    public Operation updateField(RpcServerContext ctx, UpdateFieldRequest request) throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    @Override
    public ListFieldsResponse listFields(RpcServerContext ctx, ListFieldsRequest request) throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    @Override
    public Operation exportDocuments(RpcServerContext ctx, ExportDocumentsRequest request) throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    @Override
    public Operation importDocuments(RpcServerContext ctx, ImportDocumentsRequest request) throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }
  }

  /**
   * Wraps one instance in a Provider that returns that same object every time, so every request
   * for every method goes to it.
   */
  public static ServiceParameters newService(ServerInterface serviceImplementation) {
    return newService(Providers.of(serviceImplementation));
  }

  /**
   * The provider's get() is called inside each handler, once per incoming request, so a provider
   * may hand out a different implementation for each call.
   */
  public static ServiceParameters newService(Provider<? extends ServerInterface> serviceImplementationProvider) {
    return new ServiceParameters().exportMethodsForService(serviceImplementationProvider);
  }

  /**
   * Blocking variant of the single-instance factory: one object serves every request for every
   * method.
   */
  public static ServiceParameters newBlockingService(BlockingServerInterface serviceImplementation) {
    return newBlockingService(Providers.of(serviceImplementation));
  }

  /**
   * Builds parameters whose handlers return the implementation's reply. get() is called per
   * request, as in the asynchronous path.
   */
  public static ServiceParameters newBlockingService(Provider<? extends BlockingServerInterface> serviceImplementationProvider) {
    return new ServiceParameters().exportMethodsForBlockingService(serviceImplementationProvider);
  }

  /**
   * Server-side registration for FirestoreAdmin. With a private constructor, instances come only
   * from newService or newBlockingService, and each of those runs exactly one of the two export
   * methods.
   */
  public static final class ServiceParameters extends RpcServiceParameters {
    private ServiceParameters() {
      // Same service name as the stub descriptor's default and the proto lookup.
      super("FirestoreAdmin");
      setProtoPackageName("google.firestore.admin.v1beta2");
    }

    /**
     * Returns the same parameters object that is handed to registerMethod for CreateIndex; both
     * export paths use this one object.
     */
    public RpcServiceMethodParameters getMethod_CreateIndex() {
      return CreateIndex_parameters_;
    }

    public RpcServiceMethodParameters getMethod_ListIndexes() {
      return ListIndexes_parameters_;
    }

    public RpcServiceMethodParameters getMethod_GetIndex() {
      return GetIndex_parameters_;
    }

    public RpcServiceMethodParameters getMethod_DeleteIndex() {
      return DeleteIndex_parameters_;
    }

    public RpcServiceMethodParameters getMethod_UndeleteIndex() {
      return UndeleteIndex_parameters_;
    }

    public RpcServiceMethodParameters getMethod_GetField() {
      return GetField_parameters_;
    }

    public RpcServiceMethodParameters getMethod_UpdateField() {
      return UpdateField_parameters_;
    }

    public RpcServiceMethodParameters getMethod_ListFields() {
      return ListFields_parameters_;
    }

    public RpcServiceMethodParameters getMethod_ExportDocuments() {
      return ExportDocuments_parameters_;
    }

    public RpcServiceMethodParameters getMethod_ImportDocuments() {
      return ImportDocuments_parameters_;
    }

    /**
     * Registers all ten methods for an asynchronous implementation. Each registerMethod call gives
     * the wire name, the request and response default instances, a null slot, the method's
     * parameters object and a handler. The handler casts the incoming message to the request type,
     * which holds only while the request prototype and the cast name the same class.
     */
    private ServiceParameters exportMethodsForService(final Provider<? extends ServerInterface> serviceImplementationProvider) {
      registerMethod("CreateIndex", CreateIndexRequest.getDefaultInstance(),
          Operation.getDefaultInstance(),
          null,
          CreateIndex_parameters_,
          new RpcApplicationHandler() {
            @Override
            public void handleRequest(RpcServerContext ctx, MessageLite request) {
              // Nothing is returned here; completing the call is left to the implementation, which
              // receives ctx for that.
              serviceImplementationProvider.get().createIndex(ctx, (CreateIndexRequest) request);
            }
          });
      registerMethod("ListIndexes", ListIndexesRequest.getDefaultInstance(),
          ListIndexesResponse.getDefaultInstance(),
          null,
          ListIndexes_parameters_,
          new RpcApplicationHandler() {
            @Override
            public void handleRequest(RpcServerContext ctx, MessageLite request) {
              serviceImplementationProvider.get().listIndexes(ctx, (ListIndexesRequest) request);
            }
          });
      registerMethod("GetIndex", GetIndexRequest.getDefaultInstance(),
          Index.getDefaultInstance(),
          null,
          GetIndex_parameters_,
          new RpcApplicationHandler() {
            @Override
            public void handleRequest(RpcServerContext ctx, MessageLite request) {
              serviceImplementationProvider.get().getIndex(ctx, (GetIndexRequest) request);
            }
          });
      registerMethod("DeleteIndex", DeleteIndexRequest.getDefaultInstance(),
          Empty.getDefaultInstance(),
          null,
          DeleteIndex_parameters_,
          new RpcApplicationHandler() {
            @Override
            public void handleRequest(RpcServerContext ctx, MessageLite request) {
              serviceImplementationProvider.get().deleteIndex(ctx, (DeleteIndexRequest) request);
            }
          });
      registerMethod("UndeleteIndex", UndeleteIndexRequest.getDefaultInstance(),
          Index.getDefaultInstance(),
          null,
          UndeleteIndex_parameters_,
          new RpcApplicationHandler() {
            @Override
            public void handleRequest(RpcServerContext ctx, MessageLite request) {
              serviceImplementationProvider.get().undeleteIndex(ctx, (UndeleteIndexRequest) request);
            }
          });
      registerMethod("GetField", GetFieldRequest.getDefaultInstance(),
          Field.getDefaultInstance(),
          null,
          GetField_parameters_,
          new RpcApplicationHandler() {
            @Override
            public void handleRequest(RpcServerContext ctx, MessageLite request) {
              serviceImplementationProvider.get().getField(ctx, (GetFieldRequest) request);
            }
          });
      registerMethod("UpdateField", UpdateFieldRequest.getDefaultInstance(),
          Operation.getDefaultInstance(),
          null,
          UpdateField_parameters_,
          new RpcApplicationHandler() {
            @Override
            public void handleRequest(RpcServerContext ctx, MessageLite request) {
              serviceImplementationProvider.get().updateField(ctx, (UpdateFieldRequest) request);
            }
          });
      registerMethod("ListFields", ListFieldsRequest.getDefaultInstance(),
          ListFieldsResponse.getDefaultInstance(),
          null,
          ListFields_parameters_,
          new RpcApplicationHandler() {
            @Override
            public void handleRequest(RpcServerContext ctx, MessageLite request) {
              serviceImplementationProvider.get().listFields(ctx, (ListFieldsRequest) request);
            }
          });
      registerMethod("ExportDocuments", ExportDocumentsRequest.getDefaultInstance(),
          Operation.getDefaultInstance(),
          null,
          ExportDocuments_parameters_,
          new RpcApplicationHandler() {
            @Override
            public void handleRequest(RpcServerContext ctx, MessageLite request) {
              serviceImplementationProvider.get().exportDocuments(ctx, (ExportDocumentsRequest) request);
            }
          });
      registerMethod("ImportDocuments", ImportDocumentsRequest.getDefaultInstance(),
          Operation.getDefaultInstance(),
          null,
          ImportDocuments_parameters_,
          new RpcApplicationHandler() {
            @Override
            public void handleRequest(RpcServerContext ctx, MessageLite request) {
              serviceImplementationProvider.get().importDocuments(ctx, (ImportDocumentsRequest) request);
            }
          });
      // Returns this so newService can hand back the configured object directly.
      return this;
    }

    /**
     * Per-method parameters are instance fields initialized during construction, so they already
     * exist when either export method runs on a freshly built ServiceParameters. Each is the same
     * object the matching getter returns.
     */
    private final RpcServiceMethodParameters CreateIndex_parameters_ =
        new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters ListIndexes_parameters_ =
        new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters GetIndex_parameters_ =
        new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters DeleteIndex_parameters_ =
        new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters UndeleteIndex_parameters_ =
        new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters GetField_parameters_ =
        new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters UpdateField_parameters_ =
        new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters ListFields_parameters_ =
        new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters ExportDocuments_parameters_ =
        new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters ImportDocuments_parameters_ =
        new RpcServiceMethodParameters();

    /**
     * Blocking registration. It uses the same names, prototypes and parameter objects as
     * exportMethodsForService, but each handler returns the implementation's reply, and an
     * RpcException from the implementation propagates out of handleBlockingRequest.
     */
    private ServiceParameters exportMethodsForBlockingService(final Provider<? extends BlockingServerInterface> serviceImplementationProvider) {
      registerMethod("CreateIndex", CreateIndexRequest.getDefaultInstance(),
          Operation.getDefaultInstance(),
          null,
          CreateIndex_parameters_,
          new RpcBlockingApplicationHandler() {
            @Override
            public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
              // The returned Operation goes back to the framework as the handler's result.
              // BaseBlockingServerImpl's default returns null here after its not-implemented
              // report.
              return serviceImplementationProvider.get().createIndex(ctx, (CreateIndexRequest) request);
            }
          });
      registerMethod("ListIndexes", ListIndexesRequest.getDefaultInstance(),
          ListIndexesResponse.getDefaultInstance(),
          null,
          ListIndexes_parameters_,
          new RpcBlockingApplicationHandler() {
            @Override
            public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
              return serviceImplementationProvider.get().listIndexes(ctx, (ListIndexesRequest) request);
            }
          });
      registerMethod("GetIndex", GetIndexRequest.getDefaultInstance(),
          Index.getDefaultInstance(),
          null,
          GetIndex_parameters_,
          new RpcBlockingApplicationHandler() {
            @Override
            public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
              return serviceImplementationProvider.get().getIndex(ctx, (GetIndexRequest) request);
            }
          });
      registerMethod("DeleteIndex", DeleteIndexRequest.getDefaultInstance(),
          Empty.getDefaultInstance(),
          null,
          DeleteIndex_parameters_,
          new RpcBlockingApplicationHandler() {
            @Override
            public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
              // DeleteIndex is registered with Empty as its response prototype, so the
              // implementation's Empty is what this handler returns.
              return serviceImplementationProvider.get().deleteIndex(ctx, (DeleteIndexRequest) request);
            }
          });
      registerMethod("UndeleteIndex", UndeleteIndexRequest.getDefaultInstance(),
          Index.getDefaultInstance(),
          null,
          UndeleteIndex_parameters_,
          new RpcBlockingApplicationHandler() {
            @Override
            public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
              return serviceImplementationProvider.get().undeleteIndex(ctx, (UndeleteIndexRequest) request);
            }
          });
      registerMethod("GetField", GetFieldRequest.getDefaultInstance(),
          Field.getDefaultInstance(),
          null,
          GetField_parameters_,
          new RpcBlockingApplicationHandler() {
            @Override
            public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
              return serviceImplementationProvider.get().getField(ctx, (GetFieldRequest) request);
            }
          });
      registerMethod("UpdateField", UpdateFieldRequest.getDefaultInstance(),
          Operation.getDefaultInstance(),
          null,
          UpdateField_parameters_,
          new RpcBlockingApplicationHandler() {
            @Override
            public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
              return serviceImplementationProvider.get().updateField(ctx, (UpdateFieldRequest) request);
            }
          });
      registerMethod("ListFields", ListFieldsRequest.getDefaultInstance(),
          ListFieldsResponse.getDefaultInstance(),
          null,
          ListFields_parameters_,
          new RpcBlockingApplicationHandler() {
            @Override
            public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
              return serviceImplementationProvider.get().listFields(ctx, (ListFieldsRequest) request);
            }
          });
      registerMethod("ExportDocuments", ExportDocumentsRequest.getDefaultInstance(),
          Operation.getDefaultInstance(),
          null,
          ExportDocuments_parameters_,
          new RpcBlockingApplicationHandler() {
            @Override
            public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
              return serviceImplementationProvider.get().exportDocuments(ctx, (ExportDocumentsRequest) request);
            }
          });
      registerMethod("ImportDocuments", ImportDocumentsRequest.getDefaultInstance(),
          Operation.getDefaultInstance(),
          null,
          ImportDocuments_parameters_,
          new RpcBlockingApplicationHandler() {
            @Override
            public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
              return serviceImplementationProvider.get().importDocuments(ctx, (ImportDocumentsRequest) request);
            }
          });
      return this;
    }

    /**
     * Delegates to the outer static lookup, so the server parameters and any client code resolve
     * the same descriptor from FirestoreAdminProto.
     */
    public Descriptors.ServiceDescriptor getServiceDescriptor() {
      return FirestoreAdmin.getServiceDescriptor();
    }
  }
}
