/*
 * One request handler: takes the Server and the parsed request; Server maps each thrown exception
 * to a status.
 */
package com.google.firebase.rules.tools.local.server;

import com.google.net.rpc3.RpcException;

public interface ServerAction {
  ServerActionResponse perform(Server evaluator, ServerActionRequest serverActionRequest)
      throws InputException, InvalidStateException, InterruptedException, RpcException;
}
