/*
 * Converts rep indexes into App Engine V3 CompositeIndex protos, and turns need-index failures
 * into datastore exceptions that can carry a YAML index suggestion. convertIndexes passes each
 * index through convertIndex, which builds the definition with convertIndexDef and then overwrites
 * the id and state that convertIndexDef filled in by default. convertIndexDef hands each property
 * to convertIndexPropertyDef along with whether the definition uses Firestore semantics, which
 * decides the property-name encoding and whether array-contains properties are allowed. The proto2
 * variant builds the V3 message first and then re-encodes it into the proto2 API type. The class
 * holds no state and is used through INSTANCE.
 */
package com.google.cloud.datastore.core.appengv3.converter;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.core.appengv3.AppEngV3DatabaseRefExtractor;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.Index;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.core.rep.IndexState;
import com.google.cloud.datastore.core.rep.NeedIndexException;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.converter.EquivalentMessageConverter;
import com.google.cloud.datastore.core.rep.converter.GoogleSqlPropertyPathFromRepConverter;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.List;

/**
 * A converter from the rep Index representation to the GAE V3 Index proto representation.
 */
public class IndexAppEngV3FromRepConverter {
  public static final IndexAppEngV3FromRepConverter INSTANCE = new IndexAppEngV3FromRepConverter();

  /**
   * Id written for the built-in index shapes (key-ascending, kind-and-key and built-in single
   * property); user-defined definitions get no id from convertIndexDef.
   */
  private static final long BUILTIN_INDEX_ID = 0L;

  /**
   * Private constructor. Use {@link #INSTANCE} instead.
   */
  private IndexAppEngV3FromRepConverter() { }

  /**
   * Output order matches input order; an exception from any single conversion propagates, so no
   * partial list is returned.
   */
  public ImmutableList<OnestoreEntity.CompositeIndex> convertIndexes(
      DatabaseRef database,
      ImmutableList<Index> indexes) {
    ImmutableList.Builder<OnestoreEntity.CompositeIndex> v3Indexes = ImmutableList.builder();
    for (Index index : indexes) {
      OnestoreEntity.CompositeIndex v3Index = convertIndex(database, index);
      v3Indexes.add(v3Index);
    }
    return v3Indexes.build();
  }

  public com.google.storage.onestore.v3.proto2api.OnestoreEntity.CompositeIndex
      convertIndexToProto2CompositeIndex(DatabaseRef databaseRef, Index index) {
    // Converts to the V3 message first, then re-encodes it as the equivalent proto2 API message
    // using that type's parser.
    return EquivalentMessageConverter.create(
        com.google.storage.onestore.v3.proto2api.OnestoreEntity.CompositeIndex.parser())
        .apply(convertIndex(databaseRef, index));
  }

  public OnestoreEntity.CompositeIndex convertIndex(DatabaseRef database, Index repIndex) {
    // convertIndexDef sets READ_WRITE and, for built-in shapes, id 0; both are replaced here by
    // the stored index's real id and state.
    OnestoreEntity.CompositeIndex v3Index = convertIndexDef(database, repIndex.definition());
    v3Index.setId(repIndex.id());
    v3Index.setState(convertIndexState(repIndex.state()));
    return v3Index;
  }

  public OnestoreEntity.CompositeIndex convertIndexDef(DatabaseRef database, IndexDef indexDef) {
    OnestoreEntity.CompositeIndex v3IndexDef = new OnestoreEntity.CompositeIndex();
    AppEngV3DatabaseRefExtractor.set(v3IndexDef, database);
    // Firestore semantics select the GoogleSQL name encoding, permit ARRAY_CONTAINS properties and
    // mark the definition as version V2 further down.
    boolean isFirestore = indexDef.semantics().equals(Query.Semantics.FIRESTORE);
    // Default state for a bare definition; convertIndex overwrites it.
    v3IndexDef.setState(OnestoreEntity.CompositeIndex.State.READ_WRITE);
    OnestoreEntity.Index definition = v3IndexDef.getMutableDefinition();
    for (IndexDef.PropertyDef propertyDef : indexDef.propertyDefs()) {
      definition.addProperty(convertIndexPropertyDef(propertyDef, isFirestore));
    }

    // The first matching shape wins: key-ascending is written with an empty entity type and
    // ancestor true, while kind-and-key and built-in single property both write the kind with
    // ancestor false.
    if (indexDef.isKeyAscending()) {
      v3IndexDef.setId(BUILTIN_INDEX_ID);
      v3IndexDef.getMutableDefinition().setEntityType("").setAncestor(true);
    } else if (indexDef.isKindAndKeyAscending()) {
      v3IndexDef.setId(BUILTIN_INDEX_ID);
      v3IndexDef.getMutableDefinition().setEntityType(indexDef.kind()).setAncestor(false);
    } else if (indexDef.isBuiltinSingleProperty()) {
      v3IndexDef.setId(BUILTIN_INDEX_ID);
      v3IndexDef.getMutableDefinition().setEntityType(indexDef.kind()).setAncestor(false);
    } else if (indexDef.isUserDefined()) {
      v3IndexDef.getMutableDefinition()
          .setEntityType(indexDef.kind())
          .setAncestor(indexDef.isAncestor());
    } else {
      // A definition matching none of the four shapes is rejected.
      throw new IllegalArgumentException("Unknown index type.");
    }

    // The parent flag is applied on top of whichever shape branch ran above.
    if (indexDef.indexAncestor().equals(IndexDef.IndexAncestor.PARENT)) {
      v3IndexDef.getMutableDefinition().setParent(true);
    }

    if (isFirestore) {
      v3IndexDef.getMutableDefinition().setVersion(OnestoreEntity.Index.Version.V2);
    }

    return v3IndexDef;
  }

