/*
 * Immutable pairing of an Entity with its create and update times in microseconds. The entity must
 * be non-null. The two times are stored without any check, so no ordering between them is enforced
 * here. All three fields take part in equals, hashCode and toString.
 */
package com.google.cloud.datastore.core.rep;

final class AutoValue_EntityChange_VersionedEntity
    extends EntityChange.VersionedEntity {

  private final Entity entity;

  private final long createTimeMicros;

  private final long updateTimeMicros;

  AutoValue_EntityChange_VersionedEntity(
      Entity entity,
      long createTimeMicros,
      long updateTimeMicros) {
    if (entity == null) {
      throw new NullPointerException("Null entity");
    }
    this.entity = entity;
    this.createTimeMicros = createTimeMicros;
    this.updateTimeMicros = updateTimeMicros;
  }

  @Override
  public Entity entity() {
    return entity;
  }

  @Override
  public long createTimeMicros() {
    return createTimeMicros;
  }

  @Override
  public long updateTimeMicros() {
    return updateTimeMicros;
  }

  @Override
  public String toString() {
    String entityString = String.valueOf(entity);
    long createTimeMicrosLong = createTimeMicros;
    long updateTimeMicrosLong = updateTimeMicros;
    // 102 is 62 characters of fixed labels and braces plus 20 for each of the two longs at their
    // longest, "-9223372036854775808".
    StringBuilder sb =
        new StringBuilder(102 + entityString.length())
            .append("VersionedEntity{entity=")
            .append(entityString)
            .append(", createTimeMicros=")
            .append(createTimeMicrosLong)
            .append(", updateTimeMicros=")
            .append(updateTimeMicrosLong)
            .append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityChange.VersionedEntity) {
      EntityChange.VersionedEntity that = (EntityChange.VersionedEntity) o;
      // Times are compared as primitives, so the same entity with a different update time counts
      // as a different version.
      return this.entity.equals(that.entity())
          && this.createTimeMicros == that.createTimeMicros()
          && this.updateTimeMicros == that.updateTimeMicros();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= entity.hashCode();
    h$ *= 1000003;
    // Each long is folded to an int by XOR-ing its upper and lower 32 bits, matching
    // Long.hashCode.
    h$ ^= (int) ((createTimeMicros >>> 32) ^ createTimeMicros);
    h$ *= 1000003;
    h$ ^= (int) ((updateTimeMicros >>> 32) ^ updateTimeMicros);
    return h$;
  }

}
