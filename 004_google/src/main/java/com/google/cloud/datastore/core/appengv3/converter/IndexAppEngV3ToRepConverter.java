/*
 * Converts V3 index protos into rep Index, IndexDef and IndexState values, and converts indexing
 * initialize/finalize admin requests into rep requests. The public index overloads all funnel into
 * internalConvertIndex, which checks the database and state, then calls convertIndexDef;
 * convertIndexDef derives the semantics from the definition version, picks a default property mode
 * and converts each property with convertIndexPropertyDef. Passing no expected database skips the
 * database match check. Invalid input is reported as InvalidConversionException, except an
 * unrecognised property mode, which throws IllegalStateException.
 */
package com.google.cloud.datastore.core.appengv3.converter;

import com.google.cloud.datastore.admininternal.FinalizeIndexingRequest;
import com.google.cloud.datastore.admininternal.InitializeIndexingRequest;
import com.google.cloud.datastore.admininternal.InitializeIndexingViaUpdateIndexRequest;
import com.google.cloud.datastore.core.appengv3.AppEngV3DatabaseRefExtractor;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.DatabaseIndexGroup;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.Index;
import com.google.cloud.datastore.core.rep.IndexConfiguration;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.core.rep.IndexFinalizationRequest;
import com.google.cloud.datastore.core.rep.IndexInitializationRequest;
import com.google.cloud.datastore.core.rep.IndexState;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.WorkflowState;
import com.google.cloud.datastore.core.rep.converter.EquivalentMessageConverter;
import com.google.cloud.datastore.core.rep.converter.GoogleSqlPropertyPathToRepConverter;
import com.google.common.base.Utf8;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultiset;
import com.google.protobuf.Timestamp;
import com.google.protobuf.util.Timestamps;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A converter from GAE V3's index proto representation to datastore core's internal rep library
 * representation.
 */
public class IndexAppEngV3ToRepConverter {
  /**
   * Stateless singleton; the constructor is private.
   */
  public static final IndexAppEngV3ToRepConverter INSTANCE = new IndexAppEngV3ToRepConverter();

  /**
   * Error message reported by convertInitializeIndexingRequest when the collection id is empty.
   */
  static final String ERROR_COLLECTION_ID_IS_REQUIRED =
      "collection id is required";

  /**
   * Error message reported by convertInitializeIndexingRequest when neither the request nor its
   * envelope carries a minimum initialize time.
   */
  static final String ERROR_MIN_INITIALIZE_TIME_IS_REQUIRED =
      "min initialize time is required";

  /**
   * Private constructor. Use {@link #INSTANCE} instead.
   */
  private IndexAppEngV3ToRepConverter() { }

  /** Converts a v3 Property.Direction to a rep Direction. */
  public static @Nullable Direction convertV3IndexDirectionToRep(
      OnestoreEntity.Index.Property.Direction direction) {
    // DIRECTION_UNSPECIFIED maps to null, which convertIndexPropertyDef treats as no direction;
    // the throw after the switch is reached only for an unlisted constant.
    switch (direction) {
      case ASCENDING:
        return Direction.ASCENDING;
      case DESCENDING:
        return Direction.DESCENDING;
      case DIRECTION_UNSPECIFIED:
        return null;
    }
    throw new IllegalArgumentException();
  }

  /**
   * The indexes go into a multiset, so duplicates are kept with their counts, and are combined
   * with the built-in index and single-field settings from the configuration.
   */
  public DatabaseIndexGroup convertDatabaseIndexes(
      @Nullable DatabaseRef database,
      List<OnestoreEntity.CompositeIndex> v3Indexes,
      IndexConfiguration indexConfiguration) throws InvalidConversionException {
    ImmutableList<Index> indexes = convertIndexes(database, v3Indexes);
    return DatabaseIndexGroup.create(
        ImmutableMultiset.copyOf(indexes),
        indexConfiguration.datastoreBuiltinIndexes(),
        indexConfiguration.singleFieldIndexing());
  }

  public ImmutableList<Index> convertIndexes(
      @Nullable DatabaseRef database,
      List<OnestoreEntity.CompositeIndex> v3CompositeIndexes) throws InvalidConversionException {
    return internalConvertIndexes(database, v3CompositeIndexes);
  }


