/*
 * Holds the eleven inputs of an update rules context as one immutable value, built through the
 * nested Builder. The Builder collects properties in any order, rejects null for required ones as
 * they are set, and build() reports every unset required property at once before calling the
 * private constructor. Only requestResource and resourceResource may be null. equals and hashCode
 * cover all eleven fields, and equals reads the other side through its accessors, so any
 * RulesContexts.UpdateContext with the same values compares equal. toString lists every field in
 * declaration order.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.base.Function;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;

/**
 * Final, and its constructor is private, so Builder.build() is the only way to create an instance.
 */
final class AutoValue_RulesContexts_UpdateContext extends RulesContexts.UpdateContext {

  private final RulesRequestContext rulesRequestContext;

  private final EntityRef pathRef;

  private final EntityToExpressionValueConverter entityToExpressionValueConverter;

  /**
   * Stored as a primitive here, while the Builder keeps a Boolean so that an unset value can be
   * detected.
   */
  private final boolean trackFieldAccesses;

  /**
   * The only field, with resourceResource, that may be null: equals treats two nulls as equal and
   * hashCode mixes in 0 for null.
   */
  @Nullable
  private final OnestoreEntity.EntityProto requestResource;

  @Nullable
  private final ExpressionMapValue resourceResource;

  /**
   * This and the four loader fields below are required, so after build() none of the five is null.
   */
  private final Function<EntityRef, ExpressionValue> valueFunctionLoader;

  private final Function<EntityRef, ExpressionValue> getFunctionLoader;

  private final Function<EntityRef, ExpressionValue> getAfterFunctionLoader;

  private final Function<EntityRef, ExpressionValue> existsFunctionLoader;

  private final Function<EntityRef, ExpressionValue> existsAfterFunctionLoader;

  /**
   * Performs no null checks of its own and relies on the Builder having rejected null for every
   * required property.
   */
  private AutoValue_RulesContexts_UpdateContext(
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
    // The Boolean from the Builder is unboxed at the call in build(), which checks it for null
    // first, so the unboxing cannot throw.
    this.trackFieldAccesses = trackFieldAccesses;
    this.requestResource = requestResource;
    this.resourceResource = resourceResource;
    this.valueFunctionLoader = valueFunctionLoader;
    this.getFunctionLoader = getFunctionLoader;
    this.getAfterFunctionLoader = getAfterFunctionLoader;
    this.existsFunctionLoader = existsFunctionLoader;
    this.existsAfterFunctionLoader = existsAfterFunctionLoader;
  }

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
   * Nullable fields that are unset print as the text "null".
   */
  @Override
  public String toString() {
    return "UpdateContext{"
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

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any subclass of the abstract type, not only this class, and reads its values through
    // the accessors.
    if (o instanceof RulesContexts.UpdateContext) {
      RulesContexts.UpdateContext that = (RulesContexts.UpdateContext) o;
      // Required fields are called directly without null guards, because construction keeps them
      // non-null.
      return this.rulesRequestContext.equals(that.rulesRequestContext())
          && this.pathRef.equals(that.pathRef())
          && this.entityToExpressionValueConverter.equals(that.entityToExpressionValueConverter())
          && this.trackFieldAccesses == that.trackFieldAccesses()
          && (this.requestResource == null ? that.requestResource() == null : this.requestResource.equals(that.requestResource()))
          && (this.resourceResource == null ? that.resourceResource() == null : this.resourceResource.equals(that.resourceResource()))
          && this.valueFunctionLoader.equals(that.valueFunctionLoader())
          && this.getFunctionLoader.equals(that.getFunctionLoader())
          && this.getAfterFunctionLoader.equals(that.getAfterFunctionLoader())
          && this.existsFunctionLoader.equals(that.existsFunctionLoader())
          && this.existsAfterFunctionLoader.equals(that.existsAfterFunctionLoader());
    }
    return false;
  }

