package com.google.cloud.datastore.emulator.impl.watch;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.cloud.datastore.emulator.impl.context.FirestoreEmulatorRequestContext;
import com.google.cloud.datastore.emulator.impl.util.BiSetMultimap;
import com.google.cloud.datastore.emulator.impl.util.StreamTransportClosedException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.common.time.TimeSource;

import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Class to manage all active streams and targets for the service.
 *
 * <p>Provides an API for {@link ListenStream} objects to add and remove their targets from.
 * The execution of each stream must be handled by the stream itself.
 */
@ThreadSafe
public class ListenStreamManager<T> {

  // Map of stream targets to document ids.
  @GuardedBy("this")
  private final BiSetMultimap<EntityRef, StreamTarget> documentTargets =
      new BiSetMultimap<>();

  // Collection query to all targets.
  @GuardedBy("this")
  private final BiSetMultimap<CollectionRef, StreamTarget> collectionQueryTargets =
      new BiSetMultimap<>();

  // CollectionGroup query to all targets.
  @GuardedBy("this")
  private final BiSetMultimap<CollectionRef, StreamTarget> collectionGroupQueryTargets =
      new BiSetMultimap<>();

  // Store mapping to queries. Needs to be stored separately, because document targets are
  // disconnected from the query. Queries need to be cached and reran after each write to wipe
  // out staleness for every listener client. Using the stored query, we can run the query and
  // change the documentTargets to reflect the newest result of a collection query.
  @GuardedBy("this")
  private final Map<StreamTarget, Query> streamTargetToQueries = new HashMap<>();

  /**
   * One stream object per id. The first registration is kept, and later registrations never
   * replace it.
   */
  @GuardedBy("this")
  private final Map<StreamId, ListenStream<T>> streamIdToStream = new HashMap<>();

  private final FirestoreSyncManager syncManager;

  private final TimeSource timeSource;

  public ListenStreamManager(FirestoreSyncManager syncManager, TimeSource timeSource) {
    this.syncManager = syncManager;
    this.timeSource = timeSource;
  }

  public TimeSource timeSource() {
    return timeSource;
  }

  /**
   * Runs entirely under the manager lock, so registration and removal on other threads wait until
   * every affected stream has been notified.
   */
  public synchronized void notifyListeners(
      ImmutableMap<EntityRef, ReadResult> readResults) {
    // Document targets are notified before query targets. The union means a stream hit through
    // both kinds of target gets a single synced message.
    notifyListenersSynced(
        Sets.union(notifyDocumentListeners(readResults), notifyQueryListeners(readResults)));
  }

  /**
   * Register a document stream and immediately return the current state of the requested document.
   */
  public synchronized ImmutableList<ReadResult> addDocumentTargets(
      ListenStream<T> stream,
      TargetId targetId,
      ImmutableSet<EntityRef> entityRefs,
      Instant readTime) throws DatastoreException {

    // Targets are keyed per stream, so the same target id on two streams never collides.
    StreamTarget streamTarget = StreamTarget.of(stream.streamId(), targetId);

    // Register the stream if it's missing
    streamIdToStream.putIfAbsent(stream.streamId(), stream);

    // Register targets to the stream, so we can later notify listeners.
    documentTargets.addKeysByValue(streamTarget, entityRefs);

    // Return the result of the lookup. Only read at the time of this call, no new values are read.
    return syncManager.snapshotLookup(stream.context(), entityRefs, PropertyMask.FULL, readTime);
  }

  /**
   * Register a query target and immediately return the current result of the query.
   */
  public synchronized ImmutableList<ReadResult> addQueryTargets(
      ListenStream<T> stream,
      TargetId targetId,
      Query query,
      EntityRef queryParentPath,
      CollectionSelector collectionSelector,
      Instant readTime) throws DatastoreException {
    StreamTarget streamTarget = StreamTarget.of(stream.streamId(), targetId);

    // Register the stream if it's missing
    streamIdToStream.putIfAbsent(stream.streamId(), stream);

    // Register query target.
    streamTargetToQueries.put(streamTarget, query);

    // Collection group queries are matched against every ancestor of a written document's
    // collection. Plain collection queries are matched only on the exact parent and collection id.
    if (collectionSelector.allDescendants()) {
      collectionGroupQueryTargets.addEntry(
          CollectionRef.of(queryParentPath, collectionSelector.collectionId()),
          streamTarget
      );
    } else {
      collectionQueryTargets.addEntry(
          CollectionRef.of(queryParentPath, collectionSelector.collectionId()),
          streamTarget
      );
    }

    // Return the result of the lookup. Only read at the time of this call, no new values are read.
    return runQuery(stream.context(), query, readTime, streamTarget);
  }

