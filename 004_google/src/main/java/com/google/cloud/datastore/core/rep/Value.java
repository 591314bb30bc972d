package com.google.cloud.datastore.core.rep;

import com.google.apphosting.datastore.shared.Config;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.base.Utf8;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.protobuf.ByteString;
import com.google.protobuf.UnknownFieldSet;
import com.google.type.LatLng;

import javax.annotation.Nullable;

/**
 * Represents a datastore value: a {@link Type}, a {@link Meaning}, a {@link DatastoreIndexing} setting and the data itself, which is
 * stored either unboxed in a {@code long} or as a boxed object. Entity and map values may also carry an {@link UnknownFieldSet}.
 */
public class Value {

  /**
   * Controls whether a value is datastore indexed.
   */
  public enum DatastoreIndexing {
    /**
     * Indicates that the represented property should be indexed in datastore.
     */
    INCLUDE,
    /**
     * Indicates that the represented property should not be indexed in datastore.
     */
    EXCLUDE
  }

  /**
   * The type of a value.
   */
  public enum Type {
    NULL,
    BOOLEAN,
    LONG,
    DOUBLE,
    TIMESTAMP,
    STRING,
    BYTES,
    ENTITY_REF,
    RESOURCE_REF,
    GEO_POINT,
    ARRAY,
    MAP,
    ENTITY,
    LEGACY_USER,
    LEGACY_TIMESTAMP_MICROSECONDS,
    GEO_REGION
  }

  /**
   * The object used to represent values stored directly in {@link #unboxed}. This object is only present to avoid passing null objects around.
   */
  private static final Object BOXED_UNUSED = new Object();

  /**
   * The value instance used by all values with the reserved NULL tag. The {@link Type} of this object is {@link Type#NULL}.
   */
  public static final Value NULL = new Value(Meaning.NONE, Type.NULL, -1, BOXED_UNUSED, null);

  /**
   * The value instance used by all booleans with value {@code true}.
   */
  public static final Value TRUE = new Value(Meaning.NONE, Type.BOOLEAN, 1, BOXED_UNUSED, null);

  /**
   * The value instance used by all booleans with value {@code false}.
   */
  public static final Value FALSE = new Value(Meaning.NONE, Type.BOOLEAN, 0, BOXED_UNUSED, null);

  /**
   * The value instance that represents {@link Long#MIN_VALUE}.
   */
  public static final Value MIN_LONG =
      new Value(Meaning.NONE, Type.LONG, Long.MIN_VALUE, BOXED_UNUSED, null);

  /**
   * The value instance that represents {@link Long#MAX_VALUE}.
   */
  public static final Value MAX_LONG =
      new Value(Meaning.NONE, Type.LONG, Long.MAX_VALUE, BOXED_UNUSED, null);

  /**
   * The value instance that represents {@link Double#NaN}. This instance represents all {@code double} values that return {@code true} for
   * {@link Double#isNaN(double)}.
   */
  public static final Value NAN = new Value(
      Meaning.NONE, Type.DOUBLE, Double.doubleToRawLongBits(Double.NaN), BOXED_UNUSED, null);

  /**
   * The value instance that represents {@link Double#NEGATIVE_INFINITY}.
   */
  public static final Value NEGATIVE_INFINITY = new Value(Meaning.NONE, Type.DOUBLE,
      Double.doubleToRawLongBits(Double.NEGATIVE_INFINITY), BOXED_UNUSED, null);

  /**
   * The value instance that represents {@link Double#POSITIVE_INFINITY}.
   */
  public static final Value POSITIVE_INFINITY = new Value(Meaning.NONE, Type.DOUBLE,
      Double.doubleToRawLongBits(Double.POSITIVE_INFINITY), BOXED_UNUSED, null);

  /**
   * The minimum valid timestamp value (0001-01-01T00:00:00Z).
   */
  public static final Value MIN_VALID_TIMESTAMP = new Value(
      Meaning.NONE, Type.TIMESTAMP,
      -1, com.google.protobuf.Timestamp.newBuilder().setSeconds(-62135596800L).build(), null);

  /**
   * The maximum valid timestamp value (9999-12-31T23:59:59.999999999Z).
   */
  public static final Value MAX_VALID_TIMESTAMP = new Value(
      Meaning.NONE, Type.TIMESTAMP,
      -1, com.google.protobuf.Timestamp.newBuilder()
          .setSeconds(253402300799L).setNanos(999999999).build(), null);

  /**
   * The value instance that represents empty strings.
   */
  public static final Value EMPTY_STRING = new Value(Meaning.NONE, Type.STRING, -1, "", null);

  /**
   * The value instance that represents empty byte strings.
   */
  public static final Value EMPTY_BYTES =
      new Value(Meaning.NONE, Type.BYTES, -1, ByteString.EMPTY, null);

  /**
   * The value instance that represents an empty resource reference.
   */
  public static final Value EMPTY_RESOURCE_REF = new Value(
      Meaning.NONE, Type.RESOURCE_REF, -1, OtherServiceResourceRef.EMPTY, null);

  /**
   * The minimum valid geo point.
   */
  public static final Value MIN_VALID_GEO_POINT = new Value(Meaning.NONE, Type.GEO_POINT, -1,
      LatLng.newBuilder().setLatitude(Double.NEGATIVE_INFINITY).setLongitude(
          Double.NEGATIVE_INFINITY).build(),
      null);

