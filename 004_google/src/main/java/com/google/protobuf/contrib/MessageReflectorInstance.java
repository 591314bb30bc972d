package com.google.protobuf.contrib;

import com.google.auto.value.AutoValue;
import com.google.common.base.CaseFormat;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.base.Throwables;
import com.google.common.cache.AbstractLoadingCache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheBuilderSpec;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.primitives.Primitives;
import com.google.io.protocol.ProtocolMessage;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.MessageOrBuilder;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.annotation.Nullable;

/**
 * Methods for reflectively getting, setting and converting {@link MessageLite}s
 * and proto2 {@link MessageLite.Builder}s and proto1 {@link
 * ProtocolMessage}s.
 *
 * This instance allows users to tune the caching behavior of the internal
 * caches.  To configure caching, pass a {@link CacheBuilderSpec} to the
 * constructor.  The no-arg constructor uses an empty spec, which caches
 * without limits.  Passing {@link CacheBuilderSpec#disableCaching()} disables
 * caching entirely.
 *
 * A "field" in this context refers to either a proto field of a "message" or
 * the corresponding java getter/setter methods of either a generated proto2 or
 * proto1 message.
 */
@SuppressWarnings("unchecked")
public final class MessageReflectorInstance {

  public MessageReflectorInstance() {
    // An empty spec leaves CacheBuilder's defaults, with no size or time bound. One entry per
    // distinct (message class, field type, name) key is kept for the life of this instance.
    this(CacheBuilderSpec.parse(""));
  }

  /**
   * Every cache is built from the same spec, so size and expiry limits apply to each cache
   * separately.
   */
  public MessageReflectorInstance(CacheBuilderSpec cacheBuilderSpec) {
    this.getters = createGetters(cacheBuilderSpec);
    this.repeatedGetters = createRepeatedGetters(cacheBuilderSpec);
    this.proto2BuilderGetters = createProto2BuilderGetters(cacheBuilderSpec);
    this.proto2RepeatedBuilderGetters =
        createProto2RepeatedBuilderGetters(cacheBuilderSpec);
    this.hasCheckers = createHasCheckers(cacheBuilderSpec);
    this.setters = createSetters(cacheBuilderSpec);
    this.repeatedSetters = createRepeatedSetters(cacheBuilderSpec);
    this.adders = createAdders(cacheBuilderSpec);
    this.counters = createCounters(cacheBuilderSpec);
    this.builderFactories = createBuilderFactories(cacheBuilderSpec);
    this.descriptorCaches = createDescriptorCaches(cacheBuilderSpec);
  }

  /**
   * Checks whether a field of the specified name and type exists on the
   * specified message.
   *
   * @param messageType the {@code Class} of the message to query.
   * @param fieldType the {@code Class} of the field to query.
   * @param fieldName the name of the field to query.
   *
   * @return whether or not the field exists on the given message type.
   */
  public <T> boolean hasFieldDeclared(
      Class<? extends MessageLite> messageType,
      Class<T> fieldType,
      String fieldName) {
    // The getters loader returns this exact absentGetter both for a missing method and for a type
    // mismatch. The identity check covers both cases.
    return getters.getUnchecked(
        FieldKey.create(messageType, fieldType, fieldName)) != absentGetter;
  }

  /**
   * Checks whether a repeated field of the specified name and type exists on
   * the specified message.
   *
   * @param messageType the {@code Class} of the message to query.
   * @param fieldType the {@code Class} of the field to query.
   * @param fieldName the name of the field to query.
   *
   * @return whether or not the repeated field exists on the given message
   *     type.
   */
  public <T> boolean hasRepeatedFieldDeclared(
      Class<? extends MessageLite> messageType,
      Class<T> fieldType,
      String fieldName) {
    // Throws for proto1 message types instead of returning false; see the repeated getters loader.
    return repeatedGetters.getUnchecked(
        FieldKey.create(messageType, fieldType, fieldName)) != absentGetter;
  }

  /**
   * Obtains the value of the specified field on the given message.
   *
   * @param fieldType the {@code Class} of the field to obtain.
   * @param fieldName the name of the field to obtain.
   * @param messageOrBuilder the message or builder to get the field from.
   *
   * @return the value of the specified field on the given message, or null if
   *     no such field exists, or if the field was optional and has not been
   *     set.
   *
   * @throws ClassCastException if the fieldType is different from the runtime
   *     type of a non-null value returned by the getter.
   */
  public <T> T get(
      final Class<T> fieldType,
      String fieldName,
      MessageLiteOrBuilder messageOrBuilder) {
    Preconditions.checkNotNull(messageOrBuilder);
    // fieldType.cast lets null through, so an absent getter and a null field value both give null.
    return fieldType.cast(getters.getUnchecked(FieldKey.create(
            messageOrBuilder.getClass(), fieldType, fieldName))
        .get(messageOrBuilder));
  }

  /**
   * Obtains the value of the specified field on the given message.  The value
   * may be from a chain of nested messages.
   *
   * @param fieldType the {@code Class} of the field to obtain.
   * @param fieldPath a list of the field names.  The last one is the field to
   *     get.  All the other names must correspond to a field whose type is a
   *     sub-message of the message being constructed.
   * @param messageOrBuilder the message or builder to get the field from.
   *
   * @return the value of the specified field on the given message.
   */
  public <T> T get(
      Class<T> fieldType, List<String> fieldPath, MessageLiteOrBuilder
      messageOrBuilder) {
    Preconditions.checkNotNull(messageOrBuilder);
    int n = fieldPath.size();
    int i = 0;
    for (String fieldName : fieldPath) {
      // Every name but the last must resolve to a message. For ["a", "b", "c"], a and b are read
      // as messages and c is read with fieldType. A null at any intermediate step ends the walk
      // with null.
      if (i < n - 1) {
        messageOrBuilder =
            get(MessageLiteOrBuilder.class, fieldName, messageOrBuilder);
        if (messageOrBuilder == null) {
          return null;
        }
        ++i;
      } else {
        return get(fieldType, fieldName, messageOrBuilder);
      }
    }
    // Reached only when the path is empty.
    throw new IllegalStateException("never reached");
  }

  /**
   * Obtains the list of values for the specified repeated field on the given
   * message.
   *
   * @param fieldType the {@code Class} of the field to obtain.
   * @param fieldName the name of the repeated field to obtain.
   * @param messageOrBuilder the message or builder to get the field from.
   *
   * @return the list of values for the specified repeated field on the given
   *     message.  The {@code Collection} instance returned by this method
   *     must not be modified.  Use {@code add(..)} to add an item to the
   *     field.  Developers should not make any assumptions about the type of
   *     the returned {@code Collection}.
   */
  public <T> Collection<T> getRepeated(
      final Class<T> fieldType,
      String fieldName,
      MessageLiteOrBuilder messageOrBuilder) {
    Preconditions.checkNotNull(messageOrBuilder);
    return (Collection<T>) repeatedGetters.getUnchecked(
        FieldKey.create(
            messageOrBuilder.getClass(), fieldType, fieldName))
        .get(messageOrBuilder);
  }

