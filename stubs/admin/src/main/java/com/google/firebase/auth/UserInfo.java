// Stand-in for the admin SDK's UserInfo (the SDK itself is not used), written from the calls in
// 026_provider: the type of UserRecord.getProviderData's entries.
package com.google.firebase.auth;

public interface UserInfo {
  String getUid();

  String getDisplayName();

  String getEmail();

  String getPhotoUrl();

  String getProviderId();
}