  /**
   * Overload without an expected database, so indexes from any database are accepted.
   */
  public ImmutableList<Index> convertIndexes(List<OnestoreEntity.CompositeIndex> v3CompositeIndexes)
      throws InvalidConversionException {
    return internalConvertIndexes(null, v3CompositeIndexes);
  }


  private ImmutableList<Index> internalConvertIndexes(
      @Nullable DatabaseRef database,
      List<OnestoreEntity.CompositeIndex> v3CompositeIndexes) throws InvalidConversionException {
    ImmutableList.Builder<Index> compositeIndexesBuilder = ImmutableList.builder();
    for (OnestoreEntity.CompositeIndex v3CompositeIndex : v3CompositeIndexes) {
      Index index = internalConvertIndex(database, v3CompositeIndex);
      compositeIndexesBuilder.add(index);
    }
    return compositeIndexesBuilder.build();
  }

  public Index convertIndexFromProto2CompositeIndex(
      com.google.storage.onestore.v3.proto2api.OnestoreEntity.CompositeIndex v3CompositeIndex)
      throws InvalidConversionException {
    return convertIndex(EquivalentMessageConverter.create(
        OnestoreEntity.CompositeIndex.parser()).apply(v3CompositeIndex));
  }

  public Index convertIndex(
      @Nullable DatabaseRef database,
      OnestoreEntity.CompositeIndex v3CompositeIndex) throws InvalidConversionException {
    return internalConvertIndex(database, v3CompositeIndex);
  }

  public Index convertIndex(OnestoreEntity.CompositeIndex v3CompositeIndex)
      throws InvalidConversionException {
    return internalConvertIndex(null, v3CompositeIndex);
  }


  private Index internalConvertIndex(
      @Nullable DatabaseRef database,
      OnestoreEntity.CompositeIndex v3CompositeIndex) throws InvalidConversionException {
    return internalConvertIndex(database, v3CompositeIndex, null);
  }

  /**
   * A null defaultPropertyMode makes convertIndexDef compute the mode from the definition's own
   * properties.
   */
  private Index internalConvertIndex(
      @Nullable DatabaseRef database,
      OnestoreEntity.CompositeIndex v3CompositeIndex,
      @Nullable IndexDef.PropertyDef.Mode defaultPropertyMode) throws InvalidConversionException {
    // The database is read from the proto's own fields and validated by the extractor before being
    // compared with the expected one.
    DatabaseRef actualDatabase = AppEngV3DatabaseRefExtractor.INSTANCE.extractValidated(
        v3CompositeIndex);
    // A null expected database accepts whatever database the proto names.
    boolean sameDatabase = database == null || actualDatabase.equals(database);
    InvalidConversionException.checkConversion(
        sameDatabase, "the composite index specifies the wrong database:"
            + actualDatabase + "," + database);

    // The state is required here because convertIndexState switches on it.
    InvalidConversionException.checkConversion(
        v3CompositeIndex.getStateEnum() != null,
        "a composite index must specify a state");

    Index.Builder indexBuilder = Index.builder()
        .definition(convertIndexDef(v3CompositeIndex.getDefinition(), defaultPropertyMode))
        .id(v3CompositeIndex.getId())
        .indexState(convertIndexState(v3CompositeIndex.getStateEnum()));
    return indexBuilder.build();
  }

  /**
   * Only the definition is read, so the id and database fields are ignored too, and the default
   * property mode is computed from the definition.
   */
  public IndexDef convertCreateIndexRequest(
      OnestoreEntity.CompositeIndex v3IndexDef) throws InvalidConversionException {
    // Note: v3CompositeIndex.state is ignored in a create index request.
    return convertIndexDef(v3IndexDef.getDefinition(), null);
  }

  public IndexDef convertIndexDefFromProto2IndexDef(
      com.google.storage.onestore.v3.proto2api.OnestoreEntity.Index v3IndexDef,
      @Nullable IndexDef.PropertyDef.Mode defaultPropertyMode) throws InvalidConversionException {
    return convertIndexDef(
        EquivalentMessageConverter.create(OnestoreEntity.Index.parser())
            .apply(v3IndexDef), defaultPropertyMode);
  }

