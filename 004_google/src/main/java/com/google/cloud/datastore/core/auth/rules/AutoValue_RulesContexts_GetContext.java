/*
 * Holds the fixed set of inputs for evaluating rules on a get: the request context, the target
 * path, an entity converter, a field-tracking flag, two optional resources and five loader
 * functions keyed by EntityRef. Callers fill a nested Builder and call build(). The required
 * setters reject null at once, and build() rejects any required property left unset. The result is
 * immutable and offers accessors plus value-based equals, hashCode and toString over all eleven
 * properties. The two resources are the only properties that may be null.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.base.Function;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.storage.onestore.v3.OnestoreEntity.EntityProto;

import javax.annotation.Nullable;

/**
 * AutoValue implementation of {@link RulesContexts.GetContext}.
 */
final class AutoValue_RulesContexts_GetContext extends RulesContexts.GetContext {

  /**
   * Every field is final and assigned once in the constructor. The nine required ones are never
   * null, because the Builder checks them before construction.
   */
  private final RulesRequestContext rulesRequestContext;
  private final EntityRef pathRef;
  private final EntityToExpressionValueConverter entityToExpressionValueConverter;
  /**
   * Kept as a primitive here; the Builder holds a boxed Boolean so it can tell "never set" apart
   * from false.
   */
  private final boolean trackFieldAccesses;
  /**
   * This field and resourceResource are the only nullable properties, so equals, hashCode and
   * toString treat them separately.
   */
  private final EntityProto requestResource;
  private final ExpressionMapValue resourceResource;
  /**
   * Each of the five loaders maps an EntityRef to an ExpressionValue and is stored exactly as
   * passed, with no wrapping.
   */
  private final Function<EntityRef, ExpressionValue> valueFunctionLoader;
  private final Function<EntityRef, ExpressionValue> getFunctionLoader;
  private final Function<EntityRef, ExpressionValue> getAfterFunctionLoader;
  private final Function<EntityRef, ExpressionValue> existsFunctionLoader;
  private final Function<EntityRef, ExpressionValue> existsAfterFunctionLoader;

  /**
   * Private, so Builder.build() is the only way in; it trusts that build() already checked the
   * required arguments and does no checks of its own.
   */
  private AutoValue_RulesContexts_GetContext(
      RulesRequestContext rulesRequestContext,
      EntityRef pathRef,
      EntityToExpressionValueConverter entityToExpressionValueConverter,
      boolean trackFieldAccesses,
      @Nullable EntityProto requestResource,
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
   * May return null when the Builder never received a requestResource or received null for it.
   */
  @Nullable
  @Override
  EntityProto requestResource() {
    return requestResource;
  }

  /**
   * Same as requestResource(): null unless the Builder was given a value.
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
   * Lists every property in declaration order; a null resource prints as "null" through string
   * concatenation rather than throwing.
   */
  @Override
  public String toString() {
    return "GetContext{"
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
   * Accepts any RulesContexts.GetContext, not only this class, and reads the other side through
   * its accessors. Required fields call equals directly because they cannot be null here. The two
   * nullable ones count as equal when both are null. Loader functions compare through their own
   * equals, which for objects that don't override it means the same instance.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RulesContexts.GetContext) {
      RulesContexts.GetContext that = (RulesContexts.GetContext) o;
      return (this.rulesRequestContext.equals(that.rulesRequestContext()))
          && (this.pathRef.equals(that.pathRef()))
          && (this.entityToExpressionValueConverter.equals(that.entityToExpressionValueConverter()))
          && (this.trackFieldAccesses == that.trackFieldAccesses())
          && (this.requestResource == null
          ? that.requestResource() == null : this.requestResource.equals(that.requestResource()))
          && (this.resourceResource == null
          ? that.resourceResource() == null : this.resourceResource.equals(that.resourceResource()))
          && (this.valueFunctionLoader.equals(that.valueFunctionLoader()))
          && (this.getFunctionLoader.equals(that.getFunctionLoader()))
          && (this.getAfterFunctionLoader.equals(that.getAfterFunctionLoader()))
          && (this.existsFunctionLoader.equals(that.existsFunctionLoader()))
          && (this.existsAfterFunctionLoader.equals(that.existsAfterFunctionLoader()));
    }
    return false;
  }

