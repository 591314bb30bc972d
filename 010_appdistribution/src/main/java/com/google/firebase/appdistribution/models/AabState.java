package com.google.firebase.appdistribution.models;

/** The state of an app's Android App Bundle distribution, as {@link App} carries it. */
public enum AabState {}