  /**
   * Checks (according to the proto semantics) if the specified field has a
   * non-default value on the given message.  Always returns {@code false}
   * for repeated fields.
   *
   * @param fieldType the {@code Class} of the field to query.
   * @param fieldName the name of the field to query.
   * @param messageOrBuilder the message or builder to query.
   *
   * @return {@code true} if and only if the specified field has a non-default
   *     value on the given message.
   */
  public <T> boolean has(
      Class<T> fieldType,
      String fieldName,
      MessageLiteOrBuilder messageOrBuilder) {
    // Unlike get, there is no null check here; a null argument fails with NullPointerException at
    // getClass().
    return hasCheckers.getUnchecked(
            FieldKey.create(messageOrBuilder.getClass(), fieldType, fieldName))
        .has(messageOrBuilder);
  }

  /**
   * Checks (according to the proto semantics) if the specified field has a
   * non-default value on the given message.  The field may be a member of a
   * sub-message.  Returns {@code false} if any sub-message is not set.
   *
   * @param fieldType the {@code Class} of the field to query.
   * @param fieldPath the list of the field names.  The last one is the field
   *     to check.  All the other names must correspond to a field that is a
   *     sub-message of the message being constructed.
   * @param messageOrBuilder the message or builder to query.
   *
   * @return {@code true} if and only if the specified field has a non-default
   *     value on the given message.
   */
  public <T> boolean has(
      Class<T> fieldType, List<String> fieldPath, MessageLiteOrBuilder
      messageOrBuilder) {
    Preconditions.checkNotNull(messageOrBuilder);
    int n = fieldPath.size();
    int i = 0;
    for (String fieldName : fieldPath) {
      if (i < n - 1) {
        // has is checked before descending, so an unset sub-message reports false instead of the
        // walk reading whatever its getter returns.
        if (!has(MessageLiteOrBuilder.class, fieldName, messageOrBuilder)) {
          return false;
        }
        messageOrBuilder =
            get(MessageLiteOrBuilder.class, fieldName, messageOrBuilder);
        ++i;
      } else {
        return has(fieldType, fieldName, messageOrBuilder);
      }
    }
    // Reached only when the path is empty.
    throw new IllegalStateException("never reached");
  }

  /**
   * Creates a new proto2 builder or proto1 message for the specified {@code
   * messageType}.
   *
   * @param type the type of the new message.
   *
   * @return the new proto2 builder or proto1 message for the specified {@code
   *     messageType}.
   */
  public MessageLiteOrBuilder newBuilder(Class<? extends MessageLite> type) {
    Preconditions.checkNotNull(type);
    return builderFactories.getUnchecked(type).get();
  }

  /**
   * Obtains a copy of the given message as a builder.  If the given message is
   * a proto1, then {@code message.clone()} is called and returned.  Otherwise,
   * the result of {@code message.toBuilder()} is returned.
   *
   * @param message the message to copy.
   *
   * @return the copy as either a proto2 Builder or proto1 message.
   */
  public static MessageLiteOrBuilder toBuilder(MessageLite message) {
    // Proto1 messages are mutable and serve as their own builders, so a clone stands in for
    // toBuilder().
    if (isProto1(message.getClass())) {
      return (MessageLiteOrBuilder) ((ProtocolMessage) message).clone();
    }
    return message.toBuilder();
  }

  /**
   * Obtains a Builder for the specified field of the given proto builder.
   *
   * @param builder the builder to get the field from.
   * @param fieldName the name of the field to get, like "foo_bar" from a proto
   *     field.
   *
   * @return a Builder for the specified field of the given proto builder.
   */
  public MessageLiteOrBuilder getFieldBuilder(
      MessageLiteOrBuilder builder,
      String fieldName) {
    // Proto1 has no nested builders, so the field's message value is returned directly. For
    // proto2, the result is null when the class has no getFooBarBuilder().
    if (builder instanceof ProtocolMessage) {
      return get(MessageLite.class, fieldName, (ProtocolMessage) builder);
    }
    return (MessageLite.Builder) proto2BuilderGetters.getUnchecked(
        FieldKey.create(
            builder.getClass(), MessageLite.Builder.class, fieldName))
        .get(builder);
  }

  /**
   * Obtains a list of Builder objects for the specified field of the given
   * proto builder.
   *
   * @param builder the builder to get the field from.
   * @param fieldName the name of the field to get, like "foo_bar" from a proto
   *     field.
   *
   * @return a list of Builder for the specified field of the given proto
   *     builder.  The returned value's type can not be relied upon.
   */
  public List<MessageLiteOrBuilder> getRepeatedFieldBuilders(
      MessageLiteOrBuilder builder, String fieldName) {
    // Throws for proto1 types; see the repeated builder getters loader.
    return (List<MessageLiteOrBuilder>) proto2RepeatedBuilderGetters
        .getUnchecked(
            FieldKey.create(
                builder.getClass(), MessageLite.Builder.class, fieldName))
        .get(builder);
  }

  /**
   * Sets the value of the specified field on the given message.
   *
   * @param fieldType the {@code Class} of the field to set.
   * @param fieldName the name of the field to set.
   * @param messageOrBuilder the message or builder to set the field onto.
   * @param value the new value of the field.
   *
   * @return {@code true} if the setter for the field was found and the value
   *     was set.
   */
  public <T> boolean set(
      Class<T> fieldType,
      String fieldName,
      MessageLiteOrBuilder messageOrBuilder,
      T value) {
    Preconditions.checkNotNull(messageOrBuilder);
    return setters.getUnchecked(
        FieldKey.create(messageOrBuilder.getClass(), fieldType, fieldName))
        .set(messageOrBuilder, value);
  }

