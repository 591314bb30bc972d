package com.google.cloud.datastore.emulator.impl.queries;

import static com.google.common.base.Preconditions.checkArgument;

import com.google.apphosting.datastore.shared.Config;
import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.index.firestore.ValueToFirestoreIndexValueConverter;
import com.google.cloud.datastore.core.query.ConditionNormalizer;
import com.google.cloud.datastore.core.query.NormalizedQuery;
import com.google.cloud.datastore.core.rep.Condition;
import com.google.cloud.datastore.core.rep.Condition.Op;
import com.google.cloud.datastore.core.rep.Cursor;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.core.rep.IndexDef.IndexAncestor;
import com.google.cloud.datastore.core.rep.IndexDef.PropertyDef;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.LogicalCondition;
import com.google.cloud.datastore.core.rep.PropertyCondition;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathWithDirection;
import com.google.cloud.datastore.core.rep.PropertyValueCondition;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.UnifiedIndexValue;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.emulator.impl.queries.IndexRange.Bias;
import com.google.cloud.datastore.emulator.impl.queries.IndexRange.ValueBound;
import com.google.cloud.datastore.emulator.impl.queries.IndexRange.ValueRange;
import com.google.cloud.datastore.emulator.impl.util.ConditionVisitorBuilder;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.annotation.Nullable;

/**
 * Query planner for Firestore queries. This generates a set of perfect query plans.
 *
 * <p>There is one plan for every disjunction. A perfect plan is derived from a specific IndexDef,
 * a range in that index table, and a postfix comparator describing how to sort results beyond the
 * common prefix.
 */
public final class FirestoreEmulatorQueryPlanner {

  /**
   * A data class describing a query plan that's just the result of an index table scan over the
   * provided range (with no subsequent filtering).
   */
  @AutoValue
  abstract static class PerfectQueryPlan {
    abstract IndexDef index();

    abstract Comparator<IndexEntry> postfixComparator();

    abstract IndexEntryRange range();

    static PerfectQueryPlan of(
        IndexDef index,
        ImmutableList<PropertyDef> postfix,
        IndexEntryRange range
    ) {
      // The index is the prefix equality columns followed by the postfix. For example, 5 columns
      // with a 3-column postfix gives a prefix size of 2.
      int prefixSize = index.propertyDefs().size() - postfix.size();

      return new AutoValue_FirestoreEmulatorQueryPlanner_PerfectQueryPlan(
          index, IndexEntry.Comparator.forPostfix(prefixSize, postfix), range);
    }
  }

  @AutoValue
  abstract static class IndexEntryBound {
    @Nullable
    abstract IndexEntry value();

    abstract boolean before();

    static IndexEntryBound of(IndexEntry value, boolean before) {
      return new AutoValue_FirestoreEmulatorQueryPlanner_IndexEntryBound(value, before);
    }
  }

  @AutoValue
  abstract static class IndexEntryRange {
    abstract IndexEntryBound lo();

    abstract IndexEntryBound hi();

    static IndexEntryRange of(
        IndexEntryBound lo,
        IndexEntryBound hi
    ) {
      return new AutoValue_FirestoreEmulatorQueryPlanner_IndexEntryRange(lo, hi);
    }
  }

  @AutoValue
  abstract static class PrefixEquality {
    abstract PropertyPath path();

    abstract Value value();

    abstract Condition.Op op();

    static PrefixEquality of(
        Condition.Op op,
        PropertyPath path,
        Value value
    ) {
      // The op is stored only to rebuild a ValueRange, and only EQ is accepted.
      checkArgument(op.equals(Op.EQ), "PrefixEquality only makes sense with EQ");
      return new AutoValue_FirestoreEmulatorQueryPlanner_PrefixEquality(path, value, op);
    }
  }

  @AutoValue
  abstract static class PostfixCondition {
    abstract Condition.Op op();

    abstract Value value();