  /**
   * The maximum valid geo point.
   */
  public static final Value MAX_VALID_GEO_POINT = new Value(Meaning.NONE, Type.GEO_POINT, -1,
      LatLng.newBuilder().setLatitude(Double.POSITIVE_INFINITY).setLongitude(
          Double.POSITIVE_INFINITY).build(),
      null);

  /**
   * The value instance that represents empty lists.
   */
  public static final Value EMPTY_ARRAY =
      new Value(Meaning.NONE, Type.ARRAY, -1, ImmutableList.<Value>of(), null);

  /**
   * The value instance that represents empty maps. This instance includes its contents in a datastore index if one is built on it.
   */
  public static final Value EMPTY_MAP =
      new Value(DatastoreIndexing.INCLUDE, Meaning.NONE, Type.MAP, -1, ImmutableMap.<String, Value>of(), null);

  /**
   * The value instance that represents empty maps. This instance excludes its contents from a datastore index if one is built on it.
   */
  public static final Value EMPTY_MAP_INDEXING_EXCLUDE =
      EMPTY_MAP.withDatastoreIndexing(DatastoreIndexing.EXCLUDE);

  /**
   * Creates a {@code boolean}-typed value.
   *
   * @param x Whether the value should be true.
   */
  public static Value createBoolean(boolean x) {
    // Booleans share the two constant instances.
    return x ? TRUE : FALSE;
  }

  /**
   * Creates a {@link Type#LONG}-typed value.
   *
   * @param x The 64-bit value to encode.
   */
  public static Value createLong(long x) {
    // Every call allocates a new instance, even for Long.MIN_VALUE and Long.MAX_VALUE. Such values
    // still equal MIN_LONG and MAX_LONG, because equals compares the unboxed bits and not
    // identity.
    return new Value(Meaning.NONE, Type.LONG, x, BOXED_UNUSED, null);
  }

  /**
   * Creates a {@code double}-typed value.
   *
   * @param x The double-precision value to encode.
   */
  public static Value createDouble(double x) {
    if (Double.isNaN(x)) {
      // Use a canonical value for NAN so that Value can directly incorporate double
      // when considering equality, hashing, and comparison.
      x = Double.NaN;
    }
    // The raw bits of the canonical NaN are what go into unboxed, so every NaN input yields equal
    // values with equal hash codes. Signed zeros are not merged: 0.0 stores bits 0 and -0.0 stores
    // 0x8000000000000000, so createDouble(0.0) and createDouble(-0.0) are not equal.
    return new Value(Meaning.NONE, Type.DOUBLE, Double.doubleToRawLongBits(x), BOXED_UNUSED, null);
  }

  /**
   * Creates a {@code timestamp}-typed value.
   *
   * @param x A timestamp Protocol Buffer representing the timestamp. The seconds must be within the bounds accepted by
   * {@link RepHelper#isSecondsInTimestampBounds} and the nanoseconds must be in {@code [0, 999999999]}
   */
  public static Value createTimestamp(com.google.protobuf.Timestamp x) {
    long nanoseconds = x.getNanos();
    // Nanoseconds must lie in [0, 999999999]. A Timestamp with nanos 1000000000 or -1 is rejected
    // with IllegalArgumentException and is not carried into the seconds. RepHelper decides the
    // range of the seconds.
    Preconditions.checkArgument(RepHelper.isSecondsInTimestampBounds(x.getSeconds())
        && nanoseconds >= 0 && nanoseconds < 1000000000L);
    return new Value(Meaning.NONE, Type.TIMESTAMP, -1, x, null);
  }

  /**
   * Creates an {@code entity-ref}-typed value.
   *
   * @param x The {@code EntityRef} for the entity.
   */
  public static Value createEntityRef(EntityRef x) {
    return new Value(Meaning.NONE, Type.ENTITY_REF, -1, x, null);
  }

  /**
   * Creates a {@code resource-ref}-typed value.
   *
   * @param x The {@code ResourceRef} to encode into the value. It must not be an {@link EntityRef}.
   */
  public static Value createResourceRef(ResourceRef x) {
    // An EntityRef has to go through createEntityRef so that it carries Type.ENTITY_REF. Passing
    // one here throws IllegalArgumentException rather than producing a RESOURCE_REF value that
    // holds an entity reference.
    Preconditions.checkArgument(!(x instanceof EntityRef));
    return new Value(Meaning.NONE, Type.RESOURCE_REF, -1, x, null);
  }

  /**
   * Creates a {@code string}-typed value.
   *
   * @param x The {@link String} to encode into the value.
   */
  public static Value createString(String x) {
    // The constructor computes indexing from the string's length, so a null x throws
    // NullPointerException here. A string whose UTF-8 form is over the indexed-value limit comes
    // out EXCLUDE.
    return new Value(Meaning.NONE, Type.STRING, -1, x, null);
  }

  /**
   * Creates a {@code bytestring}-typed value.
   *
   * @param x The {@link ByteString} to encode into the value.
   */
  public static Value createBytes(ByteString x) {
    // A null x likewise throws NullPointerException when its size is read for indexing. Bytes over
    // the indexed-value limit come out EXCLUDE.
    return new Value(Meaning.NONE, Type.BYTES, -1, x, null);
  }