  private IndexDef convertIndexDef(
      OnestoreEntity.Index v3IndexDef, @Nullable IndexDef.PropertyDef.Mode defaultPropertyMode)
          throws InvalidConversionException {
    // Version V2 means Firestore semantics; every other version is treated as Datastore.
    Query.Semantics version = Query.Semantics.DATASTORE;
    if (v3IndexDef.getVersionEnum().equals(OnestoreEntity.Index.Version.V2)) {
      version = Query.Semantics.FIRESTORE;
    }

    // A caller-supplied default mode takes precedence over the computed one.
    if (defaultPropertyMode == null) {
      defaultPropertyMode = computeDefaultPropertyMode(v3IndexDef);
    }

    ImmutableList.Builder<IndexDef.PropertyDef> propertiesBuilder = ImmutableList.builder();
    for (OnestoreEntity.Index.Property v3PropertyDef : v3IndexDef.propertys()) {
      propertiesBuilder.add(
          convertIndexPropertyDef(defaultPropertyMode, v3PropertyDef,
              version.equals(Query.Semantics.FIRESTORE)));
    }
    ImmutableList<IndexDef.PropertyDef> properties = propertiesBuilder.build();
    String kind = v3IndexDef.getEntityType();
    // An empty entity type means the index has no kind, as with the key-ascending built-in, which
    // the reverse converter writes with an empty type.
    if (kind.isEmpty()) {
      kind = null;
    }
    IndexDef.IndexAncestor indexAncestor = IndexDef.IndexAncestor.NONE;
    // If both flags are set, ancestor wins over parent.
    if (v3IndexDef.isAncestor()) {
      indexAncestor = IndexDef.IndexAncestor.ANCESTOR;
    } else if (v3IndexDef.isParent()) {
      indexAncestor = IndexDef.IndexAncestor.PARENT;
    }
    return IndexDef.create(version, kind, indexAncestor, properties);
  }

  /**
   * If any property is GEOSPATIAL, properties with an unspecified mode become EQUALITY; otherwise
   * they become ORDERED. For example, [location GEOSPATIAL, a unspecified] makes a an EQUALITY
   * property that must carry no direction.
   */
  private IndexDef.PropertyDef.Mode computeDefaultPropertyMode(
      OnestoreEntity.Index v3IndexDef) throws InvalidConversionException {
    for (OnestoreEntity.Index.Property v3PropertyDef : v3IndexDef.propertys()) {
      if (v3PropertyDef.getModeEnum() == OnestoreEntity.Index.Property.Mode.GEOSPATIAL) {
        return IndexDef.PropertyDef.Mode.EQUALITY;
      }
    }
    return IndexDef.PropertyDef.Mode.ORDERED;
  }

