// Stand-in for a Google-internal RPC library (not served by any registry): the checked exception
// an RPC call fails with. Only what the callers use: a message and an optional cause.
package com.google.net.rpc3;

public class RpcException extends Exception {

  public RpcException(String message) {
    super(message);
  }

  public RpcException(String message, Throwable cause) {
    super(message, cause);
  }
}
