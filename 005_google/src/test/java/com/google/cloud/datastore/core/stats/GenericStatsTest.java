/*
 * Checks that GenericStats prints each registered stat as its lowercased category name and value.
 * The value of a @Pii category appears only in toPrivateString and is elided in toString.
 */
package com.google.cloud.datastore.core.stats;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GenericStatsTest {
  enum Category {
    ENTITIES,
    @Pii
    USER_NAME,
  }

  static final class RequestStats extends GenericStats {
    /**
     * register makes one stat per Category constant through this factory: a summing stat for
     * ENTITIES and a label stat for the rest.
     */
    final Stats<Category, RawStat> stats =
        register(Category.class, c -> c == Category.ENTITIES ? new SummingStat(c) : new LabelStat(c));

    RequestStats() {
      super(CategoryTypeMismatchReporter.NOP);
    }
  }

  @Test
  public void piiCategoriesAreElidedOutsideThePrivateString() {
    RequestStats stats = new RequestStats();
    ((GenericStats.SummingStat) stats.stats.stat(Category.ENTITIES)).accumulate(2);
    ((GenericStats.SummingStat) stats.stats.stat(Category.ENTITIES)).accumulate(-5);
    ((GenericStats.SummingStat) stats.stats.stat(Category.ENTITIES)).accumulate(3);
    ((GenericStats.LabelStat) stats.stats.stat(Category.USER_NAME)).set("alice");
    // The expected 5 equals 2 + 3, so the test expects accumulate(-5) to leave the total
    // unchanged.
    assertEquals("entities=5, user_name=<elided>", stats.toString());
    assertEquals("entities=5, user_name=alice", stats.toPrivateString());
  }
}
