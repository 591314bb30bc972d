package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Collection;

import javax.annotation.Nullable;

/**
 * An IndexPrefix defines a prefix of entries in a secondary index, optionally restricted to an
 * ancestor.
 */
@AutoValue
public abstract class IndexPrefix {

  public static IndexPrefix create(
      Index index,
      @Nullable EntityRef ancestor,
      @Nullable UnifiedIndexValue ancestorIndexValue,
      Collection<UnifiedIndexValue> values) {
    // An ancestor filter is allowed only when the index definition has a parent or ancestor.
    Preconditions.checkArgument(index.definition().hasParentOrAncestor() || ancestor == null);
    // The ancestor and its index value must be given together or both left null.
    Preconditions.checkArgument((ancestor == null) == (ancestorIndexValue == null));
    // Copying keeps later changes to the caller's collection out of the prefix; a null element is
    // rejected.
    return new AutoValue_IndexPrefix(
        index, ancestor, ancestorIndexValue, ImmutableList.copyOf(values));
  }

  /** The {@link Index} that this prefix locates entries in. */
  public abstract Index index();

  /** If this value is set, this index prefix explicitly filters on __ANCESTOR__. */
  @Nullable
  public abstract EntityRef ancestor();

  /** The index value of the ancestor; set exactly when {@link #ancestor()} is set. */
  @Nullable
  public abstract UnifiedIndexValue ancestorIndexValue();

  /** The values that the prefix is defined with. */
  public abstract ImmutableList<UnifiedIndexValue> values();
}