    static PostfixCondition of(
        Condition.Op op,
        Value value
    ) {
      return new AutoValue_FirestoreEmulatorQueryPlanner_PostfixCondition(op, value);
    }
  }

  private final ConditionNormalizer conditionNormalizer;

  public FirestoreEmulatorQueryPlanner(Config.DatastoreConfig config) {
    this.conditionNormalizer = new ConditionNormalizer(config.getMaxQueryDisjunctions());
  }

  /**
   * A query must be valid before it makes sense to normalize. Throw IllegalArgumentException if
   * not.
   */
  void validate(Query query) {
    // Rejects non-Firestore queries so the Firestore-specific normalization and planning below
    // never see other semantics.
    checkArgument(
        query.semantics().equals(Query.Semantics.FIRESTORE),
        "expected Firestore query semantics but got %s",
        query.semantics());
    // A collection group query, one that is not shallow and has an ancestor, is allowed only when
    // it orders by and filters on nothing but the key in ascending order.
    checkArgument(
        query.isShallow()
            || query.ancestor() == null
            || isAscendingPrimaryKeyScan(query),
        "collection group queries are only allowed if they're at the root or they're an ascending "
            + "primary key scan");
    checkDisjunctions(query.condition());

    // The count comes from the condition as written, before normalization, so an array-contains
    // inside an OR counts once per branch rather than once per clause.
    int conditionPaths = maxArrayContainsConditions(query.condition());
    checkArgument(conditionPaths <= 1,
        "Only a single array-contains clause is allowed in a query");
    validateOrderBys(query.orderBy());
  }

  /**
   * Checks that there aren't too many disjunctions within a query's condition tree.
   * Returns the number of total disjunctions for use in recursive calls.
   */
  private int checkDisjunctions(@Nullable Condition condition) {
    if (condition == null) {
      return 0;
    }
    if (condition instanceof LogicalCondition) {
      int orCount = ((LogicalCondition) condition)
          .subConditions()
          .stream()
          .mapToInt(this::checkDisjunctions)
          .sum() + (condition.op() == Op.OR ? 1 : 0);
      checkArgument(orCount <= 1, "Only a single IN clause is allowed.");
      return orCount;
    } else {
      return 0;
    }
  }

  private static boolean isAscendingPrimaryKeyScan(Query query) {
    boolean hasOnlyKeyOrderBys =
        query.orderBy().stream()
            .allMatch(
                path -> path.propertyPath().isKey() && path.direction() == Direction.ASCENDING);

    List<PropertyCondition> conditions = new ArrayList<>();
    new ConditionVisitorBuilder()
        .match(PropertyCondition.class, conditions::add)
        .build()
        .visitLeafConditions(query.condition());
    boolean hasOnlyKeyConditions =
        conditions.stream().allMatch(c -> c.propertyPath().isKey());

    return hasOnlyKeyOrderBys && hasOnlyKeyConditions;
  }

  /**
   * Check the number of array-contains conditions against constraint:
   * At most one array-contains clause is allowed (after normalization).
   */
  private static int maxArrayContainsConditions(@Nullable Condition condition) {

    if (condition == null) {
      return 0;
    }

    if (condition instanceof LogicalCondition) {
      IntStream arrayContainsCounts =
          ((LogicalCondition) condition)
              .subConditions()
              .stream()
              .mapToInt(FirestoreEmulatorQueryPlanner::maxArrayContainsConditions);

      // After expansion to disjunctive normal form each disjunct keeps only one OR branch, so OR
      // takes the max while AND adds. For example, (a contains x OR b contains y) AND c contains z
      // gives 1 + 1 = 2 and is rejected.
      return condition.op() == Op.OR
          ? arrayContainsCounts.max().orElse(0)
          : arrayContainsCounts.sum();
    } else if (condition instanceof PropertyCondition) {
      return ((PropertyCondition) condition).propertyPath().isArrayElements() ? 1 : 0;
    } else {
      return 0;
    }
  }

