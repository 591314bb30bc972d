package com.google.cloud.datastore.core.stats;

import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;
import com.google.common.flogger.GoogleLogger;
import com.google.common.math.LongMath;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * This framework enables annotating fields of the annotated class with collectable pieces of
 * information (e.g. integer, names, and timings) retrievable by querying a field of that class with
 * the field's string name.
 *
 * <p>Working with the collecting request stats can be confusing when threads are getting into the
 * game. The best advice is be as open and undisguised as possible.
 *
 * <p>- If you think your regarded object's thread-safety is probably OK, you might get away without
 * synchronizing, but don't do this.
 *
 * <p>- If you think that your object will not be shared across threads, you are probably wrong.
 *
 * <p>- If you think that your class will never have more than one member that gets aggregated, then
 * consider being wrong.
 *
 * <p>- If you think the logic is overwhelming and you need to convince youself that your class is
 * thread-safe, then WRITE THE SYNCHRONIZATION CODE. This will make you feel better.
 *
 * <p>- If you write the synchronization code and are still not sure, then write some comments and
 * ask someone to look at your code. That will make you feel even better.
 *
 * <p>- If you can't do all this, then think about not having your object store its own data. But
 * start by asking yourself if you really want to be sure your classes are thread safe.
 */
public abstract class GenericStats {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();
  protected final CategoryTypeMismatchReporter mismatchReporter;
  private final Map<Class<?>, Stats<?, ?>> statsByEnum = new HashMap<>();

  /* Implements a stat that accumulates a running save of the individual values added to the class.
   */
  public class SummingStat extends RawStat {
    @GuardedBy("this")
    long value;

    @GuardedBy("this")
    boolean set = false;

    SummingStat(Enum<?> category) {
      super(category);
    }

    /**
     * Returns the saved summary value of the accumulated values. Returns {@link Long#MAX_VALUE} if
     * accumulation has exceeded the limit of a saved long value.
     */
    @CheckReturnValue
    public synchronized long get() {
      return value;
    }

    /**
     * Adds an incremental value to the saved value for this summary.
     *
     * @param add the incremental value to be added.
     */
    public synchronized void accumulate(long add) {
      // Negative amounts are logged at most hourly and treated as 0, so the sum never decreases.
      if (add < 0) {
        logger
            .atSevere()
            .atMostEvery(1, TimeUnit.HOURS)
            .withInjectedLogSite(
                "com/google/cloud/datastore/core/stats/GenericStats$SummingStat",
                "accumulate",
                92,
                "GenericStats.java")
            .log("negative accumulate");
        add = 0;
      }
      // Saturating add: Long.MAX_VALUE - 1 plus 5 stays at Long.MAX_VALUE instead of wrapping
      // negative.
      value = LongMath.saturatedAdd(value, add);
      // Set even for an add of 0, so the stat then shows up in toString with value 0.
      set = true;
    }

    @Override
    @Nullable
    protected synchronized Object raw() {
      // Null until the first accumulate, so an untouched sum is left out of toString.
      return set ? value : null;
    }

    @Override
    protected void combine(Object newValue) {
      if (newValue instanceof Long) {
        accumulate((long) newValue);
      } else if (newValue != null) {
        reportTypeMismatch(category, newValue, Long.class);
      }
    }
  }

  /* Builds a SummingStat associated with the given category */
  protected final Function<Enum<?>, SummingStat> summingBuilder = (c) -> new SummingStat(c);

  /* A RawStat that sums the entered durations into a single duration; supports tracking the time
  taken for a block of code to run.
   */
  public class DurationStat extends RawStat {

    private final Function<Enum<?>, Supplier<Duration>> timing;

    @Nullable
    Duration value;

    DurationStat(Function<Enum<?>, Supplier<Duration>> timing, Enum<?> category) {
      super(category);
      this.timing = Preconditions.checkNotNull(timing);
    }

    public synchronized Duration get() {
      // Returns Duration.ZERO before anything has been accumulated.
      return value != null ? value : Duration.ZERO;
    }