  /**
   * Must use the same fields as equals so that equal objects get equal hashes. For each field the
   * running value is multiplied by 1000003 and then XORed with the field's hash. The first step
   * turns 1 into 1000003 before the first XOR, and later multiplications overflow and wrap
   * silently, which is harmless for hashing.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= rulesRequestContext.hashCode();
    h$ *= 1000003;
    h$ ^= pathRef.hashCode();
    h$ *= 1000003;
    h$ ^= entityToExpressionValueConverter.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values that Boolean.hashCode returns for true and false.
    h$ ^= trackFieldAccesses ? 1231 : 1237;
    h$ *= 1000003;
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
   * A mutable builder in which each setter returns this so calls can be chained. The same builder
   * can call build() again, giving a new instance with the same references.
   */
  static final class Builder extends RulesContexts.UpdateContext.Builder {
    private RulesRequestContext rulesRequestContext;
    private EntityRef pathRef;
    private EntityToExpressionValueConverter entityToExpressionValueConverter;
    /**
     * A boxed Boolean so that null can mean "not set" and build() can name the property as
     * missing.
     */
    private Boolean trackFieldAccesses;
    /**
     * The two nullable properties are never checked in build(), so leaving them unset yields null
     * in the built object.
     */
    @Nullable
    private OnestoreEntity.EntityProto requestResource;
    @Nullable
    private ExpressionMapValue resourceResource;
    private Function<EntityRef, ExpressionValue> valueFunctionLoader;
    private Function<EntityRef, ExpressionValue> getFunctionLoader;
    private Function<EntityRef, ExpressionValue> getAfterFunctionLoader;
    private Function<EntityRef, ExpressionValue> existsFunctionLoader;
    private Function<EntityRef, ExpressionValue> existsAfterFunctionLoader;
    Builder() {
    }
    @Override
    RulesContexts.UpdateContext.Builder rulesRequestContext(RulesRequestContext rulesRequestContext) {
      // Null is rejected here at set time, and the message names the property; the primitive
      // setter and the two nullable setters have no such check.
      if (rulesRequestContext == null) {
        throw new NullPointerException("Null rulesRequestContext");
      }
      this.rulesRequestContext = rulesRequestContext;
      return this;
    }
    @Override
    RulesContexts.UpdateContext.Builder pathRef(EntityRef pathRef) {
      if (pathRef == null) {
        throw new NullPointerException("Null pathRef");
      }
      this.pathRef = pathRef;
      return this;
    }
    @Override
    RulesContexts.UpdateContext.Builder entityToExpressionValueConverter(EntityToExpressionValueConverter entityToExpressionValueConverter) {
      if (entityToExpressionValueConverter == null) {
        throw new NullPointerException("Null entityToExpressionValueConverter");
      }
      this.entityToExpressionValueConverter = entityToExpressionValueConverter;
      return this;
    }
    @Override
    RulesContexts.UpdateContext.Builder trackFieldAccesses(boolean trackFieldAccesses) {
      // Autoboxed into the Boolean field, so once this is called the property counts as set.
      this.trackFieldAccesses = trackFieldAccesses;
      return this;
    }
    @Override
    RulesContexts.UpdateContext.Builder requestResource(@Nullable OnestoreEntity.EntityProto requestResource) {
      this.requestResource = requestResource;
      return this;
    }
    @Override
    RulesContexts.UpdateContext.Builder resourceResource(@Nullable ExpressionMapValue resourceResource) {
      this.resourceResource = resourceResource;
      return this;
    }
    @Override
    RulesContexts.UpdateContext.Builder valueFunctionLoader(Function<EntityRef, ExpressionValue> valueFunctionLoader) {
      if (valueFunctionLoader == null) {
        throw new NullPointerException("Null valueFunctionLoader");
      }
      this.valueFunctionLoader = valueFunctionLoader;
      return this;
    }
    @Override
    RulesContexts.UpdateContext.Builder getFunctionLoader(Function<EntityRef, ExpressionValue> getFunctionLoader) {
      if (getFunctionLoader == null) {
        throw new NullPointerException("Null getFunctionLoader");
      }
      this.getFunctionLoader = getFunctionLoader;
      return this;
    }
    @Override
    RulesContexts.UpdateContext.Builder getAfterFunctionLoader(Function<EntityRef, ExpressionValue> getAfterFunctionLoader) {
      if (getAfterFunctionLoader == null) {
        throw new NullPointerException("Null getAfterFunctionLoader");
      }
      this.getAfterFunctionLoader = getAfterFunctionLoader;
      return this;
    }
    @Override
    RulesContexts.UpdateContext.Builder existsFunctionLoader(Function<EntityRef, ExpressionValue> existsFunctionLoader) {
      if (existsFunctionLoader == null) {
        throw new NullPointerException("Null existsFunctionLoader");
      }
      this.existsFunctionLoader = existsFunctionLoader;
      return this;
    }
    @Override
    RulesContexts.UpdateContext.Builder existsAfterFunctionLoader(Function<EntityRef, ExpressionValue> existsAfterFunctionLoader) {
      if (existsAfterFunctionLoader == null) {
        throw new NullPointerException("Null existsAfterFunctionLoader");
      }
      this.existsAfterFunctionLoader = existsAfterFunctionLoader;
      return this;
    }
    @Override
    public RulesContexts.UpdateContext build() {
      // Collects the name of each unset required property, each with a leading space. For example,
      // with pathRef and getFunctionLoader unset the exception message becomes "Missing required
      // properties: pathRef getFunctionLoader".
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
      // Throws only after every check has run, so a single failure lists all missing properties
      // rather than just the first.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RulesContexts_UpdateContext(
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
