/*
 * Turns a query into rules constraints, one QueryConstraint for each disjunction of the normalized
 * query. A QueryConstraint visits the conditions of one disjunction and groups the property value
 * conditions in a map keyed by property path. OR, NOT, geo and any condition that is not a
 * property value condition short-circuit the visit, and convert turns a short circuit into a
 * permission denied error. Conditions on array elements are filed under the array's own path, and
 * key paths under the reserved name path. keyConstraint reads the reserved-name entry, while
 * resourceConstraint walks every other path segment by segment into a nested map and list value
 * built from each path's PropertyConstraint.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.DatastoreExceptionHelper;
import com.google.cloud.datastore.core.query.NormalizedQuery;
import com.google.cloud.datastore.core.rep.Condition;
import com.google.cloud.datastore.core.rep.ConditionVisitor;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.PropertyValueCondition;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.flogger.GoogleLogger;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ConstraintValue;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.SimpleConstraint;
import com.google.firebase.rules.runtime.v1.Undefined;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Converts a query into resource ExpressionValue constraints.
 *
 * <p>Each disjunction of the normalized query becomes one {@link QueryConstraint}. Only AND and
 * property value conditions can be converted; any other condition causes a permission denied
 * error.
 *
 * <p>array-contains: conditions on array elements are attached to the array's path and become
 * list membership constraints.
 */
public class QueryToResourceConverter {

  /**
   * Used only to log, at fine level, conditions whose simple constraint throws EvaluationException
   * while PropertyConstraint.constraint runs.
   */
  private static final GoogleLogger logger =
      GoogleLogger.forInjectedClassName(
          "com/google/cloud/datastore/core/auth/rules/QueryToResourceConverter");

  /**
   * Passed to every QueryConstraint created here, and from there to each PropertyConstraint, where
   * it turns condition values into ExpressionValues.
   */
  private final EntityToExpressionValueConverter entityToExpressionValueConverter;

  public QueryToResourceConverter(EntityToExpressionValueConverter entityToExpressionValueConverter) {
    this.entityToExpressionValueConverter = entityToExpressionValueConverter;
  }

  /**
   * The first disjunction holding a condition that cannot be converted aborts the whole call with
   * permission denied, so no partial list is returned. Each disjunction gets a fresh
   * QueryConstraint, so conditions from different disjunctions never share a map entry.
   */
  public Iterable<QueryConstraint> convert(Query query) throws DatastoreException {

    ImmutableList.Builder<QueryConstraint> constraints = ImmutableList.builder();
    for (Condition disjunction : NormalizedQuery.disjunctions(query)) {
      QueryConstraint queryConstraint = new QueryConstraint(entityToExpressionValueConverter);
      // A true result marks this disjunction as not convertible.
      boolean shortCircuited = queryConstraint.visitAllConditions(disjunction);
      if (shortCircuited) {
        throw DatastoreExceptionHelper.permissionDenied();
      }
      constraints.add(queryConstraint);
    }

    return constraints.build();
  }


  /**
   * Collects the conversion of one disjunction. Conditions are stored per sanitized property path,
   * so a > 1 and a < 5 share one PropertyConstraint and end up as two simple constraints on field
   * a.
   */
  public static class QueryConstraint extends ConditionVisitor {

    private final EntityToExpressionValueConverter entityToExpressionValueConverter;
    private final Map<PropertyPath, PropertyConstraint> propertyConstraintMap = new HashMap<>();

    private QueryConstraint(EntityToExpressionValueConverter entityToExpressionValueConverter) {
      this.entityToExpressionValueConverter = entityToExpressionValueConverter;
    }

    /** Conversion prioritizing PropertyValueConditions. */
    @Override
    protected boolean visit(Condition condition) {
      // Returning true marks the condition as unconvertible. AND returns false, so an AND node
      // does not fail the disjunction by itself.
      if (condition.op() == Condition.Op.AND) {
        // Doesn't matter, not short-circuting.
        return false;
      }
      if (condition.op() == Condition.Op.OR) {
        // Fail, this is a disjunction into here, it shouldn't be nested.
        return true;
      }
      if (condition.op() == Condition.Op.RESERVED_NOT) {
        // Fail, not can't be converted to a condition.
        return true;
      }
      if (condition.op() == Condition.Op.GEO_IN) {
        // Fail, geo queries can't be converted to constraints.
        return true;
      }
      // This is the best-case, it's a value.
      if (condition instanceof PropertyValueCondition) {
        // Value conditions are recorded without any check of their op; the op is only mapped to a
        // comparator later, in PropertyConstraint.constraint.
        addPropertyCondition((PropertyValueCondition) condition);
        return false;
      }

      // The implication of missing branches here means that we will fail if there are any
      // other conditions that appear anywhere.
      return true;
    }

