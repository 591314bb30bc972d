/*
 * Holds the inputs for one create-context evaluation as an immutable value: a request context, the
 * target path ref, an entity-to-expression converter, a flag for tracking field accesses, two
 * optional resources (an entity proto and an expression map), and five loader functions that each
 * turn an EntityRef into an ExpressionValue. The nested Builder gathers these through chained
 * setters, rejecting nulls for required values as soon as they are set. Its build() then checks
 * that every required value was set before calling the private constructor. Instances compare and
 * hash by all eleven values, and toString lists them in declaration order.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.base.Function;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;

/**
 * Concrete implementation of the abstract RulesContexts.CreateContext. All fields are final, so a
 * built instance never changes, though the objects it refers to may.
 */
final class AutoValue_RulesContexts_CreateContext extends RulesContexts.CreateContext {

  private final RulesRequestContext rulesRequestContext;

  private final EntityRef pathRef;

  private final EntityToExpressionValueConverter entityToExpressionValueConverter;

  /**
   * Stored as a primitive here, so a built context always has a definite true or false. The
   * Builder keeps a boxed Boolean instead, so it can detect an unset flag.
   */
  private final boolean trackFieldAccesses;

  /**
   * May be null. The equals, hashCode and toString methods all handle the null case for this field
   * and for resourceResource.
   */
  private final OnestoreEntity.EntityProto requestResource;

  private final ExpressionMapValue resourceResource;

  /**
   * Required, like the other four loader functions. Each maps an EntityRef to an ExpressionValue,
   * and equality of contexts depends on the equals of these function objects.
   */
  private final Function<EntityRef, ExpressionValue> valueFunctionLoader;

  private final Function<EntityRef, ExpressionValue> getFunctionLoader;

  private final Function<EntityRef, ExpressionValue> getAfterFunctionLoader;

  private final Function<EntityRef, ExpressionValue> existsFunctionLoader;

  private final Function<EntityRef, ExpressionValue> existsAfterFunctionLoader;

