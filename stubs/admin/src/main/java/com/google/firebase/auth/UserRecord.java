// Stand-in for the admin SDK's UserRecord (the SDK itself is not used), written from the calls in
// 026_provider. A uid and the values a request set, as the FirebaseAuth stand-in answers them; it
// knows no provider (no provider id, no provider entries) and was made now, never signed in. An
// update request starts from the record's values; a request only collects what is set on it.
package com.google.firebase.auth;

import java.util.HashMap;
import java.util.Map;

public class UserRecord {
  private final String uid;
  private final Map<String, Object> values;
  private final UserMetadata metadata = new UserMetadata(System.currentTimeMillis(), 0);

  UserRecord(String uid, Map<String, Object> values) {
    this.uid = uid;
    this.values = values;
  }

  public String getUid() {
    return uid;
  }

  public String getProviderId() {
    return null;
  }

  public String getEmail() {
    return (String) values.get("email");
  }

  public boolean isEmailVerified() {
    return Boolean.TRUE.equals(values.get("emailVerified"));
  }

  public String getDisplayName() {
    return (String) values.get("displayName");
  }

  public String getPhotoUrl() {
    return (String) values.get("photoUrl");
  }

  public boolean isDisabled() {
    return Boolean.TRUE.equals(values.get("disabled"));
  }

  public UserInfo[] getProviderData() {
    return new UserInfo[0];
  }

  public UserMetadata getUserMetadata() {
    return metadata;
  }

  public UpdateRequest updateRequest() {
    return new UpdateRequest(uid, new HashMap<>(values));
  }

  public static class CreateRequest {
    final Map<String, Object> values = new HashMap<>();

    public CreateRequest() {}

    public CreateRequest setUid(String uid) {
      values.put("uid", uid);
      return this;
    }

    public CreateRequest setEmail(String email) {
      values.put("email", email);
      return this;
    }

    public CreateRequest setEmailVerified(boolean emailVerified) {
      values.put("emailVerified", emailVerified);
      return this;
    }

    public CreateRequest setDisplayName(String displayName) {
      values.put("displayName", displayName);
      return this;
    }

    public CreateRequest setPhotoUrl(String photoUrl) {
      values.put("photoUrl", photoUrl);
      return this;
    }

    public CreateRequest setDisabled(boolean disabled) {
      values.put("disabled", disabled);
      return this;
    }

    public CreateRequest setPassword(String password) {
      values.put("password", password);
      return this;
    }
  }

  public static class UpdateRequest {
    final String uid;
    final Map<String, Object> values;

    UpdateRequest(String uid, Map<String, Object> values) {
      this.uid = uid;
      this.values = values;
    }

    public UpdateRequest setEmail(String email) {
      values.put("email", email);
      return this;
    }

    public UpdateRequest setEmailVerified(boolean emailVerified) {
      values.put("emailVerified", emailVerified);
      return this;
    }

    public UpdateRequest setDisplayName(String displayName) {
      values.put("displayName", displayName);
      return this;
    }

    public UpdateRequest setPhotoUrl(String photoUrl) {
      values.put("photoUrl", photoUrl);
      return this;
    }

    public UpdateRequest setDisabled(boolean disabled) {
      values.put("disabled", disabled);
      return this;
    }

    public UpdateRequest setPassword(String password) {
      values.put("password", password);
      return this;
    }
  }
}