  /**
   * Sets the value of the specified field on the given message.  The value may
   * be of a sub-message typed field.
   *
   * @param fieldType the {@code Class} of the field to set.
   * @param fieldPath a list of the field names.  The last one is the field to
   *     set.  All the other names must correspond to a field whose type is a
   *     sub-message of the message being constructed.
   * @param messageOrBuilder the message or builder to set the field onto.
   * @param value the new value of the field.
   *
   * @return {@code true} if the setter for the field was found and the value
   *     was set.
   */
  public <T> boolean set(
      Class<T> fieldType,
      List<String> fieldPath,
      MessageLiteOrBuilder messageOrBuilder,
      T value) {
    // Walks through field builders, so the final write lands inside the parent builder. null means
    // some step had no builder getter, and nothing is written. For proto2, the getFooBarBuilder()
    // calls made during the walk mark intermediate sub-messages as present even if the final
    // setter is missing and false is returned.
    messageOrBuilder = getMessage(fieldPath, messageOrBuilder);
    if (messageOrBuilder == null) {
      return false;
    }
    return set(
        fieldType,
        fieldPath.get(fieldPath.size() - 1),
        messageOrBuilder,
        value);
  }

  /**
   * Sets the value of the specified repeated field on the given message.
   *
   * @param fieldType the {@code Class} of the field to set.
   * @param fieldName the name of the field to set.
   * @param messageOrBuilder the message or builder to set the field onto.
   * @param index the 0-based index of the value to update.
   * @param value the new value of the field.  Must not be null.
   *
   * @return {@code true} if the setter for the field was found and the value
   *     was set.
   */
  public <T> boolean set(
      Class<T> fieldType,
      String fieldName,
      MessageLiteOrBuilder messageOrBuilder,
      int index,
      T value) {
    Preconditions.checkNotNull(messageOrBuilder);
    return repeatedSetters.getUnchecked(
        FieldKey.create(messageOrBuilder.getClass(), fieldType, fieldName))
        .set(messageOrBuilder, index, value);
  }

  /**
   * Sets the value of the specified repeated field on the given message.  The
   * value may be from a chain of nested messages.
   *
   * @param fieldType the {@code Class} of the field to set.
   * @param fieldPath a list of the field names.  The last one is the field to
   *     set.  All the other names must correspond to a field whose type is a
   *     sub-message of the message being constructed.
   * @param messageOrBuilder the message or builder to set the field onto.
   * @param index the 0-based index of the value to update.
   * @param value the new value of the field.  Must not be null.
   *
   * @return {@code true} if the setter for the field was found and the value
   *     was set.
   */
  public <T> boolean set(
      Class<T> fieldType,
      List<String> fieldPath,
      MessageLiteOrBuilder messageOrBuilder,
      int index,
      T value) {
    messageOrBuilder = getMessage(fieldPath, messageOrBuilder);
    if (messageOrBuilder == null) {
      return false;
    }
    return set(
        fieldType,
        fieldPath.get(fieldPath.size() - 1),
        messageOrBuilder,
        index,
        value);
  }

  /**
   * Adds a value to the specified repeated field on the given message.  The
   * value may be in a sub-message.
   *
   * @param fieldType the {@code Class} of the field to add.
   * @param fieldPath a list of the field names.  The last one is the field to
   *     add.  All the other names must correspond to a field whose type is a
   *     sub-message of the message being constructed.
   * @param messageOrBuilder the message or builder to add the field to.
   * @param value the value to add to the field.  Must not be null.
   *
   * @return {@code true} if the adder for the field was found and the value
   *     was added.
   */
  public <T> boolean add(
      Class<T> fieldType,
      List<String> fieldPath,
      MessageLiteOrBuilder messageOrBuilder,
      T value) {
    messageOrBuilder = getMessage(fieldPath, messageOrBuilder);
    if (messageOrBuilder == null) {
      return false;
    }
    return add(
        fieldType,
        fieldPath.get(fieldPath.size() - 1),
        messageOrBuilder,
        value);
  }

  /**
   * Gets a message field from a message.
   *
   * @param fieldPath A list of field names from the top level message
   *     accessible from messageOrBuilder; all but the last name are followed
   *     to reach the message to return.
   * @param messageOrBuilder the message or builder to start at.
   *
   * @return the message field or null to indicate failure.
   */
  @Nullable
  public MessageLiteOrBuilder getMessage(
      List<String> fieldPath,
      MessageLiteOrBuilder messageOrBuilder) {
    Preconditions.checkNotNull(messageOrBuilder);
    int n = fieldPath.size();
    int i = 0;
    for (String fieldName : fieldPath) {
      // Returns the holder of the last field, not the field's value. A one-element path returns
      // the argument itself.
      if (i < n - 1) {
        messageOrBuilder = getFieldBuilder(messageOrBuilder, fieldName);
        if (messageOrBuilder == null) {
          return null;
        }
        ++i;
      } else {
        return messageOrBuilder;
      }
    }
    // Reached only when the path is empty; the overloads that call this method therefore throw for
    // an empty path.
    throw new IllegalStateException("never reached");
  }

  /**
   * Sets the value of the specified field on the given message.  This method
   * is different from {@link #set(Class, String, MessageLiteOrBuilder, Object)}
   * in that this method introspects the value at run-time to infer the field
   * type, which makes writing the call site more succinct, but has the added
   * downside of not being able to optimize for heavy usage (there is no
   * internal cache).  Avoid this method if performance is critical.
   *
   * @param fieldName the name of the field to set.
   * @param messageOrBuilder the message or builder to set the field onto.
   * @param value the new value of the field.
   *
   * @return {@code true} if the setter for the field was found and the value
   *     was set.
   */
  public boolean set(
      String fieldName,
      MessageLiteOrBuilder messageOrBuilder,
      Object value) {
    // value must not be null, because its runtime class selects the setter. A parameter matches
    // only when its wrapped type is that class or a subclass of it. An Integer value finds
    // setFooBar(int), but a message whose class differs from the parameter's finds nothing, so the
    // conversion in the private set is not reached from here.
    Method m = findSetterMethod(
        messageOrBuilder.getClass(), fieldName, value.getClass());
    if (m == null) {
      return false;
    }
    set(messageOrBuilder, value, m);
    return true;
  }

  /**
   * Sets the value of the specified field on the given message.  This method
   * is different from {@link #set(Class, List, MessageLiteOrBuilder, Object)}
   * in that this method introspects the value at run-time to infer the field
   * type, which makes writing the call site more succinct, but has the added
   * downside of not being able to optimize for heavy usage (there is no
   * internal cache).  Avoid this method if performance is critical.
   *
   * @param fieldPath a list of the field names.  The last one is the field to
   *     set.  All the other names must correspond to a field whose type is a
   *     sub-message of the message being constructed.
   * @param messageOrBuilder the message or builder to set the field onto.
   * @param value the new value of the field.
   *
   * @return {@code true} if the setter for the field was found and the value
   *     was set.
   */
  public boolean set(
      List<String> fieldPath,
      MessageLiteOrBuilder messageOrBuilder,
      Object value) {
    messageOrBuilder = getMessage(fieldPath, messageOrBuilder);
    if (messageOrBuilder == null) {
      return false;
    }
    return set(fieldPath.get(fieldPath.size() - 1), messageOrBuilder, value);
  }