    /**
     * {@link #enter} returns a {@link StatsAutoCloseable} that accumulates the time spent between
     * the return and close of the object. In a try-with-resources the body of the resource
     * initialization is subject to the timing.
     */
    public StatsAutoCloseable enter() {
      // The timing function runs now, so the supplier captures the start time at enter.
      Supplier<Duration> closer = timing.apply(category);
      // Elapsed time is added only when the returned object is closed.
      return () -> accumulate(closer.get());
    }

    /** Sums the duration delta to the saved value. */
    private synchronized void accumulate(Duration duration) {
      // The first duration replaces null; later ones are summed.
      value = value != null ? value.plus(duration) : duration;
    }

    @Override
    @Nullable
    protected synchronized Object raw() {
      return value;
    }

    @Override
    protected void combine(Object newValue) {
      if (newValue instanceof Duration) {
        accumulate((Duration) newValue);
      } else if (newValue != null) {
        reportTypeMismatch(category, newValue, Duration.class);
      }
    }
  }

  /* Returns a builder for a Duration stat with the given timing source */
  protected Function<Enum<?>, DurationStat> durationBuilder(
      Function<Enum<?>, Supplier<Duration>> timing) {
    return (c) -> new DurationStat(timing, c);
  }

  /**
   * Returns a {@link Function} for the captured input {@link Supplier} of nanosecond times, whose
   * suppliers return the time elapsed since they were created.
   */
  public static final Function<Enum<?>, Supplier<Duration>> simpleTiming(
      Supplier<Long> nanoTimeSupplier) {
    // The start time is read each time the function is applied, i.e. once per enter. Example:
    // start at 100 ns, close at 350 ns adds 250 ns.
    return unused -> {
      long startTimeNanos = nanoTimeSupplier.get();
      return () -> Duration.ofNanos(nanoTimeSupplier.get() - startTimeNanos);
    };
  }

  /**
   * Returns a {@link Function} that can create a supplier that will accumulate the time spent
   * between the starting and final calls to {@link Supplier#get}.
   */
  public static final Function<Enum<?>, Supplier<Duration>> SYSTEM_TIMING =
      simpleTiming(System::nanoTime);

  /* LabelStat stores a single object, which can be confusing to new users. */
  public class LabelStat extends RawStat {
    /**
     * Create a label-like collector, this is intended as miscellaneous stats collector for
     * transactional metadata.
     */
    @Nullable
    @GuardedBy("this")
    Object value;

    LabelStat(Enum<?> category) {
      super(category);
    }

    /** Sets the saved object to the passed in value. */
    public synchronized void set(Object value) {
      this.value = value;
    }

    public void set(long value) {
      set(Long.valueOf(value));
    }

    /**
     * Returns the current label if it is an instance of {@code clazz}, otherwise null.
     */
    @CheckReturnValue
    @Nullable
    public <T> T getIfPresent(Class<T> clazz) {
      return get(null, clazz);
    }

    @SuppressWarnings("unchecked")
    @CheckReturnValue
    @Nullable
    public <T> ImmutableList<T> getListIfPresent(Class<T> clazz) {
      // This starts with a cast to list since we will just report mismatch on per element cast
      // errors.
      List<?> value = getIfPresent(List.class);
      // An absent label gives an empty list, not null.
      if (value == null) {
        return ImmutableList.of();
      }
      // Create a temporary list of T in case there's a cast exception.
      ImmutableList.Builder<T> builder = ImmutableList.builder();
      for (Object o : value) {
        if (clazz.isInstance(o)) {
          builder.add(clazz.cast(o));
        } else {
          // A single element of the wrong type discards the whole list.
          reportTypeMismatch(category, o, clazz);
          return ImmutableList.of();
        }
      }
      return builder.build();
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    @CheckReturnValue
    public <T> T get(T defaultValue) {
      // The default's runtime class picks the type, so defaultValue must be non-null.
      Class<T> clazz = (Class<T>) defaultValue.getClass();
      return get(defaultValue, clazz);
    }

    @CheckReturnValue
    public long get() {
      // Only a Long label matches; an Integer label is reported as a mismatch and 0 is returned.
      return get(0L);
    }

    /** Returns the saved object of an instance of the passed in class. */
    private synchronized <T> T get(T defaultValue, Class<T> clazz) {
      if (value == null) {
        return defaultValue;
      }
      // A value of another type is reported to the mismatch reporter and the default is returned.
      if (clazz.isInstance(value)) {
        return clazz.cast(value);
      }
      reportTypeMismatch(category, value, clazz);
      return defaultValue;
    }

    @Override
    @Nullable
    protected synchronized Object raw() {
      return value;
    }

    @Override
    protected void combine(Object newValue) {
      if (newValue != null) {
        set(newValue);
      }
    }
  }