  /**
   * Creates a {@code geo-point}-typed value.
   *
   * @param x The {@link LatLng} to encode.
   */
  public static Value createGeoPoint(LatLng x) {
    return new Value(Meaning.NONE, Type.GEO_POINT, -1, x, null);
  }

  /**
   * Creates a {@code geo-region}-typed value.
   *
   * @param x The {@link GeoRegion} to encode.
   */
  public static Value createGeoRegion(GeoRegion x) {
    return new Value(Meaning.NONE, Type.GEO_REGION, -1, x, null);
  }

  /**
   * Creates an {@code array}-typed value.
   *
   * @param x The array of {@code Value} instances to encode.
   */
  public static Value createArray(ImmutableList<Value> x) {
    // No overload here takes a DatastoreIndexing, and the constructor rejects EXCLUDE for arrays,
    // so an array value is always INCLUDE.
    return new Value(Meaning.NONE, Type.ARRAY, -1, x, null);
  }

  /**
   * Creates a {@code map}-typed value. Values are part of a datastore index if one is built.
   *
   * @param x The map of {@code Value} indexed by {@link String} instances to encode.
   */
  public static Value createMap(ImmutableMap<String, Value> x) {
    return new Value(Meaning.NONE, Type.MAP, -1, x, null);
  }

  /**
   * Creates a {@code map}-typed value. Values may not be part of a datastore index if one is built on them depending on the caller's
   * preference.
   *
   * @param x The map of {@code Value} indexed by {@link String} instances to include.
   * @param datastoreIndexing Whether the value is part of datastore indexing.
   */
  public static Value createMap(ImmutableMap<String, Value> x, DatastoreIndexing datastoreIndexing) {
    // Unlike an array, a map may be given EXCLUDE.
    return new Value(datastoreIndexing, Meaning.NONE, Type.MAP, -1, x, null);
  }

  /**
   * Creates a {@code map}-typed value with a non-null set of unknown fields. Values are part of a datastore index if one is built on them.
   *
   * @param x The map of {@code Value} indexed by {@link String} instances to include.
   * @param unknownFieldSet The unknown field set to store in this {@code Value}. This set may not be {@code null}. Note that this value must
   * be propagated by this class unchanged.
   */
  public static Value createMap(ImmutableMap<String, Value> x, UnknownFieldSet unknownFieldSet) {
    // This overload requires a non-null set and throws NullPointerException otherwise. The
    // overloads without a set store null, which is how unknownFieldSet() reports that nothing was
    // left over.
    return new Value(Meaning.NONE, Type.MAP, -1, x, Preconditions.checkNotNull(unknownFieldSet));
  }

  /**
   * Creates an {@code entity}-typed value. Uses the default entity indexing heuristics.
   *
   * @param x The {@link Entity} to encode.
   */
  public static Value createEntity(Entity x) {
    return new Value(Meaning.NONE, Type.ENTITY, -1, x, null);
  }

  /**
   * Creates an {@code entity}-typed value.
   *
   * @param x The {@link Entity} to encode.
   * @param datastoreIndexing Whether the value is part of datastore indexing. This value takes precedence over the default heuristic.
   */
  public static Value createEntity(Entity x, DatastoreIndexing datastoreIndexing) {
    return new Value(datastoreIndexing, Meaning.NONE, Type.ENTITY, -1, x, null);
  }

  /**
   * Creates an {@code entity}-typed value with an {@link UnknownFieldSet} remaining from parsing. The particular semantics for this unknown
   * data are determined by the caller.
   *
   * @param x The {@link Entity} to encode.
   * @param unknownFieldSet The unknown field set to store in this {@code Value}. This set may not be {@code null}. Note that this value must be
   * propagated by this class unchanged.
   */
  public static Value createEntity(Entity x, UnknownFieldSet unknownFieldSet) {
    // Same contract as the map overload: null is rejected. The set is stored as given and carried
    // through withMeaning and withDatastoreIndexing.
    return new Value(Meaning.NONE, Type.ENTITY, -1, x, Preconditions.checkNotNull(unknownFieldSet));
  }

  /**
   * Creates a {@code LEGACY_USER}-typed value.
   *
   * @param x The {@link LegacyUser} to encode.
   */
  public static Value createLegacyUser(LegacyUser x) {
    return new Value(Meaning.NONE, Type.LEGACY_USER, -1, x, null);
  }

  /**
   * Creates a {@code legacyTimestampMicroseconds}-typed value.
   *
   * @param x A timestamp in microseconds. The microseconds must not be representable as valid {@code Timestamp}
   */
  public static Value createLegacyTimestampMicroseconds(long x) {
    // Only microsecond counts outside the Timestamp bounds are accepted, otherwise
    // IllegalArgumentException. A representable instant can therefore never be stored under this
    // type and has to use createTimestamp.
    Preconditions.checkArgument(!RepHelper.isMicrosecondsInTimestampBounds(x));
    return new Value(Meaning.NONE, Type.LEGACY_TIMESTAMP_MICROSECONDS, x, BOXED_UNUSED, null);
  }

  /**
   * A description of the datastore object type held by {@code Type#LEGACY_USER} values.
   */
  @AutoValue
  public abstract static class LegacyUser {

    public abstract String email();
    public abstract String authDomain();
    public abstract long gaiaId();
    public abstract String obfuscatedGaiaId();
    @Nullable public abstract String federatedIdentity();
    @Nullable public abstract String federatedProvider();