  /**
   * Adds a value to the specified repeated field on the given message.
   *
   * @param fieldType the {@code Class} of the field to add.
   * @param fieldName the name of the field to add.
   * @param messageOrBuilder the message or builder to add the field to.
   * @param value the value to add to the field.  Must not be null.
   *
   * @return {@code true} if the adder for the field was found and the value
   *     was added.
   */
  public <T> boolean add(
      Class<T> fieldType,
      String fieldName,
      MessageLiteOrBuilder messageOrBuilder,
      T value) {
    Preconditions.checkNotNull(messageOrBuilder);
    return adders.getUnchecked(
            FieldKey.create(messageOrBuilder.getClass(), fieldType, fieldName))
        .add(messageOrBuilder, value);
  }

  /**
   * Obtains the number of values for the specified repeated field on the given
   * message.
   *
   * @param fieldName the name of the field to obtain.
   * @param messageOrBuilder the message or builder to get the field from.
   *
   * @return the number of values for the specified repeated field on the given
   *     message, or -1 if the count method cannot be found on the message by
   *     reflection.
   */
  public int count(String fieldName, MessageLiteOrBuilder messageOrBuilder) {
    // The key's field type is fixed to MessageLite.class only to fill the key; the counters loader
    // never reads it.
    return counters.getUnchecked(FieldKey.create(
            messageOrBuilder.getClass(), MessageLite.class, fieldName))
        .count(messageOrBuilder);
  }

  /**
   * Obtains the number of values for the specified repeated field on the given
   * possibly nested message.  The fields of the "path" must all be single
   * valued fields, except for the last one which has to be repeated.
   *
   * @param fieldPath a list of the field names.  The last one is the field to
   *     count.  All the other names must correspond to a non-repeated field
   *     whose type is message.
   * @param messageOrBuilder the message or builder to get the field from.
   *
   * @return the number of values for the specified repeated field on the given
   *     possibly nested message.
   */
  public int count(
      List<String> fieldPath,
      MessageLiteOrBuilder messageOrBuilder) {
    messageOrBuilder = getMessage(fieldPath, messageOrBuilder);
    if (messageOrBuilder == null) {
      // Same result as a missing count method, so callers cannot tell a broken path from an absent
      // counter.
      return -1;
    }
    return count(fieldPath.get(fieldPath.size() - 1), messageOrBuilder);
  }

  /**
   * Returns {@code messageOrBuilder.build()} for proto2 builders, and
   * {@code messageOrBuilder} for proto1 messages.
   *
   * Using this utility method is preferred to directly calling {@code build()}
   * because it handles both classes of messages-or-builders properly.
   *
   * @param messageOrBuilder possibly a Builder or already a built message.
   */
  public static MessageLite build(MessageLiteOrBuilder messageOrBuilder) {
    // A proto1 message is returned unchanged. Anything else must be a MessageLite.Builder or the
    // cast fails. For proto2, build() throws if required fields are unset; buildPartial below does
    // not.
    if (messageOrBuilder instanceof ProtocolMessage) {
      return (MessageLite) messageOrBuilder;
    }
    return ((MessageLite.Builder) messageOrBuilder).build();
  }

  /**
   * Returns {@code messageOrBuilder.buildPartial()} for proto2 builders, and
   * {@code messageOrBuilder} for proto1 messages.
   *
   * Using this utility method is preferred to directly calling {@code
   * buildPartial()} because it handles both classes of messages-or-builders
   * properly.
   *
   * @param messageOrBuilder possibly a Builder or already a built message.
   */
  public static MessageLite buildPartial(
      MessageLiteOrBuilder messageOrBuilder) {
    if (messageOrBuilder instanceof ProtocolMessage) {
      return (MessageLite) messageOrBuilder;
    }
    return ((MessageLite.Builder) messageOrBuilder).buildPartial();
  }

  /**
   * Determines if a message is a proto1 or a proto2.
   *
   * @param type the type to be probed.
   *
   * @return is the type given a proto1 message type.
   */
  public static boolean isProto1(Class<?> type) {
    return ProtocolMessage.class.isAssignableFrom(type);
  }

  /**
   * Converts between different message types, irregardless of proto1, proto2,
   * lite, or regular.  This method does not mutate its argument.  This method
   * takes advantage of the fact that the canonical serialization is the same
   * for messages that have the same fields.
   *
   * @param toType the type to which value should be converted.
   * @param value the value to be converted.
   *
   * @return a new instance of the toType with the fields of value copied.
   */
  public <T extends MessageLite> T convert(
      Class<T> toType,
      MessageLite value) {
    return convert(toType, value, ExtensionRegistry.getEmptyRegistry());
  }

