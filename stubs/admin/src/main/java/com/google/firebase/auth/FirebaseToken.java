// Stand-in for the admin SDK's FirebaseToken (the SDK itself is not used), written from the calls
// in 026_provider. Holds the uid and the claims given to FirebaseAuth.createCustomToken; the
// getters read the claims of those names ("iss", "name", "picture", "email", "email_verified").
package com.google.firebase.auth;

import java.util.Map;

public class FirebaseToken {
  private final String uid;
  private final Map<String, Object> claims;

  FirebaseToken(String uid, Map<String, Object> claims) {
    this.uid = uid;
    this.claims = claims;
  }

  public String getUid() {
    return uid;
  }

  public String getIssuer() {
    return (String) claims.get("iss");
  }

  public String getName() {
    return (String) claims.get("name");
  }

  public String getPicture() {
    return (String) claims.get("picture");
  }

  public String getEmail() {
    return (String) claims.get("email");
  }

  public boolean isEmailVerified() {
    return Boolean.TRUE.equals(claims.get("email_verified"));
  }

  public Map<String, Object> getClaims() {
    return claims;
  }
}
