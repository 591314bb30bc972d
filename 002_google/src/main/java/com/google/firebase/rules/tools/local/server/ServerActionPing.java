package com.google.firebase.rules.tools.local.server;

/**
 * Implements a client ping utility.
 *
 * <p>This will reply quickly to indicate that the client is online.
 */
public final class ServerActionPing implements ServerAction {
  /**
   * Liveness check. It ignores the context and always replies OK with result.pong set to true.
   */
  @Override
  public ServerActionResponse perform(Server evaluator, ServerActionRequest serverActionRequest) {
    // Reply back with OK.
    return ServerActionResponse.create(serverActionRequest.id)
        .setStatus(ServerResponseStatus.OK)
        .setResultField("pong", true);
  }
}