  private static void validateOrderBys(ImmutableList<PropertyPathWithDirection> orderBy) {
    HashSet<PropertyPath> orderByPaths = new HashSet<>();

    for (PropertyPathWithDirection pathWithDirection : orderBy) {
      // This is checked before the current path is added, so the key may appear only as the last
      // order-by entry.
      checkArgument(
          !orderByPaths.contains(PropertyPath.KEY),
          "order by clause cannot contain more fields after the key");
      PropertyPath path = pathWithDirection.propertyPath();
      checkArgument(
          !path.isArrayElements(), "order by clause cannot contain multi-value fields %s", path);
      // A false result from add means the path was already seen, which marks a duplicate.
      boolean uniquePath = orderByPaths.add(path);
      checkArgument(uniquePath, "order by clause cannot contain duplicate fields %s", path);
    }
  }

  /**
   * We need to account for some quirks of the Firestore query paradigm that are not shared with
   * Datastore:
   *
   * <pre>
   * * if there are any inequalities, the natural sort order is by the inequality properties,
   *   _not_ by key.
   * * multiple equalities are allowed.
   * </pre>
   */
  Query normalize(Query query) throws ValidationException {
    try {
      return query
          .toBuilder()
          .orderBy(normalizeOrderBy(query))
          .condition(conditionNormalizer.toDisjunctiveNormalForm((query.condition())))
          .build();
    } catch (ValidationException e) {
      // Any normalizer failure is rethrown with this fixed message, and the original is kept as
      // the cause.
      throw new ValidationException("Too many IN clauses, only up to 10 values are allowed.", e);
    }
  }

  /**
   * Modify the query planner's view of the order by clause.
   * Additional order-by entries with normalized directions are added in the following cases:
   * 1. SELECT * FROM k WHERE a = #, b = #, c <=> #
   * The planner should act as if the query were
   * SELECT * FROM k WHERE a = #, b = #, c <=> # ORDER BY c asc, __name__ asc
   * 2. SELECT * FROM k WHERE b = #, __name__ <=> # ORDER BY a asc
   * The planner should act as if the query were
   * SELECT * FROM k WHERE b = #, __name__ <=> # ORDER BY a asc, __name__ asc
   */
  private static ImmutableList<PropertyPathWithDirection> normalizeOrderBy(Query query) {

    ImmutableList.Builder<PropertyPathWithDirection> normalized = ImmutableList.builder();
    // Added entries copy the direction of the last explicit order-by, or ascending if there is
    // none. For example, ORDER BY a desc with b > 1 becomes a desc, b desc, __name__ desc.
    Direction lastDirection = Direction.ASCENDING;

    Set<PropertyPath> orderedProperties = new HashSet<>();
    for (PropertyPathWithDirection orderBy : query.orderBy()) {
      normalized.add(orderBy);
      lastDirection = orderBy.direction();
      orderedProperties.add(orderBy.propertyPath());
    }
    List<PropertyPath> missingInequalityProperties = new ArrayList<>();

    new ConditionVisitorBuilder()
      .match(PropertyValueCondition.class, c -> {
        switch (c.op()) {
          case LT:
          case LE:
          case GE:
          case GT:
            // An inequality on an already ordered property adds nothing, and each property is
            // added at most once however many inequalities it has.
            if (!orderedProperties.contains(c.propertyPath())) {
              orderedProperties.add(c.propertyPath()); // if there's more then one inequality
              missingInequalityProperties.add(c.propertyPath());
            }
            break;

          default:
            break;
        }
      })
      .build()
      .visitLeafConditions(query.condition());

    // Sort the orderBys added for missing inequality conditions alphabetically
    // and add pk at the end.
    missingInequalityProperties.sort(Comparator.naturalOrder());
    // The key is appended last, so after normalization the final order-by column is always the key
    // unless the user already ordered by it.
    if (!orderedProperties.contains(PropertyPath.KEY)) {
      missingInequalityProperties.add(PropertyPath.KEY);
    }

    for (PropertyPath property : missingInequalityProperties) {
      normalized.add(PropertyPathWithDirection.create(property, lastDirection));
    }
    return normalized.build();
  }

