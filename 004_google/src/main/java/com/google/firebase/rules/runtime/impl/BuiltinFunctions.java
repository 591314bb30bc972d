/*
 * Dispatches builtin function lookups by operand kind. A null kind goes to the global provider,
 * any other kind goes to the provider registered for it, and an unregistered kind gives null. The
 * Builder collects at most one global provider and at most one TypeProvider per kind. BUILTIN is
 * the shared instance built from the global functions and the type providers for strings, bytes,
 * lists, sets, constraints, paths, maps, durations, timestamps and lat/lng values.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.BuiltinFunctionProvider;
import com.google.firebase.rules.runtime.common.TypeProvider;
import com.google.firebase.rules.runtime.impl.functions.GlobalFunctions;
import com.google.firebase.rules.runtime.impl.types.BytesType;
import com.google.firebase.rules.runtime.impl.types.ConstraintType;
import com.google.firebase.rules.runtime.impl.types.DurationType;
import com.google.firebase.rules.runtime.impl.types.LatLngType;
import com.google.firebase.rules.runtime.impl.types.ListType;
import com.google.firebase.rules.runtime.impl.types.MapType;
import com.google.firebase.rules.runtime.impl.types.PathType;
import com.google.firebase.rules.runtime.impl.types.SetType;
import com.google.firebase.rules.runtime.impl.types.StringType;
import com.google.firebase.rules.runtime.impl.types.TimestampType;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

public class BuiltinFunctions implements BuiltinFunctionProvider {

  public static final BuiltinFunctionProvider BUILTIN =
      newBuilder()
          .register(new GlobalFunctions())
          .register(new StringType())
          .register(new BytesType())
          .register(new ListType())
          .register(new SetType())
          .register(new ConstraintType())
          .register(new PathType())
          .register(new MapType())
          .register(new DurationType())
          .register(new TimestampType())
          .register(new LatLngType())
          .build();

  private final BuiltinFunctionProvider globalFunctions;
  private final ImmutableMap<ExpressionValue.KindCase, BuiltinFunctionProvider> typeFunctionMap;

  public BuiltinFunctions(
      BuiltinFunctionProvider globalFunctions,
      Map<ExpressionValue.KindCase, BuiltinFunctionProvider> typeFunctionMap) {
    this.globalFunctions = globalFunctions;
    // Copies the builder's map, so registrations made after build do not change this instance,
    // while the enum key order is kept.
    this.typeFunctionMap = ImmutableMap.copyOf(typeFunctionMap);
  }

  @Override
  public BuiltinFunction getFunction(
      @Nullable ExpressionValue.KindCase operandType, String functionName) {
    if (operandType == null) {
      return globalFunctions.getFunction(null, functionName);
    } else {
      BuiltinFunctionProvider typeFunctions = typeFunctionMap.get(operandType);
      // Lookup uses the map key only, and the kind is passed on so the provider sees the same
      // operand kind.
      return typeFunctions != null ? typeFunctions.getFunction(operandType, functionName) : null;
    }
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {

    private BuiltinFunctionProvider globalFunctions;
    // Use an enum map so we get the keys sorted
    private final Map<ExpressionValue.KindCase, BuiltinFunctionProvider> typeFunctionMap =
        new EnumMap<>(ExpressionValue.KindCase.class);

    public Builder register(BuiltinFunctionProvider globalFunctions) {
      // A second global registration fails with IllegalStateException.
      Preconditions.checkState(
          this.globalFunctions == null, "Global functions may not be provided more than once.");
      this.globalFunctions = globalFunctions;
      return this;
    }

    public Builder register(final TypeProvider typeProvider) {
      // operandType() must match exactly one kind case.
      ExpressionValue.KindCase type =
          Iterables.getOnlyElement(
              Arrays.stream(ExpressionValue.KindCase.values())
                  .filter(typeProvider.operandType()::isAssignableFrom)::iterator);

      // Registering a second provider for the same kind fails with IllegalStateException naming
      // that kind.
      Preconditions.checkState(!typeFunctionMap.containsKey(type), "Type %s already defined", type
          .name());

      typeFunctionMap.put(type, typeProvider);
      return this;
    }

    /**
     * Each call copies the current map, so one builder can produce several independent instances.
     */
    public BuiltinFunctions build() {
      return new BuiltinFunctions(globalFunctions, typeFunctionMap);
    }
  }
}
