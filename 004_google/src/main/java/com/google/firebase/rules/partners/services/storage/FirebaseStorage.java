package com.google.firebase.rules.partners.services.storage;

import static com.google.firebase.rules.partners.services.Services.field;

import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.ServiceDescriptor;
import com.google.firebase.rules.partners.services.Services;

/**
 * The object storage service ({@code service firebase.storage}): its rules see the incoming
 * {@code request} and the stored object as {@code resource}.
 */
public final class FirebaseStorage {

  public static final String NAME = "firebase.storage";

  public static final ServiceDescriptor SERVICE =
      Services.describe(
          NAME,
          ImmutableSet.of(
              field("request", ExpectedExpressionKind.MAP),
              field("resource", ExpectedExpressionKind.MAP)),
          ImmutableSet.of());

  private FirebaseStorage() {}
}