  public OnestoreEntity.Index.Property convertIndexPropertyDef(
      IndexDef.PropertyDef propertyDef, boolean isFirestore) {
    OnestoreEntity.Index.Property v3PropertyDef = new OnestoreEntity.Index.Property();
    PropertyPath path = propertyDef.path();
    // A trailing all-array-elements segment is removed so the name refers to the array field
    // itself, and the property is marked ARRAY_CONTAINS; outside Firestore semantics checkArgument
    // throws IllegalArgumentException.
    if (path.lastSegment() instanceof PropertyPathSegment.AllArrayElements) {
      Preconditions.checkArgument(isFirestore, "ARRAY_CONTAINS not allowed in Cloud Datastore.");
      path = path.dropLastPathSegment();
      v3PropertyDef.setMode(OnestoreEntity.Index.Property.Mode.ARRAY_CONTAINS);
    }
    // Datastore names use a delimiter-joined form that can be ambiguous when a segment contains
    // the delimiter; Firestore names use the GoogleSQL path encoding instead.
    if (isFirestore) {
      v3PropertyDef.setName(
          GoogleSqlPropertyPathFromRepConverter.NAME_INSTANCE.convertPropertyPath(path));
    } else {
      v3PropertyDef.setName(path.asPropertyNameWithDelimiterAmbiguity().string());
    }

    Direction direction = propertyDef.direction();
    // A null direction leaves the proto direction unset.
    if (direction != null) {
      switch (direction) {
        case ASCENDING:
          v3PropertyDef.setDirection(OnestoreEntity.Index.Property.Direction.ASCENDING);
          break;
        case DESCENDING:
          v3PropertyDef.setDirection(OnestoreEntity.Index.Property.Direction.DESCENDING);
          break;
      }
    }
    // GEOSPATIAL replaces any ARRAY_CONTAINS mode set above; other rep modes write no mode at all.
    if (propertyDef.mode() == IndexDef.PropertyDef.Mode.GEOSPATIAL) {
      v3PropertyDef.setMode(OnestoreEntity.Index.Property.Mode.GEOSPATIAL);
    }
    return v3PropertyDef;
  }

  /**
   * Converts a NeedIndexException to a DatastoreException.
   */
  public DatastoreException convertNeedIndexException(NeedIndexException needIndexException) {
    // Only the Recommend subtype gets the YAML suggestion appended; the original exception is kept
    // as the cause and the error code is NEED_INDEX.
    String message = needIndexException.getMessage();
    if (needIndexException instanceof NeedIndexException.Recommend) {
      NeedIndexException.Recommend recommendedIndexException =
          (NeedIndexException.Recommend) needIndexException;
      message = message + " recommended index is:\n"
          + convertIndexDefToYaml(recommendedIndexException.indexDef);
    }
    return new DatastoreException(
        message, DatastoreV3Pb.Error.ErrorCode.NEED_INDEX, needIndexException);
  }

  /**
   * Converts an {@code IndexDef} to yaml.
   */
  @VisibleForTesting
  String convertIndexDefToYaml(IndexDef indexDef) {
    // Builds an index.yaml-style list entry, e.g. kind Foo, ancestor, one descending property bar
    // gives "- kind: Foo", "  ancestor: yes", "  properties:", "  - name: bar", "    direction:
    // desc". Ascending direction is the default and is omitted, the properties block is skipped
    // when empty, and %n yields the platform line separator.
    StringBuilder yamlBuilder = new StringBuilder();
    yamlBuilder.append(String.format("- kind: %s%n", indexDef.kind()));
    if (indexDef.isAncestor()) {
      yamlBuilder.append(String.format("  ancestor: yes%n"));
    }
    List<IndexDef.PropertyDef> propertyDefs = indexDef.propertyDefs();
    if (!propertyDefs.isEmpty()) {
      yamlBuilder.append(String.format("  properties:%n"));
      for (IndexDef.PropertyDef propertyDef : propertyDefs) {
        yamlBuilder.append(String.format("  - name: %s%n", propertyDef.path().asStringLossy()));
        if (propertyDef.direction() == Direction.DESCENDING) {
          yamlBuilder.append(String.format("    direction: desc%n"));
        }
        if (propertyDef.mode() == IndexDef.PropertyDef.Mode.GEOSPATIAL) {
          yamlBuilder.append(String.format("    mode: geospatial%n"));
        }
      }
    }
    return yamlBuilder.toString();
  }

  public OnestoreEntity.CompositeIndex.State convertIndexState(IndexState indexState) {
    // The error flag takes precedence over the workflow state, so an erroring serving index still
    // maps to ERROR.
    if (indexState.error()) {
      return OnestoreEntity.CompositeIndex.State.ERROR;
    }
    switch (indexState.workflowState()) {
      case CREATED:
      case DISABLING:
      case DELETED:
        return OnestoreEntity.CompositeIndex.State.DELETED;
      case ENABLING:
      case NON_SERVING:
        return OnestoreEntity.CompositeIndex.State.WRITE_ONLY;
      case SERVING:
        return OnestoreEntity.CompositeIndex.State.READ_WRITE;
    }
    // Reached only for a workflow state constant that the switch does not list.
    throw new IllegalArgumentException("unknown index state");
  }
}
