package com.google.apphosting.datastore;

import com.google.protobuf.Descriptors;

/**
 * The descriptor of apphosting/datastore/doc_extension.proto under the class name that
 * ConfigInternalDescriptors looks up for that dependency.
 */
public final class DocExtensionInternalDescriptors {
  public static Descriptors.FileDescriptor descriptor = DocExtension.getDescriptor();

  private DocExtensionInternalDescriptors() {}
}
