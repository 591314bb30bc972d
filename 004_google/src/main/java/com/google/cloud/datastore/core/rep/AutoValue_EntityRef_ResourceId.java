/*
 * Holds a resource id as a nullable string together with a long. Both take part in equality and
 * hashing, and a null string matches only another null string.
 */
package com.google.cloud.datastore.core.rep;

import javax.annotation.Nullable;

final class AutoValue_EntityRef_ResourceId extends EntityRef.ResourceId {

  private final String asString;

  private final long asLong;

  AutoValue_EntityRef_ResourceId(
      @Nullable String asString,
      long asLong) {
    this.asString = asString;
    this.asLong = asLong;
  }

  @Nullable
  @Override
  public String asString() {
    return asString;
  }

  @Override
  public long asLong() {
    return asLong;
  }

  @Override
  public String toString() {
    String asStringString = asString;
    long asLongLong = asLong;
    // 50 is 30 characters of fixed text plus 20 for the longest long. String.valueOf turns a null
    // asString into "null", which is also what append writes, so the estimate still fits.
    StringBuilder sb =
        new StringBuilder(50 + String.valueOf(asStringString).length())
            .append("ResourceId{asString=")
            .append(asStringString)
            .append(", asLong=")
            .append(asLongLong)
            .append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityRef.ResourceId) {
      EntityRef.ResourceId that = (EntityRef.ResourceId) o;
      return (this.asString == null ? that.asString() == null : this.asString.equals(that.asString()))
          && this.asLong == that.asLong();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null string adds 0 before the long's two halves are folded in.
    h$ ^= (asString == null) ? 0 : asString.hashCode();
    h$ *= 1000003;
    h$ ^= (int) ((asLong >>> 32) ^ asLong);
    return h$;
  }

}