  /**
   * Drops only the document registrations. Query registrations are left in place and are cleared
   * by removeQuery.
   */
  public synchronized void removeTarget(StreamTarget streamTarget) {
    documentTargets.removeByValue(streamTarget);
  }

  public synchronized void removeStream(StreamId streamId) {
    // Unknown ids are ignored, so removing the same stream twice does nothing.
    if (!streamIdToStream.containsKey(streamId)) {
      return;
    }
    ListenStream<T> stream = streamIdToStream.remove(streamId);

    // This is weird, I only have the stored stuff to iterate over stream targets. Technically all
    // streams should be here, so this shouldn't be a problem.
    for (TargetId targetId : stream.targetIds()) {
      StreamTarget streamTarget = StreamTarget.of(streamId, targetId);
      removeQuery(streamTarget);
      removeTarget(streamTarget);

    }
  }

  @GuardedBy("this")
  private void removeQuery(StreamTarget streamTarget) {
    streamTargetToQueries.remove(streamTarget);
    collectionQueryTargets.removeByValue(streamTarget);
    collectionGroupQueryTargets.removeByValue(streamTarget);
  }

  /**
   * TODO: Use stream ids mapping as a cache mechanism. Multiple listeners might need to
   * check for document existence / timestamps. We want to cache the fetch per document,
   * not per targetId.
   *
   * @return Streams that need to send a synced message.
   */
  @GuardedBy("this")
  private Set<StreamId> notifyDocumentListeners(ImmutableMap<EntityRef, ReadResult> readResults) {
    // Targets watching at least one of the written documents.
    Set<StreamTarget> impactedStreamTargets = documentTargets.getByKeys(readResults.keySet());

    Set<StreamId> removedStreamIds = new HashSet<>();

    for (StreamTarget streamTarget : impactedStreamTargets) {
      ListenStream<T> stream = streamIdToStream.get(streamTarget.streamId());
      // Every document of the target is re-read at the current time, not only the written ones.
      // The client gets the target's full document set.
      ImmutableSet<EntityRef> refsForStream = documentTargets.getByValue(streamTarget);
      try {
        // TODO: The mask can also contain different projection for each target,
        //       not just the global mask!
        ImmutableList<ReadResult> readResultsWithAuth = syncManager
            .snapshotLookup(stream.context(), refsForStream, PropertyMask.FULL, timeSource.now());
        stream.notify(streamTarget.targetId(), readResultsWithAuth);
      } catch (DatastoreException e){
        // The target is dropped and its stream is excluded from the synced message. The client
        // then learns of the removal together with the error.
        removeTarget(streamTarget);
        removedStreamIds.add(streamTarget.streamId());
        stream.notifyTargetRemove(streamTarget.targetId(), e);
      } catch (StreamTransportClosedException e) {
        // Destroy the stream if the client disconnects.
        removeTarget(streamTarget);
        // Nothing can be delivered to a closed transport, so no removal message is sent.
        removedStreamIds.add(streamTarget.streamId());
      }
    }

    return compareImpactedStreamTargetsWithRemoved(impactedStreamTargets, removedStreamIds);
  }

