/*
 * Holds the inputs for evaluating a list request against rules: a request context, the path being
 * listed, an entity converter, a field-access tracking flag, two optional resources and five
 * loader functions from entity references to rule values. Callers fill a Builder one property at a
 * time and call build(), which refuses to create an instance until every required property is set.
 * The resulting object stores each value in a final field and hands it back through accessors.
 * Equality and hashing use all eleven properties, so two contexts built from the same values match
 * each other.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.base.Function;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;

/**
 * Value class for the list context; the only way to get an instance is Builder.build(), since the
 * constructor is private.
 */
final class AutoValue_RulesContexts_ListContext extends RulesContexts.ListContext {

  private final RulesRequestContext rulesRequestContext;
  private final EntityRef pathRef;
  private final EntityToExpressionValueConverter entityToExpressionValueConverter;
  /**
   * Primitive here, unlike the boxed Builder field, because build() has already rejected an unset
   * flag before the constructor runs.
   */
  private final boolean trackFieldAccesses;
  /**
   * The only two properties allowed to be null; every method below treats null as a legal value
   * for them.
   */
  private final OnestoreEntity.EntityProto requestResource;
  private final ExpressionMapValue resourceResource;
  /**
   * The five loaders share one type, so a swapped pair would still compile; their order must match
   * the Builder and constructor lists.
   */
  private final Function<EntityRef, ExpressionValue> valueFunctionLoader;
  private final Function<EntityRef, ExpressionValue> getFunctionLoader;
  private final Function<EntityRef, ExpressionValue> getAfterFunctionLoader;
  private final Function<EntityRef, ExpressionValue> existsFunctionLoader;
  private final Function<EntityRef, ExpressionValue> existsAfterFunctionLoader;

  /**
   * Performs no null checks of its own and relies on the Builder having rejected nulls for all
   * required properties.
   */
  private AutoValue_RulesContexts_ListContext(
      RulesRequestContext rulesRequestContext,
      EntityRef pathRef,
      EntityToExpressionValueConverter entityToExpressionValueConverter,
      boolean trackFieldAccesses,
      @Nullable OnestoreEntity.EntityProto requestResource,
      @Nullable ExpressionMapValue resourceResource,
      Function<EntityRef, ExpressionValue> valueFunctionLoader,
      Function<EntityRef, ExpressionValue> getFunctionLoader,
      Function<EntityRef, ExpressionValue> getAfterFunctionLoader,
      Function<EntityRef, ExpressionValue> existsFunctionLoader,
      Function<EntityRef, ExpressionValue> existsAfterFunctionLoader) {
    this.rulesRequestContext = rulesRequestContext;
    this.pathRef = pathRef;
    this.entityToExpressionValueConverter = entityToExpressionValueConverter;
    this.trackFieldAccesses = trackFieldAccesses;
    this.requestResource = requestResource;
    this.resourceResource = resourceResource;
    this.valueFunctionLoader = valueFunctionLoader;
    this.getFunctionLoader = getFunctionLoader;
    this.getAfterFunctionLoader = getAfterFunctionLoader;
    this.existsFunctionLoader = existsFunctionLoader;
    this.existsAfterFunctionLoader = existsAfterFunctionLoader;
  }

  /**
   * Each accessor returns the stored reference itself, with no copying, so a mutable argument
   * given to the Builder stays shared with this object.
   */
  @Override
  RulesRequestContext rulesRequestContext() {
    return rulesRequestContext;
  }

  @Override
  EntityRef pathRef() {
    return pathRef;
  }

  @Override
  EntityToExpressionValueConverter entityToExpressionValueConverter() {
    return entityToExpressionValueConverter;
  }

  @Override
  boolean trackFieldAccesses() {
    return trackFieldAccesses;
  }

  @Nullable
  @Override
  OnestoreEntity.EntityProto requestResource() {
    return requestResource;
  }

  @Nullable
  @Override
  ExpressionMapValue resourceResource() {
    return resourceResource;
  }

  @Override
  Function<EntityRef, ExpressionValue> valueFunctionLoader() {
    return valueFunctionLoader;
  }

  @Override
  Function<EntityRef, ExpressionValue> getFunctionLoader() {
    return getFunctionLoader;
  }

  @Override
  Function<EntityRef, ExpressionValue> getAfterFunctionLoader() {
    return getAfterFunctionLoader;
  }

  @Override
  Function<EntityRef, ExpressionValue> existsFunctionLoader() {
    return existsFunctionLoader;
  }

  @Override
  Function<EntityRef, ExpressionValue> existsAfterFunctionLoader() {
    return existsAfterFunctionLoader;
  }