  /* Builds a LabelStat associated with the given category */
  protected final Function<Enum<?>, LabelStat> labelBuilder = (c) -> new LabelStat(c);

  /* Provides similar usage as the LabelStat, in that any data entered into the structure will
     be saved, and an Object return type is expected. The key difference is that the storage for not
     one single entry, but a ordered list of entries.
    */
  public class MultiStat extends RawStat {

    @GuardedBy("this")
    List<Object> values;

    private MultiStat(Enum<?> category) {
      super(category);
    }

    public synchronized void add(Object value) {
      if (values == null) {
        values = new ArrayList<>();
      }
      values.add(value);
    }

    @SuppressWarnings("unchecked")
    @CheckReturnValue
    public synchronized <T> List<T> get(Class<T> clazz) {
      if (values == null) {
        return ImmutableList.of();
      }
      // Every element is checked first; any mismatch yields an empty list rather than a partial
      // one.
      for (Object entry : values) {
        if (!clazz.isInstance(entry)) {
          reportTypeMismatch(category, entry, clazz);
          return ImmutableList.of();
        }
      }
      // A copy of the stored list is returned.
      return new ArrayList<>((List<T>) values);
    }

    @CheckReturnValue
    public synchronized <T> ImmutableSet<T> asSet(Class<T> clazz) {
      return ImmutableSet.copyOf(get(clazz));
    }

    @Override
    @Nullable
    protected synchronized Object raw() {
      return values;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected synchronized void combine(Object newValue) {
      if (newValue instanceof List) {
        if (values == null) {
          values = new ArrayList<>();
        }
        values.addAll((List<Object>) newValue);
      } else if (newValue != null) {
        reportTypeMismatch(category, newValue, List.class);
      }
    }
  }

  /* Builds a empty MultiStat associated with the given category */
  protected final Function<Enum<?>, MultiStat> multiBuilder = (c) -> new MultiStat(c);

  /* KeyedMultiStat has a similar functionality to that of the MultiStats except that, all of the
    data on KeyedMultiStat is stored in a multimap of key value pairs, instead of a list of
    Objects. */
  public class KeyedMultiStat extends RawStat {
    @GuardedBy("this")
    LinkedListMultimap<Object, Object> pairs;

    private KeyedMultiStat(Enum<?> category) {
      super(category);
    }

    public synchronized void add(Object key, Object value) {
      if (pairs == null) {
        pairs = LinkedListMultimap.create();
      }
      pairs.put(key, value);
    }

    @SuppressWarnings("unchecked")
    @CheckReturnValue
    public synchronized <K, V> Multimap<K, V> get(Class<K> keyClazz, Class<V> valueClazz) {
      if (pairs == null) {
        return ImmutableMultimap.of();
      }
      // Any key or value of the wrong type makes the whole result empty.
      for (Entry<Object, Object> entry : pairs.entries()) {
        if (!keyClazz.isInstance(entry.getKey())) {
          reportTypeMismatch(category, entry.getKey(), keyClazz);
          return ImmutableMultimap.of();
        }
        if (!valueClazz.isInstance(entry.getValue())) {
          reportTypeMismatch(category, entry.getValue(), valueClazz);
          return ImmutableMultimap.of();
        }
      }
      return LinkedListMultimap.create((Multimap<K, V>) pairs);
    }

    @Override
    @Nullable
    protected synchronized Object raw() {
      return pairs;
    }