  /**
   * TODO: Use stream ids mapping as a cache mechanism. Multiple listeners might need to
   * check for document existence / timestamps. We want to cache the fetch per document,
   * not per targetId.
   *
   * @return Streams that need to send a synced message.
   */
  @GuardedBy("this")
  private Set<StreamId> notifyQueryListeners(ImmutableMap<EntityRef, ReadResult> readResults) {
    Set<StreamTarget> impactedStreamTargets =
        ImmutableSet.copyOf(getImpactedQueryStreamTargets(readResults));

    Set<StreamId> removedStreamIds = new HashSet<>();
    for (StreamTarget streamTarget : impactedStreamTargets) {
      ListenStream<T> stream = streamIdToStream.get(streamTarget.streamId());
      Query query = streamTargetToQueries.get(streamTarget);

      try {
        // We want to reset the target & notify that all the data needs to be discarded!
        stream.notifyReset(streamTarget.targetId());
        ImmutableList<ReadResult> newQueryResults = runQuery(stream.context(), query,
            timeSource.now(), streamTarget);

        stream.notify(streamTarget.targetId(), newQueryResults);
        stream.notifyCurrent(streamTarget.targetId());
      } catch (DatastoreException e) {
        removeQuery(streamTarget);
        removeTarget(streamTarget);
        removedStreamIds.add(streamTarget.streamId());
        stream.notifyTargetRemove(streamTarget.targetId(), e);
      } catch (StreamTransportClosedException e) {
        // Destroy the stream if the client disconnects.
        removeTarget(streamTarget);
        removedStreamIds.add(streamTarget.streamId());
      }
    }

    return compareImpactedStreamTargetsWithRemoved(impactedStreamTargets, removedStreamIds);
  }

  @GuardedBy("this")
  private Sets.SetView<StreamTarget> getImpactedQueryStreamTargets(
      ImmutableMap<EntityRef, ReadResult> readResults) {

    // The collection that directly contains each written document.
    ImmutableSet<CollectionRef> directlyModified = readResults
        .keySet()
        .stream()
        .map(CollectionRef::from)
        .collect(ImmutableSet.toImmutableSet());

    // Every ancestor placement of each modified collection, from the partition root down to its
    // own parent. A parent with two path elements yields three refs, all with the same collection
    // id.
    ImmutableSet<CollectionRef> descendantModified = directlyModified
        .stream()
        .flatMap(ListenStreamManager::ancestors)
        .collect(ImmutableSet.toImmutableSet());

    // A live view over both multimaps. It is read only inside this synchronized call.
    return Sets.union(
        collectionQueryTargets.getByKeys(directlyModified),
        collectionGroupQueryTargets.getByKeys(descendantModified)
    );
  }

  private static Stream<CollectionRef> ancestors(CollectionRef cr) {
    List<EntityRef.PathElement> pathElements = cr.parent().pathElements();
    Stream<List<EntityRef.PathElement>> prefixes =
        IntStream.range(0, pathElements.size() + 1)
        .mapToObj(i -> pathElements.subList(0, i));
    return prefixes.map(
        path -> CollectionRef.of(
            EntityRef.create(cr.parent().partitionRef(), path), cr.collectionId()));
  }

  /**
   * A stream is left out if any of its targets failed, even when its other impacted targets were
   * notified.
   */
  @GuardedBy("this")
  private Set<StreamId> compareImpactedStreamTargetsWithRemoved(
      Set<StreamTarget> impactedStreamTargets,
      Set<StreamId> removedStreamIds) {
    // We need to convert StreamTargets to just plain streamIds, to compare against removed ones.
    return Sets.difference(
        impactedStreamTargets
            .stream()
            .map(StreamTarget::streamId)
            .collect(ImmutableSet.toImmutableSet()),
        removedStreamIds);
  }

  @GuardedBy("this")
  private ImmutableList<ReadResult> runQuery(
      FirestoreEmulatorRequestContext context,
      Query query,
      Instant readTime,
      StreamTarget streamTarget) throws DatastoreException {
    // The query runs at the given read time with the stream's own request context.
    ImmutableList<ReadResult>
        queryResults = syncManager.snapshotQuery(context, query, readTime);

    // Note this effectively changes collection query targets => document targets.
    // This means the collection query is no longer present in documentTargets. We want to keep
    // the watched targets over the collection query updated, so after a write happens,
    // we only want to update documents that we care about. If for whatever reason a target has
    // been unregistered, it won't be present in documentTargets.
    // The query result might not be present also due to the newly written documents not satisfying
    // the query. No need to notify those writes.
    documentTargets.addKeysByValue(
        streamTarget,
        queryResults.stream().map(ReadResult::entityRef).collect(ImmutableSet.toImmutableSet())
    );
    return queryResults;
  }

  /**
   * TODO: Expensive! This is basically a huge synchronized block.
   */
  @GuardedBy("this")
  private void notifyListenersSynced(Set<StreamId> streamIds) {
    for (StreamId streamId : streamIds) {
      ListenStream<T> stream = streamIdToStream.get(streamId);
      // Called once per stream id, after all of that stream's targets have been notified.
      stream.notifySynced();
    }
  }
}