  /**
   * String concatenation prints the two nullable resources as "null" when unset, so this never
   * throws for them.
   */
  @Override
  public String toString() {
    return "ListContext{"
        + "rulesRequestContext=" + rulesRequestContext + ", "
        + "pathRef=" + pathRef + ", "
        + "entityToExpressionValueConverter=" + entityToExpressionValueConverter + ", "
        + "trackFieldAccesses=" + trackFieldAccesses + ", "
        + "requestResource=" + requestResource + ", "
        + "resourceResource=" + resourceResource + ", "
        + "valueFunctionLoader=" + valueFunctionLoader + ", "
        + "getFunctionLoader=" + getFunctionLoader + ", "
        + "getAfterFunctionLoader=" + getAfterFunctionLoader + ", "
        + "existsFunctionLoader=" + existsFunctionLoader + ", "
        + "existsAfterFunctionLoader=" + existsAfterFunctionLoader
        + "}";
  }

  /**
   * Accepts any ListContext, not only this class, and reads the other side through its accessors,
   * so a different implementation with equal values also compares equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RulesContexts.ListContext) {
      RulesContexts.ListContext that = (RulesContexts.ListContext) o;
      return (this.rulesRequestContext.equals(that.rulesRequestContext()))
           && (this.pathRef.equals(that.pathRef()))
           && (this.entityToExpressionValueConverter.equals(that.entityToExpressionValueConverter()))
           && (this.trackFieldAccesses == that.trackFieldAccesses())
           && ((this.requestResource == null) ? (that.requestResource() == null) : this.requestResource.equals(that.requestResource()))
           && ((this.resourceResource == null) ? (that.resourceResource() == null) : this.resourceResource.equals(that.resourceResource()))
           && (this.valueFunctionLoader.equals(that.valueFunctionLoader()))
           && (this.getFunctionLoader.equals(that.getFunctionLoader()))
           && (this.getAfterFunctionLoader.equals(that.getAfterFunctionLoader()))
           && (this.existsFunctionLoader.equals(that.existsFunctionLoader()))
           && (this.existsAfterFunctionLoader.equals(that.existsAfterFunctionLoader()));
    }
    return false;
  }

  /**
   * Must stay consistent with equals: it folds the same eleven fields in the same order, so equal
   * objects produce equal hashes.
   */
  @Override
  public int hashCode() {
    // Starts at 1 and, for each field, multiplies by 1000003 and then XORs in the field's hash;
    // int overflow simply wraps. For example, the first step gives 1 * 1000003 = 1000003, XORed
    // with the request context's hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= rulesRequestContext.hashCode();
    h$ *= 1000003;
    h$ ^= pathRef.hashCode();
    h$ *= 1000003;
    h$ ^= entityToExpressionValueConverter.hashCode();
    h$ *= 1000003;
    // Uses 1231 for true and 1237 for false, the same values as Boolean.hashCode.
    h$ ^= trackFieldAccesses ? 1231 : 1237;
    h$ *= 1000003;
    // A null resource contributes 0, so an unset resource still changes the hash through the
    // surrounding multiplications.
    h$ ^= (requestResource == null) ? 0 : requestResource.hashCode();
    h$ *= 1000003;
    h$ ^= (resourceResource == null) ? 0 : resourceResource.hashCode();
    h$ *= 1000003;
    h$ ^= valueFunctionLoader.hashCode();
    h$ *= 1000003;
    h$ ^= getFunctionLoader.hashCode();
    h$ *= 1000003;
    h$ ^= getAfterFunctionLoader.hashCode();
    h$ *= 1000003;
    h$ ^= existsFunctionLoader.hashCode();
    h$ *= 1000003;
    h$ ^= existsAfterFunctionLoader.hashCode();
    return h$;
  }

