/*
 * Names the built-in types with the lowercase spelling used for them in rules, and looks a type up
 * by that spelling. typesMap is filled once in the static block. ImmutableMap.Builder rejects
 * duplicate keys, so every friendly name must stay unique or class initialization fails.
 */
package com.google.firebase.rules.lang.type;

import com.google.common.collect.ImmutableMap;

public enum TypeName {
  BOOL("bool"),
  BYTES("bytes"),
  CONSTRAINT("constraint"),
  DURATION("duration"),
  FLOAT("float"),
  INT("int"),
  LATLNG("latlng"),
  LIST("list"),
  SET("set"),
  NUMBER("number"),
  MAP("map"),
  STRING("string"),
  TIMESTAMP("timestamp"),
  PATH_TEMPLATE("path");

  private String friendlyName;
  public static final ImmutableMap<String, TypeName> typesMap;

  static {
    ImmutableMap.Builder<String, TypeName> mapBuilder = ImmutableMap.builder();
    for (TypeName typeName : values()) {
      mapBuilder.put(typeName.friendlyName, typeName);
    }
    typesMap = mapBuilder.build();
  }

  private TypeName(String friendlyName) {
    this.friendlyName = friendlyName;
  }

  /**
   * Returns null rather than throwing for a name that is not in typesMap. For example, "number"
   * gives NUMBER while "Number" gives null.
   */
  public static TypeName fromString(String friendlyName) {
    try {
      return typesMap.get(friendlyName);
    } catch (NullPointerException e) {
      return null;
    }
  }

  @Override
  public String toString() {
    return friendlyName;
  }

  public String getFriendlyName() {
    return friendlyName;
  }
}
