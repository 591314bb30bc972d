package com.google.firebase.rules.partners.services.firestore;

import static com.google.firebase.rules.partners.services.Services.field;
import static com.google.firebase.rules.partners.services.Services.function;

import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.ServiceDescriptor;
import com.google.firebase.rules.partners.services.Services;

/**
 * The document store service ({@code service cloud.firestore}): what its rules see.
 *
 * <p>Rules see {@code request} and {@code resource}, and can read other documents with
 * {@code get}/{@code exists} (as they are) and {@code getAfter}/{@code existsAfter} (as the request
 * would leave them); {@code debug} returns its argument.
 */
public final class CloudFirestore {

  public static final String NAME = "cloud.firestore";

  public static final ServiceDescriptor SERVICE =
      Services.describe(
          NAME,
          ImmutableSet.of(
              field("request", ExpectedExpressionKind.MAP),
              field("resource", ExpectedExpressionKind.MAP)),
          ImmutableSet.of(
              function("get", ExpectedExpressionKind.MAP, ExpectedExpressionKind.PATH_TEMPLATE),
              function("getAfter", ExpectedExpressionKind.MAP, ExpectedExpressionKind.PATH_TEMPLATE),
              function("exists", ExpectedExpressionKind.BOOL, ExpectedExpressionKind.PATH_TEMPLATE),
              function(
                  "existsAfter", ExpectedExpressionKind.BOOL, ExpectedExpressionKind.PATH_TEMPLATE),
              function("debug", ExpectedExpressionKind.ANY, ExpectedExpressionKind.ANY)));

  private CloudFirestore() {}
}
