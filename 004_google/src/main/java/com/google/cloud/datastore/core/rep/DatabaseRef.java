package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.cloud.datastore.core.names.ProjectIds;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.Immutable;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * An immutable reference to a logical datastore database. A reference is either for:
 *
 * <ul>
 *   <li>The non-metadata view, roughly equivalent to "appid" in app engine
 *   <li>A metadata-related view. These are for reading or changing internal metadata or properties
 *       of the datastore.
 * </ul>
 */
@Immutable
@AutoValue
public abstract class DatabaseRef implements ResourceRef {

  /** A directory within a database: either user data or metadata. */
  @Immutable
  @AutoValue
  public abstract static class Directory {
    /**
     * Metadata replicas for the database. There are three replicas containing metadata about the
     * database.
     */
    public static final ImmutableList<Directory> METADATA_REPLICAS =
        ImmutableList.of(replicated(0), replicated(1), replicated(2));

    /** Number of replicas containing metadata. */
    public static final int NUM_METADATA_REPLICAS = METADATA_REPLICAS.size();

    /** A client-accessible directory. */
    public static final Directory USER = new AutoValue_DatabaseRef_Directory(false, null);

    /** A metadata directory not bound to a specific replica. */
    public static final Directory ALL_REPLICAS = new AutoValue_DatabaseRef_Directory(true, null);

    /**
     * True for both the replicated directories and ALL_REPLICAS.
     */
    public abstract boolean isMetadata();

    /**
     * Null for USER and for ALL_REPLICAS. Set only by replicated().
     */
    @Nullable
    public abstract Integer replicaId();

    /** A Metadata-replicated directory for a given replica number. */
    public static Directory replicated(int replica) {
      // No range check here. createForApp is what limits the replica to below
      // NUM_METADATA_REPLICAS.
      return new AutoValue_DatabaseRef_Directory(true, replica);
    }
  }

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder directory(Directory directory);

    /**
     * Null means the partition is unknown, which is different from an empty partition.
     */
    public Builder partitionId(@Nullable String partitionId) {
      return autoPartitionId(partitionId);
    }

    protected abstract Builder autoPartitionId(@Nullable String partitionId);

    public abstract Builder rawProjectId(String rawProjectId);

    public abstract Builder databaseId(String rawDatabaseId);