  /**
   * Starts at 1, and for each property multiplies by 1000003 and then XORs in that property's
   * hash, using the same order and properties as equals. Int overflow simply wraps. For example,
   * after the first step h is 1 * 1000003 = 1000003, XORed with rulesRequestContext's hash. Equal
   * objects therefore get equal hashes.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.rulesRequestContext.hashCode();
    h *= 1000003;
    h ^= this.pathRef.hashCode();
    h *= 1000003;
    h ^= this.entityToExpressionValueConverter.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so this matches
    // hashing the boxed flag.
    h ^= this.trackFieldAccesses
        ? 1231 : 1237;
    h *= 1000003;
    // A null resource adds 0 instead of calling hashCode, which mirrors the null-safe test in
    // equals.
    h ^= (requestResource == null) ? 0 : this.requestResource.hashCode();
    h *= 1000003;
    h ^= (resourceResource == null) ? 0 : this.resourceResource.hashCode();
    h *= 1000003;
    h ^= this.valueFunctionLoader.hashCode();
    h *= 1000003;
    h ^= this.getFunctionLoader.hashCode();
    h *= 1000003;
    h ^= this.getAfterFunctionLoader.hashCode();
    h *= 1000003;
    h ^= this.existsFunctionLoader.hashCode();
    h *= 1000003;
    h ^= this.existsAfterFunctionLoader.hashCode();
    return h;
  }

  /**
   * A mutable collector of property values. Every setter returns this so calls can be chained, and
   * a repeated call replaces the earlier value.
   */
  static final class Builder extends RulesContexts.GetContext.Builder {
    private RulesRequestContext rulesRequestContext;
    private EntityRef pathRef;
    private EntityToExpressionValueConverter entityToExpressionValueConverter;
    /**
     * Boxed so that null can mean "never set"; build() reports that as missing even though the
     * setter only takes a primitive.
     */
    private Boolean trackFieldAccesses;
    /**
     * Neither resource field is checked by a setter or listed in build(), so leaving them unset
     * yields null in the built object.
     */
    private EntityProto requestResource;
    private ExpressionMapValue resourceResource;
    private Function<EntityRef, ExpressionValue> valueFunctionLoader;
    private Function<EntityRef, ExpressionValue> getFunctionLoader;
    private Function<EntityRef, ExpressionValue> getAfterFunctionLoader;
    private Function<EntityRef, ExpressionValue> existsFunctionLoader;
    private Function<EntityRef, ExpressionValue> existsAfterFunctionLoader;
    Builder() {
    }
    /**
     * Required setters throw NullPointerException naming the property, so a null fails at the call
     * that passed it rather than later in build().
     */
    @Override
    RulesContexts.GetContext.Builder rulesRequestContext(RulesRequestContext rulesRequestContext) {
      if (rulesRequestContext == null) {
        throw new NullPointerException("Null rulesRequestContext");
      }
      this.rulesRequestContext = rulesRequestContext;
      return this;
    }
    @Override
    RulesContexts.GetContext.Builder pathRef(EntityRef pathRef) {
      if (pathRef == null) {
        throw new NullPointerException("Null pathRef");
      }
      this.pathRef = pathRef;
      return this;
    }
    @Override
    RulesContexts.GetContext.Builder entityToExpressionValueConverter(EntityToExpressionValueConverter entityToExpressionValueConverter) {
      if (entityToExpressionValueConverter == null) {
        throw new NullPointerException("Null entityToExpressionValueConverter");
      }
      this.entityToExpressionValueConverter = entityToExpressionValueConverter;
      return this;
    }
    @Override
    RulesContexts.GetContext.Builder trackFieldAccesses(boolean trackFieldAccesses) {
      // Autoboxes the primitive, which makes the field non-null from this point on.
      this.trackFieldAccesses = trackFieldAccesses;
      return this;
    }
    /**
     * No null check: passing null clears any value set earlier.
     */
    @Override
    RulesContexts.GetContext.Builder requestResource(@Nullable EntityProto requestResource) {
      this.requestResource = requestResource;
      return this;
    }
    @Override
    RulesContexts.GetContext.Builder resourceResource(@Nullable ExpressionMapValue resourceResource) {
      this.resourceResource = resourceResource;
      return this;
    }
    @Override
    RulesContexts.GetContext.Builder valueFunctionLoader(Function<EntityRef, ExpressionValue> valueFunctionLoader) {
      if (valueFunctionLoader == null) {
        throw new NullPointerException("Null valueFunctionLoader");
      }
      this.valueFunctionLoader = valueFunctionLoader;
      return this;
    }
    @Override
    RulesContexts.GetContext.Builder getFunctionLoader(Function<EntityRef, ExpressionValue> getFunctionLoader) {
      if (getFunctionLoader == null) {
        throw new NullPointerException("Null getFunctionLoader");
      }
      this.getFunctionLoader = getFunctionLoader;
      return this;
    }
    @Override
    RulesContexts.GetContext.Builder getAfterFunctionLoader(Function<EntityRef, ExpressionValue> getAfterFunctionLoader) {
      if (getAfterFunctionLoader == null) {
        throw new NullPointerException("Null getAfterFunctionLoader");
      }
      this.getAfterFunctionLoader = getAfterFunctionLoader;
      return this;
    }
    @Override
    RulesContexts.GetContext.Builder existsFunctionLoader(Function<EntityRef, ExpressionValue> existsFunctionLoader) {
      if (existsFunctionLoader == null) {
        throw new NullPointerException("Null existsFunctionLoader");
      }
      this.existsFunctionLoader = existsFunctionLoader;
      return this;
    }
    @Override
    RulesContexts.GetContext.Builder existsAfterFunctionLoader(Function<EntityRef, ExpressionValue> existsAfterFunctionLoader) {
      if (existsAfterFunctionLoader == null) {
        throw new NullPointerException("Null existsAfterFunctionLoader");
      }
      this.existsAfterFunctionLoader = existsAfterFunctionLoader;
      return this;
    }
    /**
     * Appends a space and the name of each unset required property, in declaration order. If
     * pathRef and getFunctionLoader were never set, the exception message is "Missing required
     * properties: pathRef getFunctionLoader". All gaps are reported in one IllegalStateException
     * rather than only the first. The Builder keeps its state, so calling build() again gives an
     * equal object.
     */
    @Override
    public RulesContexts.GetContext build() {
      String missing = "";
      if (this.rulesRequestContext == null) {
        missing = String.valueOf(missing).concat(" rulesRequestContext");
      }
      if (this.pathRef == null) {
        missing = String.valueOf(missing).concat(" pathRef");
      }
      if (this.entityToExpressionValueConverter == null) {
        missing = String.valueOf(missing).concat(" entityToExpressionValueConverter");
      }
      if (this.trackFieldAccesses == null) {
        missing = String.valueOf(missing).concat(" trackFieldAccesses");
      }
      if (this.valueFunctionLoader == null) {
        missing = String.valueOf(missing).concat(" valueFunctionLoader");
      }
      if (this.getFunctionLoader == null) {
        missing = String.valueOf(missing).concat(" getFunctionLoader");
      }
      if (this.getAfterFunctionLoader == null) {
        missing = String.valueOf(missing).concat(" getAfterFunctionLoader");
      }
      if (this.existsFunctionLoader == null) {
        missing = String.valueOf(missing).concat(" existsFunctionLoader");
      }
      if (this.existsAfterFunctionLoader == null) {
        missing = String.valueOf(missing).concat(" existsAfterFunctionLoader");
      }
      // An empty string here means every required property was set.
      if (!missing.isEmpty()) {
        String valueOf = String.valueOf(missing);
        throw new IllegalStateException(valueOf.length() != 0
            ? "Missing required properties:".concat(valueOf)
            : new String("Missing required properties:"));
      }
      // Unboxing trackFieldAccesses cannot throw here, because the null case was turned into an
      // exception above.
      return new AutoValue_RulesContexts_GetContext(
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
