/*
 * Holds one Index: its definition, a numeric id, scatter and error flags, an optional update time
 * in microseconds, a workflow state and a storage version. Values come either straight from the
 * constructor or from the nested Builder, which gathers fields one at a time and checks them all
 * in autoBuild before creating the object; toBuilder starts a Builder from an existing Index so a
 * copy can be made with some fields changed. Only updateTimeMicros may be null; the constructor
 * and the builder both reject a null definition, workflowState or storageVersion.
 */
package com.google.cloud.datastore.core.rep;

import javax.annotation.Nullable;

abstract class $AutoValue_Index extends Index {

  private final IndexDef definition;

  private final long id;

  private final boolean isKindScatter;

  /**
   * Boxed and nullable, so absence is kept apart from zero; equals treats two nulls as equal and
   * hashCode hashes a null as 0.
   */
  private final @Nullable Long updateTimeMicros;

  private final WorkflowState workflowState;

  private final boolean error;

  private final StorageVersion storageVersion;

  $AutoValue_Index(
      IndexDef definition,
      long id,
      boolean isKindScatter,
      @Nullable Long updateTimeMicros,
      WorkflowState workflowState,
      boolean error,
      StorageVersion storageVersion) {
    if (definition == null) {
      throw new NullPointerException("Null definition");
    }
    this.definition = definition;
    this.id = id;
    this.isKindScatter = isKindScatter;
    this.updateTimeMicros = updateTimeMicros;
    if (workflowState == null) {
      throw new NullPointerException("Null workflowState");
    }
    this.workflowState = workflowState;
    this.error = error;
    if (storageVersion == null) {
      throw new NullPointerException("Null storageVersion");
    }
    this.storageVersion = storageVersion;
  }

  @Override
  public IndexDef definition() {
    return definition;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  @Deprecated
  public boolean isKindScatter() {
    return isKindScatter;
  }

  @Override
  public @Nullable Long updateTimeMicros() {
    return updateTimeMicros;
  }

  @Override
  public WorkflowState workflowState() {
    return workflowState;
  }

  @Override
  public boolean error() {
    return error;
  }

  @Override
  public StorageVersion storageVersion() {
    return storageVersion;
  }

  @Override
  public String toString() {
    return "Index{"
        + "definition=" + definition + ", "
        + "id=" + id + ", "
        + "isKindScatter=" + isKindScatter + ", "
        + "updateTimeMicros=" + updateTimeMicros + ", "
        + "workflowState=" + workflowState + ", "
        + "error=" + error + ", "
        + "storageVersion=" + storageVersion
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Index) {
      Index that = (Index) o;
      return this.definition.equals(that.definition())
          && this.id == that.id()
          && this.isKindScatter == that.isKindScatter()
          && ((this.updateTimeMicros == null) ? (that.updateTimeMicros() == null) : this.updateTimeMicros.equals(that.updateTimeMicros()))
          && this.workflowState.equals(that.workflowState())
          && this.error == that.error()
          && this.storageVersion.equals(that.storageVersion());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= definition.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit id into the int hash as Long.hashCode does: high half XOR low half, then
    // the compound assignment keeps the low 32 bits.
    h$ ^= (id >>> 32) ^ id;
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h$ ^= isKindScatter ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (updateTimeMicros == null) ? 0 : updateTimeMicros.hashCode();
    h$ *= 1000003;
    h$ ^= workflowState.hashCode();
    h$ *= 1000003;
    h$ ^= error ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= storageVersion.hashCode();
    return h$;
  }

  @Override
  protected Index.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Fields are boxed so that null means not yet set, which lets autoBuild tell an unset id or flag
   * apart from one set to 0 or false.
   */
  static class Builder extends Index.Builder {
    private IndexDef definition;
    private Long id;
    private Boolean isKindScatter;
    private Long updateTimeMicros;
    private WorkflowState workflowState;
    private Boolean error;
    private StorageVersion storageVersion;
    Builder() {
    }
    /**
     * For a source built by this class, every required property is set here, so autoBuild succeeds
     * without further setter calls.
     */
    private Builder(Index source) {
      this.definition = source.definition();
      this.id = source.id();
      this.isKindScatter = source.isKindScatter();
      this.updateTimeMicros = source.updateTimeMicros();
      this.workflowState = source.workflowState();
      this.error = source.error();
      this.storageVersion = source.storageVersion();
    }
    @Override
    public Index.Builder definition(IndexDef definition) {
      if (definition == null) {
        throw new NullPointerException("Null definition");
      }
      this.definition = definition;
      return this;
    }
    @Override
    public Index.Builder id(long id) {
      this.id = id;
      return this;
    }
    @Override
    public Index.Builder isKindScatter(boolean isKindScatter) {
      this.isKindScatter = isKindScatter;
      return this;
    }
    @Override
    public Index.Builder updateTimeMicros(@Nullable Long updateTimeMicros) {
      this.updateTimeMicros = updateTimeMicros;
      return this;
    }
    /**
     * Protected, like error, so outside this package only subclasses of the builder can set these
     * two; a null state is refused here just as in the constructor.
     */
    @Override
    protected Index.Builder workflowState(WorkflowState workflowState) {
      if (workflowState == null) {
        throw new NullPointerException("Null workflowState");
      }
      this.workflowState = workflowState;
      return this;
    }
    @Override
    protected Index.Builder error(boolean error) {
      this.error = error;
      return this;
    }
    @Override
    public Index.Builder storageVersion(StorageVersion storageVersion) {
      if (storageVersion == null) {
        throw new NullPointerException("Null storageVersion");
      }
      this.storageVersion = storageVersion;
      return this;
    }
    @Override
    Index autoBuild() {
      // Collects the name of every unset required property, each with a leading space, then throws
      // once; with only definition set the message reads "Missing required properties: id
      // isKindScatter workflowState error storageVersion". updateTimeMicros is optional and never
      // checked.
      String missing = "";
      if (this.definition == null) {
        missing += " definition";
      }
      if (this.id == null) {
        missing += " id";
      }
      if (this.isKindScatter == null) {
        missing += " isKindScatter";
      }
      if (this.workflowState == null) {
        missing += " workflowState";
      }
      if (this.error == null) {
        missing += " error";
      }
      if (this.storageVersion == null) {
        missing += " storageVersion";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The unboxing of id, isKindScatter and error here is reached only after the checks above
      // show all three are set.
      return new AutoValue_Index(
          this.definition,
          this.id,
          this.isKindScatter,
          this.updateTimeMicros,
          this.workflowState,
          this.error,
          this.storageVersion);
    }
  }

}
