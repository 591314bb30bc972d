/*
 * Subclasses the build-tools Crashlytics plugin under this package name, and passes apply straight
 * to the parent class.
 */
package com.google.firebase.crashlytics.gradle

import com.google.firebase.crashlytics.buildtools.gradle.CrashlyticsPlugin as GradleCrashlyticsPlugin
import org.gradle.api.Project

/**
 * The Crashlytics Gradle build plugin.
 */
class CrashlyticsPlugin : GradleCrashlyticsPlugin() {

  override fun apply(project: Project) {
    // All project setup comes from the parent implementation; nothing is added here.
    super.apply(project)
  }

  companion object {
    const val PLUGIN_ID: String = "com.google.firebase.crashlytics"
  }
}