  /**
   * Given a normalized query, return a set of perfect query plans, one for every disjunction whose
   * range is not empty. Each plan scans an IndexDef over the corresponding range.
   */
  ImmutableSet<PerfectQueryPlan> planQuery(Query query) {
    // normalize always adds the key when it is missing, so an empty order-by here means the query
    // skipped normalize.
    checkArgument(!query.orderBy().isEmpty(), "Queries must at least orderBy __name__.");

    // Calculate the "postfix" -- the order by clause.
    ImmutableList<PropertyDef> postfix =
        query
            .orderBy()
            .stream()
            .map(
                path ->
                    PropertyDef.create(
                        path.propertyPath(), PropertyDef.Mode.ORDERED, path.direction()))
            .collect(ImmutableList.toImmutableList());

    // Inequalities may only be on this first order-by property, and they become a range on it.
    PropertyPath postfixHead = postfix.get(0).path();

    ImmutableSet.Builder<PerfectQueryPlan> plans = ImmutableSet.builder();
    for (Condition condition : NormalizedQuery.disjunctions(query)) {
      // Visit the condition and bin its children into equality prefix conditions and postfix
      // conditions on the first order by property.
      ImmutableList.Builder<PrefixEquality> equalities = ImmutableList.builder();
      ImmutableList.Builder<PostfixCondition> inequalities = ImmutableList.builder();
      new ConditionVisitorBuilder()
          // `and` conditions can be safely ignored
          .match(LogicalCondition.class, Op.AND, c -> {})
          .match(PropertyValueCondition.class, ImmutableSet.of(Op.EQ), c -> {
            // An equality on the first order-by property is treated as a postfix range, not a
            // prefix column, so that property is not indexed twice.
            if (c.propertyPath().equals(postfixHead)) {
              inequalities.add(PostfixCondition.of(c.op(), c.value()));
            } else {
              equalities.add(PrefixEquality.of(c.op(), c.propertyPath(), c.value()));
            }
          })
          .match(PropertyValueCondition.class, c -> {
            checkArgument(
                c.propertyPath().equals(postfixHead),
                "found %s condition on %s, but properties with inequality conditions must be the "
                    + "first order by element (%s)",
                c.op(),
                c.propertyPath(),
                postfixHead);
            inequalities.add(PostfixCondition.of(c.op(), c.value()));
          })
          .orElse(p -> {
            // Input is expected to be one conjunct of disjunctive normal form, so an OR or any
            // other condition type is rejected here.
            throw new UnsupportedOperationException(
                String.format("Unrecognized condition: %s", p.op()));
          })
          .build()
          .visitAllConditions(condition);

      ImmutableList<PrefixEquality> prefix = equalities.build();

      IndexDef indexDef = makeIndexDef(query.kind(), query.isShallow(), prefix, postfix);
      ImmutableList<Direction> directions =
          indexDef
              .propertyDefs()
              .stream()
              .map(PropertyDef::direction)
              .collect(ImmutableList.toImmutableList());

      ImmutableList<ValueRange> valueRanges =
          constructValueRanges(prefix, postfix, inequalities.build());

      // Bounds are ordered by index entry first. On a tie, before == true sorts first, because
      // Boolean order is reversed, so a "before" bound precedes an "after" bound at the same
      // entry.
      Comparator<IndexEntryBound> comparator =
          Comparator.comparing(
                  IndexEntryBound::value, IndexEntry.Comparator.forIndexDef(indexDef))
              .thenComparing(IndexEntryBound::before, Comparator.<Boolean>reverseOrder());

      IndexEntryBound lo = lowerBound(valueRanges, directions);
      if (query.startCursor() != null) {
        IndexEntryBound forCursor = cursorBound(query.startCursor(), prefix, directions);
        // A start cursor can only narrow the range, so the later of the two lower bounds wins.
        if (comparator.compare(lo, forCursor) < 0) {
          lo = forCursor;
        }
      }
      IndexEntryBound hi = upperBound(valueRanges, directions);
      if (query.endCursor() != null) {
        IndexEntryBound forCursor = cursorBound(query.endCursor(), prefix, directions);
        // An end cursor can only narrow the range, so the earlier of the two upper bounds wins.
        if (comparator.compare(hi, forCursor) > 0) {
          hi = forCursor;
        }
      }

      // Disjuncts whose bounds cross, for example a > 5 AND a < 3 or a cursor past the range,
      // produce no plan.
      if (comparator.compare(lo, hi) <= 0) {
        plans.add(PerfectQueryPlan.of(indexDef, postfix, IndexEntryRange.of(lo, hi)));
      }
    }

    return plans.build();
  }