  /**
   * Converts between different message types, irregardless of proto1, proto2,
   * lite, or regular.  This method does not mutate its argument.  This method
   * takes advantage of the fact that the canonical serialization is the same
   * for messages that have the same fields.
   *
   * @param toType the type to which value should be converted.
   * @param value the value to be converted.
   * @param extensionRegistry the extension registry used to decode extensions.
   *
   * @return a new instance of the toType with the fields of value copied.
   */
  public <T extends MessageLite> T convert(
      Class<T> toType,
      MessageLite value,
      ExtensionRegistry extensionRegistry) {
    // An exact class match returns the argument itself, not a copy.
    if (value.getClass().equals(toType)) {
      return (T) toType.cast(value);
    }
    MessageLiteOrBuilder result = newBuilder(toType);
    // The serialized bytes are merged into an empty builder, so fields whose numbers and wire
    // types match carry over. The proto1 merge takes no registry, so extensionRegistry only
    // affects proto2 targets.
    if (result instanceof ProtocolMessage) {
      ((ProtocolMessage) result).mergeFrom(value.toByteArray());
    } else {
      try {
        ((MessageLite.Builder) result)
            .mergeFrom(value.toByteArray(), extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // A parse failure surfaces unchecked, wrapping the InvalidProtocolBufferException.
        throw new RuntimeException(e);
      }
    }
    // For a proto2 target, build() throws if the merged bytes leave required fields unset.
    return toType.cast(build(result));
  }

  /**
   * Returns a Descriptor for the given Message or Builder class.
   *
   * @param type a proto2 Message or Builder class.
   *
   * @return the associated Descriptor.
   */
  public Descriptor getDescriptor(Class<? extends MessageOrBuilder> type) {
    return descriptorCaches.getUnchecked(type);
  }

  private interface HasChecker {

    boolean has(MessageLiteOrBuilder builder);
  }

  private interface Getter {

    Object get(MessageLiteOrBuilder builder);
  }

  private interface Counter {

    int count(MessageLiteOrBuilder builder);
  }

  private interface Adder {

    boolean add(MessageLiteOrBuilder builder, Object value);
  }

  private interface RepeatedSetter {

    boolean set(MessageLiteOrBuilder builder, int index, Object value);
  }

  private interface Setter {

    boolean set(MessageLiteOrBuilder builder, Object value);
  }

  @AutoValue
  abstract static class FieldKey {
    public static FieldKey create(
        Class<?> messageType, Class<?> fieldType, String fieldName) {
      // Wrapping the field type makes int.class and Integer.class one key, so callers may pass
      // either. Loaders can then compare against boxed classes such as Boolean.class.
      return new AutoValue_MessageReflectorInstance_FieldKey(
          messageType, Primitives.wrap(fieldType), fieldName);
    }

    abstract Class<?> messageType();

    abstract Class<?> fieldType();

    abstract String fieldName();
  }

  /**
   * Instance field initializers run before the constructor body, so these sentinels exist before
   * the caches are built even though they are declared below. The loaders that return them are
   * instance methods for that reason; the builder and descriptor loaders need no sentinel and are
   * static.
   */
  private final Setter absentSetter = new Setter() {
      @Override
      public boolean set(MessageLiteOrBuilder builder, Object value) {
        return false;
      }
    };

  private final RepeatedSetter absentRepeatedSetter = new RepeatedSetter() {
      @Override
      public boolean set(
          MessageLiteOrBuilder builder, int index, Object value) {
        return false;
      }
    };

  private final Adder absentAdder = new Adder() {
      @Override
      public boolean add(MessageLiteOrBuilder builder, Object value) {
        return false;
      }
    };

  private final Counter absentCounter = new Counter() {
      @Override
      public int count(MessageLiteOrBuilder builder) {
        return -1;
      }
    };

  /**
   * Shared miss result for all four getter caches. hasFieldDeclared and hasRepeatedFieldDeclared
   * compare against this exact instance, so a loader must return it, not an equivalent new object,
   * for every miss.
   */
  private final Getter absentGetter = new Getter() {
      @Override
      public Object get(MessageLiteOrBuilder builder) {
        return null;
      }
    };

  private final HasChecker absentHasChecker = new HasChecker() {
      @Override
      public boolean has(MessageLiteOrBuilder builder) {
        return false;
      }
    };

  private final LoadingCache<FieldKey, Getter> getters;
  private final LoadingCache<FieldKey, Getter> repeatedGetters;
  private final LoadingCache<FieldKey, Getter> proto2BuilderGetters;
  private final LoadingCache<FieldKey, Getter> proto2RepeatedBuilderGetters;
  private final LoadingCache<FieldKey, HasChecker> hasCheckers;
  private final LoadingCache<FieldKey, Setter> setters;
  private final LoadingCache<FieldKey, RepeatedSetter> repeatedSetters;
  private final LoadingCache<FieldKey, Adder> adders;
  private final LoadingCache<FieldKey, Counter> counters;
  private final LoadingCache<Class<? extends MessageLite>,
      Supplier<MessageLiteOrBuilder>> builderFactories;
  private final LoadingCache<Class<? extends MessageOrBuilder>, Descriptor>
      descriptorCaches;

  /**
   * Used when the spec equals disableCaching(). Every lookup runs the loader again, so each call
   * repeats the reflection. Loader exceptions are wrapped in ExecutionException as
   * LoadingCache.get requires, and getUnchecked rethrows them unchecked.
   */
  private static final <K, V> LoadingCache<K, V> createCacheDisabledLoadingCache(
      final CacheLoader<K, V> cacheLoader) {
    return new AbstractLoadingCache<K, V>() {
      @Override
      public V get(K key) throws ExecutionException {
        try {
          return cacheLoader.load(key);
        } catch (Exception e) {
          throw new ExecutionException(e);
        }
      }
      @Override
      @Nullable
      public V getIfPresent(Object key) {
        @SuppressWarnings("unchecked")
        K typedKey = (K) key;
        return getUnchecked(typedKey);
      }
    };
  }

  private final CacheLoader<FieldKey, Getter> createGettersCacheLoader() {
    return new CacheLoader<FieldKey, Getter>() {
        @Override
        public Getter load(FieldKey key) throws Exception {
          String fieldName;
          // Proto1 boolean getters are named isFooBar; every other proto1 field, and every proto2
          // field, uses getFooBar. This check works for boolean.class too, because FieldKey stored
          // the boxed type.
          if (isProto1(key.messageType())) {
            if (key.fieldType().equals(Boolean.class)) {
              fieldName = "is"
                  + proto1UnderscoresToUpperCamel(key.fieldName());
            } else {
              fieldName = "get"
                  + proto1UnderscoresToUpperCamel(key.fieldName());
            }
          } else {
            fieldName = "get" + proto2UnderscoresToUpperCamel(key.fieldName());
          }
          try {
            final Method getter = key.messageType().getMethod(fieldName);
            final Class<?> returnType =
                Primitives.wrap(getter.getReturnType());
            // The caller's type may be any supertype of the boxed return type, such as Object, or
            // MessageLiteOrBuilder as the path walks use. A narrower or unrelated type yields
            // absentGetter, so get returns null and hasFieldDeclared returns false.
            if (!key.fieldType().isAssignableFrom(returnType)) {
              return absentGetter;
            }
            return new Getter() {
                @Override
                public Object get(MessageLiteOrBuilder message) {
                  try {
                    return getter.invoke(message);
                  } catch (Exception e) {
                    Throwables.throwIfUnchecked(e);
                    throw new RuntimeException(e);
                  }
                }
              };
          } catch (NoSuchMethodException e) {
            return absentGetter;
          }
        }
      };
  }

  private final LoadingCache<FieldKey, Getter> createRepeatedGetters(
      CacheBuilderSpec spec) {
    if (spec.equals(CacheBuilderSpec.disableCaching())) {
      return createCacheDisabledLoadingCache(createRepeatedGettersCacheLoader());
    }
    return CacheBuilder.from(spec).build(createRepeatedGettersCacheLoader());
  }

  private final CacheLoader<FieldKey, Getter>
      createRepeatedGettersCacheLoader() {
    return new CacheLoader<FieldKey, Getter>() {
        @Override
        public Getter load(FieldKey key) throws Exception {
          // Proto1 types throw here instead of getting absentGetter, so getRepeated and
          // hasRepeatedFieldDeclared throw for them rather than returning null or false.
          // getUnchecked surfaces this as UncheckedExecutionException. Failed loads are not
          // cached, so every such call tries again.
          if (isProto1(key.messageType())) {
            throw new UnsupportedOperationException(
                "Repeated fields getter is not implemented for proto1 messages");
          }
          String baseFieldName = "get"
              + proto2UnderscoresToUpperCamel(key.fieldName());
          // The indexed getter's element type must match the field type.
          try {
            // For "foo_bar", getFooBar(int) is probed for the element type and getFooBarList()
            // below for the values. Both must exist.
            final Method countGetter =
                key.messageType().getMethod(baseFieldName, int.class);
            final Class<?> countReturnType =
                Primitives.wrap(countGetter.getReturnType());
            if (!key.fieldType().isAssignableFrom(countReturnType)) {
              return absentGetter;
            }
          } catch (NoSuchMethodException e) {
            return absentGetter;
          }
          String fieldName = baseFieldName + "List";
          try {
            final Method getter = key.messageType().getMethod(fieldName);
            final Class<?> returnType =
                Primitives.wrap(getter.getReturnType());
            // Only the Collection return type is checked here; the element type was checked
            // through the indexed getter above.
            if (!Collection.class.isAssignableFrom(returnType)) {
              return absentGetter;
            }
            return new Getter() {
                @Override
                public Object get(MessageLiteOrBuilder message) {
                  try {
                    return getter.invoke(message);
                  } catch (Exception e) {
                    Throwables.throwIfUnchecked(e);
                    throw new RuntimeException(e);
                  }
                }
              };
        } catch (NoSuchMethodException e) {
          return absentGetter;
        }
      }
      };
  }

  private final LoadingCache<FieldKey, Getter> createGetters(
      CacheBuilderSpec spec) {
    if (spec.equals(CacheBuilderSpec.disableCaching())) {
      return createCacheDisabledLoadingCache(createGettersCacheLoader());
    }
    return CacheBuilder.from(spec).build(createGettersCacheLoader());
  }

  private final CacheLoader<FieldKey, Getter>
      createProto2BuilderGettersCacheLoader() {
    return new CacheLoader<FieldKey, Getter>() {
        @Override
        public Getter load(FieldKey key) throws Exception {
          // For "foo_bar", this looks up getFooBarBuilder(). Its return type is not checked;
          // getFieldBuilder casts the result. A class without this method, such as a built
          // message, yields absentGetter, so the caller gets null.
          final String fieldName = "get"
              + proto2UnderscoresToUpperCamel(key.fieldName()) + "Builder";
          try {
            final Method getter = key.messageType().getMethod(fieldName);
            return new Getter() {
                @Override
                public Object get(MessageLiteOrBuilder builder) {
                  try {
                    return getter.invoke(builder);
                  } catch (Exception e) {
                    Throwables.throwIfUnchecked(e);
                    throw new RuntimeException(e);
                  }
                }
              };
          } catch (NoSuchMethodException e) {
            return absentGetter;
          }
        }
      };
  }

  private final LoadingCache<FieldKey, Getter> createProto2BuilderGetters(
      CacheBuilderSpec spec) {
    if (spec.equals(CacheBuilderSpec.disableCaching())) {
      return createCacheDisabledLoadingCache(
          createProto2BuilderGettersCacheLoader());
    }
    return CacheBuilder.from(spec).build(
        createProto2BuilderGettersCacheLoader());
  }

  private final CacheLoader<FieldKey, Getter>
      createProto2RepeatedBuilderGettersCacheLoader() {
    return new CacheLoader<FieldKey, Getter>() {
        @Override
        public Getter load(FieldKey key) throws Exception {
          if (isProto1(key.messageType())) {
            throw new UnsupportedOperationException("Repeated fields builder "
                + "getter is not implemented for proto1 messages");
          }
          // For "foo_bar", this looks up getFooBarBuilderList().
          final String fieldName = "get"
              + proto2UnderscoresToUpperCamel(key.fieldName()) + "BuilderList";
          try {
            final Method getter = key.messageType().getMethod(fieldName);
            final Class<?> returnType =
                Primitives.wrap(getter.getReturnType());
            if (!Collection.class.isAssignableFrom(returnType)) {
              return absentGetter;
            }
            return new Getter() {
                @Override
                public Object get(MessageLiteOrBuilder builder) {
                  try {
                    return getter.invoke(builder);
                  } catch (Exception e) {
                    Throwables.throwIfUnchecked(e);
                    throw new RuntimeException(e);
                  }
                }
              };
          } catch (NoSuchMethodException e) {
            return absentGetter;
          }
        }
      };
  }

  private final LoadingCache<FieldKey, Getter>
      createProto2RepeatedBuilderGetters(CacheBuilderSpec spec) {
    if (spec.equals(CacheBuilderSpec.disableCaching())) {
      return createCacheDisabledLoadingCache(
          createProto2RepeatedBuilderGettersCacheLoader());
    }
    return CacheBuilder.from(spec).build(
        createProto2RepeatedBuilderGettersCacheLoader());
  }

  private final CacheLoader<FieldKey, HasChecker>
      createHasCheckersLoadingCache() {
    return new CacheLoader<FieldKey, HasChecker>() {
        @Override
        public HasChecker load(FieldKey key) throws Exception {
          // A repeated field has no hasFooBar method, so it gets absentHasChecker, and has always
          // returns false for it.
          String fieldName = "has" + underscoresToUpperCamel(
              key.fieldName(), key.messageType());
          try {
            final Method method = key.messageType().getMethod(fieldName);
            return new HasChecker() {
                @Override
                public boolean has(MessageLiteOrBuilder messageOrBuilder) {
                  try {
                    return (Boolean) method.invoke(messageOrBuilder);
                  } catch (Exception e) {
                    Throwables.throwIfUnchecked(e);
                    throw new RuntimeException(e);
                  }
                }
              };
          } catch (NoSuchMethodException e) {
            return absentHasChecker;
          }
        }
      };
  }

  private final LoadingCache<FieldKey, HasChecker> createHasCheckers(
      CacheBuilderSpec spec) {
    if (spec.equals(CacheBuilderSpec.disableCaching())) {
      return createCacheDisabledLoadingCache(createHasCheckersLoadingCache());
    }
    return CacheBuilder.from(spec).build(createHasCheckersLoadingCache());
  }

  private final CacheLoader<FieldKey, Setter> createSettersCacheLoader() {
    return new CacheLoader<FieldKey, Setter>() {
        @Override
        public Setter load(FieldKey key) throws Exception {
          String fieldName =
              underscoresToUpperCamel(key.fieldName(), key.messageType());
          if (key.fieldType().equals(MessageLite.class)) {
            // Try to set the MessageLite with a best-fit type.
            return weakSetter(key, key.fieldName());
          }
          try {
            // getMethod needs exact parameter types, so the boxed key type is unwrapped. Integer
            // resolves setFooBar(int), while String or a message class stays as it is. A setter
            // whose parameter is only a supertype of the requested type is not found, which yields
            // absentSetter.
            final Method setter = key.messageType().getMethod(
                "set" + fieldName, Primitives.unwrap(key.fieldType()));
            return new Setter() {
                @Override
                public boolean set(MessageLiteOrBuilder builder, Object value) {
                  try {
                    setter.invoke(builder, value);
                    return true;
                  } catch (Exception e) {
                    Throwables.throwIfUnchecked(e);
                    throw new RuntimeException(e);
                  }
                }
              };
          } catch (NoSuchMethodException e) {
            return absentSetter;
          }
        }
        // Receives the raw underscore name because findSetterMethod does its own camel-casing. The
        // returned setter lets null through to the method. A non-message value fails checkState
        // with IllegalStateException.
        private final Setter weakSetter(FieldKey key, String fieldName) {
          final Method setter = findSetterMethod(
              key.messageType(), fieldName, MessageLite.class);
          if (setter == null) {
            return absentSetter;
          }
          return new Setter() {
              @Override
              public boolean set(MessageLiteOrBuilder builder, Object value) {
                if (value != null) {
                  Preconditions.checkState(value instanceof MessageLite);
                }
                MessageReflectorInstance.this.set(builder, value, setter);
                return true;
              }
            };
        }
      };
  }

  private final CacheLoader<FieldKey, Adder> createAddersCacheLoader() {
    return new CacheLoader<FieldKey, Adder>() {
        @Override
        public Adder load(FieldKey key) throws Exception {
          String fieldName =
              underscoresToUpperCamel(key.fieldName(), key.messageType());
          if (key.fieldType().equals(MessageLite.class)) {
            // Try to add the MessageLite with a best-fit type.
            return weakAdder(key, key.fieldName());
          }
          try {
            // Same exact-type lookup as for setters. MessageLite requests are routed away from it
            // above.
            final Method adder = key.messageType().getMethod(
                "add" + fieldName, Primitives.unwrap(key.fieldType()));
            return new Adder() {
                @Override
                public boolean add(MessageLiteOrBuilder builder, Object value) {
                  try {
                    adder.invoke(builder, value);
                    return true;
                  } catch (Exception e) {
                    Throwables.throwIfUnchecked(e);
                    throw new RuntimeException(e);
                  }
                }
              };
          } catch (NoSuchMethodException e) {
            return absentAdder;
          }
        }
        private final Adder weakAdder(FieldKey key, String fieldName) {
          final Method adder = findAdderMethod(
              key.messageType(), fieldName, MessageLite.class);
          if (adder == null) {
            return absentAdder;
          }
          return new Adder() {
              @Override
              public boolean add(MessageLiteOrBuilder builder, Object value) {
                if (value != null) {
                  Preconditions.checkState(value instanceof MessageLite);
                }
                // The private set only invokes a one-argument method, converting the value where
                // needed, so it serves an addFooBar method as well as a setter.
                MessageReflectorInstance.this.set(builder, value, adder);
                return true;
              }
            };
        }
      };
  }

  private final LoadingCache<FieldKey, Setter> createSetters(
      CacheBuilderSpec spec) {
    if (spec.equals(CacheBuilderSpec.disableCaching())) {
      return createCacheDisabledLoadingCache(createSettersCacheLoader());
    }
    return CacheBuilder.from(spec).build(createSettersCacheLoader());
  }

  private final CacheLoader<FieldKey, RepeatedSetter>
      createRepeatedSettersCacheLoader() {
    return new CacheLoader<FieldKey, RepeatedSetter>() {
        @Override
        public RepeatedSetter load(FieldKey key) throws Exception {
          String fieldName =
              underscoresToUpperCamel(key.fieldName(), key.messageType());
          if (key.fieldType().equals(MessageLite.class)) {
            // Repeated MessageLite-typed setters are not supported.
            return absentRepeatedSetter;
          }
          try {
            // For example, an Integer key finds setFooBar(int index, int value). Index bounds are
            // left to the invoked method.
            final Method setter = key.messageType().getMethod(
                "set" + fieldName, int.class,
                Primitives.unwrap(key.fieldType()));
            return new RepeatedSetter() {
                @Override
                public boolean set(
                    MessageLiteOrBuilder builder, int index, Object value) {
                  try {
                    setter.invoke(builder, index, value);
                    return true;
                  } catch (Exception e) {
                    Throwables.throwIfUnchecked(e);
                    throw new RuntimeException(e);
                  }
                }
              };
          } catch (NoSuchMethodException e) {
            return absentRepeatedSetter;
          }
        }
      };
  }

  private final LoadingCache<FieldKey, RepeatedSetter> createRepeatedSetters(
      CacheBuilderSpec spec) {
    if (spec.equals(CacheBuilderSpec.disableCaching())) {
      return createCacheDisabledLoadingCache(
          createRepeatedSettersCacheLoader());
    }
    return CacheBuilder.from(spec).build(createRepeatedSettersCacheLoader());
  }

  private final LoadingCache<FieldKey, Adder> createAdders(
      CacheBuilderSpec spec) {
    if (spec.equals(CacheBuilderSpec.disableCaching())) {
      return createCacheDisabledLoadingCache(createAddersCacheLoader());
    }
    return CacheBuilder.from(spec).build(createAddersCacheLoader());
  }

  private final CacheLoader<FieldKey, Counter>
      createCountersCacheLoader() {
    return new CacheLoader<FieldKey, Counter>() {
        @Override
        public Counter load(FieldKey key) throws Exception {
          String fieldName;
          // Proto1 counts come from fooBarSize(), using lower camel ("foo_bar" becomes "fooBar").
          // Proto2 counts come from getFooBarCount().
          if (isProto1(key.messageType())) {
            fieldName = proto1UnderscoresToLowerCamel(key.fieldName()) + "Size";
          } else {
            fieldName = "get"
                + proto2UnderscoresToUpperCamel(key.fieldName()) + "Count";
          }
          try {
            final Method counter = key.messageType().getMethod(fieldName);
            final Class<?> returnType =
                Primitives.wrap(counter.getReturnType());
            // A count method that does not return int yields absentCounter, so count returns -1.
            if (!Integer.class.isAssignableFrom(returnType)) {
              return absentCounter;
            }
            return new Counter() {
                @Override
                public int count(MessageLiteOrBuilder message) {
                  try {
                    return (Integer) counter.invoke(message);
                  } catch (Exception e) {
                    Throwables.throwIfUnchecked(e);
                    throw new RuntimeException(e);
                  }
                }
              };
          } catch (NoSuchMethodException e) {
            return absentCounter;
          }
        }
      };
  }

  private final LoadingCache<FieldKey, Counter> createCounters(
      CacheBuilderSpec spec) {
    if (spec.equals(CacheBuilderSpec.disableCaching())) {
      return createCacheDisabledLoadingCache(createCountersCacheLoader());
    }
    return CacheBuilder.from(spec).build(createCountersCacheLoader());
  }

  @Nullable
  private static Method findSetterMethod(
      Class<?> clazz, String fieldName, Class<?> expectedType) {
    String setterName = "set"
        + underscoresToUpperCamel(fieldName, clazz);
    // Takes the first public method named setFooBar with one parameter whose wrapped type is
    // expectedType or a subtype of it. getMethods() has no specified order, so if several
    // overloads qualify, which one is picked is not fixed. With MessageLite as expectedType, an
    // overload taking a nested Builder never qualifies, because builders are not MessageLite.
    // Returns null when nothing matches.
    for (Method m : clazz.getMethods()) {
      if (m.getName().equals(setterName) &&
          m.getParameterTypes().length == 1 &&
          expectedType.isAssignableFrom(
              Primitives.wrap(m.getParameterTypes()[0]))) {
        return m;
      }
    }
    return null;
  }

  @Nullable
  private static Method findAdderMethod(
      Class<?> clazz, String fieldName, Class<?> expectedType) {
    // Same matching rule as findSetterMethod, applied to addFooBar.
    String adderName = "add" + underscoresToUpperCamel(fieldName, clazz);
    for (Method m : clazz.getMethods()) {
      if (m.getName().equals(adderName) &&
          m.getParameterTypes().length == 1 &&
          expectedType.isAssignableFrom(
              Primitives.wrap(m.getParameterTypes()[0]))) {
        return m;
      }
    }
    return null;
  }

  /**
   * Invokes a one-argument setter or adder, converting a message value the parameter does not
   * accept into the parameter's type through convert, which serializes and reparses it. A null
   * value, or one that already fits, is passed as is. A non-message value that does not fit
   * reaches invoke unchanged and fails there. Unchecked exceptions from invoke propagate as they
   * are; checked ones are wrapped in RuntimeException.
   */
  private void set(
      MessageLiteOrBuilder builder, Object value, Method setter) {
    Class<?> actualFieldType = setter.getParameterTypes()[0];
    try {
      if (value != null && !actualFieldType.isAssignableFrom(value.getClass())
          && value instanceof MessageLite) {
        Class<? extends MessageLite> actualMessageType =
            (Class<? extends MessageLite>) actualFieldType;
        // For example, a proto1 value given to a proto2 setter is rebuilt as the proto2 type
        // carrying the same field numbers.
        value = convert(actualMessageType, (MessageLite) value);
      }
      setter.invoke(builder, value);
    } catch (Exception e) {
      Throwables.throwIfUnchecked(e);
      throw new RuntimeException(e);
    }
  }

  private static final LoadingCache<
        Class<? extends MessageLite>,
        Supplier<MessageLiteOrBuilder>>
      createBuilderFactories(CacheBuilderSpec spec) {
    if (spec.equals(CacheBuilderSpec.disableCaching())) {
      return createCacheDisabledLoadingCache(
          createBuilderFactoriesCacheLoader());
    }
    return CacheBuilder.from(spec).build(createBuilderFactoriesCacheLoader());
  }

  private static final CacheLoader<
        Class<? extends MessageLite>, Supplier<MessageLiteOrBuilder>>
      createBuilderFactoriesCacheLoader() {
    return new CacheLoader<
          Class<? extends MessageLite>,
          Supplier<MessageLiteOrBuilder>>() {
        @Override
        public Supplier<MessageLiteOrBuilder> load(
            final Class<? extends MessageLite> type) throws Exception {
          // No absent fallback here. A type lacking the factory method makes the load throw
          // NoSuchMethodException, which newBuilder surfaces unchecked.
          final boolean isProto1 = isProto1(type);
          final Method builder;
          if (isProto1) {
            builder = type.getMethod("getDefaultInstance");
          } else {
            builder = type.getMethod("newBuilder");
          }
          return new Supplier<MessageLiteOrBuilder>() {
              @Override
              public MessageLiteOrBuilder get() {
                try {
                  // Proto1 has no builders, so the default instance is cloned on every call.
                  // Callers get a separate mutable message, not the default instance itself.
                  if (isProto1) {
                    return (MessageLiteOrBuilder)
                        ((ProtocolMessage) builder.invoke(null)).clone();
                  } else {
                    return (MessageLite.Builder) builder.invoke(null);
                  }
                } catch (Exception e) {
                  Throwables.throwIfUnchecked(e);
                  throw new RuntimeException(e);
                }
              }
            };
        }
      };
  }

  private static final LoadingCache<
        Class<? extends MessageOrBuilder>,
        Descriptor>
      createDescriptorCaches(CacheBuilderSpec spec) {
    if (spec.equals(CacheBuilderSpec.disableCaching())) {
      return createCacheDisabledLoadingCache(
          createDescriptorCachesCacheLoader());
    }
    return CacheBuilder.from(spec).build(createDescriptorCachesCacheLoader());
  }

  private static final CacheLoader<
        Class<? extends MessageOrBuilder>, Descriptor>
      createDescriptorCachesCacheLoader() {
    return new CacheLoader<
          Class<? extends MessageOrBuilder>, Descriptor>() {
        @Override
        public Descriptor load(
            final Class<? extends MessageOrBuilder> type)
            throws Exception {
          // Lite message classes have no static getDescriptor(), so for them the load throws and
          // getDescriptor fails.
          final Method descriptor = type.getMethod("getDescriptor");
          try {
            return (Descriptor) descriptor.invoke(null);
          } catch (Exception e) {
            Throwables.throwIfUnchecked(e);
            throw new RuntimeException(e);
          }
        }
      };
  }

  private static String underscoresToUpperCamel(
      String underscores, Class<?> type) {
    // The casing is chosen by the message class, because proto1 and proto2 names are converted by
    // different helpers.
    if (isProto1(type)) {
      return proto1UnderscoresToUpperCamel(underscores);
    }
    return proto2UnderscoresToUpperCamel(underscores);
  }

  private static String proto2UnderscoresToUpperCamel(String underscores) {
    return JavaQualifiedNames.underscoresToCamelCase(underscores, true);
  }

  private static String proto1UnderscoresToUpperCamel(String underscores) {
    // For example, "foo_bar" becomes "FooBar".
    return CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, underscores);
  }

  private static String proto1UnderscoresToLowerCamel(String underscores) {
    return CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, underscores);
  }
}
