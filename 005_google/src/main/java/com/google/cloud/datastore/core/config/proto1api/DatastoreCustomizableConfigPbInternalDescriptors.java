package com.google.cloud.datastore.core.config.proto1api;

import com.google.protobuf.Descriptors;

/**
 * The descriptor of apphosting/datastore/customizable_config.proto under the class name that
 * ConfigInternalDescriptors looks up for that dependency.
 */
public final class DatastoreCustomizableConfigPbInternalDescriptors {
  public static Descriptors.FileDescriptor descriptor = DatastoreCustomizableConfigPb.getDescriptor();

  private DatastoreCustomizableConfigPbInternalDescriptors() {}
}
