package com.google.protobuf.contrib.protopath;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;
import com.google.protobuf.MessageFactories;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.MutableMessage;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.contrib.MessageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

/**
 * A single path from a root message to the values it points at. Its
 * cardinality is derived from the repeated elements along the path.
 */
public final class SingleProtoPath<M extends MessageOrBuilder, T> extends ProtoPath<M, T> {
  
  private final Descriptors.Descriptor rootMessageDescriptor;
  private final boolean isRootABuilder;
  private final ProtoPath.Cardinality cardinality;
  private final boolean hasConditions;
  private final ImmutableList<ConditionSpec> rootConditionSpecs;

  private final Optional<CompiledFunction> rootCondition;

  final ImmutableList<PathElement> pathElements;

  SingleProtoPath(Descriptors.Descriptor rootMessageDescriptor, Iterable<ConditionSpec> rootConditionSpecs,
      Optional<CompiledFunction> rootCondition, boolean isRootABuilder, Iterable<PathElement> pathElements,
      Class<T> valueType) {
    // ImmutableList.copyOf takes a snapshot of both iterables and rejects null elements.
    super(valueType);
    this.rootMessageDescriptor = Preconditions.checkNotNull(rootMessageDescriptor);
    this.isRootABuilder = isRootABuilder;
    this.rootConditionSpecs = ImmutableList.copyOf(rootConditionSpecs);
    this.rootCondition = Preconditions.checkNotNull(rootCondition);

    this.pathElements = ImmutableList.copyOf(pathElements);

    // Set the hasConditions flag, and determine if there are any repeated
    // elements
    boolean hasConditions = false;
    int numList = 0;
    // This loop walks the pathElements parameter, not the copied field, so the Iterable passed in
    // is read twice and must yield the same elements each time it is iterated.
    for (PathElement pathElement : pathElements) {
      if (pathElement.returnsList()) {
        numList++;
      }
      if (pathElement.hasCondition()) {
        hasConditions = true;
      }
    }
    this.hasConditions = hasConditions;

    // Set the cardinality
    if (this.pathElements.isEmpty()) {
      // An empty path points at the root message itself, which is always a single value.
      this.cardinality = Cardinality.ALL_SINGLE;
    } else {
      // Cardinality rule: no repeated element gives ALL_SINGLE, exactly one repeated element that
      // is also the last gives TERMINAL_MULTIPLE, and anything else gives GENERIC. For example,
      // a.b.c[*] is TERMINAL_MULTIPLE, while a.b[*].c is GENERIC even though it has only one
      // repeated element.
      boolean lastReturnsList = lastPathElement().returnsList();
      if (numList == 0) {
        this.cardinality = Cardinality.ALL_SINGLE;
      } else if (lastReturnsList && numList == 1) {
        this.cardinality = Cardinality.TERMINAL_MULTIPLE;
      } else {
        this.cardinality = Cardinality.GENERIC;
      }
    }
  }
  
  /**
   * @return The distinct value type associated with the terminal path ,
   * e.g. UInt32Value.class or UInt32Value.Builder.class
   */
  public Class<?> getSpecificValueType() {
    // The path must be non-empty. The last element maps the declared valueType to its concrete
    // class.
    return lastPathElement().getActualReturnType(valueType);
  }
  
  /**
   * @return The name of the message at the root of this ProtoPath.
   */
  public String getRootMessageName() {
    return rootMessageDescriptor.getFullName();
  }
  
  Descriptors.Descriptor getRootMessageDescriptor() {
    return rootMessageDescriptor;
  }

  @Override
  public Cardinality getCardinality() {
    return cardinality;
  }
  
  @Override
  public boolean hasConditions() {
    return hasConditions;
  }
  
  /**
   * @return The path of this instance, as a list of FieldSpecs.
   */
  public ImmutableList<FieldSpec> getAbsolutePath() {
    return getAbsolutePathSpec().getFieldSpecs();
  }
  
