package com.google.firebase.rules.lang;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

/** Maintains import module registrations for the runtime. */
public class ModuleQualifier {
  private static final String STANDARD_LIBRARY_IMPORT_PREFIX = "std:";

  private static final ImmutableSet<String> LEGACY_LIBRARY_MODULES =
      ImmutableSet.of("duration", "hashing", "latlng", "math", "timestamp");

  private static final ImmutableSet<String> STANDARD_LIBRARY_MODULES =
      ImmutableSet.<String>builder().addAll(LEGACY_LIBRARY_MODULES).build();

  /** Result type for method that adds an import. */
  enum ImportResult {
    /** A successful import */
    SUCCESS,
    /** An import alias conflicting with an already existing alias */
    ERROR_ALIAS_ALREADY_USED,
    /** Attempting to import unknown standard library package */
    ERROR_UNKNOWN_STANDARD_LIBRARY,
    /** Attempting to import a module that has already been imported */
    ERROR_MODULE_ALREADY_IMPORTED,
    /** Attempting to import a module that is not first-party */
    ERROR_MODULE_NOT_FIRST_PARTY,
  }

  /** Represents an imported module. */
  @AutoValue
  abstract static class Module {
    static Module create(String qualifiedName, String alias) {
      return new AutoValue_ModuleQualifier_Module(qualifiedName, alias);
    }

    /** This is the name of the module without the prefix. */
    abstract String qualifiedName();

    /** This is the name under which the module will be available in the imports block. */
    abstract String alias();
  }

  // A list of currently imported direct modules
  private final Set<Module> explicitImports = new HashSet<>();

  // This list overrides the actual imports and can be used to maintain backwards compatibility.
  // Its entries will always be qualified names.
  private final Set<String> implicitImports = new HashSet<>();

  ImportResult addImport(String importPath, @Nullable String alias) {
    if (importPath.startsWith(STANDARD_LIBRARY_IMPORT_PREFIX)) {
      // For example, "std:math" gives the qualified name "math". Without an alias, the module is
      // also available as "math".
      String qualifiedName = importPath.substring(STANDARD_LIBRARY_IMPORT_PREFIX.length());
      if (alias == null) {
        alias = qualifiedName;
      }

      // An unknown module is rejected before any duplicate check.
      if (!STANDARD_LIBRARY_MODULES.contains(qualifiedName)) {
        return ImportResult.ERROR_UNKNOWN_STANDARD_LIBRARY;
      }

      // The first existing import that matches decides the result. A repeated module is reported
      // before a clashing alias.
      for (Module existing : explicitImports) {
        if (existing.qualifiedName().equals(qualifiedName)) {
          return ImportResult.ERROR_MODULE_ALREADY_IMPORTED;
        }

        if (existing.alias().equals(alias)) {
          return ImportResult.ERROR_ALIAS_ALREADY_USED;
        }
      }

      // Implicit imports keep no alias mapping, so an alias clashing with one is rejected.
      if (!alias.equals(qualifiedName) && implicitImports.contains(alias)) {
        return ImportResult.ERROR_ALIAS_ALREADY_USED;
      }

      // An explicit import replaces the implicit entry for the same module. For example, after
      // useLegacyModules(), importing "std:math" succeeds.
      implicitImports.remove(qualifiedName);

      explicitImports.add(Module.create(qualifiedName, alias));
      return ImportResult.SUCCESS;
    }
    // Any path without the "std:" prefix is rejected.
    return ImportResult.ERROR_MODULE_NOT_FIRST_PARTY;
  }

  /**
   * Registers the set of legacy modules that would be otherwise implicitly available without
   * importing.
   *
   * <p>This must not be used in conjunction with {@link #addImport}.
   */
  void useLegacyModules() {
    // Legacy modules may be added only while there are no explicit imports.
    Preconditions.checkState(
        this.explicitImports.isEmpty(),
        "Attempting to add legacy modules after other imports have been registered");
    this.implicitImports.addAll(LEGACY_LIBRARY_MODULES);
  }
}