  /**
   * Private, so only Builder.build() creates instances. It stores the arguments as given and does
   * no null checks itself, relying on the builder having rejected null required values.
   */
  private AutoValue_RulesContexts_CreateContext(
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
   * Accessors return the stored references directly, so callers share the same objects this
   * context holds.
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

  /**
   * Returns null when the builder never set a request resource or set it to null.
   */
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
   * Produces text of the form CreateContext{rulesRequestContext=..., pathRef=..., ...} with every
   * field in declaration order, including the two nullable ones.
   */
  @Override
  public String toString() {
    // String.valueOf turns a null field into the text "null" instead of throwing, which matters
    // for the two nullable resources.
    String rulesRequestContextString = String.valueOf(rulesRequestContext);
    String pathRefString = String.valueOf(pathRef);
    String entityToExpressionValueConverterString =
        String.valueOf(entityToExpressionValueConverter);
    boolean trackFieldAccesses = this.trackFieldAccesses;
    String requestResourceString = String.valueOf(requestResource);
    String resourceResourceString = String.valueOf(resourceResource);
    String valueFunctionLoaderString = String.valueOf(valueFunctionLoader);
    String getFunctionLoaderString = String.valueOf(getFunctionLoader);
    String getAfterFunctionLoaderString = String.valueOf(getAfterFunctionLoader);
    String existsFunctionLoaderString = String.valueOf(existsFunctionLoader);
    String existsAfterFunctionLoaderString = String.valueOf(existsAfterFunctionLoader);
    // Presizes the StringBuilder to a fixed constant plus the length of each field string. This
    // only sets the initial capacity, so a wrong estimate changes allocation, not the result. The
    // boolean is left out of the sum.
    int length =
        261
            + String.valueOf(rulesRequestContextString).length()
            + String.valueOf(pathRefString).length()
            + String.valueOf(entityToExpressionValueConverterString).length()
            + String.valueOf(requestResourceString).length()
            + String.valueOf(resourceResourceString).length()
            + String.valueOf(valueFunctionLoaderString).length()
            + String.valueOf(getFunctionLoaderString).length()
            + String.valueOf(getAfterFunctionLoaderString).length()
            + String.valueOf(existsFunctionLoaderString).length()
            + String.valueOf(existsAfterFunctionLoaderString).length();
    StringBuilder sb = new StringBuilder(length);
    sb.append("CreateContext{");
    sb.append("rulesRequestContext=").append(rulesRequestContextString);
    sb.append(", pathRef=").append(pathRefString);
    sb.append(", entityToExpressionValueConverter=").append(entityToExpressionValueConverterString);
    sb.append(", trackFieldAccesses=").append(trackFieldAccesses);
    sb.append(", requestResource=").append(requestResourceString);
    sb.append(", resourceResource=").append(resourceResourceString);
    sb.append(", valueFunctionLoader=").append(valueFunctionLoaderString);
    sb.append(", getFunctionLoader=").append(getFunctionLoaderString);
    sb.append(", getAfterFunctionLoader=").append(getAfterFunctionLoaderString);
    sb.append(", existsFunctionLoader=").append(existsFunctionLoaderString);
    sb.append(", existsAfterFunctionLoader=").append(existsAfterFunctionLoaderString);
    sb.append("}");
    return sb.toString();
  }

  /**
   * Accepts any RulesContexts.CreateContext, not only this class, and reads the other side through
   * its accessors. This object therefore equals another implementation that holds equal values.
   */
  @Override
  public boolean equals(Object o) {
    // The identity check comes first, so comparing an object with itself skips all eleven value
    // comparisons.
    if (o == this) {
      return true;
    }
    if (o instanceof RulesContexts.CreateContext) {
      RulesContexts.CreateContext that = (RulesContexts.CreateContext) o;
      // Required fields are compared with equals directly because the builder guarantees they are
      // non-null. The two nullable resources match only when both are null, or when this side's
      // value equals the other's. The && chain stops at the first mismatch.
      return (this.rulesRequestContext.equals(that.rulesRequestContext()))
          && (this.pathRef.equals(that.pathRef()))
          && (this.entityToExpressionValueConverter.equals(that.entityToExpressionValueConverter()))
          && (this.trackFieldAccesses == that.trackFieldAccesses())
          && ((this.requestResource == null)
              ? (that.requestResource() == null)
              : this.requestResource.equals(that.requestResource()))
          && ((this.resourceResource == null)
              ? (that.resourceResource() == null)
              : this.resourceResource.equals(that.resourceResource()))
          && (this.valueFunctionLoader.equals(that.valueFunctionLoader()))
          && (this.getFunctionLoader.equals(that.getFunctionLoader()))
          && (this.getAfterFunctionLoader.equals(that.getAfterFunctionLoader()))
          && (this.existsFunctionLoader.equals(that.existsFunctionLoader()))
          && (this.existsAfterFunctionLoader.equals(that.existsAfterFunctionLoader()));
    }
    // Any object that is not a CreateContext, including null, is never equal.
    return false;
  }

  /**
   * Mixes the fields in the same order equals compares them: multiply the running value by
   * 1000003, then xor in the next field's hash. Equal contexts therefore always produce equal
   * hashes. Overflow in the multiply wraps around as Java int arithmetic does, which keeps the
   * result deterministic.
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
    // Uses the values Boolean.hashCode gives: 1231 for true, 1237 for false.
    h ^= this.trackFieldAccesses ? 1231 : 1237;
    h *= 1000003;
    // A null resource contributes 0, matching equals, which treats two nulls as equal.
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
   * Mutable collector for the eleven values, with no synchronization. It is not reset by build(),
   * so calling build() twice without changes yields two equal contexts.
   */
  static final class Builder extends RulesContexts.CreateContext.Builder {
    private RulesRequestContext rulesRequestContext;
    private EntityRef pathRef;
    private EntityToExpressionValueConverter entityToExpressionValueConverter;
    /**
     * Boxed so that null can mean the flag was never set. In that case build() reports it as
     * missing, even though the setter takes a primitive.
     */
    private Boolean trackFieldAccesses;
    private OnestoreEntity.EntityProto requestResource;
    private ExpressionMapValue resourceResource;
    private Function<EntityRef, ExpressionValue> valueFunctionLoader;
    private Function<EntityRef, ExpressionValue> getFunctionLoader;
    private Function<EntityRef, ExpressionValue> getAfterFunctionLoader;
    private Function<EntityRef, ExpressionValue> existsFunctionLoader;
    private Function<EntityRef, ExpressionValue> existsAfterFunctionLoader;

    /**
     * Every field starts null, so each required value must be set before build().
     */
    Builder() {}

    /**
     * Each required setter throws NullPointerException at once on null, naming the property, and
     * returns this so calls can be chained.
     */
    @Override
    RulesContexts.CreateContext.Builder rulesRequestContext(RulesRequestContext rulesRequestContext) {
      if (rulesRequestContext == null) {
        throw new NullPointerException("Null rulesRequestContext");
      }
      this.rulesRequestContext = rulesRequestContext;
      return this;
    }

    @Override
    RulesContexts.CreateContext.Builder pathRef(EntityRef pathRef) {
      if (pathRef == null) {
        throw new NullPointerException("Null pathRef");
      }
      this.pathRef = pathRef;
      return this;
    }

    @Override
    RulesContexts.CreateContext.Builder entityToExpressionValueConverter(
        EntityToExpressionValueConverter entityToExpressionValueConverter) {
      if (entityToExpressionValueConverter == null) {
        throw new NullPointerException("Null entityToExpressionValueConverter");
      }
      this.entityToExpressionValueConverter = entityToExpressionValueConverter;
      return this;
    }

    /**
     * Takes a primitive, so no null check is needed. Autoboxing stores it in the Boolean field,
     * which marks it as set.
     */
    @Override
    RulesContexts.CreateContext.Builder trackFieldAccesses(boolean trackFieldAccesses) {
      this.trackFieldAccesses = trackFieldAccesses;
      return this;
    }

    /**
     * Optional: null is accepted and leaves or resets the field to null, which is also its value
     * if this setter is never called.
     */
    @Override
    RulesContexts.CreateContext.Builder requestResource(
        @Nullable OnestoreEntity.EntityProto requestResource) {

      this.requestResource = requestResource;
      return this;
    }

    /**
     * Optional like requestResource. The built context exposes whatever was last passed, including
     * null.
     */
    @Override
    RulesContexts.CreateContext.Builder resourceResource(@Nullable ExpressionMapValue resourceResource) {

      this.resourceResource = resourceResource;
      return this;
    }

    @Override
    RulesContexts.CreateContext.Builder valueFunctionLoader(
        Function<EntityRef, ExpressionValue> valueFunctionLoader) {
      if (valueFunctionLoader == null) {
        throw new NullPointerException("Null valueFunctionLoader");
      }
      this.valueFunctionLoader = valueFunctionLoader;
      return this;
    }

    @Override
    RulesContexts.CreateContext.Builder getFunctionLoader(
        Function<EntityRef, ExpressionValue> getFunctionLoader) {
      if (getFunctionLoader == null) {
        throw new NullPointerException("Null getFunctionLoader");
      }
      this.getFunctionLoader = getFunctionLoader;
      return this;
    }

    @Override
    RulesContexts.CreateContext.Builder getAfterFunctionLoader(
        Function<EntityRef, ExpressionValue> getAfterFunctionLoader) {
      if (getAfterFunctionLoader == null) {
        throw new NullPointerException("Null getAfterFunctionLoader");
      }
      this.getAfterFunctionLoader = getAfterFunctionLoader;
      return this;
    }

    @Override
    RulesContexts.CreateContext.Builder existsFunctionLoader(
        Function<EntityRef, ExpressionValue> existsFunctionLoader) {
      if (existsFunctionLoader == null) {
        throw new NullPointerException("Null existsFunctionLoader");
      }
      this.existsFunctionLoader = existsFunctionLoader;
      return this;
    }

    @Override
    RulesContexts.CreateContext.Builder existsAfterFunctionLoader(
        Function<EntityRef, ExpressionValue> existsAfterFunctionLoader) {
      if (existsAfterFunctionLoader == null) {
        throw new NullPointerException("Null existsAfterFunctionLoader");
      }
      this.existsAfterFunctionLoader = existsAfterFunctionLoader;
      return this;
    }

    /**
     * Validates before constructing. It collects the name of every unset required property rather
     * than stopping at the first, so one exception reports them all.
     */
    @Override
    public RulesContexts.CreateContext build() {
      // Each missing name is appended with a leading space. For example, if only pathRef and
      // getFunctionLoader were never set, the message reads "Missing required properties: pathRef
      // getFunctionLoader".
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
      // Nothing here checks requestResource or resourceResource, so both may stay null in the
      // built context.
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
      // Throws IllegalStateException and creates no context if any required property is unset.
      if (!missing.isEmpty()) {
        String missingString = String.valueOf(missing);
        throw new IllegalStateException(
            missingString.length() != 0
                ? "Missing required properties:".concat(missingString)
                : new String("Missing required properties:"));
      }
      // Passes the Boolean to a boolean parameter. The check above ensures it is non-null, so
      // unboxing cannot throw here.
      return new AutoValue_RulesContexts_CreateContext(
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