  /**
   * @return The absolute PathSpec of this instance.
   */
  PathSpec getAbsolutePathSpec() {
    ImmutableList.Builder<FieldSpec> builder = ImmutableList.builder();
    for (PathElement pathElement : pathElements) {
      builder.add(pathElement.getFieldSpec());
    }
    return PathSpec.create(rootConditionSpecs, builder.build());
  }
  
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(SingleProtoPath.class)
        .add("rootMessage", getRootMessageName())
        .add("path", getAbsolutePathSpec())
        .add("valueType", getValueType())
        .add("cardinality", getCardinality())
        .toString();
  }
  
  @Override
  public String unparse() {
    // The text form is the absolute PathSpec, root conditions included.
    return getAbsolutePathSpec().toString();
  }

  /**
   * Evaluates the supplied message according to this SingleProtoPath instance,
   * and returns the value this path points at, or null if there is no value.
   * 
   * This implementation is valid on {@link Cardinality#ALL_SINGLE} paths only.
   * 
   * @param  messageOrBuilder  The instance to evaluate.
   * @returns A value if there is one, else {@code null}.
   */
  @Override
  @Nullable
  public T tryGetValue(M messageOrBuilder, EvaluationContext ctx)
      throws ProtoPathException {
    // Ensure we are able to return a single value
    if (getCardinality() != Cardinality.ALL_SINGLE) {
      throw new ProtoPathException(
          ProtoPathException.Reason.WRONG_CARDINALITY,
          "tryGetValue only supports ALL_SINGLE. Given cardinality %s",
          getCardinality());
    }
    
    if (!evaluateRootCondition(messageOrBuilder, ctx)) {
      return null;
    }
    
    MessageOrBuilder current = messageOrBuilder;
    
    // Handle empty paths via the root condition
    if (pathElements.isEmpty()) {
      // An empty path yields the root itself, so valueType must accept the root's class; otherwise
      // cast throws ClassCastException.
      return valueType.cast(current);
    }

    // Handle the non-terminal elements
    // If at any point we encounter a missing value, just bail now
    for (PathElement pathElement : pathElements.subList(0, pathElements.size() - 1)) {
      current = pathElement.tryGetValue(
          current, MessageOrBuilder.class, isValueABuilder, ctx);
      if (current == null) {
        return null;
      }
    }
    
    // Evaluate final element
    return lastPathElement().tryGetValue(current, valueType, isValueABuilder, ctx);
  }

  /**
   * Evaluates the supplied message according to this SingleProtoPath instance,
   * and returns the value this path points at, or its schema default value
   * if it currently does not point at anything.
   * 
   * This implementation is valid on {@link Cardinality#ALL_SINGLE} paths only.
   * 
   * @param messageOrBuilder The instance to evaluate.
   * @returns A resolved value or the schema default
   */
  @Override
  public T getValue(M messageOrBuilder,
      EvaluationContext ctx) throws ProtoPathException {
    // Ensure we are able to return a single value
    if (getCardinality() != Cardinality.ALL_SINGLE) {
      throw new ProtoPathException(
          ProtoPathException.Reason.WRONG_CARDINALITY,
          "tryGetValue only supports ALL_SINGLE given %s. use getValues() or "
              + "evaluate()",
          getCardinality());
    }

    // A null result means either that the root condition failed or that some element on the path
    // is unset. Both cases fall back to the schema default.
    T value = tryGetValue(messageOrBuilder, ctx);
    return value != null ? value : getDefaultValue();
  }

  @Override
  public ImmutableList<T> getValues(M messageOrBuilder, EvaluationContext ctx) {
    // Only the terminal element may be repeated
    if (getCardinality() == Cardinality.GENERIC) {
      throw new ProtoPathException(
          ProtoPathException.Reason.WRONG_CARDINALITY,
          "Not supported. Use evaluate");
    }

    if (!evaluateRootCondition(messageOrBuilder, ctx)) {
      return ImmutableList.of();
    }

    MessageOrBuilder current = messageOrBuilder;
    
    // Handle empty paths via the root condition
    if (pathElements.isEmpty()) {
      return ImmutableList.of(valueType.cast(current));
    }

    // Handle the non-terminal elements
    for (PathElement pathElement : pathElements.subList(0, pathElements.size() - 1)) {
      current = pathElement.tryGetValue(current, MessageOrBuilder.class, isValueABuilder, ctx);
      if (current == null) {
        return ImmutableList.of();
      }
    }

    // Evaluate final element
    return lastPathElement().getValues(current, valueType, isValueABuilder, ctx);
  }
  
  @Override
  public SetValueResult setValue(M messageOrBuilder, T value, EvaluationContext ctx) throws ProtoPathException {
    // Only Message.Builder and MutableMessage can be written to, which matches the two branches of
    // setField and setRepeatedField.
    boolean isMutable = (messageOrBuilder instanceof Message.Builder)
        || (messageOrBuilder instanceof MutableMessage);
    if (!isMutable) {
      throw new ProtoPathException(
          ProtoPathException.Reason.WRONG_TYPE,
          "The supplied MessageOrBuilder instance must be a Builder type");
    }
    
    // An empty path has no field to write, and evaluateParents below requires at least one
    // element.
    if (pathElements.isEmpty()) {
      throw new ProtoPathException(
          ProtoPathException.Reason.INVALID_PATH,
          "Empty path invalid");
    }

    // Parents are requested with getBuilder set to true, so the leaf's owner is a mutable-capable
    // value that setFieldValue can write into.
    ImmutableList<MessageOrBuilder> leafParentBuilders =
        evaluateParents(messageOrBuilder, ctx, true);
    // A write needs exactly one target. A path whose intermediate repeated elements match several
    // parents is reported instead of being written to each one.
    if (leafParentBuilders.isEmpty()) {
      return SetValueResult.NO_MATCH;
    } else if (leafParentBuilders.size() > 1) {
      return SetValueResult.TOO_MANY_MATCHES;
    }
    MessageOrBuilder leafParentBuilder = leafParentBuilders.get(0);

    PathElement leafPathElement = lastPathElement();
    Descriptors.FieldDescriptor leafFieldDescriptor = leafPathElement.getFieldDescriptor();
    
    Object valueToSet = value;
    
    // Massage enums if we're able
    if (leafFieldDescriptor.getJavaType() == Descriptors.FieldDescriptor.JavaType.ENUM) {
      valueToSet = massageEnumType(value);
    }
    
    setFieldValue(
        leafPathElement.getFieldSpec(), leafFieldDescriptor,
        leafParentBuilder, valueToSet);
    return SetValueResult.SUCCESS;
  }
  
  private Object massageEnumType(Object value) {
    // Early return if we're already in the correct form
    if (Descriptors.EnumValueDescriptor.class.isAssignableFrom(value.getClass())) {
      return value;
    }

    if (ProtocolMessageEnum.class.isAssignableFrom(value.getClass())) {
      ProtocolMessageEnum valueAsProtoEnum = (ProtocolMessageEnum) value;
      return valueAsProtoEnum.getValueDescriptor();
    } else {
      throw new ProtoPathException(
          ProtoPathException.Reason.WRONG_TYPE,
          "Type derived from EnumValueDescriptor or ProtocolMessageEnum required");
    }
  }
  
  private void setFieldValue(
      FieldSpec fieldSpec, Descriptors.FieldDescriptor fieldDescriptor,
      MessageOrBuilder parentBuilder, Object value) {
    // An index must appear exactly when the field is repeated. Either mismatch is rejected as
    // MISMATCHED_PATHS.
    if (fieldSpec.hasIndex()) {
      // Indexed path element, so set into a repeated field
      if (!fieldDescriptor.isRepeated()) {
        throw new ProtoPathException(
            ProtoPathException.Reason.MISMATCHED_PATHS,
            "Indexed non-repeated field");
      }
      int count = parentBuilder.getRepeatedFieldCount(fieldDescriptor);
      // A null index means the spec's index does not select an existing element for the current
      // element count. Out-of-range writes are reported as INVALID_PATH rather than appending.
      Integer index = fieldSpec.getEffectiveIndex(count);
      if (index == null) {
        throw new ProtoPathException(ProtoPathException.Reason.INVALID_PATH,
            "Repeated field %s does not contain the target element",
            fieldSpec.getName());
      }
      setRepeatedField(parentBuilder, fieldDescriptor, index, value);
    } else {
      // Plain old message path element
      if (fieldDescriptor.isRepeated()) {
        throw new ProtoPathException(ProtoPathException.Reason.MISMATCHED_PATHS,
            "Repeated field index required");
      }
      setField(parentBuilder, fieldDescriptor, value);
    }
  }
  
  private static void setRepeatedField(
      MessageOrBuilder messageOrBuilder, Descriptors.FieldDescriptor fieldDescriptor, Integer index, Object value) {
    if (messageOrBuilder instanceof Message.Builder) {
      ((Message.Builder) messageOrBuilder).setRepeatedField(fieldDescriptor, index, value);
    } else if (messageOrBuilder instanceof MutableMessage) {
      ((MutableMessage) messageOrBuilder).setRepeatedField(fieldDescriptor, index, value);
    } else {
      throw new IllegalStateException("Unexpected MessageOrBuilder type");
    }
  }

  private static void setField(
      MessageOrBuilder messageOrBuilder, Descriptors.FieldDescriptor fieldDescriptor, Object value) {
    if (messageOrBuilder instanceof Message.Builder) {
      ((Message.Builder) messageOrBuilder).setField(fieldDescriptor, value);
    } else if (messageOrBuilder instanceof MutableMessage) {
      ((MutableMessage) messageOrBuilder).setField(fieldDescriptor, value);
    } else {
      throw new IllegalStateException("Unexpected MessageOrBuilder type");
    }
  }
    
  /**
   * Evaluates the supplied message according to this SingleProtoPath instance,
   * and returns a list of all values matching this path.
   * 
   * @param messageOrBuilder  The instance to evaluate.
   * @returns A list of the matching values, empty if there are none.
   */
  @Override
  public ImmutableList<T> evaluate(M messageOrBuilder, EvaluationContext ctx) {
    // When the root condition fails, no values are returned, even for an empty path.
    if (!evaluateRootCondition(messageOrBuilder, ctx)) {
      return ImmutableList.of();
    }
    
    // Handle empty paths. The evaluation only yields a message that is
    // the root, and it can't be repeated, then return the singleton
    if (pathElements.isEmpty()) {
      return ImmutableList.of(valueType.cast(messageOrBuilder));
    }

    // evaluateParents checks the root condition again, so the condition function runs twice for
    // each evaluate call.
    ImmutableList<MessageOrBuilder> parents = evaluateParents(
        messageOrBuilder, ctx, isValueABuilder);
    return ImmutableList.copyOf(
        evaluateElement(
            parents,
            lastPathElement(),
            valueType,
            ctx,
            isValueABuilder));
  }
  
  /**
   * Evaluates the parents of this SingleProtoPath and returns the owning
   * messages. This method is primarily intended to provide a basis for
   * modification of messages.
   * 
   * @param messageOrBuilder the message to evaluate
   * @returns The list of parent messages and builder messages.
   */
  private ImmutableList<MessageOrBuilder> evaluateParents(
      M messageOrBuilder, EvaluationContext ctx, boolean getBuilder) {
    // Check the root conditions
    if (!evaluateRootCondition(messageOrBuilder, ctx)) {
      return ImmutableList.of();
    }
    
    List<MessageOrBuilder> currentValues = new ArrayList<>();
    currentValues.add(messageOrBuilder);
    
    // The path must be non-empty here, because subList(0, -1) throws on an empty path; both
    // callers return earlier for empty paths. Each step flattens the results, so the list can grow
    // at every repeated element.
    for (PathElement pathElement : pathElements.subList(0, pathElements.size() - 1)) {
      currentValues = evaluateElement(
          currentValues, pathElement, MessageOrBuilder.class, ctx, getBuilder);
      if (currentValues.isEmpty()) {
        return ImmutableList.of();
      }
    }
    return ImmutableList.copyOf(currentValues);
  }
  
  /**
   * Iterates over the collection of messages and returns the flattened 
   * child elements as indicated by the PathElement.
   * 
   * @param messages The message/builder instances from which to extract data.
   * @param pathElement The PathElement that provides the next field.
   * @param type The expected output class.
   * @param getBuilder If true, child elements will be of a MessageOrBuilder type, not Message.
   * @return The child values.
   */
  private <S> List<S> evaluateElement(
      List<MessageOrBuilder> messages, PathElement pathElement,
      Class<S> type, EvaluationContext ctx, boolean getBuilder) {
    List<S> answer = new ArrayList<>();
    for (MessageOrBuilder messageOrBuilder : messages) {
      answer.addAll(pathElement.getValues(messageOrBuilder, type, getBuilder, ctx));
    }
    return answer;
  }
  
  @Override
  public boolean hasValue(M messageOrBuilder, EvaluationContext ctx) {
    if (getCardinality() == Cardinality.GENERIC) {
      throw new ProtoPathException(
          ProtoPathException.Reason.INTERMEDIATE_REPEATED_FIELD,
          "Not supported.");
    }

    if (!evaluateRootCondition(messageOrBuilder, ctx)) {
      return false;
    }

    // Handle empty paths
    if (pathElements.isEmpty()) {
      return true;
    }
    
    MessageOrBuilder current = messageOrBuilder;

    // If an intermediate element has no value, stop here
    for (PathElement pathElement : pathElements.subList(0, pathElements.size() - 1)) {
      // Presence is checked before reading, so tryGetValue below only runs on elements known to be
      // set.
      if (!pathElement.hasValue(current, MessageOrBuilder.class, ctx)) {
        return false;
      }
      current = pathElement.tryGetValue(current, MessageOrBuilder.class, false, ctx);
    }
    
    // Handle leaf value
    if (isValueABuilder) {
      return lastPathElement().hasValue(current, MessageOrBuilder.class, ctx);
    } else {
      return lastPathElement().hasValue(current, valueType, ctx);
    }
  }

  /* (non-Javadoc)
   * @see com.google.protobuf.contrib.protopath.ProtoPath#getTerminalFieldDescriptor()
   */
  @Override
  public Descriptors.FieldDescriptor getTerminalFieldDescriptor() {
    // An empty path addresses the root message, which has no field of its own.
    if (pathElements.isEmpty()) {
      throw new ProtoPathException(
          ProtoPathException.Reason.INVALID_PATH,
          "Empty path does not have a terminal field descriptor");
    }
    return lastPathElement().getFieldDescriptor();
  }

  /**
   * Returns the Protobuf default for the value this path represents.
   * 
   * @return The default value
   */
  @Nullable public T getDefaultValue() {
    // Ask the last PathElement for its fixed value
    T defaultValue = pathElements.isEmpty() ? null : lastPathElement().getDefaultValue(valueType);
    if (defaultValue != null) {
      return defaultValue;
    }
    
    boolean isBuilder = isBuilder(valueType);
    MessageLite value;
    
    if (isGenerated(valueType)) {
      // At this point, we have confirmed that we have a generated message class or a builder
      // Get the default instance for that class
      Class<?> messageClass = isBuilder ? valueType.getEnclosingClass() : valueType;
      value = MessageUtils.getDefaultInstance(messageClass);
    } else {
      // Else, we have a dynamic message. Use the proto type in the descriptor to get a default instance
      Descriptors.Descriptor messageDescriptor =
          pathElements.isEmpty() ? rootMessageDescriptor : lastPathElement().getMessageType();
      value = MessageFactories.getImmutableMessageFactory().getPrototype(messageDescriptor);
    }
    
    // If we know we started with a builder, then make a builder for the message, else return the msg type
    return valueType.cast(isBuilder ? value.newBuilderForType() : value);
  }

  PathElement lastPathElement() {
    // The path must be non-empty: on an empty list get(-1) throws IndexOutOfBoundsException, so
    // every caller guards for an empty path or requires a non-empty one.
    return pathElements.get(pathElements.size() - 1);
  }
  
  ImmutableList<ConditionSpec> getRootConditionSpecs() {
    return rootConditionSpecs;
  }
  
  boolean isRootABuilder() {
    return isRootABuilder;
  }
  
  static boolean isGenerated(Class<?> type) {
    // The abstract base classes themselves are excluded, so only concrete generated message or
    // builder classes count. For example, GeneratedMessage.class returns false.
    return ((GeneratedMessage.class.isAssignableFrom(type)) &&
            !GeneratedMessage.class.equals(type))
        || (GeneratedMessage.Builder.class.isAssignableFrom(type) &&
            !GeneratedMessage.Builder.class.equals(type));
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof SingleProtoPath) {
      SingleProtoPath<?, ?> o = (SingleProtoPath<?, ?>) obj;
      // Roots are compared by full name, not by descriptor identity. isRootABuilder and the
      // compiled root condition are not compared.
      return getRootMessageName().equals(o.getRootMessageName())
          && pathElements.equals(o.pathElements)
          && valueType.equals(o.valueType)
          && rootConditionSpecs.equals(o.rootConditionSpecs);
    }
    return false;
  }
  
  @Override
  public int hashCode() {
    // This hashes a subset of the fields used by equals, so equal paths always hash equally.
    return Objects.hashCode(getRootMessageName(), pathElements, valueType);
  }
  
  /**
   * Evaluates the root condition, if there is one. Without a root condition,
   * the evaluation passes.
   * @param messageOrBuilder The path's root message to be evaluated.
   * @return True if the conditions pass.
   */
  private boolean evaluateRootCondition(M messageOrBuilder, EvaluationContext ctx) {
    // An absent condition leaves the Optional empty, and an empty result counts as a pass.
    Optional<Boolean> conditionResult = rootCondition.map((func) -> { return func.evaluate(messageOrBuilder, ctx); });
    // If no condition, conditionResult will be empty and will result in true
    return (conditionResult.orElse(true));
  }
}
