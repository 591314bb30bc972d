/*
 * Holds one canonical Value and bases equality, hashing and the printed form on it alone. Two
 * classes built from equivalent expression values therefore compare equal and hash alike.
 */
package com.google.firebase.rules.runtime.utils;

import com.google.firebase.rules.runtime.impl.types.value.Value;

final class AutoValue_EqualitySemantics_EquivalenceClass extends EqualitySemantics.EquivalenceClass {

  private final Value canonicalValue;

  AutoValue_EqualitySemantics_EquivalenceClass(
      Value canonicalValue) {
    // Null is rejected here so that equals and hashCode can dereference the field without checks.
    if (canonicalValue == null) {
      throw new NullPointerException("Null canonicalValue");
    }
    this.canonicalValue = canonicalValue;
  }

  @Override
  protected Value canonicalValue() {
    return canonicalValue;
  }

  @Override
  public String toString() {
    return "EquivalenceClass{"
        + "canonicalValue=" + canonicalValue
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any EquivalenceClass subtype is accepted, and its value is read through the abstract
    // accessor rather than a field.
    if (o instanceof EqualitySemantics.EquivalenceClass) {
      EqualitySemantics.EquivalenceClass that = (EqualitySemantics.EquivalenceClass) o;
      return (this.canonicalValue.equals(that.canonicalValue()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.canonicalValue.hashCode();
    return h;
  }

}