    @CheckReturnValue
    public synchronized <K, V> ImmutableMap<K, V> asMapWithLatestValue(
        Class<K> keyClazz, Class<V> valueClazz) {
      Multimap<K, V> multimap = get(keyClazz, valueClazz);
      Map<K, V> result = new HashMap<>();
      // Entries are in insertion order, so the last value wins: pairs a→1, a→2 give a=2.
      for (Entry<K, V> entry : multimap.entries()) {
        result.put(entry.getKey(), entry.getValue());
      }
      return ImmutableMap.copyOf(result);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected synchronized void combine(Object newValue) {
      if (newValue instanceof Multimap) {
        if (pairs == null) {
          pairs = LinkedListMultimap.create();
        }
        pairs.putAll((Multimap<Object, Object>) newValue);
      } else if (newValue != null) {
        reportTypeMismatch(category, newValue, Multimap.class);
      }
    }
  }

  /* Builds a empty KeyedMultiStat associated with the given category */
  protected final Function<Enum<?>, KeyedMultiStat> keyedMultiBuilder = (c) -> new KeyedMultiStat(c);

  protected GenericStats(CategoryTypeMismatchReporter mismatchReporter) {
    this.mismatchReporter = Preconditions.checkNotNull(mismatchReporter);
  }

  /**
   * Registers an enum class that defines different collection categories, and registers a factory
   * for each of these categories. The returned object may be used to obtain the {@link RawStat}
   * associated with a category.
   */
  @CheckReturnValue
  protected <C extends Enum<C>, F extends RawStat>
      Stats<C, F> register(Class<C> clazz, Function<? super C, ? extends F> categoryBuilder) {
    Stats<C, F> foos = new Stats<>(clazz, categoryBuilder);
    // Registering the same enum class again replaces the earlier Stats.
    statsByEnum.put(clazz, foos);
    return foos;
  }

  /** Returns the set of registered enums classes. */
  @CheckReturnValue
  public Set<Class<?>> enums() {
    return statsByEnum.keySet();
  }

  /**
   * Returns the raw value of the stat associated with category.
   *
   * @param category is the specific stats category which is providing the returned object.
   * @return the raw value of the {@link RawStat} associated with the category, or null if unset.
   *     Cast as appropriate.
   */
  @CheckReturnValue
  public Object rawStat(Enum<?> category) {
    // getDeclaringClass is used because a constant with its own body has an anonymous subclass as
    // its runtime class. Reading a category that was never touched creates its stat, whose raw
    // value is null.
    return statsByEnum.get(category.getDeclaringClass()).rawStat(category);
  }

  /* Object that manages access to an enum category and updates the associated {@link RawStat}. */
  protected static class Stats<C extends Enum<C>, F extends RawStat> {
    private static final AtomicLong uniqueIds = new AtomicLong();

    private final Class<C> clazz;
    private final long uniqueId;

    @GuardedBy("this")
    private final EnumMap<C, F> stats;

    @GuardedBy("this")
    private final EnumSet<C> pii;

    private final Function<? super C, ? extends F> categoryBuilder;

    protected Stats(Class<C> clazz, Function<? super C, ? extends F> categoryBuilder) {
      this.clazz = Preconditions.checkNotNull(clazz);
      stats = new EnumMap<>(clazz);
      pii = EnumSet.noneOf(clazz);
      this.categoryBuilder = categoryBuilder;
      uniqueId = uniqueIds.incrementAndGet();
    }

    /**
     * returns stats {@link RawStat raw-stat} associated with the given enum category, creates a new
     * raw stat object using the categoryBuilder if there is none already created, and tracks the
     * Pii annotation for the category.
     */
    public synchronized F stat(C category) {
      if (!stats.containsKey(category)) {
        stats.put(category, categoryBuilder.apply(category));
        try {
          // Enum constants are public static fields, so getField finds each one by name;
          // categories annotated @Pii are hidden in toString.
          if (clazz.getField(category.name()).isAnnotationPresent(Pii.class)) {
            pii.add(category);
          }
        } catch (NoSuchFieldException e) {
          // programming error, won't happen.
          throw new RuntimeException(e);
        }
      }
      return stats.get(category);
    }

    Object rawStat(Enum<?> category) {
      @SuppressWarnings("unchecked")
      C realCategory = (C) category;
      return stat(realCategory).raw();
    }

