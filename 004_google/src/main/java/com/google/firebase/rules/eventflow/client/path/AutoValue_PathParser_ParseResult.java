/*
 * Holds the path nodes and errors of one parse as a value. The constructor rejects a null list for
 * either field. equals and hashCode both use only these two lists, so any two results with equal
 * lists compare equal and hash alike.
 */
package com.google.firebase.rules.eventflow.client.path;

import com.google.firebase.rules.eventflow.client.path.PathParser.ParseError;
import com.google.firebase.rules.eventflow.client.path.PathParser.ParseResult;
import com.google.firebase.rules.eventflow.client.path.PathParser.PathNode;

import java.util.List;

final class AutoValue_PathParser_ParseResult extends ParseResult {

  private final List<PathNode> pathNodes;
  private final List<ParseError> errors;

  AutoValue_PathParser_ParseResult(
      List<PathNode> pathNodes,
      List<ParseError> errors) {
    if (pathNodes == null) {
      throw new NullPointerException("Null pathNodes");
    }
    this.pathNodes = pathNodes;
    if (errors == null) {
      throw new NullPointerException("Null errors");
    }
    this.errors = errors;
  }

  @Override
  public List<PathNode> pathNodes() {
    return pathNodes;
  }

  @Override
  public List<ParseError> errors() {
    return errors;
  }

  @Override
  public String toString() {
    String pathNodesString = String.valueOf(pathNodes);
    String errorsString = String.valueOf(errors);
    // 32 is exactly the length of the fixed text ("ParseResult{", "pathNodes=", ", ", "errors=",
    // "}" give 12+10+2+7+1), so the builder never has to grow.
    StringBuilder sb = new StringBuilder(32 + pathNodesString.length() + errorsString.length());
    sb.append("ParseResult{");
    sb.append("pathNodes=").append(pathNodesString);
    sb.append(", ");
    sb.append("errors=").append(errorsString);
    sb.append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ParseResult and compares through its accessors rather than its fields.
    if (o instanceof ParseResult) {
      ParseResult that = (ParseResult) o;
      return (this.pathNodes.equals(that.pathNodes()))
           && (this.errors.equals(that.errors()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplying before each xor mixes the two list hashes, so swapping the two lists' contents
    // changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= pathNodes.hashCode();
    h$ *= 1000003;
    h$ ^= errors.hashCode();
    return h$;
  }

}
