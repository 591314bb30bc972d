/*
 * Supplies the behaviour shared by the rules evaluation contexts: the request and resource
 * variables, the evaluation listener, the path, and the lookup functions. Subclasses provide the
 * data through abstract accessors, which the generated builders fill in. request and resource each
 * mark a VariableTracker, so callers can later ask whether a rule read either variable. value,
 * get, getAfter, exists and existsAfter all go through baseResourceFunction, which resolves a
 * rules path to an EntityRef and applies the matching loader.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.partners.services.firestore.CloudFirestore;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.evaluators.AuthRuleEvaluator;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.protobuf.util.JavaTimeConversions;
import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A base {@code CloudFirestore.BaseContext} for implementation of all other Context types.
 *
 * <p>Implements all common functionality, contexts for CRUD operations are defined when
 * extending this class.
 */
public abstract class RulesBaseContext implements CloudFirestore.BaseContext {

    /**
     * Set by request() and never reset, so isCalled stays true once the request variable has been
     * read through this context.
     */
    final VariableTracker requestTracker = new VariableTracker();
    /**
     * Set by resource() and never reset, in the same way for the resource variable.
     */
    final VariableTracker resourceTracker = new VariableTracker();

    /**
     * Supplies the transaction handle, start time, auth context, headers and database used by
     * request() and by path resolution.
     */
    abstract RulesRequestContext rulesRequestContext();
    abstract EntityRef pathRef();
    abstract EntityToExpressionValueConverter entityToExpressionValueConverter();
    abstract boolean trackFieldAccesses();

    /** Underlying entity proto. */
    @Nullable abstract OnestoreEntity.EntityProto requestResource();

    /** The state of the {@code resource} value as converted to {@code ExpressionValue}. */
    @Nullable abstract ExpressionMapValue resourceResource();

    // Function loaders
    abstract Function<EntityRef, ExpressionValue> valueFunctionLoader();
    /**
     * Each loader maps a resolved EntityRef to the value handed back to the rule. defaults() sets
     * all five loaders to one shared TrackingLoader.
     */
    abstract Function<EntityRef, ExpressionValue> getFunctionLoader();
    abstract Function<EntityRef, ExpressionValue> getAfterFunctionLoader();
    abstract Function<EntityRef, ExpressionValue> existsFunctionLoader();
    abstract Function<EntityRef, ExpressionValue> existsAfterFunctionLoader();

    /**
     * Builds a new map on every call with the method, resource, transaction flag, path, time, auth
     * and headers fields. A missing request entity becomes the rules null value.
     */
    @Override
    public ExpressionMapValue request() {
        // The access is marked before the map is built, so it is recorded even if building throws.
        this.requestTracker.trigger();

        ExpressionMapValue.Builder expressionVariableBuilder = ExpressionMapValue.newBuilder();

        // rules.method
        expressionVariableBuilder.putFields(Constants.RequestFields.METHOD.getName(), ExpressionValueUtils.createValue(method().id()));

        // rules.resource
        expressionVariableBuilder.putFields(
            Constants.RequestFields.RESOURCE.getName(),
            requestResource() == null ? ExpressionValueUtils.NULL : entityToExpressionValueConverter().convert(requestResource()));

        // rules.transaction.isInTransaction
        expressionVariableBuilder.putFields(
            Constants.RequestFields.IN_TRANSACTION.getName(),
            ExpressionValueUtils.createValue(rulesRequestContext().transactionHandle() != null));

        // rules.path
        expressionVariableBuilder.putFields(
                Constants.RequestFields.PATH.getName(),
                ExpressionValueUtils.createValue(this.path()));

        // rules.time
        expressionVariableBuilder.putFields(
                Constants.RequestFields.TIME.getName(),
                ExpressionValueUtils.createValue(JavaTimeConversions.toProtoTimestamp(rulesRequestContext().startTime())));


        // rules.auth
        expressionVariableBuilder.putFields(
                Constants.RequestFields.AUTH.getName(),
                AuthRuleEvaluator.RuleContext.Builder.makeAuthField(rulesRequestContext().rulesValidatedSecurityContext()));

        expressionVariableBuilder.putFields(
                Constants.RequestFields.HEADERS.getName(),
                ExpressionValueUtils.createValue(rulesRequestContext().httpRequestHeaders()));

        return expressionVariableBuilder.build();
    }

    /**
     * Each call marks the resource tracker before choosing what to return.
     */
    @Override
    public ExpressionValue resource() {
        this.resourceTracker.trigger();
        if (this.resourceResource() != null) {
            return ExpressionValueUtils.createValue(this.resourceResource());
        }
        // With no converted resource, the rule sees EXPECTED_UNDEFINED wrapped as a value instead
        // of null.
        return ExpressionValueUtils.createValue(SinglePhaseRulesAuthorizer.EXPECTED_UNDEFINED);
    }

    /**
     * With field tracking on, a new listener bound to the request context is created on each call;
     * otherwise the no-op listener is returned.
     */
    @Override
    public EvaluationListener listener() {
        if (this.trackFieldAccesses()) {
            return new ContextUtil.TrackingFieldAccessListener(rulesRequestContext());
        } else {
            return EvaluationListener.NOOP;
        }
    }