  /**
   * Mutable accumulator for the properties; every field stays null until its setter is called, and
   * build() reads these nulls as missing.
   */
  static final class Builder extends RulesContexts.ListContext.Builder {
    private RulesRequestContext rulesRequestContext;
    private EntityRef pathRef;
    private EntityToExpressionValueConverter entityToExpressionValueConverter;
    /**
     * Boxed so that null can mean the flag was never set; a primitive would default to false and
     * hide a forgotten call.
     */
    private Boolean trackFieldAccesses;
    private OnestoreEntity.EntityProto requestResource;
    private ExpressionMapValue resourceResource;
    private Function<EntityRef, ExpressionValue> valueFunctionLoader;
    private Function<EntityRef, ExpressionValue> getFunctionLoader;
    private Function<EntityRef, ExpressionValue> getAfterFunctionLoader;
    private Function<EntityRef, ExpressionValue> existsFunctionLoader;
    private Function<EntityRef, ExpressionValue> existsAfterFunctionLoader;
    Builder() {
    }
    /**
     * Required-property setters throw NullPointerException at once on null, naming the property,
     * rather than waiting for build().
     */
    @Override
    RulesContexts.ListContext.Builder rulesRequestContext(RulesRequestContext rulesRequestContext) {
      if (rulesRequestContext == null) {
        throw new NullPointerException("Null rulesRequestContext");
      }
      this.rulesRequestContext = rulesRequestContext;
      return this;
    }
    @Override
    RulesContexts.ListContext.Builder pathRef(EntityRef pathRef) {
      if (pathRef == null) {
        throw new NullPointerException("Null pathRef");
      }
      this.pathRef = pathRef;
      return this;
    }
    @Override
    RulesContexts.ListContext.Builder entityToExpressionValueConverter(EntityToExpressionValueConverter entityToExpressionValueConverter) {
      if (entityToExpressionValueConverter == null) {
        throw new NullPointerException("Null entityToExpressionValueConverter");
      }
      this.entityToExpressionValueConverter = entityToExpressionValueConverter;
      return this;
    }
    /**
     * Autoboxes the argument, so after any call here the field is non-null and build() no longer
     * lists it as missing.
     */
    @Override
    RulesContexts.ListContext.Builder trackFieldAccesses(boolean trackFieldAccesses) {
      this.trackFieldAccesses = trackFieldAccesses;
      return this;
    }
    /**
     * The two resource setters accept null and are never checked by build(), so leaving them unset
     * yields a context with null resources.
     */
    @Override
    RulesContexts.ListContext.Builder requestResource(@Nullable OnestoreEntity.EntityProto requestResource) {
      this.requestResource = requestResource;
      return this;
    }
    @Override
    RulesContexts.ListContext.Builder resourceResource(@Nullable ExpressionMapValue resourceResource) {
      this.resourceResource = resourceResource;
      return this;
    }
    @Override
    RulesContexts.ListContext.Builder valueFunctionLoader(Function<EntityRef, ExpressionValue> valueFunctionLoader) {
      if (valueFunctionLoader == null) {
        throw new NullPointerException("Null valueFunctionLoader");
      }
      this.valueFunctionLoader = valueFunctionLoader;
      return this;
    }
    @Override
    RulesContexts.ListContext.Builder getFunctionLoader(Function<EntityRef, ExpressionValue> getFunctionLoader) {
      if (getFunctionLoader == null) {
        throw new NullPointerException("Null getFunctionLoader");
      }
      this.getFunctionLoader = getFunctionLoader;
      return this;
    }
    @Override
    RulesContexts.ListContext.Builder getAfterFunctionLoader(Function<EntityRef, ExpressionValue> getAfterFunctionLoader) {
      if (getAfterFunctionLoader == null) {
        throw new NullPointerException("Null getAfterFunctionLoader");
      }
      this.getAfterFunctionLoader = getAfterFunctionLoader;
      return this;
    }
    @Override
    RulesContexts.ListContext.Builder existsFunctionLoader(Function<EntityRef, ExpressionValue> existsFunctionLoader) {
      if (existsFunctionLoader == null) {
        throw new NullPointerException("Null existsFunctionLoader");
      }
      this.existsFunctionLoader = existsFunctionLoader;
      return this;
    }
    @Override
    RulesContexts.ListContext.Builder existsAfterFunctionLoader(Function<EntityRef, ExpressionValue> existsAfterFunctionLoader) {
      if (existsAfterFunctionLoader == null) {
        throw new NullPointerException("Null existsAfterFunctionLoader");
      }
      this.existsAfterFunctionLoader = existsAfterFunctionLoader;
      return this;
    }
    /**
     * Calling build() does not reset the Builder, so a second call returns an equal instance that
     * shares the same references.
     */
    @Override
    public RulesContexts.ListContext build() {
      // Collects the name of every unset required property before failing, so a single exception
      // reports all omissions at once.
      String missing = "";
      if (this.rulesRequestContext == null) {
        missing += " rulesRequestContext";
      }
      if (this.pathRef == null) {
        missing += " pathRef";
      }
      if (this.entityToExpressionValueConverter == null) {
        missing += " entityToExpressionValueConverter";
      }
      // This check relies on the boxed Boolean field; it fires only if trackFieldAccesses(boolean)
      // was never called.
      if (this.trackFieldAccesses == null) {
        missing += " trackFieldAccesses";
      }
      if (this.valueFunctionLoader == null) {
        missing += " valueFunctionLoader";
      }
      if (this.getFunctionLoader == null) {
        missing += " getFunctionLoader";
      }
      if (this.getAfterFunctionLoader == null) {
        missing += " getAfterFunctionLoader";
      }
      if (this.existsFunctionLoader == null) {
        missing += " existsFunctionLoader";
      }
      if (this.existsAfterFunctionLoader == null) {
        missing += " existsAfterFunctionLoader";
      }
      // Each name was appended with a leading space, so leaving pathRef and getFunctionLoader
      // unset gives "Missing required properties: pathRef getFunctionLoader".
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing trackFieldAccesses here cannot fail, because the checks above already threw if it
      // was null.
      return new AutoValue_RulesContexts_ListContext(
          this.rulesRequestContext,
          this.pathRef,
          this.entityToExpressionValueConverter,
          this.trackFieldAccesses,
          this.requestResource,
          this.resourceResource,
          this.valueFunctionLoader,
          this.getFunctionLoader,
          this.getAfterFunctionLoader,
          this.existsFunctionLoader,
          this.existsAfterFunctionLoader);
    }
  }

}
