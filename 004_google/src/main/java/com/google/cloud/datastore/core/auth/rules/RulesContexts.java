/*
 * Groups the five concrete contexts for get, list, create, update and delete. Each is an AutoValue
 * subclass of RulesBaseContext that also implements the matching CloudFirestore context interface.
 * Their builders start preloaded with the base defaults, so only request-specific values need to
 * be set before build().
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.auto.value.AutoValue;
import com.google.firebase.rules.partners.services.firestore.CloudFirestore;

/**
 * A class containing all supported {@code Context}s for a supported {@code RulesBaseContext}.
 */
public class RulesContexts {
  @AutoValue
  abstract static class GetContext extends RulesBaseContext implements CloudFirestore.GetContext {

    /**
     * The generated builder starts from defaults(): no field tracking, null request and resource
     * values, and one shared TrackingLoader for every lookup.
     */
    static Builder builder() {
      return new AutoValue_RulesContexts_GetContext.Builder().defaults();
    }

    /**
     * The generated build() fails if the request context, path ref or converter was not set, since
     * these have no default and are not marked nullable.
     */
    @AutoValue.Builder
    public abstract static class Builder extends RulesBaseContext.Builder<Builder> {
      public abstract GetContext build();
    }
  }

  @AutoValue
  abstract static class ListContext extends RulesBaseContext implements CloudFirestore.ListContext {

    static Builder builder() {
      return new AutoValue_RulesContexts_ListContext.Builder().defaults();
    }

    @AutoValue.Builder
    public abstract static class Builder extends RulesBaseContext.Builder<Builder> {
      public abstract ListContext build();
    }
  }

  @AutoValue
  abstract static class CreateContext extends RulesBaseContext
      implements CloudFirestore.CreateContext {
    static Builder builder() {
      return new AutoValue_RulesContexts_CreateContext.Builder().defaults();
    }

    @AutoValue.Builder
    public abstract static class Builder extends RulesBaseContext.Builder<Builder> {
      public abstract CreateContext build();
    }
  }

  @AutoValue
  abstract static class UpdateContext extends RulesBaseContext
      implements CloudFirestore.UpdateContext {
    static Builder builder() {
      return new AutoValue_RulesContexts_UpdateContext.Builder().defaults();
    }

    @AutoValue.Builder
    public abstract static class Builder extends RulesBaseContext.Builder<Builder> {
      public abstract UpdateContext build();
    }
  }

  @AutoValue
  abstract static class DeleteContext extends RulesBaseContext
      implements CloudFirestore.DeleteContext {
    static Builder builder() {
      return new AutoValue_RulesContexts_DeleteContext.Builder().defaults();
    }

    @AutoValue.Builder
    public abstract static class Builder extends RulesBaseContext.Builder<Builder> {
      public abstract DeleteContext build();
    }
  }

  private RulesContexts() {} // Not instantiable.
}