    /**
     * sanitize stores key conditions under the reserved name path, so this returns their combined
     * constraint, or null when the disjunction puts no condition on the key.
     */
    @Nullable
    public ExpressionValue keyConstraint() {
      PropertyConstraint condition = propertyConstraintMap.get(ReservedName.NAME.asPropertyPath());
      return condition == null ? null : condition.constraint();
    }

    /**
     * Starts from an empty map and merges each non-key path into it. Paths sharing a prefix, such
     * as a.b and a.c, become two fields of one nested map under a. With no non-key conditions the
     * result is an empty map.
     */
    public ExpressionValue resourceConstraint() {
      ExpressionValue.Builder resourceConstraint =
          ExpressionValue.newBuilder().setMapValue(ExpressionMapValue.newBuilder());
      propertyConstraintMap.forEach(
          (propertyPath, propertyConstraint) -> {
            // The key entry is exposed through keyConstraint and is left out of the resource map.
            if (propertyPath.equals(ReservedName.NAME.asPropertyPath())) {
              return;
            }
            resolveProperty(resourceConstraint, propertyPath, propertyConstraint);
          });
      return resourceConstraint.build();
    }

    /**
     * An array-elements path loses its last segment, so the condition is filed under the array's
     * own path. The condition itself keeps its original path, which PropertyConstraint later uses
     * to choose LIST_CONTAINS.
     */
    private void addPropertyCondition(PropertyValueCondition condition) {
      PropertyPath sanitizedPath = condition.propertyPath();
      if (condition.propertyPath().isArrayElements()) {
        sanitizedPath = condition.propertyPath().dropLastPathSegment();
      }
      // Sanitizing runs after the drop, so an array-elements path whose remainder is a key path is
      // also mapped to the reserved name.
      sanitizedPath = sanitize(sanitizedPath);

      // computeIfAbsent lets repeated conditions on one path accumulate in a single
      // PropertyConstraint.
      PropertyConstraint propertyConstraint =
          propertyConstraintMap.computeIfAbsent(
              sanitizedPath, (path) -> new PropertyConstraint(entityToExpressionValueConverter));
      propertyConstraint.addCondition(condition);
    }


    /**
     * Dispatches on the first segment of the path. Recursion through resolveMember and
     * resolveIndex consumes one segment per level until the last segment, where the property's
     * constraint is stored. A null path throws NullPointerException, and any other segment kind
     * throws a RuntimeException.
     */
    private static void resolveProperty(
        ExpressionValue.Builder parentValue,
        PropertyPath propertyPath,
        PropertyConstraint propertyConstraint) {
      PropertyPathSegment segment = Preconditions.checkNotNull(propertyPath).segment();
      if (segment instanceof PropertyPathSegment.Member) {
        resolveMember(parentValue, propertyPath, propertyConstraint);
      } else if (segment instanceof PropertyPathSegment.Index) {
        resolveIndex(parentValue, propertyPath, propertyConstraint);
      } else {
        throw new RuntimeException("Invalid path segment type: " + propertyPath);
      }
    }

    /**
     * Treats parentValue as a map. For path a.b with constraint C, reads or creates field a,
     * recurses into it with b, and writes back {a: {b: C}}. An existing field a is copied into a
     * builder first, so an earlier entry such as a.c is kept; at the last segment an existing
     * field of the same name is replaced.
     */
    private static void resolveMember(
        ExpressionValue.Builder parentValue,
        PropertyPath propertyPath,
        PropertyConstraint propertyConstraint) {
      PropertyPathSegment segment = propertyPath.segment();
      PropertyPath next = propertyPath.next();

      ExpressionMapValue.Builder mapValue = parentValue.getMapValueBuilder();
      String memberName = ((PropertyPathSegment.Member) segment).name().string();
      ExpressionValue constraint;
      if (next != null) {
        ExpressionValue.Builder nestedValue;
        if (mapValue.containsFields(memberName)) {
          nestedValue = mapValue.getFieldsMap().get(memberName).toBuilder();
        } else {
          nestedValue = ExpressionValue.newBuilder();
        }
        resolveProperty(nestedValue, next, propertyConstraint);
        constraint = nestedValue.build();
      } else {
        constraint = propertyConstraint.constraint();
      }
      mapValue.putFields(memberName, constraint);
    }

