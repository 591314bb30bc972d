package com.google.cloud.datastore.core.rep;

import com.google.common.base.Preconditions;

/**
 * ID allocation policy, used to control how new IDs are generated.
 */
public enum IdAllocationPolicy {
  /** This policy provides numeric ids in a sequential pattern. */
  SEQUENTIAL(1) {
    @Override
    public long maximumCounterValue() {
      return MAX_SEQUENTIAL_COUNTER_VALUE;
    }

    @Override
    public long counterToId(long counter) {
      // Identity mapping: counter n is id n.
      return counter;
    }

    @Override
    public long idToCounter(long id) {
      return id;
    }

    @Override
    public boolean containsId(EntityRef.ResourceId id) {
      // Sequential ids run from 1 to 2^52 - 1; zero and negatives are excluded.
      return id.isLong() && 0 < id.asLong() && id.asLong() <= MAX_SEQUENTIAL_ID;
    }
  },
  /**
   * Scatter ID policy.
   *
   * <p>This policy provides numeric ids in the scattered pattern. It does not apply to name ids.
   */
  SCATTERED(2) {
    @Override
    public long maximumCounterValue() {
      return MAX_SCATTERED_COUNTER_VALUE;
    }

    @Override
    public boolean containsId(EntityRef.ResourceId id) {
      // Scattered ids lie directly above the sequential id range.
      return id.isLong() && MAX_SEQUENTIAL_ID < id.asLong() && id.asLong() <= MAX_SCATTERED_ID;
    }

    // Shifts the counter left by 13 and reverses the bits, so low counter bits land in high id
    // bits, then offsets above the sequential range. Example: counter 1 sets bit 13, which
    // reverses to bit 50, giving id 2^52 + 2^50; counter 0 gives 2^52.
    @Override
    public long counterToId(long counter) {
      // Counters above 2^51 - 1 throw IndexOutOfBoundsException; up to that limit the shifted and
      // reversed value fits in the low 51 bits.
      if (counter > MAX_SCATTERED_COUNTER_VALUE) {
        throw new IndexOutOfBoundsException("Maximum scattered ID counter value exceeded");
      }

      // Scatter
      long scattered = Long.reverse(counter << SCATTER_SHIFT);

      // Move ids higher than max sequential ID
      // Scattered ids start at MAX_SEQUENTIAL_ID + 1
      long id = MAX_SEQUENTIAL_ID + 1 + scattered;

      return id;
    }

    @Override
    public long idToCounter(long id) {
      // Ids outside the scattered range throw IllegalArgumentException. Example: reversing id 2^52
      // + 2^50 sets bits 11 and 13, and shifting right by 13 yields counter 1.
      Preconditions.checkArgument(
          containsId(EntityRef.ResourceId.createLong(id)),
          "ID does not conform to scattered ID allocation policy");

      // De-scatter; the offset bit is reversed into the low bits and shifted out
      long counter = Long.reverse(id) >>> SCATTER_SHIFT;

      return counter;
    }
  },

  /** A special ID policy implemented in Firestore for auto-generated ids. */
  FIRESTORE_V1_AUTO(3) {
    @Override
    public boolean containsId(EntityRef.ResourceId id) {
      // Matches every non-numeric id; such ids have no counter, so the counter methods throw
      // UnsupportedOperationException.
      return !id.isLong();
    }

    @Override
    public long maximumCounterValue() {
      throw new UnsupportedOperationException(
          new StringBuilder()
              .append("does not apply under ")
              .append(FIRESTORE_V1_AUTO)
              .toString());
    }

    @Override
    public long counterToId(long counter) {
      throw new UnsupportedOperationException(
          new StringBuilder()
              .append("does not apply under ")
              .append(FIRESTORE_V1_AUTO)
              .toString());
    }

    @Override
    public long idToCounter(long id) {
      throw new UnsupportedOperationException(
          new StringBuilder()
              .append("does not apply under ")
              .append(FIRESTORE_V1_AUTO)
              .toString());
    }
  };

  private final int id;

  private static final long MAX_SEQUENTIAL_BIT = 52;
  private static final long MAX_SEQUENTIAL_COUNTER_VALUE = (1L << MAX_SEQUENTIAL_BIT) - 1;
  private static final long MAX_SEQUENTIAL_ID = MAX_SEQUENTIAL_COUNTER_VALUE;

  private static final long MAX_SCATTERED_COUNTER_VALUE = (1L << 51) - 1;
  private static final long MAX_SCATTERED_ID = 6755399441055743L;

  private static final long SCATTER_SHIFT = 13L;

  /**
   * The number passed with each constant (1, 2 or 3), returned by id().
   */
  IdAllocationPolicy(int id) {
    this.id = id;
  }

  /**
   * Returns the largest number assigned to a key field with the current ID allocation policy.
   *
   * @return largest number assigned
   */
  public abstract long maximumCounterValue();

  /**
   * Given a counter, returns the id associated with it.
   *
   * @param counter counter value to convert
   * @return id assigned to the entity
   */
  public abstract long counterToId(long counter);

  /**
   * Given an id from an existing entity, returns the counter associated with this id.
   *
   * @param id ID of an entity
   * @return counter value for the id
   */
  public abstract long idToCounter(long id);

  /**
   * Checks if a given id is assigned by this allocation policy.
   *
   * @param id ID of an entity
   * @return whether this ID is assigned by this allocation policy
   */
  public abstract boolean containsId(EntityRef.ResourceId id);

  /** Returns the numeric ID associated with this id allocation policy. */
  public int id() {
    return id;
  }
}
