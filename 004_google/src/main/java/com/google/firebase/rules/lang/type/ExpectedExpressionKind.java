/*
 * Defines the value kinds a rule expression may be expected to have, and maps each one to the set
 * of runtime KindCase values it accepts. Every constant overrides isAssignableFrom with its own
 * test, and those tests are precomputed into assignableKinds when the constant is created. Only
 * FLOAT overrides the coercion pair, accepting INT values and converting them with coerce, while
 * every other kind refuses coercion. toString gives the lowercase friendly name, but serialized
 * descriptors use name(), so the two strings are not interchangeable.
 */
package com.google.firebase.rules.lang.type;

import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue.KindCase;

import java.util.Arrays;

/** An "expected" expression value kind. A supertype of ExpressionValue.KindCase. */
public enum ExpectedExpressionKind {
  /**
   * ANY accepts every kind except the two sentinel cases KIND_NOT_SET and UNDEFINED, so NULL_VALUE
   * counts as assignable to it.
   */
  ANY {
    @Override
    public boolean isAssignableFrom(KindCase kindCase) {
      return kindCase != KindCase.KIND_NOT_SET && kindCase != KindCase.UNDEFINED;
    }
  },
  BOOL(TypeName.BOOL) {
    @Override
    public boolean isAssignableFrom(KindCase kindCase) {
      return kindCase == KindCase.BOOL_VALUE;
    }
  },
  FLOAT(TypeName.FLOAT) {
    @Override
    public boolean isAssignableFrom(KindCase kindCase) {
      return kindCase == KindCase.FLOAT_VALUE;
    }

    @Override
    public boolean isCoercibleFrom(KindCase kindCase) {
      return kindCase == KindCase.INT_VALUE;
    }

    // Callers are expected to check isCoercibleFrom first. A non-INT argument fails the
    // precondition with IllegalArgumentException, and an INT value is widened to a double, so 3
    // becomes 3.0.
    @Override
    public ExpressionValue coerce(ExpressionValue argument) {
      Preconditions.checkArgument(argument.getKindCase() == KindCase.INT_VALUE);
      return ExpressionValue.newBuilder().setFloatValue(argument.getIntValue()).build();
    }
  },
  LIST(TypeName.LIST) {
    @Override
    public boolean isAssignableFrom(KindCase kindCase) {
      return kindCase == KindCase.LIST_VALUE;
    }
  },
  SET(TypeName.SET) {
    @Override
    public boolean isAssignableFrom(KindCase kindCase) {
      return kindCase == KindCase.SET_VALUE;
    }
  },
  INT(TypeName.INT) {
    @Override
    public boolean isAssignableFrom(KindCase kindCase) {
      return kindCase == KindCase.INT_VALUE;
    }
  },
  NULL {
    @Override
    public boolean isAssignableFrom(KindCase kindCase) {
      return kindCase == KindCase.NULL_VALUE;
    }
  },
  DURATION(TypeName.DURATION) {
    @Override
    public boolean isAssignableFrom(KindCase kindCase) {
      return kindCase == KindCase.DURATION_VALUE;
    }
  },
  TIMESTAMP(TypeName.TIMESTAMP) {
    @Override
    public boolean isAssignableFrom(KindCase kindCase) {
      return kindCase == KindCase.TIMESTAMP_VALUE;
    }
  },
  LATLNG(TypeName.LATLNG) {
    @Override
    public boolean isAssignableFrom(KindCase kindCase) {
      return kindCase == KindCase.LATLNG_VALUE;
    }
  },
  MAP(TypeName.MAP) {
    @Override
    public boolean isAssignableFrom(KindCase kindCase) {
      return kindCase == KindCase.MAP_VALUE;
    }
  },
  CONSTRAINT(TypeName.CONSTRAINT) {
    @Override
    public boolean isAssignableFrom(KindCase kindCase) {
      return kindCase == KindCase.CONSTRAINT_VALUE;
    }
  },
  STRING(TypeName.STRING) {
    @Override
    public boolean isAssignableFrom(KindCase kindCase) {
      return kindCase == KindCase.STRING_VALUE;
    }
  },
  BYTES(TypeName.BYTES) {
    @Override
    public boolean isAssignableFrom(KindCase kindCase) {
      return kindCase == KindCase.BYTES_VALUE;
    }
  },
  PATH_TEMPLATE(TypeName.PATH_TEMPLATE) {
    @Override
    public boolean isAssignableFrom(KindCase kindCase) {
      return kindCase == KindCase.PATH_VALUE;
    }
  };

  /**
   * Set by the constructors. Constants with no TypeName (ANY, NULL) use the lowercased constant
   * name, and the rest use their TypeName's friendly name, so PATH_TEMPLATE becomes "path".
   */
  private final String friendlyName;
  /**
   * Computed in the enum constructor, which calls each constant's isAssignableFrom override before
   * the constant-specific body is fully set up. This works only because the overrides read no
   * instance state, so new overrides must stay stateless.
   */
  private final ImmutableSet<KindCase> assignableKinds =
      Arrays.stream(KindCase.values())
          .filter(this::isAssignableFrom)
          .collect(ImmutableSet.toImmutableSet());

  private ExpectedExpressionKind() {
    this.friendlyName = Ascii.toLowerCase(name());
  }

  private ExpectedExpressionKind(TypeName typeName) {
    this.friendlyName = typeName.getFriendlyName();
  }

  public abstract boolean isAssignableFrom(KindCase kindCase);

  public ImmutableSet<KindCase> assignableKinds() {
    return assignableKinds;
  }

  @Override
  public String toString() {
    return friendlyName;
  }

  /**
   * These defaults refuse all coercion, and coerce throws for any input unless a constant
   * overrides both methods.
   */
  public boolean isCoercibleFrom(KindCase kindCase) {
    return false;
  }

  public ExpressionValue coerce(ExpressionValue argument) {
    throw new IllegalArgumentException();
  }
}
