/*
 * Tests three caching suppliers. memoize caches the first value returned but not a thrown failure.
 * memoizeForKey caches one value and rebuilds it when the key changes. ReplaceableGlobalSupplier
 * serves a replacement value while that replacement is open.
 */
package com.google.cloud.datastore.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.cloud.datastore.core.exception.DatastoreException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import org.junit.Test;

public class DatastoreSuppliersTest {
  @Test
  public void memoizeRetriesAFailureThenKeepsTheFirstValue() throws Exception {
    AtomicInteger calls = new AtomicInteger();
    // Throws on the first call only, then returns the call count, so the value it returns shows
    // how many times it has run.
    DatastoreSupplier<Integer> flaky = () -> {
      if (calls.incrementAndGet() == 1) {
        throw new DatastoreException("first call fails", null);
      }
      return calls.get();
    };
    DatastoreSupplier.SingletonDatastoreSupplier<Integer> memo = DatastoreSuppliers.memoize(flaky);
    assertThrows(DatastoreException.class, memo::get);
    // The failure was not cached, so this get runs the delegate again and gets 2; the next get
    // comes from the cache, which the call count of 2 confirms.
    assertEquals(Integer.valueOf(2), memo.get());
    assertEquals(Integer.valueOf(2), memo.get());
    assertEquals(2, calls.get());
    // Memoizing an already memoized supplier gives back that same instance rather than wrapping it
    // again.
    assertSame(memo, DatastoreSuppliers.memoize(memo));
  }

  @Test
  public void memoizeForKeyRebuildsOnlyWhenTheKeyChanges() {
    AtomicReference<String> key = new AtomicReference<>("a");
    AtomicInteger builds = new AtomicInteger();
    // The key supplier is read on every get, and the builder runs only when the key differs from
    // the one the cached value was built for: a1, then a1 again, then b2.
    Supplier<String> value =
        DatastoreSuppliers.memoizeForKey(key::get, k -> k + builds.incrementAndGet());
    assertEquals("a1", value.get());
    assertEquals("a1", value.get());
    key.set("b");
    assertEquals("b2", value.get());
  }

  @Test
  public void replaceableGlobalSupplierMocksUntilClosed() throws Exception {
    ReplaceableGlobalSupplier<String, String> global =
        ReplaceableGlobalSupplier.create(() -> "k", k -> k + "-value");
    // Closing the replacement at the end of the block brings back the value built from the key
    // supplier.
    try (AutoCloseable mock = global.replaceForTestingWith("mocked")) {
      assertEquals("mocked", global.get());
    }
    assertEquals("k-value", global.get());
    AutoCloseable first = global.replaceForTestingWith("first");
    AutoCloseable second = global.replaceForTestingWith("second");
    // Closing the first replacement throws while the newer second one is still open.
    assertThrows(IllegalArgumentException.class, first::close);
  }
}