    public static LegacyUser create(String email, String authDomain, long gaiaId,
        String obfuscatedGaiaId, @Nullable String federatedIdentity,
        @Nullable String federatedProvider) {
      return new AutoValue_Value_LegacyUser(email, authDomain, gaiaId,
          obfuscatedGaiaId, federatedIdentity, federatedProvider);
    }
  }

  /**
   * Meanings that may be attached to datastore values.
   */
  public enum Meaning {

    /**
     * The lack of a meaning.
     */
    NONE,

    /**
     * createFromOrdinal maps ordinals back to these constants, so the declaration order is part of
     * the encoding: NONE is 0 and ATOM_CATEGORY is 1. Reordering or inserting constants changes
     * what a stored ordinal means, so new constants belong at the end.
     */
    ATOM_CATEGORY,
    ATOM_LINK,
    ATOM_TITLE,
    ATOM_CONTENT,
    ATOM_SUMMARY,
    ATOM_AUTHOR,
    GD_WHEN,
    GD_EMAIL,
    GEORSS_POINT,
    GD_IM,
    GD_PHONENUMBER,
    GD_POSTALADDRESS,
    GD_RATING,
    BLOB,

    /**
     * A blob value that should be interpreted as text.
     */
    TEXT,

    /**
     * A blob that should be interpreted as a binary string.
     */
    BYTESTRING,

    BLOBKEY,
    OMITTED_BY_MEGASTORE_INDEX,
    INVALID_ENTITY_PROTO_BYTES,
    LEGACY_USER_ENTITY,
    DEPRECATED_LEGACY_GEO_POINT_ENTITY,
    URI_MEANING_ZLIB,

    /**
     * Indicates that the value should be a {@code LatLng} even though the APP_ENG_V3 meaning cannot represent this type.
     */
    GEO_POINT_WITHOUT_APP_ENG_V3_MEANING,

    /**
     * Indicates that the value should be a list even though the APP_ENG_V3 meaning cannot represent this type.
     */
    EMPTY_LIST,

    /**
     * Indicates rather than a text value, this value holds a blob that could not be successfully interpreted as UTF8. This meaning
     * corresponds to the APP_ENG_V3 meaning {@code NONE}.
     */
    NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_NONE,

    /**
     * Indicates rather than a text value, this value holds a blob that could not be successfully interpreted as UTF8. This meaning
     * corresponds to the APP_ENG_V3 meaning {@code TEXT}.
     */
    NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_TEXT;

    /**
     * The mapping from ordinals to {@link Meaning} instances.
     */
    private static final Meaning[] ordinalToEnumArray = values();

    /**
     * Maps the given ordinal to a {@link Meaning}.
     *
     * @param ordinal to be mapped.
     * @return {@link Meaning} corresponding to the ordinal or {@code null} if the ordinal is invalid.
     */
    @Nullable
    public static Meaning createFromOrdinal(long ordinal) {
      // The bound is checked on the long before the cast. An out-of-range ordinal such as
      // 4294967296 therefore yields null instead of truncating to index 0, and negative ordinals
      // also yield null.
      if ((ordinal >= 0) && (ordinal < ordinalToEnumArray.length)) {
        return ordinalToEnumArray[(int) ordinal];
      } else {
        return null;
      }
    }
  }

  /**
   * The mapping between supported meanings and their corresponding allowed types.
   */
  public static final ImmutableMap<Meaning, Type> SUPPORTED_MEANING_TO_TYPE_MAP =
    ImmutableMap.<Meaning, Type>builder()
    .put(Meaning.ATOM_CATEGORY, Type.STRING)
    .put(Meaning.ATOM_LINK, Type.STRING)
    .put(Meaning.ATOM_TITLE, Type.STRING)
    .put(Meaning.ATOM_CONTENT, Type.STRING)
    .put(Meaning.ATOM_SUMMARY, Type.STRING)
    .put(Meaning.ATOM_AUTHOR, Type.STRING)
    .put(Meaning.GD_EMAIL, Type.STRING)
    .put(Meaning.GD_IM, Type.STRING)
    .put(Meaning.GD_PHONENUMBER, Type.STRING)
    .put(Meaning.GD_POSTALADDRESS, Type.STRING)
    .put(Meaning.GD_RATING, Type.LONG)
    .put(Meaning.TEXT, Type.STRING)
    .put(Meaning.BYTESTRING, Type.BYTES)
    .put(Meaning.INVALID_ENTITY_PROTO_BYTES, Type.BYTES)
    .put(Meaning.NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_NONE, Type.BYTES)
    .put(Meaning.NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_TEXT, Type.BYTES)
    .put(Meaning.BLOBKEY, Type.STRING)
    .put(Meaning.URI_MEANING_ZLIB, Type.BYTES)
    .put(Meaning.GEO_POINT_WITHOUT_APP_ENG_V3_MEANING, Type.GEO_POINT)
    .build();

  /**
   * Whether this item is stored in the datastore index.
   */
  private final DatastoreIndexing datastoreIndexing;

  /**
   * The meaning of the value, or {@code NONE} if no meaning is needed.
   */
  private final Meaning meaning;

  /**
   * The type of the data stored by this object. The object in {@link #boxed} (and the data in {@link #unboxed} if applicable) must match the
   * indicated {@link Type}.
   */
  private final Type type;

  /**
   * A 64-bit unboxed value.
   */
  private final long unboxed;