    public abstract DatabaseRef build();
  }

  public static Builder builder() {
    return new $AutoValue_DatabaseRef.Builder();
  }

  public static final String DEFAULT_DATABASE = "";

  /** The empty database ref. Can be used as a sentinel. */
  public static final DatabaseRef EMPTY =
      builder()
          .partitionId("")
          .rawProjectId("")
          .databaseId(DEFAULT_DATABASE)
          .directory(Directory.USER)
          .build();

  /**
   * When all three are empty this returns the shared EMPTY instance. Otherwise the project ID must
   * be valid, even if the partition or database is empty.
   */
  public static DatabaseRef createForProject(String partitionId, String projectId,
      String databaseId) {
    if (partitionId.isEmpty() && projectId.isEmpty() && databaseId.isEmpty()) {
      return EMPTY;
    }

    Preconditions.checkArgument(ProjectIds.isValidProjectId(projectId), "Not a project id");
    return builder()
        .directory(Directory.USER)
        .partitionId(partitionId)
        .rawProjectId(projectId)
        .databaseId(databaseId)
        .build();
  }

  /**
   * Create a {@code DatabaseRef} for a not-necessarily-valid project Id, and the specified database
   * ID. In cases where the partition ID isn't needed, this makes it possible to construct database
   * references without having to guarantee the correctness of the project ID.
   */
  public static DatabaseRef createWithUnknownPartitionId(String projectId, String databaseId) {
    // The partition is left null, so partitionId() and appId() throw on the result. toString()
    // still works.
    if (projectId.isEmpty() && databaseId.isEmpty()) {
      return EMPTY;
    }

    return builder()
        .rawProjectId(projectId)
        .databaseId(databaseId)
        .directory(Directory.USER)
        .build();
  }

  /**
   * Create a {@code DatabaseRef} for a given app Id and the specified database ID.
   */
  public static DatabaseRef createForApp(String appId, String databaseId) {
    if (appId.isEmpty() && databaseId.isEmpty()) {
      return EMPTY;
    }

    ProjectIds.ParsedAppId parsedAppId = ProjectIds.parseAppId(appId);
    Directory directory;
    if (parsedAppId.metadata() == null) {
      directory = Directory.USER;
    } else {
      // With three replicas the parsed metadata number must be 0, 1 or 2.
      Preconditions.checkArgument(parsedAppId.metadata() < Directory.NUM_METADATA_REPLICAS);
      directory = Directory.replicated(parsedAppId.metadata());
    }
    return builder()
        .directory(directory)
        .partitionId(parsedAppId.partitionId())
        .rawProjectId(parsedAppId.projectId())
        .databaseId(databaseId)
        .build();
  }

  public static DatabaseRef createForDefaultDatabase(String appId) {
    return createForApp(appId, DEFAULT_DATABASE);
  }

  public abstract Directory directory();

  /**
   * Returns the app partition, or null if the partition is unknown.
   */
  @Nullable
  protected abstract String autoPartitionId();

  /**
   * Always returns a (non-null) raw project ID corresponding to the database. No application of
   * directory prefixes are applied to the project ID.
   */
  public abstract String rawProjectId();

  /**
   * Returns a database ID for this DatabaseRef.
   */
  public abstract String databaseId();

  /**
   * Returns {@code true} if this DatabaseRef is equal to {@code other}, ignoring the difference in
   * their directories.
   *
   * <p>A DatabaseRef for {@link Directory#ALL_REPLICAS} will match the equivalent ref for any
   * specific replica.
   */
  public boolean equalsIgnoringDirectory(DatabaseRef other) {
    // The directory is not compared, so a USER ref matches its metadata counterpart too. A null
    // partition equals only another null partition.
    return Objects.equals(autoPartitionId(), other.autoPartitionId())
        && rawProjectId().equals(other.rawProjectId())
        && databaseId().equals(other.databaseId());
  }

  /**
   * A project ID corresponding to the database. If {@link #directory()} is a metadata directory,
   * the metadata version of {@link #rawProjectId()} is returned (i.e. {@code
   * __metadata-<replica>_<rawProjectId>__}.)
   */
  public String projectId() {
    if (directory().isMetadata()) {
      // For example, replica 1 of project "p" gives "__metadata-1_p__".
      Preconditions.checkState(
          directory().replicaId() != null, "Metadata directory is not bound to a replica");
      return "__metadata-" + directory().replicaId() + "_" + rawProjectId() + "__";
    } else {
      return rawProjectId();
    }
  }

  /**
   * Returns the legacy app ID for this reference.
   */
  @Memoized
  public String appId() {
    // Throws if the partition is unknown, because partitionId() does.
    return ProjectIds.projectIdToApp(partitionId(), projectId());
  }

  /**
   * Returns the partition ID; throws if the partition is unknown.
   */
  public String partitionId() {
    if (autoPartitionId() == null) {
      // This is an Error, not an exception, so catch (Exception) blocks do not catch it.
      throw new Error("Unknown partitionId.");
    }
    return autoPartitionId();
  }

  /** True if this reference is the EMPTY reference. */
  public boolean isEmpty() {
    // Equality covers the directory and the partition. A ref with an unknown partition and empty
    // IDs is therefore not EMPTY.
    return this.equals(EMPTY);
  }

  @Override
  public final String toString() {
    // Unlike appId(), this tolerates an unknown partition so that logging never throws.
    String partitionId = (autoPartitionId() == null) ? "<unknown!>" : autoPartitionId();
    String appId = ProjectIds.projectIdToApp(partitionId, projectId());
    if (databaseId().isEmpty()) {
      return appId;
    } else {
      // For example, app "a" with database "d" gives "a#d". The default database shows as the bare
      // app ID.
      return appId + "#" + databaseId();
    }
  }

  /**
   * Returns a builder, initialized with this {@code DatabaseRef} for partial modification.
   */
  public abstract Builder toBuilder();

  /** Returns a copy of this reference with the given directory. */
  public DatabaseRef withDirectory(Directory directory) {
    return toBuilder().directory(directory).build();
  }

  /** If this is a metadata ref, return version with Directory.USER. */
  public DatabaseRef withUserDirectory() {
    if (directory().isMetadata()) {
      return withDirectory(Directory.USER);
    } else {
      return this;
    }
  }

  /** Returns a copy of this reference with no app partition. */
  public DatabaseRef withoutAppPartition() {
    if (autoPartitionId() == null) {
      return this;
    }
    // This sets the partition to unknown (null), not to an empty string. partitionId() then throws
    // on the result.
    return toBuilder().partitionId(null).build();
  }

  /**
   * Checks whether the ref has a known, non-empty app partition.
   */
  public boolean hasAppPartition() {
    // An empty-string partition counts as having no partition here.
    return autoPartitionId() != null && !autoPartitionId().isEmpty();
  }

  /** Creates a key with no path for the given namespace. */
  public OnestoreEntity.Reference toPathlessKey(String namespace) {
    // appId() throws first if the partition is unknown.
    Preconditions.checkArgument(!appId().isEmpty(), "Application name must be supplied");
    OnestoreEntity.Reference k = new OnestoreEntity.Reference();
    k.setApp(appId());
    // The default database, which is an empty string, is left unset on the key.
    if (!databaseId().isEmpty()) {
      k.setDatabaseId(databaseId());
    }
    if (namespace != null && !namespace.isEmpty()) {
      k.setNameSpace(namespace);
    }
    return k;
  }
}
