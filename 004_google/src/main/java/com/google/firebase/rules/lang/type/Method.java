package com.google.firebase.rules.lang.type;

import java.util.Arrays;
import java.util.Optional;

/**
 * The methods a request can make, as an {@code allow} statement names them.
 */
public final class Method {
  private Method() {}

  /**
   * The request methods, and "read" and "write", which stand for several of them: read for get and
   * list, write for create, update and delete.
   */
  public enum StandardMethods {
    GET("get"),
    LIST("list"),
    CREATE("create"),
    UPDATE("update"),
    DELETE("delete"),
    READ("read", GET, LIST),
    WRITE("write", CREATE, UPDATE, DELETE);

    private final String id;
    private final StandardMethods[] covered;

    StandardMethods(String id, StandardMethods... covered) {
      this.id = id;
      this.covered = covered;
    }

    /** The name used in rules and requests, e.g. "get". */
    public String id() {
      return id;
    }

    /** True if a permission for this method allows the method with the given id. */
    public boolean appliesTo(String methodId) {
      return id.equals(methodId)
          || Arrays.stream(covered).anyMatch(method -> method.id.equals(methodId));
    }

    /** The method a rule names, e.g. "read"; empty for a name that is no method. */
    public static Optional<StandardMethods> fromName(String name) {
      return Arrays.stream(values()).filter(method -> method.id.equals(name)).findFirst();
    }

    /** True if a rule naming {@code ruleMethod} applies to a request for {@code requestMethod}. */
    public static boolean ruleAppliesToMethod(String ruleMethod, String requestMethod) {
      return fromName(ruleMethod).map(method -> method.appliesTo(requestMethod)).orElse(false);
    }
  }
}