  /**
   * The boxed value. This value must match the {@link #type}.
   */
  private final Object boxed;

  /**
   * The set of unknown fields encountered when parsing an entity or map value, or {@code null} if there are none.
   */
  @Nullable
  private final UnknownFieldSet unknownFieldSet;

  /**
   * Creates a {@link Value} of the given type and meaning. The value of {@link #datastoreIndexing} is computed automatically.
   *
   * @param meaning The meaning of the value.
   * @param type The type of the value
   * @param unboxed If this value's type takes 64 bits or less then this parameter gives the value otherwise this parameter is unused
   * @param boxed If this value's type is not stored in {@code unboxed} then {@code boxed} gives the value, otherwise it is
   * {@link #BOXED_UNUSED}.
   * @param unknownFieldSet The set of unknown fields to store in this {@link Value}. This set may be {@code null}. Note that this value must
   * be propagated by this class unchanged.
   */
  private Value(
      Meaning meaning,
      Type type,
      long unboxed,
      Object boxed,
      @Nullable UnknownFieldSet unknownFieldSet) {
    // Indexing is derived here from the type, meaning and data. Every path through this
    // constructor therefore discards any indexing chosen earlier, and that includes withMeaning.
    this(computeDatastoreIndexing(type, meaning, boxed), meaning, type, unboxed, boxed,
        unknownFieldSet);
  }

  /**
   * @see #Value(Value.Meaning, Value.Type, long, Object, com.google.protobuf.UnknownFieldSet)
   */
  private Value(
      DatastoreIndexing datastoreIndexing,
      Meaning meaning,
      Type type,
      long unboxed,
      Object boxed,
      @Nullable UnknownFieldSet unknownFieldSet) {
    // Arrays cannot be excluded from datastore indexing.
    Preconditions.checkArgument(!(datastoreIndexing == DatastoreIndexing.EXCLUDE
        && type == Type.ARRAY));
    // This runs only after the ARRAY/EXCLUDE check above, so no array value ever holds EXCLUDE.
    this.datastoreIndexing = datastoreIndexing;
    this.meaning = meaning;
    this.type = type;
    this.unboxed = unboxed;
    this.boxed = boxed;
    this.unknownFieldSet = unknownFieldSet;
  }

  public DatastoreIndexing datastoreIndexing() {
    return datastoreIndexing;
  }

  public Meaning meaning() {
    return meaning;
  }

  public Type type() {
    return type;
  }

  /**
   * Returns the set of unknown fields attached to this value, or {@code null} if no unknown fields were found.
   *
   * @return The unknown fields attached to this value, or {@code null} if none.
   *
   * @see #asEntity
   * @see #asMap
   */
  public UnknownFieldSet unknownFieldSet() {
    // This is non-null only for values built by the createMap and createEntity overloads that take
    // a set, and for values derived from them through withMeaning or withDatastoreIndexing. equals
    // and hashCode ignore it.
    return unknownFieldSet;
  }

  /**
   * @precondition {@code type().equals(Type.BOOLEAN)}
   * @see #type
   */
  public boolean asBoolean() {
    assertType(Type.BOOLEAN);
    // Any nonzero bits read as true; TRUE stores 1 and FALSE stores 0.
    return unboxed != 0;
  }

  /**
   * @precondition {@code type().equals(Type.LONG)}
   * @see #type
   */
  public long asLong() {
    assertType(Type.LONG);
    return unboxed;
  }

  /**
   * @precondition {@code type().equals(Type.DOUBLE)}
   * @return The double value. The canonical value for NaN is the representation of the double value returned by
   * {@link Double#NaN}.
   * @see #type
   */
  public double asDouble() {
    assertType(Type.DOUBLE);
    // This exactly reverses doubleToRawLongBits, so the stored bits come back unchanged, and every
    // NaN returns as the canonical Double.NaN.
    return Double.longBitsToDouble(unboxed);
  }

  /**
   * @return The time encoded in the seconds and nanoseconds of the returned object.
   * @precondition {@code type().equals(Type.TIMESTAMP)}
   * @see #type
   */
  public com.google.protobuf.Timestamp asTimestamp() {
    // The object-typed accessors cast boxed without assertType. A type mismatch therefore surfaces
    // as ClassCastException rather than IllegalStateException. For values built unboxed, boxed is
    // the BOXED_UNUSED sentinel.
    return (com.google.protobuf.Timestamp) boxed;
  }

  /**
   * @precondition {@code type().equals(Type.ENTITY_REF)}
   * @see #type
   */
  public EntityRef asEntityRef() {
    return (EntityRef) boxed;
  }

  /**
   * @precondition {@code type().equals(Type.RESOURCE_REF)}
   * @see #type
   */
  public ResourceRef asResourceRef() {
    return (ResourceRef) boxed;
  }

  /**
   * @precondition {@code type().equals(Type.STRING)}
   */
  public String asString() {
    return (String) boxed;
  }

  /**
   * @precondition {@code type().equals(Type.BYTES)}
   * @see #type
   */
  public com.google.protobuf.ByteString asBytes() {
    return (ByteString) boxed;
  }

  /**
   * @return A {@code LatLng} representing a point.
   * @precondition {@code type().equals(Type.GEO_POINT)}
   * @see #type
   */
  public LatLng asGeoPoint() {
    return (LatLng) boxed;
  }

