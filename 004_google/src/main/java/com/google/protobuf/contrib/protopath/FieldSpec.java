/*
 * Represents one step of a slash-separated proto path. A step is a field named by its simple name,
 * an extension named by its full dotted name, or an unknown field named by its tag number,
 * optionally with an index and an AND-list of conditions. Instances are immutable; replaceIndex
 * and withAdditionalConditions return copies. toString renders a step back to text and the join
 * helpers combine steps with '/', while parse and split delegate to ProtoPathParser.
 * getFieldDescriptor resolves a step against a message descriptor and an extension registry,
 * choosing the lookup by which identifier is set.
 */
package com.google.protobuf.contrib.protopath;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.labs.reflect.ValueType;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistry.ExtensionInfo;
import com.google.protobuf.contrib.protopath.ProtoPathException.Reason;
import com.google.re2j.Pattern;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public final class FieldSpec extends ValueType {
  public static final Joiner SLASH_JOINER = Joiner.on('/');
  /**
   * Empty segments are dropped, so leading, trailing or doubled slashes yield no empty parts.
   */
  public static final Splitter SLASH_SPLITTER = Splitter.on('/').omitEmptyStrings();
  /**
   * Shared instance for the '..' step; parse returns this same object whenever the parsed name is
   * "..".
   */
  static final FieldSpec PARENT = forFieldOrExtension("..");
  static final String CURRENT_NODE_FIELD_NAME = ".";

  /** Matches array index suffixes. E.g., "[0]". */
  private static final Pattern INDEX_PATTERN = Pattern.compile("\\[\\d+\\]");

  /**
   * Strips each bracketed run of digits, so "a[0]/b[12]" becomes "a/b"; condition brackets are
   * left in place because their contents are not digits only.
   */
  public static String dropIndicesInFieldPath(String fieldPath) {
    return INDEX_PATTERN.matcher(fieldPath).replaceAll("");
  }

  // Exactly one of {name, tagNumber} should be non-null. name is full name if referring to extension field
  @Nullable private final String name;
  @Nullable private final Integer tagNumber;
  @Nullable private final Integer index;
  private final ImmutableList<ConditionSpec> conditionSpecs;

  FieldSpec(@Nullable String name, @Nullable Integer tagNumber, Integer index,
      ImmutableList<ConditionSpec> conditionSpecs) {
    // Exactly one identifier must be set: a name, or a tag number for unknown fields.
    Preconditions.checkArgument((name == null) != (tagNumber == null));
    this.tagNumber = tagNumber;
    this.name = name;
    this.index = index;
    this.conditionSpecs = Preconditions.checkNotNull(conditionSpecs);
  }

  public String getName() {
    return name;
  }

  public Integer getTagNumber() {
    return tagNumber;
  }

  public boolean hasIndex() {
    return index != null;
  }

  @Nullable
  public Integer getEffectiveIndex(int size) {
    // Accepts negative indices counted from the end, within [-size, size). With size 3, index -1
    // gives 2, index 2 gives 2, and index 3 or -4 gives null. A spec without an index also yields
    // null.
    if (!hasIndex() || index < size && index >= -size) {
      return (!hasIndex()) ? null : index >= 0 ? index : index + size;
    }
    return null;
  }

  @Nullable
  public ConditionSpec getConditionSpec() {
    // An empty list means no constraint, and several conditions are folded into a single AND.
    if (conditionSpecs.isEmpty()) {
      return null;
    }
    if (conditionSpecs.size() == 1) {
      return conditionSpecs.get(0);
    }
    return ConditionSpec.and(conditionSpecs);
  }

  ImmutableList<ConditionSpec> getConditionSpecs() {
    return conditionSpecs;
  }

  public String unparse() {
    return toString();
  }

  @Override public String toString() {
    StringBuilder buf = new StringBuilder();
    // Output order is identifier, then "[index]", then "[conditions]", e.g. "para[2]". A
    // tag-number spec prints the bare number.
    if (name != null) {
      buf.append(name);
    } else {
      buf.append(tagNumber);
    }
    if (index != null) {
      buf.append("[").append(index).append("]");
    }
    if (!conditionSpecs.isEmpty()) {
      buf.append("[").append(ConditionSpec.unparseAnd(conditionSpecs)).append("]");
    }
    return buf.toString();
  }

  public FieldSpec replaceIndex(@Nullable Integer newIndex) {
    return new FieldSpec(name, tagNumber, newIndex, conditionSpecs);
  }

  FieldSpec withAdditionalConditions(Iterable<ConditionSpec> additionalConditionSpecs) {
    // Existing conditions stay first and the new ones are appended, so the combined AND keeps its
    // original order.
    return new FieldSpec(name, tagNumber, index,
        ImmutableList.<ConditionSpec>builder()
            .addAll(conditionSpecs)
            .addAll(additionalConditionSpecs)
            .build());
  }

  /**
   * Returns the {@link FieldDescriptor} for the named field (or extension).
   * @throws ProtoPathException if there is no applicable field descriptor in the given message
   *     and extension registry.
   */
  public FieldDescriptor getFieldDescriptor(Descriptor msgDescriptor, ExtensionRegistry registry)
      throws ProtoPathException {
    FieldDescriptor fieldOrExt;
    String fieldOrExtDesc;
    ProtoPathException.Reason errorReason;
    if (getTagNumber() != null) {
      fieldOrExt = msgDescriptor.findFieldByNumber(getTagNumber());
      fieldOrExtDesc = "field with tag " + getTagNumber();
      errorReason = Reason.TAG_DOES_NOT_EXIST;
    } else {
      String name = getName();
      // A dot in the name marks it as an extension's full name, which is looked up in the registry
      // rather than in the message.
      boolean isExtension = Preconditions.checkNotNull(name).contains(".");
      if (!isExtension) {
        fieldOrExt = msgDescriptor.findFieldByName(name);
        fieldOrExtDesc = "field with name " + name;
        errorReason = Reason.FIELD_DOES_NOT_EXIST;
      } else {
        ExtensionInfo extInfo = registry.findImmutableExtensionByName(name);
        fieldOrExt = (extInfo == null) ? null : extInfo.descriptor;
        fieldOrExtDesc = "extension with fullname " + name;
        errorReason = Reason.EXTENSION_DOES_NOT_EXIST;
      }
    }

    // The reason records which lookup failed: tag, plain field, or extension.
    if (fieldOrExt == null) {
      throw new ProtoPathException(errorReason,
          "Unable to find %s in message %s", fieldOrExtDesc, msgDescriptor.getFullName());
    }
    return fieldOrExt;
  }

  public static FieldSpec forFieldOrExtension(String name) {
    return new FieldSpec(name, null, null, ImmutableList.<ConditionSpec>of());
  }

  public static FieldSpec forFieldOrExtension(String name, @Nullable Integer index) {
    // e.g. "para[2]"
    return new FieldSpec(name, null, index, ImmutableList.<ConditionSpec>of());
  }

  public static FieldSpec fromFieldDescriptor(FieldDescriptor fd, @Nullable Integer index) {
    // Extensions are named by their full name so that getFieldDescriptor takes the registry path
    // again. The index is kept only for repeated fields.
    String name = fd.isExtension() ? fd.getFullName() : fd.getName();
    if (fd.isRepeated()) {
      return FieldSpec.forFieldOrExtension(name, index);
    } else {
      return FieldSpec.forFieldOrExtension(name);
    }
  }

  public static FieldSpec forUnknownTag(int tagNumber) {
    // Used for creating field paths for unknown fields.
    return new FieldSpec(null, tagNumber, null, ImmutableList.<ConditionSpec>of());
  }

  /**
   * Creates a {@code FieldSpec} by parsing a {@code FieldSpec} string, without any user-defined
   * functions for field predicates.
   */
  public static FieldSpec parse(String fieldSpecStr) {
    return parse(fieldSpecStr, ArgTypesFactory.NO_FUNCTIONS_IMPL);
  }

  static FieldSpec parse(String fieldSpecStr, ArgTypesFactory argTypesFactory) {
    FieldSpec fieldSpec = ProtoPathParser.parseFieldSpec(fieldSpecStr, argTypesFactory);
    return "..".equals(fieldSpec.getName()) ? PARENT : fieldSpec;
  }

  /**
   * Each step is rendered with toString, and additionalElements follow elements in order.
   */
  public static String join(Iterable<FieldSpec> elements, FieldSpec... additionalElements) {
    List<String> elementStrs = Lists.newArrayList();
    for (FieldSpec fieldSpec : elements) {
      elementStrs.add(fieldSpec.toString());
    }
    for (FieldSpec fieldSpec : additionalElements) {
      elementStrs.add(fieldSpec.toString());
    }
    return SLASH_JOINER.join(elementStrs);
  }

  /**
   * Null and empty segments are skipped, so join("a", "", null, "b") gives "a/b".
   */
  public static String join(String... args) {
    List<String> nonTrivialArgs = new ArrayList<>();
    for (String s : args) {
      if (!Strings.isNullOrEmpty(s)) {
        nonTrivialArgs.add(s);
      }
    }
    return SLASH_JOINER.join(nonTrivialArgs);
  }

  /**
   * Parses a whole path into its steps, with no user-defined predicate functions.
   */
  public static ImmutableList<FieldSpec> split(String path) {
    return ProtoPathParser.parse(path, ArgTypesFactory.NO_FUNCTIONS_IMPL);
  }
}
