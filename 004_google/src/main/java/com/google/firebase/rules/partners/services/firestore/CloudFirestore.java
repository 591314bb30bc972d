package com.google.firebase.rules.partners.services.firestore;

import static com.google.firebase.rules.partners.services.Services.field;
import static com.google.firebase.rules.partners.services.Services.function;

import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.Method.StandardMethods;
import com.google.firebase.rules.lang.type.ServiceDescriptor;
import com.google.firebase.rules.partners.services.Services;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;

/**
 * The document store service ({@code service cloud.firestore}): what its rules see, and the
 * contexts a document store hands the evaluator, one per method.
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

  /** What every context provides, whatever the method. */
  public interface BaseContext {
    StandardMethods method();

    /** The path of the document the request is for. */
    ExpressionPathValue path();

    ExpressionMapValue request();

    ExpressionValue resource();

    EvaluationListener listener();

    ExpressionValue debug(ExpressionValue value);

    ListenableFuture<ExpressionValue> value(ExpressionPathValue path, SourcePosition position);

    ListenableFuture<ExpressionValue> get(ExpressionPathValue path, SourcePosition position);

    ListenableFuture<ExpressionValue> getAfter(ExpressionPathValue path, SourcePosition position);

    ListenableFuture<ExpressionValue> exists(ExpressionPathValue path, SourcePosition position);

    ListenableFuture<ExpressionValue> existsAfter(
        ExpressionPathValue path, SourcePosition position);
  }

  /** Reading one document. */
  public interface GetContext extends BaseContext {
    @Override
    default StandardMethods method() {
      return StandardMethods.GET;
    }
  }

  /** Running a query. */
  public interface ListContext extends BaseContext {
    @Override
    default StandardMethods method() {
      return StandardMethods.LIST;
    }
  }

  /** Writing a document that does not exist yet. */
  public interface CreateContext extends BaseContext {
    @Override
    default StandardMethods method() {
      return StandardMethods.CREATE;
    }
  }

  /** Writing over an existing document. */
  public interface UpdateContext extends BaseContext {
    @Override
    default StandardMethods method() {
      return StandardMethods.UPDATE;
    }
  }

  /** Deleting a document. */
  public interface DeleteContext extends BaseContext {
    @Override
    default StandardMethods method() {
      return StandardMethods.DELETE;
    }
  }

  private CloudFirestore() {}
}
