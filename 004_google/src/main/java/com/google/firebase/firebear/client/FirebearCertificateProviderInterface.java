package com.google.firebase.firebear.client;

import java.security.cert.X509Certificate;

import javax.annotation.Nullable;

/** Interface for interacting with a certificate provider. */
public interface FirebearCertificateProviderInterface {
  /**
   * Retrieves an X509Certificate that can be used to verify the Firebear signature, or null if
   * none is available for the given id.
   */
  @Nullable
  X509Certificate getCertificate(String certificateId);
}
