package com.google.firebase.firebear.client;

import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.ListenableFuture;

import java.security.cert.X509Certificate;

/**
 * PublicCertificateFetcher fetches a list of valid public certificates for the robot, identified by
 * GAIA ID.
 */
public interface PublicCertificateFetcher {
  /** Returns a set of certificates that can be used to validate signatures for the given robot. */
  ListenableFuture<ImmutableMap<String, X509Certificate>> listCertificatesForRobot(
      long robotGaiaId);
}
