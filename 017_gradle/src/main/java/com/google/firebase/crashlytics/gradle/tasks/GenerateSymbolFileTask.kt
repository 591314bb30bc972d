/*
 * Declares a Gradle task with one string input, a variant name, and an empty action.
 */
package com.google.firebase.crashlytics.gradle.tasks

import org.gradle.api.DefaultTask
import org.gradle.api.provider.Property
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.TaskAction

abstract class GenerateSymbolFileTask : DefaultTask() {

  @get:Input abstract val variantName: Property<String>

  @TaskAction fun generateSymbols() {}
}