    void combine(Stats<?, ?> other) {
      Stats<?, ?> low;
      Stats<?, ?> high;
      if (uniqueId < other.uniqueId) {
        low = this;
        high = other;
      } else {
        low = other;
        high = this;
      }

      // Both locks are always taken lowest uniqueId first, so two threads combining the same pair
      // in opposite directions cannot deadlock.
      synchronized (low) {
        synchronized (high) {
          @SuppressWarnings("unchecked")
          EnumMap<C, F> otherStats = (EnumMap<C, F>) other.stats;
          for (Entry<C, F> otherStat : otherStats.entrySet()) {
            // stat() takes this object's lock again, which Java allows because monitors are
            // reentrant.
            stat(otherStat.getKey()).combine(otherStat.getValue().raw());
          }
        }
      }
    }

    synchronized boolean buildString(StringBuilder builder, boolean withPii, boolean commaNeeded) {
      for (Entry<C, F> stat : stats.entrySet()) {
        Object raw = stat.getValue().raw();
        if (raw != null) {
          if (commaNeeded) {
            builder.append(", ");
          }
          // Stat names are the enum constant names in lower case.
          String statName = Ascii.toLowerCase(stat.getKey().name());
          builder.append(statName).append("=");
          // PII values show as "<elided>" unless withPii is true; only toPrivateString passes
          // true.
          builder.append(withPii || !pii.contains(stat.getKey()) ? raw : "<elided>");
          commaNeeded = true;
        }
      }
      // The comma flag is returned so separators carry across registered enums, e.g. "a=1, b=2"
      // where a and b come from different enums.
      return commaNeeded;
    }
  }

  /**
   * RawStat is base functionality for the {@link GenericStats} structures. In effect, this class
   * provides the collection and formatting support for the other Stats classes.
   *
   * <p>The {@link GenericStats} class depends upon subclasses to provide enum-specific thread-safe
   * communication back to the engine about the data stored in the specific categories.
   */
  protected abstract static class RawStat {
    protected final Enum<?> category;

    protected RawStat(Enum<?> category) {
      this.category = Preconditions.checkNotNull(category);
    }

    /** Applies the given raw value to this one. */
    protected abstract void combine(Object newValue);

    /** Return raw value for this object. */
    @Nullable
    protected abstract Object raw();
  }

  /** Reports that an illegal type was passed to the stats object. */
  public void reportTypeMismatch(Enum<?> category, Object value, Class<?> expectedType) {
    reportTypeMismatch(category, value, "type " + expectedType);
  }

  public void reportTypeMismatch(Enum<?> category, Object value, String expected) {
    logger
        .atSevere()
        .atMostEvery(30, TimeUnit.SECONDS)
        .withInjectedLogSite(
            "com/google/cloud/datastore/core/stats/GenericStats",
            "reportTypeMismatch",
            662,
            "GenericStats.java")
        .log("incorrect value %s in stats category %s - expected %s", value, category, expected);
    // Logging is limited to once per 30 seconds, but the reporter is told of every mismatch.
    mismatchReporter.report(category);
  }

  public void combine(GenericStats moreStats) {
    for (Entry<Class<?>, Stats<?, ?>> moreEntries : moreStats.statsByEnum.entrySet()) {
      // Combines each enum registered in moreStats into the Stats registered here for the same
      // enum class.
      Stats<?, ?> stats = statsByEnum.get(moreEntries.getKey());
      stats.combine(moreEntries.getValue());
    }
  }

  public String toPrivateString() {
    return toString(true);
  }

  @Override
  public String toString() {
    return toString(false);
  }

  private String toString(boolean withPii) {
    StringBuilder builder = new StringBuilder(1024);
    boolean commaNeeded = false;
    for (Stats<?, ?> stats : statsByEnum.values()) {
      commaNeeded = stats.buildString(builder, withPii, commaNeeded);
    }
    return builder.toString();
  }

  /** Receives the categories whose stats were given a value of an unexpected type. */
  public interface CategoryTypeMismatchReporter {
    CategoryTypeMismatchReporter NOP = (Enum<?> category) -> {};

    void report(Enum<?> category);
  }

  /** An {@link AutoCloseable} whose close does not throw checked exceptions. */
  public interface StatsAutoCloseable extends AutoCloseable {
    @Override
    void close();
  }
}
