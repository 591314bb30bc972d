package com.google.firebase.appdistribution.models;

/** An app's signing certificate for Android App Bundle distribution, as {@link App} carries it. */
public class AabCertificate {}
