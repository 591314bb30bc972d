/*
 * Applies the Crashlytics plugin by its id to a throwaway project and checks the symbol file task
 * that asking for a task by name produces for one variant.
 */
package com.google.firebase.crashlytics.gradle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.gradle.tasks.GenerateSymbolFileTask;
import org.gradle.api.Project;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CrashlyticsPluginTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void appliedByIdGivesEachVariantItsSymbolFileTask() throws Exception {
    // The project folder and the Gradle user home both sit in the JUnit temporary folder, so the
    // test leaves nothing behind.
    Project project = ProjectBuilder.builder().withProjectDir(tmp.newFolder("app"))
        .withGradleUserHomeDir(tmp.newFolder("gradle-home")).build();
    project.getPluginManager().apply(CrashlyticsPlugin.PLUGIN_ID);

    assertTrue(project.getPlugins().hasPlugin(CrashlyticsPlugin.class));
    GenerateSymbolFileTask task = (GenerateSymbolFileTask) project.getTasks().getByName("generateSymbolFileRelease");
    assertEquals("release", task.getVariantName().get());
    // No task is expected for the bare prefix with no variant, or for a variant left in lowercase.
    assertNull(project.getTasks().findByName("generateSymbolFile"));
    assertNull(project.getTasks().findByName("generateSymbolFilerelease"));
  }
}
