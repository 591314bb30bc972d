/*
 * Answers which value kinds a field name may take by searching layered sets of field descriptors:
 * one global set plus an ordered list of shadowing layers. Instances never change. shadow appends
 * a new innermost layer and addGlobal merges into the global set, and each returns a new resolver.
 * Lookup runs from the innermost layer outward to the globals, and the first layer that contains
 * the name alone decides the answer.
 */
package com.google.firebase.rules.lang.semantic.scope.fields;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.type.FieldDescriptor;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/** {@link FieldResolver} that aggregates multiple {@link FieldDescriptor}'s. */
@AutoValue
public abstract class CompositeFieldResolver implements FieldResolver {

  /**
   * Shared starting point with no descriptors; resolving any name against it gives an empty set.
   */
  public static final CompositeFieldResolver EMPTY =
      new AutoValue_CompositeFieldResolver(ImmutableSet.of(), ImmutableList.of());

  private static CompositeFieldResolver create(
      ImmutableSet<FieldDescriptor> globalDescriptors,
      ImmutableList<ImmutableSet<FieldDescriptor>> shadowedDescriptors) {
    return new AutoValue_CompositeFieldResolver(globalDescriptors, shadowedDescriptors);
  }

  public static CompositeFieldResolver create(ImmutableSet<FieldDescriptor> globalDescriptors) {
    return create(globalDescriptors, ImmutableList.of());
  }

  /**
   * The new layer is appended last, which makes it the innermost and the first one searched.
   */
  public CompositeFieldResolver shadow(ImmutableSet<FieldDescriptor> descriptors) {
    return create(
        globalDescriptors(),
        ImmutableList.<ImmutableSet<FieldDescriptor>>builder()
            .addAll(shadowedDescriptors())
            .add(descriptors)
            .build());
  }

  /**
   * Globals keep the lowest priority however late they are added, so existing shadow layers still
   * hide them.
   */
  public CompositeFieldResolver addGlobal(ImmutableSet<FieldDescriptor> descriptors) {
    return create(
        ImmutableSet.<FieldDescriptor>builder()
            .addAll(globalDescriptors())
            .addAll(descriptors)
            .build(),
        shadowedDescriptors());
  }

  protected abstract ImmutableSet<FieldDescriptor> globalDescriptors();

  protected abstract ImmutableList<ImmutableSet<FieldDescriptor>> shadowedDescriptors();

  /**
   * Globals come first and shadow layers follow in insertion order; memoized, so the list is built
   * once per instance.
   */
  @Memoized
  protected ImmutableList<ImmutableSet<FieldDescriptor>> allDescriptors() {
    return ImmutableList.<ImmutableSet<FieldDescriptor>>builder()
        .add(globalDescriptors())
        .addAll(shadowedDescriptors())
        .build();
  }

  @Override
  public ImmutableSet<ExpressionValue.KindCase> resolve(String fieldName) {
    // Example: globals hold a and the layers are [{a}, {b}]. The reversed order checks {b}, then
    // picks {a}, and the global a is never consulted. Every descriptor named a in the winning
    // layer adds its assignable kinds to one union. A name found in no layer gives an empty set.
    return allDescriptors()
        .reverse()
        .stream()
        .filter(descriptors -> descriptors.stream().anyMatch(descriptor -> descriptor.name().equals(fieldName)))
        .findFirst()
        .orElse(ImmutableSet.of())
        .stream()
        .filter(descriptor -> descriptor.name().equals(fieldName))
        .flatMap(descriptor -> descriptor.type().assignableKinds().stream())
        .collect(ImmutableSet.toImmutableSet());
  }
}