  /**
   * @return A {@code GeoRegion} representing a geographic region.
   * @precondition {@code type().equals(Type.GEO_REGION)}
   * @see #type
   */
  public GeoRegion asGeoRegion() {
    return (GeoRegion) boxed;
  }

  /**
   * @precondition {@code type().equals(Type.ARRAY)}
   * @see #type
   */
  @SuppressWarnings("unchecked")
  public ImmutableList<Value> asArray() {
    return (ImmutableList<Value>) boxed;
  }

  /**
   * @precondition {@code type().equals(Type.MAP)}
   * @see #type
   */
  @SuppressWarnings("unchecked")
  public ImmutableMap<String, Value> asMap() {
    return (ImmutableMap<String, Value>) boxed;
  }

  /**
   * @precondition {@code type().equals(Type.ENTITY)}
   */
  public Entity asEntity() {
    return (Entity) boxed;
  }

  /**
   * @return The legacy user in this object.
   * @precondition {@code type().equals(Type.LEGACY_USER)}
   * @see #type
   */
  public LegacyUser asLegacyUser() {
    return (LegacyUser) boxed;
  }

  /**
   * @return A timestamp in microseconds. The microseconds are not representable as valid {@code Timestamp}
   * @precondition {@code type().equals(Type.LEGACY_TIMESTAMP_MICROSECONDS)}
   * @see #type
   */
  public long asLegacyTimestampMicroseconds() {
    assertType(Type.LEGACY_TIMESTAMP_MICROSECONDS);
    return unboxed;
  }

  /**
   * @return Whether this value is a {@code NULL}-typed value.
   */
  public boolean isNull() {
    return type() == Type.NULL;
  }

  /**
   * @return Whether this value is a {@code DOUBLE}-typed value with {@code NaN} value.
   *
   * @see #isNull
   */
  public boolean isNaN() {
    // The type test comes first because asDouble throws IllegalStateException for any other type.
    return type() == Type.DOUBLE && Double.isNaN(asDouble());
  }

  /**
   * Decides the default indexing when a value is built without an explicit setting. Only strings
   * and byte strings depend on their contents.
   */
  private static DatastoreIndexing computeDatastoreIndexing(Type type, Meaning meaning, Object boxed) {
    switch (type) {
      case NULL:
      case BOOLEAN:
      case LONG:
      case DOUBLE:
      case TIMESTAMP:
      case ENTITY_REF:
      case GEO_POINT:
      case LEGACY_TIMESTAMP_MICROSECONDS:
      case LEGACY_USER:
      case ARRAY:
      case MAP:
      case ENTITY:
        return DatastoreIndexing.INCLUDE;

      case STRING: {
        // datastore property string values exceeding a limit are not indexed
        final String asString = (String) boxed;
        // TEXT strings are always excluded, whatever their length.
        if (meaning.equals(Meaning.TEXT)) {
          return DatastoreIndexing.EXCLUDE;
        } else {
          int maxUtf8Bytes;
          // ATOM_LINK strings are measured against their own limit; every other meaning uses the
          // general indexed-value limit.
          if (meaning.equals(Meaning.ATOM_LINK)) {
            maxUtf8Bytes =
                Config.DatastoreConfig.getDefaultInstance()
                    .getMaxAtomLinkBytes();
          } else {
            maxUtf8Bytes =
                Config.DatastoreConfig.getDefaultInstance()
                    .getMaxIndexedValueBytes();
          }
          // One UTF-16 unit encodes to between 1 and 3 UTF-8 bytes, and a surrogate pair is 2
          // units and 4 bytes. The length therefore bounds the encoded size from both sides, and
          // the exact size is measured only in between. With a limit of 1500, 400 chars are
          // included without encoding (1200 <= 1500), 1600 chars are excluded at once, and 800
          // chars need Utf8.encodedLength. That call throws IllegalArgumentException on an
          // unpaired surrogate, so such a string fails only in the middle range.
          final int numUtf16Chars = asString.length();
          return (numUtf16Chars <= maxUtf8Bytes
              && (3 * numUtf16Chars <= maxUtf8Bytes
                  || Utf8.encodedLength(asString) <= maxUtf8Bytes)
                  ? DatastoreIndexing.INCLUDE
                  : DatastoreIndexing.EXCLUDE);
        }
      }

      case BYTES:
        // datastore bytestring property values exceeding a limit are not indexed
        final ByteString asBytes = (ByteString) boxed;
        // Invalid entity protos and non-UTF-8 blobs with the TEXT meaning are always excluded. Any
        // other byte string is included only while its size in bytes is within the indexed-value
        // limit.
        return !(meaning.equals(Meaning.INVALID_ENTITY_PROTO_BYTES)
            || meaning.equals(Meaning.NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_TEXT))
            && asBytes.size()
            <= Config.DatastoreConfig.getDefaultInstance()
                .getMaxIndexedValueBytes()
                ? DatastoreIndexing.INCLUDE : DatastoreIndexing.EXCLUDE;

      // The values of these types are always included in the datastore index.
      case RESOURCE_REF:
      // These types carry no size check and are always included.
      case GEO_REGION:
        return DatastoreIndexing.INCLUDE;
      default:
        // This is unreachable for the current Type constants. A new constant needs a case above,
        // or every constructor call for it throws here.
        throw new IllegalArgumentException(
            "Unsupported value type " + type);
    }
  }

