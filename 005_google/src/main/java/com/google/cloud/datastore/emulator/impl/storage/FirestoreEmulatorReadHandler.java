/*
 * Answers rule-evaluation reads synchronously from a local store view: both async callbacks route
 * one key through read, which wraps a one-key batchRead, which fetches all requested rows at once
 * and converts each through the converters; results come back as already-completed computations.
 */
package com.google.cloud.datastore.emulator.impl.storage;

import com.google.cloud.datastore.computation.Computation;
import com.google.cloud.datastore.computation.Remainder;
import com.google.cloud.datastore.core.auth.rules.AsyncRulesAuthorizer;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.cloud.datastore.emulator.impl.util.EntityReadResult;
import com.google.cloud.datastore.emulator.impl.util.FirestoreEmulatorConverters;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

/**
 * A read handler used to justify read permission, served from a local entity store view.
 */
public class FirestoreEmulatorReadHandler implements AsyncRulesAuthorizer.ReadHandler {

  private final FirestoreEmulatorConverters converters;
  private final LocalEntityStore.ReadView readView;

  public FirestoreEmulatorReadHandler(
      FirestoreEmulatorConverters converters, LocalEntityStore.ReadView readView) {
    this.converters = converters;
    this.readView = readView;
  }

  @Override
  public Remainder<ReadResult> asyncExists(EntityRef key) throws DatastoreException {
    // An existence check does a full read, exactly like asyncRead.
    return Computation.completed(read(key));
  }

  @Override
  public Remainder<ReadResult> asyncRead(EntityRef key) throws DatastoreException {
    return Computation.completed(read(key));
  }

  /**
   * getOnlyElement throws unless exactly one result comes back; a one-key set yields one because
   * batchRead maps every key.
   */
  public ReadResult read(EntityRef key) throws DatastoreException {
    return Iterables.getOnlyElement(batchRead(ImmutableSet.of(key)));
  }

  public ImmutableList<ReadResult> batchRead(ImmutableSet<EntityRef> keys)
      throws DatastoreException {
    ImmutableMap<EntityRef, EntityReadResult> rows = readView.get(keys);

    // Results follow the set's iteration order, and a key absent from rows passes null to
    // rowToReadResult.
    return keys.stream()
        .map(ref -> converters.rowToReadResult(rows.get(ref)))
        .collect(ImmutableList.toImmutableList());
  }
}
