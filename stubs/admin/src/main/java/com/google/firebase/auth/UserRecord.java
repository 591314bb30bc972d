// Stand-in for the admin SDK's UserRecord (the SDK itself is not used): written from the calls in
// 026_provider. An immutable account as the in-memory FirebaseAuth stand-in stores it; its
// requests collect only the fields that were set.
package com.google.firebase.auth;

import java.util.HashMap;
import java.util.Map;

public class UserRecord implements UserInfo {
  private final String uid;
  private final String email;
  private final boolean emailVerified;
  private final String displayName;
  private final String photoUrl;
  private final boolean disabled;
  private final boolean hasPassword;
  private final UserMetadata metadata;

  UserRecord(String uid, Map<String, Object> fields, UserMetadata metadata) {
    this.uid = uid;
    this.email = (String) fields.get("email");
    this.emailVerified = Boolean.TRUE.equals(fields.get("emailVerified"));
    this.displayName = (String) fields.get("displayName");
    this.photoUrl = (String) fields.get("photoUrl");
    this.disabled = Boolean.TRUE.equals(fields.get("disabled"));
    this.hasPassword = fields.get("password") != null;
    this.metadata = metadata;
  }

  /** This record's fields with the request's changes on top (password kept as set or not). */
  Map<String, Object> fieldsWith(Map<String, Object> changes) {
    Map<String, Object> fields = new HashMap<>();
    fields.put("email", email);
    fields.put("emailVerified", emailVerified);
    fields.put("displayName", displayName);
    fields.put("photoUrl", photoUrl);
    fields.put("disabled", disabled);
    fields.put("password", hasPassword ? "" : null);
    fields.putAll(changes);
    return fields;
  }

  @Override
  public String getUid() {
    return uid;
  }

  @Override
  public String getProviderId() {
    return "firebase";
  }

  @Override
  public String getEmail() {
    return email;
  }

  public boolean isEmailVerified() {
    return emailVerified;
  }

  @Override
  public String getDisplayName() {
    return displayName;
  }

  @Override
  public String getPhotoUrl() {
    return photoUrl;
  }

  public boolean isDisabled() {
    return disabled;
  }

  /** One "password" provider entry for an account with an email and a password. */
  public UserInfo[] getProviderData() {
    if (email == null || !hasPassword) {
      return new UserInfo[0];
    }
    return new UserInfo[] {new ProviderEntry(email, displayName, email, photoUrl, "password")};
  }

  public UserMetadata getUserMetadata() {
    return metadata;
  }

  public UpdateRequest updateRequest() {
    return new UpdateRequest(uid);
  }

  private static final class ProviderEntry implements UserInfo {
    private final String uid;
    private final String displayName;
    private final String email;
    private final String photoUrl;
    private final String providerId;

    ProviderEntry(String uid, String displayName, String email, String photoUrl, String providerId) {
      this.uid = uid;
      this.displayName = displayName;
      this.email = email;
      this.photoUrl = photoUrl;
      this.providerId = providerId;
    }

    @Override
    public String getUid() {
      return uid;
    }

    @Override
    public String getDisplayName() {
      return displayName;
    }

    @Override
    public String getEmail() {
      return email;
    }

    @Override
    public String getPhotoUrl() {
      return photoUrl;
    }

    @Override
    public String getProviderId() {
      return providerId;
    }
  }

  public static class CreateRequest {
    final Map<String, Object> fields = new HashMap<>();

    public CreateRequest() {}

    public CreateRequest setUid(String uid) {
      fields.put("uid", uid);
      return this;
    }

    public CreateRequest setEmail(String email) {
      fields.put("email", email);
      return this;
    }

    public CreateRequest setEmailVerified(boolean emailVerified) {
      fields.put("emailVerified", emailVerified);
      return this;
    }

    public CreateRequest setDisplayName(String displayName) {
      fields.put("displayName", displayName);
      return this;
    }

    public CreateRequest setPhotoUrl(String photoUrl) {
      fields.put("photoUrl", photoUrl);
      return this;
    }

    public CreateRequest setDisabled(boolean disabled) {
      fields.put("disabled", disabled);
      return this;
    }

    public CreateRequest setPassword(String password) {
      fields.put("password", password);
      return this;
    }
  }

  public static class UpdateRequest {
    final String uid;
    final Map<String, Object> fields = new HashMap<>();

    UpdateRequest(String uid) {
      this.uid = uid;
    }

    public UpdateRequest setEmail(String email) {
      fields.put("email", email);
      return this;
    }

    public UpdateRequest setEmailVerified(boolean emailVerified) {
      fields.put("emailVerified", emailVerified);
      return this;
    }

    public UpdateRequest setDisplayName(String displayName) {
      fields.put("displayName", displayName);
      return this;
    }

    public UpdateRequest setPhotoUrl(String photoUrl) {
      fields.put("photoUrl", photoUrl);
      return this;
    }

    public UpdateRequest setDisabled(boolean disabled) {
      fields.put("disabled", disabled);
      return this;
    }

    public UpdateRequest setPassword(String password) {
      fields.put("password", password);
      return this;
    }
  }
}