  public boolean isDatastoreIndexed() {
    switch (datastoreIndexing) {
      case INCLUDE:
        return true;
      case EXCLUDE:
        return false;
      default:
        // Reachable only if DatastoreIndexing gains a constant not handled above.
        throw new AssertionError();
    }
  }

  /**
   * Returns a new value with an updated meaning.
   *
   * @param meaning The new meaning this value, which is not {@code null}. Need not differ from the current meaning.
   * @return A new {@link Value} with the new meaning {@code meaning} or this {@link Value} if the {@link Meaning} did not need to be changed.
   *
   * @see #withMeaningIfValid(Value.Meaning)
   * @precondition {@code SUPPORTED_MEANING_TO_TYPE_MAP.get(meaning) == type || meaning == Meaning.NONE || meaning == Meaning.OMITTED_BY_MEGASTORE_INDEX}
   */
  public Value withMeaning(Meaning meaning) {
    return withMeaningAux(true, meaning);
  }

  /**
   * Returns a new value with an updated meaning, or {@code null} if the meaning and type are not compatible.
   *
   * @param meaning The new meaning this value, which is not {@code null}. Need not differ from the current meaning.
   * @return {@code null} if the meaning and type are not compatible or a {@link Value} with the new meaning.
   *
   * @see #withMeaning(Value.Meaning)
   */
  @Nullable
  public Value withMeaningIfValid(Meaning meaning) {
    return withMeaningAux(false, meaning);
  }

  /**
   * Computes the result of {@link #withMeaning(Value.Meaning)} or {@link #withMeaningIfValid(Value.Meaning)}.
   *
   * @param throwIfInvalidMeaning Whether this method should throw {@link java.lang.IllegalArgumentException} for an invalid {@link #meaning}.
   */
  @Nullable
  private Value withMeaningAux(boolean throwIfInvalidMeaning, Meaning meaning) {
    // Identity comparison is enough for enums. An unchanged meaning returns this instance with its
    // indexing untouched.
    if (meaning == this.meaning) {
      return this;
    } else if (meaning == Meaning.NONE || meaning == Meaning.OMITTED_BY_MEGASTORE_INDEX) {
      // these meanings are allowed for all types
    } else {
      // Meanings absent from SUPPORTED_MEANING_TO_TYPE_MAP, such as GD_WHEN or BLOB, get null here
      // and are therefore rejected for every type.
      Type requiredType = SUPPORTED_MEANING_TO_TYPE_MAP.get(meaning);
      if (requiredType != type()) {
        // The check passes only in the non-throwing mode, which then returns null. In throwing
        // mode it raises IllegalArgumentException naming the type and meaning.
        Preconditions.checkArgument(!throwIfInvalidMeaning,
            "Value type %s cannot have meaning %s.", type(), meaning);
        return null;
      }
    }
    // The five-argument constructor recomputes indexing, so a changed meaning resets any explicit
    // setting. An EXCLUDE map or entity becomes INCLUDE again, and a string given TEXT becomes
    // EXCLUDE. The unknown field set is carried over.
    return new Value(meaning, type, unboxed, boxed, unknownFieldSet);
  }

  /**
   * Returns a new value with an updated indication as whether it should be part of datastore indexing.
   *
   * @param datastoreIndexing The new setting. This setting need not differ from the current setting, which is not {@code null}.
   * @precondition {@code !(datastoreIndexing == DatastoreIndexing.EXCLUDE && type() == Type.ARRAY)}
   */
  public Value withDatastoreIndexing(DatastoreIndexing datastoreIndexing) {
    // Returns this when nothing changes. Asking for EXCLUDE on an array throws
    // IllegalArgumentException from the constructor.
    if (datastoreIndexing == this.datastoreIndexing) {
      return this;
    } else {
      return new Value(datastoreIndexing, meaning, type, unboxed, boxed, unknownFieldSet);
    }
  }

  /**
   * Returns a new value with an updated indication as whether it should be part of datastore indexing. The value of the new indication is
   * determined automatically from the type, the meaning and, for strings and byte strings, the size of the data.
   *
   * @see #withDatastoreIndexing(Value.DatastoreIndexing)
   */
  public Value withAutoDatastoreIndexing() {
    // An explicit setting is replaced by the computed one; an EXCLUDE map, for example, comes back
    // INCLUDE.
    return withDatastoreIndexing(computeDatastoreIndexing(type, meaning, boxed));
  }

  /**
   * Gets the sub-value of this value of the given {@link PropertyPath} path.
   *
   * @param propertyPath A path inside of this {@link Value}.
   *
   * @return The {@link Value} pointed to by {@code propertyPath} inside this {@link Value} or {@code null} if the path
   * cannot be followed or this value is not an array, map or entity.
   */
  @Nullable
  public Value get(PropertyPath propertyPath) {
    // A path is followed only into arrays, maps and entities; any other type returns null whatever
    // the path.
    switch (type()) {
      case ARRAY: {
        return propertyPath.getFrom(asArray());
      }
      case MAP: {
        return propertyPath.getFrom(asMap());
      }
      case ENTITY: {
        return propertyPath.getFrom(asEntity().propertyMap());
      }
      default: {
        return null;
      }
    }
  }