  /**
   * The "prefix" is the equality conditions of the query that are not on the first order by
   * property; it comes before the postfix in the index.
   */
  private static IndexDef makeIndexDef(
      @Nullable String kind,
      boolean shallow,
      ImmutableList<PrefixEquality> prefix,
      ImmutableList<PropertyDef> postfix
      ) {
    // Prefix equality columns are always ascending and come before the order-by columns. A shallow
    // query is indexed by parent, and otherwise by any ancestor.
    return IndexDef.builder()
        .semantics(Query.Semantics.FIRESTORE)
        .indexAncestor(shallow ? IndexAncestor.PARENT : IndexAncestor.ANCESTOR)
        .kind(kind)
        .propertyDefs(
            Stream.concat(
                    prefix
                        .stream()
                        .map(
                            eq ->
                                PropertyDef.create(
                                    eq.path(), PropertyDef.Mode.ORDERED, Direction.ASCENDING)),
                    postfix.stream())
                .collect(ImmutableList.toImmutableList()))
        .build();
  }

  /**
   * If this query is valid, then we know two things about its condition: that it's an `and` of
   * equality terms, and then a bunch of conditions on the first order by field.
   *
   * <p>The result has one range per equality, the intersection of the conditions on the first
   * order by field, and an open range for every further order by field.
   */
  private static ImmutableList<ValueRange> constructValueRanges(
      ImmutableList<PrefixEquality> prefix,
      ImmutableList<PropertyDef> postfix,
      ImmutableList<PostfixCondition> inequalities
  ) {
    // The list follows the IndexDef column order: one range per prefix equality, then the first
    // order-by column, then one range per remaining order-by column. Its size equals the
    // IndexDef's column count.
    ImmutableList.Builder<ValueRange> builder = ImmutableList.builder();

    // Add equality bounds.
    prefix
        .stream()
        .map(eq -> ValueRange.fromCondition(eq.op(), eq.value()))
        .forEach(builder::add);

    // Add inequality bounds
    ValueRange accum = ValueRange.OPEN;
    for (PostfixCondition c : inequalities) {
      accum = ValueRange.intersection(accum, ValueRange.fromCondition(c.op(), c.value()));
    }
    builder.add(accum);

    // Add open ranges for any additional multi-property order bys.  These properties only need to
    // agree with the cursors.
    postfix.stream().skip(1).map(orderBy -> ValueRange.OPEN).forEach(builder::add);

    return builder.build();
  }

