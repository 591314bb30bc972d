/*
 * Collects the variables a match path binds, in segment order. A capture segment becomes a STRING
 * field and a glob capture a PATH_TEMPLATE field. Segments of any other kind bind nothing, so a
 * path with no captures yields an empty set.
 */
package com.google.firebase.rules.lang.semantic.scope.fields;

import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.FieldDescriptor;
import com.google.firebase.rules.runtime.v1.Path;

/**
 * The variables a match path binds: a single-segment capture holds a string, a glob capture the
 * rest of the path.
 */
public final class PathTemplateFieldTypes {

  public static ImmutableSet<FieldDescriptor> fromPathTemplate(Path path) {
    ImmutableSet.Builder<FieldDescriptor> fields = ImmutableSet.builder();
    for (Path.PathSegment segment : path.getSegmentsList()) {
      if (segment.getKindCase() == Path.PathSegment.KindCase.CAPTURE) {
        fields.add(field(segment.getCapture().getName(), ExpectedExpressionKind.STRING));
      } else if (segment.getKindCase() == Path.PathSegment.KindCase.GLOB_CAPTURE) {
        fields.add(field(segment.getGlobCapture().getName(), ExpectedExpressionKind.PATH_TEMPLATE));
      }
    }
    // The set builder keeps one copy of an equal descriptor added twice.
    return fields.build();
  }

  private static FieldDescriptor field(String name, ExpectedExpressionKind type) {
    return FieldDescriptor.builder().name(name).type(type).build();
  }

  private PathTemplateFieldTypes() {}
}
