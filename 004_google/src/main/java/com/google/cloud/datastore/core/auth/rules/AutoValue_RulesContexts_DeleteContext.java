/*
 * Holds, in final fields, everything a rules evaluation needs for a delete: the request context,
 * the path reference, an entity converter, a field-access flag, two optional resources and five
 * loader functions keyed by EntityRef. Instances come only from the nested Builder, through the
 * private constructor. Its setters reject null for required properties as soon as they are set,
 * and build() reports every required property still unset in one IllegalStateException. Accessors
 * return the stored references as they are, and equals and hashCode cover all eleven properties,
 * treating the two nullable ones as matching when both are null.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.base.Function;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;

final class AutoValue_RulesContexts_DeleteContext extends RulesContexts.DeleteContext {
  private final RulesRequestContext rulesRequestContext;
  private final EntityRef pathRef;
  private final EntityToExpressionValueConverter entityToExpressionValueConverter;
  /**
   * Stored as a primitive here, while the Builder keeps a boxed Boolean so that "never set" can be
   * told apart from false.
   */
  private final boolean trackFieldAccesses;
  /**
   * One of only two properties allowed to be null; every other reference field is non-null, as the
   * Builder enforces.
   */
  private final OnestoreEntity.EntityProto requestResource;
  private final ExpressionMapValue resourceResource;
  /**
   * The five loader functions below are all required and are only stored and returned here;
   * nothing in this class ever applies them.
   */
  private final Function<EntityRef, ExpressionValue> valueFunctionLoader;
  private final Function<EntityRef, ExpressionValue> getFunctionLoader;
  private final Function<EntityRef, ExpressionValue> getAfterFunctionLoader;
  private final Function<EntityRef, ExpressionValue> existsFunctionLoader;
  private final Function<EntityRef, ExpressionValue> existsAfterFunctionLoader;

  /**
   * Does no null checks of its own: callers must go through Builder.build(), which has already
   * rejected any missing required value.
   */
  private AutoValue_RulesContexts_DeleteContext(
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

  /**
   * May return null, because the Builder never requires this property.
   */
  @Nullable
  @Override
  OnestoreEntity.EntityProto requestResource() {
    return requestResource;
  }

  /**
   * May return null for the same reason as requestResource().
   */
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
   * Lists every property, including the converter and loader functions, so the text depends on
   * their own toString output; a nullable property that is unset prints as "null".
   */
  @Override
  public String toString() {
    return "DeleteContext{"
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
   * Accepts any DeleteContext implementation, not only this class, and reads the other side
   * through its accessors rather than its fields.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RulesContexts.DeleteContext) {
      RulesContexts.DeleteContext that = (RulesContexts.DeleteContext) o;
      // Non-nullable fields are compared by calling equals directly, which relies on the Builder
      // having refused nulls for them.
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
   * Keeps the equals/hashCode contract by mixing in exactly the properties equals compares, in the
   * same order.
   */
  @Override
  public int hashCode() {
    // Starts at 1. For each property the running value is multiplied by 1000003 and then XORed
    // with that property's hash, so order matters. After the first step it is 1000003 XOR
    // rulesRequestContext.hashCode(), and int overflow in later multiplications simply wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= rulesRequestContext.hashCode();
    h$ *= 1000003;
    h$ ^= pathRef.hashCode();
    h$ *= 1000003;
    h$ ^= entityToExpressionValueConverter.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h$ ^= trackFieldAccesses ? 1231 : 1237;
    h$ *= 1000003;
    // A null resource adds 0, which matches equals treating two nulls as equal.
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
   * Mutable and not synchronized. All fields start as null, and build() can be called again after
   * more setters, each call creating a new instance from the current values.
   */
  static final class Builder extends RulesContexts.DeleteContext.Builder {
    private RulesRequestContext rulesRequestContext;
    private EntityRef pathRef;
    private EntityToExpressionValueConverter entityToExpressionValueConverter;
    /**
     * Boxed so that build() can tell whether the flag was ever set.
     */
    private Boolean trackFieldAccesses;
    private OnestoreEntity.EntityProto requestResource;
    private ExpressionMapValue resourceResource;
    private Function<EntityRef, ExpressionValue> valueFunctionLoader;
    private Function<EntityRef, ExpressionValue> getFunctionLoader;
    private Function<EntityRef, ExpressionValue> getAfterFunctionLoader;
    private Function<EntityRef, ExpressionValue> existsFunctionLoader;
    private Function<EntityRef, ExpressionValue> existsAfterFunctionLoader;

    @Override
    RulesContexts.DeleteContext.Builder rulesRequestContext(RulesRequestContext rulesRequestContext) {
      // Fails at set time rather than at build time, so a required property can never be reset to
      // null once set.
      if (rulesRequestContext == null) {
        throw new NullPointerException("Null rulesRequestContext");
      }
      this.rulesRequestContext = rulesRequestContext;
      return this;
    }

    @Override
    RulesContexts.DeleteContext.Builder pathRef(EntityRef pathRef) {
      if (pathRef == null) {
        throw new NullPointerException("Null pathRef");
      }
      this.pathRef = pathRef;
      return this;
    }

    @Override
    RulesContexts.DeleteContext.Builder entityToExpressionValueConverter(EntityToExpressionValueConverter entityToExpressionValueConverter) {
      if (entityToExpressionValueConverter == null) {
        throw new NullPointerException("Null entityToExpressionValueConverter");
      }
      this.entityToExpressionValueConverter = entityToExpressionValueConverter;
      return this;
    }

    /**
     * Needs no null check because the parameter is a primitive; it is autoboxed when stored.
     */
    @Override
    RulesContexts.DeleteContext.Builder trackFieldAccesses(boolean trackFieldAccesses) {
      this.trackFieldAccesses = trackFieldAccesses;
      return this;
    }

    @Override
    RulesContexts.DeleteContext.Builder requestResource(@Nullable OnestoreEntity.EntityProto requestResource) {
      this.requestResource = requestResource;
      return this;
    }

    @Override
    RulesContexts.DeleteContext.Builder resourceResource(@Nullable ExpressionMapValue resourceResource) {
      this.resourceResource = resourceResource;
      return this;
    }

    @Override
    RulesContexts.DeleteContext.Builder valueFunctionLoader(Function<EntityRef, ExpressionValue> valueFunctionLoader) {
      if (valueFunctionLoader == null) {
        throw new NullPointerException("Null valueFunctionLoader");
      }
      this.valueFunctionLoader = valueFunctionLoader;
      return this;
    }

    @Override
    RulesContexts.DeleteContext.Builder getFunctionLoader(Function<EntityRef, ExpressionValue> getFunctionLoader) {
      if (getFunctionLoader == null) {
        throw new NullPointerException("Null getFunctionLoader");
      }
      this.getFunctionLoader = getFunctionLoader;
      return this;
    }

    @Override
    RulesContexts.DeleteContext.Builder getAfterFunctionLoader(Function<EntityRef, ExpressionValue> getAfterFunctionLoader) {
      if (getAfterFunctionLoader == null) {
        throw new NullPointerException("Null getAfterFunctionLoader");
      }
      this.getAfterFunctionLoader = getAfterFunctionLoader;
      return this;
    }

    @Override
    RulesContexts.DeleteContext.Builder existsFunctionLoader(Function<EntityRef, ExpressionValue> existsFunctionLoader) {
      if (existsFunctionLoader == null) {
        throw new NullPointerException("Null existsFunctionLoader");
      }
      this.existsFunctionLoader = existsFunctionLoader;
      return this;
    }

    @Override
    RulesContexts.DeleteContext.Builder existsAfterFunctionLoader(Function<EntityRef, ExpressionValue> existsAfterFunctionLoader) {
      if (existsAfterFunctionLoader == null) {
        throw new NullPointerException("Null existsAfterFunctionLoader");
      }
      this.existsAfterFunctionLoader = existsAfterFunctionLoader;
      return this;
    }

    @Override
    public RulesContexts.DeleteContext build() {
      // Collects the name of every unset required property before failing, so one exception
      // reports them all. For example, with only pathRef and getFunctionLoader unset, the message
      // is "Missing required properties: pathRef getFunctionLoader".
      String missing = "";
      if (rulesRequestContext == null) {
        missing += " rulesRequestContext";
      }
      if (pathRef == null) {
        missing += " pathRef";
      }
      if (entityToExpressionValueConverter == null) {
        missing += " entityToExpressionValueConverter";
      }
      // The flag counts as required: a builder that never called trackFieldAccesses(...) fails
      // here, even though false would fit the primitive field.
      if (trackFieldAccesses == null) {
        missing += " trackFieldAccesses";
      }
      if (valueFunctionLoader == null) {
        missing += " valueFunctionLoader";
      }
      if (getFunctionLoader == null) {
        missing += " getFunctionLoader";
      }
      if (getAfterFunctionLoader == null) {
        missing += " getAfterFunctionLoader";
      }
      if (existsFunctionLoader == null) {
        missing += " existsFunctionLoader";
      }
      if (existsAfterFunctionLoader == null) {
        missing += " existsAfterFunctionLoader";
      }
      // The two nullable resources are never added to the list, so leaving them unset never stops
      // a build.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing trackFieldAccesses cannot throw here, because the check above has already
      // confirmed it is set.
      return new AutoValue_RulesContexts_DeleteContext(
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