    /**
     * Rebuilt from pathRef on each call; request() also uses it for its path field.
     */
    @Override
    public ExpressionPathValue path() {
        return ContextUtil.makeReferencePath(pathRef()).build();
    }

    /**
     * Returns its argument unchanged.
     */
    @Override
    public ExpressionValue debug(ExpressionValue r) {
        return r;
    }

    /**
     * Resolves {@code pathValue} to an entity reference and loads it with {@code loader}; a path
     * that can't be resolved yields a failed future.
     */
    ListenableFuture<ExpressionValue> baseResourceFunction(
            ExpressionPathValue pathValue,
            SourcePosition pos,
            Function<EntityRef, ExpressionValue> loader) {
        // A path that ContextUtil cannot turn into a reference, signalled by EvaluationException,
        // becomes a failed future. Exceptions of other types thrown by the loader are not caught
        // and leave the method directly.
        try {
            EntityRef key = ContextUtil.pathToReference(pathValue, pos, rulesRequestContext().databaseRef());
            // The loader runs synchronously, so the returned future is already complete.
            return Futures.immediateFuture(loader.apply(key));
        } catch (EvaluationException ex) {
            return Futures.immediateFailedFuture(ex);
        }
    }

    /** Returns the resource at {@code locationPath}, loaded with the value loader. */
    @Override
    public ListenableFuture<ExpressionValue> value(ExpressionPathValue locationPath, SourcePosition pos) {
        return this.baseResourceFunction(locationPath, pos, valueFunctionLoader());
    }

    /** Returns the resource at {@code locationPath}, loaded with the get loader. */
    @Override
    public ListenableFuture<ExpressionValue> get(ExpressionPathValue locationPath, SourcePosition pos) {
        return this.baseResourceFunction(locationPath, pos, getFunctionLoader());
    }

    /** Returns the resource at {@code pathValue}, loaded with the getAfter loader. */
    @Override
    public ListenableFuture<ExpressionValue> getAfter(ExpressionPathValue pathValue, SourcePosition pos) {
        return this.baseResourceFunction(pathValue, pos, getAfterFunctionLoader());
    }

    /** Returns whether the resource at {@code pathValue} exists. */
    @Override
    public ListenableFuture<ExpressionValue> exists(ExpressionPathValue pathValue, SourcePosition pos) {
        return this.baseResourceFunction(pathValue, pos, existsFunctionLoader());
    }

    /** Returns whether the resource at {@code pathValue} exists afterwards. */
    @Override
    public ListenableFuture<ExpressionValue> existsAfter(ExpressionPathValue pathValue, SourcePosition pos) {
        return this.baseResourceFunction(pathValue, pos, existsAfterFunctionLoader());
    }

    /** Tracks whether or not a resource was accessed. */
    @NotThreadSafe
    private static final class VariableTracker implements Trackable {
        /**
         * Starts false and is only ever set to true.
         */
        private boolean called = false;

        public void trigger() {
            this.called = true;
        }

        @Override
        public boolean isCalled() {
            return called;
        }
    }

    /**
     * Super class of subclass builders.
     *
     * <p>Each subclass implements ```build()``` so that it can be built.
     */
    public abstract static class Builder<T extends Builder<T>> {

        /**
         * Runs first in every builder() of RulesContexts, so later setters override these values.
         * One TrackingLoader instance backs all five loaders. The request context, pathRef and
         * converter get no default and must still be set before build().
         */
        T defaults() {
            TrackingLoader trackingLoader = new TrackingLoader();
            return this.trackFieldAccesses(false)
                    .requestResource(null)
                    .resourceResource(null)
                    .valueFunctionLoader(trackingLoader)
                    .getFunctionLoader(trackingLoader)
                    .getAfterFunctionLoader(trackingLoader)
                    .existsFunctionLoader(trackingLoader)
                    .existsAfterFunctionLoader(trackingLoader);
        }

        /**
         * Each setter returns T, so calls chain in the concrete builder type, as defaults() does.
         */
        abstract T rulesRequestContext(RulesRequestContext rulesRequestContext);
        abstract T pathRef(EntityRef pathRef);
        abstract T entityToExpressionValueConverter(EntityToExpressionValueConverter entityToExpressionValueConverter);
        abstract T trackFieldAccesses(boolean trackFieldAccesses);
        abstract T requestResource(@Nullable OnestoreEntity.EntityProto requestResource);
        abstract T resourceResource(@Nullable ExpressionMapValue resourceResource);
        abstract T valueFunctionLoader(Function<EntityRef, ExpressionValue> l);
        abstract T getFunctionLoader(Function<EntityRef, ExpressionValue> l);
        abstract T getAfterFunctionLoader(Function<EntityRef, ExpressionValue> l);
        abstract T existsFunctionLoader(Function<EntityRef, ExpressionValue> l);
        abstract T existsAfterFunctionLoader(Function<EntityRef, ExpressionValue> l);
    }
}
