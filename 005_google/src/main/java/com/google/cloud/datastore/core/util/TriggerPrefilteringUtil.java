/*
 * Decides which event triggers apply to one entity change by testing each trigger's "database",
 * optional "namespace", "type" and optional "document" filters against the changed entity through
 * PrefilteringMatcher. The public methods loop over the given triggers and hand each test to
 * matchesTrigger. getMatchedTypes then reads the "type" filter value of each matched trigger. A
 * trigger whose database filter rejects the entity's database throws an internal error rather than
 * being skipped, so such a trigger can make a whole call fail.
 */
package com.google.cloud.datastore.core.util;

import static com.google.cloud.datastore.core.exception.DatastoreExceptionHelper.internalError;
import static com.google.common.collect.ImmutableSet.toImmutableSet;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.firestorev1.converter.FirestoreV1ResourceRefFromRepConverter;
import com.google.cloud.datastore.core.rep.EntityChange;
import com.google.cloud.datastore.core.rep.EntityChange.ChangeType;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.eventflow.eventfilters.prefiltering.PrefilteringMatcher;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.protos.cloud.eventflow.ingress.v1.Ingress.EventFilter;
import com.google.protos.cloud.eventflow.ingress.v1.Ingress.TriggerMetadata;

/** Util class for trigger prefiltering. */
public final class TriggerPrefilteringUtil {

  public static final String DOCUMENT_CREATE = "google.cloud.firestore.document.v1.created";
  public static final String DOCUMENT_DELETE = "google.cloud.firestore.document.v1.deleted";
  public static final String DOCUMENT_UPDATE = "google.cloud.firestore.document.v1.updated";
  public static final String DOCUMENT_WRITE = "google.cloud.firestore.document.v1.written";
  /**
   * ImmutableSet keeps insertion order, so ALL_TYPES_MESSAGE lists the types as created, deleted,
   * updated, written, one per line.
   */
  public static final ImmutableSet<String> TYPE_SET =
      ImmutableSet.of(
          DOCUMENT_CREATE, DOCUMENT_DELETE, DOCUMENT_UPDATE, DOCUMENT_WRITE);
  public static final String ALL_TYPES_MESSAGE = String.join("\n", TYPE_SET);

  /**
   * Maps each change type to its specific event type. DOCUMENT_WRITE is left out because
   * matchesTrigger tests it for every change; a ChangeType missing from this map makes get return
   * null.
   */
  private static final ImmutableMap<ChangeType, String> ENTITY_TYPE_MAP =
      ImmutableMap.of(
          ChangeType.INSERT, DOCUMENT_CREATE,
          ChangeType.UPDATE, DOCUMENT_UPDATE,
          ChangeType.DELETE, DOCUMENT_DELETE);

  /** Returns whether any trigger is matched with a given entityRef and changeType. */
  public static boolean matchesAnyTrigger(
      EntityChange entityChange, Iterable<TriggerMetadata> triggers) throws DatastoreException {

    // Returns at the first match, so later triggers are never tested and a corrupted trigger after
    // a match raises no error.
    for (TriggerMetadata trigger : triggers) {
      if (matchesTrigger(entityChange.key(), entityChange.type(), trigger)) {
        return true;
      }
    }

    return false;
  }

  /** Returns the types of triggers that are matched with a given entityRef and changeType. */
  public static ImmutableSet<String> getMatchedTypes(
      EntityChange entityChange, Iterable<TriggerMetadata> triggers) throws DatastoreException {

    // A trigger whose type filter accepts DOCUMENT_WRITE contributes that value, not the specific
    // change type. Equal values collapse, e.g. two triggers filtering on DOCUMENT_UPDATE give one
    // entry.
    return getMatchedTriggers(entityChange.key(), entityChange.type(), triggers).stream()
        .map(t -> t.getEventFiltersOrThrow("type").getValue())
        .collect(toImmutableSet());
  }

  /** Returns the set of triggers that are matched with a given entityRef and changeType. */
  public static ImmutableSet<TriggerMetadata> getMatchedTriggers(
      EntityRef entityRef, ChangeType changeType, Iterable<TriggerMetadata> triggers)
      throws DatastoreException {

    // The builder keeps input order and keeps only one of several equal triggers.
    ImmutableSet.Builder<TriggerMetadata> result = ImmutableSet.builder();

    for (TriggerMetadata trigger : triggers) {
      if (matchesTrigger(entityRef, changeType, trigger)) {
        result.add(trigger);
      }
    }

    return result.build();
  }

  private static boolean matchesTrigger(
      EntityRef entityRef, ChangeType changeType, TriggerMetadata trigger)
      throws DatastoreException {

    // A trigger without a "database" filter makes getEventFiltersOrThrow throw, since the protobuf
    // map getter requires the key.
    EventFilter databaseFilter = trigger.getEventFiltersOrThrow("database");
    boolean matchesDatabase =
        PrefilteringMatcher.matches(
            databaseFilter,
            FirestoreV1ResourceRefFromRepConverter.INSTANCE.convertDatabaseId(
                entityRef.partitionRef().databaseRef().databaseId()));
    // Every trigger passed in is expected to belong to the entity's database, so a mismatch is
    // reported as corrupted data rather than answered with false.
    if (!matchesDatabase) {
      throw internalError(
          String.format(
              "Found corrupted Eventarc triggers that have different database."
                  + " databaseId: %s; trigger: %s",
              entityRef.partitionRef().databaseRef().databaseId(), trigger),
          null);
    }

    // Namespace and document filters are optional; without one, any namespace or document path
    // passes that step.
    if (trigger.containsEventFilters("namespace")) {
      EventFilter namespaceFilter = trigger.getEventFiltersOrThrow("namespace");
      boolean matchesNamespace =
          PrefilteringMatcher.matches(
              namespaceFilter,
              FirestoreV1ResourceRefFromRepConverter.INSTANCE.convertNamespace(
                  entityRef.partitionRef().namespace()));
      if (!matchesNamespace) {
        return false;
      }
    }

    EventFilter typeFilter = trigger.getEventFiltersOrThrow("type");
    // The change passes if the filter accepts either the generic written type or its own type;
    // e.g. an UPDATE passes a trigger on written or updated, but not one on created.
    boolean matchesType =
        PrefilteringMatcher.matches(typeFilter, DOCUMENT_WRITE)
            || PrefilteringMatcher.matches(typeFilter, ENTITY_TYPE_MAP.get(changeType));
    if (!matchesType) {
      return false;
    }

    if (trigger.containsEventFilters("document")) {
      EventFilter documentFilter = trigger.getEventFiltersOrThrow("document");
      // The document filter is matched against the path relative to the namespace, with no leading
      // slash.
      String documentPath =
          FirestoreV1ResourceRefFromRepConverter.INSTANCE
              .convertEntityRefNamespaceRelativeNoLeadingSlash(entityRef);
      return PrefilteringMatcher.matches(documentFilter, documentPath);
    }

    return true;
  }

  private TriggerPrefilteringUtil() {}
}