  /**
   * Checks whether the type of this {@link Value} matches the given {@code requiredType}, throwing an
   * {@link java.lang.IllegalStateException} otherwise.
   *
   * @param requiredType The type that is required to be the value's type
   *
   * @precondition {@code this.type().equals(requiredType)}
   */
  private void assertType(Type requiredType) {
    Preconditions.checkState(type == requiredType);
  }

  /**
   * Determines whether this value is equal to {@code value} with the understanding that its per-leaf datastore index behavior may be
   * different (i.e. its sub-values may not have the same datastore indexed setting as the target of the comparison).
   *
   * @param value The value with which to compare this value.
   * @return {@code true} when this {@link Value} is considered equal to {@code value} or {@code false} otherwise.
   */
  @Deprecated
  public boolean equalsIgnoringDatastoreIndexing(Value value) {
    // The indexing setting of this value itself is ignored too, not only that of its sub-values,
    // and unknown field sets are not compared. A null argument throws NullPointerException.
    if (this == value) {
      return true;
    }
    // Comparing unboxed first settles the unboxed types, whose boxed objects are the shared
    // sentinel.
    if (unboxed != value.unboxed || type != value.type || meaning != value.meaning) {
      return false;
    }
    switch (type) {
      case ARRAY: {
        if (asArray().size() != value.asArray().size()) {
          return false;
        }
        for (int i = 0; i < asArray().size(); ++i) {
          if (!asArray().get(i).equalsIgnoringDatastoreIndexing(value.asArray().get(i))) {
            return false;
          }
        }
        return true;
      }
      case MAP: {
        // Equal key sets guarantee that value.asMap().get(field) below is non-null.
        if (!asMap().keySet().equals(value.asMap().keySet())) {
          return false;
        }
        for (String field : asMap().keySet()) {
          if (!asMap().get(field).equalsIgnoringDatastoreIndexing(value.asMap().get(field))) {
            return false;
          }
        }
        return true;
      }
      case ENTITY: {
        return asEntity().equalsIgnoringDatastoreIndexing(value.asEntity());
      }
      default: {
        // For unboxed types both sides hold BOXED_UNUSED, so this is true once unboxed has matched
        // above.
        return boxed.equals(value.boxed);
      }
    }
  }

  /**
   * {@inheritDoc} This method compares the unboxed data, type, datastore indexing, meaning and boxed data. The unknown field set is not
   * compared.
   *
   * @param valueObject The object to compare with this object.
   */
  @Override
  public boolean equals(Object valueObject) {
    // Also false for null.
    if (!(valueObject instanceof Value)) {
      return false;
    }
    Value value = (Value) valueObject;
    // For unboxed types, unboxed carries the data and the boxed sentinel equals itself. Values
    // holding a boxed object store -1 in unboxed and are decided by boxed.equals. Leaving out
    // unknownFieldSet keeps this in step with hashCode.
    return unboxed == value.unboxed
        && type == value.type
        && datastoreIndexing == value.datastoreIndexing
        && meaning == value.meaning
        && boxed.equals(value.boxed);

  }

  /**
   * This hashes exactly the fields that equals compares and must stay in step with it. Enum hash
   * codes are identity-based, so the result differs between JVM runs and must not be persisted.
   */
  @Override
  public int hashCode() {
    // Similar to auto-generated code
    int result = 31 + datastoreIndexing.hashCode();
    result = 31 * result + meaning.hashCode();
    result = 31 * result + type.hashCode();
    result = 31 * result + Long.hashCode(unboxed);
    result = 31 * result + boxed.hashCode();
    return result;
  }

  @Override
  public String toString() {
    // INCLUDE indexing and meaning NONE are left out, so createLong(5) prints "{value: 5}".
    // createLong(5).withDatastoreIndexing(EXCLUDE) prints "{value: 5, indexing: EXCLUDE}".
    StringBuilder o = new StringBuilder();
    o.append("{value: ");
    switch (type) {
      case NULL:
        o.append("null");
        break;
      case BOOLEAN:
        o.append(asBoolean());
        break;
      case LONG:
        o.append(asLong());
        break;
      case DOUBLE:
        o.append(asDouble());
        break;
      case TIMESTAMP:
        o.append(asTimestamp());
        break;
      case ENTITY_REF:
        o.append(asEntityRef());
        break;
      case GEO_POINT:
        o.append(asGeoPoint());
        break;
      case LEGACY_TIMESTAMP_MICROSECONDS:
        o.append("{legacy timestamp microseconds: ").append(asLegacyTimestampMicroseconds())
            .append("}");
        break;
      case LEGACY_USER:
        o.append(asLegacyUser());
        break;
      case ARRAY:
        o.append(asArray());
        break;
      case MAP:
        o.append(asMap());
        break;
      case ENTITY:
        o.append(asEntity());
        break;
      case STRING:
        o.append(asString());
        break;
      case BYTES:
        o.append(asBytes());
        break;
      case RESOURCE_REF:
        o.append(asResourceRef());
        break;
      case GEO_REGION:
        o.append(asGeoRegion());
        break;
      default:
        // Every current Type has a case above; an unlisted one would print nothing after "value:
        // ".
        break;
    }
    if (datastoreIndexing != DatastoreIndexing.INCLUDE) {
      o.append(", indexing: ").append(datastoreIndexing);
    }
    if (meaning != Meaning.NONE) {
      o.append(", meaning: ").append(meaning);
    }
    o.append("}");
    return o.toString();
  }
}
