package com.google.firebase.crashlytics.gradle

import java.util.Locale
import kotlin.text.titlecase

/**
 * Returns the string with the first letter capitalized.
 *
 * @receiver The string to be capitalized
 * @return The capitalized string.
 */
fun String.capitalized(): String {
  return if (isEmpty()) {
    this
  } else {
    val firstChar = this[0]
    if (firstChar.isLowerCase()) {
      // Uses titlecase in the JVM default locale, so output can vary between machines.
      firstChar.titlecase(Locale.getDefault()) + substring(1)
    } else {
      toString()
    }
  }
}
