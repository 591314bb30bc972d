/*
 * Runs a gRPC service in process that implements only testVisibilityLabel. Over a blocking stub,
 * it checks that this method answers and that getIssue, which is left to the generated base class,
 * fails with UNIMPLEMENTED.
 */
package com.google.firebase.crashlytics.v1main;

import static org.junit.Assert.assertEquals;

import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;
import org.junit.Test;

public class FirebaseCrashlyticsServiceTest {

  @Test
  public void inProcessServiceAnswersItsMethodAndUnimplementedForAnother() throws java.lang.Exception {
    // A generated unique name keeps this server apart from any other in-process server in the same
    // JVM.
    String name = InProcessServerBuilder.generateName();
    // directExecutor on both the server and the channel runs the handler on the calling thread, so
    // the blocking call needs no thread pool.
    Server server = InProcessServerBuilder.forName(name).directExecutor()
        .addService(new FirebaseCrashlyticsGrpc.FirebaseCrashlyticsImplBase() {
          @Override
          public void testVisibilityLabel(TestVisibilityLabelRequest request,
              StreamObserver<TestVisibilityLabelResponse> reply) {
            reply.onNext(TestVisibilityLabelResponse.newBuilder()
                .setResponse("label of " + request.getParent()).build());
            reply.onCompleted();
          }
        })
        .build().start();
    ManagedChannel channel = InProcessChannelBuilder.forName(name).directExecutor().build();
    try {
      FirebaseCrashlyticsGrpc.FirebaseCrashlyticsBlockingStub stub =
          FirebaseCrashlyticsGrpc.newBlockingStub(channel);
      assertEquals("label of projects/p", stub.testVisibilityLabel(
          TestVisibilityLabelRequest.newBuilder().setParent("projects/p").build()).getResponse());
      try {
        stub.getIssue(GetIssueRequest.newBuilder().setName("issues/1").build());
        // AssertionError is not a StatusRuntimeException, so if getIssue answers, the error
        // escapes the catch and fails the test.
        throw new AssertionError("getIssue answered");
      } catch (StatusRuntimeException e) {
        assertEquals(Status.Code.UNIMPLEMENTED, e.getStatus().getCode());
      }
    } finally {
      // Both are shut down in finally, so a failed assertion still releases the channel and the
      // server.
      channel.shutdownNow();
      server.shutdownNow();
    }
  }
}
