package com.google.firebase.rules.tools.local.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * A generically deserialized JSON object corresponding to an action request from the client.
 *
 * <p>This allows us to identify the type of request that we are working with, and its identifier
 * on the client side. Requests can then be routed to individual functions. Specific requests will
 * be parsed from the supplied context.
 */
public final class ServerActionRequest {
  /**
   * Filled by Gson. A missing id defaults to 0, and a missing action or context stays null.
   */
  int id;
  String action;
  JsonObject context;

  ServerActionRequest() {}

  /**
   * Deserializes the context into the action's own context class. A null context yields null.
   */
  public <T> T getContext(Class<T> type) {
    Gson gson = new Gson();
    return gson.fromJson(context, type);
  }
}