  private IndexDef.PropertyDef convertIndexPropertyDef(
      IndexDef.PropertyDef.Mode defaultPropertyMode,
      OnestoreEntity.Index.Property v3PropertyDef, boolean isFirestore)
      throws InvalidConversionException {
    IndexDef.PropertyDef.Mode propertyMode;
    // ARRAY_CONTAINS becomes an ORDERED property whose path gains an all-array-elements segment
    // below.
    switch (v3PropertyDef.getModeEnum()) {
      case MODE_UNSPECIFIED:
        propertyMode = defaultPropertyMode;
        break;
      case GEOSPATIAL:
        propertyMode = IndexDef.PropertyDef.Mode.GEOSPATIAL;
        break;
      case ARRAY_CONTAINS:
        InvalidConversionException.checkConversion(isFirestore,
            "ARRAY_CONTAINS is not allowed in Cloud Datastore.");
        propertyMode = IndexDef.PropertyDef.Mode.ORDERED;
        break;
      default:
        // Any other mode value is rejected with IllegalStateException, not
        // InvalidConversionException.
        throw new IllegalStateException();
    }

    Direction direction = convertV3IndexDirectionToRep(v3PropertyDef.getDirectionEnum());
    // Ordered properties without a direction default to ascending.
    if (direction == null && propertyMode == IndexDef.PropertyDef.Mode.ORDERED) {
      direction = Direction.ASCENDING;
    }

    // Only ordered properties may have a direction; after the defaulting above this can fail only
    // for a non-ordered property that carries one, e.g. EQUALITY with DESCENDING.
    InvalidConversionException.checkConversion(
        (propertyMode == IndexDef.PropertyDef.Mode.ORDERED) != (direction == null),
        "direction required");

    // The raw name bytes must be valid UTF-8 before the path is parsed.
    InvalidConversionException.checkConversion(
        Utf8.isWellFormed(v3PropertyDef.getNameAsBytes()), "non-Utf-8 property path");
    PropertyPath path =
        isFirestore
            ? GoogleSqlPropertyPathToRepConverter.NAME_INSTANCE.convertPropertyPath(
                v3PropertyDef.getName())
            : PropertyPath.createFromAmbiguousPathString(v3PropertyDef.getName());

    // Restores the all-array-elements segment that the reverse converter strips when writing
    // ARRAY_CONTAINS.
    if (isFirestore
        && OnestoreEntity.Index.Property.Mode.ARRAY_CONTAINS.equals(v3PropertyDef.getModeEnum())) {
      path = PropertyPath.create(path, PropertyPathSegment.AllArrayElements.create());
    }

    return IndexDef.PropertyDef.create(path, propertyMode, direction);
  }

  public IndexState convertIndexState(OnestoreEntity.CompositeIndex.State v3IndexState)
      throws InvalidConversionException {
    // WRITE_ONLY maps to ENABLING, READ_WRITE to SERVING, DELETED to DISABLING, and ERROR to
    // DISABLING with the error flag set; the reverse converter maps the last two back to DELETED
    // and ERROR.
    switch (v3IndexState) {
      case WRITE_ONLY:
        return IndexState.of(WorkflowState.ENABLING);
      case READ_WRITE:
        return IndexState.of(WorkflowState.SERVING);
      case DELETED:
        return IndexState.of(WorkflowState.DISABLING);
      case ERROR:
        return IndexState.create(WorkflowState.DISABLING, true);
    }
    // Reached only for a state constant that the switch does not list.
    throw new InvalidConversionException("unknown v3 composite index state");
  }

  public IndexInitializationRequest convertInitializeIndexingRequest(
      InitializeIndexingViaUpdateIndexRequest envelope) throws InvalidConversionException {
    // The inner request supplies the collection id, and either it or the envelope supplies the
    // time.
    InitializeIndexingRequest request = envelope.getInitializeIndexingRequest();

    InvalidConversionException.checkConversion(
        !request.getCollectionId().isEmpty(),
        ERROR_COLLECTION_ID_IS_REQUIRED);

    InvalidConversionException.checkConversion(
        request.hasMinInitializeTime() || envelope.hasMinInitializeTime(),
        ERROR_MIN_INITIALIZE_TIME_IS_REQUIRED);

    Timestamp initializeTime = envelope.getMinInitializeTime();
    // The inner request's time takes precedence over the envelope's.
    if (request.hasMinInitializeTime()) {
      initializeTime = request.getMinInitializeTime();
    }

    // Timestamps.toMicros rejects invalid timestamps with IllegalArgumentException, which is
    // rethrown as a conversion error, as is any IllegalArgumentException from create.
    try {
      return IndexInitializationRequest.create(
          request.getCollectionId(),
          Timestamps.toMicros(initializeTime));
    } catch (IllegalArgumentException e) {
      throw new InvalidConversionException(e);
    }
  }

  public IndexFinalizationRequest convertFinalizeIndexingRequest(
      FinalizeIndexingRequest request) throws InvalidConversionException {
    // Unlike initialization, the collection id is not checked here; it is passed through as the
    // kind, and timestamp errors are wrapped the same way.
    try {
      return IndexFinalizationRequest.builder()
          .kind(request.getCollectionId())
          .isError(request.getError())
          .minStartTimeMicros(Timestamps.toMicros(request.getMinStartTime()))
          .build();
    } catch (IllegalArgumentException e) {
      throw new InvalidConversionException(e);
    }
  }
}
