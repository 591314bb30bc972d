package com.google.firebase.crashlytics.buildtools.gradle

import com.google.firebase.crashlytics.gradle.capitalized
import com.google.firebase.crashlytics.gradle.tasks.GenerateSymbolFileTask
import org.gradle.api.Plugin
import org.gradle.api.Project

/**
 * The behavior of the Crashlytics Gradle plugin: each build variant gets its symbol file task, named
 * generateSymbolFile and the variant name capitalized, e.g. generateSymbolFileRelease for "release".
 * The task is made when a build asks for it by name.
 */
open class CrashlyticsPlugin : Plugin<Project> {

  override fun apply(project: Project) {
    project.tasks.addRule("Pattern: $TASK_PREFIX<Variant>: generates the symbol file of a variant") { taskName ->
      val variant = taskName.removePrefix(TASK_PREFIX).replaceFirstChar { it.lowercaseChar() }
      if (variant.isNotEmpty() && TASK_PREFIX + variant.capitalized() == taskName) {
        project.tasks.create(taskName, GenerateSymbolFileTask::class.java) { it.variantName.set(variant) }
      }
    }
  }

  companion object {
    const val TASK_PREFIX: String = "generateSymbolFile"
  }
}
