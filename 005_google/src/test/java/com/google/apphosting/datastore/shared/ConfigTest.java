/*
 * Checks the defaults of the DatastoreConfig protocol buffer message, and that a message with
 * several kinds of fields set survives serialization and parsing unchanged.
 */
package com.google.apphosting.datastore.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.apphosting.datastore.shared.Config.DatastoreConfig;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb.DatastoreCustomizableConfig;
import org.junit.Test;

public class ConfigTest {
  @Test
  public void defaultsAndWireRoundTrip() throws Exception {
    DatastoreConfig defaults = DatastoreConfig.getDefaultInstance();
    // A default instance reports each field's default value, here 1048572 and 30.
    // hasMaxQueryDisjunctions stays false because nothing was set.
    assertEquals(1048572, defaults.getMaxEntitySizeBytes());
    assertEquals(30, defaults.getMaxQueryDisjunctions());
    assertFalse(defaults.hasMaxQueryDisjunctions());

    // The fields set span integers, a repeated string, a plain string, a nested message and a
    // boolean set to false.
    DatastoreConfig config = DatastoreConfig.newBuilder()
        .setMaxQueryDisjunctions(7)
        .addReservedKindsToAllow("__kind__")
        .setFirestoreConsoleIndexesLinkFormatString("console/%s")
        .setMaxEgsPerEgsimTransaction(3)
        .setCustomizableConfig(DatastoreCustomizableConfig.getDefaultInstance())
        .setAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements(false)
        .build();
    // Round trip through the wire bytes. Message equality compares every field, so anything lost
    // in parsing fails here.
    DatastoreConfig parsed = DatastoreConfig.parseFrom(config.toByteArray());
    assertEquals(config, parsed);
    assertEquals(7, parsed.getMaxQueryDisjunctions());
    assertEquals("__kind__", parsed.getReservedKindsToAllow(0));
    assertEquals("console/%s", parsed.getFirestoreConsoleIndexesLinkFormatString());
    assertEquals(3, parsed.getMaxEgsPerEgsimTransaction());
    assertTrue(parsed.hasCustomizableConfig());
    assertFalse(parsed.getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements());
    // toBuilder().build() copies the parsed message without changing any field.
    assertEquals(config, parsed.toBuilder().build());
  }
}