  private static IndexEntryBound lowerBound(
      ImmutableList<ValueRange> ranges,
      ImmutableList<Direction> directions
  ) {
    List<IndexValue> values = new ArrayList<>();
    // While before is true the bound is built from real range endpoints. Once an endpoint is
    // exclusive, the entry must sort after every row sharing these leading values, so the
    // remaining columns are filled with extremes.
    boolean before = true;
    for (int i = 0; i < ranges.size(); ++i) {
      // After normalization the last column is the key. Only the key is converted without
      // truncation.
      boolean isKey = (i + 1) == ranges.size();
      switch (directions.get(i)) {
        case ASCENDING:
          {
            ValueBound lo = ranges.get(i).lo();
            // After an exclusive endpoint, null is the same fill that indexValueBound gives for an
            // ascending column when before is false.
            values.add(before ? toIndexValue(lo.value(), !isKey) : null);
            // A HIGH-biased low endpoint is exclusive (a > x), so later columns must sit past
            // every row with value x.
            if (lo.bias() == Bias.HIGH) {
              before = false;
            }
            break;
          }

        case DESCENDING:
          {
            // For a descending column the first rows in scan order hold the largest values, so the
            // range's high endpoint starts the scan.
            ValueBound hi = ranges.get(i).hi();
            values.add(before ? toIndexValue(hi.value(), !isKey) : IndexValue.ABSENT);
            if (hi.bias() == Bias.LOW) {
              before = false;
            }
            break;
          }
      }
    }

    return IndexEntryBound.of(IndexEntry.of(EntityRef.EMPTY, values), before);
  }

  /** Generate a bound that is after all elements in a range, both for ascending and descending orders */
  private static IndexEntryBound upperBound(
      ImmutableList<ValueRange> ranges,
      ImmutableList<Direction> directions
  ) {
    // Flipping every direction turns the bound that starts the scan into the one that ends it.
    // Inverting before then makes an inclusive start an inclusive end, and the reverse.
    IndexEntryBound flipped =
        lowerBound(
            ranges,
            directions
                .stream()
                .map(Direction::flip)
                .collect(ImmutableList.toImmutableList()));
    return IndexEntryBound.of(flipped.value(), !flipped.before());
  }

  private static IndexEntryBound cursorBound(
      Cursor cursor,
      ImmutableList<PrefixEquality> prefix,
      ImmutableList<Direction> directions
  ) {
    // The prefix values, the cursor values and one key column must fit within the index. For
    // example, 1 prefix + 2 cursor values + 1 key needs at least 4 columns.
    checkArgument(prefix.size() + cursor.indexValues().size() + 1 <= directions.size());

    // Cursors hold no prefix values, and within one disjunct the prefix is fixed by its
    // equalities, so those values are written in front.
    List<IndexValue> values =
        prefix
            .stream()
            .map(pre -> toIndexValue(pre.value(), true))
            .collect(Collectors.toList());

    for (UnifiedIndexValue value : cursor.indexValues()) {
      values.add(value.indexValue());
    }

    // Any order-by columns the cursor leaves out are filled with extremes so that the bound falls
    // before or after every row sharing the given leading values.
    for (int i = values.size(); i < directions.size() - 1; ++i) {
      values.add(indexValueBound(directions.get(i), cursor.before()));
    }

    // Without a cursor key, the key column is filled with an extreme like the other unspecified
    // columns.
    values.add(
        cursor.key() != null
            ? toIndexValue(cursor.key())
            : indexValueBound(Iterables.getLast(directions), cursor.before()));

    return IndexEntryBound.of(IndexEntry.of(EntityRef.EMPTY, values), cursor.before());
  }

  private static IndexValue toIndexValue(@Nullable Value v, boolean truncate) {
    return v == null
        ? null
        : truncate
            ? ValueToFirestoreIndexValueConverter.DEFAULT.convertValueTruncateIfThresholdExceeded(v)
            : ValueToFirestoreIndexValueConverter.DEFAULT.convertValueIgnoreThreshold(v);
  }

  private static IndexValue toIndexValue(EntityRef ref) {
    return ValueToFirestoreIndexValueConverter.DEFAULT.convertEntityRefIgnoreThreshold(ref);
  }

  private static IndexValue indexValueBound(Direction dir, boolean before) {
    // A "before" bound uses the start-of-order extreme for its direction. An "after" bound uses
    // the opposite, which is the same as flipping the direction.
    switch (before ? dir : dir.flip()) {
      case ASCENDING:
        return IndexValue.ABSENT;
      case DESCENDING:
        return null;
    }
    throw new AssertionError("unreachable");
  }
}