    /**
     * Treats parentValue as a list. For index 2 on an empty list, the list is padded to
     * [undefined, undefined, undefined] and slot 2 is then set to the constraint, or to the nested
     * value built from the rest of the path. Slots without a constraint stay Undefined.
     */
    private static void resolveIndex(
        ExpressionValue.Builder parentValue,
        PropertyPath propertyPath,
        PropertyConstraint propertyConstraint) {
      PropertyPathSegment segment = propertyPath.segment();
      PropertyPath next = propertyPath.next();

      ExpressionListValue.Builder listValue = parentValue.getListValueBuilder();
      int index = ((PropertyPathSegment.Index) segment).index();
      ExpressionValue constraint;
      if (next != null) {
        ExpressionValue.Builder nestedValue;
        if (listValue.getValuesCount() > index) {
          nestedValue = listValue.getValues(index).toBuilder();
        } else {
          nestedValue = ExpressionValue.newBuilder();
        }
        resolveProperty(nestedValue, next, propertyConstraint);
        constraint = nestedValue.build();
      } else {
        constraint = propertyConstraint.constraint();
      }

      // Fill in index in thus far constructed list value.
      for (int i = 0; i <= index; i++) {
        if (listValue.getValuesCount() <= i) {
          listValue.addValuesBuilder().setUndefined(Undefined.getDefaultInstance());
        }
      }

      // The padding loop only appends and guarantees that slot index exists, so this set stays in
      // range and entries already at other indexes are kept.
      listValue.setValues(index, constraint);
    }

    private static PropertyPath sanitize(PropertyPath propertyPath) {
      // Key paths are mapped to the reserved name path.
      return propertyPath.isKey() ? ReservedName.NAME.asPropertyPath() : propertyPath;
    }
  }

  /**
   * Holds, in insertion order, every value condition filed under one property path and turns them
   * into a single ExpressionValue.
   */
  private static class PropertyConstraint {

    private final EntityToExpressionValueConverter entityToExpressionValueConverter;
    private final List<PropertyValueCondition> valueConditions;

    private PropertyConstraint(EntityToExpressionValueConverter entityToExpressionValueConverter) {
      this.entityToExpressionValueConverter = entityToExpressionValueConverter;
      valueConditions = new ArrayList<>();
    }

    private void addCondition(PropertyValueCondition condition) {
      valueConditions.add(condition);
    }

    /**
     * A lone equality on a plain field yields the converted value itself, so a == 5 gives 5.
     * Anything else, such as a > 1 together with a < 5, or a single array-contains condition,
     * yields a ConstraintValue with one simple constraint per condition, in the order the
     * conditions were added.
     */
    public ExpressionValue constraint() {
      if (valueConditions.size() == 1) {
        Condition.Op op = valueConditions.get(0).op();
        if (op == Condition.Op.EQ && !valueConditions.get(0).propertyPath().isArrayElements()) {
          return convertCondition(valueConditions.get(0));
        }
      }

      ConstraintValue.Builder constraint = ConstraintValue.newBuilder();
      valueConditions.forEach(
          (condition) -> {
            try {
              // Element conditions keep their array-elements path here even though they are filed
              // under the array path, so this branch picks the list comparator.
              if (condition.propertyPath().isArrayElements()) {
                constraint.addSimpleConstraints(
                    ExpressionValueUtils.makeSimpleConstraint(
                        comparatorFromArrayConditionOp(condition.op()),
                        Preconditions.checkNotNull(convertCondition(condition)),
                        SourcePosition.getDefaultInstance()));
              } else {
                constraint.addSimpleConstraints(
                    ExpressionValueUtils.makeSimpleConstraint(
                        comparatorFromConditionOp(condition.op()),
                        Preconditions.checkNotNull(convertCondition(condition)),
                        SourcePosition.getDefaultInstance()));
              }
            } catch (EvaluationException e) {
              // A condition that throws EvaluationException is left out of the ConstraintValue and
              // only logged. The remaining conditions still form the constraint.
              logger.atFine().withCause(e).log(
                  "Unable to convert %s to constraint.", condition);
            }
          });
      return ExpressionValue.newBuilder().setConstraintValue(constraint).build();
    }

    private ExpressionValue convertCondition(PropertyValueCondition condition) {
      return entityToExpressionValueConverter.convertRepValue(condition.value());
    }

    /**
     * Only equality on array elements maps, to LIST_CONTAINS. Any other op throws
     * IllegalArgumentException, which the EvaluationException handler in constraint does not
     * catch.
     */
    private static SimpleConstraint.Comparator comparatorFromArrayConditionOp(Condition.Op op) {
      if (op == Condition.Op.EQ) {
        return SimpleConstraint.Comparator.LIST_CONTAINS;
      }
      throw new IllegalArgumentException("cannot convert " + op + " to comparator.");
    }

    /**
     * Maps the six comparison ops one to one. Any other op throws IllegalArgumentException.
     */
    private static SimpleConstraint.Comparator comparatorFromConditionOp(Condition.Op op) {
      switch (op) {
        case EQ:
          return SimpleConstraint.Comparator.EQ;
        case RESERVED_NE:
          return SimpleConstraint.Comparator.NEQ;
        case LT:
          return SimpleConstraint.Comparator.LT;
        case LE:
          return SimpleConstraint.Comparator.LTE;
        case GT:
          return SimpleConstraint.Comparator.GT;
        case GE:
          return SimpleConstraint.Comparator.GTE;
      }
      throw new IllegalArgumentException("cannot convert " + op + " to comparator.");
    }
  }
}
